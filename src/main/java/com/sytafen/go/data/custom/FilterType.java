/*
 * Filter categories, plus a helper that builds a category's label as an HTML snippet from
 * translated text and highlights it, enlarges it or adds a count as asked.
 */
package com.sytafen.go.data.custom;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.utils.ScreenSize;

public enum FilterType {
    NONE,
    DAY,
    CHANNELS,
    GENRES;


    /**
     * Colour is applied first, then <big>, then the count. On a smartphone with DAY selected and
     * two filters, the result is <big><font color='N'>name</font></big> <small>(2)</small>, where
     * N is the colour resource's int value in decimal. For NONE the name stays null and the label
     * is never highlighted.
     */
    public static String getFilterName(FilterType filterType, FilterType selectedPosition, int numberOfFilterSelected,
                                       ScreenSize screenSize, Context c, TranslationController translationController) {
        String name = null;
        boolean selected = false;
        switch (filterType) {
            case DAY:
                selected = selectedPosition.equals(DAY);
                name = translationController.getStringForKeyId(R.string.GEN_DAY);
                break;
            case CHANNELS:
                selected = selectedPosition.equals(CHANNELS);
                name = translationController.getStringForKeyId(R.string.CAT_TXT07);
                break;
            case GENRES:
                selected = selectedPosition.equals(GENRES);
                name = translationController.getStringForKeyId(R.string.CAT_TXT08);
                break;
            default:
                break;
        }

        if (selected) {
            name = "<font color='" + "" + ContextCompat.getColor(c, R.color.color_secondary) + "'>" + name + "</font>";
        }

        if (screenSize.equals(ScreenSize.SMARTPHONE))
            name = "<big>" + name + "</big>";

        if (numberOfFilterSelected > 0) {
            name = name + " <small>(" + String.valueOf(numberOfFilterSelected) + ")</small>";
        }

        return name;
    }
}
