// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): severity of diagnostic messages; the native core receives the ordinal.
package com.obmelia.drm.agent.downloadable.custodian.android;

public enum LogLevel {
    NONE,
    ERROR,
    WARNING,
    INFO,
    DEBUG
}
