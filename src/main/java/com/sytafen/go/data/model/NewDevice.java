/*
 * Single-value body carrying a device name under the key "deviceName"; the value is set only
 * through the constructor.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

public class NewDevice {

	public String getDeviceName() {
		return deviceName;
	}

	@SerializedName(value = "deviceName")
	String deviceName;

	public NewDevice(String deviceName) {
		this.deviceName = deviceName;
	}
}
