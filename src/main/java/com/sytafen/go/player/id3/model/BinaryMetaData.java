package com.sytafen.go.player.id3.model;

import java.util.Collections;
import java.util.Map;

/**
 * Ad-tracking timed metadata decoded from a binary ID3 customer tag: the text of each frame by
 * frame id (TXXX frames by their description), with getters for the YoSpace fields.
 */
public class BinaryMetaData {

    private final Map<String, String> mFrames;

    public BinaryMetaData(Map<String, String> frames) {
        mFrames = frames;
    }

    public Map<String, String> getFrames() {
        return Collections.unmodifiableMap(mFrames);
    }

    public String getMediaId() {
        return mFrames.get("YMID");
    }

    public String getSequence() {
        return mFrames.get("YSEQ");
    }

    public String getType() {
        return mFrames.get("YTYP");
    }

    public String getDuration() {
        return mFrames.get("YDUR");
    }
}
