package com.sytafen.go.inhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.InHomeScannerAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The in-home check: no UPnP device of the operator answers on this network, so the user counts
 * as not at home unless the location service says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class InHomeCheckTest {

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
