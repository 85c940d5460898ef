// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): asks for the MediaDrm session of a technology.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

public class NativeMediaDRMRetrieveSessionRequest extends BaseMediaDRMRequest {
}
