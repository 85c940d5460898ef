/*
 * Carries the descriptive data of a recording: texts, language, genres, series membership,
 * credits, channel details and images, each null when its key is absent. Its nested Genre and
 * Series types differ from the model's own Genre and Season.Series. A genre here carries an id and
 * a "text" label, and a series id is a String with an optional episode number.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The details of a recording that PvrRecording.getEpgEvent copies into an EPG event.
 */
public class PvrRecordingDetails implements Serializable {

    @SerializedName("description")
    private Description description;

    @SerializedName("language")
    private String language;

    /**
     * This resolves to the nested Genre below, not com.sytafen.go.data.model.Genre, because a
     * member class shadows the same-named class of the package.
     */
    @SerializedName("genres")
    private List<Genre> genres;

    @SerializedName("series")
    private Series series;

    @SerializedName("credits")
    private List<Credits> credits;

    @SerializedName("channelDetails")
    private PvrRecordingChannelDetails channelDetails;

    @SerializedName("images")
    private List<Image> images;

    public PvrRecordingDetails() {
    }

    public Description getDescription() {
        return description;
    }

    public String getLanguage() {
        return language;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public Series getSeries() {
        return series;
    }

    public List<Credits> getCredits() {
        return credits;
    }

    public PvrRecordingChannelDetails getChannelDetails() {
        return channelDetails;
    }

    public List<Image> getImages() {
        return images;
    }

    public static class Genre implements Serializable {

        @SerializedName("id")
        private Integer id;

        @SerializedName("text")
        private String text;

        public Integer getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }

    public static class Series implements Serializable {

        @SerializedName("id")
        private String id;

        /**
         * Boxed, so null marks a recording with no episode number.
         */
        @SerializedName("episodeNumber")
        private Integer episodeNumber;

        public String getId() {
            return id;
        }

        public Integer getEpisodeNumber() {
            return episodeNumber;
        }
    }
}
