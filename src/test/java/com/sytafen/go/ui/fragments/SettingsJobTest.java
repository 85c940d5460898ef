package com.sytafen.go.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.ui.activities.LoginActivity;
import com.sytafen.go.ui.activities.SplashScreenActivity;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.custom.NavigationFragmentManager;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screen of a logged-in user: it shows the account, a switch is stored in the
 * user's settings, and its log-out button ends the session and starts the app again as a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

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
        login.findViewById(R.id.email_sign_in_button).performClick();
        SytaFenGoActivity main = Robolectric.buildActivity(SytaFenGoActivity.class, next(SytaFenGoActivity.class)).setup().get();

        Category settings = new Category(56);
        settings.setName("Settings");
        settings.setTags(new ArrayList<>(Arrays.asList("settings")));
        SettingsFragment screen = (SettingsFragment) new NavigationFragmentManager(main, null).getFragmentByCategory(settings, main);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen, SettingsFragment.TAG).commitNow();

        assertEquals("anna", ((TextView) screen.requireView().findViewById(R.id.fragment_settings__email)).getText().toString());
        CompoundButton mobile = screen.requireView().findViewById(R.id.fragment_settings__allow_download_on_mobile_network_switch);
        assertFalse(app.getApplicationSharedData().canDownloadOnMobileNetwork());
        mobile.performClick();
        assertTrue(app.getApplicationSharedData().canDownloadOnMobileNetwork());

        screen.requireView().findViewById(R.id.fragment_settings__logout_button).performClick();
        Intent splash = next(SplashScreenActivity.class);
        assertTrue(splash.getBooleanExtra("is_from_login_user", false));
        assertFalse(app.getLoginController().isLoggedIn());
    }
}
