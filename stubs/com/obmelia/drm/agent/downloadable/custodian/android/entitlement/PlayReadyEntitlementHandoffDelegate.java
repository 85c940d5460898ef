// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): the application's PlayReady licence transport.
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

public interface PlayReadyEntitlementHandoffDelegate extends EntitlementHandoffDelegate {
    CustodianError acquireRights(Custodian.CustodianComponent component, EntitlementRequest request, EntitlementResponse response);

    CustodianError acquireRootLicense(Custodian.CustodianComponent component, EntitlementRequest request, EntitlementResponse response);
}
