// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): told when a rights acquisition or a media decryption has finished.
package com.obmelia.drm.agent.downloadable.custodian.android.notifications;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

public interface NotificationDelegate {
    void finishedAcquireRightsOperation(Custodian.CustodianComponent component, CustodianError error);

    void finishedMediaDecryption(Custodian.CustodianComponent component, CustodianError error);
}
