/*
 * Describes one monitoring system entry with a system name, user id, enabled flag and attributes,
 * and GatewaySettings finds entries by system name. Four constants name the known systems, and
 * getSystemNames joins them into one comma-separated string.
 */
package com.sytafen.go.data.model;

import android.text.TextUtils;

import java.io.Serializable;

@SuppressWarnings("serial")
public class GatewayUserMonitoring implements Serializable {

    public static final String MONITORING_CONVIVA = "CONVIVA";
    public static final String MONITORING_MIXPANEL = "MIXPANEL";
    public static final String MONITORING_SWRVE = "SWRVE";
    public static final String MONITORING_ADINSERT = "ADINSERT";

    private String systemName;
    private String userId;
    /**
     * Defaults to false, so an entry stays disabled unless it is set otherwise.
     */
    private boolean enabled = false;
    private Attributes attributes;


    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * Joins the names with Android's TextUtils in the order shown, giving
     * CONVIVA,MIXPANEL,SWRVE,ADINSERT with no spaces.
     */
    public static String getSystemNames() {
        return TextUtils.join(",", new String[]{
                GatewayUserMonitoring.MONITORING_CONVIVA,
                GatewayUserMonitoring.MONITORING_MIXPANEL,
                GatewayUserMonitoring.MONITORING_SWRVE,
                GatewayUserMonitoring.MONITORING_ADINSERT
        });
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * Compares systemName, userId and enabled but not attributes, so entries that differ only in
     * attributes are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GatewayUserMonitoring that = (GatewayUserMonitoring) o;

        if (enabled != that.enabled) return false;
        if (systemName != null ? !systemName.equals(that.systemName) : that.systemName != null)
            return false;
        return userId != null ? userId.equals(that.userId) : that.userId == null;

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, combined with the usual multiply-by-31 scheme. A
        // null string counts as 0, and enabled counts as 1 or 0.
        int result = systemName != null ? systemName.hashCode() : 0;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }

}
