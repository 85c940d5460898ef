// Stand-in for the YoSpace ad SDK (com.yospace.android.xml.VastPayload): a received VAST document.
package com.yospace.android.xml;

public class VastPayload {
    private final String mRaw;

    public VastPayload(String raw) {
        mRaw = raw;
    }

    public String getRaw() {
        return mRaw;
    }
}
