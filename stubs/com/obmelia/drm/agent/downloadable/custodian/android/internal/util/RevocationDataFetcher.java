// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): downloads PlayReady revocation data.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.util;

public final class RevocationDataFetcher {
    private RevocationDataFetcher() {
    }

    public static byte[] fetch(String url) {
        return SecureClockFetcher.exchange("GET", url, null);
    }
}
