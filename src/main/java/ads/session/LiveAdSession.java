/*
 * Tracks adverts in a live stream from timed metadata instead of from playhead position. An
 * AnalyticPoller fetches tracking payloads, which processAnalyticPayload parses into ad breaks
 * appended to the session lists. onAnalyticEvent then matches each metadata item's advert id
 * against those breaks to start or end breaks and adverts, or parks it as pending until a later
 * payload supplies the advert. A single-thread scheduler runs a watchdog, re-armed on each
 * metadata item, that ends the advert or break when metadata stops arriving; pause, stall and
 * shutdown cancel it.
 */
package ads.session;

import logging.Logger2;
import tracking.AnalyticPoller;
import tracking.AnalyticsData;
import tracking.Manifest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class LiveAdSession extends AdSession {
    /**
     * Created only by startAnalyticPoller and cleared on shutdown, so every use checks for null.
     */
    private AnalyticPoller analyticPoller;
    /**
     * Marks that a break has been entered. startAdBreak and endAdBreak use it so break start and
     * end listener events fire once per break, even when no break was found for the advert.
     */
    private boolean inAdBreak;
    /**
     * Last metadata accepted, used to drop duplicates and to decide whether new metadata is in
     * sequence. It is reset to null when a FIRST is parked as pending.
     */
    private Metadata lastMetadata;
    /**
     * Defaults to 2700 and is replaced by the proxy's break timeout on initialisation. It serves
     * as the break-end watchdog delay, the delay after update metadata, and the grace period in
     * isAdvertComplete.
     */
    private int breakTimeoutMs = 2700;
    /**
     * Set to null by shutdown; both schedule methods check it, so a watchdog requested afterwards
     * is skipped.
     */
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private Future watchdogFuture;
    /**
     * A FIRST metadata whose advert was not yet in any payload. It blocks in-sequence handling
     * until processPendingMetadata replays it after the next payload.
     */
    private Metadata pendingMetadata;
    /**
     * Parked FIRST entries whose LAST arrived before their advert was known; fireHistoricalBeacons
     * fires their progress events together once a payload arrives.
     */
    private final List<Metadata> historicalMetadata = new ArrayList();

    /**
     * PLAYED_OUT runs the timeline to the advert's full duration, and the other two clear its
     * remaining progress events. NEW_ADVERT_STARTING also leaves the running watchdog alone and
     * never schedules a break-end watchdog.
     */
    private enum AdEndState {
        PLAYED_OUT,
        NOT_PLAYED_OUT,
        NEW_ADVERT_STARTING
    }

    LiveAdSession(AdSession.SessionProperties sessionProps, String optionalTrackingUrl) {
        this(sessionProps);
        setTrackingUrl(optionalTrackingUrl);
        setPolicy(new NoOpEventListener(AdSession.StreamType.LIVE));
    }

    LiveAdSession(AdSession.SessionProperties sessionProps) {
        super(sessionProps);
        setPolicy(new NoOpEventListener(AdSession.StreamType.LIVE));
    }

    private synchronized void onAdvertEnd2(AdEndState endState) {
        if (getManifest() == null) {
            return;
        }
        if (endState != AdEndState.NEW_ADVERT_STARTING) {
            cancelWatchdog();
        } else {
            Logger2.log(16, AdConstants.describeCaller(), "onAdvertEnd(): new ad starting, not firing adbreak watchdog timer");
        }
        if (endState == AdEndState.PLAYED_OUT) {
            handleTimeline(getManifest().getDuration());
        } else {
            Logger2.warn(AdConstants.describeCaller(), "Advert did not play out: ending now");
            getManifest().clearProgressEvents();
        }
        getManifest().deactivate();
        Logger2.trace("advertEnd");
        getAnalytics().onAdvertEvent("end", null, this);
        setManifest(null);
        // With the advert cleared, hasEndedAdvert false on the current break ends the break now.
        // Otherwise, unless a new advert is taking over, a watchdog ends it after breakTimeoutMs
        // if no further metadata arrives.
        if (!getCurrentAdvert().hasEndedAdvert()) {
            endAdBreak();
        } else if (endState != AdEndState.NEW_ADVERT_STARTING) {
            scheduleBreakEndWatchdog(this.breakTimeoutMs);
        }
    }

    private synchronized void onAdvertStart(Advert incomingAdvert, long timestampMs) {
        // The metadata position becomes the advert offset first, since advert-relative timeline
        // positions and isAdvertComplete both subtract it.
        incomingAdvert.setOffset(timestampMs);
        onAdvertEnd2(AdEndState.NEW_ADVERT_STARTING);
        startAdBreak(incomingAdvert);
        // The current break is reassigned even when already in a break, so an advert from another
        // break moves the session to that break. An advert found in no break is left not current.
        setCurrentAdvert(findBreakFor(incomingAdvert));
        if (getCurrentAdvert() == null) {
            Logger2.error(AdConstants.describeCaller(), "*** AdBreak is NULL ***");
            return;
        }
        setManifest(incomingAdvert);
        String tag = AdConstants.describeCaller();
        Locale locale = Locale.ROOT;
        Object[] objArr = new Object[4];
        objArr[0] = incomingAdvert.isActive() ? "active" : "inactive";
        objArr[1] = incomingAdvert.isInline() ? "filler" : "advert";
        objArr[2] = Long.valueOf(incomingAdvert.getDuration());
        objArr[3] = incomingAdvert.getProgressEvents();
        Logger2.log(8, tag, String.format(locale, "%s %s, duration:%d, trackingSchedule:%s", objArr));
        if (getAnalytics().isTrackingSuppressed()) {
            incomingAdvert.clearProgressEvents();
        }
        Logger2.trace("advertStart");
        getAnalytics().onAdvertEvent("start", incomingAdvert, this);
        // Impression fires without an isActive check; adverts reaching here come from findAdvert,
        // which returns only active ones.
        handleImpression();
        handleTimeline(5L);
    }

    private synchronized void fireHistoricalBeacons() {
        AdBreak parentBreak = getCurrentAdvert();
        if (parentBreak != null) {
            for (Metadata metadata : this.historicalMetadata) {
                String advertId = metadata.getAdvertId();
                Advert historicAdvert = parentBreak.findAdvert(advertId);
                if (historicAdvert != null) {
                    Logger2.log(8, AdConstants.describeCaller(), "Firing Beacons for historical advert: " + advertId);
                    EventDispatcher.BeaconContext context = new EventDispatcher.BeaconContext(getPlayhead(), historicAdvert.getOffset(), historicAdvert.getTimeline().getId(), historicAdvert.getAttributes());
                    // Every progress event is fired at once, since the advert's LAST has already
                    // arrived; the keys fired are then passed to removeTrackedEntries.
                    List<Integer> keysToRemove = new ArrayList<>();
                    for (Map.Entry<Integer, String> schedEntry : historicAdvert.getProgressEvents().entrySet()) {
                        keysToRemove.add(schedEntry.getKey());
                        TrackingEvent timelineEvent = historicAdvert.getTimelineEvent(schedEntry.getValue());
                        if (timelineEvent != null) {
                            Logger2.log(8, AdConstants.describeCaller(), "Firing Beacons(s) for event: " + schedEntry.getValue());
                            getAnalytics().fireBeacon(timelineEvent, context);
                        }
                    }
                    removeTrackedEntries(keysToRemove);
                }
            }
        }
        this.historicalMetadata.clear();
    }

    /**
     * Ends the advert or the whole break when no timed metadata arrives in time.
     */
    class WatchdogTask implements Runnable {
        private final boolean isBreakWatchdog;

        WatchdogTask(boolean isBreak) {
            this.isBreakWatchdog = isBreak;
        }

        @Override
        public void run() {
            Logger2.warn(AdConstants.describeCaller(), "Watchdog timer expired before metadata was received");
            // Pending FIRST metadata means the awaited advert never became known, so the whole
            // break ends rather than a single advert.
            if (this.isBreakWatchdog || LiveAdSession.this.pendingMetadata != null) {
                LiveAdSession.this.endAdBreak();
            } else {
                LiveAdSession.this.onAdvertEnd2(AdEndState.NOT_PLAYED_OUT);
            }
        }
    }

    private synchronized void scheduleBreakEndWatchdog(int delay) {
        cancelWatchdog();
        if (this.scheduler != null) {
            this.watchdogFuture = this.scheduler.schedule(new WatchdogTask(true), delay, TimeUnit.MILLISECONDS);
            Logger2.log(16, AdConstants.describeCaller(), "Scheduled adbreak end watchdog timer: " + delay + "ms");
        }
    }

    private synchronized void scheduleAdvertEndWatchdog(Metadata timedMetaData) {
        cancelWatchdog();
        if (this.scheduler != null) {
            int delay = watchdogDelay(timedMetaData);
            this.watchdogFuture = this.scheduler.schedule(new WatchdogTask(false), delay, TimeUnit.MILLISECONDS);
            Logger2.log(16, AdConstants.describeCaller(), "Scheduled advert end watchdog timer: " + delay + "ms");
        }
    }

    int watchdogDelay(Metadata md) {
        if (md != null && md.isUpdate()) {
            return this.breakTimeoutMs;
        }
        // Half of the policy timeout plus one second, but never below 2.5s
        int delay = getPolicyTimeout() + 1000;
        // Example: policy timeout 8000 gives 9000 >> 1 = 4500, and 3000 gives 2000, raised to
        // 2500. Update metadata skips this and waits breakTimeoutMs.
        return Math.max(delay >> 1, 2500);
    }

    private synchronized void cancelWatchdog() {
        if (this.watchdogFuture != null) {
            this.watchdogFuture.cancel(false);
            this.watchdogFuture = null;
            Logger2.log(2, AdConstants.describeCaller(), "Cancelled watchdog timer");
        }
    }

    static void createSession(EventListener eventCallback, AdSession.SessionProperties props, Manifest proxyInfo, int responseCode, String proxyAddress) {
        // Runs on the shared executor, and the callback gets the session whether or not
        // initialisation succeeded. A 2xx or 3xx response with proxy info initialises it, and the
        // poller is created only if that reached INITIALISED.
        executor.submit(() -> {
            LiveAdSession adSession = new LiveAdSession(props);
            if (responseCode >= 200 && responseCode < 400 && proxyInfo != null) {
                adSession.initFromProxy(proxyInfo, proxyAddress);
                if (adSession.getState() == AdSession.SessionState.INITIALISED) {
                    adSession.startAnalyticPoller();
                }
            } else {
                handleInitFailure(adSession, proxyInfo, responseCode);
            }
            eventCallback.onEvent(new EventMessage(adSession));
        });
    }

    private AdBreak findBreakFor(Advert incomingAdvert) {
        // Returns the first break in list order that holds an advert with the same id.
        if (incomingAdvert == null || this.linearAdverts.isEmpty()) {
            return null;
        }
        String advertId = incomingAdvert.getAdId();
        for (AdBreak adBreak : this.linearAdverts) {
            if (adBreak.findAdvert(advertId) != null) {
                return adBreak;
            }
        }
        return null;
    }

    /**
     * Returns the first active advert with the id, deactivating every advert passed over on the
     * way, including inactive copies of the same id. With no match, all adverts in all breaks end
     * up deactivated and no break is removed.
     */
    private synchronized Advert findAdvert(String adId) {
        Advert found = null;
        if (this.linearAdverts.isEmpty()) {
            return null;
        }
        int breakIndex = -1;
        int i = 0;
        while (true) {
            if (i >= this.linearAdverts.size()) {
                break;
            }
            Iterator<Advert> it = this.linearAdverts.get(i).getAdverts().iterator();
            while (it.hasNext()) {
                Advert ad = it.next();
                if (ad.getAdId().equals(adId) && ad.isActive()) {
                    breakIndex = i;
                    found = ad;
                    break;
                }
                ad.deactivate();
            }
            if (found != null) {
                break;
            }
            i++;
        }
        // Drop the breaks that precede the one holding the advert
        if (breakIndex > 0) {
            // For example, a match in break 2 removes breaks 0 and 1, leaving the matched break at
            // index 0, which endAdBreak removes when the break ends.
            this.linearAdverts.subList(0, breakIndex).clear();
        }
        return found;
    }

    private static void handleInitFailure(LiveAdSession adSession, Manifest proxyInfo, int responseCode) {
        // A success code without proxy info marks the session NO_ANALYTICS with status -20. Other
        // codes are stored as the status, and the state is left as it was.
        if (responseCode == 200 && proxyInfo == null) {
            adSession.setState(AdSession.SessionState.NO_ANALYTICS);
            adSession.setStatusCode(-20);
            Logger2.warn(AdConstants.describeCaller(), "Playlist/manifest processing unsuccessful");
            return;
        }
        adSession.setStatusCode(responseCode);
        Logger2.error(AdConstants.describeCaller(), "Live proxy initialisation failed (" + adSession.getStatusCode() + ")");
    }

    private void handleMetadataInBreak(Advert trackingSchedule, Metadata metadata) {
        Advert currentAd = getManifest();
        // FIRST starts the advert and LAST ends it. Other metadata either enters the break, ends
        // an expired filler or seeked advert, or advances the timeline.
        if (metadata.isFirst()) {
            onAdvertStart(trackingSchedule, metadata.getPosition());
        } else if (metadata.isLast()) {
            // A normal advert ends on LAST; a filler ends only once isAdvertComplete holds,
            // otherwise LAST is ignored.
            if (currentAd != null && (!currentAd.isInline() || isAdvertComplete(currentAd, metadata))) {
                onAdvertEnd2(AdEndState.PLAYED_OUT);
            }
        } else if (currentAd == null) {
            // Mid-advert metadata with no advert current enters the break without starting the
            // advert, so that advert gets no impression.
            startAdBreak(trackingSchedule);
        } else if (metadata.isUpdate() && ((currentAd.isInline() || currentAd.isSeeked()) && isAdvertComplete(currentAd, metadata))) {
            Logger2.log(16, AdConstants.describeCaller(), "Filler expired or truncated advert completed, ending advert and break");
            onAdvertEnd2(AdEndState.PLAYED_OUT);
        } else {
            // Advert-relative position clamped at zero: position 45000 with offset 40000 gives
            // 5000.
            long advertPlayhead = Math.max(metadata.getPosition() - currentAd.getOffset(), 0L);
            handleTimeline(advertPlayhead);
        }
    }

    private void handleOutOfSequence(Advert trackingSchedule, Metadata metadata) {
        Advert currentAd = getManifest();
        if (currentAd != null) {
            // An out-of-sequence item for the current advert is ignored; one for any other advert
            // first ends the current advert as not played out.
            if (currentAd.getAdId().equals(trackingSchedule.getAdId())) {
                return;
            }
            onAdvertEnd2(AdEndState.NOT_PLAYED_OUT);
            if (metadata.isFirst()) {
                onAdvertStart(trackingSchedule, metadata.getPosition());
            } else if (metadata.isLast() || (trackingSchedule.isInline() || trackingSchedule.isSeeked()) && metadata.isUpdate() && isAdvertComplete(trackingSchedule, metadata)) {
                trackingSchedule.deactivate();
                if (getCurrentAdvert() != null && !getCurrentAdvert().hasEndedAdvert()) {
                    endAdBreak();
                }
            }
        } else if (metadata.isFirst()) {
            onAdvertStart(trackingSchedule, metadata.getPosition());
        } else {
            scheduleBreakEndWatchdog(this.breakTimeoutMs);
        }
    }

    private boolean isAdvertComplete(Advert currentAd, Metadata metadata) {
        Logger2.log(16, AdConstants.describeCaller(), "(" + (currentAd.isInline() ? "FILLER" : "ADVERT") + " CHECK) Ad duration:" + currentAd.getDuration() + ", elapsed: " + ((metadata.getPosition() - currentAd.getOffset()) + this.breakTimeoutMs));
        // Elapsed time plus breakTimeoutMs of grace must reach the duration: offset 40000,
        // position 52500 and grace 2700 give 15200, so a 15000 advert counts as complete.
        return metadata.getPosition() - currentAd.getOffset() + this.breakTimeoutMs >= currentAd.getDuration();
    }

    private void initFromProxy(Manifest proxyInfo, String proxyAddress) {
        if (proxyInfo == null) {
            return;
        }
        Logger2.trace("sdk initFromProxy");
        applyProxyInfo(proxyInfo);
        // The session becomes INITIALISED with the proxy's break timeout only when processManifest
        // returns false.
        if (!processManifest(proxyInfo, proxyAddress)) {
            this.breakTimeoutMs = proxyInfo.getBreakTimeout();
            setStateAndStatus(AdSession.SessionState.INITIALISED, 0);
        }
    }

    private boolean canProcessMetadata(Metadata lastMetadata, Metadata metadata) {
        // While FIRST metadata is pending, nothing counts as in sequence, so the next known advert
        // goes through handleOutOfSequence, which clears the pending item.
        if (this.pendingMetadata != null) {
            Logger2.log(16, AdConstants.describeCaller(), "Pending metadata");
            return false;
        }
        return metadata.isBefore(lastMetadata);
    }

    private synchronized void endAdBreak() {
        // Acts only once per entered break, and clears pending and historical metadata along with
        // the current advert and break.
        if (this.inAdBreak) {
            AdBreak currentBreak = getCurrentAdvert();
            if (currentBreak != null) {
                TrackingEvent breakEnd = currentBreak.takeAttachment("breakEnd", true);
                getAnalytics().fireBeacon(breakEnd, new EventDispatcher.BeaconContext(getPlayhead()));
            }
            this.inAdBreak = false;
            Logger2.trace("adbreakEnd");
            getAnalytics().onAdBreakEvent("end", null, this);
            if (!this.linearAdverts.isEmpty()) {
                // Removes the head of the list, which findAdvert keeps as the break holding the
                // last matched advert.
                this.linearAdverts.remove(0);
                Logger2.log(2, AdConstants.describeCaller(), "Removed AdBreak, remaining: " + this.linearAdverts.size());
            }
            this.pendingMetadata = null;
            this.historicalMetadata.clear();
            setManifest(null);
            setCurrentAdvert(null);
        }
    }

    private synchronized void startAdBreak(Advert incomingAdvert) {
        AdBreak adBreak = findBreakFor(incomingAdvert);
        // The first call in a break sets the current break and fires breakStart, enabled only
        // without tracking suppression. Later calls fire breakStart again for the found break, if
        // any; a null advert enters a break with no current break.
        if (!this.inAdBreak) {
            this.inAdBreak = true;
            setCurrentAdvert(adBreak);
            Logger2.log(2, AdConstants.describeCaller(), "AdBreak count: " + this.linearAdverts.size());
            Logger2.trace("adbreakStart");
            getAnalytics().onAdBreakEvent("start", adBreak, this);
            if (adBreak != null) {
                boolean enabled = !getAnalytics().isTrackingSuppressed();
                TrackingEvent breakStart = adBreak.takeAttachment("breakStart", enabled);
                getAnalytics().fireBeacon(breakStart, new EventDispatcher.BeaconContext(getPlayhead()));
            }
        } else if (adBreak != null) {
            TrackingEvent breakStart2 = adBreak.takeAttachment("breakStart", true);
            getAnalytics().fireBeacon(breakStart2, new EventDispatcher.BeaconContext(getPlayhead()));
        }
    }

    void onAnalyticPoll(byte[] xmlContent, int statusCode, int timeoutMs) {
        // Status 400 expires the session. Otherwise the policy timeout is stored before any
        // payload is processed, and an empty body is not parsed.
        if (statusCode == 400) {
            handleExpiry();
            return;
        }
        setPolicyTimeout(timeoutMs);
        if (xmlContent.length > 0) {
            processAnalyticPayload(xmlContent);
        }
    }

    synchronized void processAnalyticPayload(byte[] xmlContent) {
        getAdSystem().refresh();
        AnalyticsData trackingData = VastParser.parseVmap(xmlContent, this);
        if (!this.config.isValid()) {
            getAnalytics().onFailure(AdListener.FailureType.PARSING_ERROR, this);
        }
        if (trackingData == null) {
            Logger2.log(4, AdConstants.describeCaller(), "Analytic Poll complete, no data");
            return;
        }
        Logger2.log(4, AdConstants.describeCaller(), "Analytic Poll complete, data received");
        Logger2.log(64, AdConstants.describeCaller(), trackingData.describe(false));
        if (trackingData.equals(getClock())) {
            Logger2.log(64, AdConstants.describeCaller(), "Content unchanged, analytic update not delivered");
            return;
        }
        setClock(trackingData);
        handleTrackingAt(trackingData.getTrackingTime());
        // A payload without breaks notifies the listener only when playback has not begun, and is
        // otherwise discarded.
        if (!trackingData.hasAdBreaks()) {
            Logger2.log(64, AdConstants.describeCaller(), "No ad breaks in payload, discarding");
            if (!isPlaying()) {
                Logger2.trace("sdk analytics 0 0 0");
                getAnalytics().onAnalyticsUpdated(this);
                return;
            }
            return;
        }
        Logger2.trace("sdk analytics " + trackingData.getLinearAdBreaks().size() + " " + trackingData.getNonLinearAdBreaks().size() + " " + trackingData.getDisplayAdBreaks().size());
        boolean adBreaksUpdated = false;
        for (AdBreak adBreak : trackingData.getLinearAdBreaks()) {
            // A linear break with no adverts fires its start and end beacons at once and is not
            // kept.
            if (adBreak.getAdverts().isEmpty()) {
                EventDispatcher.BeaconContext context = new EventDispatcher.BeaconContext(getPlayhead());
                getAnalytics().fireBeacon(adBreak.takeAttachment("breakStart", true), context);
                getAnalytics().fireBeacon(adBreak.takeAttachment("breakEnd", true), context);
            } else {
                this.linearAdverts.add(adBreak);
                adBreaksUpdated = true;
            }
        }
        Iterator<AdBreak> it = trackingData.getNonLinearAdBreaks().iterator();
        while (it.hasNext()) {
            this.nonLinearAdverts.add(it.next());
            adBreaksUpdated = true;
        }
        Iterator<AdBreak> it2 = trackingData.getDisplayAdBreaks().iterator();
        while (it2.hasNext()) {
            this.displayAdverts.add(it2.next());
            adBreaksUpdated = true;
        }
        // The listener update is held back while metadata is pending, which is replayed just
        // below.
        if (adBreaksUpdated && this.pendingMetadata == null) {
            getAnalytics().onAnalyticsUpdated(this);
        }
        // Pending metadata is replayed before historical beacons, so that if its advert now
        // exists, the break it starts is current when fireHistoricalBeacons looks adverts up.
        processPendingMetadata();
        fireHistoricalBeacons();
    }

    void processPendingMetadata() {
        if (this.pendingMetadata != null) {
            Logger2.log(16, AdConstants.describeCaller(), "Process pending metadata: " + this.pendingMetadata);
            Metadata metadata = this.pendingMetadata;
            // Cleared before the replay so onAnalyticEvent does not compare it with itself in the
            // duplicate check, and canProcessMetadata is not blocked by it.
            this.pendingMetadata = null;
            onAnalyticEvent(metadata);
        }
    }

    @Override
    public synchronized void handleContinue() {
        // Buffering is checked before super.handleContinue runs. The watchdog is re-armed with the
        // policy-based delay for an advert, or breakTimeoutMs for a break.
        if (isBuffering()) {
            if (getManifest() != null) {
                scheduleAdvertEndWatchdog(null);
            } else if (getCurrentAdvert() != null) {
                scheduleBreakEndWatchdog(this.breakTimeoutMs);
            }
        }
        super.handleContinue();
    }

    void applyProxyInfo(Manifest proxyInfo) {
        setSessionToken(proxyInfo.getSessionToken());
        setTrackingUrl(proxyInfo.getTrackingUrl());
        setSessionUrl(proxyInfo.getSessionUrl());
    }

    @Override
    public synchronized void handlePause() {
        super.handlePause();
        // Stopping the watchdog keeps a pause from ending the advert or break.
        cancelWatchdog();
    }

    @Override
    public void handleReady() {
        super.handleReady();
        // Before playback starts, readiness triggers an immediate poll.
        if (!isPlaying() && this.analyticPoller != null) {
            this.analyticPoller.pollNow();
        }
    }

    @Override
    public synchronized void handleResume() {
        // Resuming from a paused state re-arms the watchdog that handlePause cancelled.
        if (!isPlaying() && !isBuffering()) {
            if (getManifest() != null) {
                scheduleAdvertEndWatchdog(null);
            } else if (getCurrentAdvert() != null) {
                scheduleBreakEndWatchdog(this.breakTimeoutMs);
            }
        }
        super.handleResume();
    }

    @Override
    public synchronized void handleStall() {
        super.handleStall();
        cancelWatchdog();
    }

    @Override
    public synchronized void handleStartAt(long i) {
        // The start playhead is not used. START is accepted once, only after initialisation, and
        // starts the poller created by startAnalyticPoller.
        if (isPlaying()) {
            Logger2.warn(AdConstants.describeCaller(), "Reporting START when start has already been reported");
        } else if (getState() != AdSession.SessionState.INITIALISED) {
            Logger2.warn(AdConstants.describeCaller(), "Reporting START when session is not initialised");
        } else {
            super.handleStart();
            if (this.analyticPoller != null) {
                this.analyticPoller.start();
            }
        }
    }

    @Override
    synchronized void handleStop() {
        super.handleStop();
        if (this.analyticPoller != null) {
            this.analyticPoller.stop();
        }
    }

    @Override
    public synchronized void onAnalyticEvent(Metadata newMetadata) {
        Logger2.log(16, AdConstants.describeCaller(), "(Session:" + Integer.toHexString(System.identityHashCode(this)) + ") Received metadata: " + newMetadata + ", timestamp: " + newMetadata.getTimestamp());
        Logger2.trace(String.format("timedmetadata %s%d:%d %s", newMetadata.getType(), Integer.valueOf(newMetadata.getSequence()), Integer.valueOf(newMetadata.getTotal()), newMetadata.getAdvertId()));
        if (isBuffering()) {
            Logger2.warn(AdConstants.describeCaller(), "Playback buffering - should not be receiving timed metadata");
        } else if (!isPlaying()) {
            Logger2.warn(AdConstants.describeCaller(), "Playback not playing - should not be receiving timed metadata");
        } else {
            // The watchdog is re-armed before the duplicate check, so even repeated metadata keeps
            // the advert alive.
            scheduleAdvertEndWatchdog(newMetadata);
            if (newMetadata.isSameAs(this.lastMetadata) || newMetadata.isSameAs(this.pendingMetadata)) {
                Logger2.log(16, AdConstants.describeCaller(), "Duplicate metadata: " + newMetadata);
                return;
            }
            String advertId = newMetadata.getAdvertId();
            Advert trackingSchedule = findAdvert(advertId);
            if (trackingSchedule == null) {
                if (newMetadata.isFirst()) {
                    Logger2.log(16, AdConstants.describeCaller(), "FIRST pending metadata for advert: " + advertId);
                    // For an unknown advert, a FIRST is parked and a poll runs at once so the next
                    // payload can supply the advert.
                    this.pendingMetadata = newMetadata;
                    this.lastMetadata = null;
                    if (this.analyticPoller != null) {
                        this.analyticPoller.pollNow();
                    }
                } else if (newMetadata.isLast() && getTrackingData().isHistoricTrackingEnabled() && this.pendingMetadata != null) {
                    Logger2.log(16, AdConstants.describeCaller(), "LAST pending metadata for advert: " + advertId + ", moving to historical list");
                    this.historicalMetadata.add(this.pendingMetadata);
                    this.pendingMetadata = null;
                }
                // Enters a break with no current break on unknown metadata. Once inAdBreak is set,
                // further calls do nothing, since findBreakFor(null) returns null.
                startAdBreak(null);
            } else if (canProcessMetadata(this.lastMetadata, newMetadata)) {
                this.lastMetadata = newMetadata;
                handleMetadataInBreak(trackingSchedule, newMetadata);
            } else {
                Logger2.log(16, AdConstants.describeCaller(), "Metadata out of sequence");
                // Out-of-sequence metadata discards any pending FIRST and becomes the new
                // reference for sequence checks.
                this.pendingMetadata = null;
                this.lastMetadata = newMetadata;
                handleOutOfSequence(trackingSchedule, newMetadata);
            }
        }
    }

    @Override
    public synchronized void shutdown() {
        super.shutdown();
        // Stopping the timers and the poller and setting them to null makes later schedule and
        // poll calls no-ops.
        cancelWatchdog();
        if (this.analyticPoller != null) {
            this.analyticPoller.cancel();
            this.analyticPoller = null;
            Logger2.log(2, AdConstants.describeCaller(), "Analytic poller cancelled");
        }
        if (this.scheduler != null) {
            this.scheduler.shutdown();
            this.scheduler = null;
            Logger2.log(2, AdConstants.describeCaller(), "ScheduledExecutorService shutdown");
        }
    }

    @Override
    public AdSession.StreamType getSessionName() {
        return AdSession.StreamType.LIVE;
    }

    void startAnalyticPoller() {
        if (getTrackingUrl() == null) {
            return;
        }
        if (getState() != AdSession.SessionState.INITIALISED) {
            return;
        }
        // Only creates the poller: start happens in handleStartAt, and handleReady may poll before
        // that. The interval comes from the session's tracking data.
        this.analyticPoller = new AnalyticPoller(getTrackingUrl(), this::onAnalyticPoll, getTrackingData().getPollInterval(), AnalyticPoller.PollerType.ANALYTIC_POLLER);
    }
}
