/*
 * Holds the query parameters for a media list request; Gson writes each annotated field under the
 * snake_case key in its annotation. The setters turn UI selections (channels, genres, a filter
 * day, a sort choice) into the flat pipe-joined strings and epoch-second bounds that the request
 * carries. getOrder and getSortBy resolve the sort either from an explicit SortOptions value or
 * from a raw order string. getCopy makes an independent copy by serializing to JSON and parsing it
 * back.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.custom.FilterDay;
import com.sytafen.go.data.custom.FilterDayType;
import com.sytafen.go.data.custom.FilterDays;
import com.sytafen.go.data.custom.SortOptions;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaListParams implements Serializable {

	/**
	 * Has no SerializedName, so Gson uses the field name itself as the key.
	 */
	private Integer id;

	@SerializedName(value = "channel_ids")
	private String channelIds;

	@SerializedName("search")
	private String search;

	@SerializedName("type")
	private String type;

	@SerializedName("limit")
	private Integer limit;

	@SerializedName("offset")
	private Integer offset;

	@SerializedName("cat")
	private String cat;

	@SerializedName("exclude_category_ids")
	private String excludeCategoryIds;

	@SerializedName("exclude_providers")
	private String excludeProviders;

	@SerializedName("start_after")
	private Long startAfter;

	@SerializedName("start_before")
	private Long startBefore;

	@SerializedName("content_type")
	private String contentType;

	@SerializedName("relatedBy")
	private String relatedBy;

	/**
	 * Sent as an integer flag rather than a boolean and starts at 1; setGroupBySeries maps true to
	 * 1 and false to 0.
	 */
	@SerializedName(value = "group_by_series")
	private Integer groupBySeries = 1;

	/**
	 * Raw order string; only getOrder and getSortBy read it, and only when mSortOptions is NONE,
	 * DEFAULT or null.
	 */
	private String mOrders;

	private SortOptions mSortOptions = SortOptions.NONE;

	public Integer getGroupBySeries() {
		return groupBySeries;
	}

	public String getContentType() {
		return contentType;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setGroupBySeries(boolean groupBySeries) {
		this.groupBySeries = (groupBySeries) ? 1 : 0;
	}

	/**
	 * The pipe is escaped because split takes a regex, where a bare pipe means alternation. For
	 * example, "3|17" gives {3, 17}, and a null cat gives an empty array. A piece that is not an
	 * integer makes parseInt throw NumberFormatException.
	 */
	public int[] getCatArray() {

		if (cat == null) {
			return new int[0];
		}

		String[] splitCatString = cat.split("\\|");

		int[] results = new int[splitCatString.length];

		for (int i = 0; i < splitCatString.length; i++) {
			results[i] = Integer.parseInt(splitCatString[i]);
		}
		return results;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getOrder() {

		// An explicit sort other than NONE or DEFAULT wins. Otherwise mOrders is used if
		// SortOptions recognises it, and if neither applies no order is sent. getSortBy follows
		// the same precedence.
		if (mSortOptions != null && (!mSortOptions.equals(SortOptions.NONE) && !mSortOptions.equals(SortOptions.DEFAULT))) {
			return mSortOptions.getOrder();
		}

		if (SortOptions.isKnownSortOption(mOrders)) {
			return SortOptions.getOrders(mOrders);
		}

		return null;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getOffset() {
		return offset;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public void setSort(SortOptions sort) {
		mSortOptions = sort;
	}

	public String getChannelIds() {
		return channelIds;
	}

	/**
	 * Sets both bounds in epoch seconds, and day must not be null. LAST_WEEK runs from that day's
	 * timestamp up to now. Any other day gives the 24 hours ending at its timestamp: a timestamp
	 * of 1,700,000,000,000 ms gives startBefore 1,700,000,000 and startAfter 1,699,913,600.
	 */
	public void setStartAfter(FilterDay day) {

		if (day.getFilterDayType().equals(FilterDayType.LAST_WEEK)) {

			startAfter = FilterDays.getTimestampForDay(day) / 1000;
			startBefore = System.currentTimeMillis() / 1000;
		} else {
			startAfter = FilterDays.getTimestampForDay(day) / 1000 - (24 * 60 * 60);
			startBefore = FilterDays.getTimestampForDay(day) / 1000;
		}
	}

	/**
	 * A null or empty selection clears the filter. Otherwise each channel's catchup channel value
	 * is joined with "|".
	 */
	public void setChannelsArray(ArrayList<Channel> selectedChannels) {

		if (selectedChannels == null || selectedChannels.size() == 0) {
			channelIds = null;
			return;
		}

		StringBuilder bs = new StringBuilder();
		for (int i = 0; i < selectedChannels.size(); i++) {

			if (i != 0) {
				bs.append("|");
			}

			bs.append(selectedChannels.get(i).getCatchupChannel());
		}

		channelIds = bs.toString();
	}

	/**
	 * Joins the genre ids with "|" in list order; selectedGenres must not be null. An empty list
	 * sets cat to null rather than "", so getCatArray returns an empty array instead of failing to
	 * parse.
	 */
	public void setGenres(ArrayList<Genre> selectedGenres) {

		StringBuilder bs = new StringBuilder();
		for (int i = 0; i < selectedGenres.size(); i++) {

			if (i != 0) {
				bs.append("|");
			}

			bs.append(selectedGenres.get(i).getId());
		}

		if (!bs.toString().isEmpty()) {
			cat = bs.toString();
		} else {
			cat = null;
		}
	}

	public Long getStartAfter() {
		return startAfter;
	}

	public Long getStartBefore() {
		return startBefore;
	}

	public String getRelatedBy() {
		return relatedBy;
	}

	public void setRelatedBy(String relatedBy) {
		this.relatedBy = relatedBy;
	}

	public String getExcludeProviders() {
		return excludeProviders;
	}

	public String getExcludeCategoryIds() {
		return excludeCategoryIds;
	}

	public String getSortBy() {

		if (mSortOptions != null && (!mSortOptions.equals(SortOptions.NONE) && !mSortOptions.equals(SortOptions.DEFAULT))) {
			return mSortOptions.getSort();
		}

		if (SortOptions.isKnownSortOption(mOrders)) {
			return SortOptions.getSortBy(mOrders);
		}

		return null;
	}

	public Integer getId() {
		return id;
	}

	public void setOrders(String order) {
		mOrders = order;
	}

	/**
	 * The copy shares no mutable state with this object. Any field that Gson skips when writing
	 * comes back as its default. The instanceof test always holds, so both steps go through
	 * GsonInstrumentation.
	 */
	public MediaListParams getCopy() {

		Gson gson = new Gson();
		String jsonString = (gson instanceof Gson) ? GsonInstrumentation.toJson(gson, this) : gson.toJson(this);
		return (gson instanceof Gson) ? GsonInstrumentation.fromJson(gson, jsonString, MediaListParams.class) : gson.fromJson(jsonString, MediaListParams.class);
	}
}
