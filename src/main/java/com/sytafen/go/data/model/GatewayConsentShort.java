/*
 * Pairs a consent id with a chosen GatewayConsentValue. Equality and hashing use the id alone, so
 * two instances with the same id but different values are equal, and a HashSet keeps only one of
 * them.
 */
package com.sytafen.go.data.model;

public class GatewayConsentShort {

    private String consentId;
    private GatewayConsentValue value;

    public GatewayConsentShort(String consentId, GatewayConsentValue value) {
        this.consentId = consentId;
        this.value = value;
    }

    public String getConsentId() {
        return consentId;
    }

    public void setConsentId(String consentId) {
        this.consentId = consentId;
    }

    public GatewayConsentValue getValue() {
        return value;
    }

    public void setValue(GatewayConsentValue value) {
        this.value = value;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GatewayConsentShort that = (GatewayConsentShort) o;

        // Two null ids count as equal, which matches hashCode giving 0 for a null id.
        return consentId != null ? consentId.equals(that.consentId)
                : that.consentId == null;

    }

    @Override
    public int hashCode() {
        return consentId != null ? consentId.hashCode() : 0;
    }

}
