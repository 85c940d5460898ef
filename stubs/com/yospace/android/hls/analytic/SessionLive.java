// Stand-in for the YoSpace ad SDK (com.yospace.android.hls.analytic.SessionLive): a live ad session. Ad breaks come only from the
// stream's timed metadata (ID3 YMID/YSEQ/YTYP/YDUR tags handed in through onTimedMetadata): "S" starts an advert (and a break if none
// is running), "E" ends it, and the break ends when its last advert ("n/n" in YSEQ) ends.
package com.yospace.android.hls.analytic;

import com.yospace.android.hls.analytic.advert.AdBreak;
import com.yospace.android.hls.analytic.advert.Advert;

public class SessionLive extends Session {

    public SessionLive(SessionProperties properties) {
        super(properties, PlaybackMode.LIVE);
    }

    /**
     * @param mediaId  YMID, the advert id
     * @param sequence YSEQ, "index:count" or "index/count" of the advert in its break
     * @param type     YTYP, "S" start, "M" mid, "E" end
     * @param duration YDUR, advert length in seconds
     */
    public void onTimedMetadata(String mediaId, String sequence, String type, String duration) {
        if (mediaId == null || type == null) {
            return;
        }
        long durationMs = 0;
        try {
            durationMs = (long) (Double.parseDouble(duration) * 1000);
        } catch (NumberFormatException | NullPointerException ignored) {
            // no duration given
        }
        if ("S".equals(type) && (mCurrentAdvert == null || !mediaId.equals(mCurrentAdvert.getId()))) {
            if (mCurrentAdBreak == null) {
                mCurrentAdBreak = new AdBreak(mPlayhead, 0);
                mAdBreaks.add(mCurrentAdBreak);
                for (AnalyticEventListener l : mListeners) {
                    l.onAdvertBreakStart(mCurrentAdBreak);
                }
            }
            mCurrentAdvert = new Advert(mediaId, null, mPlayhead, durationMs, null);
            mCurrentAdBreak.addAdvert(mCurrentAdvert);
            for (AnalyticEventListener l : mListeners) {
                l.onAdvertStart(mCurrentAdvert);
            }
        } else if ("E".equals(type) && mCurrentAdvert != null && mediaId.equals(mCurrentAdvert.getId())) {
            Advert ended = mCurrentAdvert;
            mCurrentAdvert = null;
            for (AnalyticEventListener l : mListeners) {
                l.onAdvertEnd(ended);
            }
            if (isLastInBreak(sequence)) {
                AdBreak endedBreak = mCurrentAdBreak;
                mCurrentAdBreak = null;
                for (AnalyticEventListener l : mListeners) {
                    l.onAdvertBreakEnd(endedBreak);
                }
            }
        }
    }

    private static boolean isLastInBreak(String sequence) {
        if (sequence == null) {
            return true;
        }
        String[] parts = sequence.split("[:/]");
        return parts.length < 2 || parts[0].trim().equals(parts[1].trim());
    }
}
