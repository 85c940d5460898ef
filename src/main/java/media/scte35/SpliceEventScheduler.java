/*
 * Handles ad-session time-range callbacks by resetting ad breaks whose advert has ended and whose
 * whole span lies inside the reported range. Both range callbacks share one path, which is gated
 * by the stream type last passed to setPlaybackType.
 */
package media.scte35;

import ads.session.AdBreak;
import ads.session.AdSession;
import ads.session.EventCallback;

import java.util.List;

public class SpliceEventScheduler implements EventCallback {

    private AdSession.StreamType playbackType;

    @Override
    public void setPlaybackType(AdSession.StreamType playbackType) {
        this.playbackType = playbackType;
    }

    @Override
    public void onTimeRangeChanged(long rangeStart, long rangeEnd, List adBreaks) {
        onTimeRange(rangeStart, rangeEnd, adBreaks);
    }

    @Override
    public void onTimeRange(long rangeStart, long rangeEnd, List adBreaks) {
        // A playbackType that is still null, because it was never set, is not LIVE and so passes.
        // An empty or inverted range, where start is greater than or equal to end, does nothing.
        if (playbackType != AdSession.StreamType.LIVE && rangeStart < rangeEnd) {
            triggerEventsInRange(rangeStart, rangeEnd, adBreaks);
        }
    }

    private static void triggerEventsInRange(long startTime, long endTime, List adBreaks) {
        for (AdBreak t : (List<AdBreak>) adBreaks) {
            if (t.hasEndedAdvert()) {
                long cueTime = t.getStartTime();
                // The break must fit entirely inside the range. For a range of 10 to 40, a break
                // starting at 15 and lasting 20 ends at 35 and is reset; if it lasts 30, it ends
                // at 45 and is left alone.
                if (cueTime >= startTime && cueTime + t.getDuration() <= endTime) {
                    t.reset();
                }
            }
        }
    }
}
