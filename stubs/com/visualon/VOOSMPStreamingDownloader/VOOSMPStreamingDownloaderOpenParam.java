// Stand-in for the VisualOn OSMP SDK (com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderOpenParam): downloader open parameters.
package com.visualon.VOOSMPStreamingDownloader;

public class VOOSMPStreamingDownloaderOpenParam {
    private String mDownloadDir;

    public void setDownloadDir(String downloadDir) { mDownloadDir = downloadDir; }

    public String getDownloadDir() { return mDownloadDir; }
}
