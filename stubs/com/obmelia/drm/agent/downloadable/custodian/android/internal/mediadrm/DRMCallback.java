// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): sends a MediaDrm key request to the licence transport and returns the answer.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.mediadrm;

import com.obmelia.drm.agent.downloadable.custodian.android.internal.KeySystem;

public interface DRMCallback {
    byte[] executeKeyRequest(KeySystem keySystem, String url, byte[] request);
}
