// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): answer of a MediaDrm rights acquisition (the status is the return code).
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

public class NativeMediaDRMAcquireRightsResponse {
}
