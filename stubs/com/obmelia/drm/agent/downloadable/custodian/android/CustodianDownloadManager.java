// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): the DRM-aware offline downloader. Its DRM side
// is the SDK's CustodianContextDelegate; the download engine underneath is VisualOn's streaming downloader.
package com.obmelia.drm.agent.downloadable.custodian.android;

import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianContextDelegate;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloader;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderImpl;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderOpenParam;

import java.util.List;
import java.util.concurrent.Future;

public interface CustodianDownloadManager extends Custodian.CustodianComponent, VOOSMPStreamingDownloader {

    List<DRMTechnology> setDRMTechnologyPreference(List<DRMTechnology> technologies);

    void addEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate);

    void setEntitlementOptions(EntitlementOptions options);

    ContentInfo getContentInfo();

    Future<AcquireRightsAsyncCallback.AcquireRightsAsyncResult> acquireRightsAsync(AcquireRightsAsyncCallback callback);

    Future<DeleteRightsAsyncCallback.DeleteRightsAsyncResult> deleteRightsAsync(DeleteRightsAsyncCallback callback);

    /** The VisualOn downloader with the agent's context opened around each download, as CustodianPlayerImpl does for playback. */
    final class Impl extends VOOSMPStreamingDownloaderImpl implements CustodianDownloadManager {
        private final CustodianContextDelegate contextDelegate;

        private Impl(CustodianContextDelegate contextDelegate) {
            this.contextDelegate = contextDelegate;
            contextDelegate.setCustodianComponent(this);
        }

        static CustodianDownloadManager create(CustodianContextDelegate contextDelegate) {
            return new Impl(contextDelegate);
        }

        @Override
        public VO_OSMP_RETURN_CODE open(String url, int flag, String localDir, VOOSMPStreamingDownloaderOpenParam param) {
            contextDelegate.open();
            return super.open(url, flag, localDir, param);
        }

        @Override
        public VO_OSMP_RETURN_CODE close() {
            try {
                return super.close();
            } finally {
                contextDelegate.close();
            }
        }

        @Override
        public VO_OSMP_RETURN_CODE destroy() {
            try {
                return super.destroy();
            } finally {
                contextDelegate.destroy();
            }
        }

        @Override
        public List<DRMTechnology> setDRMTechnologyPreference(List<DRMTechnology> technologies) {
            return contextDelegate.setDRMTechnologies(technologies);
        }

        @Override
        public void addEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate) {
            contextDelegate.addEntitlementHandoffDelegate(delegate);
        }

        @Override
        public void setEntitlementOptions(EntitlementOptions options) {
            contextDelegate.setEntitlementOptions(options);
        }

        @Override
        public ContentInfo getContentInfo() {
            return contextDelegate.getContentInfo();
        }

        @Override
        public Future<AcquireRightsAsyncCallback.AcquireRightsAsyncResult> acquireRightsAsync(AcquireRightsAsyncCallback callback) {
            return contextDelegate.acquireRightsAsync(callback);
        }

        @Override
        public Future<DeleteRightsAsyncCallback.DeleteRightsAsyncResult> deleteRightsAsync(DeleteRightsAsyncCallback callback) {
            return contextDelegate.deleteRightsAsync(callback);
        }
    }
}
