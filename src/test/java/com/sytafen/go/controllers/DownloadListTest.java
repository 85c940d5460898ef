/*
 * Builds two DownloadList instances over the same ApplicationSharedData. It changes a media
 * through the first and reads it through the second, so the deletion mark and the error can only
 * get across through what the list saves.
 */
package com.sytafen.go.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.deeplink.actions.LogoutDeepLinkAction;
import com.sytafen.go.data.custom.DownloadStatusEnums;
import com.sytafen.go.data.model.ContentType;
import com.sytafen.go.data.model.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The download list keeps its own copies: a deletion mark and an error are set on the stored copy
 * and saved, so a list read again later still sees them.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {

    private final SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();

    /**
     * Each call makes a new list with its own BusProvider. Only the application shared data and
     * the controllers are shared.
     */
    private DownloadList newList() {
        LogoutDeepLinkAction any = new LogoutDeepLinkAction(Uri.parse("https://app.example/logout"));
        return new DownloadList(app.getApplicationSharedData(), new BusProvider(),
                any.getMServerTimeController(), app.getAppConfigController());
    }

    @Test
    public void deletionMarkAndErrorAreSavedOnTheStoredCopy() {
        Media film = new Media();
        // The id "42" is the key that the second list uses to look up the saved media.
        film.setId("42");
        film.setContentType(ContentType.video);
        DownloadList list = newList();
        list.add(film);
        // No media has the space error before setError is called.
        assertNull(list.getMediaWithNoEnoughSpaceError());

        list.markToAnnihilate(film);
        // The error is set after the deletion mark. The check below shows the mark is still there
        // after the error.
        list.setError(film, DownloadStatusEnums.NO_ENOUGHT_SPACE, null);

        // The film object is not passed to this list, so what it reports comes only from the saved
        // copy.
        DownloadList reread = newList();
        assertTrue(reread.getMediaById("42").getDownloadStatus().isDeleteInProgressOrToDelete());
        // The returned media is matched by id, not by identity, because it is the stored copy.
        assertEquals("42", reread.getMediaWithNoEnoughSpaceError().getId());
    }
}
