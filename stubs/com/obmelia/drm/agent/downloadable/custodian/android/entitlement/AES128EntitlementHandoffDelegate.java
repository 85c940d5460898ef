// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): the application's HLS AES-128 key transport.
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

public interface AES128EntitlementHandoffDelegate extends EntitlementHandoffDelegate {
    CustodianError acquireKey(Custodian.CustodianComponent component, EntitlementRequest request, EntitlementResponse response);
}
