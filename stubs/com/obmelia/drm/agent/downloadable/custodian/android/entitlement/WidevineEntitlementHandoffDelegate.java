// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): the application's Widevine licence and certificate transport.
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

public interface WidevineEntitlementHandoffDelegate extends EntitlementHandoffDelegate {
    CustodianError acquireRights(Custodian.CustodianComponent component, EntitlementRequest request, EntitlementResponse response);

    CustodianError obtainClientCertificate(Custodian.CustodianComponent component, EntitlementRequest request, EntitlementResponse response);

    CustodianError obtainServerCertificate(Custodian.CustodianComponent component, EntitlementRequest request, EntitlementResponse response);

    CustodianError deleteRights(Custodian.CustodianComponent component, EntitlementRequest request, EntitlementResponse response);
}
