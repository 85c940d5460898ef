/*
 * Custom Android view that inflates the player's control overlay and keeps it in step with a
 * PlayerWrapper or a cast session. setPlayerWrapper registers the view as the wrapper's
 * PlayerListener and starts a java.util.Timer whose task posts MSG_UPDATE_UI every 200 ms to a
 * Handler. The handler reads position and duration, maps them onto a 0–100 seek bar, formats the
 * time labels and hides the overlay after five seconds without interaction. Buffering, open,
 * completion, ad-break and live-remote callbacks come back through the listener methods, while
 * seeks, play/pause, volume and next-episode taps go out to the wrapper, cast session, presenter
 * and analytics. attachPlayerPresenter must run before the overlay is shown or hidden, because
 * those paths call the presenter without a null check.
 */
package com.sytafen.go.player;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.annimon.stream.function.Function;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.advertisingsystem.AdSystemWrapper;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.custom.ResumeState;
import com.sytafen.go.data.model.ChannelProgram;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.player.chromecast.CastSender;
import com.sytafen.go.player.requests.LiveUpdateEvent;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.mvp.presenters.PlayerPresenter;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.Utils;
import com.google.android.gms.cast.framework.CastSession;
import com.yospace.android.hls.analytic.advert.AdBreak;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PlayerView extends LinearLayout implements SeekBar.OnSeekBarChangeListener, PlayerListener {

    /**
     * Period of the Timer in scheduleTimer; each tick posts one MSG_UPDATE_UI, which redraws the
     * seek bar and labels.
     */
    public static final long UI_REFRESH_INTERVAL_MS = 200;
    /**
     * Used as plain zero throughout: the Timer's first delay, the reset value of mPos and
     * mDuration, and the "no live window" test on the minimum position.
     */
    public static final long START_FROM_BEGINNING = 0;
    public static final long ANIM_DURATION = 150;
    public static final String LIVE_PATTERN = "HH:mm:ss";

    /**
     * Used in invalidateThumbTimeVisibility: for live content the thumb label shows when -25000 -
     * mPos >= 15000, that is when mPos <= -40000.
     */
    private static final long DEFAULT_JUMP_IN_MS = 15 * DateUtils.SECOND_IN_MILLIS;
    /**
     * Seconds since mLastUpdateTime after which a playing, non-remote overlay hides itself on the
     * next update tick.
     */
    private static final int AUTO_HIDE_MEDIA_CONTROLS_SECONDS = 5;
    /**
     * Message codes read by handler; the no-hide variant shows the overlay with autoHide false, so
     * it stays up until hidden explicitly.
     */
    private static final int MSG_SHOW_CONTROLLER = 1;
    private static final int MSG_HIDE_CONTROLLER = 2;
    private static final int MSG_UPDATE_UI = 3;
    private static final int MSG_PLAYCOMPLETE = 5;
    private static final int MSG_SHOW_CONTROLLER_NO_HIDE = 6;
    private static final int MSG_UPDATE_UI_LIVE_REMOTE = 7;
    /**
     * Used as the seek bar maximum, so progress is a percentage of the VOD duration or of the live
     * window.
     */
    private static final int ONE_HUNDRET_PERCENT = 100;
    private static final int ADDITIONAL_MARGIN = 5;
    /**
     * Divisor on the label width in updateThumbTime; at 100% progress the label is pulled left by
     * a fifth of its width so it stays over the track.
     */
    private static final int THUMB_SCALE = 5;
    private static final int SEC_IN_MILISEC = 1000;
    private static final int HIDE_DELAY = 2;
    /**
     * Live windows shorter than this many milliseconds are not seekable: the update tick pins
     * progress to the live edge and hides the position text and zap button.
     */
    private static final int ONE_HOUR = 3600000;
    private static final String TAG = "player";

    @Inject
    public TranslationController mTranslationController;
    public ImageButton mBtnPause;
    public TextView mPositionText;
    public TextView mDurationText;
    public SeekBar volumeSeekBar;
    public SeekBar mSeekBar;
    public TextView mCurrentPosition;
    public Context mContext = null;
    @Inject
    public AnalyticsAggregator mAnalyticsAggregator;
    public Button mNextEpisodeButton;
    public View mGoPiP;
    public NextEpisodePlaybackController nextEpisodePlaybackController;
    @Inject
    ServerTimeController mServerTimeController;
    @Inject
    PlaybackAnalyticsContainer mPlaybackAnalyticsContainer;
    @Inject
    protected ApplicationSharedData mApplicationSharedData;
    @Inject
    public AppConfigController mAppConfigController;
    @Inject
    protected CastSender mCastSender;
    /**
     * Formats wall-clock times for live labels, where a position is shown as "now minus the
     * offset" rather than as elapsed time.
     */
    private SimpleDateFormat liveSimpleDateFormat = new SimpleDateFormat(LIVE_PATTERN);
    private CastSession mCastSession;
    private boolean isBackFromChromecast = false;
    private RelativeLayout mLayoutControls;
    private LinearLayout mLayoutTime;
    private LinearLayout mSeekBarContainer;
    public Button mBtnZapping = null;
    public TextView mTextLive = null;
    private ProgressBar mWaitIcon = null;
    /**
     * Time of the last interaction; the update tick hides the overlay once five whole seconds have
     * passed since it, and onVideoStopBuffer backdates it to shorten that wait.
     */
    private Date mLastUpdateTime = new Date(System.currentTimeMillis());
    private Timer mTimer = null;
    private TimerTask tmTask = null;
    /**
     * True while the user drags the seek bar; update ticks return early so the timer does not
     * overwrite the dragged progress, and onProgressChanged only updates the label while it is
     * set.
     */
    private boolean mTrackProgressing = false;
    private boolean mThumbActive = false;
    /**
     * UI-side pause flag; playerPauseRestart chooses pause or resume from it, and the update tick
     * skips work when both this and the player report paused.
     */
    private boolean mIsPaused = false;
    private boolean mIsStop = false;
    /**
     * Duration in ms read by showDuration; zero means no known duration and makes the VOD branch
     * of the tick skip progress updates.
     */
    private long mDuration = 0;
    /**
     * Position in ms; for live content the tick formula treats it as running from -|minPosition|
     * (progress 0) to 0 (progress 100, the live edge).
     */
    public long mPos = 0;
    private String contentUrl;
    private boolean autoHide = true;
    private long activityCreationTime;
    private boolean startTimeReported = false;
    public boolean isRemote = false;
    /**
     * Update ticks do nothing until onOpenCompleted sets this.
     */
    private boolean videoOpened = false;
    private boolean live;
    private long mSportEventStartTime = 0;
    private ChannelProgram mCurrentProgram;
    private boolean mIsPureEvent = false;
    private PlayerWrapper mPlayerWrapper;
    /**
     * Mirrors the seek bar's enabled state so DoubleStateNavigationAction.invoke can refuse jumps
     * while seeking is off.
     */
    private boolean mSeekingEnabled = true;
    /**
     * Set by onAdBreak and cleared by outOfAdBreak; while set, jump buttons do nothing.
     */
    private boolean isUnskippableAdInProgress = false;
    private LinearLayout mAdContainer;
    private TextView mAdBlockerTimer;
    private PlayerPresenter mPlayerPresenter = null;
    /**
     * Latest live offsets received from the cast receiver; drives the MSG_UPDATE_UI_LIVE_REMOTE
     * redraw and the remote live seek in onStopTrackingTouch.
     */
    private LiveUpdateEvent mLastLiveUpdate;

    /**
     * Target of the most recent jump button press; repeated presses build on it, and buffering
     * events compare against it to tell jump-caused buffering apart.
     */
    private Long mLastJumpPosition = null;
    // hold position on which buffering was caused
    private Long mBufferingVideoPos = null;
    /**
     * Same marker for audio buffering; onAudioStopBuffer compares it with the jump target before
     * clearing it.
     */
    private Long mBufferingAudioPos = null;


    /**
     * Runs on the thread that built the view. The show/hide block and the update block are checked
     * independently, so show or hide messages also pass through the second block, which acts only
     * on the update, completion and live-remote codes.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_CONTROLLER_NO_HIDE) {
                showMediaControllerImpl(false);
            } else if (msg.what == MSG_SHOW_CONTROLLER) {
                showMediaControllerImpl(!mIsPaused);
            } else if (msg.what == MSG_HIDE_CONTROLLER) {
                // Hiding is suppressed while casting and while a window flagged by setWindowActive
                // is open.
                if (!isRemote && !windowActive) {
                    hideControllerImpl();
                }
            }

            if (msg.what == MSG_UPDATE_UI_LIVE_REMOTE) {
                if (mLastLiveUpdate != null) {
                    enableSeeking(true);
                    mSeekBar.setMax(ONE_HUNDRET_PERCENT);

                    // Skips the progress update when maxOffset / 100 is zero, which would divide
                    // by zero. Example: maxOffset 3600, currentOffset 900 gives (3600 - 900) / 36
                    // = 75.
                    if (mLastLiveUpdate.maxOffset / ONE_HUNDRET_PERCENT != 0) {
                        mSeekBar.setProgress((int) ((mLastLiveUpdate.maxOffset - mLastLiveUpdate.currentOffset) / (mLastLiveUpdate.maxOffset / ONE_HUNDRET_PERCENT)));
                    }
                    // maxOffset is treated as seconds here (times 1000), so the left label shows
                    // the wall-clock start of the remote live window and the right label shows
                    // now.
                    Date maxOffset = new Date(System.currentTimeMillis() - mLastLiveUpdate.maxOffset * SEC_IN_MILISEC);
                    mPositionText.setText(DateTimeHelper.getMediaTimeFormattedForLive(maxOffset.getTime()));
                    mDurationText.setText(DateTimeHelper.getMediaTimeFormattedForLive(new Date().getTime()));
                }
            } else {
                if (!isRemote) {
                    if (!videoOpened) {
                        return;
                    }
                    if (msg.what == MSG_UPDATE_UI) {
                        // Without a wrapper there is nothing to control, so seeking, pause and zap
                        // are disabled until one is set.
                        if (mPlayerWrapper == null) {
                            enableSeeking(false);
                            mBtnPause.setEnabled(false);
                            mBtnZapping.setEnabled(false);
                            return;
                        }
                        // A hidden overlay is not redrawn; hideControllerImpl also cancels the
                        // Timer, so these ticks mostly stop anyway.
                        if (hiddenControls) {// don't update UI if hidden
                            return;
                        }

                        if (mTrackProgressing) {
                            return;
                        }

                        final boolean paused = !mPlayerWrapper.isPlaying();
                        // When both the UI flag and the player agree on paused, the frame and
                        // position are unchanged and the tick has nothing to redraw.
                        if (mIsPaused && paused) {
                            return;
                        }

                        // Re-reads the duration and resets mPos to zero; mPos is re-read from the
                        // wrapper further down in each branch that uses it.
                        showDuration();
                        // Live seeking is left to blockProgress and unblockProgress further down,
                        // which depend on the window length.
                        if (!isLive()) {
                            enableSeeking(mPlayerWrapper.isControlsEnabled());
                        }
                        mSeekBar.setMax(ONE_HUNDRET_PERCENT);
                        mBtnPause.setEnabled(mPlayerWrapper.isControlsEnabled());
                        mBtnZapping.setEnabled(mPlayerWrapper.isControlsEnabled());
                        setPaused(paused);
                        // autoHide follows the play state on every tick, so pausing from outside
                        // the play button still keeps the overlay up.
                        autoHide = !paused;
                        // A non-zero value comes from setPlayerWrapper swapping wrappers; it holds
                        // the seek bar at the old progress until onOpenCompleted resets it to 0.
                        if (mForcedSeekbarPosition > 0) {
                            mSeekBar.setProgress(mForcedSeekbarPosition);
                            return;
                        }
                        showTotalTime();
                        Date now = new Date(System.currentTimeMillis());

                        // Elapsed time is truncated to whole seconds, so 5200 ms counts as 5 and
                        // hides. hideController posts a message, so the hide happens on a later
                        // loop turn.
                        if ((now.getTime() - mLastUpdateTime.getTime()) / SEC_IN_MILISEC >= AUTO_HIDE_MEDIA_CONTROLS_SECONDS && !mIsPaused && !windowActive && autoHide) {
                            if (!isRemote) {
                                hideController();
                            }
                        } else {
                            // Zap is hidden by default on each tick; the live branch re-shows it
                            // when the window is at least one hour.
                            mBtnZapping.setVisibility(View.GONE);
                            if (isLive()) {
                                mPos = mPlayerWrapper.getPosition();
                                // abs turns a negative minimum into the window length. Example:
                                // min -7,200,000 and mPos -1,800,000 gives 5,400,000 / 72,000 =
                                // 75. A minPos of 1–99 makes minPos / 100 zero, and the catch then
                                // sets 0.
                                long minPos = Math.abs(mPlayerWrapper.getMinPosition());
                                if (minPos == START_FROM_BEGINNING) {
                                    mSeekBar.setProgress(0);
                                } else {
                                    try {
                                        int progress = (int) ((mPos + minPos) / ((minPos) / 100));
                                        if (progress < 0) {
                                            progress = 0;
                                        }
                                        mSeekBar.setProgress(progress);
                                    } catch (ArithmeticException e) {
                                        mSeekBar.setProgress(0);
                                    }
                                }

                                // Left label shows the wall-clock time at the start of the live
                                // window.
                                Date now2x = new Date(System.currentTimeMillis() - minPos);

                                mPositionText.setText(liveSimpleDateFormat.format(now2x));

                                // Short windows cannot be seeked; inside this live branch
                                // blockProgress receives 100, pinning the thumb to the live edge.
                                if (minPos < ONE_HOUR && !isRemote) {
                                    mPositionText.setVisibility(View.GONE);
                                    mBtnZapping.setVisibility(View.GONE);
                                    blockProgress(isLive() ? 100 : 0);
                                } else {
                                    mPositionText.setVisibility(View.VISIBLE);
                                    mBtnZapping.setVisibility(View.VISIBLE);
                                    unblockProgress();
                                }
                            } else {
                                // mPos was just reset to zero by showDuration, so this guard
                                // effectively requires a positive duration that fits in an int.
                                if (mDuration > START_FROM_BEGINNING && Utils.isLowerThanMaxInt(mPos)
                                        && Utils.isLowerThanMaxInt(mDuration)) {
                                    mPos = mPlayerWrapper.getPosition();
                                    // Example: duration 600,000 ms and position 150,000 ms give
                                    // 150,000 / 6,000 = 25.
                                    int progress = (int) (mPos / ((mDuration) / 100));
                                    mSeekBar.setProgress(progress);
                                    // Rounds to the nearest whole second before formatting, so
                                    // 149,600 ms shows as 2:30.
                                    String formattedIt = DateUtils.formatElapsedTime((int) Math.round(mPos / 1000.0));
                                    mPositionText.setText(formattedIt);
                                    unblockProgress();
                                }

                            }
                            // Moves and refreshes the floating time label to match the new
                            // progress.
                            updateThumbTime();
                        }
                    } else if (msg.what == MSG_PLAYCOMPLETE) {
                        // reset all the parameter before you set new content
                        mApplicationSharedData.saveMedia(null);
                        if (mPlayerWrapper != null) {
                            mPlayerWrapper.pause();
                        }
                    }
                }
            }
        }

    };
    private AdSystemWrapper mAdSystem;
    private boolean showZap;
    private boolean windowActive = false;
    private boolean lockProgress = true;
    private boolean hiddenControls = true;
    private int mForcedSeekbarPosition = 0;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Both shorter constructors chain here; dependencies are injected before init() builds the
        // layout and wires the listeners.
        super(context, attrs, defStyleAttr);
        mContext = context;
        SytaFenGoApplication.getComponent().inject(this);
        init();
    }

    /**
     * Has effect only for live content; VOD seeking is set on each tick from isControlsEnabled.
     */
    public void unblockProgress() {
        if (isLive()) {
            enableSeeking(true);
            lockProgress = false;
        }
    }

    /**
     * Sets progress first, then disables the bar so the user cannot drag it away.
     */
    public void blockProgress(int progress) {
        mSeekBar.setProgress(progress);
        enableSeeking(false);
        lockProgress = true;
    }

    /**
     * Turns seconds into "HH:MM"; for example 3725 gives "01:02", and the seconds are dropped.
     */
    private String formatTime(long timeSecs) {
        long hours = timeSecs / 3600;
        long minutes = (timeSecs % 3600) / 60;
        return String.format("%02d:%02d", hours, minutes);
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * Toggles only the icon and the flag; it does not pause or resume the player.
     */
    public void swapPauseControl() {
        if (!mIsPaused) {
            mBtnPause.setImageResource(R.drawable.play);
            mIsPaused = true;
        } else {
            mBtnPause.setImageResource(R.drawable.pause);
            mIsPaused = false;
        }
    }

    private void hideLive() {
        mBtnZapping.setVisibility(View.GONE);
    }

    /**
     * Kept as a field so setListenerBackAfterRemoteBinding can reattach the same listener after
     * casting ends.
     */
    View.OnClickListener playPauseListener = new OnClickListener() {
        public void onClick(View v) {
            nextEpisodePlaybackController.hideNextEpisodeLabel();
            playerPauseRestart();
        }
    };

    /**
     * Inflates R.layout.player into this view, looks up the children and wires the listeners;
     * showProgress(true) leaves the spinner visible until the first stop-buffer event.
     */
    public void init() {
        Log.i(TAG, "DxVoExamplePlayerView onCreate");

        nextEpisodePlaybackController = new NextEpisodePlaybackController();

        activityCreationTime = System.currentTimeMillis();
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootParams.gravity = Gravity.CENTER;
        this.setLayoutParams(rootParams);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rootView = inflater.inflate(R.layout.player, null, false);

        addView(rootView, rootParams);

        mBtnPause = (ImageButton) findViewById(R.id.pause);
        mSeekBar = (SeekBar) findViewById(R.id.SeekBar01);
        mCurrentPosition = (TextView) findViewById(R.id.player__current_position);
        volumeSeekBar = (SeekBar) findViewById(R.id.volume_seekbar);
        volumeMute = (ImageView) findViewById(R.id.volume_mute);
        volumeUp = (ImageView) findViewById(R.id.volume_up);

        mLayoutControls = (RelativeLayout) findViewById(R.id.playback_control_view);
        mLayoutTime = (LinearLayout) findViewById(R.id.layout2);

        mPositionText = (TextView) findViewById(R.id.CurrentPosition);
        mDurationText = (TextView) findViewById(R.id.Duration);
        mWaitIcon = (ProgressBar) findViewById(R.id.pbBuffer);
        mAdBlockerTimer = (TextView) findViewById(R.id.player__ad_timer);
        mAdContainer = (LinearLayout) findViewById(R.id.player__ad_blocker_container);
        mNextEpisodeButton = (Button) findViewById(R.id.player_next_episode);
        mGoPiP = findViewById(R.id.main_pip);

        mSeekBarContainer = (LinearLayout) findViewById(R.id.player__seekbar_container);

        mTextLive = (TextView) findViewById(R.id.liveText);

        // Mute acts only while the overlay is visible or when casting. Locally the progress change
        // reaches the player only if addVolumeListener has attached a listener; when casting it
        // also sets the cast session volume to 0.
        volumeMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hiddenControls || isRemote) {
                    volumeSeekBar.setProgress(0);
                    if (isRemote) {
                        setMinMaxButtonChromecastChangeValue(0);
                    }
                }
            }
        });

        // Sets the volume bar to its maximum under the same conditions as mute, and when casting
        // sets the session volume to 1.0.
        volumeUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hiddenControls || isRemote) {
                    volumeSeekBar.setProgress(volumeSeekBar.getMax());
                    if (isRemote) {
                        setMinMaxButtonChromecastChangeValue(volumeSeekBar.getMax());
                    }
                }
            }
        });

        mBtnZapping = (Button) findViewById(R.id.zapButton);
        // Asks the wrapper to move to the live edge; the button is shown only for live windows of
        // an hour or more.
        mBtnZapping.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mPlayerWrapper != null) {
                    mPlayerWrapper.goToLive();
                }
            }
        });

        // Analytics fire only when the media, remaining time and next episode are all known, but
        // the jump to the next episode happens in every case.
        mNextEpisodeButton.setOnClickListener(view -> {
            if (mPlayerPresenter.isMediaInitialised() && getTimeToLeft() != null && mPlayerPresenter.getNextEpisode() != null) {
                mAnalyticsAggregator.playNextClicked(mPlayerPresenter.getMedia(), mPlayerPresenter.getNextEpisode(), getPercentProgress(), getTimeToLeft(), true);
            }
            mPlayerPresenter.jumpToNextEpisode();
        });

        showProgress(true);
        mBtnPause.setOnClickListener(playPauseListener);
        // Tints the track and thumb of both seek bars white.
        mSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        mSeekBar.getThumb().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        mSeekBar.setOnSeekBarChangeListener(this);
        volumeSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        volumeSeekBar.getThumb().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
    }

    /**
     * The presenter must be attached before anything shows or hides the overlay or touches PiP,
     * since those paths call it without null checks.
     */
    public void attachPlayerPresenter(PlayerPresenter playerPresenter) {
        mPlayerPresenter = playerPresenter;
        invalidatePiP();
    }

    /**
     * When a wrapper is replaced, its current progress is saved so the update tick holds the bar
     * steady until the new stream opens; the Timer is then restarted.
     */
    public void setPlayerWrapper(PlayerWrapper playerWrapper) {
        // Keep current position if changing Player Wrapper instance
        if (mPlayerWrapper != null) {
            mForcedSeekbarPosition = mSeekBar.getProgress();
            Log.v("", "VideoControl Forced Seekbar Position " + mForcedSeekbarPosition);
        }

        mPlayerWrapper = playerWrapper;
        playerWrapper.addPlayerListener(this);

        scheduleTimer();
    }

    /**
     * Posting through the handler moves the work onto the handler's thread and runs it on a later
     * loop turn, so callers such as the Timer thread or player callbacks may use it.
     */
    public void showMediaController() {
        handler.sendEmptyMessage(MSG_SHOW_CONTROLLER);
    }

    public void hideController() {
        handler.sendEmptyMessage(MSG_HIDE_CONTROLLER);
    }

    /**
     * Overrides View.isShown to report whether the overlay is up, not whether the view is on
     * screen; onTapped relies on this.
     */
    @Override
    public boolean isShown() {
        return !hiddenControls;
    }

    /**
     * Cancels the Timer before hiding so no ticks run while hidden; showMediaControllerImpl
     * reschedules it.
     */
    private void hideControllerImpl() {
        cancelRefresh();
        hideControls();
    }

    /**
     * In PiP the controls vanish at once; otherwise they fade over 150 ms and become GONE when the
     * fade ends. hiddenControls is set immediately, before the fade completes.
     */
    private void hideControls() {
        if (mPlayerPresenter.isPiPMode()) {
            mLayoutControls.setVisibility(View.GONE);
            mLayoutTime.setVisibility(View.GONE);
        } else {
            ObjectAnimator anim = ObjectAnimator.ofFloat(mLayoutControls, "alpha", 1f, 0f);
            anim.setDuration(ANIM_DURATION);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mLayoutControls.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();

            ObjectAnimator anim2 = ObjectAnimator.ofFloat(mLayoutTime, "alpha", 1f, 0f);
            anim2.setDuration(ANIM_DURATION);
            anim2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mLayoutTime.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim2.start();
        }
        hiddenControls = true;
    }

    /**
     * Does nothing in PiP mode. The caller has already made the layouts VISIBLE, so the end
     * callbacks only confirm that state after the 150 ms fade-in.
     */
    private void showControls() {
        if (mPlayerPresenter.isPiPMode()) {
            return;
        }


        ObjectAnimator anim = ObjectAnimator.ofFloat(mLayoutControls, "alpha", 0f, 1f);
        anim.setDuration(ANIM_DURATION);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }


            @Override
            public void onAnimationEnd(Animator animation) {
                mLayoutControls.setVisibility(View.VISIBLE);
            }


            @Override
            public void onAnimationCancel(Animator animation) {
            }


            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mLayoutTime, "alpha", 0f, 1f);
        anim2.setDuration(ANIM_DURATION);
        anim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }


            @Override
            public void onAnimationEnd(Animator animation) {
                mLayoutTime.setVisibility(View.VISIBLE);
            }


            @Override
            public void onAnimationCancel(Animator animation) {
            }


            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim2.start();

        hiddenControls = false;
    }

    /**
     * Each call restarts the five-second auto-hide countdown. Only when the overlay is hidden does
     * it also refresh the duration, restart the Timer and fade the controls in; when already shown
     * it just extends the countdown.
     */
    private void showMediaControllerImpl(boolean autoHide) {
        Log.i(TAG, "Touch screen, layout status is " + mLayoutControls.getVisibility() + " autoHide: " + autoHide);
        if (mPlayerPresenter.isPiPMode()) {
            return;
        }

        this.autoHide = autoHide;
        mLastUpdateTime = new Date(System.currentTimeMillis());

        if (hiddenControls) {
            Log.i(TAG, "mIsStop is " + mIsStop);
            if (!mIsStop) {
                showDuration();
            }

            scheduleTimer();

            mLayoutControls.setVisibility(View.VISIBLE);
            mLayoutTime.setVisibility(View.VISIBLE);
            mLayoutTime.bringToFront();

            showControls();
        }
    }

    /**
     * Takes the duration from the wrapper, or zero without one, resets mPos and redraws the
     * total-time label.
     */
    private void showDuration() {
        if (mPlayerWrapper != null) {
            mDuration = mPlayerWrapper.getDuration();
        } else {
            mDuration = START_FROM_BEGINNING;
        }

        mPos = START_FROM_BEGINNING;
        showTotalTime();
    }

    /**
     * A java.util.Timer cannot be rescheduled after cancel, so a new one is built each time. The
     * task runs on the Timer's own thread and only posts a message, so all view work stays on the
     * handler's thread.
     */
    private void scheduleTimer() {
        if (tmTask != null) {
            tmTask = null;
        }
        tmTask = new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(MSG_UPDATE_UI);
            }
        };

        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
        mTimer = new Timer();
        mTimer.schedule(tmTask, START_FROM_BEGINNING, UI_REFRESH_INTERVAL_MS);

    }

    /**
     * Live content shows the current clock time. VOD shows the duration, e.g. 3,725,400 ms becomes
     * 3725 s and "1:02:05", or "00:00:00" when the duration is unknown or too large for an int.
     */
    private void showTotalTime() {

        if (isLive()) {
            mDurationText.setText(liveSimpleDateFormat.format(Calendar.getInstance().getTime()));
        } else {
            if (mDuration > START_FROM_BEGINNING && Utils.isLowerThanMaxInt(mDuration)) {
                String formattedIt = DateUtils.formatElapsedTime((int) Math.round(mDuration / 1000.0));
                mDurationText.setText(formattedIt);
            } else {
                mDurationText.setText("00:00:00");
            }
        }
    }

    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onLoadFailure(int statusCode) {
    }

    /**
     * Requires a wrapper to have been set; detaches the listener, stops the Timer and cancels any
     * pending back-from-cast delay.
     */
    public void dispose() {
        mPlayerWrapper.removePlayerListener(this);
        cancelRefresh();
        if (mDelaySubscription != null && !mDelaySubscription.isUnsubscribed()) {
            mDelaySubscription.unsubscribe();
        }
    }

    /**
     * Toggles the overlay using the overridden isShown.
     */
    public void onTapped() {
        if (!isShown()) {
            showMediaController();
        } else {
            hideController();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Blocks tick updates during the drag and starts seek timing in analytics.
        mTrackProgressing = true;
        mPlaybackAnalyticsContainer.onSeekStart();


        invalidateThumbTimeVisibility();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags move the floating label; programmatic progress set by the tick does not
        // reach this branch.
        if (mTrackProgressing) {
            updateThumbTimeProgress(progress);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Converts the released progress to a 0–1 fraction. Remote live sends offset maxOffset ×
        // (1 − fraction), e.g. 3600 × 0.75 = 2700 for progress 25. Local live seeks to min × (1 −
        // fraction), and VOD seeks to fraction × duration.
        double position = ((double) seekBar.getProgress()) / seekBar.getMax();
        mTrackProgressing = false;
        long iNew = START_FROM_BEGINNING;
        if (isRemote && isLive() && mLastLiveUpdate != null) {
            LiveUpdateEvent update = new LiveUpdateEvent((int) (mLastLiveUpdate.maxOffset * (1.0 - position)));
            mCastSender.sendNewSeekbarPosition(update);
        } else if (mPlayerWrapper != null) {
            if (mPlayerWrapper.isLiveStreaming()) {
                // Example: min -7,200,000 and progress 75 give -7,200,000 × 0.25 = -1,800,000,
                // i.e. 30 minutes behind the live edge.
                iNew = (int) (mPlayerWrapper.getMinPosition() * (1.0 - position));
            } else {
                // Example: progress 40 of a 600,000 ms video gives 240,000 ms, and the label shows
                // "04:00" at once, ahead of the next tick.
                iNew = (int) (position * mDuration);
                String formattedTime = DateUtils.formatElapsedTime(iNew / SEC_IN_MILISEC);
                mPositionText.setText(formattedTime);
            }

            Log.i(TAG, "Seek To " + iNew);

            final long max = mPlayerWrapper.getMaxPosition();
            final long min = mPlayerWrapper.getMinPosition();
            long offset = START_FROM_BEGINNING;

            // The offset is the event start minus server time, so it turns negative once the event
            // has begun; e.g. started 30 minutes ago gives -1,800,000.
            if (mSportEventStartTime > START_FROM_BEGINNING) {
                //evalute offset in ms between current time and startime
                offset = mSportEventStartTime - mServerTimeController.getCurrentServerTime();
            }

            // Targets outside the wrapper's [min, max] range are only logged; no seek happens.
            if (iNew <= max && iNew >= min) {
                // For pure events a target earlier than the event start is clamped to it: with
                // offset -1,800,000, a seek to -3,600,000 goes to -1,800,000 instead.
                if (offset > iNew && mSportEventStartTime > START_FROM_BEGINNING && mIsPureEvent) {

                    Log.e("player", "Seek out of bounds program min Pos [" + offset + "]");
                    mPlayerWrapper.setPosition(offset, true);

                } else {
                    Log.e(TAG, "Seek  [done] min: " + offset + " inew: " + iNew);
                    mPlayerWrapper.setPosition(iNew, true);
                }

            } else {
                Log.e(TAG, "Seek out of bounds [" + min + ", " + max + "]");
            }
        }
        // Tells the ad system playback continues after the seek.
        if (mAdSystem != null) {
            mAdSystem.onPlay();
        }

        invalidateThumbTimeVisibility();

        mPlaybackAnalyticsContainer.onPlay(mPlayerPresenter.getMedia());


        // Restarts the auto-hide countdown from the moment the drag ended.
        mLastUpdateTime = new Date(System.currentTimeMillis());
        // if player is live streaming, try to find the title for the current position
        if (mPlayerWrapper != null && mPlayerWrapper.isLiveStreaming()) {
            mPlayerPresenter.tryToFindTitleForCurrentPosition();
        }
    }

    /**
     * Chooses pause or resume from mIsPaused, not from the player. On pause, the show message is
     * handled after mIsPaused is set, so it runs with autoHide false and the overlay stays up.
     */
    private void playerPauseRestart() {
        if (mPlayerWrapper != null) {
            if (!mIsPaused) {
                mPlayerWrapper.pause();
                showMediaController();

                if (mPlayerPresenter.isMediaInitialised()) {
                    mAnalyticsAggregator.videoPaused(mPlayerPresenter.getMedia(), mSeekBar.getProgress());
                }

                if (mPlayerWrapper instanceof PlayerWrapper) {
                    mBtnPause.setImageResource(R.drawable.ic_player_play);
                }

                mIsPaused = true;
                autoHide = false;
            } else {
                mPlayerWrapper.resume();

                if (mPlayerPresenter.isMediaInitialised()) {
                    mAnalyticsAggregator.videoResumed(mPlayerPresenter.getMedia(), mSeekBar.getProgress());
                }

                if (mPlayerWrapper instanceof PlayerWrapper) {
                    mBtnPause.setImageResource(R.drawable.ic_player_pause);
                }

                mIsPaused = false;
                autoHide = true;
                // Restarts the countdown so the overlay hides five seconds after resuming.
                mLastUpdateTime = new Date(System.currentTimeMillis());
            }
        }
    }

    public void setShowZap(boolean showZap) {
        this.showZap = showZap;
        // The update tick resets zap visibility on its own, so this setting lasts only until the
        // next tick.
        mBtnZapping.setVisibility(showZap ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets the stored time values and labels; live uses a negative zero position and the current
     * clock as the end label.
     */
    public void stopPlayback() {
        mDuration = START_FROM_BEGINNING;
        mPos = START_FROM_BEGINNING;

        if (isLive()) {
            mPositionText.setText("-00:00:00");
        } else {
            mPositionText.setText("00:00:00");
        }

        if (isLive()) {
            mDurationText.setText(liveSimpleDateFormat.format(Calendar.getInstance().getTime()));
        } else {
            mDurationText.setText("00:00:00");
        }
    }

    public void showProgress(boolean mShow) {
        // While returning from casting the spinner stays hidden whatever is requested, until the
        // 4-second delay in pausePlayingIfBackFromChromecast clears the flag.
        mWaitIcon.setVisibility((isBackFromChromecast ? GONE : (mShow ? VISIBLE : GONE)));
    }

    public void setLive(boolean live) {
        this.live = live;
        refreshLiveRemoteDependentViews();
    }

    private void refreshLiveRemoteDependentViews() {
        // Position text is hidden for local live content; for windows of an hour or more the
        // update tick shows it again.
        mPositionText.setVisibility(live && !isRemote ? View.GONE : View.VISIBLE);
    }

    public boolean isLive() {
        return live;
    }

    /**
     * Does not hide now; it restarts the five-second countdown with auto-hide enabled.
     */
    public void hideWithDelay() {
        mLastUpdateTime = new Date(System.currentTimeMillis());
        autoHide = true;
    }

    @Override
    public void setPaused(boolean paused) {
        if (paused) {
            mBtnPause.setImageResource(R.drawable.ic_player_play);
            mIsPaused = true;
        } else {
            mBtnPause.setImageResource(R.drawable.ic_player_pause);
            mIsPaused = false;
        }
    }


    @Override
    public void setVolume(int volume) {
        volumeSeekBar.setProgress(volume);
        volumeSeekBar.refreshDrawableState();
    }


    @Override
    public void setMaxVolume(int volume) {
        volumeSeekBar.setMax(volume);
    }


    /**
     * Recomputes live progress from the last stored mPos with the same formula as the update tick;
     * a minPos of 1–99 throws, and the catch sets progress 0.
     */
    public void onResume() {
        if (mPlayerWrapper != null) {
            if (mPlayerWrapper.isLiveStreaming()) {

                long minPos = Math.abs(mPlayerWrapper.getMinPosition());
                int progress = 0;
                try {
                    progress = (int) ((mPos + minPos) / ((minPos) / 100));
                    if (progress < 0) {
                        progress = 0;
                    }
                    mSeekBar.setProgress(progress);
                } catch (ArithmeticException e) {
                    mSeekBar.setProgress(progress);
                }
            }

        }
    }

    @Override
    public void onPlaybackCompleted() {
        // Routed through the handler so the completion reset runs on the handler's thread.
        handler.sendEmptyMessage(MSG_PLAYCOMPLETE);
    }


    @Override
    public void onVideoStopBuffer() {
        // When the overlay is up and nothing blocks hiding, the last interaction time is pushed 3
        // s back, so the five-second hide fires about 2 s later.
        autoHide = true;
        fakeOnVideoStopBuffer();
        if (!hiddenControls && !mIsPaused && !windowActive && !isRemote) {
            // makes the controls auto-hide sooner
            mLastUpdateTime = new Date(System.currentTimeMillis() - 3000L);
        }
    }

    /**
     * Shared by onVideoStopBuffer and, for live content, onOpenCompleted. It logs startup time
     * once per view, hides the spinner and handles the return from casting.
     */
    private void fakeOnVideoStopBuffer() {
        mBufferingVideoPos = null;
        if (!startTimeReported) {
            Timber.v("Total Time To Start Playback: " + String.valueOf((System.currentTimeMillis() - activityCreationTime) / SEC_IN_MILISEC) + " s.");
        }
        startTimeReported = true;
        showProgress(false);
        if (mPlayerWrapper != null) {
            pausePlayingIfBackFromChromecast();
        }
    }


    @Override
    public void setForceInitPosition() {
        if (isLive() && mPlayerPresenter.getMResumeState() == ResumeState.RESUME &&
                !isRemote && !isBackFromChromecast) {
            if (mPlayerWrapper.getMinPosition() > mPlayerWrapper.getInitPosition()) {
                mPlayerWrapper.setPosition(mPlayerWrapper.getMinPosition(), true);
                Log.e("force init debug ", "force init debug min " + mPlayerWrapper.getMinPosition());
            } else {
                mPlayerWrapper.setPosition(mPlayerWrapper.getInitPosition(), true);
                Log.e("force init debug ", "force init debug " + mPlayerWrapper.getInitPosition());
            }

            clearInitPosition();
        }
    }

    /**
     * Restores the local seek and pause listeners, pauses, and after 4 s clears the back-from-cast
     * flag so showProgress works again. Exceptions are printed and swallowed.
     */
    public void pausePlayingIfBackFromChromecast() {
        try {
            if (isBackFromChromecast && mPlayerWrapper != null) {
                setListenerBackAfterRemoteBinding();
                mPlayerWrapper.pause();
                mTrackProgressing = false;

                mDelaySubscription = Observable.timer(4000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                isBackFromChromecast = false;

                                showProgress(false);
                            }
                        });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the fixed value -25000 as the wrapper's init position after the forced seek.
     */
    public void clearInitPosition() {
        if (mPlayerWrapper != null) {
            mPlayerWrapper.setInitPosition(-25000L);
        }
    }

    /**
     * True for non-zero times within one hour on either side of zero; e.g. -1,800,000 is true,
     * while 0 and -4,000,000 are false.
     */
    private boolean isTimeSetToLive(long time) {
        return
                Math.abs(time) <= DateUtils.HOUR_IN_MILLIS &&
                        time != START_FROM_BEGINNING;
    }

    @Override
    public void onVideoStartBuffer() {
        // The copied value is compared with mLastJumpPosition itself, so the overlay is shown here
        // only when no jump target is recorded (mLastJumpPosition is null).
        mBufferingVideoPos = mLastJumpPosition;
        if (!isJumpInProgress(mBufferingVideoPos)) {
            showMediaController();
        }

        // Keeps the overlay up while the video buffers; onVideoStopBuffer turns auto-hide back on.
        autoHide = false;
        showProgress(true);
    }


    @Override
    public void onAudioStopBuffer() {
        // The check runs before the marker is cleared, so the end of jump-caused audio buffering
        // does not pop the overlay.
        if (!isJumpInProgress(mBufferingAudioPos)) {
            showMediaController();
        }
        mBufferingAudioPos = null;
        showProgress(false);
    }


    @Override
    public void onAudioStartBuffer() {
        // Records the jump target as the audio buffering cause; as on the video path, the overlay
        // shows only when no jump target is set.
        mBufferingAudioPos = mLastJumpPosition;
        if (!isJumpInProgress(mBufferingAudioPos)) {
            showMediaController();
        }
        showProgress(true);
    }


    @Override
    public void onOpenCompleted() {
        if (mPlayerWrapper != null) {
            mPlaybackAnalyticsContainer.onContentPlay(mPlayerWrapper.getPositionInPureContent(mPlayerWrapper.getMaxPosition()));
        }
        mForcedSeekbarPosition = 0;    // Reset forced position to 0

        videoOpened = true;
        if (isLive()) {
            fakeOnVideoStopBuffer();
        }

        mPlaybackAnalyticsContainer.onPlay(mPlayerPresenter.getMedia());
        // The opened stream is the played video (the viewed events follow from it).
        mAnalyticsAggregator.videoPlayed(mPlayerPresenter.getMedia(), false, mPlayerPresenter.getMTriggeredBy(), mPlayerPresenter.isPiPMode(),
                mPlayerPresenter.getAudioTrackList(), mPlayerPresenter.getCurrentAudioTrack(mPlayerPresenter.getAudioTrackList()),
                mPlayerPresenter.getSubtitleTrackList(), mPlayerPresenter.getCurrentSubtitleTrack(mPlayerPresenter.getSubtitleTrackList()), false);

        if (mAdSystem != null) {
            mAdSystem.onOpenCompleted();
        }
    }

    /**
     * Jump button handler. Each press seeks and starts a timer that keeps the icon bright for 200
     * ms and dim for 500 ms. A new press within that time builds on the previous target and adds
     * to consecutiveJumps; when the timer ends, the icon hides and the count is reported once.
     */
    public class DoubleStateNavigationAction {

        private Function<Long, Long> processPosition;
        private ImageView icon;
        private Subscription actionSub;
        private boolean isForward;
        /**
         * Returned by processPosition to cancel a press; invoke stops before seeking when it sees
         * this value.
         */
        public long JUMP_NOT_AVAILABLE = -1;
        private int HIGHLIGHTED_TIME_IN_MS = 200;
        private int DIMMED_TIME_IN_MS = 500;

        private float INIT_ALPHA = 1.0f;
        private float FULLY_VISIBLE = 1.0f;
        private float DIMMED_ALPHA = 0.5f;

        /**
         * Number of presses in the current run; reported and reset in reportAndResetJumpsNum.
         */
        private int consecutiveJumps = 0;

        /**
         * @param processPosition function which takes the argument (current position of the player)
         *                        and returns the new position, or JUMP_NOT_AVAILABLE to not run the action at all.
         */
        public DoubleStateNavigationAction(Function<Long, Long> processPosition, ImageView actionIcon, boolean isForward) {
            this.processPosition = processPosition;
            this.icon = actionIcon;
            this.isForward = isForward;
        }

        public void invoke() {
            // Presses are ignored when the feature flag is off, while casting, while seeking is
            // disabled or during an unskippable ad.
            if (!mAppConfigController.is15SecRWFWDEnabled()) {
                return;
            }
            if (isRemote) {
                return;
            }
            if (!isSeekingEnabled()) {
                return;
            }

            if (isUnskippableAdInProgress) {
                return;
            }

            showMediaController();

            // already in the middle of an action - we don't wanna replace last position, instead we want to add to last position
            if (!isInTheMiddleOfAction() && !isBufferingForCurrentPosition()) {
                mLastJumpPosition = getPosition();
            }

            // Evaluated before mLastJumpPosition is overwritten, because the check compares the
            // buffering markers with the old target.
            boolean isHandlingDelayedJump = isBufferingForCurrentPosition();

            // Example: with a function that adds 15,000 ms, a first press at 60,000 targets 75,000
            // and a quick second press targets 90,000.
            mLastJumpPosition = processPosition.apply(mLastJumpPosition);

            if (mLastJumpPosition == JUMP_NOT_AVAILABLE) {
                return;
            }

            // If we're buffering for jump that the user made, and he's pressing this button again
            // We want to process the jump on the current position.
            if (isHandlingDelayedJump) {
                // Moves both buffering markers to the new target so the buffering that follows
                // still counts as jump-caused and does not pop the overlay.
                mBufferingVideoPos = mLastJumpPosition;
                mBufferingAudioPos = mLastJumpPosition;
            }

            // Stops the previous timer without hiding the icon or reporting, so consecutive
            // presses accumulate into one report.
            cancelAction(false);

            // Posted to the icon's thread so the view change happens on the UI thread.
            icon.post(() -> {
                icon.setVisibility(View.VISIBLE);
                icon.setAlpha(INIT_ALPHA);
            });

            setPosition(mLastJumpPosition);

            consecutiveJumps++;

            // The timers run on the io scheduler and their results are observed on the main
            // thread: dim after 200 ms, then after another 500 ms onNext calls cancelAction(),
            // which hides the icon and reports.
            actionSub = Observable.timer(HIGHLIGHTED_TIME_IN_MS, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext((t) -> icon.setAlpha(DIMMED_ALPHA))
                    .flatMap((t) -> Observable.timer(DIMMED_TIME_IN_MS, TimeUnit.MILLISECONDS, Schedulers.io()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Long aLong) {
                            cancelAction();
                        }
                    });

            invalidateThumbTimeVisibility();
        }

        /**
         * Hide view, unsubscribe and report navigation actions
         */
        public void cancelAction() {
            reportAndResetJumpsNum();
            cancelAction(true);
        }

        /**
         * Only unsubscribes and reports navigation action
         */
        public void dismissAction() {
            reportAndResetJumpsNum();
            cancelAction(false);
        }

        /**
         * Restores full alpha before hiding so the next press starts from a bright icon; the
         * subscription is dropped so isInTheMiddleOfAction turns false.
         */
        private void cancelAction(boolean hideView) {
            if (hideView) {
                icon.setAlpha(FULLY_VISIBLE);
                icon.setVisibility(View.GONE);
            }
            if (actionSub != null && !actionSub.isUnsubscribed()) {
                actionSub.unsubscribe();
                actionSub = null;
            }
            invalidateThumbTimeVisibility();
        }

        /**
         * It determines if action is in progress, which doesn't mean the buffering animation
         * is happening, but means the time countdown for pressing rw/ffw in two steps (two calls)
         * is happening at the moment.
         *
         * @return state of animation/future animation
         */
        public boolean isInTheMiddleOfAction() {
            return actionSub != null && !actionSub.isUnsubscribed();
        }

        /**
         * True when a pending video or audio buffering event was caused by the current jump
         * target.
         */
        private boolean isBufferingForCurrentPosition() {
            return (mBufferingVideoPos != null && mBufferingVideoPos.equals(mLastJumpPosition))
                    || (mBufferingAudioPos != null && mBufferingAudioPos.equals(mLastJumpPosition));
        }

        private void reportAndResetJumpsNum() {
            // Nothing is reported for a run with no presses; the count is reset even when the
            // media is not initialised.
            if (consecutiveJumps == 0) {
                return;
            }

            if (mPlayerPresenter.isMediaInitialised()) {

                mAnalyticsAggregator.jumpPressed(mPlayerPresenter.getMedia(), isForward, consecutiveJumps, getTimeToLeft(), getPercentProgress());
            }
            consecutiveJumps = 0;
        }

        /**
         * Routes to the cast session's remote media client when casting, otherwise to the local
         * wrapper; a missing session or client makes the remote call a no-op.
         */
        private void play() {
            if (isRemote) {
                if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
                    mCastSession.getRemoteMediaClient().play();
                }
            } else {
                mPlayerWrapper.play();
            }
        }

        private void pause() {
            if (isRemote) {
                if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
                    mCastSession.getRemoteMediaClient().pause();
                }
            } else {
                mPlayerWrapper.pause();
            }
        }

        private boolean isPlaying() {
            if (isRemote) {
                return mCastSession != null && mCastSession.getRemoteMediaClient() != null ?
                        mCastSession.getRemoteMediaClient().isPlaying() : false;
            } else {
                return mPlayerWrapper.isPlaying();
            }
        }

        /**
         * Cast seeks go through the remote client; local seeks pass isLive() as the wrapper's
         * second argument.
         */
        private void setPosition(Long position) {
            if (isRemote) {
                if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
                    mCastSession.getRemoteMediaClient().seek(position);
                }
            } else {
                mPlayerWrapper.setPosition(position, isLive());
            }
        }
    }

    public void setBackFromChromecast(boolean backFromChromecast) {
        this.isBackFromChromecast = backFromChromecast;
    }

    @Override
    public void onLiveSeekable() {
        setForceInitPosition();
    }

    @Override
    public void onAdBreak() {
        // INVISIBLE keeps the seek bar's layout space while the ad timer is shown, and the flag
        // blocks jump buttons for the break.
        mSeekBarContainer.setVisibility(INVISIBLE);
        mAdContainer.setVisibility(VISIBLE);
        isUnskippableAdInProgress = true;
    }

    @Override
    public void outOfAdBreak() {
        mSeekBarContainer.setVisibility(VISIBLE);
        mAdContainer.setVisibility(GONE);
        isUnskippableAdInProgress = false;
    }

    @Override
    public void updateAdBreakTimer(int startTimeFromAdBreak, AdBreak adBreak) {
        if (adBreak != null) {
            mAdBlockerTimer.setText(DateTimeHelper.getAdSkipBlockerTime(adBreak.getStartMillis() + adBreak.getDuration() - startTimeFromAdBreak));
        }
    }

    public void setWindowActive(boolean windowActive) {
        this.windowActive = windowActive;
    }


    /**
     * Returns the seek bar's 0–100 progress, used as the percent value in analytics calls.
     */
    public int getPercentProgress() {
        if (mSeekBar != null) {
            return mSeekBar.getProgress();
        }
        return 0;
    }

    public boolean isBackFromChromecast() {
        return isBackFromChromecast;
    }

    /**
     * Passes the remote state to analytics and re-evaluates whether the position text is shown.
     */
    public void setRemote(boolean remote) {
        isRemote = remote;
        mPlaybackAnalyticsContainer.setRemote(remote);
        refreshLiveRemoteDependentViews();
    }

    /**
     * Reattaches this view as seek listener and the shared play/pause listener after casting ends.
     */
    public void setListenerBackAfterRemoteBinding() {
        if (mPlayerWrapper != null) {
            mSeekBar.setOnSeekBarChangeListener(this);
            mBtnPause.setOnClickListener(playPauseListener);
        }
    }

    /**
     * Runs on the volume bar's thread and rechecks the connection, because the session may drop
     * before the post runs. The listener is detached while the bar is set from session.getVolume()
     * × max, e.g. 0.4 × 15 = 6, so the update is not forwarded back.
     */
    public void setVolume(CastSession session, boolean init) {
        if (session != null && session.isConnected()) {
            volumeSeekBar.post(() -> {
                if (!session.isConnected()) {
                    return;
                }
                removeVolumeListener();
                try {
                    setVolume((int) (session.getVolume() * volumeSeekBar.getMax()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                volumeSeekBar.refreshDrawableState();
                addVolumeListener(session);
            });
        }
    }

    /**
     * When casting, only user-initiated changes (b true) set the session volume; locally every
     * change, programmatic ones included, goes to the wrapper.
     */
    public void addVolumeListener(final CastSession session) {
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (isRemote) {
                    try {
                        if (session != null && session.isConnected() && b) {
                            // Scales progress back to the session's 0–1 range, e.g. 6 / 15 = 0.4.
                            double newVolume = i / (double) volumeSeekBar.getMax();
                            session.setVolume(newVolume);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mPlayerWrapper != null) {
                        mPlayerWrapper.setVolume(i);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void removeVolumeListener() {
        volumeSeekBar.setOnSeekBarChangeListener(null);
    }

    /**
     * Stops ticks and drops the Timer; scheduleTimer builds a new one, since a cancelled Timer
     * cannot be reused.
     */
    public void cancelRefresh() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
            tmTask = null;
        }
    }

    @Override
    public void onPlayerDestroyed() {
    }

    public void showStuffFromPiP() {
    }


    public void hideStuffForPiP() {
        // Hides the next-episode button and overlay before the view shrinks to PiP.
        mNextEpisodeButton.setVisibility(GONE);
        hideController();
    }

    public void invalidatePiP() {
        // The button's visibility is set now, but the enabled state is checked again at click
        // time, since it may change after this call.
        mGoPiP.setVisibility(mPlayerPresenter.isPiPButtonEnabled() ? VISIBLE : GONE);
        mGoPiP.setOnClickListener((ev) -> {
            if (mPlayerPresenter.isPiPButtonEnabled()) {
                mPlayerPresenter.startPiP();
            }
        });
    }

    private void setMinMaxButtonChromecastChangeValue(int progress) {
        // Uses the stored cast session; without one the mute and max buttons only move the bar.
        if (mCastSession == null) {
            return;
        }
        try {
            // The session takes a 0..1 fraction, as on the drag path.
            mCastSession.setVolume(progress / (double) volumeSeekBar.getMax());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void setCurrentProgram(ChannelProgram mCurrentProgram) {
        this.mCurrentProgram = mCurrentProgram;
    }

    /**
     * Event start in server time; onStopTrackingTouch compares it with current server time to
     * clamp seeks for pure events.
     */
    public void setSportEventStartDate(long mSportEventStartTime) {
        this.mSportEventStartTime = mSportEventStartTime;
    }


    /**
     * When set, seeks earlier than the sport event start are clamped to it.
     */
    public void isPureEvent(boolean mIsPureEvent) {
        this.mIsPureEvent = mIsPureEvent;
    }


    @Override
    public void updateLiveRemote(LiveUpdateEvent update) {
        // Updates are ignored unless the view is both casting and live; otherwise the last update
        // is kept and the redraw is posted to the handler.
        if (isRemote && isLive()) {
            mLastLiveUpdate = update;
            handler.sendEmptyMessage(MSG_UPDATE_UI_LIVE_REMOTE);
        }
    }

    private ImageView volumeMute;
    private ImageView volumeUp;

    public void setAdSystem(AdSystemWrapper mAdSystem) {
        this.mAdSystem = mAdSystem;
    }

    private void invalidateThumbTimeVisibility() {
        // Remote live never shows the label. Otherwise it shows while dragging, during a jump
        // action, or in live content when mPos <= -40,000; e.g. mPos -60,000 gives 35,000 >=
        // 15,000 and shows it, while -30,000 hides it.
        if (isLive() && isRemote) {
            setThumbActive(false);
        } else if (mTrackProgressing || (isLive() && -25000L - mPos >= DEFAULT_JUMP_IN_MS) ||
                mPlayerPresenter.isInTheMiddleOfJumpingAction() && (!isRemote || !isLive()) ||
                isLive() && -25000L - mPos >= DEFAULT_JUMP_IN_MS) {
            setThumbActive(true);
        } else if (!isLive() || -25000L - mPos < DEFAULT_JUMP_IN_MS) {
            setThumbActive(false);
        }
    }

    private void setThumbActive(boolean active) {
        // Uses INVISIBLE so the label keeps its layout slot and the margin math in updateThumbTime
        // stays valid.
        mThumbActive = active;
        mCurrentPosition.setVisibility(active ? VISIBLE : INVISIBLE);
    }

    private void updateThumbTime() {
        invalidateThumbTimeVisibility();
        // Live positions are negated so the label gets a positive number of milliseconds behind
        // the live edge.
        updateThumbTime(isLive() ? -mPos : mPos);
    }

    private void updateThumbTimeProgress(int progress) {
        // Falls back to the seek bar maximum when no duration is available, including when a
        // remote session returns null.
        Long duration = mPlayerWrapper != null ? getDuration() : Long.valueOf(mSeekBar.getMax());
        if (duration == null) duration = (long) mSeekBar.getMax();

        // Local live: |min| × (100 − progress) / max, e.g. 7,200,000 × 25 / 100 = 1,800,000 ms
        // behind. Otherwise progress × duration / max, e.g. 40 × 600,000 / 100 = 240,000 ms.
        int positionMs = isLive() && mPlayerWrapper != null && !isRemote ?
                (int) Math.abs(mPlayerWrapper.getMinPosition() * (ONE_HUNDRET_PERCENT - progress) / mSeekBar.getMax()) :
                (int) (progress * duration / mSeekBar.getMax());

        updateThumbTime(positionMs);
    }

    private void updateThumbTime(long positionMs) {
        // Local live shows the wall-clock time that many ms ago; other cases show elapsed time in
        // whole seconds.
        if (isLive() && !isRemote) {
            final Date now2x = new Date(System.currentTimeMillis() - positionMs);
            updateThumbTime(liveSimpleDateFormat.format(now2x));
        } else {
            updateThumbTime(DateUtils.formatElapsedTime(positionMs / 1000));
        }
    }

    private void updateThumbTime(String positionInTimeFormat) {
        // Margin = track width × fraction − (label width / 5) × fraction, computed in long.
        // Example: width 1000, padding 20+20, label 100 wide, progress 50 gives 480 − 10 = 470.
        int x = (int) ((long) (mSeekBar.getWidth() - mSeekBar.getPaddingLeft() - mSeekBar.getPaddingRight()) * mSeekBar.getProgress() / mSeekBar.getMax()) -
                (int) ((long) (mCurrentPosition.getWidth() / THUMB_SCALE) * mSeekBar.getProgress() / mSeekBar.getMax());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCurrentPosition.getLayoutParams();
        params.setMargins(x, 0, 0, 0);
        mCurrentPosition.setLayoutParams(params);
        mCurrentPosition.setText(positionInTimeFormat);
    }

    /**
     * Returns the wrapper's duration, or zero without a wrapper, unlike getDuration, which returns
     * null.
     */
    public long getContentLength() {
        return mPlayerWrapper != null ? mPlayerWrapper.getDuration() : START_FROM_BEGINNING;
    }

    public void enableSeeking(boolean enable) {
        // Keeps the flag in step with the widget so jump buttons follow the same enabled state.
        mSeekBar.setEnabled(enable);
        mSeekingEnabled = enable;
    }

    public boolean isSeekingEnabled() {
        return mSeekingEnabled;
    }

    public boolean isJumpInProgress(Long methodsPosition) {
        // A null position never matches, so buffering with no recorded cause is treated as not
        // jump-related.
        return methodsPosition != null &&
                methodsPosition.equals(mLastJumpPosition);
    }

    public void setCastSession(CastSession castSession) {
        mCastSession = castSession;
    }

    public Long getPosition() {
        // Returns null when there is no source: no cast client while casting, or no wrapper
        // locally.
        if (isRemote) {
            return (mCastSession != null && mCastSession.getRemoteMediaClient() != null) ?
                    mCastSession.getRemoteMediaClient().getApproximateStreamPosition() : null;
        } else {
            return mPlayerWrapper != null ? mPlayerWrapper.getPosition() : null;
        }
    }

    public Long getDuration() {
        // Same source rule as getPosition; null means the duration is unknown.
        if (isRemote) {
            return (mCastSession != null && mCastSession.getRemoteMediaClient() != null) ?
                    mCastSession.getRemoteMediaClient().getStreamDuration() : null;
        } else {
            return mPlayerWrapper != null ? mPlayerWrapper.getDuration() : null;
        }
    }

    private Integer getTimeToLeft() {
        Long position = getPosition();
        Long duration = getDuration();
        // Returns null for missing values, a negative position or a non-positive duration, so
        // callers skip countdown and analytics.
        if (position == null || duration == null || position < 0 || duration <= 0) {
            return null;
        }

        try {
            // Rounds up to whole seconds; e.g. duration 600,000 and position 581,200 give 18.8,
            // returned as 19.
            return (int) Math.ceil((duration - position) / 1000.0);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Holds the 4-second back-from-cast delay so dispose can cancel it.
     */
    private Subscription mDelaySubscription;

    /**
     * Polls remaining time every 500 ms. The first tick at or below 20 s reports analytics, marks
     * the episode as scheduled and shows the button unless a jump or PiP is active; later ticks in
     * that range only update the countdown text. Dismissal stops further handling until the watch
     * restarts.
     */
    public class NextEpisodePlaybackController {

        public static final int NEXT_EPISODES_SECONDS = 20;
        public static final int NEXT_EPISODES_REFRESH_MS = 500;

        public boolean nextEpisodeScheduled;
        public boolean nextEpisodeDismissed;

        private Subscription nextEpisodeWatchSubscription;

        private Scheduler subscribeScheduler;
        private Scheduler observeScheduler;

        /**
         * Ticks on the io scheduler and handles them on the main thread, which the view calls
         * require.
         */
        NextEpisodePlaybackController() {
            this.subscribeScheduler = Schedulers.io();
            this.observeScheduler = AndroidSchedulers.mainThread();
        }

        /**
         * Uses one scheduler for both ticking and handling.
         */
        public NextEpisodePlaybackController(Scheduler scheduler) {
            this.subscribeScheduler = scheduler;
            this.observeScheduler = scheduler;
        }

        public void startWatchingForNextEpisode() {
            // Flags are reset even when a watch is already running, so calling again re-arms the
            // label without creating a second subscription.
            nextEpisodeScheduled = false;
            nextEpisodeDismissed = false;

            if (nextEpisodeWatchSubscription != null && !nextEpisodeWatchSubscription.isUnsubscribed()) {
                return;
            }

            // onBackpressureLatest drops stale ticks if the main thread falls behind, keeping only
            // the newest.
            nextEpisodeWatchSubscription = Observable.interval(NEXT_EPISODES_REFRESH_MS, TimeUnit.MILLISECONDS, subscribeScheduler)
                    .onBackpressureLatest()
                    .observeOn(observeScheduler)
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Long aLong) {
                            verifyNextEpisodeStatus();
                        }
                    });
        }

        public void verifyNextEpisodeStatus() {
            // Dismissed or casting: no countdown. A null remaining time, meaning no position or
            // duration, also skips the tick.
            if (nextEpisodeDismissed || isRemote) {
                return;
            }

            Integer timeToLeft = getTimeToLeft();
            if (timeToLeft == null) {
                return;
            }

            if (timeToLeft <= NEXT_EPISODES_SECONDS) {
                if (!nextEpisodeScheduled) {

                    if (mPlayerPresenter.isMediaInitialised() && mPlayerPresenter.getNextEpisode() != null) {
                        mAnalyticsAggregator.playNextShowed(mPlayerPresenter.getMedia(), mPlayerPresenter.getNextEpisode(), getPercentProgress(), timeToLeft);
                    }

                    nextEpisodeScheduled = true;
                    if (!mPlayerPresenter.isInTheMiddleOfJumpingAction() && !mPlayerPresenter.isPiPMode()) {
                        showNextEpisodeLabel();
                    }
                }
                // The countdown text is refreshed on every tick inside the window, even while the
                // button is hidden.
                updateNextEpisodeIn(timeToLeft);
            }
        }

        public void stopWatchingForNextEpisode() {
            // Clears both flags, hides the button and ends the polling; the next start builds a
            // new subscription.
            nextEpisodeScheduled = false;
            nextEpisodeDismissed = false;
            hideNextEpisodeLabel();

            if (nextEpisodeWatchSubscription != null && !nextEpisodeWatchSubscription.isUnsubscribed()) {
                nextEpisodeWatchSubscription.unsubscribe();
                nextEpisodeWatchSubscription = null;
            }
        }

        public boolean proceedToTheNextEpisode() {
            // True once the countdown window was reached and the user has not dismissed the
            // button.
            return nextEpisodeScheduled && !nextEpisodeDismissed;
        }

        public void dismissNextEpisodeButton() {
            // Dismissal applies only after the button was scheduled; analytics record it with
            // false, while a press on the button records true.
            if (!nextEpisodeScheduled) {
                return;
            }

            nextEpisodeDismissed = true;

            if (mPlayerPresenter.isMediaInitialised() && getTimeToLeft() != null && mPlayerPresenter.getNextEpisode() != null) {
                mAnalyticsAggregator.playNextClicked(mPlayerPresenter.getMedia(), mPlayerPresenter.getNextEpisode(), getPercentProgress(), getTimeToLeft(), false);
            }

            mNextEpisodeButton.setVisibility(GONE);
        }

        public void hideNextEpisodeLabel() {
            mNextEpisodeButton.setVisibility(View.GONE);
        }

        public void showNextEpisodeLabel() {
            // Hides the control overlay first so the button does not sit on top of it.
            if (!hiddenControls) {
                hideController();
            }
            mNextEpisodeButton.setVisibility(View.VISIBLE);
        }

        public void updateNextEpisodeIn(int seconds) {
            // Fills the translated button text with the remaining seconds.
            mNextEpisodeButton.setText(mTranslationController.getStringForKeyIdWithParams(R.string.BUTTON_PLAY_NEXT, new Integer[]{seconds}));
        }
    }
}
