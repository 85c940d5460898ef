/*
 * Read-only record of one asset's offline download status for a device and account, filled by Gson
 * from the camelCase keys in its annotations. It has only getters and no setters or constructor,
 * so its values come only from deserialization or from code in the same package.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OfflineDownloadStatus implements Serializable {

	@SerializedName("id")
	int id;
	@SerializedName("accountId")
	int accountId;
	@SerializedName("assetId")
	String assetId;
	@SerializedName("deviceUuid")
	String deviceUuid;
	@SerializedName("domain")
	String domain;
	@SerializedName("device")
	String device;
	@SerializedName("platform")
	String platform;
	@SerializedName("businessUnit")
	String businessUnit;
	@SerializedName("status")
	String status;

	public int getId() {
		return id;
	}

	public int getAccountId() {
		return accountId;
	}

	public String getAssetId() {
		return assetId;
	}

	public String getDeviceUuid() {
		return deviceUuid;
	}

	public String getDevice() {
		return device;
	}

	public String getDomain() {
		return domain;
	}

	public String getPlatform() {
		return platform;
	}

	public String getBusinessUnit() {
		return businessUnit;
	}

	public String getStatus() {
		return status;
	}
}
