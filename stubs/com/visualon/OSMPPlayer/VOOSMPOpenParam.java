// Stand-in for the VisualOn OSMP SDK (com.visualon.OSMPPlayer.VOOSMPOpenParam): source open parameters.
package com.visualon.OSMPPlayer;

public class VOOSMPOpenParam {
    private int mDecoderType;
    private VOOSMPDrmLicenseManager mDrmLicenseManager;

    public void setDecoderType(int decoderType) { mDecoderType = decoderType; }

    public int getDecoderType() { return mDecoderType; }

    public void setDrmLicenseManager(VOOSMPDrmLicenseManager manager) { mDrmLicenseManager = manager; }

    public VOOSMPDrmLicenseManager getDrmLicenseManager() { return mDrmLicenseManager; }
}
