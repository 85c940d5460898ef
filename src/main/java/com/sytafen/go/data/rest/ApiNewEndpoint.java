/*
 * Supplies the Retrofit Endpoint, that is, the base URL that interface paths are appended to,
 * along with a name taken from the ApiEndpoints constant. Every listed constant resolves its URL
 * once, at construction, to ApiEndpoints.backendUrl(), and no setter changes it afterwards. A
 * constant not listed in the switch leaves the URL null.
 */
package com.sytafen.go.data.rest;

import com.sytafen.go.data.model.Domain;

import retrofit.Endpoint;

public class ApiNewEndpoint implements Endpoint {


    private String mUrl;
    private Domain mDomain = Domain.NO;
    private ApiEndpoints mApiEndpoint;


    public ApiNewEndpoint(ApiEndpoints apiEndpoint) {
        mApiEndpoint = apiEndpoint;

        // A null apiEndpoint makes this switch throw NullPointerException, so a constructed
        // instance always has a non-null constant for getName.
        switch (apiEndpoint) {
            case PROD:
                mUrl = ApiEndpoints.backendUrl();
                break;
            case PRE_PROD:
                mUrl = ApiEndpoints.backendUrl();
                break;
            case STAGING:
                mUrl = ApiEndpoints.backendUrl();
                break;
            case NGP_TESTING:
                mUrl = ApiEndpoints.backendUrl();
                break;
            case NGP:
                mUrl = ApiEndpoints.backendUrl();
                break;
            case UAT:
                mUrl = ApiEndpoints.backendUrl();
                break;
            case PERFORMANCE:
                mUrl = ApiEndpoints.backendUrl();
                break;
            // Falling through here leaves mUrl null, so getUrl and toString both return null for
            // that constant.
            default:
                break;
        }
    }

    /**
     * Stores the constant that getName reads, as the one-argument constructor does, and sets the domain.
     */
    public ApiNewEndpoint(ApiEndpoints apiEndpoint, Domain domain) {
        this(apiEndpoint);
        mApiEndpoint = apiEndpoint;
        setDomain(domain);

    }

    public void setDomain(Domain domain) {
        // A null domain is ignored and the current value is kept, which starts as Domain.NO.
        if (domain != null) {
            mDomain = domain;
        }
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
