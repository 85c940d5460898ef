// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): carries a MediaDrm session id back to the native core.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

public class NativeMediaDRMRetrieveSessionResponse {
    public byte[] _mediaDRMSessionId;
}
