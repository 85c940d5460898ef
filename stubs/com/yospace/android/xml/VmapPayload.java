// Stand-in for the YoSpace ad SDK (com.yospace.android.xml.VmapPayload): a received VMAP timeline.
package com.yospace.android.xml;

public class VmapPayload {
    private final String mRaw;

    public VmapPayload(String raw) {
        mRaw = raw;
    }

    public String getRaw() {
        return mRaw;
    }
}
