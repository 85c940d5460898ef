/*
 * Checks what the app's screens let a user see and reach, on the default screen and, where a test
 * sets it, a sw800dp tablet configuration, against a BackendServer started once for the class.
 * guest reaches the main activity through the splash screen, and anna also goes through the
 * password form. seen collects only the texts of views that are shown and have some part inside
 * the visible area. finger sends touch gestures, frames draws frames with looper time passing, and
 * started returns the class of the next screen an activity starts.
 */
package com.sytafen.go.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.data.custom.VideoType;
import com.sytafen.go.player.PlayerActivity;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.ui.custom.SearchSuggestionPopup;
import com.sytafen.go.ui.fragments.FavouritesFragment;
import com.sytafen.go.ui.fragments.SearchMediaListPageTabletFragment;
import com.sytafen.go.ui.views.tvguide.TvGuide;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * What the app's layouts let a user see and reach on the host's 320x470 dp screen (or a tablet's):
 * the no-results label only where a list is empty, the TV guide details' play and upgrade icons.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutsTest {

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

    @Before
    public void downloadServiceUnavailable() {
        // Binding MediaDownloadService is declared unbindable before each test, so the screens
        // here run without a bound download service.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaDownloadService.class));
    }

    /**
     * Waits for the next start request and builds the main activity from it without checking the
     * target, so it only fits where the main screen is known to come next.
     */
    private static SytaFenGoActivity open(Activity from) {
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(SytaFenGoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static SytaFenGoActivity guest() {
        return open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
    }

    private static SytaFenGoActivity anna() {
        guest(); // the start loads the words
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna");
        ((EditText) login.findViewById(R.id.password)).setText("nordlys-42");
        CoreTestSupport.tap(login.findViewById(R.id.email_sign_in_button));
        return open(login);
    }

    /**
     * The shown fragment is found by the activity's current fragment tag. It can be null while a
     * switch is pending, which the instanceof checks in the waits allow for.
     */
    private static Fragment shown(SytaFenGoActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(activity.getCurrentFragmentTag());
    }

    /** The texts a user can see in the view: shown and with a part on the screen. */
    private static List<String> seen(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view, or one with no part inside the visible area, adds nothing, and neither do
        // its children, since the recursion stops here.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(seen(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test(timeout = 90000)
    public void annasFavouritesShowHerFilmsWithoutNoResultsAndAnEmptyOneShowsIt() {
        // Before any favourite is added, the favourites page must show its No results label.
        SytaFenGoActivity activity = anna();
        activity.selectMenuItemByTag("favourites", false);
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof FavouritesFragment && shown(activity).getView() != null
                && seen(shown(activity).getView()).contains("No results")));

        // Media 201 is added as a favourite through the API, and the test waits for the answer.
        // Selecting the menu item again reloads the page, which must then show the film's title
        // and no No results.
        List<Object> added = new ArrayList<>();
        ((SytaFenGoApplication) RuntimeEnvironment.getApplication()).mApiManager.addFavourite(VideoType.MEDIA.getName(), "201").subscribe(added::add);
        assertTrue(CoreTestSupport.waitFor(() -> !added.isEmpty()));
        activity.selectMenuItemByTag("favourites", false);
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof FavouritesFragment && shown(activity).getView() != null
                && seen(shown(activity).getView()).contains("The Long Winter")));
        assertFalse(seen(shown(activity).getView()).contains("No results"));
    }

    @Test(timeout = 90000)
    @Config(qualifiers = "sw800dp")
    public void onATabletMoreResultsShowsTheGridWithoutNoResults() {
        // sw800dp makes resources resolve as on a tablet, and there More results is expected to
        // open the tablet search page fragment.
        SytaFenGoActivity activity = guest();
        // The menu is rebuilt so the search item exists; expanding it opens the suggestions popup,
        // found by its tag. The one-element array lets the lambda keep the fragment it found.
        activity.invalidateOptionsMenu();
        shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).expandActionView();
        Fragment[] popup = new Fragment[1];
        assertTrue(CoreTestSupport.waitFor(() -> (popup[0] = activity.getSupportFragmentManager().findFragmentByTag(SearchSuggestionPopup.TAG)) != null
                && popup[0].getView() != null));
        ((SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView()).setQuery("news", false);
        // more matches than the suggestions list: it offers them all on their page
        assertTrue(CoreTestSupport.waitFor(() -> popup[0].getView().findViewById(R.id.moreResults).isShown()));
        // Tapping More results has to open the full results page, where a title ending in "News "
        // shows and No results does not.
        CoreTestSupport.tap(popup[0].getView().findViewById(R.id.moreResults));
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof SearchMediaListPageTabletFragment && shown(activity).getView() != null
                && seen(shown(activity).getView()).stream().anyMatch(text -> text.endsWith("News "))));
        assertFalse(seen(shown(activity).getView()).contains("No results"));
    }

    /** A finger on the view at x: down at the first y, through the others, up at the last; from the window's root. */
    private static void finger(View view, int x, int... ys) {
        // Event i is DOWN at 0, UP at i == ys.length and MOVE in between, so n values of y give
        // n+1 events, the UP reusing the last y. For ys {150, 10}: DOWN at 150, MOVE at 10, UP at
        // 10. Positions add the view's window location, because the root view dispatches in window
        // coordinates, and times step by 100 ms.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + i * 100, action, at[0] + x, at[1] + ys[Math.min(i, ys.length - 1)], 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        // Idling the looper runs whatever the gesture posted, such as a click or a scroll update.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Frames as the screen draws them: what a view does on its first frame, or a page sliding in. */
    private static void frames(View view) {
        // Each frame draws the whole window and then advances the main looper by 20 ms, so 30
        // frames give 600 ms.
        for (int frame = 0; frame < 30; frame++) {
            view.getRootView().draw(new Canvas());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static String started(Activity activity) {
        // Takes the next start request off the queue and returns only its target class name.
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test(timeout = 90000)
    public void theTvGuideDetailsPlayAFreeChannelAndOfferTheUpgradeOnPremiumCinema() {
        SytaFenGoActivity activity = anna();
        // Child 1 of the bottom bar is taken as the TV guide tab; the wait holds until the guide
        // has EPG data.
        CoreTestSupport.tap(((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(1));
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(R.id.tvguide) != null && !((TvGuide) activity.findViewById(R.id.tvguide)).getEPGData().isEmpty()));
        TvGuide guide = activity.findViewById(R.id.tvguide);
        frames(guide); // the guide's first frame shows the first channel's programme on now
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(R.id.tv_guide_details_media_icons) != null
                && activity.findViewById(R.id.tv_guide_details_media_icons).isShown()));
        // Tapping the details' media icons for the free channel now on starts the player.
        CoreTestSupport.tap(activity.findViewById(R.id.tv_guide_details_media_icons));
        assertEquals(PlayerActivity.class.getName(), started(activity));
        // the more-info toggle, once the details are scrolled to it, folds the programme's description away
        View more = activity.findViewById(R.id.tv_guide_details_more_info);
        // With immediate set to true, the details scroll at once to bring the more-info toggle on
        // screen before it is tapped.
        more.requestRectangleOnScreen(new Rect(0, 0, more.getWidth(), more.getHeight()), true);
        CoreTestSupport.tap(more);
        assertFalse(activity.findViewById(R.id.tv_guide_details_asset_description).isShown());

        // Premium Cinema is the fourth row (rows of 64 dp and 2 dp margins under a 32 dp time bar): a drag
        // brings it up, a tap on its programme opens it; with the back end's upsale offer it shows the upgrade
        float dp = activity.getResources().getDisplayMetrics().density;
        // A drag at x 150 dp from y 150 dp up to 10 dp, with the last point repeated for the UP,
        // scrolls the guide by an amount its own touch handling decides; that amount is read back
        // below through getScrollY.
        finger(guide, (int) (150 * dp), (int) (150 * dp), (int) (100 * dp), (int) (50 * dp), (int) (10 * dp), (int) (10 * dp));
        // Tap target: a 32 dp time bar plus 3 rows of 66 dp (64 dp row and 2 dp margin) puts the
        // fourth row's top at 230 dp, and 32 dp more gives 262 dp, inside that row. Subtracting
        // the guide's scroll, which is in pixels like the scaled value, turns the content position
        // into a view position.
        finger(guide, (int) (150 * dp), (int) ((32 + 3 * 66 + 32) * dp) - guide.getScrollY());
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(R.id.tv_guide_details_upgrade) != null
                && activity.findViewById(R.id.tv_guide_details_upgrade).isShown()));
        // The subtitle starting with Premium Cinema confirms that the tap hit that row, and the
        // back end's upsale offer shows the upgrade button.
        assertTrue(((TextView) activity.findViewById(R.id.tv_guide_details_sub_title)).getText().toString().startsWith("Premium Cinema"));
        // Tapping upgrade starts the upsale screen.
        CoreTestSupport.tap(activity.findViewById(R.id.tv_guide_details_upgrade));
        assertEquals(UpSaleActivity.class.getName(), started(activity));
    }
}
