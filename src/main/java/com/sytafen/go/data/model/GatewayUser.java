/*
 * Represents a gateway user response that holds monitoring settings and a consent list.
 * getNeededConsents and needConsent both scan the consents for entries flagged requestAnswer: the
 * first collects them all, and the second stops at the first match. The isOffline flag implements
 * OfflineData and is set through setIsOffline.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.sytafen.go.interfaces.OfflineData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class GatewayUser extends BaseResponse implements Serializable, OfflineData {

    /**
     * Defaults to an empty GatewaySettings, so getSettings returns non-null unless the field is
     * replaced.
     */
    @SerializedName("settings")
    GatewaySettings settings = new GatewaySettings();


    private List<GatewayUserConsent> consents;

    /**
     * Marks when data was read from offline storage
     */
    private boolean isOffline;

    public GatewaySettings getSettings() {
        return settings;
    }

    public List<GatewayUserConsent> getConsents() {
        return consents;
    }

    /**
     * Throws NullPointerException if consents was never set, because that field has no default,
     * unlike settings.
     */
    public List<GatewayUserConsent> getNeededConsents() {
        List<GatewayUserConsent> needed = new ArrayList<>();
        for (GatewayUserConsent gatewayUserConsent : consents)
            if (gatewayUserConsent.isRequestAnswer())
                needed.add(gatewayUserConsent);
        return needed;
    }

    public void setConsents(List<GatewayUserConsent> consents) {
        this.consents = consents;
    }

    public void setSettings(GatewaySettings settings) {
        this.settings = settings;
    }

    /**
     * Returns true exactly when getNeededConsents would return a non-empty list, without building
     * that list.
     */
    public boolean needConsent() {
        for (GatewayUserConsent gatewayUserConsent : consents)
            if (gatewayUserConsent.isRequestAnswer())
                return true;
        return false;
    }
    
    @Override
    public void setIsOffline(boolean offline) {
        isOffline = offline;
    }

    @Override
    public boolean isOffline() {
        return isOffline;
    }
}
