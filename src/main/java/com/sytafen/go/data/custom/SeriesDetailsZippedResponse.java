/*
 * Holds a last-watched episode and a series' seasons together as one object. Both are set once in
 * the constructor, whose mediaList argument is the episode, and are only read afterwards.
 */
package com.sytafen.go.data.custom;

import com.sytafen.go.data.model.LastWatchedEpisode;
import com.sytafen.go.data.model.Seasons;

public class SeriesDetailsZippedResponse {

    private LastWatchedEpisode lastWatchedEpisode;

    private Seasons mSeasons;

    public SeriesDetailsZippedResponse(LastWatchedEpisode mediaList, Seasons seasons) {
        lastWatchedEpisode = mediaList;
        mSeasons = seasons;
    }

    public LastWatchedEpisode getLastWatchedEpisode() {
        return lastWatchedEpisode;
    }

    public Seasons getSeasons() {
        return mSeasons;
    }
}
