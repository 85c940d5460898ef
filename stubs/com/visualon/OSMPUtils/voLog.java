// Stand-in for the VisualOn OSMP SDK (com.visualon.OSMPUtils.voLog): printf-style logging to android.util.Log.
package com.visualon.OSMPUtils;

import android.util.Log;

public class voLog {

    private static String format(String msg, Object... args) {
        if (args == null || args.length == 0 || msg == null) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public static void d(String tag, String msg, Object... args) { Log.d(tag, format(msg, args)); }

    public static void i(String tag, String msg, Object... args) { Log.i(tag, format(msg, args)); }

    public static void e(String tag, String msg, Object... args) { Log.e(tag, format(msg, args)); }
}
