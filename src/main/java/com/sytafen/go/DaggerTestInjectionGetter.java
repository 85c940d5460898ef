/*
 * Holds an ApiManager, ApiGsonHelper and ApplicationSharedData that Dagger field injection fills
 * in, and hands them out through plain getters; each getter returns null until its field has been
 * injected or otherwise set.
 */
package com.sytafen.go;

import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import javax.inject.Inject;

public class DaggerTestInjectionGetter {

    @Inject
    protected ApiManager mApiManager;

    @Inject
    protected ApiGsonHelper mApiGsonHelper;

    @Inject
    protected ApplicationSharedData mApplicationSharedData;

    public DaggerTestInjectionGetter() {
    }

    public ApiManager getApiManager() {
        return mApiManager;
    }

    public ApiGsonHelper getApiGsonHelper() {
        return mApiGsonHelper;
    }

    public ApplicationSharedData getApplicationSharedData() {
        return mApplicationSharedData;
    }
}
