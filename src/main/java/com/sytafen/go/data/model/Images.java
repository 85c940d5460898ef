/*
 * Holds Image entries that Gson reads from named JSON keys and returns their URLs, often falling
 * back to another key. getIpad1520x850 falls back to getIpad930x522, which falls back to
 * getIpad484x272, which falls back to getSplash. getSplash tries ipad930x522 directly and
 * otherwise returns null. The live and EPG channel getters simply return null when their image is
 * missing, and getSeasonImageForOffline prefers a stored string before using this chain.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Images implements Serializable {

	@SerializedName("ipad_video_1520x850")
	private Image ipad1520x850;

	@SerializedName("ipad_video_484x272")
	private Image ipad484x272;

    @SerializedName("ipad_video_930x522")
    private Image ipad930x522;

	@SerializedName("ipad_live_122x62")
	private Image ipadLive122x62;

	@SerializedName("ipad_live_930x522")
	private Image ipadLive930x522;

	@SerializedName("ipad_live_484x272")
	private Image ipadLive484x272;

	@SerializedName("epg_channel_1080x607")
	private Image epgChannel1080x607;

	@SerializedName("epg_small_logo")
	private Image epgSmallLogo;

	@SerializedName("epg_big_logo")
	private Image epgBigLogo;

	@SerializedName("splash")
	private Image splash;

	@SerializedName("cover")
	private Image cover;

	@SerializedName("cover_small")
	private Image coverSmall;

	@SerializedName("epg_channel_365x205")
	private Image epgChannel365x205;

	@SerializedName("epg_channel_411x231")
	private Image epgChannel411x231;

	@SerializedName("epg_channel_169x95")
	private Image epgChannel169x95;

	@SerializedName("epg_channel_484x272")
	private Image epgChannel484x272;

	@SerializedName("epg_channel_245x138")
	private Image epgChannel245x138;

    /**
     * This field has no SerializedName, so Gson maps it from a key of the same name if present;
     * otherwise it holds only what setSeasonImageForOffline stores.
     */
    private String seasonImageForOffline;

    public String getIpad1520x850() {
		// Example: with only splash present, this returns the splash URL after passing through
		// getIpad930x522 and getIpad484x272.
		return (ipad1520x850 == null) ? getIpad930x522() : ipad1520x850.getUrl();
	}

	public String getIpad484x272() {
		// A missing image here drops straight to splash and skips the larger keys.
		return (ipad484x272 == null) ? getSplash() : ipad484x272.getUrl();
	}

    public String getIpad930x522() {
        return (ipad930x522 == null) ? getIpad484x272() : ipad930x522.getUrl();
    }

    public String getIpad_live_930x522(){
		return (ipadLive930x522 == null) ? null : ipadLive930x522.getUrl();
	}

	public String getIpadLive484x272() {
		return (ipadLive484x272 == null) ? null : ipadLive484x272.getUrl();
	}
    public String getIpadLive122x62() {
        return (ipadLive122x62 == null) ? null : ipadLive122x62.getUrl();
    }

	public void setIpadLive484x272(Image ipadLive484x272) {
		this.ipadLive484x272 = ipadLive484x272;
	}

	public String getEpgChannel1080x607() {
		return (epgChannel1080x607 == null) ? null : epgChannel1080x607.getUrl();
	}

	public String getEpgChannel245x138() {
		return (epgChannel245x138 == null) ? null : epgChannel245x138.getUrl();
	}

	public String getEpgChannel169x95() {
		return (epgChannel169x95 == null) ? null : epgChannel169x95.getUrl();
	}

	public String getEpgChannel411x231() {
		return (epgChannel411x231 == null) ? null : epgChannel411x231.getUrl();
	}

	public String getEpgChannel484x272() {
		return (epgChannel484x272 == null) ? null : epgChannel484x272.getUrl();
	}

	/**
	 * Unlike the other EPG channel getters, this returns the Image itself rather than its URL.
	 */
	public Image getEpgChannel365x205() {
		return epgChannel365x205;
	}

	public String getSplash() {
		// Reads the ipad930x522 field, not its getter, so the fallback chain ending here cannot
		// recurse. With neither image present it returns null.
		return (splash == null) ? (ipad930x522 == null) ? null : ipad930x522.getUrl() : splash.getUrl();
	}

	public String getCover() {
		return cover.getUrl();
	}
    
    public String getSeasonImageForOffline() {
        // Tries the stored string, then getIpad484x272, then getSplash. Because getIpad484x272
        // already falls back to getSplash, the result is null only when the stored string,
        // ipad484x272, splash and ipad930x522 are all absent.
        return (seasonImageForOffline == null) ? getIpad484x272() != null ? getIpad484x272() : getSplash() : seasonImageForOffline;
    }

    public void setSeasonImageForOffline(String seasonImageForOffline) {
        this.seasonImageForOffline = seasonImageForOffline;
    }

	public void setEpgChannel1080x607(Image epgChannel1080x607) {
		this.epgChannel1080x607 = epgChannel1080x607;
	}

	public void setEpgChannel245x138(Image epgChannel245x138) {
		this.epgChannel245x138 = epgChannel245x138;
	}

	public void setEpgChannel169x95(Image epgChannel169x95) {
		this.epgChannel169x95 = epgChannel169x95;
	}

	public void setEpgChannel411x231(Image epgChannel411x231) {
		this.epgChannel411x231 = epgChannel411x231;
	}

	public void setEpgChannel484x272(Image epgChannel484x272) {
		this.epgChannel484x272 = epgChannel484x272;
	}

	public void setEpgChannel365x205(Image epgChannel365x205) {
		this.epgChannel365x205 = epgChannel365x205;
	}
}
