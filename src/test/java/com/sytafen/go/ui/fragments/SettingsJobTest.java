package com.sytafen.go.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.ui.activities.LoginActivity;
import com.sytafen.go.ui.activities.SplashScreenActivity;
import com.sytafen.go.ui.activities.SytaFenGoActivity;

import backend.BackendServer;

import org.junit.AfterClass;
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
 * The settings screen of a logged-in user: it shows the account, a switch is stored in the
 * user's settings, and its log-out button ends the session and starts the app again as a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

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

    private static Intent next(Class<?> expected) {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test(timeout = 60000)
    public void settingsStoreASwitchAndLogOut() {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MediaDownloadService.class));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna");
        ((EditText) login.findViewById(R.id.password)).setText("nordlys-42");
        CoreTestSupport.tap(login.findViewById(R.id.email_sign_in_button));
        ActivityController<SytaFenGoActivity> mainScreen = Robolectric.buildActivity(SytaFenGoActivity.class, next(SytaFenGoActivity.class)).setup();
        SytaFenGoActivity main = mainScreen.get();

        main.selectMenuItemByTag("settings", false);
        assertTrue(CoreTestSupport.waitFor(() -> settings(main) != null));
        SettingsFragment screen = settings(main);

        assertEquals("anna", ((TextView) screen.requireView().findViewById(R.id.fragment_settings__email)).getText().toString());
        CompoundButton mobile = screen.requireView().findViewById(R.id.fragment_settings__allow_download_on_mobile_network_switch);
        assertFalse(app.getApplicationSharedData().canDownloadOnMobileNetwork());
        // the user scrolls the page down to it
        mobile.requestRectangleOnScreen(new Rect(0, 0, mobile.getWidth(), mobile.getHeight()), true);
        CoreTestSupport.tap(mobile);
        assertTrue(app.getApplicationSharedData().canDownloadOnMobileNetwork());

        CoreTestSupport.tap(screen.requireView().findViewById(R.id.fragment_settings__logout_button));
        Intent splash = next(SplashScreenActivity.class);
        assertTrue(splash.getBooleanExtra("is_from_login_user", false));
        assertFalse(app.getLoginController().isLoggedIn());

        // the old main screen goes with its task; the guest's main screen opens on its home, not on the settings
        mainScreen.pause().stop().destroy();
        Robolectric.buildActivity(SplashScreenActivity.class, splash).setup();
        SytaFenGoActivity guest = Robolectric.buildActivity(SytaFenGoActivity.class, next(SytaFenGoActivity.class)).setup().get();
        assertTrue(CoreTestSupport.waitFor(() -> !guest.getSupportFragmentManager().getFragments().isEmpty()));
        assertNull(settings(guest));
    }

    private static SettingsFragment settings(SytaFenGoActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                return (SettingsFragment) fragment;
            }
        }
        return null;
    }
}
