package com.sytafen.go.data.rest;

import com.sytafen.go.AppConst;

public enum ApiEndpoints {

  PROD,
  PRE_PROD,
  STAGING,
  NGP_TESTING,
  NGP,
  UAT,
  PERFORMANCE;

  /**
   * Base URL of the back end, from the one setting "sytafen.backend" (the loopback stand-in sets
   * it when it starts); every endpoint builds its URL from it.
   */
  public static String backendUrl() {
    return System.getProperty("sytafen.backend", "http://127.0.0.1:8089");
  }

  /**
   * Names must match exactly, case included; a null argument also returns the default.
   */
  public static ApiEndpoints fromString(String myEnumString) {
    // unknown names fall back to the default endpoint
    try {
      return ApiEndpoints.valueOf(myEnumString);
    } catch (Exception e) {
      return AppConst.DEFAULT_API_ENDPOINT;
    }
  }
}
