/*
 * Builds one login body for three flows, picked by the isSso and isRefresh flags. Domain, business
 * unit, platform and app version are always set. Fields a flow does not use stay null.
 */
package com.sytafen.go.data.model.request;

import com.sytafen.go.data.model.base.BaseRequest;

/**
 * This POJO is requesting login credentials to be verified. The request will be either from SSO or regular login.
 */
public class LoginRequest extends BaseRequest {

  private String domain;
  private String businessUnit;
  private String platform;
  private String appVersion;
  private String username;
  private String password;
  private String code;
  private String client_id;
  private String refresh_token;

  /**
   * The first and second parameters change meaning by flow. Plain login gives username and
   * password. An SSO login with isRefresh false gives code and client_id. An SSO login with
   * isRefresh true gives refresh_token and client_id. isRefresh is ignored when isSso is false.
   */
  public LoginRequest(
          String firstParameter, String secondParameter, String domain, String businessUnit,
          String platform, String appVersion,boolean isSso, boolean isRefresh) {
    if (isSso) {
      if (isRefresh) {
        this.refresh_token = firstParameter;
      } else {
        this.code = firstParameter;
      }
      this.client_id = secondParameter;
    } else {
      this.username = firstParameter;
      this.password = secondParameter;
    }
    this.domain = domain;
    this.businessUnit = businessUnit;
    this.platform = platform;
    this.appVersion = appVersion;

  }

}
