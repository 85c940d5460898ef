/*
 * Parses CMS JSON with the app's own Gson from ApiGsonHelper, then passes the parsed Action and
 * Page objects to a CMSContextFactory bound to a Robolectric activity. The test checks how the
 * action's data string picks the action class, and that a child tagged "dth" gets no view.
 */
package com.sytafen.go.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.Gson;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.cms.actions.LoadPlaceholderAction;
import com.sytafen.go.cms.actions.MockAction;
import com.sytafen.go.cms.actions.OpenFilterListAction;
import com.sytafen.go.controllers.deeplink.actions.LogoutDeepLinkAction;
import com.sytafen.go.data.model.cms.Action;
import com.sytafen.go.data.model.cms.Page;
import com.sytafen.go.data.rest.ApiGsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * CMS sport pages: a menu item's action becomes the CMS action that fills a placeholder
 * or opens the filter list, and components tagged for DTH are not shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CMSContextFactoryTest {

    private final SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();

    @Test
    public void actionsArePickedByTheirDataAndDthComponentsAreHidden() {
        // The deep link action is used only to get the translation and guest-mode controllers that
        // ApiGsonHelper needs. Its URI is not read here.
        LogoutDeepLinkAction any = new LogoutDeepLinkAction(Uri.parse("https://app.example/logout"));
        Gson gson = new ApiGsonHelper(app.getApplicationSharedData(), app, app.getLoginController(),
                any.getMTranslationController(), any.getMGuestModeController(), app.getAppConfigController()).getGson();
        // setup() drives the activity through create, start and resume before the factory gets it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CMSContextFactory factory = new CMSContextFactory(activity, app.getApplicationSharedData());

        // Worked example: the data "slug=/pages/football;target=main" holds pairs split by ';'.
        // The slug "/pages/football" gives the target page "football" without the /pages/ prefix,
        // and target gives the placeholder "main".
        Action placeholder = gson.fromJson("{\"type\":\"onClick\",\"data\":\"slug=/pages/football;target=main\"}", Action.class);
        LoadPlaceholderAction load = (LoadPlaceholderAction) factory.createActionFromComponent(placeholder);
        assertEquals("football", load.getTargetPageSlug());
        assertEquals("main", load.getTargetPlaceholder());
        // A slug under /filter/ with no target gives an OpenFilterListAction, not a placeholder
        // load.
        Action filter = gson.fromJson("{\"type\":\"onClick\",\"data\":\"slug=/filter/live-now\"}", Action.class);
        assertTrue(factory.createActionFromComponent(filter) instanceof OpenFilterListAction);
        // A null action does not throw. It gives a MockAction.
        assertTrue(factory.createActionFromComponent(null) instanceof MockAction);

        Page page = gson.fromJson("{\"slug\":\"sport\",\"children\":[{\"type\":\"filter\",\"tags\":[\"dth\"],\"data\":\"/filter/x\"}]}", Page.class);
        // The child's data points to a filter, yet the "dth" tag alone makes the factory return no
        // view.
        assertNull(factory.createViewFromComponent(page.getChildren().get(0)));
    }
}
