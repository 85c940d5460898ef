/*
 * Loads the app's light, regular and bold fonts from assets once and shares them through a lazily
 * created singleton, so views reuse the same Typeface objects instead of reading the font files
 * again.
 */
package com.sytafen.go.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Container for frequently used {@link Typeface}s.
 */

public class TypefacesContainer {
    private static final String LIGHT_FONT = "AllenteSans-Light.ttf";
    private static final String NORMAL_FONT = "AllenteSans-Regular.ttf";
    private static final String BOLD_FONT = "AllenteSans-Bold.ttf";

    private static TypefacesContainer instance;

    /**
     * The first call loads the fonts through the application context, so no activity passed in is
     * kept; later calls ignore the context argument.
     */
    public static TypefacesContainer getInstance(Context context) {
        if (instance == null) {
            instance = new TypefacesContainer(context.getApplicationContext());
        }

        return instance;
    }

    private TypefacesContainer(Context context) {
        // createFromAsset throws when a font asset is missing, so the first getInstance call fails
        // instead of returning a container with partial fonts.
        normalFont = Typeface.createFromAsset(context.getAssets(), NORMAL_FONT);
        boldFont = Typeface.createFromAsset(context.getAssets(), BOLD_FONT);
        lightFont = Typeface.createFromAsset(context.getAssets(), LIGHT_FONT);
    }

    private Typeface normalFont;
    private Typeface boldFont;
    private Typeface lightFont;

    public Typeface getNormalFont() {
        return normalFont;
    }

    public Typeface getBoldFont() {
        return boldFont;
    }

    public Typeface getLightFont() {
        return lightFont;
    }
}
