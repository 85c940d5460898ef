// Stand-in for the VisualOn OSMP SDK (com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderInitParam): downloader init parameters.
package com.visualon.VOOSMPStreamingDownloader;

public class VOOSMPStreamingDownloaderInitParam {
    private Object mContext;
    private String mLibraryPath;

    public void setContext(Object context) { mContext = context; }

    public Object getContext() { return mContext; }

    public void setLibraryPath(String libraryPath) { mLibraryPath = libraryPath; }

    public String getLibraryPath() { return mLibraryPath; }
}
