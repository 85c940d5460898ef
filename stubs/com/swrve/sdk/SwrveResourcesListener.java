// Stand-in for the Swrve Android SDK (not served by any registry): told when the remote resources change.
package com.swrve.sdk;

public interface SwrveResourcesListener {

    void onResourcesUpdated();
}
