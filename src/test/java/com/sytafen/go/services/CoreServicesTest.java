/*
 * Runs three Robolectric checks on app services. Creating the programme download service must post
 * a foreground notification, and a push message carrying an mp_message entry must produce a
 * notification with the logo as its small icon. A connectivity broadcast must reach a
 * ConnectivityUtils listener exactly once, and must reach it no longer after the listener is
 * removed.
 */
package com.sytafen.go.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.firebase.messaging.RemoteMessage;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.utils.ConnectivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The programme-polling service runs in the foreground, a push message is shown with the app's
 * icon, and network changes reach the connectivity listeners (downloads, in-home, programmes).
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServicesTest {

    private final SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();

    @Test
    public void programmesServiceStartsInTheForeground() {
        // create() runs only onCreate, so the foreground notification must be posted there and not
        // on a start command.
        ServiceController<ProgramsDownloadService> service = Robolectric.buildService(ProgramsDownloadService.class).create();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // stopped, so that it leaves the process-wide bus to later tests' services
        service.destroy();
    }

    @Test
    public void aPushMessageBecomesANotificationWithTheAppsIcon() {
        Robolectric.buildService(SytaFenMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app").addData("mp_message", "New films this week").build());
        // Reads the first notification the shadow manager holds, so this relies on no earlier
        // notification having been posted in this test's application.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(R.drawable.logo, shown.getSmallIcon().getResId());
    }

    @Test
    public void networkChangesAreToldToListeners() {
        ConnectivityUtils connectivityUtils = new ConnectivityUtils(
                (ConnectivityManager) app.getSystemService(ConnectivityManager.class), app);
        List<String> told = new ArrayList<>();
        ConnectivityUtils.ConnectionStateChangeListener listener = () -> told.add("changed");
        connectivityUtils.addListener(listener);

        // Robolectric delivers the broadcast through the main looper, so the looper is idled
        // before the listener is removed. The second broadcast, sent after removal, must add
        // nothing, and a count of exactly 1 also shows that one broadcast gives one callback.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        connectivityUtils.removeListener(listener);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(1, told.size());
    }
}
