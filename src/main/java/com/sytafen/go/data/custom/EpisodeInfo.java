package com.sytafen.go.data.custom;

import java.io.Serializable;

/**
 * Points at the last viewed episode of a series: its season id and episode (media) id.
 */
public class EpisodeInfo implements Serializable {

    private final Integer seasonId;

    private final String episodeId;

    public EpisodeInfo(Integer seasonId, String episodeId) {
        this.seasonId = seasonId;
        this.episodeId = episodeId;
    }

    public Integer getSeasonId() {
        return seasonId;
    }

    public String getEpisodeId() {
        return episodeId;
    }
}
