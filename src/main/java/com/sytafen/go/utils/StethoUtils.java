/*
 * Stetho hooks for app install and OkHttp interceptors; both bodies are empty, so calls do
 * nothing.
 */
package com.sytafen.go.utils;

import android.app.Application;

import com.squareup.okhttp.OkHttpClient;

public class StethoUtils {

    public static void install(Application application) {
    	//Disabled
    }

    public static void addInterceptor(OkHttpClient okHttpClient) {
    }

}
