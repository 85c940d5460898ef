// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): told the result of an asynchronous operation.
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

public interface DeleteRightsAsyncCallback {
    void deleteRightsCompleted(DeleteRightsAsyncResult result);

    class DeleteRightsAsyncResult {
        public CustodianError mCustodianError;
        public Custodian.CustodianComponent mCustodianComponent;
    }
}
