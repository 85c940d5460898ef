// Stand-in for the YoSpace ad SDK (com.yospace.android.hls.analytic.advert.AdBreak): a break of adverts on the stream timeline.
package com.yospace.android.hls.analytic.advert;

import java.util.ArrayList;
import java.util.List;

public class AdBreak {
    private final long mStartMillis;
    private long mDuration;
    private final List<Advert> mAdverts = new ArrayList<>();

    public AdBreak(long startMillis, long duration) {
        mStartMillis = startMillis;
        mDuration = duration;
    }

    public long getStartMillis() { return mStartMillis; }

    public long getDuration() { return mDuration; }

    public List<Advert> getAdverts() { return mAdverts; }

    public void addAdvert(Advert advert) {
        mAdverts.add(advert);
        mDuration = Math.max(mDuration, advert.getStartMillis() + advert.getDuration() - mStartMillis);
    }

    /** A break stays active until all its adverts were watched. */
    public boolean isActive() {
        for (Advert advert : mAdverts) {
            if (advert.isActive()) {
                return true;
            }
        }
        return mAdverts.isEmpty();
    }
}
