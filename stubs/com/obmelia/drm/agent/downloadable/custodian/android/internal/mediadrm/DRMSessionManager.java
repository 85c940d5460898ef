// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): one MediaDrm session and the keys it holds.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.mediadrm;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.KeySystem;

public interface DRMSessionManager {

    byte[] getSessionId();

    void registerKey(KeyHolder key);

    boolean isKeyAvailable(KeyHolder key);

    void acquireRights(KeyHolder key);

    void deleteRights(KeyHolder key);

    ContentInfo getContentInfo(KeyHolder key);

    void release();

    final class KeyHolder {
        public final byte[] keyMaterial;
        public final String url;
        public final KeySystem keySystem;

        public KeyHolder(byte[] keyMaterial, String url, KeySystem keySystem) {
            this.keyMaterial = keyMaterial;
            this.url = url;
            this.keySystem = keySystem;
        }
    }
}
