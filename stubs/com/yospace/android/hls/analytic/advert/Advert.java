// Stand-in for the YoSpace ad SDK (com.yospace.android.hls.analytic.advert.Advert): one advert of an ad break.
package com.yospace.android.hls.analytic.advert;

public class Advert {
    private final String mId;
    private final String mTitle;
    private final long mStartMillis;
    private final long mDuration;
    private final String mExtensionBlock;
    private final LinearCreative mLinearCreative;
    private boolean mActive = true;

    public Advert(String id, String title, long startMillis, long duration, String extensionBlock) {
        mId = id;
        mTitle = title;
        mStartMillis = startMillis;
        mDuration = duration;
        mExtensionBlock = extensionBlock;
        // The skip offset is fixed at -1 here, whereas the SDK takes each advert's creative from
        // its VAST data.
        mLinearCreative = new LinearCreative(-1);
    }

    public String getId() { return mId; }

    public String getAdTitle() { return mTitle; }

    public long getStartMillis() { return mStartMillis; }

    public long getDuration() { return mDuration; }

    /** The VAST Extensions element as XML text, or null. */
    public String getExtensionBlock() { return mExtensionBlock; }

    public LinearCreative getLinearCreative() { return mLinearCreative; }

    public boolean isActive() { return mActive; }

    public void setInactive() { mActive = false; }
}
