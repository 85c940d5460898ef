/*
 * Describes one consent that a user can be asked for: its id, summary, text, current answer and
 * last update value. Two flags record whether an answer is requested and whether the consent is
 * opt-out. GatewayUser selects the consents that need an answer by checking requestAnswer.
 */
package com.sytafen.go.data.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class GatewayUserConsent implements Serializable {

    /**
     * Four consent names; nothing in this class links them to consentId.
     */
    public enum PrivacyConsents {
        INAPP_NEWS,
        INAPP_MARKETING,
        INAPP_SURVEYS,
        PERSONALIZED
    }

    private String consentId;
    private boolean requestAnswer;
    private boolean optOutConsent;
    private String summary;
    private String consentText;
    /**
     * Null until set, since the field has no default value. UNKNOWN is a separate state from null.
     */
    private GatewayConsentValue currentValue;
    /**
     * This field is boxed, so it stays null when no update value is given.
     */
    private Integer lastUpdateAt;

    public String getConsentId() {
        return consentId;
    }

    public void setConsentId(String consentId) {
        this.consentId = consentId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getConsentText() {
        return consentText;
    }

    public void setConsentText(String consentText) {
        this.consentText = consentText;
    }

    public GatewayConsentValue getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(GatewayConsentValue currentValue) {
        this.currentValue = currentValue;
    }

    public Integer getLastUpdateAt() {
        return lastUpdateAt;
    }

    public void setLastUpdateAt(Integer lastUpdateAt) {
        this.lastUpdateAt = lastUpdateAt;
    }

    public boolean isRequestAnswer() {
        return requestAnswer;
    }

    public void setRequestAnswer(boolean requestAnswer) {
        this.requestAnswer = requestAnswer;
    }

    public boolean isOptOutConsent() {
        return optOutConsent;
    }

    public void setOptOutConsent(boolean optOutConsent) {
        this.optOutConsent = optOutConsent;
    }
}
