/*
 * Base for ad-insertion systems driven by the player: openStream hands the final URL to the
 * playUrl consumer, then play, pause, end, buffering and background callbacks follow, and the
 * position methods convert between positions with and without ad breaks. The constructor injects
 * shared data and the Conviva controller through the component, so these fields are set once
 * super() returns in a subclass.
 */
package com.sytafen.go.controllers.advertisingsystem;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.sytafen.go.SytaFenGoComponent;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.data.model.GatewayUser;
import com.sytafen.go.data.model.GatewayUserMonitoring;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.player.PlayerListener;
import com.sytafen.go.player.id3.Id3Adapter;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import java.util.List;

import javax.inject.Inject;

public abstract class AdSystemWrapper {

    /**
     * System name of the monitoring entry that carries ad consent.
     */
    public static final String AD_CONSENT = "ADINSERT";

    @Inject
    protected ApplicationSharedData mApplicationSharedData;
    @Inject
    protected ConvivaController mConvivaController;

    public AdSystemWrapper(SytaFenGoComponent component) {
        component.inject(this);
    }

    public abstract void openStream(String playerUrl, Media media,
                                    AdSystemParams params, Consumer<String> playUrl,
                                    final List<PlayerListener> listeners);
    public abstract void onOpenCompleted();
    public abstract void onPlay();
    public abstract void onPaused();
    public abstract void onEnd();

    public abstract void movedToBackground();
    public abstract void movedToForeground();

    public abstract void onBufferingStarted();
    public abstract void onBufferingEnded();

    public abstract Long getResumePositionWithAdBreak(Long resumePosition);
    public abstract Long getPositionWithoutAdBreak(long currentPosition);

    public abstract void closeSystem();
    public abstract Id3Adapter getId3Adapter();


    /**
     * Returns true when the user, settings or monitoring list is missing; otherwise it returns the
     * negation of the first ADINSERT entry's enabled flag, so an enabled entry gives false and a
     * disabled or absent entry gives true.
     */
    public boolean isAnonymousReporting() {
        GatewayUser user = getApplicationSharedData().loadGatewayUser();
        if(user != null && user.getSettings() != null && user.getSettings().getMonitoring()!= null) {
            return !Stream.of(user.getSettings().getMonitoring())
                    .filter(value -> AD_CONSENT.equals(value.getSystemName()))
                    .map(GatewayUserMonitoring::isEnabled)
                    .findFirst()
                    .orElse(false);
        }else {
            return true;
        }
    }

    public ApplicationSharedData getApplicationSharedData() {
        return mApplicationSharedData;
    }

    public ConvivaController getConvivaController() {
        return mConvivaController;
    }
}
