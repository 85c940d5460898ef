/*
 * Retrofit request interceptor that puts the client headers on every call: user agent, device
 * class derived from screen size, platform and business unit. Subclasses call this first and then
 * add session and domain headers.
 */
package com.sytafen.go.data.rest;

import android.app.Application;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.Utils;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RequestInterceptor;

@Singleton
public class ApiHeadersBasic implements RequestInterceptor {
    private Application mApplication;
    /**
     * Public so subclasses can read the session token and domain from it.
     */
    public LoginController mLoginController;

    @Inject
    public ApiHeadersBasic(Application application, LoginController loginController) {
        mApplication = application;
        mLoginController = loginController;
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("User-Agent", Utils.getUserAgent(mApplication));

        // The device name is derived from the current screen size on each request.
        request.addHeader("X-User-Device", ApiParams.getDeviceNameForApi(ScreenHelper.getScreenSize(mApplication)));
        request.addHeader("X-User-Platform", "android");
        request.addHeader("X-BU", "dth");
    }
}
