// Stand-in for the Conviva 2.x Android SDK (not served by any registry): holds the reported player state and values.
package com.conviva.api.player;

import com.conviva.api.Client;
import com.conviva.api.ConvivaException;

public class PlayerStateManager {

    public enum PlayerState { STOPPED, PLAYING, BUFFERING, PAUSED, NOT_MONITORED, UNKNOWN }

    private PlayerState playerState = PlayerState.UNKNOWN;
    private IClientMeasureInterface clientMeasureInterface;
    private int bitrateKbps = -1;
    private int duration = -1;

    public PlayerState getPlayerState() {
        return playerState;
    }

    public void setPlayerState(PlayerState state) throws ConvivaException {
        playerState = state;
    }

    /**
     * This setter does nothing here, and neither do sendError, the seek calls or the video-size
     * setters; the real manager passes such values on to the monitored session.
     */
    public void setModuleNameAndVersion(String name, String version) {
    }

    public void setPlayerVersion(String version) {
    }

    public void setPlayerType(String type) {
    }

    public void setClientMeasureInterface(IClientMeasureInterface measureInterface) {
        clientMeasureInterface = measureInterface;
    }

    public void sendError(String message, Client.ErrorSeverity severity) throws ConvivaException {
    }

    public void setBitrateKbps(int kbps) throws ConvivaException {
        bitrateKbps = kbps;
    }

    public void setDuration(int seconds) throws ConvivaException {
        duration = seconds;
    }

    public void setPlayerSeekStart(int position) throws ConvivaException {
    }

    public void setPlayerSeekEnd() throws ConvivaException {
    }

    public void setVideoWidth(int width) throws ConvivaException {
    }

    public void setVideoHeight(int height) throws ConvivaException {
    }
}
