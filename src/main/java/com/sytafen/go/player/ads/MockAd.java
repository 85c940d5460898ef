/*
 * Fixed ad record for the mock handler: the name serves as program title, one id as both ad id and
 * custom ad id, and campaign and goal ids are constants.
 */
package com.sytafen.go.player.ads;

public class MockAd implements AdAssetAnalytics {

    String name;
    String id;
    String imageSrc;

    public MockAd(String name, String id, String imageSrc) {
        this.name = name;
        this.id = id;
        this.imageSrc = imageSrc;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    @Override
    public String getProgramTitle() {
        return this.name;
    }

    @Override
    public String getCustomAdId() {
        return this.id;
    }

    @Override
    public String getAdId() {
        return this.id;
    }

    @Override
    public String getCampaignId() {
        return "12345";
    }

    @Override
    public String getGoalId() {
        return "54321";
    }

    /**
     * MockAdHandler.playAd times this in seconds, so each mock ad shows for five seconds.
     */
    @Override
    public long getLength() {
        return 5;
    }
}
