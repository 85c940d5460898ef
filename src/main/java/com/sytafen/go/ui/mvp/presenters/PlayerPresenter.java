/*
 * Runs one playback session for a player screen and switches it to new media on request. The
 * constructor reads the intent extras. attachView then binds the shared PlayerWrapper and the
 * analytics suppliers and hands the media to startMedia. startMedia resets the per-media state,
 * builds a new ad system and concurrency handler, and either opens the stream locally or loads it
 * on a connected cast session. Bus events (track lists, track choices, the resume answer, media
 * changes) and the wrapper's listener drive the rest, and local playback starts only when the
 * first audio track list arrives. changeMedia, jumpToNextEpisode and backFromCast all restart
 * through startMedia, while onDestroy releases the receiver, subscriptions, cast hooks and wrapper
 * listener.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.AudioChangedEvent;
import com.sytafen.go.bus.events.AudioStreamListEvent;
import com.sytafen.go.bus.events.ChromecastMediaEvent;
import com.sytafen.go.bus.events.FinishPlayerEvent;
import com.sytafen.go.bus.events.LiveMediaChangeEvent;
import com.sytafen.go.bus.events.MediaChangedEvent;
import com.sytafen.go.bus.events.PlayerContinueEvent;
import com.sytafen.go.bus.events.PlayerRestartEvent;
import com.sytafen.go.bus.events.SubtitleChangedEvent;
import com.sytafen.go.bus.events.SubtitleListEvent;
import com.sytafen.go.controllers.advertisingsystem.AdSystemFactory;
import com.sytafen.go.controllers.advertisingsystem.AdSystemListener;
import com.sytafen.go.controllers.advertisingsystem.AdSystemParams;
import com.sytafen.go.controllers.advertisingsystem.AdSystemWrapper;
import com.sytafen.go.data.custom.PlayerAudioTrack;
import com.sytafen.go.data.custom.PlayerSubtitleTrack;
import com.sytafen.go.data.custom.ResumeState;
import com.sytafen.go.data.model.ChannelProgram;
import com.sytafen.go.data.model.EpisodesList;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.Season;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.interfaces.ConcurrencyHandler;
import com.sytafen.go.player.ConcurrencyListener;
import com.sytafen.go.player.OnPlayerGestureListener;
import com.sytafen.go.player.PlayerActivity;
import com.sytafen.go.player.PlayerActivityInterface;
import com.sytafen.go.player.PlayerGestureDetector;
import com.sytafen.go.player.PlayerListener;
import com.sytafen.go.player.PlayerStatus;
import com.sytafen.go.player.PlayerView;
import com.sytafen.go.player.PlayerWrapper;
import com.sytafen.go.player.TapPosition;
import com.sytafen.go.player.analytics.NielsenPlaybackTracker;
import com.sytafen.go.player.concurrency.ConcurrencyErrorBase;
import com.sytafen.go.player.concurrency.ConcurrencyHandlerFactory;
import com.sytafen.go.player.requests.LiveUpdateEvent;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.utils.GoogleCastAvailability;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.visualon.OSMPPlayer.VOOSMPType;
import com.visualon.OSMPPlayerImpl.VOCommonPlayerImpl;
import com.visualon.OSMPUtils.voSurfaceView;
import com.yospace.android.hls.analytic.advert.AdBreak;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Drives playback for PlayerActivity: takes the media from the intent, gets the PlayerWrapper,
 * chooses the ad system, opens the stream (the wrapper picks the DRM), starts the concurrency
 * handler, attaches gestures, cast and playback analytics, and reports state, tracks, errors and
 * the end of playback to the activity and its PlayerView.
 */
public class PlayerPresenter extends BasePresenter implements PlayerStatus, ConcurrencyListener,
        OnPlayerGestureListener, AdSystemListener {

    /**
     * One double-tap or swipe jump is 15 000 ms. Example: a forward jump from 40 000 ms goes to 55
     * 000 ms unless jumpLimit is lower.
     */
    private static final long JUMP_IN_MS = 15000;
    /**
     * Converts the back end's resume position from seconds to ms. It is also the period handed to
     * the cast progress listener.
     */
    private static final long MS_IN_SEC = 1000;

    /** Poll interval used to restore the position after the screen comes back on in PiP. */
    public final long SET_INIT_POSITION_INTERVAL = 500;

    private final PlayerActivity mActivity;
    private final PlayerActivityInterface mPlayerActivityInterface;
    private final voSurfaceView mSurfaceView;
    private PlayerView playerView;

    /**
     * The media being played. It stays null until readExtras or the cast fallback in attachView
     * sets it, and attachView closes the activity while it is still null.
     */
    private Media media;
    private boolean mIsTrailer;
    private String mTriggeredBy;
    /** A sport event's start (epoch ms) and, for its start over, the live offset of that start (ms, negative). */
    private long mSportEventStartDate;
    /**
     * The start-over offset read from the intent. beginPlaybackIfNeeded uses it once as the live
     * init position and then zeroes it. While it is non-zero, startMedia picks RESUME for media
     * that have no resume position.
     */
    private long mRewindTimeMillis;
    /**
     * Set only by the episode lookup's onNext. startMedia clears it for each new media.
     */
    private Media mNextEpisode;
    private ChannelProgram mCurrentProgram;

    /**
     * The shared instance from PlayerWrapper.Companion.getInstance. It stays null until attachView
     * passes its media check, and many handlers return early while it is null.
     */
    private PlayerWrapper playerWrapper;
    public AdSystemWrapper mAdSystem;
    public PlayerGestureDetector mDetector;
    /**
     * QUESTION holds local playback until the resume dialog is answered through onPlayerRestart or
     * onPlayerContinue. onResume also skips resuming the player while the state is QUESTION.
     */
    private ResumeState mResumeState = ResumeState.PLAY;
    /**
     * startMedia resets this for each new media. Otherwise it is read and written only through its
     * accessors.
     */
    private boolean isTerminalVideoEndReported;
    /**
     * True from the first beginPlaybackIfNeeded call after an open until the next startMedia or a
     * completion. It stops a second start, and it decides whether reportEnd reports anything.
     */
    private boolean mPlaybackStarted;
    private boolean mPiPMode;
    private ConcurrencyHandler mConcurrencyHandler;

    /**
     * Both lists are replaced, not cleared, for each media and each list event. A list a caller
     * got earlier keeps the old tracks.
     */
    private ArrayList<PlayerAudioTrack> audioTrackList = new ArrayList<>();
    private ArrayList<PlayerSubtitleTrack> subtitleTrackList = new ArrayList<>();

    /**
     * Public and never assigned in this class. unregisterScreenLockReceiver passes whatever is
     * stored here to unsubscribe.
     */
    public Subscription setPiPPositionSubscription;
    private Subscription mNextEpisodeSubscription;
    private Subscription mProgramEndSubscription;
    private PiPScreenLockReceiver mScreenLockReceiver;
    /**
     * The remote media client of the last load. It is kept so its progress listener can be removed
     * on the next load and in onDestroy.
     */
    public RemoteMediaClient mPostRemoteMediaClient;
    private RemoteMediaClient.ProgressListener mSeekProgressListener;
    /**
     * Receiver position in ms, set through setCastProgress; OnLoadResultCallback sets it to the
     * load position on success. beginPlaybackIfNeeded seeks to it after casting ends and then
     * zeroes it.
     */
    private long mCastProgress;
    private UIMediaController mUiMediaController;
    /** The media last loaded on the receiver (the one ChromecastMediaEvent carried), for a player opened without one. */
    private static Media sCastMedia;
    /** A cast session that ends while the media plays on the receiver brings it back here. */
    private final CastStateListener mCastStateListener = state -> {
        // In this class only loadRemoteMedia sets the view to remote, so a disconnect while
        // playing locally is ignored.
        if (state == CastState.NOT_CONNECTED && playerView.isRemote) {
            backFromCast();
        }
    };

    /**
     * Each action is created lazily by getJumpAction on the first jump in its direction and then
     * reused for the presenter's lifetime.
     */
    private PlayerView.DoubleStateNavigationAction mForwardAction;
    private PlayerView.DoubleStateNavigationAction mBackwardAction;

    /**
     * One instance for the presenter's lifetime, so startMedia can remove and re-add the same
     * object and onDestroy can remove it.
     */
    private final PlayerListener mPlayerListener = new PresenterPlayerListener();

    /**
     * Builds the gesture detector on the view's left and right areas, with this presenter as its
     * listener, and reads the intent. Nothing is opened until attachView.
     */
    public PlayerPresenter(PlayerActivity activity, Intent intent, PlayerActivityInterface playerActivityInterface,
                           PlayerView playerView, voSurfaceView surfaceView) {
        super(activity);
        mActivity = activity;
        mPlayerActivityInterface = playerActivityInterface;
        this.playerView = playerView;
        mSurfaceView = surfaceView;
        mDetector = new PlayerGestureDetector(activity, playerView, playerView.findViewById(R.id.player_left_area),
                playerView.findViewById(R.id.player_right_area), this);
        // A null intent leaves media unset, so attachView later closes the activity unless a cast
        // session supplies the media.
        readExtras(intent != null ? intent.getExtras() : null);
    }

    /**
     * media is overwritten only when the bundle carries a Media, and triggered_by only when
     * present. The trailer flag and both times are overwritten on every call, with false and 0 for
     * missing keys.
     */
    private void readExtras(Bundle extras) {
        if (extras == null) {
            return;
        }
        Media extraMedia = (Media) extras.getSerializable("media");
        if (extras.getSerializable("episode") instanceof Media) {
            // A series is started with the chosen episode.
            extraMedia = (Media) extras.getSerializable("episode");
        }
        if (extraMedia != null) {
            media = extraMedia;
        }
        mIsTrailer = extras.getBoolean("trailer", false);
        if (extras.getString("triggered_by") != null) {
            mTriggeredBy = extras.getString("triggered_by");
        }
        mSportEventStartDate = extras.getLong("sport_event_start_date", 0);
        mRewindTimeMillis = extras.getLong("rewind_time_millis", 0);
    }

    // ---- view ----

    /**
     * Joins the view and starts playback of the intent's media. Without media there is nothing to
     * play and the activity is closed.
     */
    public void attachView(PlayerView view) {
        playerView = view;
        playerView.attachPlayerPresenter(this);
        // A player opened while casting with no media in the intent takes the media last loaded on
        // the receiver. sCastMedia is static, so it outlives earlier presenters.
        if (!isMediaInitialised() && isCasting()) {
            media = sCastMedia;
        }
        if (!isMediaInitialised()) {
            mPlayerActivityInterface.killActivity();
            return;
        }
        // The wrapper is shared. It is pointed at this activity only when it still holds another
        // one.
        playerWrapper = PlayerWrapper.Companion.getInstance(mActivity);
        if (playerWrapper.getMActivity() != mActivity) {
            playerWrapper.setPlayerActivity(mActivity);
        }
        playerWrapper.setSurfaceView(mSurfaceView);

        // The analytics receive suppliers rather than values, so they read position, duration,
        // programme and window size whenever they ask. The window size is the absolute minimum
        // position: a minimum of -7 200 000 ms gives 7 200 000.
        mPlaybackAnalyticsContainer.init();
        mPlaybackAnalyticsContainer.attachPlayer(this::getPlayerPosition,
                () -> playerWrapper.getDuration(),
                () -> mCurrentProgram,
                () -> Math.abs(playerWrapper.getMinPosition()),
                this::getPlayerPosition);

        // castSession is null when cast is unavailable. It is passed to the view and the cast
        // sender as it is.
        CastSession castSession = getCastSession();
        playerView.setCastSession(castSession);
        mCastSender.addMessageReceivedCallback(castSession);

        startMedia(media);
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Opens the given media: ad system first (the wrapper opens through it), then concurrency,
     * analytics and the stream itself.
     */
    private void startMedia(Media newMedia) {
        media = newMedia;
        mPlaybackStarted = false;
        isTerminalVideoEndReported = false;
        mNextEpisode = null;
        audioTrackList = new ArrayList<>();
        subtitleTrackList = new ArrayList<>();
        // Example: a VOD with a 120 s resume position gives 120 000 > 0, so QUESTION. A live start
        // over with an offset of -3 600 000 gives RESUME, and anything else gives PLAY. Live media
        // never get QUESTION.
        mResumeState = !isLive() && getPlayerPositionFromMedia() > 0 ? ResumeState.QUESTION
                : mRewindTimeMillis != 0 ? ResumeState.RESUME : ResumeState.PLAY;

        mPlayerActivityInterface.disableButtons(newMedia);
        updateCurrentProgram();
        mPlayerActivityInterface.setChromecastIconVisibility(newMedia);
        playerView.setLive(isLive());
        playerView.isPureEvent(newMedia.isPureEvent());
        playerView.setSportEventStartDate(mSportEventStartDate);
        // Live media and series both get the series info button. Only series look up a next
        // episode.
        if (isLive()) {
            mPlayerActivityInterface.enableSeriesInfoButton();
        } else if (newMedia.isSeries()) {
            mPlayerActivityInterface.enableSeriesInfoButton();
            loadNextEpisode(newMedia);
        }

        // A new ad system is built for every media. On a media change, changeMedia has already
        // ended the old one.
        mAdSystem = AdSystemFactory.getAdSystem(mAppConfigController, this, mActivity, newMedia,
                mPlaybackAnalyticsContainer, mApplicationSharedData.getSgwChannelList(),
                mApplicationSharedData, mConvivaController);
        // The view calls the ad system when the open completes, so it gets it before the open.
        playerView.setAdSystem(mAdSystem);
        playerWrapper.setAdSystem(mAdSystem);
        // Removing before adding keeps repeated startMedia calls from registering the same
        // listener on top of an earlier registration.
        playerWrapper.removePlayerListener(mPlayerListener);
        playerWrapper.addPlayerListener(mPlayerListener);
        playerView.setPlayerWrapper(playerWrapper);

        mConvivaController.createSessionWithMetaData(newMedia, getCurrentInHomeStatus() == InHomeStatus.InHome);
        // Only that player class is handed to the analytics session; any other player gets no
        // player binding here.
        if (playerWrapper.getCurrentPlayer() instanceof VOCommonPlayerImpl) {
            mConvivaController.initPlayer((VOCommonPlayerImpl) playerWrapper.getCurrentPlayer(), playerWrapper);
        }
        mPlaybackAnalyticsContainer.onMediaChanged(newMedia, false);

        // Concurrency starts before either the remote load or the local open, so the cast load can
        // read the handler's data.
        startConcurrency(newMedia);
        // While casting, the stream is not opened locally. The receiver plays it and the view
        // switches to remote.
        if (isCasting()) {
            loadRemoteMedia(newMedia);
            return;
        }
        openStream(null);
    }

    /**
     * Called with null params for the first open and with the ad system's params through
     * reopenWithParams. Widevine is used when the media names no preferred DRM.
     */
    private void openStream(AdSystemParams params) {
        DRMTechnology drm = media.getPreferredDRMtype(mAppConfigController, mApplicationSharedData);
        playerWrapper.open(media, mIsTrailer, params, drm != null ? drm : DRMTechnology.WIDEVINE);
        // The URL is read after open, so it is the one the wrapper used for this open.
        mPlayerActivityInterface.setPlayerUrl(playerWrapper.getPlayerUrl());
    }

    private void startConcurrency(Media newMedia) {
        // Any previous handler is torn down first, even when the new media needs none.
        stopConcurrency();
        // Only media that carry concurrency rules are checked.
        if (mIsTrailer || newMedia.getRestrictions() == null || newMedia.getRestrictions().getConcurrency() == null) {
            return;
        }
        mConcurrencyHandler = ConcurrencyHandlerFactory.getConcurrencyHandler(mActivity, this, this, newMedia);
        // The handler starts at the resume position in ms, or at 0 when there is none.
        mConcurrencyHandler.startStream(getPlayerPositionFromMedia());
    }

    /**
     * The handler is stopped, disposed and destroyed, then the field is cleared, so a second call
     * does nothing.
     */
    private void stopConcurrency() {
        if (mConcurrencyHandler != null) {
            mConcurrencyHandler.stopStream();
            mConcurrencyHandler.disposeConcurrencyHandler();
            mConcurrencyHandler.onDestroy();
            mConcurrencyHandler = null;
        }
    }

    /**
     * First track lists after the open: playback starts here (or the resume question is asked).
     */
    private void beginPlaybackIfNeeded() {
        // Track list events can arrive more than once. The flag lets only the first start
        // playback, and a null wrapper means nothing has been opened yet.
        if (mPlaybackStarted || playerWrapper == null) {
            return;
        }
        mPlaybackStarted = true;
        mPlayerActivityInterface.setWindowFlag(true);
        // Branch order matters: live comes before cast progress, and cast progress comes before
        // the resume question. So returning from casting never asks.
        if (isLive()) {
            // a start over begins at the event's start, which the view seeks to once the live stream is seekable
            playerWrapper.setInitPosition(mRewindTimeMillis);
            mRewindTimeMillis = 0;
            playerWrapper.play();
        } else if (mCastProgress > 0) {
            // back from casting: on from the receiver's progress
            playerWrapper.setPosition(mCastProgress, false);
            mCastProgress = 0;
            playerWrapper.play();
        } else if (mResumeState == ResumeState.QUESTION) {
            // Playback stays paused until onPlayerRestart or onPlayerContinue answers the dialog.
            mPlayerActivityInterface.openResumeDialog();
        } else {
            playerWrapper.play();
        }
    }

    // ---- bus ----

    @Subscribe
    public void onAudioStreamReady(AudioStreamListEvent event) {
        // Events reaching a presenter without media are ignored. Otherwise the new list replaces
        // the current one, and a null list becomes empty.
        if (!isMediaInitialised()) {
            return;
        }
        audioTrackList = event.getAudioTracks() != null ? event.getAudioTracks() : new ArrayList<>();
        // Example: three tracks with none selected means track 0 is marked selected so the menu
        // shows a choice, and because there are more than one, the audio button is enabled.
        if (!audioTrackList.isEmpty() && !event.isAnyAudioSelected()) {
            audioTrackList.get(0).setSelected(true);
        }
        if (audioTrackList.size() > 1) {
            mPlayerActivityInterface.enableAudioButton();
        } else {
            mPlayerActivityInterface.disableAudioButton();
        }
        // Only the audio list triggers playback; the subtitle list never starts it.
        beginPlaybackIfNeeded();
    }

    @Subscribe
    public void onSubtitleListReady(SubtitleListEvent event) {
        if (!isMediaInitialised()) {
            return;
        }
        subtitleTrackList = event.getSubtitleTracks() != null ? event.getSubtitleTracks() : new ArrayList<>();
        if (subtitleTrackList.isEmpty()) {
            mPlayerActivityInterface.disableSubtitleButton();
        } else {
            mPlayerActivityInterface.enableSubtitleButton();
        }
    }

    @Subscribe
    public void onAudioChanged(AudioChangedEvent event) {
        PlayerAudioTrack track = event.getAudioTrack();
        if (track == null || playerWrapper == null) {
            return;
        }
        // Marks selected only the tracks whose id equals the chosen one, keeping the list in step
        // with what is sent to the receiver or player.
        for (PlayerAudioTrack t : audioTrackList) {
            t.setSelected(t.getId() == track.getId());
        }
        // While casting, the track goes to the receiver and the local player is left alone.
        if (isCasting()) {
            mCastSender.setAudio(track);
        } else {
            playerWrapper.selectAudio(track);
        }
        mPlayerActivityInterface.unselectAllMenuItems();
    }

    /**
     * A null track turns subtitles off.
     */
    @Subscribe
    public void onSubtitleChanged(SubtitleChangedEvent event) {
        PlayerSubtitleTrack track = event.getSubtitleTrack();
        if (playerWrapper == null) {
            return;
        }
        for (PlayerSubtitleTrack t : subtitleTrackList) {
            // With a null track every entry ends up unselected, which getSelectedSubtitleTrackId
            // reports as -1.
            t.setSelected(track != null && t.getId() == track.getId());
        }
        if (isCasting()) {
            if (track == null) {
                mCastSender.disableSubtitle();
            } else {
                mCastSender.setSubtitle(track);
            }
        } else {
            playerWrapper.setSubtitles(track);
        }
        mPlayerActivityInterface.unselectAllMenuItems();
    }

    @Subscribe
    public void onPlayerRestart(PlayerRestartEvent event) {
        // A restart ignores the resume position and plays from 0.
        mResumeState = ResumeState.PLAY;
        playerWrapper.setPosition(0, false);
        playerWrapper.play();
        mPlayerActivityInterface.removeResumeDialog();
    }

    @Subscribe
    public void onPlayerContinue(PlayerContinueEvent event) {
        mResumeState = ResumeState.RESUME;
        // Seeks to the stored resume position: 95 s stored gives 95 000 ms.
        playerWrapper.setPosition(getPlayerPositionFromMedia(), false);
        playerWrapper.play();
        mPlayerActivityInterface.removeResumeDialog();
    }

    @Subscribe
    public void onMediaChanged(MediaChangedEvent event) {
        // Ignored until attachView has created the wrapper for a first media.
        if (event.getMedia() != null && playerWrapper != null) {
            changeMedia(event.getMedia());
        }
    }

    @Subscribe
    public void onLiveMediaChanged(LiveMediaChangeEvent event) {
        if (event.getMedia() != null && playerWrapper != null) {
            changeMedia(event.getMedia());
        }
    }

    @Subscribe
    public void onFinishPlayer(FinishPlayerEvent event) {
        mPlayerActivityInterface.killActivity();
    }

    /**
     * Ends the current media fully (analytics end, next-episode watch, player, view, ad system)
     * before startMedia builds everything for the new one. reportEnd runs first, while
     * mPlaybackStarted still describes the old media.
     */
    private void changeMedia(Media newMedia) {
        reportEnd();
        playerView.nextEpisodePlaybackController.stopWatchingForNextEpisode();
        playerWrapper.stopAndClose();
        playerView.stopPlayback();
        if (mAdSystem != null) {
            mAdSystem.onEnd();
        }
        mPlayerActivityInterface.unselectAllMenuItems();
        startMedia(newMedia);
    }

    // ---- media info ----

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public boolean isMediaInitialised() {
        return media != null;
    }

    /**
     * Pure events count as live even when the media itself is not flagged live.
     */
    public boolean isLive() {
        return media != null && (media.isLive() || media.isPureEvent());
    }

    public boolean isVod() {
        return media != null && !isLive();
    }

    /** Resume position of the media in ms (the back end gives seconds); 0 without one. */
    public long getPlayerPositionFromMedia() {
        // A finished resume entry counts as no position, so finished media start from 0 with no
        // resume question.
        if (media == null || media.getResumeMedia() == null || media.getResumeMedia().getPosition() == null
                || media.getResumeMedia().isFinished()) {
            return 0;
        }
        // Example: a stored position of 754 s gives 754 000 ms.
        return media.getResumeMedia().getPosition() * MS_IN_SEC;
    }

    public ArrayList<PlayerAudioTrack> getAudioTrackList() {
        return audioTrackList;
    }

    public ArrayList<PlayerSubtitleTrack> getSubtitleTrackList() {
        return subtitleTrackList;
    }

    /**
     * Returns the first selected track in list order, or null when none is selected or the list is
     * null.
     */
    public PlayerAudioTrack getCurrentAudioTrack(ArrayList<PlayerAudioTrack> list) {
        if (list == null) {
            return null;
        }
        for (PlayerAudioTrack track : list) {
            if (track.isSelected()) {
                return track;
            }
        }
        return null;
    }

    public PlayerSubtitleTrack getCurrentSubtitleTrack(ArrayList<PlayerSubtitleTrack> list) {
        if (list == null) {
            return null;
        }
        for (PlayerSubtitleTrack track : list) {
            if (track.isSelected()) {
                return track;
            }
        }
        return null;
    }

    /** Hash of the selected audio track, which the list's rows take as their ids; -1 when none is selected. */
    public int getSelectedAudioTrackId() {
        PlayerAudioTrack track = getCurrentAudioTrack(audioTrackList);
        return track != null ? track.getHash() : -1;
    }

    /** Hash of the selected subtitle track, which the list's rows take as their ids; -1 when subtitles are off. */
    public int getSelectedSubtitleTrackId(ArrayList<PlayerSubtitleTrack> list) {
        PlayerSubtitleTrack track = getCurrentSubtitleTrack(list);
        return track != null ? track.getHash() : -1;
    }

    public ResumeState getMResumeState() {
        return mResumeState;
    }

    public void setMResumeState(ResumeState resumeState) {
        mResumeState = resumeState;
    }

    public void setMTriggeredBy(String triggeredBy) {
        mTriggeredBy = triggeredBy;
    }

    public String getMTriggeredBy() {
        return mTriggeredBy;
    }

    public boolean isTerminalVideoEndReported() {
        return isTerminalVideoEndReported;
    }

    public void setTerminalVideoEndReported(boolean reported) {
        isTerminalVideoEndReported = reported;
    }

    public PlayerWrapper getPlayerWrapper() {
        return playerWrapper;
    }

    public void setPlayerWrapper(PlayerWrapper playerWrapper) {
        this.playerWrapper = playerWrapper;
    }

    // ---- next episode ----

    /**
     * Looks up the episode after this one in the same season.
     */
    private void loadNextEpisode(Media current) {
        // Any lookup still running is cancelled first, so its result cannot set mNextEpisode for
        // the new media.
        unsubscribe(mNextEpisodeSubscription);
        Season season = current.getSeason();
        // A missing season, series id, season id or episode number means no lookup, and
        // mNextEpisode stays null.
        if (season == null || season.getSeries() == null || season.getSeries().getId() == null
                || season.getId() == null || season.getEpisodeNumber() == null) {
            return;
        }
        // Example: episode 4 looks for episode 5 in its own season's list.
        final int nextNumber = season.getEpisodeNumber() + 1;
        // Fetched on the io scheduler and handled on the main thread, where the view is touched.
        mNextEpisodeSubscription = mApiManager.getEpisodes(season.getSeries().getId(), season.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EpisodesList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "next episode lookup failed");
                    }

                    @Override
                    public void onNext(EpisodesList episodesList) {
                        if (episodesList == null || episodesList.getEpisodeList() == null) {
                            return;
                        }
                        for (Media episode : episodesList.getEpisodeList()) {
                            // Compared as Integer objects, so an episode with no number never
                            // matches. If several match, the last one is kept, and watching starts
                            // for each match.
                            if (episode.getSeason() != null && Integer.valueOf(nextNumber).equals(episode.getSeason().getEpisodeNumber())) {
                                mNextEpisode = episode;
                                playerView.nextEpisodePlaybackController.startWatchingForNextEpisode();
                            }
                        }
                    }
                });
    }

    public Media getNextEpisode() {
        return mNextEpisode;
    }

    public void jumpToNextEpisode() {
        if (mNextEpisode != null) {
            changeMedia(mNextEpisode);
        }
    }

    // ---- jumps / gestures ----

    private PlayerView.DoubleStateNavigationAction getJumpAction(boolean forward) {
        // The lambda reads the field being assigned, but it runs only when the action is invoked,
        // after the assignment. A null position yields JUMP_NOT_AVAILABLE; forward jumps are
        // capped at jumpLimit and backward jumps at the wrapper's minimum position.
        if (forward && mForwardAction == null) {
            mForwardAction = playerView.new DoubleStateNavigationAction(
                    position -> position == null ? mForwardAction.JUMP_NOT_AVAILABLE : Math.min(position + JUMP_IN_MS, jumpLimit()),
                    playerView.findViewById(R.id.player_jump_forward), true);
        } else if (!forward && mBackwardAction == null) {
            mBackwardAction = playerView.new DoubleStateNavigationAction(
                    position -> position == null ? mBackwardAction.JUMP_NOT_AVAILABLE : Math.max(position - JUMP_IN_MS, playerWrapper.getMinPosition()),
                    playerView.findViewById(R.id.player_jump_back), false);
        }
        return forward ? mForwardAction : mBackwardAction;
    }

    /**
     * On live media the cap is 0. Example: a forward jump from -10 000 ms lands at 0, not 5 000.
     */
    private long jumpLimit() {
        return isLive() ? 0 : playerWrapper.getDuration();
    }

    public boolean isInTheMiddleOfJumpingAction() {
        return (mForwardAction != null && mForwardAction.isInTheMiddleOfAction())
                || (mBackwardAction != null && mBackwardAction.isInTheMiddleOfAction());
    }

    @Override
    public boolean onSingleTap() {
        playerView.onTapped();
        return true;
    }

    @Override
    public boolean onDoubleTap(TapPosition tapPosition) {
        // Taps outside both areas, or before the wrapper exists, return false so the detector
        // reports them as unhandled.
        if (playerWrapper == null || tapPosition == TapPosition.OUTSIDE) {
            return false;
        }
        // The right area jumps forward and the left area jumps backward.
        getJumpAction(tapPosition == TapPosition.RIGHT_AREA).invoke();
        return true;
    }

    @Override
    public boolean onSwipeRight() {
        // A right swipe acts like a left-area double tap, so it jumps backward.
        return onDoubleTap(TapPosition.LEFT_AREA);
    }

    @Override
    public boolean onSwipeLeft() {
        // A left swipe acts like a right-area double tap, so it jumps forward.
        return onDoubleTap(TapPosition.RIGHT_AREA);
    }

    @Override
    public void onLongPress() {
        playerView.showMediaController();
    }

    /**
     * Shows the programme on the title; live media only.
     */
    public void tryToFindTitleForCurrentPosition() {
        if (isLive()) {
            updateCurrentProgram();
        }
    }

    /**
     * The programme on now on a live channel (none on other media), from the channels the programs
     * manager holds, on the view and the title; looked up again when it ends.
     */
    private void updateCurrentProgram() {
        // Cancels the previous end-of-programme timer before a new lookup, so only one timer is
        // pending.
        unsubscribe(mProgramEndSubscription);
        mCurrentProgram = isLive() ? NielsenPlaybackTracker.findCurrentProgram(mProgramsDownloadManager, media) : null;
        playerView.setCurrentProgram(mCurrentProgram);
        mPlayerActivityInterface.updatePlayerTitle(media, isLive(), mCurrentProgram);
        if (mCurrentProgram != null) {
            // The timer fires at the programme's end time and repeats the lookup, chaining one
            // timer per programme.
            mProgramEndSubscription = Observable.timer(mCurrentProgram.getTimestampEnd() - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> updateCurrentProgram());
        }
    }

    // ---- PlayerStatus ----

    @Override
    public boolean isPlaying() {
        return playerWrapper != null && playerWrapper.isPlaying();
    }

    @Override
    public VOOSMPType.VO_OSMP_STATE getPlayerStatus() {
        return playerWrapper != null ? playerWrapper.getCurrentPlayer().getPlayerState() : null;
    }

    @Override
    public Long getPlayerPosition() {
        if (playerWrapper == null) {
            return null;
        }
        // While casting, the position is the receiver's approximate stream position; otherwise it
        // is the local player's position.
        if (isCasting() && getCastSession().getRemoteMediaClient() != null) {
            return getCastSession().getRemoteMediaClient().getApproximateStreamPosition();
        }
        return playerWrapper.getPosition();
    }

    // ---- AdSystemListener ----

    @Override
    public Long getPosition() {
        return getPlayerPosition();
    }

    @Override
    public void reopenWithParams(AdSystemParams params) {
        // Ignored until media and wrapper exist, so the ad system cannot trigger an open before
        // attachView.
        if (isMediaInitialised() && playerWrapper != null) {
            openStream(params);
        }
    }

    // ---- ConcurrencyListener ----

    @Override
    public void onConcurrencyStartConfirmed() {
        Timber.d("concurrency start confirmed");
    }

    @Override
    public void onConcurrencyError(ConcurrencyErrorBase error) {
        // Playback and concurrency stop before any message is shown.
        stopPlayback();
        if (error != null && error.getDescription() != null) {
            // the refusal carries the message to show
            UiHelper.showErrorDialog(mActivity, mTranslationController.getStringForKeyId(R.string.COL_TXT01), error.getDescription(),
                    mTranslationController.getStringForKeyId(R.string.GEN_CLOSE), true);
            return;
        }
        // Without a description, the error's code goes to the activity, and 1 is used when the
        // error or its code is missing.
        mPlayerActivityInterface.onPlayerError(error != null && error.getCode() != null ? error.getCode() : 1);
    }

    @Override
    public void onConcurrencyNetworkFatalError(Throwable error) {
        stopPlayback();
        mPlayerActivityInterface.onPlayerError(1);
    }

    // ---- cast ----

    public CastSession getCastSession() {
        // Returns null when cast is unavailable or the cast context throws a RuntimeException, so
        // callers must handle null.
        try {
            if (GoogleCastAvailability.isAvailable(mActivity)) {
                return CastContext.getSharedInstance(mActivity).getSessionManager().getCurrentCastSession();
            }
        } catch (RuntimeException e) {
            Timber.w(e, "no cast context");
        }
        return null;
    }

    /**
     * On a connected cast session the media plays on the receiver: its stream is loaded there through the
     * session's remote media client, with the concurrency data as the custom data.
     */
    private void loadRemoteMedia(Media newMedia) {
        CastSession session = getCastSession();
        // The progress listener of a previous load is removed before the client is replaced.
        if (mPostRemoteMediaClient != null && mSeekProgressListener != null) {
            mPostRemoteMediaClient.removeProgressListener(mSeekProgressListener);
        }
        mPostRemoteMediaClient = session.getRemoteMediaClient();
        mPlayerActivityInterface.setRemoteView();
        playerView.setRemote(true);
        if (mUiMediaController == null) {
            mUiMediaController = new UIMediaController(mActivity);
        }
        mPlayerActivityInterface.initChromecastView(newMedia, mUiMediaController);
        mSeekProgressListener = new SeekProgressListener(this);
        // The receiver reports progress to SeekProgressListener every 1000 ms.
        mPostRemoteMediaClient.addProgressListener(mSeekProgressListener, MS_IN_SEC);
        // Removed before being added, so repeated loads do not register the state listener twice.
        CastContext.getSharedInstance(mActivity).removeCastStateListener(mCastStateListener);
        CastContext.getSharedInstance(mActivity).addCastStateListener(mCastStateListener);
        mPlayerActivityInterface.showCastingToReceiver(session.getCastDevice() != null ? session.getCastDevice().getFriendlyName() : null);
        // A player opened on the media the receiver plays (from the notification) leaves it playing.
        boolean loaded = newMedia == sCastMedia && mPostRemoteMediaClient.hasMediaSession();
        sCastMedia = newMedia;
        // The mini controller keeps the media for its tap, which opens the player with it.
        dataBus.post(new ChromecastMediaEvent(newMedia));
        if (loaded) {
            return;
        }
        // The receiver stream's DRM depends only on the config flag, not on the media's preferred
        // DRM as in openStream.
        DRMTechnology drm = mAppConfigController.isDashForChromecastEnabled() ? DRMTechnology.WIDEVINE : DRMTechnology.PLAYREADY;
        // The custom data is the handler's cast data turned into JSON through Gson, or an empty
        // object without a handler. With no subscribeOn, fromCallable runs on the calling thread.
        Observable.fromCallable(() -> mConcurrencyHandler == null ? new JSONObject()
                        : new JSONObject(new Gson().toJson(mConcurrencyHandler.getDataForChromcast())))
                .subscribe(new RemoteMediaLoadObserver(this, getPlayerPositionFromMedia(), newMedia.getStreams().getVideo(drm), 0));
    }

    private boolean isCasting() {
        CastSession session = getCastSession();
        return session != null && session.isConnected();
    }

    public MediaMetadata getMediaMetadata(Media m) {
        // Uses the media's own live flag, so a pure event that is not flagged live is sent as a
        // movie. The title is added only when present.
        MediaMetadata metadata = new MediaMetadata(m.isLive() ? MediaMetadata.MEDIA_TYPE_GENERIC : MediaMetadata.MEDIA_TYPE_MOVIE);
        if (m.getTitle() != null) {
            metadata.putString(MediaMetadata.KEY_TITLE, m.getTitle());
        }
        return metadata;
    }

    public void setCastProgress(long progress) {
        mCastProgress = progress;
    }

    /** The cast session ended: the local view again, and the media plays on here from the cast progress. */
    private void backFromCast() {
        // startMedia runs again on the same media. With no session connected it opens locally, and
        // beginPlaybackIfNeeded seeks to mCastProgress.
        mPlayerActivityInterface.setLocalView();
        playerView.setRemote(false);
        playerView.setBackFromChromecast(true);
        startMedia(media);
    }

    // ---- picture in picture ----

    public boolean isPiPMode() {
        return mPiPMode;
    }

    public boolean isPiPHomeEnabled() {
        return isPiPButtonEnabled();
    }

    public boolean isPiPButtonEnabled() {
        // PiP needs Android O or later, the config flag, and no connected cast session.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mAppConfigController.isPiPEnabled() && !isCasting();
    }

    public void startPiP() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Enters PiP with default params; below O nothing happens.
            mActivity.enterPictureInPictureMode(new android.app.PictureInPictureParams.Builder().build());
        }
    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        mPiPMode = isInPictureInPictureMode;
        if (isInPictureInPictureMode) {
            mPlayerActivityInterface.unselectAllMenuItems();
            playerView.hideStuffForPiP();
            // The receiver is registered once per PiP entry and listens for both screen off and
            // screen on.
            if (mScreenLockReceiver == null) {
                mScreenLockReceiver = new PiPScreenLockReceiver(this);
                IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                mActivity.registerReceiver(mScreenLockReceiver, filter);
            }
        } else {
            playerView.showStuffFromPiP();
            unregisterScreenLockReceiver();
        }
    }

    private void unregisterScreenLockReceiver() {
        if (mScreenLockReceiver != null) {
            mActivity.unregisterReceiver(mScreenLockReceiver);
            mScreenLockReceiver = null;
        }
        // Runs even when no receiver was registered, so any stored position poll is handed to
        // unsubscribe on leaving PiP and in onDestroy.
        unsubscribe(setPiPPositionSubscription);
    }

    // ---- life cycle ----

    public void onIncomingIntent(Bundle extras) {
        // Only an intent that carries a Media, arriving after attachView created the wrapper, can
        // switch media.
        if (extras == null || !(extras.getSerializable("media") instanceof Media) || playerWrapper == null) {
            return;
        }
        Media previous = media;
        readExtras(extras);
        // Compared by reference. When readExtras replaced the field, the current media is ended
        // and the new one started.
        if (media != previous) {
            changeMedia(media);
        }
    }

    /**
     * fromSurface: the surface was (re)created and the player has its view again.
     */
    public void onResume(Boolean fromSurface) {
        if (playerWrapper == null) {
            return;
        }
        // A recreated surface resumes the player only if playback already began and no resume
        // question is pending.
        if (Boolean.TRUE.equals(fromSurface)) {
            if (mPlaybackStarted && mResumeState != ResumeState.QUESTION) {
                playerWrapper.resume();
            }
        } else {
            playerView.onResume();
            if (isMediaInitialised()) {
                mPlayerActivityInterface.pipModeOnResume(media);
            }
        }
    }

    public void onPause() {
        // In PiP the activity is paused while still on screen, so the player is not told to pause.
        if (!mPiPMode && playerWrapper != null) {
            playerWrapper.activityPaused();
        }
    }

    public void onStop() {
        // Only the ad system is told about the move to the background; the player is handled in
        // onPause.
        if (mAdSystem != null) {
            mAdSystem.movedToBackground();
        }
    }

    public void onDestroy() {
        // The end is reported before the player stops, while mPlaybackStarted still holds.
        reportEnd();
        unregisterScreenLockReceiver();
        unsubscribe(mNextEpisodeSubscription);
        unsubscribe(mProgramEndSubscription);
        stopPlayback();
        mCastSender.removeMessageReceivedCallback(getCastSession());
        if (mPostRemoteMediaClient != null && mSeekProgressListener != null) {
            mPostRemoteMediaClient.removeProgressListener(mSeekProgressListener);
        }
        if (mUiMediaController != null) {
            mUiMediaController.dispose();
            // The state listener is removed here only when a UI media controller exists, and only
            // loadRemoteMedia creates one, on the same path that adds the listener.
            CastContext.getSharedInstance(mActivity).removeCastStateListener(mCastStateListener);
        }
        // Only when attachView obtained the wrapper are its listener removed, the view disposed
        // and the instance released.
        if (playerWrapper != null) {
            playerWrapper.removePlayerListener(mPlayerListener);
            playerView.dispose();
            PlayerWrapper.Companion.removePlayerInstance();
        }
    }

    /**
     * Called by concurrency errors and onDestroy as well. Each step checks for null, so it can run
     * before attachView.
     */
    public void stopPlayback() {
        stopConcurrency();
        if (playerWrapper != null) {
            playerWrapper.stopAndClose();
        }
        if (playerView != null) {
            playerView.stopPlayback();
        }
    }

    /**
     * Nothing is reported for media whose playback never began. The flag is not cleared here, so
     * callers either clear it or start new media.
     */
    private void reportEnd() {
        if (isMediaInitialised() && mPlaybackStarted) {
            mPlaybackAnalyticsContainer.onEnd();
        }
    }

    /**
     * Player events the presenter answers: errors go to the activity's error dialog, ad breaks to
     * the activity, and the end of a VOD plays the next episode or closes the player.
     */
    private class PresenterPlayerListener implements PlayerListener {
        @Override
        public void onError(int what, int extra) {
            // Only the what code reaches the activity; extra is dropped.
            mPlayerActivityInterface.onPlayerError(what);
        }

        @Override
        public void onLoadFailure(int errorCode) {
            mPlayerActivityInterface.onPlayerError(errorCode);
        }

        @Override
        public void onPlaybackCompleted() {
            // The flag is cleared so a later reportEnd, on a media change or destroy, does not
            // report the same end again.
            reportEnd();
            mPlaybackStarted = false;
            // The next episode plays only if one was found and the view's controller agrees.
            // Otherwise a VOD closes the player, and a live stream is left as it is.
            if (media != null && media.isSeries() && mNextEpisode != null
                    && playerView.nextEpisodePlaybackController.proceedToTheNextEpisode()) {
                jumpToNextEpisode();
            } else if (!isLive()) {
                mPlayerActivityInterface.closeAndGoBack();
            }
        }

        @Override
        public void onAdBreak() {
            mPlayerActivityInterface.onAdBreak(true);
        }

        @Override
        public void outOfAdBreak() {
            mPlayerActivityInterface.onAdBreak(false);
        }

        /**
         * The remaining callbacks are accepted and ignored.
         */
        @Override public void onOpenCompleted() { }
        @Override public void onAudioStartBuffer() { }
        @Override public void onAudioStopBuffer() { }
        @Override public void onVideoStartBuffer() { }
        @Override public void onVideoStopBuffer() { }
        @Override public void setVolume(int volume) { }
        @Override public void setMaxVolume(int maxVolume) { }
        @Override public void updateAdBreakTimer(int playerPosition, AdBreak adBreak) { }
        @Override public void setPaused(boolean isPlaying) { }
        @Override public void onPlayerDestroyed() { }
        @Override public void setForceInitPosition() { }
        @Override public void updateLiveRemote(LiveUpdateEvent event) { }
        @Override public void onLiveSeekable() { }
    }
}
