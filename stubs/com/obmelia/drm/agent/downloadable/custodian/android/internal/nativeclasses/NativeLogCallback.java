// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): log sink handed to the native core.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.LogCallbackBridge;

public class NativeLogCallback {
    private final LogCallbackBridge _bridge;

    public NativeLogCallback(LogCallbackBridge bridge) {
        _bridge = bridge;
    }

    public void log(int level, String message) {
        _bridge.log(level, message);
    }
}
