package com.sytafen.go.data.rest;

import retrofit.Endpoint;

/**
 * This is a CMS API Endpoint definition for RetroFit.
 */
public class ApiCMSEndpoint implements Endpoint {

  private String mUrl;
  private ApiEndpoints mApiEndpoint;

  /**
   * Testing and staging share one CMS host; the enum is kept separately so getName still tells
   * them apart.
   */
  public ApiCMSEndpoint(ApiEndpoints apiEndpoint) {
    mApiEndpoint = apiEndpoint;
    switch (apiEndpoint) {
      case PROD:
        mUrl = "https://cms-production.example";
        break;
      case PRE_PROD:
        mUrl = "https://cms-preproduction.example";
        break;
      case NGP_TESTING:
      case STAGING:
        mUrl = "https://cms-testing.example";
        break;
      case NGP:
        mUrl = "https://cms-ngp.example";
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
