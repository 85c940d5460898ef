/*
 * Resolves sample links through getActionForUrl and checks which action type each yields and what
 * an asset action parses from the path and query. The helper actionFor builds a logout action only
 * to borrow its translation controller for each lookup. A link that no pattern matches gives null.
 * An asset link with an unexpected content segment also gives null, but it starts the generic
 * popup activity, which Robolectric's shadow records.
 */
package com.sytafen.go.controllers.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction.AssetDLActions;
import com.sytafen.go.controllers.deeplink.actions.LogoutDeepLinkAction;
import com.sytafen.go.controllers.deeplink.actions.NumberMenuDeepLinkAction;
import com.sytafen.go.ui.activities.GenericPopupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Deep links: a link is matched to its action class, built with its one Uri constructor;
 * a corrupted asset link shows the error popup instead of crashing.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkControllerTest {

    private final SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
    private final DeepLinkController controller = new DeepLinkController(app.getAppConfigController());

    private BaseDeepLinkAction actionFor(String link) {
        LogoutDeepLinkAction any = new LogoutDeepLinkAction(Uri.parse("https://app.example/logout"));
        return controller.getActionForUrl(Uri.parse(link), app, any.getMTranslationController());
    }

    @Test
    public void linksArePickedByPatternAndAssetLinksAreParsed() {
        AssetDeepLinkAction buy = (AssetDeepLinkAction) actionFor("https://app.example/asset/media/42?action=buy");
        assertEquals("42", buy.getAssetId());
        assertEquals(AssetDLActions.BUY, buy.getAction());
        // The media form is not live; compare the live form below, where getLive turns true.
        assertFalse(buy.getLive());

        // In the live form the last path segment splits at the underscore, so 7_99 gives asset id
        // 7 and event id 99.
        AssetDeepLinkAction epg = (AssetDeepLinkAction) actionFor("https://app.example/asset/live/7_99?action=play_epg");
        assertEquals("7", epg.getAssetId());
        assertEquals("99", epg.getEventId());
        assertTrue(epg.getLive());

        // The player scheme carries the id and resume time as query parameters and maps to the
        // PLAY action with no action parameter.
        AssetDeepLinkAction player = (AssetDeepLinkAction) actionFor("sytafen://player?id=5&resumeTime=30");
        assertEquals("5", player.getAssetId());
        assertEquals(AssetDLActions.PLAY, player.getAction());
        // resumeTime is given in seconds and held in milliseconds: 30 becomes 30000.
        assertEquals(Long.valueOf(30000), player.getResumeTimeMs());

        assertTrue(actionFor("https://app.example/menu/2") instanceof NumberMenuDeepLinkAction);
        assertTrue(actionFor("https://app.example/logout") instanceof LogoutDeepLinkAction);
        assertNull(actionFor("https://app.example/unknown"));
    }

    @Test
    public void corruptedAssetLinkGivesNoActionAndShowsTheErrorPopup() {
        // The content segment video is neither media nor live, so no asset action is built; the
        // popup is read from the application's started-activity queue.
        assertNull(actionFor("https://app.example/asset/video/1"));
        assertEquals(GenericPopupActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
