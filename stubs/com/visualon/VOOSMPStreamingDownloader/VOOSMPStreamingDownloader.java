// Stand-in for the VisualOn OSMP SDK (com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloader): the offline stream downloader interface.
package com.visualon.VOOSMPStreamingDownloader;

import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPVerificationInfo;

public interface VOOSMPStreamingDownloader extends VOCommonPlayerAssetSelection {

    VO_OSMP_RETURN_CODE init(VOOSMPStreamingDownloaderListener listener, VOOSMPStreamingDownloaderInitParam param);

    VO_OSMP_RETURN_CODE open(String url, int flag, String localDir, VOOSMPStreamingDownloaderOpenParam param);

    VO_OSMP_RETURN_CODE close();

    VO_OSMP_RETURN_CODE start();

    VO_OSMP_RETURN_CODE stop();

    VO_OSMP_RETURN_CODE pause();

    VO_OSMP_RETURN_CODE resume();

    VO_OSMP_RETURN_CODE destroy();

    VOOSMPStreamingDownloaderProgressInfo getDuration();

    VO_OSMP_RETURN_CODE deleteContent(String url);

    VO_OSMP_RETURN_CODE setDRMLibrary(String libName, String apiName);

    VO_OSMP_RETURN_CODE setDRMVerificationInfo(VOOSMPVerificationInfo info);
}
