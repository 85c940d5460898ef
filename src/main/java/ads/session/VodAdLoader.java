/*
 * Loads ad data for an on-demand stream. load runs requestVmap on AdSession.executor, which
 * fetches the session URL and either passes a non-VMAP reply to processManifest or parses it as
 * VMAP, then notifies the listener. A valid VMAP sets the session host, index and token and adds
 * its linear, non-linear and display breaks to the inherited lists. When it holds placeholder
 * breaks, the first handleStartAt schedules resolvePartialBreaks, whose fetched VMAP
 * mergePlaceholders uses to fill them by start time. subtractAdDuration maps stream time to
 * content time using the linear breaks.
 */
package ads.session;

import android.text.TextUtils;

import ads.http.HttpClient;
import ads.http.HttpRequest;
import ads.http.HttpResponse;
import ads.util.Logger2;
import ads.vmap.AnalyticsData;
import ads.vmap.AnalyticsValidator;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Ad session for VOD streams, initialised from a VMAP. */
public class VodAdLoader extends BaseAdSession {

  private static final Pattern SCHEME_PATTERN = Pattern.compile("(.+?://)");
  /**
   * Set by parseVmap when placeholders exist, and cleared by handleStartAt once the fetch is
   * scheduled.
   */
  private boolean partialBreakPending;

  protected VodAdLoader(AdSession.SessionProperties properties) {
    super(properties);
    partialBreakPending = false;
    this.setPolicy(new NoOpEventListener(AdSession.StreamType.VOD));
  }

  public static void load(
      final String sessionUrl,
      final AdSession.SessionProperties properties,
      final EventListener listener) {
    AdSession.executor.submit(
        () -> {
          VodAdLoader loader = new VodAdLoader(properties);
          loader.requestVmap(sessionUrl, listener);
        });
  }

  /** Returns the scheme of the given URL, falling back to http:// when none is found. */
  static String extractScheme(String primaryUrl) {
    Matcher matcher = SCHEME_PATTERN.matcher(primaryUrl);
    if (matcher.find()) {
      return matcher.group(1);
    } else {
      Logger2.warn(AdConstants.describeCaller(), "Unable to match scheme in primary Url, assuming: http://");
      return "http://";
    }
  }

  static void logParseFailure(AnalyticsData manager) {
    // A null parse result is logged with "null" for each field instead of failing.
    String error =
        String.format(
            "Unable to parse VMAP data:%n - Stream duration:%s%n - Host node:%s%nHost suffix:%s",
            manager != null ? manager.getStreamDuration() : "null",
            manager != null ? manager.getHostNode() : "null",
            manager != null ? manager.getHostSuffix() : "null");
    Logger2.log(2, AdConstants.describeCaller(), error);
  }

  void resolvePartialBreaks() {
    Logger2.log(2, AdConstants.describeCaller(), "Found partial VMAP");

    String adTagUri = null;
    // Scans from the last linear break backwards and uses the first non-empty customId found. If
    // no break has one, adTagUri is whatever the first break holds, possibly null or empty.
    for (int k = linearAdverts.size() - 1; k >= 0; k--) {
      AdBreak adBreak = (AdBreak) linearAdverts.get(k);
      adTagUri = adBreak.getCustomId();

      if (!TextUtils.isEmpty(adTagUri)) {
        break;
      }
    }

    if (HttpClient.validateUrl(adTagUri) == null) {
      Logger2.error(
          AdConstants.describeCaller(), "adTagURI for partial ad break empty or malformed");
      getAnalytics().reportFailure(AdListener.FailureType.UNRESOLVED_BREAK, this);
      if (getAnalytics().isEnabled()) {
        unresolvedBreaks.add(
            new AdElementBase.Builder()
                    );
      }
    } else {
      Map headers = getTrackingData().getHeaders();
      headers.put("Sdk-Version", "3.8.1");

      HttpClient.execute(
          new HttpRequest(
              adTagUri,
              headers,
              getTrackingData().getConnectTimeout(),
              getTrackingData().getReadTimeout()),
          result -> {
            HttpResponse response = result.getResponse();
            if (response.isSuccess()) {
              mergePlaceholders(response.getBody());
            } else {
              getAnalytics().reportFailure(AdListener.FailureType.UNRESOLVED_BREAK, this);
              if (getAnalytics().isEnabled()) {
                unresolvedBreaks.add(
                    new AdElementBase.Builder()
                            );
              }
            }
          });
    }
  }

  /**
   * Converts an absolute stream time to content time by subtracting the durations of the linear
   * ad breaks before it; a time inside a break is first moved to the end of that break.
   */
  public long subtractAdDuration(long absTime) {
    // Returns 0 when the index is 0 or absTime is 0, and returns absTime unchanged when there are
    // no linear breaks. E.g. with breaks at 0 lasting 30000 and at 300000 lasting 60000, absTime
    // 320000 falls inside the second break and moves to 360000. Both durations are then
    // subtracted, giving 270000.
    long absTimeSubtracted = 0L;
    if (getIndex() != 0 && absTime != 0L) {
      if (linearAdverts.isEmpty()) {
        return absTime;
      }
      for (AdBreak o : (List<AdBreak>) linearAdverts) {
        if (o.getStartTime() <= absTime && absTime < o.getStartTime() + o.getDuration()) {
          absTime = o.getStartTime() + o.getDuration();
          break;
        }
      }
      absTimeSubtracted = absTime;
      // Stops at the first break that does not start before absTime, so linearAdverts must be in
      // start-time order.
      for (int i = 0; i < linearAdverts.size(); i++) {
        if (((AdBreak) linearAdverts.get(i)).getStartTime() < absTime) {
          absTimeSubtracted -= ((AdBreak) linearAdverts.get(i)).getDuration();
        } else {
          break;
        }
      }
    }

    return absTimeSubtracted;
  }

  void mergePlaceholders(byte[] vmap) {
    AnalyticsData vmapManager = VastParser.parseVmapInternal(vmap, false, this);

    // A config failure is reported, but merging still goes ahead.
    if (!config.isValid()) {
      getAnalytics().reportFailure(AdListener.FailureType.PARSING_ERROR, this);
    }

    // Succeeds only when every placeholder found a match; a null parse result counts as failure.
    if (vmapManager != null && fillPlaceholders(vmapManager.getLinearBreaks())) {
      getAnalytics().reportSuccess(this);
    } else {
      Logger2.error(
          AdConstants.describeCaller(), "Merging into placeholder ad break(s) failed");
      getAnalytics().reportFailure(AdListener.FailureType.UNRESOLVED_BREAK, this);
      if (getAnalytics().isEnabled()) {
        unresolvedBreaks.add(
            new AdElementBase.Builder()
                    );
      }
    }
  }

  void mergeVmap(AnalyticsData vmapManager, String protocol) {
    // The session URL becomes the scheme plus the VMAP's host node and suffix, and the index is
    // set from the stream duration.
    String primaryHost = protocol + vmapManager.getHostNode() + vmapManager.getHostSuffix();
    setSessionUrl(primaryHost);
    setIndex(vmapManager.getStreamDuration());
    setSessionToken(vmapManager.getSessionToken());
    linearAdverts.addAll(vmapManager.getLinearBreaks());
    nonLinearAdverts.addAll(vmapManager.getNonLinearBreaks());
    displayAdverts.addAll(vmapManager.getDisplayBreaks());

    String info = vmapManager.describe(true);
    Logger2.log(64, AdConstants.describeCaller(), info);
  }

  void requestVmap(final String initialUrl, final EventListener listener) {
    Logger2.mark("sdk init");
    setSessionUrl(initialUrl);
    final Map httpHeaders = getTrackingData().getHeaders();
    httpHeaders.put("Sdk-Version", "3.8.1");

    HttpClient.execute(
        new HttpRequest(
            initialUrl,
            httpHeaders,
            getTrackingData().getConnectTimeout(),
            getTrackingData().getReadTimeout()),
        result -> {
          HttpResponse response = result.getResponse();
          if (response.isSuccess()) {
            // A VMAP content type is parsed as VMAP. Anything else takes the manifest path.
            if (!AnalyticsValidator.isVmapContentType(response.getContentType())) {
              processManifest(response);
            } else {
              parseVmap(response.getBody());
            }
          } else {
            Logger2.error(
                AdConstants.describeCaller(),
                "VMAP request failed, url: "
                    + initialUrl
                    + ", status: "
                    + response.getStatus()
                    + ", error: "
                    + response.getError());
            setStateAndStatus(
                AdSession.SessionState.FAILED, AdSession.getErrorCode(response));
          }
          // Runs after both success and failure, so the listener hears back once per request.
          listener.onMessage(new EventMessage(this));
        });
  }

  void parseVmap(byte[] vmap) {
    getAdSystem().clear();
    AnalyticsData vmapManager = VastParser.parseVmap(vmap, this);
    if (vmapManager != null && vmapManager.isValid()) {

      String protocol = extractScheme(getSessionUrl());
      mergeVmap(vmapManager, protocol);

      // Placeholders leave the session INITIALISED with status -22 and defer the fetch to
      // handleStartAt.
      if (vmapManager.hasPartialBreaks()) {
        setStateAndStatus(AdSession.SessionState.INITIALISED, -22);
        partialBreakPending = true;
      } else {
        setStateAndStatus(AdSession.SessionState.INITIALISED, 0);
      }

    } else {
      logParseFailure(vmapManager);
      // A null parse result gives status -20; a parsed but invalid VMAP gives 0.
      if (vmapManager == null) {
        setStateAndStatus(AdSession.SessionState.NO_ANALYTICS, -20);
      } else {
        setStateAndStatus(AdSession.SessionState.NO_ANALYTICS, 0);
      }
    }
  }

  // Fill the place-holder AdBreak objects parsed from the primary VMAP with their
  // counterparts of the same start time from the fetched data
  boolean fillPlaceholders(List altBreaks) {
    // E.g. placeholders at 0 and 600000, with fetched breaks only at 0: the first is filled and
    // loses its customId, the second keeps it, and the result is false. Each placeholder takes the
    // first fetched break with the same start time, and later placeholders are still filled after
    // a miss.
    boolean complete = true;
    for (int i = 0; i < linearAdverts.size(); i++) {
      AdBreak primaryBreak = (AdBreak) linearAdverts.get(i);
      if (primaryBreak.hasCustomId()) {
        for (AdBreak altBreak : (List<AdBreak>) altBreaks) {
          if (altBreak.getStartTime() == primaryBreak.getStartTime()) {
            primaryBreak.updateFrom(altBreak);
            break;
          }
        }

        // updateFrom clears customId, so a remaining id means no fetched break matched.
        if (((AdBreak) linearAdverts.get(i)).hasCustomId()) {
          complete = false;
        }
      }
    }

    if (!complete) {
      Logger2.error(
          AdConstants.describeCaller(), "At least one placeholder ad break was not fulfilled");
    }
    return complete;
  }

  /** Fetch missing ad break data asynchronously, once. */
  @Override
  public synchronized void handleStartAt(long startTime) {
    super.handleStartAt(startTime);
    // The method is synchronized and clears the flag here, so the fetch is submitted only once
    // even if start is handled again.
    if (partialBreakPending) {
      AdSession.executor.submit(this::resolvePartialBreaks);
      partialBreakPending = false;
    }
  }

  @Override
  public void updatePlayhead(long playhead) {
    // Heartbeat handling runs before the base class updates the playhead.
    handleHeartbeat(playhead);
    super.updatePlayhead(playhead);
  }

  @Override
  public void onPlayerEvent(PlayerEventListener.PlayerEvent event, long position) {
    // Seeks, advert skips and rewinds set seekPending before the event is passed to the base
    // class.
    if (event == PlayerEventListener.PlayerEvent.SEEK
        || event == PlayerEventListener.PlayerEvent.ADVERT_SKIP
        || event == PlayerEventListener.PlayerEvent.ADVERT_REWIND) {
      seekPending = true;
    }
    super.onPlayerEvent(event, position);
  }

  @Override
  public AdSession.StreamType getSessionName() {
    return AdSession.StreamType.VOD;
  }
}
