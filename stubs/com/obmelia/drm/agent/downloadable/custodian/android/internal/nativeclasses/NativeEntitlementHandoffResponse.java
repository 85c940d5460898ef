// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): the answer the Java transport gives back to the native core.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

public class NativeEntitlementHandoffResponse {
    private byte[] _entitlementResponseData;

    public void setEntitlementResponseData(byte[] data) {
        _entitlementResponseData = data;
    }

    public byte[] getEntitlementResponseData() {
        return _entitlementResponseData;
    }
}
