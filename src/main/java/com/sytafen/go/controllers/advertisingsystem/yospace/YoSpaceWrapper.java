/*
 * Connects the Yospace ad-insertion SDK to playback of one media item at a time. openStream picks
 * a live or catch-up session from the media, adds query parameters to the ad-stream prefix and
 * creates the session asynchronously, handing a player URL to the caller's callback; without a
 * prefix the original URL is used. Player callbacks become PlayerState events on one shared event
 * source attached to each session, and the session's ad callbacks go to the analytics tracker, the
 * player listeners and the event bus. After onOpenCompleted, a 250 ms timer pushes playhead
 * updates, and mAdBreak converts positions between stream time and ad-free content time. A failed
 * attempt asks the listener to reopen after a delay, using up the retries held in YoSpaceParams.
 */
package com.sytafen.go.controllers.advertisingsystem.yospace;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.sytafen.go.SytaFenGoComponent;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.PlayingAddEvent;
import com.sytafen.go.bus.events.StreamFromYospaceEvent;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.advertisingsystem.AdSystemListener;
import com.sytafen.go.controllers.advertisingsystem.AdSystemParams;
import com.sytafen.go.controllers.advertisingsystem.AdSystemWrapper;
import com.sytafen.go.controllers.advertisingsystem.YoSpaceParams;
import com.sytafen.go.data.model.AdInfo;
import com.sytafen.go.data.model.Attributes;
import com.sytafen.go.data.model.Extensions;
import com.sytafen.go.data.model.GatewayUser;
import com.sytafen.go.data.model.GatewayUserMonitoring;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.TvChannel;
import com.sytafen.go.player.PlayerListener;
import com.sytafen.go.player.ads.AdAssetAnalytics;
import com.sytafen.go.player.analytics.PlaybackAnalyticsTracker;
import com.sytafen.go.player.id3.Id3Adapter;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.Utils;
import com.yospace.android.hls.analytic.AnalyticEventListener;
import com.yospace.android.hls.analytic.Session;
import com.yospace.android.hls.analytic.SessionFactory;
import com.yospace.android.hls.analytic.SessionLive;
import com.yospace.android.hls.analytic.SessionLivePause;
import com.yospace.android.hls.analytic.SessionNonLinear;
import com.yospace.android.hls.analytic.advert.AdBreak;
import com.yospace.android.hls.analytic.advert.Advert;
import com.yospace.android.xml.VastPayload;
import com.yospace.android.xml.VmapPayload;
import com.yospace.hls.player.PlaybackState;
import com.yospace.hls.player.PlayerState;
import com.yospace.util.Constant;
import com.yospace.util.event.EventSourceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YoSpaceWrapper extends AdSystemWrapper implements AnalyticEventListener {
  public static final String TAG = "YoCD";
  public static final String CONTENT_ID = "contentId";
  public static final String YOSPACE_USER_AGENT = Constant.USER_AGENT;
  public static final String YO_AC_KEY = "yo.ac";
  public static final String YO_BR_KEY = "yo.br";
  public static final String YO_USEG_KEY = "useg";
  public static final String YO_CHANNELID_KEY = "channelId";
  public static final String YO_CONSENT_KEY = "consent";
  public static final String YO_USER_ID_KEY = "userId";
  public static final String YO_DEVICE_TYPE_TABLET_VALUE = "android_tablet";
  public static final String YO_DEVICE_TYPE_PHONE_VALUE = "android_phone";
  public static final String YO_DEVICE_TYPE_KEY = "deviceType";
  public static final String YO_OS_KEY = "os";
  public static final String YO_OS_VALUE = "android";
  public static final String YO_SCREENSIZE_KEY = "screenSize";
  public static final String YO_SCREENSIZE_DIVIDER = "x";
  public static final long POSITION_UPDATE_INTERVAL_MS = 250L;
  public static final int RETRY_DELAY_IN_MS = 2000;
  public static final String YO_RD_KEY = "&yo.p.rd";

  /**
   * Tolerance for canEnableAdSkipBlocker: the playhead must be less than 2000 ms from the start of
   * the current break.
   */
  private static final int ALLOWED_DIF_IN_MILISEC = 2000;

  private enum TYPE {
    LIVE,
    VOD
  }

  /**
   * Read only after a prefix was found, and the prefix is only fetched on the two branches that
   * set this value.
   */
  private TYPE sessionType;

  Activity mActivity;
  PlaybackAnalyticsTracker mPlaybackAnalyticsTracker;
  /**
   * Start time of the latest session attempt; the last retry reports the time elapsed since then.
   */
  private long mCreateSessionTime;
  /**
   * Player URL of the last initialised session. It is logged, and the catch-up path also passes it
   * to the callback.
   */
  private String urlTest = "";
  private Advert mCurrentAdvert;
  /**
   * One source for the wrapper's whole lifetime. Each initialised session is attached to it, so
   * the player callbacks below reach whichever session is current.
   */
  private final EventSourceImpl<PlayerState> mPlayerStateSource = new EventSourceImpl<PlayerState>();
  private List<PlayerListener> mPlayerListeners = new ArrayList<>();
  /**
   * Breaks used for position conversion. For catch-up, the list is filled with every break when
   * the session initialises. For live, it grows at each break start and is emptied at each break
   * end. dismissSession always empties it.
   */
  private List<AdBreak> mAdBreak = new ArrayList<>();
  private Media mMedia;
  AdSystemListener mHandledSystemListener;
  private Session mSession;

  Subscription mPositionUpdater;

  /**
   * Ticks are produced on the subscribe scheduler and handled on the observe scheduler, which is
   * the main thread unless a setter replaces it before a timer starts.
   */
  Scheduler mSubscribeScheduler = Schedulers.io();
  Scheduler mObserveScheduler = AndroidSchedulers.mainThread();

  private Id3Adapter mId3Adapter;
  private AppConfigController mAppConfigController;

  @Inject protected BusProvider dataBus;


  public YoSpaceWrapper(Activity activity, AdSystemListener listener,
      PlaybackAnalyticsTracker analyticsTracker,
      SytaFenGoComponent component,
      AppConfigController appConfigController) {
    super(component);
    // Injection has to run first, because it fills dataBus and the next lines register on it.
    component.inject(this);
    if (null != getDataBus()) {
      getDataBus().register(this);
    }
    mHandledSystemListener = listener;
    mActivity = activity;
    mPlaybackAnalyticsTracker = analyticsTracker;
    mId3Adapter = new Id3Adapter();
    mAppConfigController = appConfigController;
  }

  /**
   * Holds only the latest retry timer; each new retry overwrites it, so closeSystem can cancel
   * only that one.
   */
  private Subscription retrySubscription;

  @Override public void openStream(String url, final Media media, AdSystemParams adSystemParams,
      Consumer<String> createUrlForStream, List<PlayerListener> playerListener) {
    // Runs before the listener list is replaced, so the previous listeners are the ones told they
    // are out of an ad break.
    dismissSession();
    mMedia = media;
    mPlayerListeners.clear();
    mPlayerListeners.addAll(playerListener);
    String prefix = null;
    // Check for catch-up or grouped catch-up
    if (mMedia.isCatchUp() || media.isGroupedCatchup()) {
      sessionType = TYPE.VOD;
      // Catch-up is checked first, so media flagged as both catch-up and live is handled as VOD.
      prefix = getAdStreamForCU(media, mApplicationSharedData);
    } else if (mMedia.isLive()) {
      sessionType = TYPE.LIVE;
      prefix = getAdStreamForLive(media, mApplicationSharedData);
    }

    //when the prefix is unavailable -> play original stream url
    if (prefix == null) {
      createUrlForStream.accept(url);
      // Tells bus subscribers that the stream plays without ad insertion.
      getDataBus().post(new StreamFromYospaceEvent(false));
      return;
    }

    //if both stream and prefix exist -> try Yo-AdInsert
    String playUrl = addParameters(prefix, media);
    Session.SessionProperties properties =
        new Session.SessionProperties(playUrl).userAgent(YOSPACE_USER_AGENT);

    if (sessionType.equals(TYPE.LIVE)) {
      // Non-Yospace params are replaced by a fresh YoSpaceParams, so the attempt starts with that
      // class's own retry budget.
      createSessionForLive(properties, url, createUrlForStream,
          (adSystemParams instanceof YoSpaceParams) ? (YoSpaceParams) adSystemParams
              : new YoSpaceParams());
    }
    if (sessionType.equals(TYPE.VOD) && mAppConfigController.isYoSpaceForCUEnabled()) {
      createSessionForCU(properties, url, createUrlForStream,
          (adSystemParams instanceof YoSpaceParams) ? (YoSpaceParams) adSystemParams
              : new YoSpaceParams());
    }
  }

  @Override public void closeSystem() {
    dismissSession();
    // Also stops a pending reopen, so a retry cannot restart playback after the system is closed.
    cancelRetrySubscription();
  }

  @Override public void onPlay() {
    // Each player callback follows this pattern: it sends a PlayerState with the current position
    // to the session, but only once the listener reports a position.
    if (isPlayerPrepared()) {
      getPlayerStateSource().notify(
          new PlayerState(PlaybackState.PLAYING, getPosition(), false));
    }
  }

  @Override public void onEnd() {
    if (isPlayerPrepared()) {
      getPlayerStateSource().notify(
          new PlayerState(PlaybackState.STOPPED, getPosition(), false));
    }
  }

  @Override public void onBufferingStarted() {
    if (isPlayerPrepared()) {
      getPlayerStateSource().notify(
          new PlayerState(PlaybackState.BUFFERING_START, getPosition(), false));
    }
  }

  @Override public void onBufferingEnded() {
    if (isPlayerPrepared()) {
      getPlayerStateSource().notify(
          new PlayerState(PlaybackState.BUFFERING_END, getPosition(), false));
    }
  }

  @Override public void onPaused() {
    if (isPlayerPrepared()) {
      getPlayerStateSource().notify(
          new PlayerState(PlaybackState.PAUSED, getPosition(), false));
    }
  }

  @Override public void movedToBackground() {
    // Tears down the session and the timer; movedToForeground recreates neither.
    dismissSession();
    releasePositionUpdater();
  }

  @Override public void movedToForeground() {

  }

  @Override public void onAdvertBreakEnd(AdBreak adBreak) {
    Log.d(TAG, "YoAdManagement: ad bend");
    // Live breaks are added one at a time as they start, so the list is emptied here. Catch-up
    // keeps the full list it received at initialisation.
    if (mMedia.isLive()) {
      mAdBreak.clear();
    }
    mPlaybackAnalyticsTracker.onAdBreakEnd();
    Stream.of(mPlayerListeners).forEach(PlayerListener::outOfAdBreak);
  }

  @Override public void onAdvertBreakStart(AdBreak adBreak) {
    Log.d(TAG, "YoAdManagement: ad bstart");
    if (mMedia.isLive()) {
      // The session's current break is appended and the tracker receives the whole list, not just
      // this break.
      mAdBreak.add(getSession().getCurrentAdBreak());
      mPlaybackAnalyticsTracker.attachAdvertisement(mAdBreak);
    }
    mPlaybackAnalyticsTracker.onAdBreakStart();
    // This is true only for catch-up entered near a break start. For example, with a break at
    // 60000 ms and the playhead at 61500 ms, the difference of 1500 is under 2000, so listeners
    // get onAdBreak. Seeking into the same break at 90000 ms does not notify them.
    if (canEnableAdSkipBlocker()) {
      Stream.of(mPlayerListeners).forEach(PlayerListener::onAdBreak);
    }
  }

  @Override public void onAdvertEnd(Advert advert) {
    Log.d(TAG, "YoAdManagement: ad end");
    // Each advert is wrapped so the tracker can read its extension data. The bus event flags that
    // an advert is playing (true here, false at advert end).
    mPlaybackAnalyticsTracker.onAdFinish(new YoSpaceAdvertisement(advert));
    getDataBus().post(new PlayingAddEvent(false));
  }

  @Override public void onAdvertStart(Advert advert) {
    Log.d(TAG, "YoAdManagement: ad start");
    mCurrentAdvert = advert;
    mPlaybackAnalyticsTracker.onAdPlay(new YoSpaceAdvertisement(advert));
    getDataBus().post(new PlayingAddEvent(true));
  }

  @Override public void onTimelineUpdateReceived(VmapPayload vmapPayload) {
    // Only logs, and only for live-pause sessions.
    if (getSession() instanceof SessionLivePause) {
      Log.d(TAG,
          "PlayerNonLinearStartOver.onTimelineUpdateReceived - new duration:" +
              ((SessionLivePause) getSession()).getDuration() + ", " +
              ((SessionLivePause) getSession()).getAdBreaks().size() + " new break(s)");
    }
  }

  @Override
  public void onTrackingUrlCalled(Advert advert, final String type, String s1) {
    Log.d(TAG, "onTrackingUrlCalled " + advert.getId() + " " + type);
  }

  @Override public void onVastReceived(VastPayload vastPayload) {
    Log.d(TAG, "YoAdManagement: vast");
  }

  @Override public Id3Adapter getId3Adapter() {
    return mId3Adapter;
  }

  @Override public void onOpenCompleted() {
    Log.d(TAG, "YoAdManagement: openCompleted");
    // Starts the playhead timer only after the session reports the open is complete. Any earlier
    // timer is released first.
    initPositionUpdater();
  }

  @Override public Long getPositionWithoutAdBreak(long position) {
    // A position of 0 means "use the player's current position" before the ad time is removed.
    long pos = position == 0 ? getPositionNullable() : position;
    return getPositionInPureContent(pos);
  }

  @Override public Long getResumePositionWithAdBreak(Long position) {
    return addAdBreakToPosition(position);
  }

  /**
   * Called on every timer tick, on the observe scheduler.
   */
  public void updatePosition() {
    if (isPlayerPrepared()) {
      getPlayerStateSource().notify(
          new PlayerState(PlaybackState.PLAYHEAD_UPDATE, getPosition(), false));
    }
    // mCurrentAdvert is set on advert start and not cleared in this class. Once any advert has
    // started, every tick with a session also sends ad break timer updates.
    if (null != mCurrentAdvert && null != mSession) {
      Stream.of(mPlayerListeners)
          .forEach(listener -> listener.updateAdBreakTimer(getPosition(), mSession.getCurrentAdBreak()));
    }
  }

  public boolean canEnableAdSkipBlocker() {
    // Returns false for live media, without a session or current break, or when the playhead is
    // 2000 ms or more away from the break start.
    return mMedia != null && !mMedia.isLive()
        && mSession != null
        && mSession.getCurrentAdBreak() != null
        && Math.abs(getPosition() - mSession.getCurrentAdBreak().getStartMillis())
        < ALLOWED_DIF_IN_MILISEC;
  }

  private Long getPositionNullable() {
    // A null from the listener means the player has no position yet; isPlayerPrepared relies on
    // this.
    return mHandledSystemListener.getPosition();
  }

  private int getPosition() {
    // Narrowed to int because that is what PlayerState is built with here.
    return getPositionNullable().intValue();
  }

  private void initPositionUpdater() {
    releasePositionUpdater();

    // The first tick comes at once (0 delay), then every 250 ms. onError only prints the error,
    // and the timer stops after it.
    mPositionUpdater = Observable.interval(0L, POSITION_UPDATE_INTERVAL_MS, TimeUnit.MILLISECONDS,
        mSubscribeScheduler).subscribeOn(mSubscribeScheduler)
        .observeOn(mObserveScheduler)
        .subscribe(new rx.Subscriber<Long>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            e.printStackTrace();
          }

          @Override public void onNext(Long aLong) {
            updatePosition();
          }
        });
  }

  private void releasePositionUpdater() {
    // releasing previously active rx player position updater
    if (mPositionUpdater != null && !mPositionUpdater.isUnsubscribed()) {
      mPositionUpdater.unsubscribe();
      mPositionUpdater = null;
    }
  }

  /**
   * Maps a content position to a stream position by adding the full length of every known break
   * that starts before it. For example, with one break at 10000 ms lasting 30000 ms, content
   * position 50000 becomes 80000. AtomicReference lets the lambda update the running sum.
   */
  private Long addAdBreakToPosition(Long timeInMillis) {
    AtomicReference<Long> position = new AtomicReference<>();
    position.set(timeInMillis);
    Stream.of(mAdBreak)
        .forEach(adBreak -> {
          if (adBreak.getStartMillis() < timeInMillis) {
            position.set(position.get() + adBreak.getDuration());
          }
        });
    return position.get();
  }

  /**
   * Subtracts the ad time before the stream position. A passed break counts in full; a break still
   * playing counts only up to the position. With a break at 10000 ms lasting 30000 ms, position
   * 50000 gives 20000, and position 25000 gives 25000 - 15000 = 10000, the break's content start.
   */
  private Long getPositionInPureContent(long position) {
    // iterate through ad breaks and add up the time moved by ads
    AtomicReference<Long> totalAdTime = new AtomicReference<>();
    totalAdTime.set(0L);
    Stream.of(mAdBreak)
        .forEach(adBreak -> {
          if (adBreak.getStartMillis() < position) {
            if (adBreak.getStartMillis() + adBreak.getDuration() < position) {
              totalAdTime.set(totalAdTime.get() + adBreak.getDuration());
            } else {
              totalAdTime.set(totalAdTime.get() + (position - adBreak.getStartMillis()));
            }
          }
        });
    return position - totalAdTime.get();
  }

  public void createSessionForLive(Session.SessionProperties sessionProperties, String url,
      Consumer<String> callback, YoSpaceParams yoSpaceParams) {
    // Recorded before the attempt, so a fallback time measured at the last retry covers the whole
    // series of attempts.
    mCreateSessionTime = System.currentTimeMillis();
    // Create session instance
    if (yoSpaceParams.anyRetriesAvailable()) {

      // The callback receives the factory's player URL right away, without waiting for this
      // result. Live playback starts immediately and the session attaches later when its state is
      // INITIALISED.
      SessionFactory factory = SessionFactory.createForLiveWithThread(event -> {
        Session session = event.getPayload();

        // Check status of result after call - must be reacted upon as play back should be expected to work
        switch (session.getState()) {
          case INITIALISED:
            // setSession also registers the live session with the ID3 adapter.
            setSession((SessionLive) event.getPayload());
            // Attaching the state source and this listener connects the player callbacks and the
            // ad callbacks to the new session.
            getSession().setPlayerStateSource(getPlayerStateSource());
            getSession().addAnalyticListener(YoSpaceWrapper.this);
            getSession().setPlayerPolicy(new YoSpacePlayerPolicy());
            urlTest = getSession().getPlayerUrl();
            Log.d(TAG, "Url after init " + urlTest);
            break;

          case NOT_INITIALISED:
            getConvivaController().sendYoSpaceError(session.getResultCode(), mMedia);
            retryCreateSession(yoSpaceParams);
            break;

          case NO_ANALYTICS: // Your stream has been played, albeit without
            // analytics
            getConvivaController().sendYoSpaceError(-101, mMedia);
            // Result code -12 is not retried; any other NO_ANALYTICS result schedules a reopen. In
            // both cases this path sets no session.
            if (session.getResultCode() != -12) {
              retryCreateSession(yoSpaceParams);
            }
            break;
        }
      }, sessionProperties);

      callback.accept(factory.getPlayerUrl());
      Log.d(TAG, "played stream url: " + factory.getPlayerUrl());
    } else {
      callback.accept(url);
      Log.d(TAG, "fallback url: " + url);
    }
    // Runs after both branches, so every call uses up one retry, including the fallback call.
    yoSpaceParams.decreaseRetries();
  }

  /**
   * Unlike live, the callback gets the session's URL only once the session is INITIALISED. A
   * failed attempt reaches the player through the retry path, or gets the original url when result
   * code -12 is not retried. Once no retries are left, the callback gets the original url.
   */
  public void createSessionForCU(Session.SessionProperties sessionProperties, String url,
      Consumer<String> callback, YoSpaceParams yoSpaceParams) {
    mCreateSessionTime = System.currentTimeMillis();
    // Create session instance
    if (yoSpaceParams.anyRetriesAvailable()) {

      SessionNonLinear.create(event -> {
        Session session = event.getPayload();
        switch (session.getState()) {
          case INITIALISED:
            setSession(event.getPayload());
            session.setPlayerStateSource(getPlayerStateSource());
            session.addAnalyticListener(YoSpaceWrapper.this);
            session.setPlayerPolicy(new YoSpacePlayerPolicy());
            // Unlike live, the whole break list is read at once from the non-linear session. It
            // starts empty because openStream's dismissSession cleared it.
            mAdBreak.addAll(((SessionNonLinear) mSession).getAdBreaks());
            mPlaybackAnalyticsTracker.attachAdvertisement(mAdBreak);
            urlTest = session.getPlayerUrl();
            callback.accept(urlTest);
            Log.d(TAG, "Url after init: " + urlTest);
            break;

          case NO_ANALYTICS: // Your stream has been played, albeit without analytics
            getConvivaController().sendYoSpaceError(-101, mMedia);
            if (session.getResultCode() != -12) {
              retryCreateSession(yoSpaceParams);
            } else {
              callback.accept(url);
            }
            break;

          case NOT_INITIALISED:
            getConvivaController().sendYoSpaceError(session.getResultCode(), mMedia);
            retryCreateSession(yoSpaceParams);
            break;
        }
      }, sessionProperties);
      // At this point the callback has not been called; it waits for the session result above.
      Log.d(TAG, "Url after init: VMAP " + sessionProperties.getPrimaryUrl());
    } else {
      callback.accept(url);
      Log.d(TAG, "fallback url: " + url);
    }
    yoSpaceParams.decreaseRetries();
  }

  public void retryCreateSession(final YoSpaceParams yoSpaceParams) {
    // After 2000 ms, asks the listener to reopen with the same params, whose retry count was
    // already lowered by the create call.
    retrySubscription =
        Observable.timer(RETRY_DELAY_IN_MS, TimeUnit.MILLISECONDS, mSubscribeScheduler)
            .subscribeOn(mSubscribeScheduler)
            .observeOn(mObserveScheduler)
            .subscribe(new rx.Subscriber<Long>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            e.printStackTrace();
          }

          @Override public void onNext(Long aLong) {
            mHandledSystemListener.reopenWithParams(yoSpaceParams);
            // When no retries are left after this reopen, the elapsed time since the last attempt
            // started is reported as the fallback time.
            if (!yoSpaceParams.anyRetriesAvailable()) {
              // this is last retry -> send time needed to get fallback url
              getConvivaController().sendYoSpaceFallbackTime(mMedia,
                  System.currentTimeMillis() - mCreateSessionTime);
            }
          }
        });
  }

  public String addParameters(String url, Media media) {
    // Parameters are appended in order: ad flags, channelId if one is found, consent and device
    // data only when reporting is not anonymous, and contentId when the details carry a source
    // CRID. Uri.Builder encodes each value.
    Uri.Builder builder = Uri.parse(url).buildUpon();
    builder.appendQueryParameter(YO_AC_KEY, String.valueOf(true));
    builder.appendQueryParameter(YO_BR_KEY, String.valueOf(false));
    String advertisingChannelId = getAdvertisingChannelId(media);
    if (advertisingChannelId != null) {
      builder.appendQueryParameter(YO_CHANNELID_KEY, advertisingChannelId);
    }
    if (!isAnonymousReporting()) {
      builder.appendQueryParameter(YO_CONSENT_KEY, String.valueOf(true));
      builder.appendQueryParameter(YO_DEVICE_TYPE_KEY,
          ScreenHelper.isTablet(mActivity) ? YO_DEVICE_TYPE_TABLET_VALUE :
              YO_DEVICE_TYPE_PHONE_VALUE);
      builder.appendQueryParameter(YO_OS_KEY, YO_OS_VALUE);
      builder.appendQueryParameter(YO_SCREENSIZE_KEY, getFormattedScreenSize());

      String userId = getUserId();
      if (userId != null) {
        builder.appendQueryParameter(YO_USER_ID_KEY, userId);
      }
      String formattedUserAttributes = getFormattedUserAttributes();
      if (formattedUserAttributes != null) {
        builder.appendQueryParameter(YO_USEG_KEY, formattedUserAttributes);
      }
    }

    if (media.getDetails() != null && media.getDetails().getSourceCrid() != null) {
      builder.appendQueryParameter(CONTENT_ID, media.getDetails().getSourceCrid());
    }
    return builder.build().toString();
  }

  private void dismissSession() {
    // Every current listener leaves ad-break state and the break list empties, even when there is
    // no session.
    Stream.of(mPlayerListeners).forEach(PlayerListener::outOfAdBreak);
    mAdBreak.clear();
    if (getSession() != null) {
      // This listener is removed before shutdown, and the timer is released only on this path,
      // when a session exists.
      getSession().removeAnalyticListener(this);
      releasePositionUpdater();
      getSession().shutdown();
      setSession(null);
    }
  }

  private void cancelRetrySubscription() {
    if (retrySubscription != null && !retrySubscription.isUnsubscribed()) {
      retrySubscription.unsubscribe();
      retrySubscription = null;
    }
  }

  public boolean isPlayerPrepared() {
    // A prepared player means one that reports a non-null position; all PlayerState notifications
    // depend on this check.
    return getPositionNullable() != null;
  }

  public String getAdStreamForLive(Media media, ApplicationSharedData mApplicationSharedData) {
    return Utils.getAdStream(media, mApplicationSharedData, mAppConfigController);
  }

  public String getAdStreamForCU(Media media, ApplicationSharedData mApplicationSharedData) {
    return Utils.getAdStreamForCU(media, mApplicationSharedData, mAppConfigController);
  }

  public String getAdvertisingChannelId(Media media) {
    // Only live media whose channel has a CD channel id is looked up in the stored channel list.
    // Any other case returns null, so no channelId parameter is added.
    if (media.isLive() && media.getChannel() != null && media.getChannel().getCdChannelId() != null) {
      TvChannel channel =
          Utils.findChannelInTvChannels(getApplicationSharedData().getSgwChannelList(), media);
      if (channel != null && channel.getAdvertisingChannelId() != null) {
        return channel.getAdvertisingChannelId();
      }
    }
    return null;
  }

  public String getUserId() {
    GatewayUser user = getApplicationSharedData().loadGatewayUser();
    if (user.getSettings() != null && user.getSettings().getMonitoring() != null) {
      // Takes the user id of the first monitoring entry whose system name is ADINSERT, or null
      // when there is none.
      return Stream.of(user.getSettings().getMonitoring())
          .filter(monitoring -> "ADINSERT".equals(monitoring.getSystemName()))
          .map(GatewayUserMonitoring::getUserId)
          .findFirst()
          .orElse(null);
    }
    return null;
  }

  public String getFormattedUserAttributes() {
    Attributes attributes = getUserAttributes();
    if (attributes != null) {
      // The segment data comes from the same ADINSERT entry that getUserAttributes finds.
      return attributes.getSegmentData();
    }
    return null;
  }

  private Attributes getUserAttributes() {
    GatewayUser user = getApplicationSharedData().loadGatewayUser();
    if (user.getSettings() != null && user.getSettings().getMonitoring() != null) {
      Optional<GatewayUserMonitoring> userMonitoring =
          Stream.of(user.getSettings().getMonitoring())
              .filter(monitoring -> "ADINSERT".equals(monitoring.getSystemName()))
              .findFirst();
      if (userMonitoring.isPresent()) {
        return userMonitoring.get().getAttributes();
      }
    }
    return null;
  }

  public String getFormattedScreenSize() {
    // Width, then the divider, then height; for example, 1080 and 1920 give "1080x1920".
    StringBuilder screenSize = new StringBuilder();
    screenSize.append(ScreenHelper.getScreenWidth(mActivity));
    screenSize.append(YO_SCREENSIZE_DIVIDER);
    screenSize.append(ScreenHelper.getScreenHeight(mActivity));
    return screenSize.toString();
  }

  public Session getSession() {
    return mSession;
  }

  public void setSession(Session session) {
    mSession = session;
    // Only live sessions are registered with the ID3 adapter; null just clears the reference.
    if (session != null && (session instanceof SessionLive)) {
      mId3Adapter.registerLiveSession((SessionLive) session);
    }
  }

  public EventSourceImpl<PlayerState> getPlayerStateSource() {
    return mPlayerStateSource;
  }

  public void setSubscribeScheduler(Scheduler subscribeScheduler) {
    mSubscribeScheduler = subscribeScheduler;
  }

  public void setObserveScheduler(Scheduler observeScheduler) {
    mObserveScheduler = observeScheduler;
  }

  public BusProvider getDataBus() {
    return dataBus;
  }

  /**
   * Adapts an Advert to the analytics interface. The advert's extension XML is parsed with the
   * Simple XML Persister.
   */
  public static class YoSpaceAdvertisement implements AdAssetAnalytics {
    Serializer serializer = new Persister();
    Advert mAdvert;
    Extensions extensions;

    public YoSpaceAdvertisement(Advert advert) {
      mAdvert = advert;
      if (mAdvert != null) {
        try {
          if (mAdvert.getExtensionBlock() != null) {
            extensions = serializer.read(Extensions.class, mAdvert.getExtensionBlock());
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    @Override public String getCustomAdId() {
      return getAdInfo() != null ? getAdInfo().getCustomaid() : null;
    }

    @Override public String getCampaignId() {
      return getAdInfo() != null ? getAdInfo().getCid() : null;
    }

    @Override public String getGoalId() {
      return getAdInfo() != null ? getAdInfo().getGid() : null;
    }

    @Override public String getAdId() {
      // These three getters read the advert directly, unlike the ad-info getters above.
      return mAdvert.getId();
    }

    @Override public String getProgramTitle() {
      return mAdvert.getAdTitle();
    }

    @Override public long getLength() {
      return mAdvert.getDuration();
    }

    private AdInfo getAdInfo() {
      // Returns null if any level of the parsed extensions is missing.
      return (extensions != null
          && extensions.getExtension() != null
          && extensions.getExtension().getAdInfo() != null) ? extensions.getExtension().getAdInfo() : null;
    }
  }
}
