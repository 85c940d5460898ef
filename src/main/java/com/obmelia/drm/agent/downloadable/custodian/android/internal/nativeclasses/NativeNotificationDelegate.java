/*
 * Forwards "finished" notifications for rights acquisition or media decryption to an
 * application-registered NotificationDelegate by posting them to the main handler. notification()
 * reads the error and type on the calling thread, posts a task only when a delegate is set, and
 * returns SUCCESS immediately. The posted task reads the delegate again, so a delegate cleared
 * before the task runs receives nothing.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import android.os.Handler;
import android.util.Log;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;

/**
 * Posts native notifications to the registered {@link NotificationDelegate} on the main handler.
 */
public class NativeNotificationDelegate {

    /**
     * Tag string for logging
     */
    private final static String TAG = NativeNotificationDelegate.class.getSimpleName();

    private final Handler _mainHandler;

    private final Custodian.CustodianComponent _custodianComponent;

    /**
     * May be null. It is read when notification() is called and again inside the posted task.
     */
    private NotificationDelegate _notificationDelegate;

    /**
     * Selects which NotificationDelegate callback the posted task invokes.
     */
    public enum NotificationType {
        RIGHTS_ACQUISITION,
        MEDIA_DECRYPTION
    }
    public NativeNotificationDelegate(final Handler mainHandler, final Custodian.CustodianComponent custodianComponent) {
        _mainHandler = mainHandler;
        _custodianComponent = custodianComponent;
    }

    public void setNotificationDelegate(NotificationDelegate notificationDelegate) {
        this._notificationDelegate = notificationDelegate;
    }

    /**
     * The returned code only confirms that the call was accepted. Delivery happens later on the
     * handler, and exceptions thrown there are logged, not returned.
     */
    public int notification(final NativeNotification nativeNotification) {
        final CustodianError custodianError = nativeNotification.getCustodianError();
        final NotificationType notificationType = nativeNotification.getNotificationType();
        int errorCode;

        if(_notificationDelegate != null) {
            _mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The local copy makes the null check and the call use the same reference even
                    // if the delegate is replaced in between.
                    final NotificationDelegate notificationDelegate = _notificationDelegate;

                    if(notificationDelegate == null) {
                        return;
                    }

                    try {
                        // A null type makes the switch throw a NullPointerException, which the
                        // surrounding catch logs.
                        switch(notificationType) {
                            case MEDIA_DECRYPTION:
                                notificationDelegate.finishedMediaDecryption(_custodianComponent, custodianError);
                                break;

                            case RIGHTS_ACQUISITION:
                                notificationDelegate.finishedAcquireRightsOperation(_custodianComponent, custodianError);
                                break;
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "Error occurred while dispatching notification: " + e.getMessage());
                    }
                }
            });
        }

        // SUCCESS is returned whether or not a delegate was registered.
        errorCode = CustodianError.SUCCESS.getErrorCode();

        return errorCode;
    }
}
