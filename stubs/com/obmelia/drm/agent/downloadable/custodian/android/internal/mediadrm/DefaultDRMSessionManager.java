// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): keeps the keys of one session; a key is valid once the licence transport has answered its request.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.mediadrm;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.DRMCapabilities;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DefaultDRMSessionManager implements DRMSessionManager {

    public interface DRMSessionEventListener {
        void onDrmKeysLoaded();

        void onDrmSessionManagerError(Exception e);
    }

    private final DRMCapabilities capabilities;
    private final PersistentSessionStore store;
    private final DRMCallback callback;
    private final byte[] sessionId = new byte[16];
    private final Map<String, RightsStatus> keys = new HashMap<>();

    public DefaultDRMSessionManager(DRMCapabilities capabilities, PersistentSessionStore store, DRMCallback callback) {
        this.capabilities = capabilities;
        this.store = store;
        this.callback = callback;
        new SecureRandom().nextBytes(sessionId);
    }

    private static String id(KeyHolder key) {
        return Arrays.toString(key.keyMaterial) + "|" + key.url;
    }

    @Override
    public byte[] getSessionId() {
        return sessionId;
    }

    @Override
    public synchronized void registerKey(KeyHolder key) {
        if (!keys.containsKey(id(key))) {
            keys.put(id(key), RightsStatus.NO_RIGHTS);
        }
    }

    @Override
    public synchronized boolean isKeyAvailable(KeyHolder key) {
        return keys.get(id(key)) == RightsStatus.VALID;
    }

    /** Throws the transport's CustodianException when the licence is refused. */
    @Override
    public void acquireRights(KeyHolder key) {
        callback.executeKeyRequest(key.keySystem, key.url, key.keyMaterial);
        synchronized (this) {
            keys.put(id(key), RightsStatus.VALID);
        }
    }

    @Override
    public synchronized void deleteRights(KeyHolder key) {
        keys.put(id(key), RightsStatus.NO_RIGHTS);
    }

    @Override
    public synchronized ContentInfo getContentInfo(KeyHolder key) {
        ContentInfo info = new ContentInfo();
        info.mLicenseAcquisitionURL = key.url;
        info.mRightsStatus = keys.containsKey(id(key)) ? keys.get(id(key)) : RightsStatus.NO_RIGHTS;
        return info;
    }

    @Override
    public synchronized void release() {
        keys.clear();
    }
}
