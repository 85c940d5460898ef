/*
 * Chooses the app locale. The device default is kept only when its language is da, fi, nb or sv,
 * and every other language falls back to English.
 */
package com.sytafen.go.utils;

import java.util.Locale;

public class LanguageHelper {

    private LanguageHelper() {
    }

    /**
     * Select supported language based on current language
     */
    public static Locale selectLanguage() {
        final String language = Locale.getDefault().getLanguage();
        // For example, a default of sv_SE is returned whole with its country, while de_DE yields
        // Locale.ENGLISH.
        if (language.equals("da") || language.equals("fi") || language.equals("nb") || language.equals("sv")) {
            return Locale.getDefault();
        } else {
            return Locale.ENGLISH;
        }
    }
}
