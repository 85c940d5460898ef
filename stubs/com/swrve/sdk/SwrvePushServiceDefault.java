// Stand-in for the Swrve Android SDK (not served by any registry): push handling. No push comes from Swrve here, so none is handled.
package com.swrve.sdk;

import android.content.Context;

import java.util.Map;

public class SwrvePushServiceDefault {

    public static boolean handle(Context context, Map<String, String> data) {
        return false;
    }
}
