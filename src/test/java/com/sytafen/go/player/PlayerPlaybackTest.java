package com.sytafen.go.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.ui.activities.GenericPopupActivity;
import com.sytafen.go.ui.activities.LoginActivity;
import com.visualon.OSMPPlayer.VOOSMPType;

import java.io.File;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import backend.BackendServer;

/**
 * Playback through PlayerActivity and its presenter against the back-end stand-in: a free film
 * opens, plays and moves its position; a paid one ends in the player's error popup.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPlaybackTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private MediaDownloadService service;

    /** Binding reaches the real download service, as on a device. */
    @Before
    public void downloadService() {
        service = Robolectric.buildService(MediaDownloadService.class).create().get();
        // a device has an ANDROID_ID (the host gives none before the application starts); downloads are registered under it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        service.mCurrentDevice = new CurrentDevice();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaDownloadService.class), service.onBind(null));
    }

    private static Media media(String mediaId) {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        // The request is observed on the main looper, so it is awaited there, not blocked on.
        Media[] media = new Media[1];
        app.mApiManager.getMediaForId(mediaId).subscribe(found -> media[0] = found);
        assertTrue(CoreTestSupport.waitFor(() -> media[0] != null));
        return media[0];
    }

    private static PlayerActivity play(String mediaId) {
        return play(media(mediaId));
    }

    private static PlayerActivity play(Media media) {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putSerializable("media", media);
        Intent intent = new Intent(app, PlayerActivity.class).putExtras(extras);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private static Intent errorPopup(PlayerActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !GenericPopupActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test(timeout = 60000)
    public void freeFilmOpensPlaysAndReportsItsPosition() throws Exception {
        PlayerActivity activity = play("201");
        PlayerWrapper wrapper = PlayerWrapper.Companion.getInstance(activity);

        assertTrue(CoreTestSupport.waitFor(() -> wrapper.isVideoOpenCompleted()
                && wrapper.getCurrentPlayer().getPlayerStatus() == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING));
        Thread.sleep(300);
        assertTrue(wrapper.getPosition() > 0);
        assertTrue(wrapper.getDuration() > 0);
        assertNull(errorPopup(activity));
    }

    @Test(timeout = 60000)
    public void paidFilmEndsInThePlayersErrorPopup() {
        PlayerActivity activity = play("204");

        final Intent[] popup = new Intent[1];
        assertTrue(CoreTestSupport.waitFor(() -> (popup[0] = errorPopup(activity)) != null));
        assertEquals(GenericPopupActivity.class.getName(), popup[0].getComponent().getClassName());
        assertTrue(popup[0].hasExtra("generic_popup"));
    }

    @Test(timeout = 180000)
    public void twoDownloadsCompleteOneIsDeletedAndTheOtherPlaysOffline() {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna");
        ((EditText) login.findViewById(R.id.password)).setText("nordlys-42");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(CoreTestSupport.waitFor(() -> app.getLoginController().isLoggedIn()));
        // no Wi-Fi here: the user lets downloads use the mobile network; the device has 4 GB free
        app.getApplicationSharedData().setCanDownloadOnMobileNetwork(true);
        ShadowStatFs.registerStats(app.getApplicationSharedData().getDownloadLocation(), 1_000_000, 1_000_000, 1_000_000);

        Media first = media("201");
        Media second = media("202");
        service.addToQueue(first);
        service.addToQueue(second);
        // two films of about 1100 segments in all: a minute and a half at most
        for (int i = 0; i < 4 && !(service.isDownloaded(first) && service.isDownloaded(second)); i++) {
            CoreTestSupport.waitFor(() -> service.isDownloaded(first) && service.isDownloaded(second));
        }
        assertTrue(CoreTestSupport.waitFor(() -> service.isDownloaded(first) && service.isDownloaded(second)));
        File firstFolder = new File(service.mDownloadList.getMediaById("201").getDownloadStatus().getOfflineStream().getUrl()).getParentFile();
        Media kept = service.mDownloadList.getMediaById("202");
        File keptPlaylist = new File(kept.getDownloadStatus().getOfflineStream().getUrl());

        service.queryMediaDelete(service.mDownloadList.getMediaById("201"), true);
        assertTrue(CoreTestSupport.waitFor(() -> !firstFolder.exists()));
        assertTrue(keptPlaylist.isFile());

        PlayerWrapper wrapper = PlayerWrapper.Companion.getInstance(play(kept));
        assertTrue(CoreTestSupport.waitFor(() -> wrapper.isVideoOpenCompleted()
                && wrapper.getCurrentPlayer().getPlayerStatus() == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING));
    }
}
