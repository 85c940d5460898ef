/*
 * Holds the season's id, numbers, parent series, images, description and title as JSON-mapped
 * fields with plain getters and setters. Ordering goes only through compareTo. The nested Series
 * type carries just the parent's id and title.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Season of a series, also the season part of an episode (with its episode number). The natural
 * order is by season number; a missing number sorts first. The title is set on parsing.
 */
public class Season implements Serializable, Comparable<Season> {

    @SerializedName("id")
    private Integer id;

    /**
     * Boxed, so a season without a number stays null, and compareTo handles that case on its own.
     */
    @SerializedName("seasonNumber")
    private Integer seasonNumber;

    @SerializedName("episodeNumber")
    private Integer episodeNumber;

    /**
     * This is the nested Series type below, which holds only the parent's id and title, not a full
     * series model.
     */
    @SerializedName("series")
    private Series series;

    @SerializedName("images")
    private Images images;

    @SerializedName("description")
    private Description description;

    @SerializedName("title")
    private String title;

    public Season() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        this.series = series;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int compareTo(Season another) {
        // A null number becomes Integer.MIN_VALUE, so a real season number equal to MIN_VALUE
        // would tie with a missing one.
        int mine = seasonNumber != null ? seasonNumber : Integer.MIN_VALUE;
        int theirs = another.seasonNumber != null ? another.seasonNumber : Integer.MIN_VALUE;
        // Integer.compare avoids the overflow that subtraction would hit with MIN_VALUE, as in 1
        // minus MIN_VALUE. Seasons numbered 2, null and 1 therefore sort as null, 1, 2.
        return Integer.compare(mine, theirs);
    }

    /**
     * The series a season belongs to.
     */
    public static class Series implements Serializable {

        @SerializedName("id")
        private Integer id;

        @SerializedName("title")
        private String title;

        public Series() {
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
