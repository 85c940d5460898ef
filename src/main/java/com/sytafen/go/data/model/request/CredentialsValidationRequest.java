/*
 * Request body that checks a username and password. It also sends the domain, business unit,
 * platform and app version, all fixed through the single constructor.
 */
package com.sytafen.go.data.model.request;

public class CredentialsValidationRequest {

    private String username;
    private String password;
    private String domain;
    private String businessUnit;
    private String platform;
    private String appVersion;

    public CredentialsValidationRequest(String username, String password, String domain, String businessUnit, String platform, String appVersion) {
        this.username = username;
        this.password = password;
        this.domain = domain;
        this.businessUnit = businessUnit;
        this.platform = platform;
        this.appVersion = appVersion;
    }

}
