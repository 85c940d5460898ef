/*
 * Receives Custodian completion notifications for rights acquisition and for media decryption.
 * Each method only logs the event and its CustodianError under the custodian tag; neither changes
 * any state or passes the result on.
 */
package com.sytafen.go.player.drm;

import android.util.Log;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;

public class NotificationDelegateImpl implements NotificationDelegate {

    //region NotificationDelegate methods

    @Override
    public void finishedAcquireRightsOperation(Custodian.CustodianComponent component, CustodianError error) {
        // The error is logged whatever its value, success included.
        Log.d("custodian", "Acquired rights operation finished event: " + error);
    }

    @Override
    public void finishedMediaDecryption(Custodian.CustodianComponent component, CustodianError error) {
        Log.d("custodian", "Media decryption finished event: " + error);
    }

    //endregion NotificationDelegate methods

}
