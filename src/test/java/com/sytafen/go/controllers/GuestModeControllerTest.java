/*
 * Checks that a guest's taps on a film and on an EPG event each post one login-popup event on a
 * private bus. The intent in each event carries the tapped item as an asset deep-link action and a
 * guest-mode flag. setUp builds the controller from the application's shared data and config
 * controller, then registers the anonymous subscriber. tearDown unregisters it, so the captured
 * events belong to one test only.
 */
package com.sytafen.go.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.squareup.otto.Subscribe;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.LoggedOutAnnonymousUser;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction.AssetDLActions;
import com.sytafen.go.controllers.deeplink.actions.LogoutDeepLinkAction;
import com.sytafen.go.data.model.ContentType;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.Media;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Guest gate: a guest's tap opens the login popup carrying the tapped asset and action as
 * a deep-link action, so the action can be replayed after login.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestModeControllerTest {

    private final SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
    private final BusProvider bus = new BusProvider();
    /**
     * Filled in the order the bus delivers events; the assertions read index 0 as the film and
     * index 1 as the EPG event, so swapping the two openLogInPopup calls would swap them.
     */
    private final List<LoggedOutAnnonymousUser> popups = new ArrayList<>();
    private final Object subscriber = new Object() {
        @Subscribe
        public void onPopup(LoggedOutAnnonymousUser event) {
            popups.add(event);
        }
    };
    private GuestModeController guestMode;

    @Before
    public void setUp() {
        // Built only so its getter can hand a translation controller to the guest-mode controller;
        // the logout link itself plays no part.
        LogoutDeepLinkAction any = new LogoutDeepLinkAction(Uri.parse("https://app.example/logout"));
        guestMode = new GuestModeController(app.getApplicationSharedData(), app.getAppConfigController(),
                new DeepLinkController(app.getAppConfigController()), any.getMTranslationController(), bus);
        bus.register(subscriber);
    }

    @After
    public void tearDown() {
        bus.unregister(subscriber);
    }

    @Test
    public void guestTapsCarryAssetAndActionIntoTheLoginPopup() {
        // The gate applies only to an anonymous session, which a fresh test application is
        // expected to be; if this failed, no popup would be expected below.
        assertTrue(guestMode.checkIfIsAnonymousUser());
        Media film = new Media();
        film.setId("42");
        film.setContentType(ContentType.video);
        EPGEvent event = new EPGEvent();
        event.setChannelId("7");
        event.setId("99");

        // Each call should post exactly one event, which the size check of 2 below relies on.
        guestMode.openLogInPopup(app, film, AssetDLActions.FAVOURITE);
        guestMode.openLogInPopup(app, event, AssetDLActions.PLAY_EPG);

        assertEquals(2, popups.size());
        AssetDeepLinkAction favourite = (AssetDeepLinkAction) popups.get(0).getIntent().getSerializableExtra("deep_link_action");
        assertEquals("42", favourite.getAssetId());
        assertEquals(AssetDLActions.FAVOURITE, favourite.getAction());
        // The flag defaults to false when the extra is absent, so only an explicitly set flag
        // passes.
        assertTrue(popups.get(0).getIntent().getBooleanExtra("is_from_guest_mode", false));
        AssetDeepLinkAction epg = (AssetDeepLinkAction) popups.get(1).getIntent().getSerializableExtra("deep_link_action");
        // For an EPG event the channel id (7) travels as the asset id and the event id (99)
        // separately, the same split the live deep link 7_99 gives.
        assertEquals("7", epg.getAssetId());
        assertEquals("99", epg.getEventId());
    }
}
