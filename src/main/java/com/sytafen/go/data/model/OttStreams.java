/*
 * One OTT stream entry: its stream type plus an advertising stream reference and advertising base
 * URL. The advertising base URL has a getter but no setter, so it is filled only through
 * deserialization.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OttStreams implements Serializable {

	/**
	 * Named stream-type values, available for comparison with getStreamType.
	 */
	public final static String DASH_STREAM = "DASH";

	public final static String HLS_STREAM = "HLS";

	@Expose
	@SerializedName(value = "streamType")
	private String streamType;

	@Expose
	@SerializedName(value = "advertisingStreamRef")
	private String advertisingStreamRef;

	@Expose
	@SerializedName(value = "advertisingCUBaseURL")
	private String advertisingCUBaseURL;

	public String getStreamType() {
		return streamType;
	}

	public void setStreamType(String streamType) {
		this.streamType = streamType;
	}

	public String getAdvertisingStreamRef() {
		return advertisingStreamRef;
	}

	public void setAdvertisingStreamRef(String advertisingStreamRef) {
		this.advertisingStreamRef = advertisingStreamRef;
	}

	public String getAdvertisingCUBaseURL() {
		return advertisingCUBaseURL;
	}

}
