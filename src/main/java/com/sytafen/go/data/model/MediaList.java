/*
 * Wraps one page of Media items from a JSON response together with its count and order string.
 * updateMedia replaces the list and resets count to its size, while setMedia alone leaves count
 * unchanged.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaList extends BaseResponse {

    @SerializedName("count")
    private int count;

    @SerializedName("data")
    private List<Media> media;

    @SerializedName("order")
    private String order;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Media> getMedia() {
        return media;
    }

    public void setMedia(List<Media> media) {
        this.media = media;
    }

    public void updateMedia(List<Media> media) {
        setMedia(media);
        // media must be non-null here, and its size becomes the new count.
        setCount(media.size());
    }

    public MediaList() {
    }

    public MediaList(Media[] media) {
        // Copies the array into a new ArrayList so the list can grow; the List constructor instead
        // keeps the caller's own list.
        this.media = new ArrayList<>();
        this.media.addAll(Arrays.asList(media));
    }

    public MediaList(List<Media> media) {
        this.media = media;
    }

    public String getOrder() {
        return order;
    }
}
