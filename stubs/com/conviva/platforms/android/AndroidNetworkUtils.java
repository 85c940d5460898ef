// Stand-in for the Conviva 2.x Android SDK (not served by any registry): network measurements; the signal strength is unknown.
package com.conviva.platforms.android;

public class AndroidNetworkUtils {

    public static double getSignalStrength() {
        return -1;
    }
}
