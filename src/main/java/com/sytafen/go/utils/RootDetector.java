/*
 * Decides whether the device looks rooted by three checks in turn, returning true at the first
 * match: the build tags, then a file at any of the listed su paths, then an installed package from
 * the list; false only when all three find nothing.
 */
package com.sytafen.go.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the device looks rooted: test-keys build, a su binary on the usual paths, or a
 * root manager app installed.
 */
public class RootDetector {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
            "/system/usr/we-need-root/su-backup", "/system/xbin/mu", "/data/local/su",
            "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"
    };

    private static final String[] ROOT_PACKAGES = {
            "eu.chainfire.supersu", "com.noshufou.android.su", "com.koushikdutta.superuser",
            "com.topjohnwu.magisk"
    };

    public static boolean isDeviceRooted(Context context) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        for (String pkg : ROOT_PACKAGES) {
            try {
                // getPackageInfo throws when the package is not installed, so reaching the return
                // means it was found; any exception counts as absent and the next name is tried.
                context.getPackageManager().getPackageInfo(pkg, 0);
                return true;
            } catch (Exception ignored) {
                // not installed
            }
        }
        return false;
    }
}
