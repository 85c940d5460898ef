/*
 * Holds up to five Image objects that Gson fills from JSON keys beginning with epg_event_. Each
 * key maps to one private field, and nothing falls back from one key to another. A key missing
 * from the JSON leaves its getter returning null.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EPGImages implements Serializable {

	/**
	 * The JSON key and the field name differ only in spelling style, so renaming the field is
	 * harmless but changing the annotation value breaks parsing.
	 */
	@SerializedName("epg_event_365x205")
	private Image epgEvent365x205;

	@SerializedName("epg_event_411x231")
	private Image epgEvent411x231;

	@SerializedName("epg_event_1080x607")
	private Image epgEvent1080x607;

	@SerializedName("epg_event_484x272")
	private Image epgEvent484x272;

	@SerializedName("epg_event_245x138")
	private Image epgEvent245x138;

	public Image getEpgEvent365x205() {
		return epgEvent365x205;
	}

	public Image getEpgEvent411x231() {
		return epgEvent411x231;
	}

	public Image getEpgEvent1080x607() {
		return epgEvent1080x607;
	}

	public Image getEpgEvent484x272() {
		return epgEvent484x272;
	}

	public Image getEpgEvent245x138() {
		return epgEvent245x138;
	}


	public void setEpgEvent365x205(Image epgEvent365x205) {
		this.epgEvent365x205 = epgEvent365x205;
	}

	public void setEpgEvent411x231(Image epgEvent411x231) {
		this.epgEvent411x231 = epgEvent411x231;
	}

	public void setEpgEvent1080x607(Image epgEvent1080x607) {
		this.epgEvent1080x607 = epgEvent1080x607;
	}

	public void setEpgEvent484x272(Image epgEvent484x272) {
		this.epgEvent484x272 = epgEvent484x272;
	}

	public void setEpgEvent245x138(Image epgEvent245x138) {
		this.epgEvent245x138 = epgEvent245x138;
	}
}
