// Stand-in for the Conviva 2.x Android SDK (not served by any registry): the SDK's log, written to logcat.
package com.conviva.utils;

import android.util.Log;

public class TLog {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
