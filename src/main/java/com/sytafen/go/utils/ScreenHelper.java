package com.sytafen.go.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen class and sizes of the device: phone or tablet (from R.integer.screen_size), physical
 * diagonal, pixel sizes.
 */
public class ScreenHelper {

    public static ScreenSize getScreenSize(Context context) {
        return Utils.getScreen(context);
    }

    public static boolean isTablet(Context context) {
        return getScreenSize(context) != ScreenSize.SMARTPHONE;
    }

    /**
     * Diagonal of the display in inches, from its pixel size and the pixel densities.
     */
    public static double getScreenInches(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double x = dm.widthPixels / (double) dm.xdpi;
        double y = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(x * x + y * y);
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
