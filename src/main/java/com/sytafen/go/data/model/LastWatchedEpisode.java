/*
 * Wraps an array of Media together with its length.
 */
package com.sytafen.go.data.model;

public class LastWatchedEpisode {

    private Media[] data;
    private int count;

    public LastWatchedEpisode() {
    }

    /**
     * count is taken from the array length. A null array leaves count at 0, as the empty
     * constructor does.
     */
    public LastWatchedEpisode(Media[] data) {
        this.data = data;
        if (this.data != null) {
            this.count = data.length;
        }
    }

    public Media[] getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
