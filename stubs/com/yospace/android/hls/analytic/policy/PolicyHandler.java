// Stand-in for the YoSpace ad SDK (com.yospace.android.hls.analytic.policy.PolicyHandler): the app's rules for player actions around ads.
package com.yospace.android.hls.analytic.policy;

import com.yospace.android.hls.analytic.Session;
import com.yospace.android.hls.analytic.advert.AdBreak;

import java.util.List;

public interface PolicyHandler {
    boolean canPause(long position, List<AdBreak> list);

    boolean canRewind(long position, List<AdBreak> list);

    int canSkip(long position, List<AdBreak> list, long duration);

    boolean canSeek(long position, List<AdBreak> list);

    long willSeekTo(long position, List<AdBreak> list);

    boolean canClickThrough(String url, long position, List<AdBreak> list);

    boolean canCollapseCreative(long position, List<AdBreak> list);

    boolean canExitFullScreen(long position, List<AdBreak> list);

    boolean canExpandCreative(long position, List<AdBreak> list);

    boolean canGoFullScreen(long position, List<AdBreak> list);

    boolean canMute(long position, List<AdBreak> list);

    boolean canStart(long position, List<AdBreak> list);

    boolean canStop(long position, List<AdBreak> list);

    void setPlaybackMode(Session.PlaybackMode playbackMode);
}
