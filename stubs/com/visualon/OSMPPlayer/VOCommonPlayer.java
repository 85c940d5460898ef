// Stand-in for the VisualOn OSMP SDK (com.visualon.OSMPPlayer.VOCommonPlayer): the player interface the app drives.
package com.visualon.OSMPPlayer;

import android.graphics.Rect;
import android.view.View;

public interface VOCommonPlayer extends VOCommonPlayerAssetSelection {

    VOOSMPType.VO_OSMP_RETURN_CODE init(VOOSMPType.VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param);

    VOOSMPType.VO_OSMP_RETURN_CODE setPreference(VOOSMPType.VO_OSMP_PREFERENCE preference);

    VOOSMPType.VO_OSMP_RETURN_CODE enableVOAdaptivePlayback(boolean enable);

    VOOSMPType.VO_OSMP_RETURN_CODE addConfiguration(String json);

    VOOSMPType.VO_OSMP_RETURN_CODE enableFullScreen(boolean enable);

    VOOSMPType.VO_OSMP_RETURN_CODE setLicenseContent(byte[] data);

    VOOSMPType.VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String path);

    VOOSMPType.VO_OSMP_RETURN_CODE setBitrateThreshold(int upper, int lower);

    VOOSMPType.VO_OSMP_RETURN_CODE setDRMLibrary(String libName, String apiName);

    VOOSMPType.VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener);

    VOOSMPType.VO_OSMP_RETURN_CODE open(String url, VOOSMPType.VO_OSMP_SRC_FLAG flag, VOOSMPType.VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param);

    VOOSMPType.VO_OSMP_RETURN_CODE start();

    VOOSMPType.VO_OSMP_RETURN_CODE pause();

    VOOSMPType.VO_OSMP_RETURN_CODE stop();

    VOOSMPType.VO_OSMP_RETURN_CODE close();

    VOOSMPType.VO_OSMP_RETURN_CODE destroy();

    boolean canBePaused();

    long getPosition();

    void setPosition(long position);

    long getMinPosition();

    long getMaxPosition();

    long getDuration();

    boolean isLiveStreaming();

    int getValidBufferDuration();

    VOOSMPType.VO_OSMP_STATUS getPlayerStatus();

    VOOSMPType.VO_OSMP_STATE getPlayerState();

    String getVersion(VOOSMPType.VO_OSMP_MODULE_TYPE module);

    VOOSMPType.VO_OSMP_RETURN_CODE setView(View view);

    VOOSMPType.VO_OSMP_RETURN_CODE redrawVideo();

    VOOSMPType.VO_OSMP_RETURN_CODE setZoomMode(VOOSMPType.VO_OSMP_ZOOM_MODE mode, Rect rect);

    VOOSMPType.VO_OSMP_RETURN_CODE enableSubtitle(boolean enable);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitlePath(String path);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleBoundingBox(int top, int left, int bottom, int right);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleWindowBackgroundOpacity(int opacity);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontBackgroundOpacity(int opacity);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontEdgeColor(int color);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontEdgeType(int type);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontEdgeOpacity(int opacity);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleGravity(VOOSMPType.VO_OSMP_HORIZONTAL horizontal, VOOSMPType.VO_OSMP_VERTICAL vertical);

    VOOSMPType.VO_OSMP_RETURN_CODE enableSubtitleAutoAdjustment(boolean enable);
}
