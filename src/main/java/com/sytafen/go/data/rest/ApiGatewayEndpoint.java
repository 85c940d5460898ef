/*
 * Describes one gateway environment to Retrofit. The URL is computed once in the constructor and
 * never changes afterwards. getUrl and toString both return it, and getName returns the
 * environment's enum name. A domain value travels alongside the URL but does not alter it, and it
 * can be replaced later through setDomain.
 */
package com.sytafen.go.data.rest;

import com.sytafen.go.data.model.Domain;

import retrofit.Endpoint;

/**
 * This is a API Endpoint definition for RetroFit.
 */
public class ApiGatewayEndpoint implements Endpoint {

    private String mUrl;
    private ApiEndpoints mApiEndpoint;
    /**
     * Defaults to NO, so an endpoint built without a domain still reports one.
     */
    private Domain mDomain = Domain.NO;

    /**
     * Every environment reaches the gateway under /v2 of the back end named by
     * ApiEndpoints.backendUrl().
     */
    public ApiGatewayEndpoint(ApiEndpoints apiEndpoint) {
        mApiEndpoint = apiEndpoint;
        // Every listed environment gets the same suffix. A null environment throws here, and a
        // value outside these cases would leave mUrl null.
        switch (apiEndpoint) {
            case PROD:
                mUrl = ApiEndpoints.backendUrl() + "/v2";
                break;
            case PRE_PROD:
                mUrl = ApiEndpoints.backendUrl() + "/v2";
                break;
            case STAGING:
                mUrl = ApiEndpoints.backendUrl() + "/v2";
                break;
            case NGP_TESTING:
                mUrl = ApiEndpoints.backendUrl() + "/v2";
                break;
            case NGP:
                mUrl = ApiEndpoints.backendUrl() + "/v2";
                break;
            case UAT:
                mUrl = ApiEndpoints.backendUrl() + "/v2";
                break;
            case PERFORMANCE:
                mUrl = ApiEndpoints.backendUrl() + "/v2";
                break;
            default:

        }
    }

    /**
     * Runs the one-argument constructor first to fix the URL, then applies the domain. A null
     * domain keeps the NO default.
     */
    public ApiGatewayEndpoint(ApiEndpoints apiEndpoint, Domain domain){
        this(apiEndpoint);
        mApiEndpoint = apiEndpoint;
        setDomain(domain);
    }

    /**
     * Ignores null, so getDomain never returns null.
     */
    public void setDomain(Domain domain) {
        if (domain != null) {
            this.mDomain = domain;
        }
    }

    public Domain getDomain(){
        return mDomain;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return getUrl();
    }

    @Override
    public String getName() {
        return mApiEndpoint.name();
    }
}
