/*
 * Interceptor for authenticated calls. It adds the basic headers, the session token, the user's
 * domain and a language taken from that domain. When no token is available, the request still goes
 * out without one. Accounts are then deleted, and the login screen is opened once deletion
 * completes.
 */
package com.sytafen.go.data.rest;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Application;
import android.content.Intent;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.data.custom.DomainDictionary;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.SplashLock;
import com.sytafen.go.ui.activities.LoginActivity;
import com.sytafen.go.ui.activities.LoginSsoActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApiHeadersExtended extends ApiHeadersBasic {

    /**
     * Kept as its own field to start activities from the callback; the parent's copy is private.
     */
    private final Application application;
    private final ApplicationSharedData mApplicationSharedData;
    private final SplashLock mSplashLock;
    private final AppConfigController mAppConfigController;

    @Inject
    public ApiHeadersExtended(Application application,
                              LoginController loginController,
                              ApplicationSharedData applicationSharedData,
                              SplashLock splashLock,
                              AppConfigController appConfigController) {
        super(application, loginController);
        this.application = application;
        this.mSplashLock = splashLock;
        this.mApplicationSharedData = applicationSharedData;
        this.mAppConfigController = appConfigController;
    }

    @Override
    public void intercept(RequestFacade request) {
        super.intercept(request);

        // Subclasses choose the header name through getTokenHeader.
        String token = mLoginController.getToken();
        if (token != null) {
            request.addHeader(getTokenHeader(), token);
        } else {
            // Runs after account deletion finishes. While the splash lock is held, no login screen
            // is started. Otherwise the SSO or the plain login activity is chosen from app config.
            AccountManagerCallback<Boolean> deleteAccountsCallback = new AccountManagerCallback<Boolean>() {
                @Override
                public void run(AccountManagerFuture<Boolean> future) {
                    if(!mSplashLock.isLocked()) {
                        Intent intent = new Intent(application, mAppConfigController.isSSOEnabled()?
                                LoginSsoActivity.class : LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Required because the activity is started from the Application context
                        // rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        application.startActivity(intent);
                    }
                }
            };
            mLoginController.deleteAccounts(deleteAccountsCallback);
        }

        // Falls back to the stored domain when the login controller has none, and uses the same
        // value for the language header.
        String domainName = mLoginController.getDomainName();
        if (domainName != null) {
            request.addHeader("X-User-Domain", domainName);
        } else {
            domainName = mApplicationSharedData.getDomainName();
            request.addHeader("X-User-Domain", domainName);
        }

        request.addHeader("Accept-Language", DomainDictionary.createFromDomain(domainName).getLanguage());
    }

    /**
     * Hook for the token header name; ApiHeadersCatalogueExtended overrides it.
     */
    protected String getTokenHeader() {
        return "X-Session-Token";
    }
}
