// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): version data filled by the native core.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

public class NativeVersionInfo {
    public String version;
    public String buildNumber;
    public String buildDate;
}
