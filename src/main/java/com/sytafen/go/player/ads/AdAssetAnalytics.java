/*
 * Adds ad, campaign, goal and custom ad ids to asset analytics.
 */
package com.sytafen.go.player.ads;

public interface AdAssetAnalytics  extends AssetAnalytics {
    String getAdId();
    String getCampaignId();
    String getGoalId();
    String getCustomAdId();
}
