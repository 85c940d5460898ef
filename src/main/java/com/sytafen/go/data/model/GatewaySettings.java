/*
 * Holds the monitoring entries parsed from the settings JSON and looks up one of them by its
 * system name.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GatewaySettings implements Serializable {

    @SerializedName("monitoring")
    List<GatewayUserMonitoring> monitoring = new ArrayList<>();

    public List<GatewayUserMonitoring> getMonitoring() {
        return monitoring;
    }

    public void setMonitoring(List<GatewayUserMonitoring> monitoring) {
        this.monitoring = monitoring;
    }

    /**
     * A linear scan returns the first entry whose name equals systemName, or null if none matches.
     * An entry with a null system name throws NullPointerException.
     */
    public GatewayUserMonitoring getMonitoringBySystemName(String systemName) {
        for (GatewayUserMonitoring monitoring1 : monitoring) {
            if (monitoring1.getSystemName().equals(systemName)) {
                return monitoring1;
            }
        }
        return null;
    }
}
