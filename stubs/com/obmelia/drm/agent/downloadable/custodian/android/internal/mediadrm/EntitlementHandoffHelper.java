// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): turns MediaDrm key requests into licence requests for the application's transport.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.mediadrm;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.KeySystem;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffResponse;

public class EntitlementHandoffHelper implements DRMCallback {
    private final NativeEntitlementHandoffDelegate delegate;
    private volatile EntitlementOptions options;

    public EntitlementHandoffHelper(NativeEntitlementHandoffDelegate delegate, EntitlementOptions options) {
        this.delegate = delegate;
        this.options = options;
    }

    public void setEntitlementOptions(EntitlementOptions options) {
        this.options = options;
    }

    /** The URL of the options wins over the one of the content. Throws when the transport fails. */
    @Override
    public byte[] executeKeyRequest(KeySystem keySystem, String url, byte[] request) {
        NativeEntitlementHandoffRequest handoff = new NativeEntitlementHandoffRequest();
        EntitlementOptions current = options;
        if (keySystem == KeySystem.WIDEVINE) {
            String optionUrl = current == null ? null : current.getWidevineServerURL();
            handoff.initialize(NativeEntitlementHandoffRequest.KeyType.WIDEVINE,
                    NativeEntitlementHandoffRequest.EntitlementRequestType.WIDEVINE_ACQUIRE_LICENSE,
                    optionUrl != null ? optionUrl : url, request);
        } else {
            String optionUrl = current == null ? null : current.getPlayReadyLicenseAcquisitionURL();
            handoff.initialize(NativeEntitlementHandoffRequest.KeyType.PLAYREADY,
                    NativeEntitlementHandoffRequest.EntitlementRequestType.PLAYREADY_ACQUIRE_LICENSE,
                    optionUrl != null ? optionUrl : url, request);
        }
        NativeEntitlementHandoffResponse response = new NativeEntitlementHandoffResponse();
        CustodianError result = CustodianError.fromErrorCode(delegate.transportEntitlement(handoff, response));
        if (result != CustodianError.SUCCESS) {
            throw new CustodianException("Key request failed: " + result, result);
        }
        return response.getEntitlementResponseData();
    }
}
