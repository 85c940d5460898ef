/*
 * Carries the episode list read from the response's data key, alongside the shared BaseResponse
 * fields.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains the list of episodes.
 */

public class EpisodesList extends BaseResponse {

    /**
     * Starts empty, so the getter returns a list rather than null when no data key is parsed.
     */
    @SerializedName("data")
    private List<Media> episodeList = new ArrayList<>();

	public List<Media> getEpisodeList() {
		return episodeList;
	}

	public void setEpisodeList(List<Media> episodeList) {
		this.episodeList = episodeList;
	}
}
