package com.sytafen.go.player.id3.model;

import com.google.gson.annotations.SerializedName;

/**
 * Ad-tracking timed metadata sent by the stream as a JSON customer tag: advert id (YMID), position
 * in the break (YSEQ, e.g. "1:3"), tag type (YTYP: S start, M mid, E end) and advert length in
 * seconds (YDUR).
 */
public class MetaData {

    @SerializedName("YMID")
    private String mediaId;

    @SerializedName("YSEQ")
    private String sequence;

    @SerializedName("YTYP")
    private String type;

    @SerializedName("YDUR")
    private String duration;

    public MetaData() {
    }

    public MetaData(String mediaId, String sequence, String type, String duration) {
        this.mediaId = mediaId;
        this.sequence = sequence;
        this.type = type;
        this.duration = duration;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getSequence() {
        return sequence;
    }

    public String getType() {
        return type;
    }

    public String getDuration() {
        return duration;
    }
}
