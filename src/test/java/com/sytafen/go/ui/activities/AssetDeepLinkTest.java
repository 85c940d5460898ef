/*
 * Starts a test backend once for the class and gives each test a bound MediaDownloadService. Each
 * test drives the splash screen, the main screen and DeepLinkSsoActivity in turn, building each
 * activity from the intent the previous one started. It then checks the intent the main screen
 * starts for the link: a login intent carrying the parsed asset id, or an error popup.
 */
package com.sytafen.go.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.data.custom.GenericPopup;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction;
import com.sytafen.go.services.MediaDownloadService;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A play link to a free film, opened by a guest through DeepLinkSsoActivity while the main screen
 * runs: the guest is sent to login carrying the link, to play it after signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetDeepLinkTest {

    @Rule
    public final TestRule bus = CoreTestSupport.emptiesTheBus();

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void downloadService() {
        // Builds a real service and registers its binder for the service's component, so the
        // activities' bindService calls connect to it.
        MediaDownloadService service = Robolectric.buildService(MediaDownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaDownloadService.class), service.onBind(null));
    }

    /**
     * Waits until the activity has started another, then takes that intent off the shadow's queue,
     * so the next call sees only later starts. The assertion fails when waitFor returns false.
     */
    private static Intent next(Activity from) {
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void guestsPlayLinkOpensTheLoginCarryingTheLink() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ActivityController<SytaFenGoActivity> main = Robolectric.buildActivity(SytaFenGoActivity.class, next(splash)).setup();

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/asset/media/201?action=play"));
        DeepLinkSsoActivity link = Robolectric.buildActivity(DeepLinkSsoActivity.class, view).setup().get();
        // The link activity does not open the asset itself; the intent it starts is handed to the
        // already running main screen as a new intent.
        main.newIntent(next(link));

        Intent login = next(main.get());
        assertEquals(LoginSsoActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("is_from_guest_mode", false));
        // The action travels as a Serializable extra, and its asset id is the last path segment of
        // the https link.
        assertEquals("201", ((AssetDeepLinkAction) login.getSerializableExtra("deep_link_action")).getAssetId());
    }

    @Test
    public void playLinkToAnUnknownIdEndsInTheAppsErrorMessage() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ActivityController<SytaFenGoActivity> main = Robolectric.buildActivity(SytaFenGoActivity.class, next(splash)).setup();

        // Same flow, but with the custom scheme and the id as a query parameter. The main screen
        // must answer with the generic popup and its error text.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("sytafen://player?id=999"));
        main.newIntent(next(Robolectric.buildActivity(DeepLinkSsoActivity.class, view).setup().get()));

        Intent popup = next(main.get());
        assertEquals(GenericPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Something went wrong. Please try again.", ((GenericPopup) popup.getSerializableExtra("generic_popup")).getDescription());
    }
}
