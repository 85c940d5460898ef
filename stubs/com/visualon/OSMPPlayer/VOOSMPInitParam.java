// Stand-in for the VisualOn OSMP SDK (com.visualon.OSMPPlayer.VOOSMPInitParam): player init parameters.
package com.visualon.OSMPPlayer;

public class VOOSMPInitParam {
    private String mLibraryPath;
    private Object mContext;

    public void setLibraryPath(String libraryPath) { mLibraryPath = libraryPath; }

    public String getLibraryPath() { return mLibraryPath; }

    public void setContext(Object context) { mContext = context; }

    public Object getContext() { return mContext; }
}
