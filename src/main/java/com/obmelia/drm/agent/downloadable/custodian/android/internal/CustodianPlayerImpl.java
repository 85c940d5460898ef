/*
 * Wraps the VisualOn common player so that each lifecycle call runs under the context delegate's
 * lock and is paired with the matching step on the DRM context. open sets the DRM library and
 * hands the player a license manager built from the delegate. start starts the DRM context before
 * playback, and close shuts the context down around the player's own close. Entitlement,
 * notification, view and rights calls are forwarded straight to the delegate. Most public methods
 * first check that the delegate is still present; destroy clears it, after which those methods
 * throw a CustodianException with INVALID_STATE.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import android.view.SurfaceView;
import android.view.View;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOOSMPDrmLicenseManager;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType;
import com.visualon.OSMPPlayerImpl.VOCommonPlayerImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;

public class CustodianPlayerImpl extends VOCommonPlayerImpl implements CustodianPlayer {

    /**
     * Set in the constructor and cleared only by destroy(); a null value is what
     * ensureNotDestroyed treats as the destroyed state.
     */
    private CustodianContextDelegate contextDelegate;

    public CustodianPlayerImpl(final CustodianContextDelegate contextDelegate) {
        this.contextDelegate = contextDelegate;
        // Links the delegate back to this player; the player-less entry points in
        // StaticCustodianContextDelegate pass null here instead.
        contextDelegate.setCustodianComponent(this);
        /* registers the delegate's event listener with the player even before a listener has been set */
        setOnEventListener(null);
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE stop() {
        ensureNotDestroyed();
        // Stopping is serialised with the other lifecycle calls through the delegate's lock, which
        // the finally block releases even if super.stop throws.
        contextDelegate.lock();
        try {
            final VOOSMPType.VO_OSMP_RETURN_CODE stop = super.stop();
            new StringBuilder("Player stopped: ").append(stop);
            return stop;
        } finally {
            contextDelegate.unlock();
        }
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE open(final String url, final VOOSMPType.VO_OSMP_SRC_FLAG flag, final VOOSMPType.VO_OSMP_SRC_FORMAT format, final VOOSMPOpenParam param) {
        ensureNotDestroyed();
        contextDelegate.lock();
        try {

            // The DRM library and its entry-point name are set on every open, before the DRM
            // context is opened and before super.open loads the source.
            super.setDRMLibrary("voDRM_ObmeLia", "voGetObmeLiaDRMAPI");

            // A failure to open the DRM context is rethrown, so super.open is never reached; the
            // outer finally still releases the lock.
            try {
                contextDelegate.open();
            } catch (final CustodianException e) {
                new StringBuilder("Error opening DRM: ").append(e.getMessage());
                throw e;
            }

            // Non-HTTP sources force persistent sessions
            contextDelegate.setForcePersistentSessions(!url.startsWith("http"));

            // The license manager the player queries during open reports one preference map built
            // by setupDRMTypes, the native context pointer and a fixed vendor ID, each read from
            // the delegate when the player asks.
            param.setDrmLicenseManager(new VOOSMPDrmLicenseManager() {

                // Preferences come only from the delegate, so adding one from outside is rejected.
                @Override
                public void addPreference(final HashMap hashMap) {
                    throw new IllegalStateException("Should not be called");
                }

                @Override
                public LinkedList<HashMap> getPreference() {
                    // Each call builds a fresh single-element list, so the map reflects the
                    // delegate's DRM technologies at the moment of the call.
                    return new LinkedList<>(Arrays.asList(new HashMap[]{contextDelegate.setupDRMTypes()}));
                }

                @Override
                public long getContext() {
                    return contextDelegate.getCustodianContextPointer();
                }

                @Override
                public String getVenderID() {
                    return "VO_PARTNER_OBMELIA";
                }

            });
            // The same param, now carrying the license manager, is passed on to the player.
            final VOOSMPType.VO_OSMP_RETURN_CODE open = super.open(url, flag, format, param);
            new StringBuilder("Player opened: ").append(open);
            return open;
        } finally {
            contextDelegate.unlock();
        }
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE start() {
        ensureNotDestroyed();
        contextDelegate.lock();
        try {
            // A DRM start failure is swallowed so super.start still runs, and its return code is
            // what the caller sees.
            try {
                contextDelegate.start();
            } catch (final CustodianException e) {
                /* ignore */
            }
            final VOOSMPType.VO_OSMP_RETURN_CODE start = super.start();
            new StringBuilder("Player started: ").append(start);
            return start;
        } finally {
            contextDelegate.unlock();
        }
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE close() {
        ensureNotDestroyed();
        contextDelegate.lock();
        try {
            final VOOSMPType.VO_OSMP_RETURN_CODE close;
            // The nested finally blocks fix the order: shutdown, player close, then DRM context
            // close. super.close runs even if shutdown throws, and contextDelegate.close runs even
            // if super.close throws.
            try {
                try {
                    if (contextDelegate != null) {
                        contextDelegate.shutdown();
                    }
                } finally {
                    close = super.close();
                }
            } finally {
                if (contextDelegate != null) {
                    contextDelegate.close();
                }
            }
            new StringBuilder("Player closed: ").append(close);
            return close;
        } finally {
            contextDelegate.unlock();
        }
    }

    @Override
    public List<DRMTechnology> setDRMTechnologyPreference(final List<DRMTechnology> technologies) {
        ensureNotDestroyed();
        return contextDelegate.setDRMTechnologies(technologies);
    }

    @Override
    public void addEntitlementHandoffDelegate(final EntitlementHandoffDelegate delegate) {
        ensureNotDestroyed();
        contextDelegate.addEntitlementHandoffDelegate(delegate);
    }

    @Override
    public void setNotificationDelegate(final NotificationDelegate notificationDelegate) {
        ensureNotDestroyed();
        contextDelegate.setNotificationDelegate(notificationDelegate);
    }

    @Override
    public void setEntitlementOptions(final EntitlementOptions options) {
        ensureNotDestroyed();
        contextDelegate.setEntitlementOptions(options);
    }

    @Override
    public ContentInfo getContentInfo() {
        ensureNotDestroyed();
        return contextDelegate.getContentInfo();
    }

    /**
     * The destroyed check happens when the call is made, not when the returned Future's task runs.
     */
    @Override
    public Future<AcquireRightsAsyncCallback.AcquireRightsAsyncResult> acquireRightsAsync(final AcquireRightsAsyncCallback callback) {
        ensureNotDestroyed();
        return contextDelegate.acquireRightsAsync(callback);
    }

    @Override
    public Future<DeleteRightsAsyncCallback.DeleteRightsAsyncResult> deleteRightsAsync(final DeleteRightsAsyncCallback callback) {
        ensureNotDestroyed();
        return contextDelegate.deleteRightsAsync(callback);
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE destroy() {
        // Locks on the class object, so destroy calls on all instances are serialised, not only
        // repeated calls on this one. A second destroy finds the delegate null and only calls
        // super.destroy.
        synchronized (CustodianPlayerImpl.class) {
            if (contextDelegate != null) {
                contextDelegate.lock();
                try {
                    // The listener is detached first, so no player events reach the delegate while
                    // the player and the context are torn down.
                    super.setOnEventListener(null);
                    try {
                        // super.destroy's code is returned, but contextDelegate.destroy still runs
                        // in finally. unlock comes before the field is nulled so the same delegate
                        // that was locked is unlocked.
                        return super.destroy();
                    } finally {
                        contextDelegate.destroy();
                    }
                } finally {
                    contextDelegate.unlock();
                    contextDelegate = null;
                }
            } else {
                return super.destroy();
            }
        }
    }

    /**
     * Throws rather than returning a code, so even methods that normally return
     * VO_OSMP_RETURN_CODE raise an exception after destroy.
     */
    private void ensureNotDestroyed() {
        if (contextDelegate == null) {
            throw new CustodianException("Instance has been destroyed", CustodianError.INVALID_STATE);
        }
    }

    @Override
    public void configureView(final SurfaceView sv) {
        // A null view is ignored before the destroyed check, so configureView(null) never throws.
        if (sv != null) {
            ensureNotDestroyed();
            contextDelegate.configureView(sv);
        }
    }

    @Override
    public void setVideoMarkPayload(String payload) {
        ensureNotDestroyed();
        contextDelegate.setVideoMarkPayload(payload);
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setOnEventListener(final VOCommonPlayerListener listener) {
        ensureNotDestroyed();
        // The player never receives the caller's listener directly; it registers whatever listener
        // the delegate returns for it.
        return super.setOnEventListener(contextDelegate.setOnEventListener(listener));
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setView(final View view) {
        new StringBuilder("Setting view: ").append(view);
        ensureNotDestroyed();
        // The delegate receives this player along with the view, and its return code is passed
        // through unchanged.
        final VOOSMPType.VO_OSMP_RETURN_CODE setView = contextDelegate.setView(this, view);
        new StringBuilder("View set: ").append(setView);
        return setView;
    }
}
