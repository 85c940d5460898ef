package com.sytafen.go.inhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.InHomeScannerAcitvity;
import com.sytafen.go.ui.activities.LoginActivity;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The in-home check: no UPnP device of the operator answers on this network, so the user counts
 * as not at home unless the location service says otherwise. With the feature on in the device
 * settings, a login starts the check.
 */
@RunWith(RobolectricTestRunner.class)
public class InHomeCheckTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void theCheckRunsAtLogin() {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MediaDownloadService.class));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna");
        ((EditText) login.findViewById(R.id.password)).setText("nordlys-42");
        login.findViewById(R.id.email_sign_in_button).performClick();

        boolean[] started = new boolean[1];
        assertTrue(CoreTestSupport.waitFor(() -> {
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                started[0] |= InHomeService.class.getName().equals(service.getComponent().getClassName());
            }
            return started[0];
        }));
    }

    @Test
    public void withoutAnInHomeDeviceTheUserIsNotAtHome() {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        ApplicationSharedData sharedData = app.getApplicationSharedData();
        sharedData.setInHomeStatus(InHomeStatus.InHome);

        Robolectric.buildService(InHomeService.class).create().startCommand(0, 1);

        assertTrue(CoreTestSupport.waitFor(() -> sharedData.getInHomeStatus() == InHomeStatus.NotInHome));
        assertEquals(InHomeStatus.NotInHome, sharedData.getInHomeStatus());
    }

    @Test
    public void theScannerShowsOneStateAtATime() {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MediaDownloadService.class));
        app.getApplicationSharedData().setInHomeStatus(InHomeStatus.NotInHome);
        Activity scanner = Robolectric.buildActivity(InHomeScannerAcitvity.class).setup().get();
        int[] states = {R.id.dialog_inhome_scanner__bubble_progress_container,
                R.id.dialog_inhome_scanner__decoder_not_found_container, R.id.dialog_inhome_scanner__decoder_found_container};
        StringBuilder shown = new StringBuilder();
        for (int state : states) shown.append(scanner.findViewById(state).isShown() ? 1 : 0);
        assertEquals("100", shown.toString());
    }
}
