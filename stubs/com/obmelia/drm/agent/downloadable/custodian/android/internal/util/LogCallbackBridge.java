// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): passes native log lines to the application's LogCallback until released.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.util;

import com.obmelia.drm.agent.downloadable.custodian.android.LogCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.LogLevel;

public final class LogCallbackBridge {
    private volatile LogCallback logCallback;

    public LogCallbackBridge(LogCallback logCallback) {
        this.logCallback = logCallback;
    }

    public void setLogCallback(LogCallback logCallback) {
        this.logCallback = logCallback;
    }

    public void log(int level, String message) {
        LogCallback callback = logCallback;
        if (callback != null && level >= 0 && level < LogLevel.values().length) {
            callback.log(LogLevel.values()[level], message);
        }
    }

    public void release() {
        logCallback = null;
    }
}
