// Stand-in for the Swrve Android SDK (not served by any registry): the data centre to use.
package com.swrve.sdk.config;

public enum SwrveStack { US, EU }
