// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): receives the agent's diagnostic messages.
package com.obmelia.drm.agent.downloadable.custodian.android;

public interface LogCallback {
    void log(LogLevel level, String message);
}
