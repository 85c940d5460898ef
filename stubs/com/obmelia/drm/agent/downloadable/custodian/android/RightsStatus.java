// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): rights state of the current content; the native core reports it as an ordinal.
package com.obmelia.drm.agent.downloadable.custodian.android;

public enum RightsStatus {
    VALID,
    EXPIRED,
    NOT_YET_VALID,
    NO_RIGHTS
}
