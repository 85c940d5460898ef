/*
 * Represents a single guide event mapped from JSON, carrying channel, timing details, description,
 * credits, genres, series, recording and product data, and serving as a recordable, lockable core
 * guide event. Start and end times come from the Details object, which also drives ordering in
 * compareTo. Equality and hashing combine the channel id with the event id, so the same id on two
 * channels gives two distinct events. Client-side flags for checked state, Chromecast,
 * recording-request progress and offer updates sit beside the mapped fields.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.sytafen.go.data.model.interfaces.EPGCoreEvent;
import com.sytafen.go.data.model.interfaces.EPGLockable;
import com.sytafen.go.data.model.interfaces.EPGRecordable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EPGEvent extends BaseResponse implements Comparable<EPGEvent>, Serializable, EPGRecordable, EPGCoreEvent, EPGLockable {

    /**
     * Uses the nested EPGEvent.Channel declared below, not the top-level Channel class.
     */
    @SerializedName("channel")
    private Channel channel;

    /**
     * Holds the event id after a channel prefix; getCdChannelId cuts the prefix out of this value.
     */
    @SerializedName("airingId")
    private String airingId;

    /**
     * Part of equals and hashCode, so changing it through setChannelId while the event is a key in
     * a HashMap or HashSet makes the entry unreachable.
     */
    @SerializedName("channelId")
    private String channelId;

    @SerializedName("credits")
    private List<Credits> creditsList;

    @SerializedName("description")
    private Description description;

    @SerializedName("details")
    private Details mDetails;

    @SerializedName("duration")
    private Integer duration;

    @SerializedName("genres")
    private List<Genre> genres;

    @SerializedName("id")
    private String id;

    @SerializedName("images")
    private EPGImages images;

    @SerializedName("lang")
    private String lang;

    @SerializedName("mediaId")
    private String mediaId;

    @SerializedName("name")
    private String name;

    @SerializedName("series")
    private Series series;

    @SerializedName("recording")
    private Recording recording;

    private boolean isChromecastEnabled;

    private boolean recordingRequestInProgess;

    /**
     * Selection state set by callers; it is independent of the recording and lock state.
     */
    private boolean isItemChecked;

    public boolean isItemChecked() {
        return isItemChecked;
    }

    public void setIsItemChecked(boolean isItemChecked) {
        this.isItemChecked = isItemChecked;
    }

    /**
     * Starts empty, so a fresh event has a non-null product list; setUserProducts may replace it
     * with anything, including null.
     */
    @SerializedName("products")
    private List<UserProduct> userProducts = new ArrayList<>();

    /**
     * Defaults to true, so when the initializer has run and the JSON lacks this key, the event
     * counts as recordable.
     */
    @SerializedName("isRecordable")
    private boolean isRecordable = true;

    @SerializedName("parentalRating")
    private Integer parentalRating = null;

    /**
     * Starts true, so an event counts as locked until setLocked(false) is called.
     */
    private boolean locked = true;

    private boolean availableToUpdateOffer = false;

    /**
     * Compact channel summary embedded in each event; its name and type back getChannelName and
     * getChannelType.
     */
    public static class Channel implements Serializable {

        @SerializedName("externalId")
        private String externalId;

        @SerializedName("type")
        private String type;

        @SerializedName("restrictions")
        private Restrictions restrictions;

        @SerializedName("name")
        private String name;

        @SerializedName("images")
        private Images images;

        public String getExternalId() {
            return externalId;
        }

        public void setExternalId(String externalId) {
            this.externalId = externalId;
        }

        public String getType() {
            return type;
        }

        public Images getImages() {
            return images;
        }

        public Restrictions getRestrictions() {
            return restrictions;
        }

        public String getName() {
            return name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setRestrictions(Restrictions restrictions) {
            this.restrictions = restrictions;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImages(Images images) {
            this.images = images;
        }

    }

    public Description getDescription() {
        return description;
    }

    public Details getDetails() {
        return mDetails;
    }

    public Integer getDuration() {
        return duration;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getMediaId() {
        return mediaId;
    }

    public Series getSeries() {
        return series;
    }

    @Override
    public int compareTo(EPGEvent o) {
        // Orders by the event start held in Details; an event without details or a start throws
        // NullPointerException, so every event being sorted needs both. Starts of 10:00 and 11:30
        // compare as negative, putting the 10:00 event first.
        return this.getDetails().getEventStart().compareTo(o.getDetails().getEventStart());
    }

    public EPGImages getImages() {
        return images;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setSeries(Series series) {
        this.series = series;
    }

    public void setCreditsList(List<Credits> creditsList) {
        this.creditsList = creditsList;
    }

    public void setRecording(Recording recording) {
        this.recording = recording;
    }

    @Override
    public String getCdChannelId() {
        // Returns the part of the airing id before the character that precedes the event id. For
        // airingId "abc_123" and id "123", pos is 4 and substring(0, 3) gives "abc". If the id is
        // not found, or is found at position 0 or 1, the whole airing id is returned. A null
        // airing id returns null, and a null id with a non-null airing id throws in indexOf.
        if (airingId != null) {
            int pos = airingId.indexOf(id);
            if (pos > 1) {
                return airingId.substring(0, pos - 1);
            }
        }
        return airingId;
    }

    public String getAiringId() {
        return airingId;
    }

    public void setAiringId(String airingId) {
        this.airingId = airingId;
    }

    public Integer getParentalRating() {
        return parentalRating;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setDetails(Details details) {
        this.mDetails = details;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setImages(EPGImages images) {
        this.images = images;
    }

    public List<Credits> getCreditsList() {
        return creditsList;
    }

    public List<UserProduct> getUserProducts() {
        return userProducts;
    }

    public void setUserProducts(List<UserProduct> userProducts) {
        this.userProducts = userProducts;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isChromecastEnabled() {
        return isChromecastEnabled;
    }

    public void setChromecastEnabled(boolean chromecastEnabled) {
        isChromecastEnabled = chromecastEnabled;
    }

    public static class Series implements Serializable {

        @SerializedName("code")
        private String code;

        @SerializedName("episodeNumber")
        private String episodeNumber;

        public Series(String code, String episodeNumber) {
            this.code = code;
            this.episodeNumber = episodeNumber;
        }

        public String getCode() {
            return code;
        }

        public String getEpisodeNumber() {
            return episodeNumber;
        }

    }

    /**
     * Prefixes the episode number and a dot, so episode "4" with name "Pilot" gives "4. Pilot";
     * without a series or episode number it returns just the name, which may be null.
     */
    public String getEpisodeName() {
        return getSeries() != null && getSeries().getEpisodeNumber() != null ?
                getSeries().getEpisodeNumber() + ". " + getName()
                : getName();
    }

    @Override
    public boolean isRecordingRequestInProgess() {
        return recordingRequestInProgess;
    }

    @Override
    public void setRecordingRequestInProgess(boolean flag) {
        recordingRequestInProgess = flag;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Override
    public boolean isRecordable(){
        return isRecordable;
    }

    @Override
    public Recording getRecording() {
        return this.recording;
    }

    @Override
    public String getEventId() {
        return getId();
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public Date getEventEndDate() {
        // Null when details are absent; otherwise the end stored in Details, which may itself be
        // null.
        return getDetails() != null ? getDetails().getEventEnd() : null;
    }

    @Override
    public Date getEventStartDate() {
        return getDetails() != null ? getDetails().getEventStart(): null;
    }

    @Override
    public boolean hasSeries() {
        return getSeries() != null;
    }

    @Override
    public String getSeriesCode() {
        return getSeries() != null ? getSeries().getCode() : null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getChannelName() {
        return getChannel() != null ? getChannel().getName() : null;
    }

    @Override
    public String getChannelType() {
        // Unlike getChannelName, this has no null check, so an event without an embedded channel
        // throws here.
        return getChannel().getType();
    }

    @Override
    public List<String> getGenresStringList() {
        // Builds a new list of genre names on each call; null genres give an empty list, and a
        // genre with a null name adds a null entry.
        List<String> list = new ArrayList<>();
        if (getGenres() != null) {
            for (Genre genre : getGenres()) {
                list.add(genre.getName());
            }
        }
        return list;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    // MARK: Equals and Hash for both Id and ChannelId

    @Override
    public boolean equals(Object o) {
        // Requires an exact class match, so a subclass instance never equals a plain EPGEvent.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EPGEvent epgEvent = (EPGEvent) o;

        // Both fields are compared null-safely: two events with null channel ids and equal ids are
        // equal, while a null id against a non-null id is not.
        if (getChannelId() != null ? !getChannelId().equals(epgEvent.getChannelId()) : epgEvent.getChannelId() != null)
            return false;
        return !(getId() != null ? !getId().equals(epgEvent.getId()) : epgEvent.getId() != null);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals with the usual 31 multiplier, null counting as 0,
        // so equal events get equal hashes.
        int result = getChannelId() != null ? getChannelId().hashCode() : 0;
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        return result;
    }

    public boolean isAvailableToUpdateOffer() {
        return availableToUpdateOffer;
    }

    public void setAvailableToUpdateOffer(boolean availableToUpdateOffer) {
        this.availableToUpdateOffer = availableToUpdateOffer;
    }

}
