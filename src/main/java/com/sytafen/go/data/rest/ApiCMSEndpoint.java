package com.sytafen.go.data.rest;

import retrofit.Endpoint;

/**
 * This is a CMS API Endpoint definition for RetroFit.
 */
public class ApiCMSEndpoint implements Endpoint {

  private String mUrl;
  private ApiEndpoints mApiEndpoint;

  /**
   * Every environment now reaches the back end named by ApiEndpoints.backendUrl(); the enum is
   * kept separately so getName still tells them apart.
   */
  public ApiCMSEndpoint(ApiEndpoints apiEndpoint) {
    mApiEndpoint = apiEndpoint;
    switch (apiEndpoint) {
      case PROD:
        mUrl = ApiEndpoints.backendUrl();
        break;
      case PRE_PROD:
        mUrl = ApiEndpoints.backendUrl();
        break;
      case NGP_TESTING:
      case STAGING:
      case UAT:
      case PERFORMANCE:
        mUrl = ApiEndpoints.backendUrl();
        break;
      case NGP:
        mUrl = ApiEndpoints.backendUrl();
        break;
      default:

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
