// Stand-in for the YoSpace ad SDK (com.yospace.android.hls.analytic.advert.LinearCreative): the video creative of an advert.
package com.yospace.android.hls.analytic.advert;

public class LinearCreative {
    private final long mSkipOffset;

    public LinearCreative(long skipOffset) {
        mSkipOffset = skipOffset;
    }

    /** -1 when the creative cannot be skipped. */
    public long getSkipOffset() {
        return mSkipOffset;
    }
}
