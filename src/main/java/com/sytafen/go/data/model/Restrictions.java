/*
 * Holds playback and access flags plus a concurrency object and an optional age limit, mapped by
 * Gson from the annotated keys. The boolean flags are primitives, so a key missing from the JSON
 * leaves them false, while ageLimit and concurrency stay null. PvrRecording fills only the in-home
 * flag when it builds an EPG channel.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Restrictions implements Serializable {

    @SerializedName("inHome")
    private boolean inHome;

    @SerializedName("blockFastForward")
    private boolean blockFastForward;

    @SerializedName("airplayAvailable")
    private boolean airplayAvailable;

    @SerializedName("chromecastAvailable")
    private boolean chromecastAvailable;

    @SerializedName("inHomeChecksFeatureEnabled")
    private boolean inHomeChecksFeatureEnabled;

    /**
     * Readable through isRental, which has no matching setter.
     */
    @SerializedName("isRental")
    private boolean isRental;

    /**
     * The JSON key is "downloadable", read through isDownloadable; like isRental, it has no
     * setter.
     */
    @SerializedName("downloadable")
    private boolean isDownloadable;

    @SerializedName("concurrency")
    private Concurrency concurrency;

    /**
     * Boxed, so null means no limit was given, which is distinct from 0.
     */
    @SerializedName("ageLimit")
    private Integer ageLimit;


    public boolean getInHome() {
        return inHome;
    }

    public void setInHome(boolean inHome) {
        this.inHome = inHome;
    }

    public boolean getBlockFastForward() {
        return blockFastForward;
    }

    public void setBlockFastForward(boolean blockFastForward) {
        this.blockFastForward = blockFastForward;
    }

    public boolean getAirplayAvailable() {
        return airplayAvailable;
    }

    public void setAirplayAvailable(boolean airplayAvailable) {
        this.airplayAvailable = airplayAvailable;
    }

    public boolean getChromecastAvailable() {
        return chromecastAvailable;
    }

    public void setChromecastAvailable(boolean chromecastAvailable) {
        this.chromecastAvailable = chromecastAvailable;
    }

    public boolean getInHomeChecksFeatureEnabled() {
        return inHomeChecksFeatureEnabled;
    }

    public void setInHomeChecksFeatureEnabled(boolean inHomeChecksFeatureEnabled) {
        this.inHomeChecksFeatureEnabled = inHomeChecksFeatureEnabled;
    }

    public Concurrency getConcurrency() {
        return concurrency;
    }

    public void setConcurrency(Concurrency concurrency) {
        this.concurrency = concurrency;
    }

    public Integer getAgeLimit() {
        return ageLimit;
    }

    public void setAgeLimit(Integer ageLimit) {
        this.ageLimit = ageLimit;
    }

    public boolean isRental() {
        return isRental;
    }

    public boolean isDownloadable() {
        return isDownloadable;
    }
}
