package ads.session;

import static ads.session.LogTag.describeCaller;

import ads.analytics.AnalyticPoller;
import ads.analytics.AnalyticsData;
import ads.analytics.Manifest;
import ads.proxy.UrlUtils;
import ads.session.AnalyticsListener.FailureType;
import ads.session.PlayerEventListener.Event;
import ads.util.Logger2;

import android.text.TextUtils;

/**
 * A derivation of BaseAdSession dedicated to DVRLive ad sessions. The session
 * polls analytics data and a pause URL with two {@link AnalyticPoller}
 * instances. This class is not directly instantiable - sessions are created by
 * {@link #createSession} once the proxy server has obtained the manifest payload.
 */
public final class DvrLiveSession extends BaseAdSession {
  private AnalyticPoller analyticsPoller;   // network poller, polling at intervals for analytics data
  private AnalyticPoller pausePoller;       // pause poller
  private String pauseUrl;                  // source of pause http responses
  /**
   * -1 means no program date time seen yet. It is set once, from the program date or else the
   * first window start, and never reset here.
   */
  private long startTime = -1;              // first PDT start time seen
  /**
   * Offsets are in milliseconds from startTime and stay -1 until the first valid start/end pair
   * arrives.
   */
  private long relativeStart = -1;          // window start, relative to startTime
  private long relativeEnd = -1;            // window end, relative to startTime
  private long windowDuration = -1;         // window length


  private DvrLiveSession(SessionProperties p) {
    super(p);
    setPolicy(new NoOpEventListener(StreamType.DVRLIVE));
  }


  /**
   * Creates the session on the executor once the proxy has captured the manifest.
   * On success the session is initialised from the manifest and starts polling,
   * otherwise the failure is recorded. The session is then delivered to the
   * listener.
   */
  static void createSession(EventListener l, SessionProperties p, Manifest mf, int s, String u) {
    executor.submit(() -> {
      var ds = new DvrLiveSession(p);
      // Any 2xx or 3xx status with a manifest counts as success. Everything else, including a null
      // manifest with a 3xx status, goes to onInitFailed.
      if (s>=200 && s<400 && mf!=null) {
        ds.initFromProxy(mf, u);
        // initialise can leave the session in NO_ANALYTICS, and then no pollers are created.
        if (ds.getState()==SessionState.INITIALISED) ds.startPolling();
      } else {
        onInitFailed(ds, mf, s);
      }
      // The listener receives the session on both the success and failure paths, so it must check
      // the state.
      l.onMessage(new EventMessage(ds));
    });
  }


  /**
   * A private helper method to process a manifest and initialise the session if successful.
   */
  private void initFromProxy(Manifest mf, String u) {
    if (mf != null) {
      Logger2.info("sdk initFromProxy");
      setSessionUrl(mf.getSessionUrl());
      initialise(mf, u);
    }
  }


  /**
   * A private helper method to handle a failed proxy initialisation: sets the
   * session state and status code and logs the failure.
   */
  private static void onInitFailed(DvrLiveSession ds, Manifest mf, int s) {
    // Only an exact 200 with no manifest maps to NO_ANALYTICS and -20. Any other failure keeps the
    // HTTP status as the status code.
    if (s == 200 && mf == null) {
      ds.setState(SessionState.NO_ANALYTICS);
      ds.setStatusCode(-20);
      Logger2.warn(describeCaller(), "Playlist/manifest processing unsuccessful");
    } else {
      ds.setStatusCode(s);
      Logger2.error(describeCaller(), "DVRLive proxy initialisation failed ("+ds.getStatusCode()+")");
    }
  }


  /**
   * Called to complete the initialisation of DvrLiveSession after the proxy has
   * processed the HLS/DASH payload.
   * @param mf contains the session, tracking and pause URLs and the session token
   */
  void initialise(Manifest mf, String u) {
    if (!processManifest(mf, u)) {
      setSessionUrl(mf.getSessionUrl());
      // An empty pause URL and an unparsable one both give NO_ANALYTICS with -11, and the token
      // and tracking URL are then not stored.
      if (TextUtils.isEmpty(mf.getPauseUrl())) {
        Logger2.error(describeCaller(), "Pause URL not found in manifest payload");
        setStateAndStatus(SessionState.NO_ANALYTICS, -11);
      } else if (UrlUtils.parseUrl(mf.getPauseUrl())==null) {
        Logger2.error(describeCaller(), "Malformed pause URL in manifest payload");
        setStateAndStatus(SessionState.NO_ANALYTICS, -11);
      } else {
        setSessionToken(mf.getSessionToken());
        setTrackingUrl(mf.getTrackingUrl());
        pauseUrl = mf.getPauseUrl();
        setStateAndStatus(SessionState.INITIALISED, 0);
        Logger2.log(2, describeCaller(), "Successful, url: "+getSessionUrl());
      }
    }
  }


  /**
   * Creates the two pollers for analytics and pause polling respectively.
   */
  void startPolling() {
    // If either URL is missing or the state is not INITIALISED, both pollers stay null and the
    // pause, ready and start handlers skip them.
    if (getTrackingUrl() != null && pauseUrl != null) {
      if (getState() == SessionState.INITIALISED) {
        analyticsPoller = new AnalyticPoller(
          getTrackingUrl(), this::onPollResponse,
          getTrackingData().getTimeout(),
          AnalyticPoller.PollerType.ANALYTIC_POLLER);
        pausePoller = new AnalyticPoller(
          pauseUrl, (payload, status, t) -> {},  // pause responses are ignored
          getTrackingData().getTimeout(),
          AnalyticPoller.PollerType.PAUSE_POLLER);
      }
    }
  }


  /**
   * Handles a response from the analytics poller. A 400 status is treated as
   * session expiry; otherwise the policy timeout is updated and any payload is
   * passed to {@link #processAnalytics}.
   * @param payload the analytics data received from the poller
   * @param status HTTP status code
   * @param t timeout
   */
  void onPollResponse(byte[] payload, int status, int t) {
    // A 400 is treated as expiry and skips the timeout update and payload processing.
    if (status==400) {
      handleExpiry();
    } else {
      setPolicyTimeout(t);
      // An empty payload only refreshes the policy timeout.
      if (payload.length > 0) processAnalytics(payload);
    }
  }


  /**
   * Parses the analytics payload, adds any new ad breaks, discards expired ones
   * via {@link #removeExpiredAdBreaks} and notifies the analytics listener when
   * the window or the breaks have changed.
   */
  synchronized void processAnalytics(byte[] payload) {
    // The ad system is cleared before every parse, so it reflects only the latest payload.
    getAdSystem().clear();
    AnalyticsData ad = VastParser.parseVmap(payload, this);
    // A parsing failure is reported whenever config is non-empty after parsing, even when data was
    // also returned.
    if (!config.isEmpty()) getAnalytics().onFailure(FailureType.PARSING_ERROR, this);
    if (ad == null) {
      Logger2.log(4, describeCaller(), "Analytic Poll complete, no data");
    } else {
      Logger2.log(4, describeCaller(), "Analytic Poll complete, data received");
      // Data equal to the last delivered clock is dropped, so listeners see each distinct update
      // only once.
      if (ad.equals(getClock())) {
        Logger2.log(64, describeCaller(), "Content unchanged, analytic update not delivered");
      } else {
        // The program date takes priority. If it is absent, updateWindow anchors startTime to the
        // first window start.
        if (startTime==-1 && ad.getProgramDate()!=null) {
          startTime = ad.getProgramDate().getTime();
        }
        handleTrackingAt(ad.getTrackingOffset());
        boolean update = updateWindow(ad);         // DVRLive: if we have updated start/window
        var lb = ad.getLinearBreaks();
        var nlb = ad.getNonLinearBreaks();
        var db = ad.getDisplayBreaks();
        int ln = lb.size();
        int nl = nlb.size();
        int dp = db.size();
        linearAdverts.addAll(lb);
        nonLinearAdverts.addAll(nlb);
        displayAdverts.addAll(db);
        Logger2.log(64, describeCaller(), ad.describe(true));
        if (startTime==-1) {
          Logger2.log(64, describeCaller(), "Received: "+ln+" linear, "+nl+" nonlinear, "+dp+" display ad breaks");
        } else {
          Logger2.log(64, describeCaller(), "Received: "
            +ln+" linear, "
            +nl+" nonlinear, "
            +dp+" display ad breaks, "
            + "new window start:"+relativeStart+", end:"+relativeEnd+" (total:"+windowDuration+")"
          );
        }
        // Expiry runs after the new breaks are added, so breaks received already in the past are
        // dropped too.
        removeExpiredAdBreaks();
        // Grouping is (startTime set && window changed) || hasUpdates || tracking offset > 0.
        if (startTime!=-1 && update || ad.hasUpdates() || ad.getTrackingOffset()>0) {
          Logger2.info("sdk analytics "+ln+" "+nl+" "+dp+" "+getIndex());
          setClock(ad);
          getAnalytics().onBreakLoaded(this);
        }
      }
    }
  }


  /**
   * Discards linear ad breaks that ended before the playhead, or before the
   * window start once it is known. If the current break is removed, its advert
   * is deactivated and the advert and break are ended.
   */
  void removeExpiredAdBreaks() {
    // Until startTime is known, a break expires against the playhead. After that it expires
    // against the window start. For example, a break at 1000 lasting 500 ends at 1500 and is
    // removed once relativeStart reaches 2000.
    long ph = (startTime==-1) ? getPlayhead() : relativeStart;
    var curBreak = findAdvertAt(getPlayhead());
    // Iterating backwards keeps indices of unvisited entries valid after remove(n).
    for (int n=linearAdverts.size()-1; n>=0; --n) {
      var ab = linearAdverts.get(n);
      if (ab.getStartTime()+ab.getDuration() <= ph) {
        Logger2.log(2, describeCaller(), "Removing adbreak, start:"+ab.getStartTime()+", duration:"+ab.getDuration());
        if (ab == curBreak) {
          Logger2.log(2, describeCaller(), "Removing the current adbreak");
          // The playhead is truncated to int for the advert lookup.
          var curAdvert = curBreak.findAdvertAt((int) getPlayhead());
          if (curAdvert != null) curAdvert.deactivate();
          endAdvert();
          endBreak();
        }
        linearAdverts.remove(n);
      }
    }
  }


  /**
   * A private helper method that calculates the new start and end offsets
   * from the new analytics data, relative to the first start time seen. If
   * the data is valid and the window differs from the previous one, this
   * method updates relativeStart, relativeEnd and windowDuration and returns
   * true.
   */
  private boolean updateWindow(AnalyticsData ad) {
    var s = ad.getStartDate();
    var e = ad.getEndDate();
    if (s!=null && e!=null) {
      long st = s.getTime();      // start time
      long et = e.getTime();      // end time
      if (startTime == -1) startTime = st;
      // Example: startTime 10000, start 12000, end 70000 gives relativeStart 2000, relativeEnd
      // 60000 and windowDuration 58000. An identical window returns false.
      if (st-startTime != relativeStart || et-startTime != relativeEnd) {
        relativeStart = st - startTime;     // PDT start time, zero based
        relativeEnd = et - startTime;       // PDT end time, zero based
        windowDuration = relativeEnd - relativeStart;
        return true;                        // window has been recalculated
      }
    } else {
      Logger2.warn(describeCaller(), "PDT start/end value(s) invalid or missing");
    }
    return false;
  }


  @Override public synchronized void handlePause() {
    // This runs before super.handlePause so isPlaying still reflects the state before pausing.
    if (isPlaying() && pausePoller != null && getState()==SessionState.INITIALISED) {
      pausePoller.start();
    }
    super.handlePause();
  }


  @Override public void handleReady() {
    super.handleReady();
    // This runs after super.handleReady. If playback has not started, analytics polling is held
    // paused.
    if (!isPlaying() && analyticsPoller != null) analyticsPoller.pause();
  }


  @Override public synchronized void handleResume() {
    // This runs before super.handleResume so isPlaying still reflects the state before resuming.
    if (!isPlaying() && pausePoller != null) {
      pausePoller.stop();
    }
    super.handleResume();
  }


  /**
   * Starts the session and the analytics poller, unless start has already been
   * reported or the session is not initialised.
   */
  @Override public synchronized void handleStartAt(long time) {
    if (isPlaying()) {
      Logger2.warn(describeCaller(), "Reporting START when start has already been reported");
    } else if (getState()!=SessionState.INITIALISED) {
      Logger2.warn(describeCaller(), "Reporting START when session is not initialised");
    } else if (analyticsPoller!=null) {
      super.handleStartAt(time);
      analyticsPoller.start();                        // start analytics polling
    }
  }


  @Override synchronized void reset() {
    super.reset();
    // reset only stops the pollers. Unlike shutdown, it keeps them for later use.
    if (analyticsPoller!=null) analyticsPoller.stop();
    if (pausePoller != null) pausePoller.stop();
  }


  @Override public void updatePlayhead(long ph) {
    // The heartbeat is handled with the new playhead before the base class stores it.
    handleHeartbeat(ph);
    super.updatePlayhead(ph);
  }


  /**
   * Sets the seekPending flag on seek, advert skip and advert rewind events
   * before passing the event on to the base class.
   */
  @Override public void onPlayerEvent(Event msg, long at) {
    // The flag is set before the base class processes the event, so its handling can see the
    // pending seek.
    if (msg==Event.SEEK || msg==Event.ADVERT_SKIP || msg==Event.ADVERT_REWIND) seekPending = true;
    super.onPlayerEvent(msg, at);
  }


  @Override public synchronized void shutdown() {
    super.shutdown();
    if (analyticsPoller != null) {
      analyticsPoller.shutdown();
      // Nulling the field makes later pause, ready and start calls skip this poller.
      analyticsPoller = null;
    }
    if (pausePoller != null) {
      pausePoller.shutdown();
      pausePoller = null;
    }
    Logger2.log(2, describeCaller(), "resources released");
  }


  /**
   * The index is the window end truncated to int, and it is -1 until a window is known.
   */
  @Override public int getIndex() {return (int) relativeEnd;}


  @Override public StreamType getSessionName() {return StreamType.DVRLIVE;}


}
