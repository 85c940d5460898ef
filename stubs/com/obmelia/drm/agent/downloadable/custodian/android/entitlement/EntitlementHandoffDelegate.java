// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): base of the application's licence transports.
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;

public interface EntitlementHandoffDelegate {
    void cancelEntitlementRequest(Custodian.CustodianComponent component);
}
