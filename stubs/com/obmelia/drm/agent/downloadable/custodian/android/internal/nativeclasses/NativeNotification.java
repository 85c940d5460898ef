// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): a finished-operation notice from the native core.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

public class NativeNotification {
    private final NativeNotificationDelegate.NotificationType _notificationType;
    private final CustodianError _custodianError;

    public NativeNotification(NativeNotificationDelegate.NotificationType notificationType, CustodianError custodianError) {
        _notificationType = notificationType;
        _custodianError = custodianError;
    }

    public NativeNotificationDelegate.NotificationType getNotificationType() {
        return _notificationType;
    }

    public CustodianError getCustodianError() {
        return _custodianError;
    }
}
