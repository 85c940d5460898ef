// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): packs an RGB colour into one int.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.videomark;

public final class RgbColor {
    private RgbColor() {
    }

    public static int pack(int r, int g, int b) {
        return ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
    }
}
