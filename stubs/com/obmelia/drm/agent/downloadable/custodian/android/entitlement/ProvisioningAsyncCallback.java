// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): told when device provisioning has finished.
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

public interface ProvisioningAsyncCallback {
    void provisioningCompleted(CustodianError error);
}
