/*
 * Holds fixed request values shared by the REST layer and derives two device labels and a device
 * id from platform state.
 */
package com.sytafen.go.data.rest;

import android.content.Context;
import android.provider.Settings;

import com.sytafen.go.utils.ScreenSize;
import com.squareup.okhttp.MediaType;

public class ApiParams {

    public static final String PLATFORM = "android";
    public static final String UTF_8 = "UTF-8";
    public static final String APP_VERSION = "4.11.0";
    public static final String API_VERSION_CC = "CD_1";
    public static final String mockupToken = "mockup_token";
    public static final String DEVICE_TYPE = "IOS-TAB";
    private static final String DEVICE_CC_SMARTPHONE = "AND-MOB";
    private static final String DEVICE_CC_TABLET = "AND-TAB";
    public static final String DEVICE_SMARTPHONE = "mobile";
    public static final String DEVICE_TABLET = "tablet";
    /**
     * Media type for JSON request bodies with UTF-8 charset, parsed once when the class loads.
     */
    public static final MediaType APPLICATION_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final String FRONT_PLATFORM = "android";
    public static final String PLAYER_ID = "android_visualon";
    public static final String CMS_TENANT = "canaldigitaldth";
    public static final String GENRES_CATEGORY = "genres";

    public static final String START_STREAM = "startStream";
    public static final String STOP_STREAM = "stopStream";
    public static final String KEEP_ALIVE = "keepAliveStream";

    /**
     * Returns "mobile" for ScreenSize.SMARTPHONE and "tablet" for every other size. screenSize
     * must not be null, because equals is called on it.
     */
    public static String getDeviceNameForApi(ScreenSize screenSize) {
        if (screenSize.equals(ScreenSize.SMARTPHONE))
            return DEVICE_SMARTPHONE;
        else
            return DEVICE_TABLET;
    }

    /**
     * Reads ANDROID_ID through the application context. Any exception, for example from a null
     * context, yields "0" instead of propagating. If the platform has no value for the setting,
     * the lookup itself can still return null.
     */
    public static String getDeviceId(Context context) {
        try {
            return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Same split as getDeviceNameForApi with the private labels: SMARTPHONE maps to "AND-MOB" and
     * anything else to "AND-TAB". Those two constants are reachable only through this method.
     */
    public static String getDeviceNameForApiCC(ScreenSize screenSize) {
        if (screenSize.equals(ScreenSize.SMARTPHONE))
            return DEVICE_CC_SMARTPHONE;
        else
            return DEVICE_CC_TABLET;
    }

    public static final String KIDS_MODE_PIN_LEVEL = "pin1";

    public static final String FAVOURITES_LIST_TYPE = "all";
}
