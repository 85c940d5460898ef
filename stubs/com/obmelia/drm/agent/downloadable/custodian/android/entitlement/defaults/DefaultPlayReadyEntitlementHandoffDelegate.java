// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): the SDK's default PlayReady transport (HTTP to the URL of the request).
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PlayReadyEntitlementHandoffDelegate;

public class DefaultPlayReadyEntitlementHandoffDelegate extends AbstractEntitlementHandoffDelegate
        implements PlayReadyEntitlementHandoffDelegate {

    @Override
    public CustodianError acquireRights(Custodian.CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {
        return postRequest(component, request, response, null, false);
    }

    @Override
    public CustodianError acquireRootLicense(Custodian.CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {
        return postRequest(component, request, response, null, false);
    }
}
