/*
 * Connects a VisualOn player to a Conviva PlayerStateManager so the manager sees playback state,
 * errors, seeks, size, bitrate and duration. The constructor uses reflection to find the listener
 * the player already has, then installs this object in its place and gives the manager its player
 * details. Each player event updates shared buffering and seek flags or reports directly to the
 * manager, then goes on to the captured listener. A timer and several events both call
 * updatePlayingStatus, which turns the player status and flags into one PlayerState. cleanup puts
 * the captured listener back and stops the timer.
 */
package com.conviva.playerinterface.visualon;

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

import java.lang.reflect.Field;

public class CVVisualOnImplInterface implements IPlayerInterface, IClientMeasureInterface, VOCommonPlayerListener {

    public static final String version = "2.122.0.32953";
    private String LOG_TAG = "CVVisualOnImplInterface";
    private VOCommonPlayerImpl _streamer = null;
    private PlayerStateManager _mStateManager = null;
    /**
     * True only while an event is being passed to the captured listener, so any event raised again
     * during that call is dropped instead of handled twice.
     */
    private boolean _inListener = false;
    private boolean _videoBuffering = false;
    private boolean isVideoRendered = false;
    private boolean _audioBuffering = false;
    private boolean isBeingSeeked = false;
    /**
     * -1 means the duration has not been read yet; it is only read again while it is -1 or 0.
     */
    private int _durationMs = -1;
    private VOCommonPlayerListener _iListenerOrig = null;
    private ICancelTimer mCancelTimer = null;
    private Runnable _pollStreamerTask = new Runnable() {
        public void run() {
            updatePlayingStatus();
        }
    };

    /**
     * If either argument is null the constructor returns at once, leaving _streamer null, so no
     * timer exists, events are ignored and the getters return -1.
     */
    public CVVisualOnImplInterface(VOCommonPlayerImpl iplayer, PlayerStateManager stateManager) {
        if (iplayer == null) {
            return;
        }
        if (stateManager == null) {
            return;
        }
        _streamer = iplayer;
        _mStateManager = stateManager;
        AndroidTimerInterface atm = new AndroidTimerInterface();
        // This timer runs _pollStreamerTask, and cleanup cancels it, so the state is refreshed
        // even when no event arrives.
        mCancelTimer = atm.createTimer(_pollStreamerTask, 200, "CVVisualOnImplInterface");

        //-- Need to obtain the original Listener first
        try {
            // This looks for a field of VOCommonPlayerImpl whose type is VOCommonPlayerJavaImpl
            // and reads the first field of type VOCommonPlayerListener inside that object.
            for (Field f: VOCommonPlayerImpl.class.getDeclaredFields() ) {
                Class type = f.getType();
                try {
                    Class cls = Class.forName("com.visualon.OSMPPlayerImpl.VOCommonPlayerJavaImpl");
                    if (cls.equals(type)) {
                        //Get the Listener
                        for (Field f_l:  cls.getDeclaredFields()) {
                            if (VOCommonPlayerListener.class.equals(f_l.getType())) {
                                f.setAccessible(true);
                                Object obj =  f.get(_streamer);
                                f_l.setAccessible(true);
                                _iListenerOrig = (VOCommonPlayerListener)f_l.get(obj);
                                break;
                            }
                        }
                        break;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    if (VOCommonPlayerListener.class.equals(type)) {
                        f.setAccessible(true);
                        _iListenerOrig = (VOCommonPlayerListener)f.get(_streamer);
                        break;
                    }

                }

            }
        } catch (Exception e) {
            // On any reflection failure _iListenerOrig stays null and events are handled here
            // without being passed on.
            TLog.i("@@@VOCommonPlayerListener", e.toString());
        }

        //--Register the VOCommonPlayerListener
        _streamer.setOnEventListener(this);

        //-- Set some names/strings for reference
        _mStateManager.setModuleNameAndVersion(getClass().getSimpleName(), CVVisualOnImplInterface.version);
        VOOSMPType.VO_OSMP_MODULE_TYPE type = VOOSMPType.VO_OSMP_MODULE_TYPE.VO_OSMP_MODULE_TYPE_SDK;
        String name = _streamer.getVersion(type);
        _mStateManager.setPlayerVersion(name);
        _mStateManager.setPlayerType("VisualOn");

        // Lets the manager get getPHT, getBufferLength and getSignalStrength from this object.
        _mStateManager.setClientMeasureInterface(this);


    }

    private boolean isBuffering () {
        return _videoBuffering || _audioBuffering;
    }

    /**
     * Runs from the timer and from buffering and render events, so both paths go through the same
     * rules.
     */
    private void updatePlayingStatus() {
        VOOSMPType.VO_OSMP_STATUS status = _streamer.getPlayerStatus();

        // Until the first frame is rendered, or while the player is initializing, video counts as
        // buffering even if no buffer event came.
        if ((status == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_INITIALIZING) || (!isVideoRendered)) {
            _videoBuffering = true;
        }

        PlayerStateManager.PlayerState state = PlayerStateManager.PlayerState.UNKNOWN;

        // Paused wins over buffering, and buffering wins over playing. For example, a PLAYING
        // status while _audioBuffering is true reports BUFFERING.
        if (status == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED) {
            state = PlayerStateManager.PlayerState.PAUSED;
        } else if (isBuffering()) {
            state = PlayerStateManager.PlayerState.BUFFERING;
        } else if (status == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
            // Once the manager is STOPPED, a PLAYING status leaves the state UNKNOWN, so the stop
            // from play completion is not turned back into PLAYING.
            if (_mStateManager.getPlayerState() != PlayerStateManager.PlayerState.STOPPED)
                state = PlayerStateManager.PlayerState.PLAYING;
        } else {
            state = PlayerStateManager.PlayerState.UNKNOWN;
        }
        try {
            _mStateManager.setPlayerState(state);
        } catch (ConvivaException e) {
            TLog.i(LOG_TAG, "New status: " + state.toString());
        }
        return;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE onVOEvent( VO_OSMP_CB_EVENT_ID nID, int param1, int param2, Object param3) {
        // Returns without forwarding while the captured listener is running, and after cleanup or
        // a failed construction.
        if (_inListener || _streamer == null) {
            return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
        }

        switch (nID) {
            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR://	An Adaptive Streaming Playlist parsing related error occurs, data parameter will get new error code.
            case VO_OSMP_SRC_CB_CONNECTION_FAIL://	The connection error is caught.
            case VO_OSMP_SRC_CB_CONNECTION_LOSS://	The connection is lost, this can be indicator of streaming live casting finished.
            case VO_OSMP_SRC_CB_CONNECTION_REJECTED://	When streaming server rejects client's connection, for instance, wrong username or password, this error will be triggered.
            case VO_OSMP_SRC_CB_CONNECTION_TIMEOUT://	Connection between libplayer and streaming server timeout.
            case VO_OSMP_SRC_CB_DOWNLOAD_FAIL://	Libplayer fail to download the content of source.
            case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL://	DRM related AV output data error.
            case VO_OSMP_SRC_CB_DRM_FAIL://		DRM related error
            case VO_OSMP_SRC_CB_DRM_NOT_SECURE://	DRM internal error on checking secure DRM source type.
            case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR: {
                try {
                    // The event name is sent as the error text, and every listed failure is
                    // reported as fatal.
                    _mStateManager.sendError(nID.toString(), Client.ErrorSeverity.FATAL);
                } catch (ConvivaException e) {
                    TLog.i(LOG_TAG, "Error event: " + nID);
                }
                break;
            }
            case VO_OSMP_SRC_CB_OPEN_FINISHED: {
                // Opening the source finished with error code 0x81000001
                if (param1 == -2130706431) {
                    try {
                        _mStateManager.sendError(nID.toString(), Client.ErrorSeverity.FATAL);
                    } catch (ConvivaException e) {
                        TLog.i(LOG_TAG, "Error event: " + nID);
                    }
                }
                break;
            }
            case VO_OSMP_CB_VIDEO_RENDER_START: {
                _videoBuffering = false;
                isVideoRendered = true;
                // The duration is read only while it is unknown, on the first render. It is given
                // in milliseconds and is cut to whole seconds, so 125400 becomes 125.
                if (_durationMs == -1 || _durationMs == 0) {
                    _durationMs = (int) _streamer.getDuration();
                    if (_durationMs > 0) {
                        try {
                            _mStateManager.setDuration(_durationMs/1000);
                        } catch (ConvivaException e) {
                            TLog.i(LOG_TAG, "Duration: " + _durationMs);
                        }
                    }
                }
                updatePlayingStatus();
                break;
            }
            case VO_OSMP_SRC_CB_SEEK_COMPLETE: {
                if (_mStateManager != null)
                    try {
                        // Records the current position as the seek start and sets isBeingSeeked,
                        // which makes later download events count as buffering.
                        _mStateManager.setPlayerSeekStart((int) getPHT());
                        isBeingSeeked = true;
                    } catch (ConvivaException e) {
                        e.printStackTrace();
                    }
                break;
            } case VO_OSMP_CB_SEEK_COMPLETE: {
                if (_mStateManager != null) {
                    try {
                        // Both seek buffering markers are cleared here, so the next status update
                        // can leave BUFFERING.
                        isBeingSeeked = false;
                        _audioBuffering = false;
                        _mStateManager.setPlayerSeekEnd();
                    } catch (ConvivaException e) {
                        e.printStackTrace();
                    }
                }
                break;
            } case VO_OSMP_CB_AUDIO_START_BUFFER: {
                _audioBuffering = true;
                updatePlayingStatus();
                break;
            } case VO_OSMP_CB_VIDEO_START_BUFFER: {
                _videoBuffering = true;
                updatePlayingStatus();
                break;
            } case VO_OSMP_CB_AUDIO_STOP_BUFFER: {
                _audioBuffering = false;
                updatePlayingStatus();
                break;
            } case VO_OSMP_CB_VIDEO_STOP_BUFFER: {
                _videoBuffering = false;
                updatePlayingStatus();
                break;
            } case VO_OSMP_CB_VIDEO_SIZE_CHANGED://	Libplayer SDK video size changed. SDK notifies application new video size (width, height in pixel).
            {
                if (_mStateManager != null) {
                    try {
                        _mStateManager.setVideoWidth(param1);
                        _mStateManager.setVideoHeight(param2);
                    } catch (ConvivaException e) {
                        e.printStackTrace();
                    }
                }
                break;
            } case VO_OSMP_SRC_CB_PD_BUFFERING_PERCENT: {
                if (param1 < 100) {
                    try {
                        // A progress value below 100 sets BUFFERING straight away without touching
                        // the flags; the next updatePlayingStatus works out the state again from
                        // the flags.
                        _mStateManager.setPlayerState(PlayerStateManager.PlayerState.BUFFERING);
                    } catch (ConvivaException e) {
                        TLog.i(LOG_TAG, "New status: " + PlayerStateManager.PlayerState.BUFFERING);
                    }
                }
                break;
            } case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO://	Provide the real-time playing bitrate (value) when auto-bitrate changes.
            {
                if (param1 == VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_BITRATE_CHANGE.getValue()) {
                    try {
                        // Integer division turns the value into kbps, rounding down, so 2499999
                        // becomes 2499.
                        _mStateManager.setBitrateKbps(param2 / 1000);
                    } catch (ConvivaException e) {
                        TLog.i(LOG_TAG, "Bitrate change: " + param2 / 1000);
                    }
                } else if (param1 == VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_BEGINDOWNLOAD.getValue()) {
                    // During a seek, a chunk download starting counts as audio buffering until
                    // VO_OSMP_CB_SEEK_COMPLETE clears it.
                    if (isBeingSeeked == true)
                        _audioBuffering = true;
                }
                break;
            } case VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD: {
                if (isBeingSeeked == true)
                    _audioBuffering = true;
                break;
            } case VO_OSMP_CB_PLAY_COMPLETE://			Libplayer SDK media playback is completed
            {
                try {
                    // Sets STOPPED directly; updatePlayingStatus then stops reporting PLAYING for
                    // this session.
                    _mStateManager.setPlayerState(PlayerStateManager.PlayerState.STOPPED);
                } catch (ConvivaException e) {
                    TLog.i(LOG_TAG, "New status: " + PlayerStateManager.PlayerState.STOPPED);
                }
                break;
            }
            default: {
                break;
            }
        }

        // Every event, handled or not, is passed on, and the captured listener's return code is
        // given back to the player.
        if (_iListenerOrig != null) {
            _inListener = true;
            try {
                return _iListenerOrig.onVOEvent(nID, param1, param2, param3);
            }
            finally {
                // Resetting the flag in finally keeps event handling working even if the captured
                // listener throws.
                _inListener = false;
            }
        }
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID nID, int param1, int param2, Object param3) {
        // Sync events are not examined here; they are only passed on, under the same guard against
        // running twice.
        if (_inListener) {
            return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
        }
        if (_iListenerOrig != null) {
            _inListener = true;
            try {
                return _iListenerOrig.onVOSyncEvent(nID, param1, param2, param3);
            }
            finally {
                _inListener = false;
            }
        }
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public void cleanup() {
        if (_streamer != null) {
            // Puts back the listener found at construction, which can be null if reflection found
            // none.
            _streamer.setOnEventListener(_iListenerOrig);
            if (mCancelTimer != null) {
                mCancelTimer.cancel();
            }
            _iListenerOrig = null;
            // Clearing _streamer makes any later call a no-op and makes events and getters take
            // their early return.
            _streamer = null;
        }
    }
    @Override
    public long getPHT() {
        if (_streamer != null) {
            return _streamer.getPosition();
        }
        // -1 is returned when no player is attached, either after cleanup or after a constructor
        // that returned early.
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
        // The value comes from the device's network and is independent of the player, so it is
        // available even after cleanup.
        return AndroidNetworkUtils.getSignalStrength();
    }

}
