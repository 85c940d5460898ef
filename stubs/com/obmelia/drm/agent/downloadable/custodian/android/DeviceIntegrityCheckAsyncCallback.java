// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): told the result of an asynchronous device integrity check.
package com.obmelia.drm.agent.downloadable.custodian.android;

public interface DeviceIntegrityCheckAsyncCallback {
    void deviceIntegrityCheckComplete(DeviceIntegrityCheckResult result);
}
