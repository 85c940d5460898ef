// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): rights data as the native core reports it (times in seconds, status as a RightsStatus ordinal).
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

public class NativeContentInfo {
    public String _licenseAcquisitionURL;
    public int _rightsStatus;
    public long _rightsStartTime;
    public long _rightsEndTime;
    public int _expirationInterval;
    public boolean _rightsExpireAfterFirstUse;
}
