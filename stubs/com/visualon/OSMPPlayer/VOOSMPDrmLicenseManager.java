// Stand-in for the VisualOn OSMP SDK (com.visualon.OSMPPlayer.VOOSMPDrmLicenseManager): DRM plug-in hook given with the open parameters.
package com.visualon.OSMPPlayer;

import java.util.HashMap;
import java.util.LinkedList;

public interface VOOSMPDrmLicenseManager {
    void addPreference(HashMap hashMap);

    LinkedList<HashMap> getPreference();

    long getContext();

    String getVenderID();
}
