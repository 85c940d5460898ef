// Stand-in for the Conviva 2.x Android SDK (not served by any registry): the platform bindings the SDK runs on.
package com.conviva.api.system;

public class SystemInterface {

    public boolean isInitialized() {
        return true;
    }
}
