/*
 * Links a VisualOn player to Conviva monitoring by installing itself as the player's event
 * listener. It turns player events and a periodic status poll into PlayerStateManager calls, then
 * passes each event on to the listener that was there before. Buffering, seek and render flags are
 * shared between the event handler and updatePlayingStatus, which combines them into one player
 * state. cleanup gives the player back its original listener and cancels the poll timer.
 */
package com.sytafen.go.controllers;

import com.conviva.api.Client;
import com.conviva.api.ConvivaException;
import com.conviva.api.player.IClientMeasureInterface;
import com.conviva.api.player.IPlayerInterface;
import com.conviva.api.player.PlayerStateManager;
import com.conviva.api.system.ICancelTimer;
import com.conviva.platforms.android.AndroidNetworkUtils;
import com.conviva.platforms.android.AndroidTimerInterface;
import com.conviva.utils.TLog;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOOSMPType;
import com.visualon.OSMPPlayerImpl.VOCommonPlayerImpl;

public class NewPackageCVVisualOnImplInterface implements IPlayerInterface, IClientMeasureInterface, VOCommonPlayerListener {
  private String LOG_TAG = "CVVisualOnImplInterface";
  public static final String version = "2.122.0.32953";

  /**
   * Set while the original listener runs. Any event that re-enters during that call is neither
   * handled nor forwarded and just returns ERR_NONE.
   */
  private boolean _inListener = false;
  private boolean _videoBuffering = false;
  private boolean isVideoRendered = false;
  private boolean _audioBuffering = false;
  /**
   * Set when a seek starts and cleared when it ends. While it is set, new downloads mark audio as
   * buffering.
   */
  private boolean isBeingSeeked = false;
  /**
   * -1 means the duration is still unknown; it is read when the first video frame renders.
   */
  private int _durationMs = -1;

  private VOCommonPlayerListener _iListenerOrig = null;
  private VOCommonPlayerImpl _streamer = null;
  private PlayerStateManager _mStateManager = null;

  private ICancelTimer mCancelTimer = null;

  /**
   * Timer task that re-evaluates the player state even when no player event arrives.
   */
  private Runnable _pollStreamerTask = new Runnable() {
    @Override
    public void run() {
      updatePlayingStatus();
    }
  };

  public NewPackageCVVisualOnImplInterface(VOCommonPlayerImpl osmpPlayer, PlayerStateManager psm,
      VOCommonPlayerListener origListener) {
    // With a null player or manager, nothing is attached: no timer and no listener. onVOEvent then
    // returns at once and getPHT returns -1.
    if (osmpPlayer == null || psm == null) {
      return;
    }
    _streamer = osmpPlayer;
    _mStateManager = psm;

    // Register our listener, tell player state manager which interface to use to
    // invoke
    // Conviva player API

    mCancelTimer = new AndroidTimerInterface().createTimer(_pollStreamerTask, 200, LOG_TAG);

    // Kept so events can be forwarded and so cleanup can reinstall it on the player.
    _iListenerOrig = origListener; // Save it

    _streamer.setOnEventListener(this);

    // Player State Manager provides set interface to client, setting parameters to
    // speed up play session analysis
    _mStateManager.setModuleNameAndVersion(this.getClass().getSimpleName(), version);
    _mStateManager.setPlayerVersion(_streamer.getVersion(VOOSMPType.VO_OSMP_MODULE_TYPE.VO_OSMP_MODULE_TYPE_SDK));
    _mStateManager.setPlayerType("VisualOn");

    // Needs to pass in ClientMeasureInterface in order to get signal strength,
    // frame rate, etc. etc.
    _mStateManager.setClientMeasureInterface(this);
  }

  private boolean isBuffering() {
    return _videoBuffering || _audioBuffering;
  }

  private void updatePlayingStatus() {
    final VOOSMPType.VO_OSMP_STATUS osmpState = _streamer.getPlayerStatus();

    // Until the first frame renders, video counts as buffering. Only VIDEO_STOP_BUFFER or
    // VIDEO_RENDER_START clear this flag again.
    if ((osmpState == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_INITIALIZING) || (!isVideoRendered)) {
      _videoBuffering = true;
    }

    PlayerStateManager.PlayerState playerState = PlayerStateManager.PlayerState.UNKNOWN;

    // Priority order is paused, then buffering, then playing. For example, the player paused while
    // audio buffers is reported as PAUSED.
    if (osmpState == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED) {
      playerState = PlayerStateManager.PlayerState.PAUSED;
    } else if (isBuffering()) {
      playerState = PlayerStateManager.PlayerState.BUFFERING;
    } else if (osmpState == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
      // After a STOPPED state from PLAY_COMPLETE, a player still showing PLAYING is reported as
      // UNKNOWN, not PLAYING.
      if (_mStateManager.getPlayerState() != PlayerStateManager.PlayerState.STOPPED) {
        playerState = PlayerStateManager.PlayerState.PLAYING;
      }
    } else {
      playerState = PlayerStateManager.PlayerState.UNKNOWN;
    }

    try {
      _mStateManager.setPlayerState(playerState);
    } catch (ConvivaException e) {
      TLog.i(LOG_TAG, "New status: "+playerState.toString());
    }
  }

  @Override
  public long getPHT() {
    if (_streamer != null) {
      return _streamer.getPosition();
    }
    return -1;
  }

  @Override
  public int getBufferLength() {
    if (_streamer != null) {
      return _streamer.getValidBufferDuration();
    }
    return -1;
  }

  @Override
  public double getSignalStrength() {
    return AndroidNetworkUtils.getSignalStrength();
  }

  @Override
  public int getFrameRate() {
    // TODO: Get change callbacks
    return 0;
  }

  @Override
  public VOOSMPType.VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID nID, int nParam1, int nParam2, Object pObject) {
    if (_inListener || _streamer == null) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    // Monitor connection errors.
    // Player Sm Api use when player transitions from a loading state to a playable
    // state.
    switch (nID) {
      case VO_OSMP_SRC_CB_OPEN_FINISHED:
        // Only this one nParam1 value on OPEN_FINISHED counts as a fatal error; any other open
        // result passes through.
        if (nParam1 == -2130706431) {
          try {
            _mStateManager.sendError(nID.toString(), Client.ErrorSeverity.FATAL);
          } catch (ConvivaException e) {
            TLog.i(LOG_TAG, "Error event: "+nID);
          }
        }
        break;
      case VO_OSMP_SRC_CB_CONNECTION_FAIL:
      case VO_OSMP_SRC_CB_CONNECTION_LOSS:
      case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
      case VO_OSMP_SRC_CB_CONNECTION_TIMEOUT:
      case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:
      case VO_OSMP_SRC_CB_DRM_FAIL:
      case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
      case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
      case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR:
      case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
        // Connection, download, DRM and parse failures are all reported as fatal, with the event
        // name as the message.
        try {
          _mStateManager.sendError(nID.toString(), Client.ErrorSeverity.FATAL);
        } catch (ConvivaException e) {
          TLog.i(LOG_TAG, "Error event: "+nID);
        }
        break;
      case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO:
        if (nParam1 == VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_BITRATE_CHANGE
            .getValue()) {
          try {
            // TODO: Verify this is bytes per second
            _mStateManager.setBitrateKbps(nParam2 / 1000);
          } catch (ConvivaException e) {
            TLog.i(LOG_TAG, "Bitrate change: "+nParam2 / 1000);
          }
        } else if (nParam1 == VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_BEGINDOWNLOAD
            .getValue()) {
          if (isBeingSeeked) {
            _audioBuffering = true;
          }
        }
        break;
      case VO_OSMP_CB_PLAY_COMPLETE:
        try {
          _mStateManager.setPlayerState(PlayerStateManager.PlayerState.STOPPED);
        } catch (ConvivaException e) {
          TLog.i(LOG_TAG, "New status: "+PlayerStateManager.PlayerState.STOPPED);
        }
        break;
      case VO_OSMP_SRC_CB_PD_BUFFERING_PERCENT:
        // Reports buffering directly, without changing the flags. For example, 40 gives BUFFERING,
        // while 100 sends nothing.
        if (nParam1 < 100) {
          try {
            _mStateManager.setPlayerState(PlayerStateManager.PlayerState.BUFFERING);
          } catch (ConvivaException e) {
            TLog.i(LOG_TAG, "New status: "+PlayerStateManager.PlayerState.BUFFERING);
          }
        }
        break;
      case VO_OSMP_CB_AUDIO_START_BUFFER:
        // Each buffer start or stop updates its flag, then recomputes the state at once instead of
        // waiting for the poll.
        _audioBuffering = true;
        updatePlayingStatus();
        break;
      case VO_OSMP_CB_AUDIO_STOP_BUFFER:
        _audioBuffering = false;
        updatePlayingStatus();
        break;
      case VO_OSMP_CB_VIDEO_START_BUFFER:
        _videoBuffering = true;
        updatePlayingStatus();
        break;
      case VO_OSMP_CB_VIDEO_STOP_BUFFER:
        _videoBuffering = false;
        updatePlayingStatus();
        break;
      case VO_OSMP_CB_SEEK_COMPLETE:
        if (_mStateManager != null) {
          try {
            // Flags are cleared before setPlayerSeekEnd, so the buffering caused by the seek ends
            // along with it.
            isBeingSeeked = false;
            _audioBuffering = false;
            _mStateManager.setPlayerSeekEnd();
          } catch (ConvivaException e) {
            e.printStackTrace();
          }
        }
        break;
      case VO_OSMP_SRC_CB_SEEK_COMPLETE:
        if (_mStateManager != null) {
          try {
            // The current position is cast to int for the seek-start report.
            _mStateManager.setPlayerSeekStart((int) getPHT());
            isBeingSeeked = true;
          } catch (ConvivaException e) {
            e.printStackTrace();
          }
        }
        break;
      case VO_OSMP_CB_VIDEO_RENDER_START:
        _videoBuffering = false;
        isVideoRendered = true;
        // Tried only while the duration is unknown or zero, so a 0 from the player is retried at
        // the next render start. Milliseconds become seconds by integer division, e.g. 125400
        // gives 125.
        if (_durationMs == -1 || _durationMs == 0) {
          _durationMs = (int) _streamer.getDuration();
          if (_durationMs > 0) {
            try {
              _mStateManager.setDuration(_durationMs / 1000);
            } catch (ConvivaException e) {
              TLog.i(LOG_TAG, "Duration: "+_durationMs);
            }
          }
        }
        updatePlayingStatus();
        break;
      case VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD:
        if (isBeingSeeked) {
          _audioBuffering = true;
        }
        break;
      case VO_OSMP_CB_VIDEO_SIZE_CHANGED:
        if (_mStateManager != null) {
          try {
            _mStateManager.setVideoWidth(nParam1);
            _mStateManager.setVideoHeight(nParam2);
          } catch (ConvivaException e) {
            e.printStackTrace();
          }
        }
        break;
      default:
        break;
    }

    // Forwarding happens after this class has handled the event, and the player receives the
    // original listener's return code. The finally block clears the guard even if that listener
    // throws.
    if (_iListenerOrig != null) {
      _inListener = true;
      try {
        return _iListenerOrig.onVOEvent(nID, nParam1, nParam2, pObject);
      } finally {
        _inListener = false;
      }
    }
    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
  }

  @Override
  public VOOSMPType.VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID nID, int nParam1, int nParam2, Object pObject) {
    // Sync events are only forwarded, never interpreted.
    if (_inListener)
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;

    if (_iListenerOrig != null) {
      _inListener = true;
      try {
        return _iListenerOrig.onVOSyncEvent(nID, nParam1, nParam2, pObject);
      } finally {
        _inListener = false;
      }
    }
    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
  }

  @Override
  public void cleanup() {
    // Clean up state
    if (_streamer != null) {
      // Runs only while a player is attached, so a second call does nothing. Afterwards getPHT and
      // getBufferLength return -1 and onVOEvent ignores every event.
      _streamer.setOnEventListener(_iListenerOrig);
      if (this.mCancelTimer != null)
        this.mCancelTimer.cancel();
      _iListenerOrig = null;
      _streamer = null;
    }
  }

}
