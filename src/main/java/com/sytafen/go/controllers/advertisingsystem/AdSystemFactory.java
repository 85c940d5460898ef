/*
 * Chooses the ad-insertion implementation for one playback. Live media whose channel has a CD
 * channel id and whose matching entry in the channel container has an advertising channel id and
 * names YoSpace gets a YoSpaceWrapper. Otherwise, when the config enables YoSpace for CU and an ad
 * stream for the media exists, YoSpace is also chosen. All other media get NoAdSystem, which plays
 * the URL unchanged. The first overload supplies the application-wide component and forwards to
 * the second.
 */
package com.sytafen.go.controllers.advertisingsystem;

import android.app.Activity;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.SytaFenGoComponent;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.advertisingsystem.yospace.YoSpaceWrapper;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.TvChannel;
import com.sytafen.go.data.model.TvChannelContainer;
import com.sytafen.go.player.analytics.PlaybackAnalyticsTracker;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.Utils;

public class AdSystemFactory {

    /**
     * The two overloads take the tracker and the channel container in swapped order; this one
     * reorders them when forwarding.
     */
    public static AdSystemWrapper getAdSystem(final AppConfigController appConfig,
                                              final AdSystemListener adSystemListener,
                                              Activity playerActivity, final Media media,
                                              PlaybackAnalyticsTracker playbackAnalyticsTracker,
                                              TvChannelContainer tvChannelContainer,
                                              ApplicationSharedData preferences,
                                              ConvivaController convivaController) {
        return getAdSystem(appConfig, adSystemListener, playerActivity, media, tvChannelContainer,
                playbackAnalyticsTracker, SytaFenGoApplication.getComponent(),
                preferences, convivaController);
    }

    public static AdSystemWrapper getAdSystem(final AppConfigController appConfig,
                                              final AdSystemListener adSystemListener,
                                              Activity playerActivity, final Media media,
                                              TvChannelContainer tvChannelContainer,
                                              PlaybackAnalyticsTracker playbackAnalyticsTracker,
                                              SytaFenGoComponent component,
                                              ApplicationSharedData preferences,
                                              ConvivaController convivaController) {
        // The null checks come before the channel lookup; comparing from the "YoSpace" literal
        // also copes with a null advertising system name.
        if (media.isLive() && media.getChannel() != null && media.getChannel().getCdChannelId() != null) {
            TvChannel channel = Utils.findChannelInTvChannels(tvChannelContainer, media);
            if (channel != null && channel.getAdvertisingChannelId() != null &&
                    "YoSpace".equals(channel.getAdvertisingSystem())) {
                return new YoSpaceWrapper(playerActivity, adSystemListener, playbackAnalyticsTracker, component, appConfig);
            }
        }

        // Also applies to live media whose channel did not select YoSpace above.
        if (appConfig.isYoSpaceForCUEnabled() && Utils.getAdStreamForCU(media, preferences, appConfig) != null) {
            return new YoSpaceWrapper(playerActivity, adSystemListener, playbackAnalyticsTracker, component, appConfig);
        }

        return new NoAdSystem(adSystemListener, component);
    }
}
