// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): base of the MediaDrm requests of the native core; initialized with a DRMTechnology ordinal.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;

public class BaseMediaDRMRequest {
    private DRMTechnology _drmTechnology;

    public void initialize(final int drmTechnology) {
        _drmTechnology = DRMTechnology.values()[drmTechnology];
    }

    public DRMTechnology getDRMTechnology() {
        return _drmTechnology;
    }
}
