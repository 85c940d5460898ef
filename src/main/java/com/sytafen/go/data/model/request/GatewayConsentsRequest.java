/*
 * Request body that sends the user's consent choices, stamped with the time the object was
 * created.
 */
package com.sytafen.go.data.model.request;

import com.sytafen.go.data.model.GatewayConsentShort;
import com.sytafen.go.data.model.GatewayConsentValue;

import java.util.List;

public class GatewayConsentsRequest {

    /**
     * Seconds since the epoch, with the milliseconds truncated; for example, 12345 ms gives 12.
     */
    long timestamp = System.currentTimeMillis()/1000;
    private List<GatewayConsentShort> consents;

    public List<GatewayConsentShort> getConsents() {
        return consents;
    }

    public void setConsents(List<GatewayConsentShort> consents) {
        this.consents = consents;
    }

    /**
     * Scans in list order and answers from the first entry whose id matches: true only when its
     * value is YES. It returns false when no entry matches. The consents list must have been set
     * first.
     */
    public boolean getValueById(String consentId){
        for (GatewayConsentShort gcs:consents) {
            if(gcs.getConsentId().equals(consentId))
                return gcs.getValue().equals(GatewayConsentValue.YES)?true:false;
        }
        return false;
    }
}
