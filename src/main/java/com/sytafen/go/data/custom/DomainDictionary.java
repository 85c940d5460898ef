/*
 * Resolves five markets from a country domain, a language code or a device locale. Each constant
 * pairs a domain with a language, such as SE with sv. The three factories fall back differently:
 * by domain to NO, by language to EN, and by locale through the language, the country and then a
 * system region property before ending at EN.
 */
package com.sytafen.go.data.custom;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;
import java.util.Locale;

public enum DomainDictionary {
    FI("fi", "fi"),
    NO("no", "no"),
    SE("se", "sv"),
    EN("en", "en"),
    DK("dk", "da");
    static String NORWEGIAN_BOKMAL = "nb";
    static String NORWEGIAN_NYNORSK = "nn";

    private String mLanguage;
    private String mDomain;

    DomainDictionary(String domain, String language) {

        mLanguage = language;
        mDomain = domain;
    }

    /**
     * Compares against domains ignoring case. For example, "SE" gives SE, while "de" or null gives
     * NO.
     */
    public static DomainDictionary createFromDomain(String domain) {

        if (domain != null) {
            for (DomainDictionary dict : DomainDictionary.values()) {
                if (dict.getDomain().equalsIgnoreCase(domain)) {
                    return dict;
                }
            }
        }

        return NO;
    }

    /**
     * Matches languages ignoring case, and also accepts the domain codes dk and se. Those two
     * checks run on the first loop pass whatever dict is, so "se" returns SE right after FI fails.
     * Null or unmatched input gives EN.
     */
    public static DomainDictionary createFromLanguage(String language) {

        if (language != null) {
            for (DomainDictionary dict : DomainDictionary.values()) {
                if (dict.getLanguage().equalsIgnoreCase(language)) {
                    return dict;
                }
                if (language.equalsIgnoreCase("dk")) {
                    return DK;
                }
                if (language.equalsIgnoreCase("se")) {
                    return SE;
                }
            }
        }
        return EN;
    }

    public static DomainDictionary createFromLocale(Locale locale) {
        if (locale != null) {
            String localLanguage = locale.getLanguage();

            for (DomainDictionary dict : DomainDictionary.values()) {
                if (localLanguage.equalsIgnoreCase(dict.getLanguage())) {
                    return dict;
                }
            }
            // The nb and nn codes match no constant's language, so both are mapped to NO here.
            if (localLanguage.equalsIgnoreCase(NORWEGIAN_BOKMAL) || localLanguage.equalsIgnoreCase(NORWEGIAN_NYNORSK)) {
                return NO;
            }
            // A locale such as de_FI fails every language check and is matched as FI by its
            // country here.
            String localCountry = locale.getCountry();
            for (DomainDictionary dict : DomainDictionary.values()) {
                if (localCountry.equalsIgnoreCase(dict.getDomain())) {
                    return dict;
                }
            }

            //Fall back to the MIUI region system property
            try {
                // Reflection is used because the system properties class is not public API. Any
                // exception in the lookup, invoke or cast returns EN.
                @SuppressLint("PrivateApi") Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method method = systemProperties.getMethod("get", String.class);
                Object c = systemProperties;
                Object stringStatus = method.invoke(c, "ro.miui.region");
                String region = (String) stringStatus;
                if (region != null) {
                    for (DomainDictionary dict : DomainDictionary.values()) {
                        if (region.equalsIgnoreCase(dict.getDomain())) {
                            return dict;
                        }
                    }
                }
            } catch (Exception ignored) {
                return EN;
            }
        }
        return EN;
    }

    public String getDomain() {
        return mDomain;
    }

    public String getLanguage() {
        return mLanguage;
    }
}
