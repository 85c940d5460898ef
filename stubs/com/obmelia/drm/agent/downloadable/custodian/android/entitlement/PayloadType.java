// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): kinds of standalone entitlement payloads; the native core receives the ordinal.
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

public enum PayloadType {
    PLAYREADY_WEB_INITIATOR
}
