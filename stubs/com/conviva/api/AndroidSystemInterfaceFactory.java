// Stand-in for the Conviva 2.x Android SDK (not served by any registry): builds the Android platform bindings.
package com.conviva.api;

import android.content.Context;

import com.conviva.api.system.SystemInterface;

public class AndroidSystemInterfaceFactory {

    public static SystemInterface buildSecure(Context context) {
        return new SystemInterface();
    }
}
