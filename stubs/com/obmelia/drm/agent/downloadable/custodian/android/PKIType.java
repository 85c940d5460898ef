// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): kinds of PKI material given at initialization.
package com.obmelia.drm.agent.downloadable.custodian.android;

public enum PKIType {
    PLAYREADY_MODEL_PRIVATE_KEY,
    PLAYREADY_MODEL_CERTIFICATE,
    WIDEVINE_KEY_BOX
}
