package com.sytafen.go.ui.activities;

import static com.sytafen.go.ui.activities.PaidFilmTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.Pvr;
import com.sytafen.go.data.model.PvrList;
import com.sytafen.go.data.model.PvrRecording;
import com.sytafen.go.data.model.request.ScheduleRecordingRequest;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.services.MediaDownloadService;

import java.util.Date;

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

/**
 * The household's recorders: a logged-in user picks the decoder on the PVR screen, schedules the
 * recording of a programme there, sees it in the recordings list and deletes it again.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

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

    @Test(timeout = 60000)
    public void pickTheDecoderThenScheduleAndDeleteARecording() {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MediaDownloadService.class));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna");
        ((EditText) login.findViewById(R.id.password)).setText("nordlys-42");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(CoreTestSupport.waitFor(() -> app.getLoginController().isLoggedIn()));
        ApiManager api = app.mApiManager;

        PvrList pvrs = await(api.getPVRlist());
        Intent select = new Intent(app, SelectPvrActivity.class).putExtra("pvr_list", pvrs).putExtra("pvr_cancellable", true);
        SelectPvrActivity screen = Robolectric.buildActivity(SelectPvrActivity.class, select).setup().get();
        ListView list = screen.findViewById(R.id.activity_pvr_select__listView);
        assertEquals(1, list.getAdapter().getCount());
        CheckedTextView row = (CheckedTextView) list.getAdapter().getView(0, null, list);
        assertEquals("Living room", row.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.activity_pvr_select__no_decoder).getVisibility());
        shadowOf(list).performItemClick(0);
        assertTrue(((CheckedTextView) list.getAdapter().getView(0, null, list)).isChecked());

        Pvr pvr = pvrs.getPVRs().get(0);
        long now = System.currentTimeMillis();
        EPGEvent programme = await(api.getEPGEvents(new Date(now), new Date(now + 3_600_000L), "11", null, 5, 0, null))
                .getEPGChannelsList().get(0).getEvents().get(0);
        await(api.scheduleRecording(pvr, new ScheduleRecordingRequest("11", programme.getEventId(), false)));
        PvrRecording recording = await(api.getRecordings(pvr)).getRecordings().get(0);
        assertEquals(programme.getEventId(), recording.getEventId());
        assertEquals(programme.getName(), recording.getName());

        await(api.unscheduleRecording(pvr, recording.getRecordingId()));
        assertTrue(await(api.getRecordings(pvr)).getRecordings().isEmpty());
    }
}
