/*
 * Interceptor that adds the basic client headers plus the user's domain and a matching
 * Accept-Language. It sends no session token. The domain comes from the login controller, or from
 * stored shared data when that is null.
 */
package com.sytafen.go.data.rest;

import android.app.Application;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.data.custom.DomainDictionary;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

public class ApiHeadersCatalogue extends ApiHeadersBasic {

    private final ApplicationSharedData mApplicationSharedData;

    /**
     * Not an injectable singleton; it is created by hand with the shared data it falls back to.
     */
    public ApiHeadersCatalogue(Application application, LoginController loginController, ApplicationSharedData applicationSharedData) {
        super(application, loginController);
        mApplicationSharedData = applicationSharedData;
    }

    @Override
    public void intercept(RequestFacade request) {
        super.intercept(request);

        // Read once so both headers use the same value even if the login state changes during the
        // call.
        final String domainName = mLoginController.getDomainName();
        final String headerDomain = domainName != null ? domainName : mApplicationSharedData.getDomainName();
        if (domainName != null) {
            request.addHeader("X-User-Domain", domainName);
        } else {
            request.addHeader("X-User-Domain", mApplicationSharedData.getDomainName());
        }

        // The language comes from the same domain that was sent in the domain header,
        // including when the header fell back to the stored domain.
        request.addHeader("Accept-Language", DomainDictionary.createFromDomain(headerDomain).getLanguage());
    }
}
