// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): a licence request the native core hands to the Java transport.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

public class NativeEntitlementHandoffRequest {

    public enum KeyType {
        PLAYREADY,
        WIDEVINE,
        AES_128_KEY_URL
    }

    public enum EntitlementRequestType {
        PLAYREADY_ACQUIRE_LICENSE,
        PLAYREADY_ACQUIRE_ROOT_LICENSE,
        PLAYREADY_GET_SECURE_CLOCK,
        PLAYREADY_UPDATE_REVOCATION_DATA,
        WIDEVINE_ACQUIRE_LICENSE,
        WIDEVINE_GET_DEVICE_CERTIFICATE,
        WIDEVINE_GET_SERVER_CERTIFICATE,
        WIDEVINE_REMOVE_LICENSE,
        AES_128_ACQUIRE_KEY
    }

    private KeyType _keyType;
    private EntitlementRequestType _entitlementRequestType;
    private String _url;
    private byte[] _entitlementRequestData;

    public NativeEntitlementHandoffRequest() {
    }

    /** Filled by the native core. */
    public void initialize(KeyType keyType, EntitlementRequestType requestType, String url, byte[] data) {
        _keyType = keyType;
        _entitlementRequestType = requestType;
        _url = url;
        _entitlementRequestData = data;
    }

    public KeyType getKeyType() {
        return _keyType;
    }

    public EntitlementRequestType getEntitlementRequestType() {
        return _entitlementRequestType;
    }

    public String getURL() {
        return _url;
    }

    public byte[] getEntitlementRequestData() {
        return _entitlementRequestData;
    }
}
