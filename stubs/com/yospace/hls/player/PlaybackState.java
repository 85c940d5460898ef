// Stand-in for the YoSpace ad SDK (com.yospace.hls.player.PlaybackState): player states reported to a session.
package com.yospace.hls.player;

public enum PlaybackState {
    PLAYING, PAUSED, STOPPED, BUFFERING_START, BUFFERING_END, PLAYHEAD_UPDATE
}
