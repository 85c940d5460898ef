/*
 * Turns periodic playhead heartbeats into ad break and advert transitions for breaks that sit at
 * known timeline positions. handleHeartbeat first settles a pending seek. It then records the
 * playhead and either looks for a break at the new position (no break current) or checks whether
 * the playhead has left, changed or stayed in the current break. The current break
 * (getCurrentAdvert) and current advert (getManifest) change here through startBreak/endBreak and
 * startAdvert/endAdvert, which also fire beacons and listener events. Seek handling starts and
 * ends nothing itself; it only deactivates adverts, so later transitions skip their impression or
 * completion tracking.
 */
package ads.session;

import logging.Logger2;

import java.util.Locale;

public abstract class BaseAdSession extends AdSession {
    private int index;
    /**
     * When true, the next handleHeartbeat runs handlePostSeek once, before the playhead is
     * updated, and then clears it.
     */
    protected boolean seekPending = false;

    protected BaseAdSession(AdSession.SessionProperties props) {
        super(props);
    }

    /**
     * Runs while a break is current. No break at the playhead means it left into content, and a
     * different break means it jumped between breaks. The same break means only the advert may
     * have changed.
     */
    private void handleBreakToContent(long playhead) {
        AdBreak breakAtPlayhead = findAdvertAt(playhead);
        if (breakAtPlayhead == null) {
            Logger2.log(16, AdConstants.describeCaller(), "BREAK -> CONTENT");
            endAdvert();
            endBreak();
        } else if (breakAtPlayhead != getCurrentAdvert()) {
            Logger2.log(16, AdConstants.describeCaller(), "BREAK -> BREAK");
            // The advert is ended before the break so its remaining timeline events fire ahead of
            // breakEnd. endBreak must also run before startBreak, which does nothing while a break
            // is still current.
            endAdvert();
            endBreak();
            startBreak(breakAtPlayhead);
            startAdvert(breakAtPlayhead.findAdvertAt(playhead));
        } else {
            handleAdvertPlayhead(playhead);
        }
    }

    private void handleAdvertPlayhead(long playhead) {
        Advert adAtPlayhead = getCurrentAdvert().findAdvertAt((int) playhead);
        if (adAtPlayhead != null) {
            if (adAtPlayhead != getManifest()) {
                Logger2.log(16, AdConstants.describeCaller(), "ADVERT -> ADVERT");
                endAdvert();
                startAdvert(adAtPlayhead);
                return;
            }
            // Timeline position is relative to the advert and clamped at zero: playhead 12000 with
            // offset 10000 gives 2000, and playhead 9800 gives 0.
            handleTimeline(Math.max(playhead - getManifest().getOffset(), 0L));
        }
    }

    private void handleContentToBreak(long previousPlayhead, long playhead) {
        // A zero-length break cannot be landed on by playhead. One passed over between heartbeats
        // fires breakStart and breakEnd together and is removed from linearAdverts so it is not
        // found again.
        AdBreak skipped = findBreakSpanning(previousPlayhead, playhead);
        if (skipped != null) {
            EventDispatcher.BeaconContext contex = new EventDispatcher.BeaconContext(getPlayhead());
            getAnalytics().fireBeacon(skipped.takeAttachment("breakStart", true), contex);
            getAnalytics().fireBeacon(skipped.takeAttachment("breakEnd", true), contex);
            this.linearAdverts.remove(skipped);
        }
        AdBreak breakAtPlayhead = findAdvertAt(playhead);
        if (breakAtPlayhead != null) {
            Logger2.log(16, AdConstants.describeCaller(), "CONTENT -> BREAK (playhead:" + playhead + ")");
            startBreak(breakAtPlayhead);
            startAdvert(breakAtPlayhead.findAdvertAt(playhead));
        }
    }

    private synchronized void handlePostSeek(long playhead) {
        // The previous playhead is the last heartbeat's, because handleHeartbeat calls this before
        // setPlayhead. A forward move of 0 to 500 is ordinary playback: 10000 -> 10400 is ignored,
        // while 10000 -> 9900 (delta -100) or 10000 -> 11000 is treated as a seek.
        long lastPlayhead = getPreviousPlayhead();
        Logger2.log(16, AdConstants.describeCaller(), "handlePostSeek: " + lastPlayhead + " -> " + playhead);
        long delta = playhead - lastPlayhead;
        if (delta >= 0 && delta <= 500) {
            Logger2.log(16, AdConstants.describeCaller(), "handlePostSeek: ignoring interval " + delta + "ms");
        } else if (getCurrentAdvert() == null) {
            handleSeekContent(playhead);
        } else {
            handleSeekBreak(lastPlayhead, playhead);
        }
    }

    private void handleSeekBreak(long lastPlayhead, long playhead) {
        AdBreak breakAtPlayhead = findAdvertAt(playhead);
        // On leaving the break, the advert the playhead left is deactivated, so when the next
        // heartbeat ends it, endAdvert skips its completion timeline.
        if (breakAtPlayhead == null) {
            Logger2.log(16, AdConstants.describeCaller(), "handlePostSeek: BREAK -> CONTENT");
            Advert before = getCurrentAdvert().findAdvertAt(lastPlayhead);
            if (before != null) {
                before.deactivate();
            }
        } else if (breakAtPlayhead == getCurrentAdvert()) {
            handleSeekAdvert(playhead);
        } else {
            Logger2.log(16, AdConstants.describeCaller(), "handlePostSeek: BREAK -> BREAK");
            Advert before2 = getCurrentAdvert().findAdvertAt(lastPlayhead);
            if (before2 != null) {
                before2.deactivate();
            }
            Advert after = breakAtPlayhead.findAdvertAt(playhead);
            // Landing more than 500 into an advert deactivates it so startAdvert will not fire its
            // impression. Offset 30000 with playhead 30400 keeps it active; 30600 does not.
            if (after != null && playhead - after.getOffset() > 500) {
                after.deactivate();
            }
        }
    }

    private void handleSeekAdvert(long playhead) {
        Advert breakAtPlayhead = getCurrentAdvert().findAdvertAt((int) playhead);
        if (breakAtPlayhead != null) {
            // The current advert is deactivated for any seek landing on an advert in the current
            // break, including a seek within that same advert, so its end skips completion
            // tracking.
            getManifest().deactivate();
            if (breakAtPlayhead != getManifest()) {
                Logger2.log(16, AdConstants.describeCaller(), "handlePostSeek: ADVERT -> ADVERT");
                if (playhead - breakAtPlayhead.getOffset() > 500) {
                    breakAtPlayhead.deactivate();
                    return;
                }
                return;
            }
            Logger2.log(16, AdConstants.describeCaller(), "handlePostSeek: within advert");
        }
    }

    private void handleSeekContent(long playhead) {
        AdBreak breakAtPlayhead = findAdvertAt(playhead);
        if (breakAtPlayhead != null) {
            Logger2.log(16, AdConstants.describeCaller(), "handlePostSeek: CONTENT -> BREAK");
            Advert after = breakAtPlayhead.findAdvertAt(playhead);
            if (after != null && playhead - after.getOffset() > 500) {
                after.deactivate();
                return;
            }
            return;
        }
        Logger2.log(16, AdConstants.describeCaller(), "handlePostSeek: within content");
    }

    @Override
    public synchronized void handleStartAt(long startPlayhead) {
        super.handleStart();
        // A heartbeat at the start position lets a session that starts inside a break enter it
        // right away.
        handleHeartbeat(startPlayhead);
    }

    public int getIndex() {
        return this.index;
    }

    protected synchronized void handleHeartbeat(long playhead) {
        Logger2.log(16, AdConstants.describeCaller(), "handleHeartbeat (playhead:" + playhead + ")");
        if (this.seekPending) {
            handlePostSeek(playhead);
            this.seekPending = false;
        }
        // Read before setPlayhead so the pair covers the span since the last heartbeat, which
        // handleContentToBreak needs to catch skipped zero-length breaks.
        long lastPlayhead = getPreviousPlayhead();
        setPlayhead(playhead);
        if (getCurrentAdvert() == null) {
            handleContentToBreak(lastPlayhead, playhead);
        } else {
            handleBreakToContent(playhead);
        }
    }

    /**
     * Finds a zero-length break whose start lies between the two playheads.
     */
    AdBreak findBreakSpanning(long lastPlayhead, long playhead) {
        for (AdBreak adBreak : this.linearAdverts) {
            if (adBreak.getDuration() == 0) {
                long start = adBreak.getStartTime();
                // Inclusive at both ends: a break starting at 60000 is found for 59500 -> 60000
                // and for 60000 -> 60500, but not for a backward span.
                if (lastPlayhead <= start && playhead >= start) {
                    return adBreak;
                }
            }
        }
        return null;
    }

    protected synchronized void endBreak() {
        // breakEnd fires only when a break is current and the event is not suppressed. The
        // listener end event and clearing of the current break happen in every case.
        AdBreak report = getCurrentAdvert();
        if (report != null && !getAnalytics().isEventSuppressed("breakEnd")) {
            TrackingEvent breakEndEvent = report.takeAttachment("breakEnd", true);
            getAnalytics().fireBeacon(breakEndEvent, new EventDispatcher.BeaconContext(getPlayhead()));
        }
        Logger2.trace("adbreakEnd");
        getAnalytics().onAdBreakEvent("end", null, this);
        setCurrentAdvert(null);
    }

    protected synchronized void startBreak(AdBreak incomingAdvert) {
        // Ignored while a break is current, so callers end the old break first.
        if (getCurrentAdvert() != null) {
            return;
        }
        setCurrentAdvert(incomingAdvert);
        Logger2.trace("adbreakStart");
        getAnalytics().onAdBreakEvent("start", getCurrentAdvert(), this);
        if (incomingAdvert != null && !getAnalytics().isEventSuppressed("breakStart")) {
            TrackingEvent breakStartEvent = incomingAdvert.takeAttachment("breakStart", true);
            getAnalytics().fireBeacon(breakStartEvent, new EventDispatcher.BeaconContext(getPlayhead()));
        }
    }

    protected synchronized void endAdvert() {
        Advert advert = getManifest();
        if (advert != null) {
            // Only an advert still active gets its final timeline call, so one deactivated by a
            // seek ends without completion events.
            if (advert.isActive()) {
                handleTimeline(advert.getOffset() + advert.getDuration());
            }
            advert.deactivate();
            Logger2.trace("advertEnd");
            getAnalytics().onAdvertEvent("end", null, this);
            setManifest(null);
        }
    }

    protected synchronized void startAdvert(Advert incomingAdvert) {
        if (incomingAdvert != null) {
            if (!(getManifest() != null)) {
                setManifest(incomingAdvert);
                String str = AdConstants.describeCaller();
                Locale locale = Locale.ROOT;
                Object[] objArr = new Object[4];
                objArr[0] = incomingAdvert.isActive() ? "active" : "inactive";
                objArr[1] = incomingAdvert.isInline() ? "filler" : "advert";
                objArr[2] = Long.valueOf(incomingAdvert.getDuration());
                objArr[3] = incomingAdvert.getProgressEvents();
                Logger2.log(8, str, String.format(locale, "%s %s, duration:%d, trackingSchedule:%s", objArr));
                // With tracking suppressed, the progress events are cleared before the listener
                // and timeline see the advert.
                if (getAnalytics().isTrackingSuppressed()) {
                    incomingAdvert.clearProgressEvents();
                }
                Logger2.trace("advertStart");
                getAnalytics().onAdvertEvent("start", incomingAdvert, this);
                // An inactive advert, such as one landed on mid-way after a seek, becomes current
                // without impression or timeline events.
                if (incomingAdvert.isActive()) {
                    handleImpression();
                    handleTimeline(5L);
                }
            }
        }
    }

    void setIndex(int i) {
        this.index = i;
    }
}
