/*
 * Answer states for a consent, stored by GatewayUserConsent and GatewayConsentShort.
 */
package com.sytafen.go.data.model;

import java.io.Serializable;

public enum GatewayConsentValue implements Serializable {
    YES,
    NO,
    UNKNOWN;}
