/*
 * Bridges native requests to MediaDRM session managers, one for native Widevine and one for native
 * PlayReady, and turns each outcome into an integer CustodianError code. Every public entry point
 * first calls isSupported and returns INVALID_STATE when it fails. It then gets the manager for
 * the key's technology from getOrCreateDRMSessionManager, which builds the manager on first use
 * unless one was injected through a setter. Keys are converted to a KeyHolder and registered with
 * the manager before rights are checked or acquired. Results are written into fields of
 * caller-supplied response objects.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.KeySystem;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.mediadrm.DefaultDRMSessionManager;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.mediadrm.DRMCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.mediadrm.DRMSessionManager;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.mediadrm.PersistentSessionStore;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.mediadrm.DefaultDRMSessionManager.DRMSessionEventListener;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.DRMCapabilities;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.Preconditions2;

import java.util.Map;

/**
 * Manages the MediaDRM sessions used for the native PlayReady and Widevine technologies.
 */
public class NativeMediaDRMSessionDelegate {

    /**
     * Tag string for logging
     */
    private final static String TAG = NativeMediaDRMSessionDelegate.class.getSimpleName();

    /**
     * Handed to every DefaultDRMSessionManager this delegate creates.
     */
    private final DRMCallback _drmCallback;

    /**
     * Only the keys of this map are read here: isSupported accepts a native technology only when
     * it appears as a key.
     */
    private final Map<DRMTechnology, DRMCapabilities> _drmCapabilities;

    private final EntitlementOptions _entitlementOptions;

    private final Context _applicationContext;

    /**
     * Null until getOrCreateDRMSessionManager builds it, or until a manager is injected with the
     * setter.
     */
    private DRMSessionManager _playReadyDRMSessionManager;

    private DRMSessionManager _widevineDRMSessionManager;

    private final Handler _eventHandler;

    private final Looper _looper;

    /**
     * Read only at the moment the Widevine manager is first created, so changing it later has no
     * effect on a manager that already exists.
     */
    private boolean _usePersistentSessions;

    private final DRMSessionEventListener _eventListener;

    public NativeMediaDRMSessionDelegate(final DRMSessionEventListener eventListener,
                                         final Handler eventHandler,
                                         final Looper looper,
                                         final DRMCallback DRMCallback,
                                         final Map<DRMTechnology, DRMCapabilities> drmCapabilities,
                                         final EntitlementOptions entitlementOptions,
                                         final Context applicationContext) {
        _eventListener = eventListener;
        _eventHandler = eventHandler;
        _looper = looper;
        _drmCallback = DRMCallback;
        _drmCapabilities = drmCapabilities;
        _entitlementOptions = entitlementOptions;
        _applicationContext = applicationContext;
    }

    /**
     * Package-private injection point. A manager set here is used instead of a newly built one,
     * and release() releases it like a created one.
     */
    void setPlayReadtDRMSessionManager(final DRMSessionManager drmSessionManager) {
        _playReadyDRMSessionManager = drmSessionManager;
    }

    void setWidevineDRMSessionManager(final DRMSessionManager drmSessionManager) {
        _widevineDRMSessionManager = drmSessionManager;
    }

    public void setUsePersistentSessions(boolean usePersistentSessions) {
        this._usePersistentSessions = usePersistentSessions;
    }

    /**
     * On success, writes the manager's session id into response._mediaDRMSessionId and returns
     * SUCCESS. Unsupported technologies return INVALID_STATE. Any exception from creating the
     * manager or reading the id returns GENERAL_DRM_ERROR and leaves the response field unchanged.
     */
    public int retrieveMediaDRMSession(final NativeMediaDRMRetrieveSessionRequest request,
                                       final NativeMediaDRMRetrieveSessionResponse response) {
        int errorCode;

        if(!isSupported(request.getDRMTechnology())){
            return CustodianError.INVALID_STATE.getErrorCode();
        }

        try {
            Log.d(TAG, "Retrieving MediaDRM session for: " + request.getDRMTechnology());
            response._mediaDRMSessionId = getOrCreateDRMSessionManager(request.getDRMTechnology()).getSessionId();
            errorCode = CustodianError.SUCCESS.getErrorCode();
        } catch (Exception e) {
            Log.d(TAG, "Error retrieving media session: " + e.getMessage());
            errorCode = CustodianError.GENERAL_DRM_ERROR.getErrorCode();
        }

        return errorCode;
    }

    /**
     * Returns the cached manager for WIDEVINE_NATIVE or PLAYREADY_NATIVE and builds it on the
     * first call. Only Widevine can get a PersistentSessionStore. Any other technology throws
     * CustodianException with INVALID_ARGUMENT, although the public callers have already filtered
     * such values through isSupported.
     */
    private DRMSessionManager getOrCreateDRMSessionManager(final DRMTechnology drmTechnology) {
        DRMSessionManager drmSessionManager = null;

        switch (drmTechnology){
            case WIDEVINE_NATIVE:

                if(_widevineDRMSessionManager == null) {
                    Log.d(TAG, "Creating new Widevine DRM session manager (persistent sessions " + (_usePersistentSessions ? "enabled" : "disabled"));
                    _widevineDRMSessionManager = new DefaultDRMSessionManager(DRMCapabilities.WIDEVINE,
                            _usePersistentSessions ? new PersistentSessionStore(_applicationContext) : null,
                            _drmCallback);
                }

                drmSessionManager = _widevineDRMSessionManager;

                break;
            case PLAYREADY_NATIVE:

                if(_playReadyDRMSessionManager == null) {
                    _playReadyDRMSessionManager = new DefaultDRMSessionManager(DRMCapabilities.PLAYREADY,
                            null,
                            _drmCallback);
                }

                drmSessionManager = _playReadyDRMSessionManager;

                break;
            default:
                throw new CustodianException("Unsupported DRM technology: " + drmTechnology, CustodianError.INVALID_ARGUMENT);
        }

        // Both switch branches assign a manager before reaching this check, and the default branch
        // throws.
        Preconditions2.checkState(drmSessionManager != null);

        return drmSessionManager;
    }

    /**
     * Registers the key on every call, then requests a license only when isKeyAvailable reports
     * false. Both branches return SUCCESS. Any exception, including one from registration or
     * manager creation, is reported as NO_RIGHTS.
     */
    public int acquireRightsForKey(final NativeMediaDRMKey key, NativeMediaDRMAcquireRightsResponse response) {
        int errorCode;

        if(!isSupported(key.getDRMTechnology())){
            return CustodianError.INVALID_STATE.getErrorCode();
        }

        try {
            final DRMSessionManager drmSessionManager = getOrCreateDRMSessionManager(key.getDRMTechnology());
            final DRMSessionManager.KeyHolder keyHolder = convertToKeyHolder(key);
            drmSessionManager.registerKey(keyHolder);

            if(drmSessionManager.isKeyAvailable(keyHolder)) {
                errorCode = CustodianError.SUCCESS.getErrorCode();
            } else {
                drmSessionManager.acquireRights(keyHolder);
                errorCode = CustodianError.SUCCESS.getErrorCode();
            }

        } catch (Exception e) {
            Log.d(TAG, "Error occurred while acquiring rights for key: " + e.getMessage());
            errorCode = CustodianError.NO_RIGHTS.getErrorCode();
        }

        return errorCode;
    }

    /**
     * Picks the KeySystem from the technology. WIDEVINE and WIDEVINE_NATIVE map to
     * KeySystem.WIDEVINE. Every other value, for example PLAYREADY_NATIVE, maps to
     * KeySystem.PLAYREADY.
     */
    private DRMSessionManager.KeyHolder convertToKeyHolder(final NativeMediaDRMKey key) {
        return new DRMSessionManager.KeyHolder(key.getKeyMaterial(), key.getURL(),
                key.getDRMTechnology() == DRMTechnology.WIDEVINE || key.getDRMTechnology() == DRMTechnology.WIDEVINE_NATIVE ?
                        KeySystem.WIDEVINE : KeySystem.PLAYREADY);
    }

    /**
     * The nested try keeps the error codes apart. A CustodianException from deleteRights keeps its
     * own error. Any other exception from deleteRights, and any exception from creating the
     * manager, falls to the outer catch and becomes GENERAL_DRM_ERROR.
     */
    public int deleteRightsForKey(final NativeMediaDRMKey key) {
        CustodianError result;

        if(!isSupported(key.getDRMTechnology())){
            result = CustodianError.INVALID_STATE;
        } else {
            try {

                final DRMSessionManager drmSessionManager = getOrCreateDRMSessionManager(key.getDRMTechnology());

                try {
                    drmSessionManager.deleteRights(convertToKeyHolder(key));
                    result = CustodianError.SUCCESS;
                } catch (CustodianException e) {
                    Log.d(TAG, "Error while deleting rights with session manager: " + e.getMessage());
                    result = e.getCustodianError();
                }
            } catch (Exception e) {
                Log.d(TAG, "Error occurred while deleting rights for key: " + e.getMessage());
                result = CustodianError.GENERAL_DRM_ERROR;
            }
        }

        return result.getErrorCode();
    }

    /**
     * Starts from NO_RIGHTS for both the returned code and the output status. It upgrades both
     * only when the manager reports RightsStatus.VALID. Exceptions from the manager are not caught
     * here and reach the caller.
     */
    public int getContentInfo(final NativeMediaDRMKey key, NativeContentInfo nativeContentInfo) {
        CustodianError result = CustodianError.NO_RIGHTS;

        // The status crosses to native code as an enum ordinal, so reordering the RightsStatus
        // constants changes the numbers the native side reads.
        nativeContentInfo._rightsStatus = RightsStatus.NO_RIGHTS.ordinal();

        Log.d(TAG, "Evaluating rights for " + key.getDRMTechnology());

        if(!isSupported(key.getDRMTechnology())) {
            Log.d(TAG, key.getDRMTechnology() + " is not supported");

            result = CustodianError.INVALID_STATE;
        } else {
            final DRMSessionManager drmSessionManager = getOrCreateDRMSessionManager(key.getDRMTechnology());
            final DRMSessionManager.KeyHolder keyHolder = convertToKeyHolder(key);
            drmSessionManager.registerKey(keyHolder);

            final ContentInfo contentInfo = drmSessionManager.getContentInfo(keyHolder);

            Log.d(TAG, "Retrieved DRM content info: " + contentInfo);

            final boolean hasViewRights = contentInfo.mRightsStatus == RightsStatus.VALID;

            if(hasViewRights) {
                result = CustodianError.SUCCESS;
                nativeContentInfo._rightsStatus = RightsStatus.VALID.ordinal();
                // A null end time is written as 0; otherwise the value comes from getTime().
                nativeContentInfo._rightsEndTime = contentInfo.mRightsEndTime == null ? 0 : contentInfo.mRightsEndTime.getTime();
            }

            Log.d(TAG, "Retrieved rights for " + key.getDRMTechnology() +" : " + result);
        }

        return result.getErrorCode();
    }

    /**
     * Only the two native technologies can pass, and only when the capabilities map contains them.
     * For example, WIDEVINE is always rejected even if it is a key in the map.
     */
    private boolean isSupported(final DRMTechnology drmTechnology) {
        switch (drmTechnology) {
            case WIDEVINE_NATIVE:
            case PLAYREADY_NATIVE:
                return _drmCapabilities.containsKey(drmTechnology);
            default:
                return false;
        }
    }

    public void setEntitlementOptions(EntitlementOptions entitlementOptions) {
    }

    /**
     * Releases each manager that was created or injected; a manager that was never created is
     * skipped.
     */
    public void release() {
        if(_playReadyDRMSessionManager != null) {
            _playReadyDRMSessionManager.release();
        }

        if(_widevineDRMSessionManager != null) {
            _widevineDRMSessionManager.release();
        }
    }

    public void ensureProvisioning(DRMTechnology drmTechnology) {

    }
}
