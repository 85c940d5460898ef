// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): the SDK's default HLS AES-128 key transport (HTTP GET of the key URL).
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AES128EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;

public class DefaultAES128EntitlementHandoffDelegate extends AbstractEntitlementHandoffDelegate
        implements AES128EntitlementHandoffDelegate {

    @Override
    public CustodianError acquireKey(Custodian.CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {
        return getRequest(component, request, response, null);
    }
}
