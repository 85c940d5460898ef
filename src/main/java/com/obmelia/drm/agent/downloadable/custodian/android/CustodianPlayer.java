/*
 * Declares a player that is both a VisualOn common player and a custodian component, and adds DRM
 * work on top. Rights are acquired or deleted asynchronously, each reporting through a callback
 * and also returning a Future. Callers can set a DRM technology preference, entitlement options,
 * an entitlement hand-off delegate, a notification delegate, a surface view and a video mark
 * payload, and can read back the content's rights info.
 */
package com.obmelia.drm.agent.downloadable.custodian.android;

import android.view.SurfaceView;

import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.visualon.OSMPPlayer.VOCommonPlayer;

import java.util.List;
import java.util.concurrent.Future;

public abstract interface CustodianPlayer extends VOCommonPlayer, Custodian.CustodianComponent
{
  public abstract void addEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate);

  /**
   * The Future's result type is nested in the callback type, so the same result reaches both the
   * Future and the callback.
   */
  public abstract Future<AcquireRightsAsyncCallback.AcquireRightsAsyncResult> acquireRightsAsync(AcquireRightsAsyncCallback callback);

  public abstract void configureView(SurfaceView sv);

  public abstract List<DRMTechnology> setDRMTechnologyPreference(List<DRMTechnology> technologies);

  public abstract ContentInfo getContentInfo();

  public abstract Future<DeleteRightsAsyncCallback.DeleteRightsAsyncResult> deleteRightsAsync(DeleteRightsAsyncCallback callback);

  public abstract void setNotificationDelegate(NotificationDelegate notificationDelegate);

  public abstract void setEntitlementOptions(EntitlementOptions options);

  public abstract void setVideoMarkPayload(String payload);
}
