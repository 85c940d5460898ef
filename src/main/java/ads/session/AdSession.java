/*
 * Abstract base of an ad-playback session. It copies the caller's SessionProperties, keeps linear,
 * nonlinear and display break lists, the active Advert, the playhead and the playing/buffering
 * flags, and reports through a Tracker. Player events enter through onPlayerEvent, which sends
 * each one to a handler that updates the flags and playhead, fires tracking events and, for seek
 * and skip, passes the old and new times to the policy, falling back to defaultPolicy when the
 * policy throws. handleTimeline fires progress events whose offsets have been reached and then
 * removes them. processManifest and handleManifestResponse record state and status codes.
 * Subclasses supply handleStartAt and getSessionName.
 */
package ads.session;

import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import ads.network.FetchResponse;
import ads.network.Fetcher;
import ads.parsing.AnalyticsData;
import ads.parsing.AnalyticsParser;
import ads.parsing.Manifest;
import ads.util.Logger;

import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public abstract class AdSession implements PlayerEventListener, AdSessionApi {
  /**
   * Static, so every session shares this single thread and tasks submitted to it run one at a
   * time, in order.
   */
  static final ExecutorService executor = Executors.newSingleThreadExecutor();
  /**
   * Synchronized wrappers; getAdverts returns read-only views of these same lists, so callers see
   * later adds and removals.
   */
  final List linearAdverts = Collections.synchronizedList(new ArrayList());
  final List nonLinearAdverts = Collections.synchronizedList(new ArrayList());
  final List displayAdverts = Collections.synchronizedList(new ArrayList());
  private final SessionProperties sessionProperties;
  private AdBreak currentAdvert;
  /**
   * The active advert; most tracking methods copy it to a local first so one call works on a
   * single value even if setManifest runs meanwhile.
   */
  private Advert manifest;
  private boolean buffering = false;
  private boolean playing = false;
  private String trackingUrl;
  private String sessionToken = "";
  private AnalyticsData clock = null;
  private String sessionUrl;
  private Tracker analytics;
  /**
   * Held in milliseconds, matching the "ms" logged by handleTimeline and the 5000 ms logging
   * interval in updatePlayhead.
   */
  private long playhead = 0;
  /**
   * 0, or a negative code set by processManifest or handleManifestResponse, such as -3, -20 or
   * -21.
   */
  private int statusCode = 0;
  private SessionState state = SessionState.NONE;
  /**
   * Receives seek and skip. defaultPolicy is the fallback when a call on it throws.
   */
  EventCallback policy = null;
  EventCallback defaultPolicy = null;
  private long previousPlayhead = 0L;
  /**
   * Playhead last written to the log; 0 means nothing has been logged yet, which forces the next
   * update to be logged.
   */
  private long lastReportedPlayhead = 0L;
  /**
   * Default 11000; getTimeAt uses it as the upper bound on its snapping window.
   */
  private int policyTimeout = 11000;
  Events config = new Events();
  UnresolvedBreaks unresolvedBreaks = new UnresolvedBreaks();

  AdSession(SessionProperties sessionProperties) {
    // The copy constructor copies every field, the token included, and puts the headers into a new
    // map, so later changes to the caller's object do not reach this session.
    this.sessionProperties = new SessionProperties(sessionProperties);
    this.analytics =
        new Tracker(this.sessionProperties, breakStart -> this.getAnalytics().notifyBreakStart(breakStart, this));
    LogInstrumentation.d(
        AdConstants.describeCaller(),
        String.format("Yospace AdManagement SDK for Android v%s (%s)", "3.8.1", this.getSessionName()));
    Logger.info(String.format("sdk android %s %s", "3.8.1", this.getSessionName()));
    LogInstrumentation.d(AdConstants.describeCaller(), "Debug flag(s): " + Logger.getDebugFlags());
    LogInstrumentation.d(AdConstants.describeCaller(), this.sessionProperties.toString());
  }

  private void sendActionEvent(String eventName) {
    Advert manifest = this.manifest;
    // Only an active, non-inline advert and a non-empty name produce anything; otherwise the call
    // is silently ignored.
    if (manifest != null && manifest.isActive() && !manifest.isInline() && !TextUtils.isEmpty(eventName)) {
      Logger.info("actionEvent " + eventName);
      List entries = manifest.getEventsFor(eventName);
      Tracker.Context trackingContext = new Tracker.Context(this.getPlayhead(), manifest.getOffset(), manifest.getTimeline().getId(), manifest.getAttributes());
      if (!entries.isEmpty()) {
        this.analytics.trackEntries(entries, trackingContext);
      }
      // Dispatched to listeners even when the advert has no tracking entries for the name.
      this.analytics.dispatch(eventName, this);
    }
  }

  static int getErrorCode(FetchResponse response) {
    int fRErrorCode = response.getError().getCode();
    // Prefers the fetch error code and uses the HTTP status only when that code is 0. Example:
    // error 0 with status 404 gives 404.
    return fRErrorCode != 0 ? fRErrorCode : response.getStatus();
  }

  public int getStatusCode() {
    return this.statusCode;
  }

  public SessionState getState() {
    return this.state;
  }

  int getPolicyTimeout() {
    return this.policyTimeout;
  }

  public UUID getSessionId() {
    return this.sessionProperties.token;
  }

  void handleManifestResponse(FetchResponse response) {
    try {
      // The body is decoded as UTF-8 and parsed into the session URL. On success the state is
      // NO_ANALYTICS, not INITIALISED.
      this.setSessionUrl(AnalyticsParser.parse(new String(response.getBody(), StandardCharsets.UTF_8)).toString());
      this.setStateAndStatus(SessionState.NO_ANALYTICS, -21);
    } catch (JSONException | MalformedURLException e) {
      Logger.error(AdConstants.describeCaller(), "Could not parse URL from JSON", e);
      // Both outcomes store status -21; only the state, FAILED here, tells them apart.
      this.setStateAndStatus(SessionState.FAILED, -21);
    }
  }

  boolean isBuffering() {
    return this.buffering;
  }

  boolean isPlaying() {
    return this.playing;
  }

  synchronized void handleAdvertSkip(long playerClock) {
    // The action event fires before the policy runs and before the playhead moves, so its context
    // holds the pre-skip playhead.
    this.sendActionEvent("skip");
    try {
      this.policy.handleSkip(this.playhead, playerClock, this.linearAdverts);
    } catch (Exception e) {
      Logger.error(AdConstants.describeCaller(), "Exception caught from policy handler", e);
      this.defaultPolicy.handleSkip(this.playhead, playerClock, this.linearAdverts);
    }
    // Updated only after the policy has seen the old playhead as the start of the jump.
    this.playhead = playerClock;
  }

  /**
   * Clears buffering only; unlike pause and resume, it sends no action event.
   */
  synchronized void handleContinue() {
    if (this.buffering) {
      this.buffering = false;
      Logger.info("playbackEvent continue");
    } else {
      Logger.debug(1, AdConstants.describeCaller(), "Reporting CONTINUE when not buffering");
    }
  }

  synchronized void handlePause() {
    if (this.playing) {
      this.playing = false;
      this.sendActionEvent("pause");
    } else {
      Logger.debug(1, AdConstants.describeCaller(), "Reporting PAUSE when already paused");
    }
  }

  /**
   * Not synchronized. It only logs "playbackEvent ready" when playback has not started and the
   * state is INITIALISED.
   */
  public void handleReady() {
    if (this.isPlaying()) {
      Logger.debug(
          1, AdConstants.describeCaller(),
          this.getSessionName() + " reporting READY when start has already been reported");
      return;
    }
    if (this.state != SessionState.INITIALISED) {
      Logger.debug(1, AdConstants.describeCaller(), this.getSessionName() + " reporting READY when session is not initialised");
      return;
    }
    Logger.info("playbackEvent ready");
  }

  synchronized void handleResume() {
    if (!this.playing) {
      this.playing = true;
      this.sendActionEvent("resume");
    } else {
      Logger.debug(1, AdConstants.describeCaller(), "Reporting RESUME when already playing");
    }
  }

  synchronized void handleAdvertRewind(long time) {
    this.sendActionEvent("rewind");
    // Set after the rewind event, so that event carries the playhead from before the rewind.
    this.playhead = time;
  }

  synchronized void handleSeek(long newTime) {
    try {
      // The policy gets the old playhead and the new time before the playhead is replaced. No
      // action event is sent for a seek.
      this.policy.handleSeek(this.playhead, newTime, this.linearAdverts);
    } catch (Exception e) {
      Logger.error(AdConstants.describeCaller(), "Exception caught from policy handler", e);
      this.defaultPolicy.handleSeek(this.playhead, newTime, this.linearAdverts);
    }
    Logger.info("playbackEvent seek " + newTime);
    this.playhead = newTime;
  }

  synchronized void handleStall() {
    // Stalls are accepted only while playing; a stall while stopped or already buffering is just
    // logged.
    if (this.playing && !this.buffering) {
      this.buffering = true;
      Logger.info("playbackEvent stall");
    } else {
      Logger.debug(1, AdConstants.describeCaller(), "Reporting STALL when already buffering");
    }
  }

  public synchronized void handleStart() {
    if (!this.playing) {
      this.playing = true;
      Logger.info("playbackEvent start");
    } else {
      Logger.debug(1, AdConstants.describeCaller(), "Reporting START when already playing");
    }
  }

  abstract void handleStartAt(long time);

  synchronized void handleStop() {
    if (this.playing) {
      this.playing = false;
      this.buffering = false;
      Logger.info("playbackEvent stop");
      Advert manifest = this.manifest;
      if (manifest != null) {
        // On a real stop, the active advert's closeLinear event is fired through trackEvent. A
        // stop while not playing does nothing.
        TrackingEvent closeEvent = manifest.getTimelineEvent("closeLinear");
        if (closeEvent != null) {
          this.trackEvent(closeEvent);
        }
      }
    }
  }

  /**
   * Marks the session SHUTDOWN and reports a TIMEOUT failure, but does not run shutdown(), so the
   * tracker and factory entry remain.
   */
  void handleExpiry() {
    Logger.warn(AdConstants.describeCaller(), "Yospace Session has expired");
    this.setState(SessionState.SHUTDOWN);
    this.getAnalytics().notifyFailure(AdListener.FailureType.TIMEOUT, this);
  }

  void removeTrackedEntries(List trackedEntries) {
    // Each entry is an Integer timeline offset, as collected by handleTimeline; manifest must be
    // non-null here.
    for (Integer remove : (List<Integer>)trackedEntries) {
      this.manifest.removeProgressEvent(remove);
    }
  }

  void setTrackingUrl(String url) {
    this.trackingUrl = url;
  }

  synchronized void setCurrentAdvert(AdBreak advert) {
    this.currentAdvert = advert;
  }

  synchronized void setManifest(Advert advert) {
    this.manifest = advert;
  }

  void setSessionToken(String sessionToken) {
    this.sessionToken = sessionToken;
  }

  void setClock(AnalyticsData clock) {
    this.clock = clock;
  }

  public void setPolicy(EventCallback policy) {
    // A null policy means the default one.
    if (policy == null) {
      policy = this.defaultPolicy;
    }
    this.policy = policy;
    try {
      policy.init(this.getSessionName());
    } catch (Exception e) {
      // An init failure is logged and the policy is kept as set.
      Logger.error(AdConstants.describeCaller(), "Exception caught from policy handler", e);
    }
    if (this.policy instanceof NoOpEventListener) {
      // A NoOpEventListener installed here also becomes the fallback for later seek and skip
      // failures.
      this.defaultPolicy = policy;
    }
  }

  @Override
  public long getTimeAt(long time, String position) {
    // Snap to the end of the last linear break when the time lies within the break tolerance
    if (!this.linearAdverts.isEmpty()) {
      List list = this.linearAdverts;
      AdBreak lastBreak = (AdBreak)list.get(list.size() - 1);
      String fixedPosition = AdBreak.resolvePosition(position, time, AdBreak.BreakType.LINEAR);
      if (lastBreak.getPosition().equalsIgnoreCase(fixedPosition)) {
        long endTime = lastBreak.getStartTime() + lastBreak.getDuration();
        // With the default tolerance of 0, no time at or after the end is snapped.
        long epsilon = Math.min(this.sessionProperties.getConsecutiveBreakTolerance(), this.getPolicyTimeout());
        if (endTime > time || time - endTime < epsilon) {
          return endTime;
        }
      }
    }
    return time;
  }

  void setSessionUrl(String sessionUrl) {
    this.sessionUrl = sessionUrl;
  }

  @Override
  public void updatePlayhead(long newTime) {
    // Log the playhead at most every 5 seconds, or when it moves backwards
    long interval = this.lastReportedPlayhead;
    if (interval == 0L || newTime < interval || newTime - interval >= 5000L) {
      Logger.info("sdk playhead " + newTime);
      this.lastReportedPlayhead = newTime;
    }
    // previousPlayhead is updated on every call, logged or not.
    this.previousPlayhead = this.playhead;
    this.playhead = newTime;
  }

  void setPlayhead(long newTime) {
    // Unlike updatePlayhead, this leaves previousPlayhead and the logging state alone.
    this.playhead = newTime;
  }

  @Override
  public SessionProperties getTrackingData() {
    return this.sessionProperties;
  }

  void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }

  @Override
  public void onPlayerEvent(PlayerEvent state, long time) {
    Logger.debug(1, AdConstants.describeCaller(), "New player event: " + state + " at:" + time);
    switch (state) {
      case READY:
        this.handleReady();
        break;
      case START:
        // START goes to the subclass with the player time. The READY check on isPlaying depends on
        // handleStart having set playing.
        this.handleStartAt(time);
        break;
      case STOP:
        this.handleStop();
        break;
      case PAUSE:
        this.handlePause();
        break;
      case RESUME:
        this.handleResume();
        break;
      case STALL:
        this.handleStall();
        break;
      case CONTINUE:
        this.handleContinue();
        break;
      case ADVERT_REWIND:
        this.handleAdvertRewind(time);
        break;
      case ADVERT_SKIP:
        this.handleAdvertSkip(time);
        break;
      case SEEK:
        // Event values not matched above fall through and are only logged.
        this.handleSeek(time);
    }
    Logger.debug(
        1, AdConstants.describeCaller(), "Playing: " + this.playing + ", Buffering:" + this.buffering);
  }

  void setState(SessionState state) {
    this.state = state;
  }

  @Override
  public void onAnalyticEvent(Metadata metadata) {}

  void setPolicyTimeout(int policyTimeout) {
    this.policyTimeout = policyTimeout;
  }

  @Override
  public Events getAdSystem() {
    return this.config;
  }

  public synchronized void shutdown() {
    Logger.debug(2, AdConstants.describeCaller(), "Session shutdown");
    // Stop runs first so closeLinear is tracked while the tracker is still running. Then the
    // tracker is shut down and the factory entry is removed by session id.
    this.handleStop();
    this.analytics.shutdown();
    this.setState(SessionState.SHUTDOWN);
    SessionFactory.shutdown(this.getSessionId());
    Logger.info("sessionEnd");
  }

  public void addAnalyticObserver(AdListener listener) {
    if (listener != null) {
      this.analytics.addListener(listener);
      if (!this.config.isValid()) {
        // Failures found before any observer existed are reported once a listener is added, and
        // each time one is added while config stays invalid.
        this.getAnalytics().notifyFailure(AdListener.FailureType.PARSING_ERROR, this);
      }
      if (!this.unresolvedBreaks.isEmpty()) {
        // Cleared before notifying, so the unresolved-break failure is reported only once.
        this.unresolvedBreaks.clear();
        this.getAnalytics().notifyFailure(AdListener.FailureType.UNRESOLVED_BREAK, this);
      }
      return;
    }
    Logger.warn(AdConstants.describeCaller(), "addAnalyticObserver: observer was null");
  }

  void handleTimeline(long playerClock) {
    Advert manifest = this.manifest;
    if (manifest == null) return;
    if (manifest.isActive() && !manifest.isInline()) {
      Tracker.Context trackingContext = new Tracker.Context(this.getPlayhead(), manifest.getOffset(), manifest.getTimeline().getId(), manifest.getAttributes());
      Map timelineEntries = manifest.getProgressEvents();
      // A 10 ms lookahead. Example: clock 4995 gives 5005, so an entry at 5000 fires and one at
      // 10000 waits.
      long basePlayerTime = playerClock + 10L;
      ArrayList pastEntries = new ArrayList();
      Iterator iterator = timelineEntries.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry timelineEntry = (Map.Entry)iterator.next();
        // Keys are offsets in milliseconds; entries still in the future are skipped and kept.
        if (basePlayerTime < (long)((Integer)timelineEntry.getKey()).intValue()) continue;
        Logger.debug(
            8, AdConstants.describeCaller(),
            String.format(Locale.ROOT, "Tracking entry retrieved: %s at:%dms", timelineEntry.getValue(), basePlayerTime));
        pastEntries.add((Integer)timelineEntry.getKey());
        TrackingEvent event = manifest.getTimelineEvent((String)timelineEntry.getValue());
        if (event != null) {
          this.analytics.track(event, trackingContext);
        }
        // Names containing "progress" are all dispatched as plain "progress"; other names pass
        // through unchanged.
        String eventName = ((String)timelineEntry.getValue()).contains("progress") ? "progress" : (String)timelineEntry.getValue();
        Logger.info("timelineEvent " + eventName);
        this.analytics.dispatch(eventName, this);
      }
      // Offsets are collected and removed after the loop, so the map is not changed while it is
      // iterated and each entry fires once.
      this.removeTrackedEntries(pastEntries);
    }
  }

  void handleTrackingAt(long time) {
    AdBreak advert;
    // Time 0 is ignored. Otherwise the break covering the time is found, and listeners are told
    // the ad played only when truncateAt returns true.
    if (time != 0L && (advert = this.findAdvertAt(time)) != null && advert.truncateAt(time)) {
      this.getAnalytics().notifyAdPlayed(advert, this);
      if (!advert.isValid()) {
        // A break that is no longer valid after truncation is dropped from the linear list.
        this.linearAdverts.remove(advert);
      }
    }
  }

  public boolean isReady() {
    return this.analytics.isReady();
  }

  /**
   * Returns true when it has fallen back: the session URL becomes manifestURL and the state
   * NO_ANALYTICS with a status code (-20 for no manifest, 0 for a missing URL, -3 for one that
   * does not parse). Returns false only when both URLs are present and parse, leaving state to the
   * caller.
   */
  protected boolean processManifest(Manifest manifest, String manifestURL) {
    if (manifest == null) {
      this.setSessionUrl(manifestURL);
      Logger.notice(AdConstants.describeCaller(), "Manifest processing unsuccessful");
      this.setStateAndStatus(SessionState.NO_ANALYTICS, -20);
      return true;
    }
    String analyticsURL = manifest.getAnalyticsUrl();
    if (TextUtils.isEmpty(analyticsURL)) {
      this.setSessionUrl(manifestURL);
      Logger.notice(AdConstants.describeCaller(), "Analytics URL not found in manifest payload");
      this.setStateAndStatus(SessionState.NO_ANALYTICS, 0);
      return true;
    }
    if (Fetcher.parseUrl(analyticsURL) == null) {
      this.setSessionUrl(manifestURL);
      Logger.notice(AdConstants.describeCaller(), "Malformed analytics URL in manifest payload");
      this.setStateAndStatus(SessionState.NO_ANALYTICS, -3);
      return true;
    }
    String playbackURL = manifest.getPlaybackUrl();
    if (TextUtils.isEmpty(playbackURL)) {
      this.setSessionUrl(manifestURL);
      Logger.notice(AdConstants.describeCaller(), "Unable to build playback URL from manifest payload");
      this.setStateAndStatus(SessionState.NO_ANALYTICS, 0);
      return true;
    }
    if (Fetcher.parseUrl(playbackURL) == null) {
      this.setSessionUrl(manifestURL);
      Logger.notice(AdConstants.describeCaller(), "Malformed playback URL in manifest payload");
      this.setStateAndStatus(SessionState.NO_ANALYTICS, -3);
      return true;
    }
    return false;
  }

  void setStateAndStatus(SessionState state, int statusCode) {
    this.setState(state);
    this.setStatusCode(statusCode);
    // Only INITIALISED logs "sessionStart"; other states are recorded silently.
    if (state == SessionState.INITIALISED) {
      Logger.info("sessionStart");
    }
  }

  void handleImpression() {
    Advert manifest = this.manifest;
    if (manifest != null && manifest.isActive()) {
      // A copy of the impression event is tracked, then the original's URLs are cleared, so the
      // same URLs are not fired from it again.
      TrackingEvent impressionEvent = manifest.takeImpressions(true);
      if (impressionEvent != null) {
        TrackingEvent copy = new TrackingEvent(impressionEvent);
        Tracker.Context trackingContext = new Tracker.Context(this.getPlayhead(), manifest.getOffset(), manifest.getTimeline().getId(), manifest.getAttributes());
        this.analytics.track(copy, trackingContext);
        impressionEvent.clearUrls();
        Logger.info("impression");
      }
    }
  }

  public void trackEvent(TrackingEvent event) {
    String contentId = null;
    long timelineOffset = 0L;
    Map adaptedUrlAttributes = null;
    Advert manifest = this.getManifest();
    // With no advert or no timeline, tracking still runs with offset 0 and a null content id or
    // attributes.
    if (manifest != null) {
      timelineOffset = manifest.getOffset();
      adaptedUrlAttributes = manifest.getAttributes();
      if (manifest.getTimeline() != null) {
        contentId = manifest.getTimeline().getId();
      }
    }
    Logger.info("trackingEvent " + event.getName());
    Tracker.Context trackingContext = new Tracker.Context(this.getPlayhead(), timelineOffset, contentId, adaptedUrlAttributes);
    this.analytics.track(event, trackingContext);
  }

  /**
   * Each break covers the half-open range from start to start plus duration. Example: start 30000
   * and duration 15000 match 30000 and 44999 but not 45000. The first match in list order wins.
   */
  synchronized protected AdBreak findAdvertAt(long time) {
    for (AdBreak advert : (List<AdBreak>) this.linearAdverts) {
      if (advert.getStartTime() > time || time >= advert.getStartTime() + advert.getDuration()) continue;
      return advert;
    }
    return null;
  }

  public List getAdverts(AdBreak.BreakType breakType) {
    switch (breakType) {
      case LINEAR: {
        return Collections.unmodifiableList(this.linearAdverts);
      }
      case NONLINEAR: {
        return Collections.unmodifiableList(this.nonLinearAdverts);
      }
      case DISPLAY: {
        return Collections.unmodifiableList(this.displayAdverts);
      }
    }
    // Any break type other than the three lists gives an empty immutable list.
    return Collections.EMPTY_LIST;
  }

  String getTrackingUrl() {
    return this.trackingUrl;
  }

  public synchronized AdBreak getCurrentAdvert() {
    return this.currentAdvert;
  }

  public synchronized Advert getManifest() {
    return this.manifest;
  }

  AnalyticsData getClock() {
    return this.clock;
  }

  long getPreviousPlayhead() {
    return this.previousPlayhead;
  }

  public abstract StreamType getSessionName();

  public String getSessionUrl() {
    return this.sessionUrl;
  }

  long getPlayhead() {
    return this.playhead;
  }

  Tracker getAnalytics() {
    return this.analytics;
  }

  public static enum SessionState {
    NONE,
    INITIALISED,
    FAILED,
    NO_ANALYTICS,
    SHUTDOWN;

  }

  public static enum StreamType {
    NONE,
    LIVE,
    DVRLIVE,
    VOD;

  }

  /**
   * Session settings with defaults. token is a new random UUID for each new instance but is
   * carried over by the copy constructor, and that copied token becomes the session id.
   */
  public static class SessionProperties {
    private int timeout = 5000;
    private int resourceTimeout = 5000;
    private String userAgent = "";
    private String proxyUserAgent = "";
    private boolean keepProxyAlive = false;
    private boolean prefetchResources = false;
    private boolean fireHistoricalBeacons = true;
    private boolean applyEncryptedTracking = false;
    private int excludeFromSuppression = 0;
    private int consecutiveBreakTolerance = 0;
    private UUID token = UUID.randomUUID();
    /**
     * Case-insensitive keys, so headers differing only in letter case share one entry.
     */
    private final Map customHeaders = new TreeMap(String.CASE_INSENSITIVE_ORDER);

    public SessionProperties() {}

    protected SessionProperties(SessionProperties properties) {
      // A null argument leaves all defaults, including a fresh random token.
      if (properties != null) {
        this.timeout = properties.timeout;
        this.resourceTimeout = properties.resourceTimeout;
        this.userAgent = properties.userAgent;
        this.proxyUserAgent = properties.proxyUserAgent;
        this.keepProxyAlive = properties.keepProxyAlive;
        this.prefetchResources = properties.prefetchResources;
        this.fireHistoricalBeacons = properties.fireHistoricalBeacons;
        this.applyEncryptedTracking = properties.applyEncryptedTracking;
        this.excludeFromSuppression = properties.excludeFromSuppression;
        this.consecutiveBreakTolerance = properties.consecutiveBreakTolerance;
        this.token = properties.token;
        this.customHeaders.putAll(properties.customHeaders);
      }
    }

    public static void setLogLevel(int level) {
      Logger.setLogLevel(level);
    }

    public boolean isApplyEncryptedTracking() {
      return this.applyEncryptedTracking;
    }

    public int getConsecutiveBreakTolerance() {
      return this.consecutiveBreakTolerance;
    }

    public Map getCustomHeaders() {
      return this.customHeaders;
    }

    public int getExcludeFromSuppression() {
      return this.excludeFromSuppression;
    }

    public boolean isFireHistoricalBeacons() {
      return this.fireHistoricalBeacons;
    }

    public boolean isKeepProxyAlive() {
      return this.keepProxyAlive;
    }

    public boolean isPrefetchResources() {
      return this.prefetchResources;
    }

    public String getProxyUserAgent() {
      return this.proxyUserAgent;
    }

    public int getTimeout() {
      return this.timeout;
    }

    public int getResourceTimeout() {
      return this.resourceTimeout;
    }

    public UUID getToken() {
      return this.token;
    }

    public String getUserAgent() {
      return this.userAgent;
    }

    public void setUserAgent(String userAgent) {
      this.userAgent = userAgent;
    }

    @Override
    public String toString() {
      // customHeaders print as NONE when empty and as the map's own text otherwise.
      return "\n--------------- SessionProperties ---------------"
          + "\n timeout: "
          + this.timeout
          + "\n resourceTimeout: "
          + this.resourceTimeout
          + "\n keepProxyAlive: "
          + this.keepProxyAlive
          + "\n userAgent: "
          + this.userAgent
          + "\n proxyUserAgent: "
          + this.proxyUserAgent
          + "\n prefetchResources: "
          + this.prefetchResources
          + "\n fireHistoricalBeacons: "
          + this.fireHistoricalBeacons
          + "\n applyEncryptedTracking: "
          + this.applyEncryptedTracking
          + "\n excludeFromSuppression: "
          + this.excludeFromSuppression
          + "\n consecutiveBreakTolerance: "
          + this.consecutiveBreakTolerance
          + "\n token: "
          + this.token
          + "\n customHeaders: "
          + (this.customHeaders.isEmpty() ? "NONE" : (Object)this.customHeaders);
    }
  }
}
