/*
 * Response model holding a list of categories under the JSON key "data", plus a reload timestamp
 * and the offline flag required by OfflineData. The list starts empty, so getRoot does not return
 * null unless setRoot or deserialization replaces the list with null.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.sytafen.go.interfaces.OfflineData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MenuItems extends BaseResponse implements OfflineData {

	@SerializedName("lastReloadTime")
	private long lastReloadTime;

	@Expose
	@SerializedName("data")
	private List<Category> categories = new ArrayList<>();

	@SerializedName("offline")
	private boolean offline;

	public List<Category> getRoot() {
		return categories;
	}

	public void setRoot(List<Category> root) {
		this.categories = root;
	}

	@Override
	public void setIsOffline(boolean isOffline) {
		offline = isOffline;
	}

	@Override
	public boolean isOffline() {
		return offline;
	}

	public long getLastReloadTime() {
		return lastReloadTime;
	}

	public void setLastReloadTime(long lastUpdatedTime) {
		this.lastReloadTime = lastUpdatedTime;
	}
}
