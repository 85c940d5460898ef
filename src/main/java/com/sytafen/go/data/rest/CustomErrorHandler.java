/*
 * Turns each failed Retrofit call into the exception the caller sees by returning the same error
 * unchanged. Its only side effect is that an HTTP 401 response clears the stored login token
 * through LoginController, and only when the app configuration reports SSO disabled.
 */
package com.sytafen.go.data.rest;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class CustomErrorHandler implements ErrorHandler {

    LoginController mLoginController;
    AppConfigController mAppConfigController;


    public CustomErrorHandler(LoginController loginController, AppConfigController appConfigController) {
        this.mLoginController = loginController;
        mAppConfigController = appConfigController;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        // The null checks let failures that carry no HTTP response, such as network errors, pass
        // through with no side effect.
        if (cause != null && cause.getResponse() != null && cause.getResponse().getStatus() == 401) {
            if (!mAppConfigController.isSSOEnabled()) {
                mLoginController.invalidateToken();
            }
        }
        return cause;
    }
}
