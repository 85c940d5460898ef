// Stand-in for the VisualOn OSMP SDK (com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderProgressInfo): download progress in ms.
package com.visualon.VOOSMPStreamingDownloader;

public class VOOSMPStreamingDownloaderProgressInfo {
    private final long mDownloaded;
    private final long mTotal;

    public VOOSMPStreamingDownloaderProgressInfo(long downloaded, long total) {
        mDownloaded = downloaded;
        mTotal = total;
    }

    public long getDownloadedStreamDuration() { return mDownloaded; }

    public long getTotalStreamDuration() { return mTotal; }
}
