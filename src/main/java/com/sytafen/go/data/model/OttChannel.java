/*
 * Wrapper for a channel's OTT stream list, read from "ottStreams"; the list stays null when the
 * key is absent.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OttChannel implements Serializable {

	@Expose
	@SerializedName(value = "ottStreams")
	private List<OttStreams> ottStreams;

	public List<OttStreams> getOttStreams() {
		return ottStreams;
	}

	public void setOttStreams(List<OttStreams> ottStreams) {
		this.ottStreams = ottStreams;
	}

}
