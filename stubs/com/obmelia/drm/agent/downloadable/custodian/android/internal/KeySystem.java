// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): the MediaDrm key systems.
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

public enum KeySystem {
    WIDEVINE,
    PLAYREADY
}
