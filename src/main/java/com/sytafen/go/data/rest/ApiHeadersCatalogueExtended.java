/*
 * Interceptor that behaves like ApiHeadersExtended but sends the session token under the header
 * name "XSSESSION".
 */
package com.sytafen.go.data.rest;

import android.app.Application;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.SplashLock;

public class ApiHeadersCatalogueExtended extends ApiHeadersExtended {

    public ApiHeadersCatalogueExtended(Application application,
                                       LoginController loginController,
                                       ApplicationSharedData applicationSharedData,
                                       SplashLock splashLock,
                                       AppConfigController appConfigController) {
        super(application, loginController, applicationSharedData, splashLock, appConfigController);
    }

    /**
     * Replaces "X-Session-Token"; the parent's intercept calls this when it adds the token.
     */
    @Override
    protected String getTokenHeader() {
        return "XSSESSION";
    }
}
