// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): the DRM technologies; the native core receives them as ordinals.
package com.obmelia.drm.agent.downloadable.custodian.android;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum DRMTechnology {
    PLAYREADY,
    WIDEVINE,
    WIDEVINE_NATIVE,
    PLAYREADY_NATIVE,
    HLS_AES_128_CBC;

    public static final List<DRMTechnology> ALL_AVAILABLE_DRM_TECHNOLOGIES =
            Collections.unmodifiableList(Arrays.asList(values()));
}
