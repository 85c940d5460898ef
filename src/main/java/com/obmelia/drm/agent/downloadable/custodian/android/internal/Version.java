/*
 * Holds the API version, build number and build timestamp as public static strings.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

public class Version {
    public static String CUSTODIAN_API_VERSION = "3.7.1";
    public static String CUSTODIAN_API_BUILD_NUMBER = "2011111";
    public static String CUSTODIAN_API_BUILD_DATE = "2021-08-24T15:18:54+0000";
}
