// Stand-in for the VisualOn OSMP SDK (com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection): video/audio/subtitle track listing and selection.
package com.visualon.OSMPPlayer;

public interface VOCommonPlayerAssetSelection {

    interface VOOSMPAssetProperty {
        int getPropertyCount();

        String getKey(int index);

        Object getValue(int index);
    }

    interface VOOSMPAssetIndex {
        int getVideoIndex();

        int getAudioIndex();

        int getSubtitleIndex();
    }

    int getVideoCount();

    int getAudioCount();

    int getSubtitleCount();

    boolean isVideoAvailable(int index);

    boolean isAudioAvailable(int index);

    boolean isSubtitleAvailable(int index);

    VOOSMPAssetProperty getVideoProperty(int index);

    VOOSMPAssetProperty getAudioProperty(int index);

    VOOSMPAssetProperty getSubtitleProperty(int index);

    VOOSMPAssetIndex getPlayingAsset();

    VOOSMPAssetIndex getCurrentSelection();

    VOOSMPType.VO_OSMP_RETURN_CODE selectVideo(int index);

    VOOSMPType.VO_OSMP_RETURN_CODE selectAudio(int index);

    VOOSMPType.VO_OSMP_RETURN_CODE selectSubtitle(int index);

    VOOSMPType.VO_OSMP_RETURN_CODE commitSelection();

    VOOSMPType.VO_OSMP_RETURN_CODE clearSelection();

    VOOSMPType.VO_OSMP_RETURN_CODE setPreferredAudioLanguage(String[] iso639CodeList);

    VOOSMPType.VO_OSMP_RETURN_CODE setPreferredSubtitleLanguage(String[] iso639CodeList);
}
