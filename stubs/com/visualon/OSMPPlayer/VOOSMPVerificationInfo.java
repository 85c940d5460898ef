// Stand-in for the VisualOn OSMP SDK (com.visualon.OSMPPlayer.VOOSMPVerificationInfo): DRM verification data.
package com.visualon.OSMPPlayer;

public class VOOSMPVerificationInfo {
    private int mDataFlag;

    public void setDataFlag(int dataFlag) { mDataFlag = dataFlag; }

    public int getDataFlag() { return mDataFlag; }
}
