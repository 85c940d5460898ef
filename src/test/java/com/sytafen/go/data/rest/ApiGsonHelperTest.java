/*
 * Parses hand-written JSON with the Gson that ApiGsonHelper builds and checks what its adapters do
 * beyond plain field mapping. The checks cover season ordering and titles, dropping of PVR
 * entries, and CMS component data and extra data. gson() builds a new helper on each call from the
 * application's shared data and controllers, borrowing the translation and guest-mode controllers
 * from a throwaway logout action. Version equality is checked together with its hash code.
 */
package com.sytafen.go.data.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.gson.Gson;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.controllers.deeplink.actions.LogoutDeepLinkAction;
import com.sytafen.go.data.model.PvrList;
import com.sytafen.go.data.model.Season;
import com.sytafen.go.data.model.Seasons;
import com.sytafen.go.data.model.Version;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.data.model.cms.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's Gson reads the back end's models: seasons are sorted and titled, offline PVRs are
 * dropped, and a CMS page carries its components with their filter and page-size data.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiGsonHelperTest {

    private final SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();

    private Gson gson() {
        LogoutDeepLinkAction any = new LogoutDeepLinkAction(Uri.parse("https://app.example/logout"));
        // A new helper is built for each call, so no adapter state carries over between parses.
        return new ApiGsonHelper(app.getApplicationSharedData(), app, app.getLoginController(),
                any.getMTranslationController(), any.getMGuestModeController(), app.getAppConfigController()).getGson();
    }

    @Test
    public void seasonsAreSortedAndTitledAndOfflinePvrsDropped() {
        Gson gson = gson();
        // The input lists season 3 before season 1.
        Seasons seasons = gson.fromJson("{\"data\":[{\"id\":20,\"seasonNumber\":3,\"series\":{\"id\":5}},"
                + "{\"id\":10,\"seasonNumber\":1}]}", Seasons.class);
        // Season 1 (id 10) comes out first, so the list is ordered by season rather than kept in
        // input order.
        assertEquals(Integer.valueOf(10), seasons.getMySeasons().get(0).getId());
        // The nested series object keeps its id 5 after the sort moved its season to second place.
        assertEquals(Integer.valueOf(5), seasons.getMySeasons().get(1).getSeries().getId());
        // Only the trailing space and season number are checked; the rest of the title is left
        // open by this test.
        assertTrue(gson.fromJson("{\"id\":20,\"seasonNumber\":3}", Season.class).getTitle().endsWith(" 3"));

        // Entry b has online set to false and is dropped, so one of the two PVRs remains.
        PvrList pvrs = gson.fromJson("{\"pvrs\":[{\"pvrId\":\"a\",\"online\":true},{\"pvrId\":\"b\",\"online\":false}]}", PvrList.class);
        assertEquals(1, pvrs.getPVRs().size());
        assertEquals("a", pvrs.getPVRs().get(0).getPvrId());
    }

    @Test
    public void cmsPageCarriesItsComponents() {
        Page page = gson().fromJson("{\"slug\":\"sport\",\"children\":[{\"type\":\"filter\",\"title\":\"Football\","
                + "\"tags\":[\"display-vertical\"],\"data\":\"/filter/football\",\"extraData\":\"limit-to-open=5\"}]}", Page.class);
        Component component = page.getChildren().get(0);
        assertEquals("filter", component.getType());
        // The filter slug is the last segment of the data path /filter/football.
        assertEquals("football", component.getData().getFilterSlug());
        // With false the page size comes from limit-to-open=5; with true it is 12 whatever the
        // extra data says.
        assertEquals(Integer.valueOf(5), component.getExtraData().getSizeOfPage(false));
        assertEquals(Integer.valueOf(12), component.getExtraData().getSizeOfPage(true));
        // A component built in the app for the fullscreen list has no extra data but a page size.
        assertEquals(Integer.valueOf(12), new Component().getExtraData().getSizeOfPage(true));
    }

    @Test
    public void versionsEqualByCompareToHashAlike() {
        // A missing third part must behave as 0, and equal versions must hash alike, or they would
        // split in hash-based collections.
        assertEquals(new Version(1, 2), new Version(1, 2, 0));
        assertEquals(new Version(1, 2).hashCode(), new Version(1, 2, 0).hashCode());
    }
}
