/*
 * Loads three asset fonts once into a lazily created single instance, whose Typeface objects every
 * caller then shares.
 */
package com.nhaarman.supertooltips;

import android.content.Context;
import android.graphics.Typeface;

public class TypefacesContainer {

    private static TypefacesContainer instance;

    private static final String NORMAL_FONT = "BrandSans-Regular.ttf";

    private static final String BOLD_FONT = "BrandSans-Bold.ttf";

    private static final String LIGHT_FONT = "BrandSans-Light.ttf";


    /**
     * Package-private fields, filled once by the constructor and not reassigned in this class.
     */
    Typeface normalFont;

    Typeface boldFont;

    Typeface lightFont;

    public static TypefacesContainer getInstance(Context c) {

        if (instance == null) {
            // Keeps only the application context; if a font asset fails to load, the constructor
            // throws, instance stays null and the next call tries again.
            instance = new TypefacesContainer(c.getApplicationContext());
        }
        return instance;
    }


    private TypefacesContainer(Context c) {
        normalFont = Typeface.createFromAsset(c.getAssets(), NORMAL_FONT);
        boldFont = Typeface.createFromAsset(c.getAssets(), BOLD_FONT);
        lightFont = Typeface.createFromAsset(c.getAssets(), LIGHT_FONT);

    }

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
