/*
 * Response listing PVRs under "pvrs", with the offline flag required by OfflineData. The two
 * static factories build fixed instances marked offline without any request: one with no PVRs and
 * one with sample entries.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.sytafen.go.interfaces.OfflineData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PvrList extends BaseResponse implements OfflineData {

	@SerializedName("pvrs")
	private ArrayList<Pvr> mPVRs;

	@SerializedName("offline")
	private boolean offline;

	public ArrayList<Pvr> getPVRs() {
		return mPVRs;
	}

	public void setPVRs(ArrayList<Pvr> PVRs) {
		mPVRs = PVRs;
	}

	public PvrList(ArrayList<Pvr> PVRs) {
		mPVRs = PVRs;
	}

	public PvrList() {
	}

	public PvrList(ArrayList<Pvr> pvrs, boolean offline) {
		this.mPVRs = pvrs;
		this.offline = offline;
	}

	@Override
	public void setIsOffline(boolean isOffline) {
		offline = isOffline;
	}

	@Override
	public boolean isOffline() {
		return offline;
	}

	/**
	 * Offline placeholder whose PVR list is null, not empty.
	 */
	public static PvrList getOfflineMock() {
		return new PvrList(null, true);
	}

	/**
	 * Two fixed sample PVRs, one online and one offline, wrapped in a list that is itself marked
	 * offline.
	 */
	public static PvrList getMockData() {

		ArrayList<Pvr> pvr = new ArrayList<>();

		Pvr p = new Pvr();
		p.setPvrId("061155312806682");
		p.setName("PRV 3");
		p.setOnline(true);
		pvr.add(p);

		Pvr p3 = new Pvr();
		p3.setPvrId("038120311802286");
		p3.setName("PRV 4");
		p3.setOnline(false);
		pvr.add(p3);

		return new PvrList(pvr, true);
	}
}
