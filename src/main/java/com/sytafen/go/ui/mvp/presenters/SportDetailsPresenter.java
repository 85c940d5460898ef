/*
 * Drives the details screen for one sport event. It fills the view with the event's image, title,
 * schedule, description, channel logo and genres, then sets lock, play-icon, restart-button,
 * progress and countdown state from the server clock. Two RxJava interval timers do the live work:
 * a 500 ms tick redraws the countdown and, every fifth tick, the time-dependent controls, while a
 * five-minute tick refetches the event and its media and rebuilds the screen through initViews.
 * initViews and onResume start the timers and onPause cancels them, so the host must call onPause
 * and onResume in step with its lifecycle. Lock state comes from the media's lock flag, its
 * in-home restriction and whether the user is anonymous.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.app.Activity;
import android.content.SharedPreferences;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.UpdateAfterChangeProductEvent;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.SportEvent;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.SportDetailsView;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SportDetailsPresenter extends BasePresenter implements ConnectivityUtils.ConnectionStateChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Period of the UI tick that drives the countdown; with TIMER_REFRESH_MULTIPLER at 5, the
     * heavier view refresh runs every 2.5 s.
     */
    public static final int TIMER_MILISEC = 500;
    public static final int TIMER_REFRESH_MULTIPLER = 5;

    /**
     * Non-pure events show the play icon from 30 minutes before catch-up start; pure events must
     * also pass the 5-minute threshold in handlePureEvents.
     */
    public static final int MINUTES_BEFORE_EVENT_TO_ENABLE_PLAY = 30;
    public static final int MINUTES_BEFORE_PURE_EVENT_TO_ENABLE_PLAY = 5;
    public static final int REFRESH_DELAY_MINUTES = 5;
    /**
     * The countdown shows only while the start is under 24 hours away; with the hide threshold at
     * zero, the minutes check in canShowCounter passes for any event not yet started.
     */
    public static final int HOURS_BEFORE_EVENT_TO_SHOW_COUNTER = 24;
    public static final int MINUTES_BEFORE_EVENT_TO_HIDE_COUNTER = 0;

    private static final long THIRTY_MINUTES = 1800000L;
    /**
     * Two hours in milliseconds (2 x 60 x 60 x 1000), used both as the grace period after catch-up
     * end for restart and as the cut-off between the two restart labels.
     */
    private static final long TWO_HOURS = 7200000L;

    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    private SportDetailsView mSportsDetailsView;
    private Activity mActivity;

    /**
     * Last values written to the counter; starting at -1 makes the first tick write all three,
     * after which only the parts that changed are pushed to the view.
     */
    private int lastPresentedHour = -1;
    private int lastPresentedMinute = -1;
    private int lastPresentedSecond = -1;

    private final ContentProviders mContentProviders;
    /**
     * Non-null only while registered with the in-home manager; onResume and onPause use it as the
     * guard so the listener is added and removed once.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mInHomeListener;
    private InHomeStatus mInHomeStatus;
    private SportEvent mSportEvent;
    private Media mMedia;

    /**
     * updateTimer runs the five-minute refetch and uiTimer the 500 ms tick; initTimer replaces
     * both and onPause cancels both.
     */
    private Subscription updateTimer;
    private Subscription uiTimer;

    /**
     * In-flight fetches for the event and its media; each is cancelled before a new one starts, so
     * only the latest response reaches refreshMedia and initViews.
     */
    private Subscription sportEventSub;
    private Subscription mediaSub;

    private Subscription mShortRecordingsStateSubscription;

    public SportDetailsPresenter(Activity activity, SportDetailsView sportsDetailsView, SportEvent sportEvent) {
        super(activity);
        // Injection must run first, because mApplicationSharedData and mConnectivityUtils used on
        // the next lines are injected fields.
        SytaFenGoApplication.getComponent().inject(this);
        mSportsDetailsView = sportsDetailsView;
        mActivity = activity;
        mSportEvent = sportEvent;
        // The media comes from the passed event and may be null; the lock, restart and play checks
        // below each handle the null case.
        mMedia = sportEvent.getMedia();
        mContentProviders = mApplicationSharedData.loadContentProviders();
        mConnectivityUtils.addListener(this);
    }

    /**
     * Detaches the connectivity listener and cancels the five-minute timer and the composite and
     * short-recordings subscriptions; the UI tick and the fetches are cancelled in onPause.
     */
    @Override
    public void disposePresenter() {
        super.disposePresenter();
        mConnectivityUtils.removeListener(this);
        unsubscribe(updateTimer);
        unsubscribe(compositeSubscription);
        unsubscribe(mShortRecordingsStateSubscription);
    }

    /**
     * After a purchase or product change, locks are recomputed on the current media. If it is now
     * unlocked, the controls refresh and the lock overlay is removed at once, without waiting for
     * the next tick; a media that stays locked leaves the view as it was.
     */
    @Subscribe
    public void onBoughtAsset(UpdateAfterChangeProductEvent event) {
        if (mMedia != null) {
            DataHelper.setLocksToMedia(mMedia, mApplicationSharedData,
                    mLoginController,
                    mGuestModeController,
                    mAppConfigController);

            if (!mMedia.isLocked()) {
                updateView();
                mSportsDetailsView.hideLock();
            }
        }
    }

    /**
     * Maps the app bar offset to a collapse fraction from 0 (expanded) to 1 (fully collapsed): a
     * scroll range of 400 and an offset of -100 give 0.25. With a scroll range of zero, the float
     * division yields NaN or infinity instead of throwing.
     */
    public AppBarLayout.OnOffsetChangedListener appBarLayoutListener() {
        return (appBarLayout, verticalOffset) -> {
            int maxScroll = appBarLayout.getTotalScrollRange();
            float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
            mSportsDetailsView.handleToolbarAnimation(percentage);
        };
    }

    /**
     * Rebuilds the whole screen from mSportEvent and mMedia; refreshMedia also calls it after each
     * five-minute refetch, which restarts both timers through initTimer.
     */
    public void initViews() {
        mSportsDetailsView.loadImage(mSportEvent.getImageWithFormatOrLogo(getImageType(), mContentProviders));
        mSportsDetailsView.setTitle(mSportEvent.getTitle());
        mSportsDetailsView.setInfo(getBasicInfo());

        handleDescription();
        handleProviderLogo();
        handleGenresInfo();

        initTimer();

        // An anonymous user always takes the unlocked path; otherwise the media must exist, be
        // unlocked and not be restricted to in-home while away. The null check comes first, so
        // isInHomeLocked is reached only with a media.
        if ((mMedia != null && !mMedia.isLocked() && !isInHomeLocked()) || mGuestModeController.checkIfIsAnonymousUser()) {
            updateView();
            mSportsDetailsView.hideLock();
        } else {
            mSportsDetailsView.showLock();
        }
    }

    /**
     * Picks the image format key passed to getImageWithFormatOrLogo: the large tablet format for
     * TABLET_XLARGE screens and the phone format for every other size.
     */
    private String getImageType() {
        return ScreenHelper.getScreenSize(mContext).equals(ScreenSize.TABLET_XLARGE) ?
                "tablet_details_1125x633" :
                "phone_atv_750x422";
    }

    /**
     * Three outcomes: shown and enabled from catch-up start until two hours after catch-up end,
     * shown but disabled before start, and hidden otherwise. Example: with catch-up ending at
     * 20:00, the button is enabled at 21:30 and hidden at 22:01.
     */
    private void updateRestartState() {
        // A missing or locked media hides restart unless the user is anonymous.
        if ((mMedia == null || (mMedia != null && mMedia.isLocked())) && !mGuestModeController.checkIfIsAnonymousUser()) {
            mSportsDetailsView.hideRestartButton();
            return;
        }
        // Only events flagged for start-over can offer restart.
        if (!mSportEvent.isStartOver()) {
            mSportsDetailsView.hideRestartButton();
            return;
        }

        if (mSportEvent.getCatchupEventStartDate().getTime() < mServerTimeController.getCurrentServerTime()
                && mSportEvent.getCatchupEventEndDate().getTime() + TWO_HOURS > mServerTimeController.getCurrentServerTime()) {

            mSportsDetailsView.showRestartButton();
            mSportsDetailsView.enableRestartButton();

        } else if (mSportEvent.getCatchupEventStartDate().getTime() > mServerTimeController.getCurrentServerTime()) {
            mSportsDetailsView.showRestartButton();
            mSportsDetailsView.disableRestartButton();
        } else {
            mSportsDetailsView.hideRestartButton();
        }
    }

    public void initButtons() {

    }

    /**
     * Reads the current in-home status, registers for its changes once, and restarts the timers
     * that onPause stopped.
     */
    public void onResume() {
        mInHomeStatus = mApplicationSharedData.getInHomeStatus();

        if (mInHomeListener == null) {
            mInHomeListener = this;
            mInHomeManager.addOnInHomeStatusChangedListener(mInHomeListener);
        }

        initTimer();
    }

    /**
     * Stops what onResume and initTimer started, including any fetch still in flight, so no
     * callback updates the view while paused.
     */
    public void onPause() {
        if (mInHomeListener != null) {
            mInHomeManager.removeOnInHomeStatusChangedListener(this);
            mInHomeListener = null;
        }

        unsubscribe(updateTimer);
        unsubscribe(mediaSub);
        unsubscribe(sportEventSub);
        unsubscribe(uiTimer);
    }

    /**
     * Cancels any running timers before creating new ones, so repeated calls from initViews and
     * onResume never leave two of a kind running.
     */
    private void initTimer() {
        unsubscribe(updateTimer);

        // The first refetch fires five minutes after the timer starts, then every five minutes;
        // ticks are delivered on the main thread because onNext leads to view updates.
        updateTimer = Observable.interval(REFRESH_DELAY_MINUTES, TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                refreshSportEvent();
            }
        });

        unsubscribe(uiTimer);

        // Starts at once (initial delay 0) and ticks every 500 ms on the main thread, emitting 0,
        // 1, 2 and so on.
        uiTimer = Observable.interval(0, TIMER_MILISEC, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long counter) {
                // The countdown is redrawn on every tick; the rest of the view only on ticks 0, 5,
                // 10 and so on, every 2.5 s.
                calculateTimeInterval();
                if (counter % TIMER_REFRESH_MULTIPLER == 0) {
                    // Unlocked media gets the full refresh and no lock overlay. Otherwise only the
                    // progress bar moves, except for pure events, which also refresh their
                    // controls and drop the lock overlay when they have no media.
                    if (mMedia != null && !mMedia.isLocked() && !isInHomeLocked()) {
                        updateView();
                        mSportsDetailsView.hideLock();
                    } else {
                        updateProgressBar();
                        if (mSportEvent.isPure()) {
                            updateView();
                            if (mMedia == null) {
                                mSportsDetailsView.hideLock();
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Refreshes each control that depends on the server clock: progress bar, restart label,
     * restart button and play icon.
     */
    private void updateView() {
        updateProgressBar();
        updateRestartTitle();
        updateRestartState();
        updatePlayIconState();
    }

    /**
     * The label depends on whether catch-up started more than two hours ago: a start at 18:00
     * gives the two-hours-back label after 20:00 and the play-from-start label until then.
     */
    private void updateRestartTitle() {
        if (mSportEvent.getCatchupEventStartDate().getTime() < mServerTimeController.getCurrentServerTime() - TWO_HOURS) {
            mSportsDetailsView.setRestartLabel(mTranslationController.getStringForKeyId(R.string.RESTART_GO_TWO_HOURS_BACK));
        } else {
            mSportsDetailsView.setRestartLabel(mTranslationController.getStringForKeyId(R.string.RESTART_PLAY_FROM_START));
        }
    }

    /**
     * Refetches the event by its uid and chains into refreshMedia; a failed fetch is dropped
     * silently, and the screen keeps its current data until the next five-minute tick.
     */
    private void refreshSportEvent() {
        unsubscribe(sportEventSub);
        sportEventSub = mApiManager.getSportEvent(mSportEvent.getUid()).subscribe(new Subscriber<SportEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SportEvent sportEvent) {
                refreshMedia(sportEvent);
            }
        });
    }

    /**
     * Fetches the media named by the fresh event's media id and attaches it to that event, and
     * only then replaces both fields and rebuilds the screen; on error the old event and media
     * stay in place.
     */
    private void refreshMedia(SportEvent sportEvent) {
        unsubscribe(mediaSub);
        mediaSub = mApiManager.getMediaForId(sportEvent.getMediaId()).subscribe(new Subscriber<Media>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Media media) {
                // The fetched event's previous media is captured before setMedia overwrites it, so
                // fillSection receives both.
                Media oldMedia = sportEvent.getMedia();
                sportEvent.setMedia(media);
                DataHelper.fillSection(media, oldMedia);
                mSportEvent = sportEvent;
                mMedia = media;
                initViews();
            }
        });
    }

    /**
     * Shows the channel logo only when a media exists and DataHelper finds a logo URI for it among
     * the loaded content providers; otherwise the logo view is hidden.
     */
    private void handleProviderLogo() {
        if (mMedia != null) {
            if (DataHelper.getChannelLogoUri(mMedia, mContentProviders.getContentProviders()) != null) {
                mSportsDetailsView.loadChannelLogo(DataHelper.getChannelLogoUri(mMedia, mContentProviders.getContentProviders()));
            } else {
                mSportsDetailsView.hideChannelLogo();
            }
        } else {
            mSportsDetailsView.hideChannelLogo();
        }
    }

    /**
     * A null or empty genre list hides the section rather than showing it empty.
     */
    private void handleGenresInfo() {
        if (mSportEvent.getGenres() != null && mSportEvent.getGenres().size() > 0) {
            mSportsDetailsView.setGenres(DataHelper.createGenresInfo(mSportEvent.getGenres(),
                    mSportEvent.getGenres().size()));
        } else {
            mSportsDetailsView.hideGenresSection();
        }
    }

    private void handleDescription() {
        if (mSportEvent.getLongDescription() != null && mSportEvent.getLongDescription().length() > 0) {
            mSportsDetailsView.setDescription(mSportEvent.getLongDescription());
        } else {
            mSportsDetailsView.hideDescription();
        }
    }

    /**
     * Drives the countdown to catch-up start. Example: a diff of 5,025,000 ms gives 1 hour, 83 %
     * 60 = 23 minutes and 5,025 % 60 = 45 seconds, written as 01, 23 and 45.
     */
    private void calculateTimeInterval() {
        long eventStart = mSportEvent.getCatchupEventStartDate().getTime();
        long currentTime = mServerTimeController.getCurrentServerTime();

        // Once the start time has passed, the counter is hidden.
        if (eventStart > currentTime) {
            long diff = Math.abs(eventStart - currentTime);

            if (canShowCounter(diff)) {
                mSportsDetailsView.setCounterVisibility(true);

                int hours = (int) (diff / (60 * 60 * 1000));
                int minutes = (int) (diff / (1000 * 60)) % 60;
                int seconds = (int) (diff / 1000) % 60;

                if (hours != lastPresentedHour) {
                    lastPresentedHour = hours;
                    mSportsDetailsView.updateCounterHours(getFormattedValue(hours));
                }

                if (minutes != lastPresentedMinute) {
                    lastPresentedMinute = minutes;
                    mSportsDetailsView.updateCounterMinutes(getFormattedValue(minutes));
                }

                if (seconds != lastPresentedSecond) {
                    lastPresentedSecond = seconds;
                    mSportsDetailsView.updateCounterSeconds(getFormattedValue(seconds));
                }
            } else {
                mSportsDetailsView.setCounterVisibility(false);
            }
        } else {
            mSportsDetailsView.setCounterVisibility(false);
        }
    }

    /**
     * Passes elapsed and total milliseconds to the view, plus whether now lies strictly inside the
     * catch-up window. The int casts hold spans of up to about 24.8 days, and before start the
     * elapsed value is negative.
     */
    private void updateProgressBar() {
        long currentTime = mServerTimeController.getCurrentServerTime();
        long eventStart = mSportEvent.getCatchupEventStartDate().getTime();
        long eventEnd = mSportEvent.getCatchupEventEndDate().getTime();

        int currentProgress = (int) (currentTime - eventStart);
        int duration = (int) (eventEnd - eventStart);
        boolean progress;

        progress = currentTime > eventStart && currentTime < eventEnd;

        mSportsDetailsView.updateProgressBar(progress, currentProgress, duration);
    }


    /**
     * The icon is considered only when there is something to play (a media, or a pure event) that
     * the user may open (no media, an unlocked one, or an anonymous user).
     */
    private void updatePlayIconState() {
        if ((mMedia != null || mSportEvent.isPure()) && (mMedia == null || !mMedia.isLocked() || mGuestModeController.checkIfIsAnonymousUser())) {
            long currentTime = mServerTimeController.getCurrentServerTime();
            long eventStart = mSportEvent.getCatchupEventStartDate().getTime();
            long eventEnd = mSportEvent.getCatchupEventEndDate().getTime();

            // The difference is divided, then cast, truncating toward zero: 30 min 59 s counts as
            // 30. After start the value is negative and passes the threshold.
            int minToStart = (int) ((eventStart - currentTime) / 60000);

            // Shown from 30 minutes before start until catch-up end; once the end passes, the icon
            // is hidden whatever minToStart is.
            if (minToStart <= MINUTES_BEFORE_EVENT_TO_ENABLE_PLAY && currentTime < eventEnd) {
                if (mSportEvent.isPure()) {
                    handlePureEvents(minToStart);
                } else {
                    mSportsDetailsView.showPlayIcon();
                }

            } else {
                mSportsDetailsView.hidePlayIcon();
            }
        } else {

            mSportsDetailsView.hidePlayIcon();
        }
    }

    /**
     * True from the event's own start date, not the catch-up start, until catch-up end.
     */
    private boolean isSportEventOnGoing(SportEvent sportEvent) {
        return sportEvent.getEventStartDate().getTime() < mServerTimeController.getCurrentServerTime() &&
                sportEvent.getCatchupEventEndDate().getTime() > mServerTimeController.getCurrentServerTime();
    }

    /**
     * Pure events need minToStart of at most 5, so at 12 minutes out the icon stays hidden even
     * though the 30-minute check passed. Once shown, the icon is enabled only when a media is
     * attached.
     */
    private void handlePureEvents(int minToStart) {
        if (minToStart <= MINUTES_BEFORE_PURE_EVENT_TO_ENABLE_PLAY) {
            mSportsDetailsView.showPlayIcon();
            if (mMedia != null) {
                mSportsDetailsView.enablePlayIcon();
            } else {
                mSportsDetailsView.disablePlayIcon();
            }
        } else {
            mSportsDetailsView.hidePlayIcon();
        }
    }

    /**
     * Locked when the media carries an in-home restriction and the status stored in shared data is
     * NotInHome; each call reads that store rather than mInHomeStatus. Callers must ensure mMedia
     * is non-null.
     */
    private boolean isInHomeLocked() {
        if (mMedia.getRestrictions() != null &&
                mMedia.getRestrictions().getInHome() &&
                mApplicationSharedData.getInHomeStatus().equals(InHomeStatus.NotInHome)) {
            return true;
        }
        return false;
    }

    /**
     * Hours and minutes are truncated to whole units, so a diff of 23 h 59 min still gives 23 and
     * allows the counter. Locked events hide the counter unless the user is anonymous.
     */
    private boolean canShowCounter(long diff) {
        int hoursToEvent = (int) (diff / (60 * 60 * 1000));

        int minutesToEvent = (int) (diff / (60 * 1000));

        return hoursToEvent < HOURS_BEFORE_EVENT_TO_SHOW_COUNTER &&
                minutesToEvent >= MINUTES_BEFORE_EVENT_TO_HIDE_COUNTER &&
                !(mSportEvent.isLocked() && !mGuestModeController.checkIfIsAnonymousUser());
    }

    /**
     * Zero-pads to two digits: 7 becomes 07 and 23 stays 23.
     */
    private String getFormattedValue(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Date line built from the catch-up start and end times.
     */
    private String getBasicInfo() {
        return DateTimeHelper.getEPGDateFormatted(mSportEvent.getCatchupEventStartDate().getTime(),
                mSportEvent.getCatchupEventEndDate().getTime());
    }

    @Override
    public void connectionStateChanged() {

    }

    /**
     * Keeps mInHomeStatus in step with the stored "inhome" value, defaulting to FeatureDisabled
     * when the value is absent; other keys are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if(key.equals("inhome")) {
            mInHomeStatus = InHomeStatus.toInHomeStatus(sharedPreferences.getString("inhome", InHomeStatus.FeatureDisabled.toString()));
        }
    }
}
