/*
 * Robolectric scenario tests for the main activity's screens. Each starts from the splash screen
 * or a login, then taps, swipes and uses menu actions, and asserts on the fragments, lists and
 * started intents that follow. A class-wide BackendServer answers every request, and a system
 * property set before it starts and cleared after it stops points at a JSON resource. Every main
 * activity built through open is recorded and destroyed after each test. Helpers search view trees
 * depth first, poll with CoreTestSupport.waitFor, and fake finger input: swipe dispatches
 * MotionEvents to the root view, and frames draws the window and advances the main looper so
 * scrolling settles. Some tests call the server over HTTP before the UI checks.
 */
package com.sytafen.go.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.data.custom.VideoType;
import com.sytafen.go.data.model.EPGChannelEventDetials;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.services.ProgramsDownloadService;
import com.sytafen.go.ui.adapters.MediaListPageRecyclerViewAdapter;
import com.sytafen.go.ui.fragments.EPGFragment;
import com.sytafen.go.ui.fragments.RedevEPGDetailsViewFragment;
import com.sytafen.go.ui.fragments.FavouritesFragment;
import com.sytafen.go.ui.custom.SearchSuggestionPopup;
import com.sytafen.go.ui.fragments.MyMiniControllerFragment;
import com.sytafen.go.ui.fragments.CMSRootFragment;
import com.sytafen.go.ui.fragments.ChannelListFragment;
import com.sytafen.go.ui.fragments.ContentProvidersFragment;
import com.sytafen.go.ui.fragments.ContentProvidersHomeFragment;
import com.sytafen.go.ui.fragments.EPGSearchTabsFragment;
import com.sytafen.go.ui.fragments.HomeFragment;
import com.sytafen.go.ui.fragments.SearchMediaListPageFragment;
import com.sytafen.go.ui.fragments.SettingsFragment;
import com.sytafen.go.ui.fragments.SportDetailsFragment;
import com.sytafen.go.ui.fragments.SearchMediaListPageTabletFragment;
import com.sytafen.go.ui.fragments.TvGuideFragment;
import com.sytafen.go.ui.fragments.est.EstDetailFragment;
import com.sytafen.go.ui.fragments.est.EstSeriesDetailFragment;
import com.sytafen.go.ui.views.buttons.DownloadVodButton;
import com.sytafen.go.ui.views.InfiniteViewPager;
import com.sytafen.go.ui.views.tvguide.TvGuide;
import com.sytafen.go.utils.GoogleCastAvailability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen's jobs against the back-end stand-in: the guest's tabs (TV guide of the current
 * window, films, a series with its seasons and episodes) and a film added to the favourites after
 * login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    @Rule
    public final TestRule bus = CoreTestSupport.emptiesTheBus();

    /**
     * Set once in startBackend and shared by every test; onNow, annasToken and
     * bookmarkSummerAtTheLake build their URLs from it.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        // the operator's remote configuration turns on the film pages' extras from Vuu
        System.setProperty("swrve.resources", "stubs/swrve-vuu.json");
        // The property is set on the line before this call, so it is already in place when the
        // server and the app start.
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        // Cleared after the server stops, so the property does not carry over into other test
        // classes run in the same JVM.
        System.clearProperty("swrve.resources");
    }

    @Before
    public void downloadServiceUnavailable() {
        // Runs before each test and before any activity is built, so bindService fails for the
        // download service throughout every test.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaDownloadService.class));
    }

    /** The main screens a test opened: destroyed after it, so that no late answer lays out a page of an earlier test. */
    private static final List<ActivityController<SytaFenGoActivity>> mainScreens = new ArrayList<>();

    @After
    public void destroyMainScreens() {
        // Destroys every controller that open recorded, then empties the list, so each test starts
        // with none. The list is static because open and logIn are static helpers.
        mainScreens.forEach(ActivityController::destroy);
        mainScreens.clear();
    }

    /**
     * Waits for the given activity to start something, takes that intent, builds and sets up the
     * main activity with it, and records the controller for teardown. It fails if nothing is
     * started within waitFor's limit.
     */
    private static SytaFenGoActivity open(android.app.Activity from) {
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent main = shadowOf(from).getNextStartedActivity();
        mainScreens.add(Robolectric.buildActivity(SytaFenGoActivity.class, main).setup());
        return mainScreens.get(mainScreens.size() - 1).get();
    }

    private static Fragment shown(SytaFenGoActivity activity) {
        // The fragment whose tag is the activity's current fragment tag, or null when none
        // matches; callers use isInstance or instanceof, both of which are false on null.
        return activity.getSupportFragmentManager().findFragmentByTag(activity.getCurrentFragmentTag());
    }

    private static void tab(SytaFenGoActivity activity, int index) {
        // Taps the bottom bar's child at that index, the same way a finger reaches a tab.
        CoreTestSupport.tap(((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(index));
    }

    /** Waits for a list of the shown fragment whose rows hold the text, and returns that list. */
    @SuppressWarnings("unchecked")
    private static <T extends ViewGroup> T listWith(SytaFenGoActivity activity, Class<?> fragment, String text) {
        // A one-element array lets the lambda pass back what it found, since a captured local must
        // be effectively final.
        ViewGroup[] found = new ViewGroup[1];
        // Waits until the shown fragment is of the class, has a view, and holds a list with the
        // text. The text is the failure message.
        assertTrue(text, CoreTestSupport.waitFor(() -> fragment.isInstance(shown(activity)) && shown(activity).getView() != null
                && (found[0] = find(shown(activity).getView(), text)) != null));
        // The cast is unchecked. Callers pick RecyclerView or AbsListView, and a wrong choice
        // surfaces as a ClassCastException at the caller.
        return (T) found[0];
    }

    private static ViewGroup find(View view, String text) {
        // The view itself is checked before its children, so when lists nest, the outermost one
        // whose descendants show the text is returned.
        if ((view instanceof RecyclerView || view instanceof AbsListView) && texts(view).contains(text)) return (ViewGroup) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewGroup list = find(((ViewGroup) view).getChildAt(i), text);
                if (list != null) return list;
            }
        }
        return null;
    }

    /** Waits for a list of the shown fragment with at least that many rows, and returns it. */
    private static RecyclerView listOf(SytaFenGoActivity activity, Class<?> fragment, int rows) {
        RecyclerView[] found = new RecyclerView[1];
        // Waits on adapter item count, not on laid-out children, and uses the class name as the
        // failure message.
        assertTrue(fragment.getSimpleName(), CoreTestSupport.waitFor(() -> fragment.isInstance(shown(activity)) && shown(activity).getView() != null
                && (found[0] = withRows(shown(activity).getView(), rows)) != null));
        return found[0];
    }

    private static RecyclerView withRows(View view, int rows) {
        // Needs at least that many adapter items and at least one laid-out row. With rows 4, an
        // adapter of 4 items that has not laid out a child yet does not count.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() >= rows
                && ((RecyclerView) view).getChildCount() > 0) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = withRows(((ViewGroup) view).getChildAt(i), rows);
                if (list != null) return list;
            }
        }
        return null;
    }

    /** Taps the child of the group on the screen that shows the text. */
    private static void tap(ViewGroup group, String text) {
        // Only direct children are checked, and only one with a non-empty visible rectangle can be
        // tapped, so a row scrolled off screen fails. Only the first match is tapped.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text) && group.getChildAt(i).getGlobalVisibleRect(new android.graphics.Rect())) {
                CoreTestSupport.tap(group.getChildAt(i));
                return;
            }
        }
        // The failure message lists every text in the group, which shows what was on screen
        // instead.
        throw new AssertionError(text + " not in " + texts(group));
    }

    /** Swipes the list up, as a finger does, until a row shows the text (half of it at least), and taps that row. */
    private static void swipeToAndTap(ViewGroup list, String text) {
        // Each swipe drags from 80% down the list to 20% (0.8 plus -0.6), at most ten times. After
        // that the tap itself fails if the row is still not on screen.
        for (int i = 0; i < 10 && !onScreen(list, text); i++) swipe(list, 0.5f, 0.8f, 0, -0.6f);
        tap(list, text);
    }

    /**
     * A row counts when at least half its height is visible: a 100 px row with 50 px showing
     * passes, one with 49 px does not.
     */
    private static boolean onScreen(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.graphics.Rect seen = new android.graphics.Rect();
            if (texts(list.getChildAt(i)).contains(text) && list.getChildAt(i).getGlobalVisibleRect(seen)
                    && 2 * seen.height() >= list.getChildAt(i).getHeight()) return true;
        }
        return false;
    }

    /**
     * Collects texts in pre-order, each TextView's own text before those of its children. EditText
     * and Button are TextViews and count too.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test(timeout = 60000)
    public void guestSeesTheGuideOfNowFilmsAndASeriesWithItsSeasonsAndEpisodes() {
        // The main screen is reached from the splash without logging in, so this runs as a guest.
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());

        tab(activity, 1);
        // Now is taken before the guide loads, so each channel must have an event that was running
        // when the wait began.
        long now = System.currentTimeMillis();
        // Waits for tab 1 to show the TvGuideFragment with some guide data in its TvGuide view.
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof TvGuideFragment && shown(activity).getView() != null
                && !((TvGuide) shown(activity).getView().findViewById(R.id.tvguide)).getEPGData().isEmpty()));
        for (EPGChannelEventDetials channel : ((TvGuide) shown(activity).getView().findViewById(R.id.tvguide)).getEPGData()) {
            boolean onNow = false;
            for (EPGEvent event : channel.getEvents()) {
                // Each event is a half-open interval: an event ending exactly at now does not
                // count, one starting exactly at now does. The |= keeps any earlier match.
                onNow |= event.getEventStartDate().getTime() <= now && now < event.getEventEndDate().getTime();
            }
            assertTrue(channel.getName(), onNow);
        }

        tab(activity, 2);
        RecyclerView films = listWith(activity, Fragment.class, "The Long Winter");
        // The list must hold exactly five films before sorting.
        assertEquals(5, films.getAdapter().getItemCount());
        // a finger reaches the sort page's Z to A on a phone: it sorts the films, and the page closes
        CoreTestSupport.tap(toolbarPopup(activity, R.id.action_sort, "SortFragment").findViewById(R.id.dialog_sort_checkbox__za));
        // Both the popup's removal and the new order are required. The titles come from the
        // adapter's media list, so rows off screen count too.
        assertTrue(CoreTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SortFragment") == null
                && titles(films).equals(Arrays.asList("The Long Winter", "Summer at the Lake", "Northern Light", "Moose Island", "Deep Water"))));

        tab(activity, 3);
        // Tab 3 lists the series; there must be exactly two.
        RecyclerView series = listWith(activity, Fragment.class, "Harbour Lights");
        assertEquals(2, series.getAdapter().getItemCount());
        tap(series, "Harbour Lights");
        // The series page is ready once a list in EstSeriesDetailFragment shows a season label.
        RecyclerView details = listWith(activity, EstSeriesDetailFragment.class, "Season 2");
        // an episode row shows its title, which a finger opens
        assertTrue(CoreTestSupport.waitFor(() -> shownText(details, "1. Arrival") != null));
        CoreTestSupport.tap(shownText(details, "1. Arrival"));
        ((EstSeriesDetailFragment) shown(activity)).selectSeason(1);
        // selectSeason is called on the fragment directly, not through a tap, and the wait
        // searches the whole page for the episode text.
        assertTrue(CoreTestSupport.waitFor(() -> texts(shown(activity).getView()).contains("1. Return")));
    }

    /** The shown text view (of some width) in the view's tree that reads the text, or null. */
    private static TextView shownText(View view, String text) {
        // contentEquals compares the characters of the CharSequence, so styled text still matches.
        // The view must be shown and have a width above zero.
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0 && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test(timeout = 60000)
    public void seriesIceRoadsUpgradeIconOpensTheUpsaleOffer() {
        // An empty intent starts the login with no extras.
        SytaFenGoActivity activity = logIn(new Intent());
        tab(activity, 3);
        tap(listWith(activity, Fragment.class, "Ice Road"), "Ice Road");
        // Waits until the series page is shown and its media icon is visible, so the tap reaches a
        // laid-out view.
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof EstSeriesDetailFragment && shown(activity).getView() != null
                && shown(activity).getView().findViewById(R.id.fragment_est_series_media_icons).isShown()));
        CoreTestSupport.tap(shown(activity).getView().findViewById(R.id.fragment_est_series_media_icons));
        // The icon's tap must start the upsale activity.
        assertEquals(UpSaleActivity.class.getName(), started(activity));
    }

    /** Logs anna in on the login screen started with the given intent; returns the main screen. */
    private static SytaFenGoActivity logIn(Intent intent) {
        // The given intent is passed to the login activity, so extras a guest's action left in it
        // reach the login. aGuestsHeartIsCarriedOutAfterTheLogin depends on this.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna");
        ((EditText) login.findViewById(R.id.password)).setText("nordlys-42");
        CoreTestSupport.tap(login.findViewById(R.id.email_sign_in_button));
        // open waits for the intent the login starts after sign-in, builds the main screen from it
        // and records it for teardown.
        return open(login);
    }

    /**
     * Switches to the Films tab, brings the film's row on screen and taps it, waits for its detail
     * page, and returns the favourite heart from the options menu.
     */
    private static View openFilmAndItsHeart(SytaFenGoActivity activity, String title) {
        tab(activity, 2);
        swipeToAndTap(listWith(activity, Fragment.class, "The Long Winter"), title);
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof EstDetailFragment));
        return heart(activity);
    }

    private static View heart(SytaFenGoActivity activity) {
        // Rebuilds the options menu, so the heart item belongs to the page now shown.
        activity.invalidateOptionsMenu();
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(activity).getOptionsMenu() != null));
        // The heart's action view is returned, and tapping it is how callers toggle the favourite.
        View heart = shadowOf(activity).getOptionsMenu().findItem(R.id.action_favourite).getActionView();
        // Waits until the icon inside the heart is visible, so a tap on the returned view reaches
        // a drawn icon.
        assertTrue(CoreTestSupport.waitFor(() -> heart.findViewById(R.id.is_favourite_icon).getVisibility() == View.VISIBLE));
        return heart;
    }

    @Test(timeout = 60000)
    public void aFilmAddedToFavouritesAfterLoginIsInTheFavouritesList() {
        // the start loads the words, as for a user who goes on to the login screen
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // getNext consumes the splash's started intent; the splash is only needed for the load it
        // runs at start.
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(splash).getNextStartedActivity() != null));
        SytaFenGoActivity activity = logIn(new Intent());

        View heart = openFilmAndItsHeart(activity, "The Long Winter");
        // anna holds the film's product: the page offers its download, not the unlock
        ViewGroup buttons = shown(activity).getView().findViewById(R.id.fragment_est_detail_button_container);
        // Waits for the button container to fill and checks that its first child is a download
        // button.
        assertTrue(CoreTestSupport.waitFor(() -> buttons.getChildCount() > 0 && buttons.getChildAt(0) instanceof DownloadVodButton));
        // its word beside the icon, which a finger reaches once it has scrolled the page up (the class keeps the download
        // service away, so the tap starts no download here)
        TextView download = buttons.getChildAt(0).findViewById(R.id.est_detail_download_button___text);
        assertTrue(CoreTestSupport.waitFor(() -> "Download".equals(download.getText().toString())));
        // Up to five swipes until the word has a non-empty visible rectangle; the tap on the next
        // line does not check that it got there.
        for (int i = 0; i < 5 && !download.getGlobalVisibleRect(new android.graphics.Rect()); i++) swipe(shown(activity).requireView(), 0.5f, 0.8f, 0, -0.6f);
        CoreTestSupport.tap(download);
        CoreTestSupport.tap(heart);
        // After the heart's tap the icon must still be visible.
        assertTrue(CoreTestSupport.waitFor(() -> heart.findViewById(R.id.is_favourite_icon).getVisibility() == View.VISIBLE));

        // Opens the favourites screen through the menu tag rather than a tap; what the false
        // argument controls is not exercised here.
        activity.selectMenuItemByTag("favourites", false);
        // The return value is not used: listWith's own assertion is the check that the favourite
        // is listed.
        listWith(activity, FavouritesFragment.class, "The Long Winter");
    }

    @Test(timeout = 60000)
    public void aGuestsHeartIsCarriedOutAfterTheLogin() {
        // A guest session: the main screen opens from the splash with no login.
        SytaFenGoActivity guest = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        View guestsHeart = openFilmAndItsHeart(guest, "Summer at the Lake");
        // the details line joins its parts with the bullet the resources hold
        assertTrue(texts(shown(guest).getView()).contains("1 h 28 min • 2021 • Age rating not given"));
        // a guest's Play opens the login page
        View play = shown(guest).getView().findViewById(R.id.fragment_est_detal_media_icons);
        // Waits until Play is visible before its position is measured below.
        assertTrue(CoreTestSupport.waitFor(play::isShown));
        // the user scrolls the page down to it
        View scroll = shown(guest).getView().findViewById(R.id.fragment_est_detail_scroll_view);
        int[] at = new int[2];
        int[] from = new int[2];
        // Both positions are in window coordinates, so the difference is Play's top relative to
        // the scroll view's top. With the scroll view at 0, Play at y 1500 and the scroll view at
        // y 200 give scrollTo(0, 1300).
        play.getLocationInWindow(at);
        scroll.getLocationInWindow(from);
        scroll.scrollTo(0, at[1] - from[1]);
        CoreTestSupport.tap(play);
        // A guest's Play must start the locked-media activity; started also consumes that intent.
        assertEquals(LockedMediaActivity.class.getName(), started(guest));
        // The heart is tapped as a guest, and the wait below expects it to start another activity.
        CoreTestSupport.tap(guestsHeart);
        // Peek leaves the intent queued; its extras are copied into the login intent on the next
        // line.
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(guest).peekNextStartedActivity() != null));

        // Only the extras are copied, into a new intent, so the login screen gets the guest's
        // pending request without its component. After login the main screen must open on a film
        // page.
        SytaFenGoActivity activity = logIn(new Intent().putExtras(shadowOf(guest).getNextStartedActivity().getExtras()));
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof EstDetailFragment));
        // heart waits for the rebuilt favourite icon on the detail page opened after login.
        heart(activity);
        activity.selectMenuItemByTag("favourites", false);
        // The film tapped as a guest must appear in the favourites after login, which shows that
        // the request was carried out.
        listWith(activity, FavouritesFragment.class, "Summer at the Lake");
    }

    @Test(timeout = 90000)
    public void withTheOperatorsVuuSwitchAFilmsPageOffersItsMusicAndFilmingLocations() {
        // the start loads the words
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(splash).getNextStartedActivity() != null));
        SytaFenGoActivity activity = logIn(new Intent());
        // openExtras taps the page's extras button and returns the page with its lists open.
        View page = openExtras(activity, "Summer at the Lake");
        // The music header must be hidden for this film while the location header is visible.
        assertFalse(page.findViewById(R.id.extraMetadataMusicHeader).isShown());
        assertTrue(page.findViewById(R.id.extraMetadataLocationHeader).isShown());
        assertTrue(texts(page.findViewById(R.id.extraMetadataLocationRecyclerView)).contains("The summer house"));

        // Vuu knows no Deep Water: its page offers no extras (given the time Summer at the Lake's took to show)
        View deepWater = openFilm(activity, "Deep Water");
        // The rental label shows that the page has loaded before the check for extras begins.
        assertTrue(CoreTestSupport.waitFor(() -> texts(deepWater).contains("Rent for 48 hours")));
        // Two seconds from now, the window in which the extras button must stay hidden.
        long quiet = System.currentTimeMillis() + 2000;
        // The result of waitFor is not asserted; this only lets up to two seconds pass unless the
        // container appears first, and the next line decides.
        CoreTestSupport.waitFor(() -> System.currentTimeMillis() > quiet || deepWater.findViewById(R.id.extraMetadataButtonContainer).isShown());
        assertFalse(deepWater.findViewById(R.id.extraMetadataButtonContainer).isShown());

        page = openExtras(activity, "The Long Winter");
        assertTrue(texts(page.findViewById(R.id.extraMetadataLocationRecyclerView)).contains("The snowed-in farm"));
        // the device has Spotify: a song's Spotify button opens the track there
        android.content.pm.PackageInfo spotify = new android.content.pm.PackageInfo();
        // The package name is registered with the shadow package manager, so the app finds it
        // installed.
        spotify.packageName = "com.spotify.music";
        shadowOf(activity.getPackageManager()).installPackage(spotify);
        tap((RecyclerView) page.findViewById(R.id.extraMetadataMusicRecyclerView), "Snow over Hardanger");
        // Waits for the song's details view to exist after the row's tap.
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(R.id.detailsTitle) != null));
        assertEquals(Arrays.asList("Snow over Hardanger", "Kari Vik"), Arrays.asList(((TextView) activity.findViewById(R.id.detailsTitle)).getText().toString(),
                ((TextView) activity.findViewById(R.id.detailsSubTitle)).getText().toString()));
        CoreTestSupport.tap(activity.findViewById(R.id.detailsSpotifyButton));
        // The button must start an intent whose data is the track's URI; the intent is taken from
        // the queue.
        assertEquals("spotify:track:5sytaFenSnowHardanger1", shadowOf(activity).getNextStartedActivity().getDataString());
        // The right arrow moves to the next song, whose details have no visible button for that
        // app.
        CoreTestSupport.tap(activity.findViewById(R.id.detailsRightArrow));
        assertEquals("Northern Waltz", ((TextView) activity.findViewById(R.id.detailsTitle)).getText().toString());
        assertFalse(activity.findViewById(R.id.detailsSpotifyButton).isShown());
    }

    /** Opens the film's page from the Films tab; returns the page. */
    private static View openFilm(SytaFenGoActivity activity, String title) {
        // Switching to tab 0 first makes the tap on tab 2 a change of tab, even when an earlier
        // film page was opened from Films.
        tab(activity, 0);
        tab(activity, 2);
        // The list is found by a title the Films tab shows, and then the requested title is swiped
        // to and tapped.
        swipeToAndTap(listWith(activity, Fragment.class, "The Long Winter"), title);
        // Waits for the detail fragment and its view, so requireView does not throw.
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof EstDetailFragment && shown(activity).getView() != null));
        return shown(activity).requireView();
    }

    /** Opens the film's page, scrolls to its extras button and taps it; returns the page. */
    private static View openExtras(SytaFenGoActivity activity, String title) {
        View page = openFilm(activity, title);
        // The extras button is looked up on the page, and the wait below needs it visible before
        // it is swiped to.
        View button = page.findViewById(R.id.extraMetadataButtonContainer);
        assertTrue(CoreTestSupport.waitFor(button::isShown));
        // The button's tree must hold exactly this one text.
        assertEquals(Arrays.asList("Music and filming locations"), texts(button));
        // Up to ten swipes until the button has a visible rectangle on screen.
        for (int i = 0; i < 10 && !button.getGlobalVisibleRect(new android.graphics.Rect()); i++) swipe(page, 0.5f, 0.8f, 0, -0.6f);
        CoreTestSupport.tap(button);
        // Checked at once after the tap, without waiting: the lists container must already be
        // shown.
        assertTrue(page.findViewById(R.id.extraMetadataListsContainer).isShown());
        return page;
    }

    @Test(timeout = 60000)
    public void aQueryTypedIntoTheToolbarSearchShowsTheMatchingFilms() {
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        tab(activity, 2);
        listWith(activity, Fragment.class, "The Long Winter");

        // The menu is rebuilt for the Films page before the search item is looked up.
        activity.invalidateOptionsMenu();
        // Expanding the action view is what switches the shown fragment to the search page, as the
        // wait below expects.
        shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).expandActionView();
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof SearchMediaListPageFragment));
        ((SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView()).setQuery("wi", false);
        // Waits for a result list on the search page that shows the film matching the query.
        listWith(activity, SearchMediaListPageFragment.class, "The Long Winter");
    }

    /**
     * The qualifiers select smallest width 800dp and a 1280 by 800 dp screen, so resources
     * qualified for that width are used.
     */
    @Test(timeout = 60000)
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    public void onATabletAFilmFromAListOpensInItsWindow() {
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        tab(activity, 2);
        // The grid is located by one title, and a different one is then swiped to and tapped.
        swipeToAndTap(listWith(activity, Fragment.class, "Northern Light"), "Deep Water");
        // The next started intent is taken at once, without waiting, and becomes the window
        // activity.
        ActivityController<WindowActivity> controller = Robolectric.buildActivity(WindowActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        WindowActivity window = controller.get();
        Fragment[] page = new Fragment[1];
        // The detail fragment is found among all of the window's fragments, not by tag, and its
        // view must exist.
        assertTrue(CoreTestSupport.waitFor(() -> (page[0] = window.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EstDetailFragment).findFirst().orElse(null)) != null && page[0].getView() != null));
        // the film's picture leaves its title on the window's first screen
        TextView title = page[0].requireView().findViewById(R.id.fragment_est_deatil_title);
        // The title must read the film and have a visible rectangle in the window.
        assertTrue(CoreTestSupport.waitFor(() -> "Deep Water".contentEquals(title.getText()) && title.getGlobalVisibleRect(new android.graphics.Rect())));
        // the window's heart takes a finger's tap: it asks the guest to log in
        window.invalidateOptionsMenu();
        // The wait needs both a built options menu and its favourite item before the action view
        // is read.
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(window).getOptionsMenu() != null && shadowOf(window).getOptionsMenu().findItem(R.id.action_favourite) != null));
        View heart = shadowOf(window).getOptionsMenu().findItem(R.id.action_favourite).getActionView();
        assertTrue(CoreTestSupport.waitFor(() -> heart.findViewById(R.id.is_favourite_icon).getVisibility() == View.VISIBLE));
        CoreTestSupport.tap(heart);
        // The window's heart, tapped by a guest, must start the single-sign-on login.
        assertEquals(LoginSsoActivity.class.getName(), startedFrom(window));
        // a tap beside the window closes it
        CoreTestSupport.tap(window.findViewById(R.id.activity_window__outside_view));
        // Waits for the outside tap to finish the window; the controller then takes it through the
        // rest of its lifecycle.
        assertTrue(CoreTestSupport.waitFor(window::isFinishing));
        controller.pause().stop().destroy();
    }

    @Test(timeout = 60000)
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    public void onATabletSortAndTheGenreFilterChangeTheFilmsGrid() {
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        tab(activity, 2);
        // On this width the films come as an AbsListView grid, found by a title it shows.
        AbsListView grid = listWith(activity, Fragment.class, "Deep Water");
        // Z to A sorts the grid, and the popup closes
        CoreTestSupport.tap(toolbarPopup(activity, R.id.action_sort, "SortFragment").findViewById(R.id.dialog_sort_checkbox__za));
        // Both conditions are required: the sort popup is gone and the grid's Media items are in
        // reverse title order.
        assertTrue(CoreTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SortFragment") == null
                && titles(grid).equals(Arrays.asList("The Long Winter", "Summer at the Lake", "Northern Light", "Moose Island", "Deep Water"))));
        // Drama leaves the three dramas; a tap beside the popup closes it
        View filter = toolbarPopup(activity, R.id.action_filter, "FilterVodTabletFragment");
        RecyclerView genres = filter.findViewById(R.id.genresRecyclerView);
        assertTrue(CoreTestSupport.waitFor(() -> texts(genres).contains("Drama")));
        // Checks every row showing the genre, not only the first.
        check(genres, "Drama");
        // The grid must narrow to these three titles, in the sorted order kept from the earlier
        // sort.
        assertTrue(CoreTestSupport.waitFor(() -> titles(grid).equals(Arrays.asList("The Long Winter", "Northern Light", "Deep Water"))));
        // A tap on the popup's root view closes it.
        CoreTestSupport.tap(filter);
        assertTrue(CoreTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("FilterVodTabletFragment") == null));
    }

    /** Taps the check box of the list's row that shows the text. */
    private static void check(RecyclerView list, String text) {
        // Every row whose texts hold the text has its check box tapped; a row that is not laid out
        // is not reached.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) CoreTestSupport.tap(list.getChildAt(i).findViewById(R.id.checkBox));
        }
    }

    /** The titles of the grid's rows, in order. */
    private static List<String> titles(AbsListView grid) {
        List<String> out = new ArrayList<>();
        // Walks the whole adapter, not only the visible cells. Items that are not Media are
        // skipped, and titles are trimmed.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i) instanceof com.sytafen.go.data.model.Media) out.add(((com.sytafen.go.data.model.Media) grid.getAdapter().getItem(i)).getTitle().trim());
        }
        return out;
    }

    /** The titles of the phone list's films, in order. */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads the phone adapter's media list directly, so the order is the adapter's and not the
        // laid-out rows'.
        for (Object film : ((MediaListPageRecyclerViewAdapter) list.getAdapter()).getMediaList()) out.add(((com.sytafen.go.data.model.Media) film).getTitle().trim());
        return out;
    }

    @Test(timeout = 60000)
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    public void onATabletTheCatchUpFiltersChannelLeavesOnlyThatChannelsProgrammes() {
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        // The tablet catch-up fragment is reached through its menu tag.
        activity.selectMenuItemByTag("catchup", false);
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof com.sytafen.go.ui.fragments.CatchUpTabletFragment && shown(activity).getView() != null));
        AbsListView grid = shown(activity).requireView().findViewById(R.id.gridView);
        // Waits until a programme of the first channel is in the grid before the filter is
        // applied.
        assertTrue(CoreTestSupport.waitFor(() -> titles(grid).contains("Morning News")));
        View filter = toolbarPopup(activity, R.id.action_filter, "FilterTabletFragment");
        RecyclerView channels = filter.findViewById(R.id.channelsRecyclerView);
        assertTrue(CoreTestSupport.waitFor(() -> texts(channels).contains("SytaFen Kids")));
        check(channels, "SytaFen Kids");
        // The kids' programme must appear and the news programme must be gone, both in the same
        // poll.
        assertTrue(CoreTestSupport.waitFor(() -> titles(grid).contains("Little Moose") && !titles(grid).contains("Morning News")));
        CoreTestSupport.tap(filter);
        // Tapping the popup's root view removes it from the fragment manager.
        assertTrue(CoreTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("FilterTabletFragment") == null));
    }

    @Test(timeout = 60000)
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    public void onATabletSettingsHelpOpensInADialogThatItsCloseButtonCloses() {
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        activity.selectMenuItemByTag("settings", false);
        // Waits for the settings fragment and its view, so requireView is safe to call.
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof SettingsFragment && shown(activity).getView() != null));
        CoreTestSupport.tap(shown(activity).requireView().findViewById(R.id.fragment_settings__help_container));
        Fragment[] dialog = new Fragment[1];
        // The dialog is looked up by its fragment tag and must have a view before its close button
        // is read.
        assertTrue(CoreTestSupport.waitFor(() -> (dialog[0] = activity.getSupportFragmentManager().findFragmentByTag("SettingsInfoPageDialog")) != null && dialog[0].getView() != null));
        TextView close = dialog[0].requireView().findViewById(R.id.dialog_settings_info_page__close);
        // The close button's text must come from the resources as Close.
        assertEquals("Close", close.getText().toString());
        CoreTestSupport.tap(close);
        // After Close the dialog fragment must leave the fragment manager.
        assertTrue(CoreTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SettingsInfoPageDialog") == null));
    }

    /** Taps the toolbar's icon, as a finger does, and returns the popup it opens over the screen. */
    private static View toolbarPopup(SytaFenGoActivity activity, int icon, String tag) {
        // Rebuilds the menu, so the icon belongs to the fragment now shown.
        activity.invalidateOptionsMenu();
        // The icon must exist in the activity's views and be shown before it can be tapped.
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(icon) != null && activity.findViewById(icon).isShown()));
        CoreTestSupport.tap(activity.findViewById(icon));
        Fragment[] popup = new Fragment[1];
        // The popup is found by its fragment tag and must have a view; the tag is the failure
        // message.
        assertTrue(tag, CoreTestSupport.waitFor(() -> (popup[0] = activity.getSupportFragmentManager().findFragmentByTag(tag)) != null && popup[0].getView() != null));
        return popup[0].getView();
    }

    /**
     * Like started, but it works for any activity, including the window activities of the tablet
     * tests.
     */
    private static String startedFrom(android.app.Activity activity) {
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the suggestion popup (which brings its own menu), types the query and waits for the text. */
    private static ViewGroup suggestions(SytaFenGoActivity activity, String query, String text) {
        // Needs an options menu that already exists, so callers invalidate it first.
        shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).expandActionView();
        // Expanding the search item must add the suggestion popup fragment with a view.
        assertTrue(CoreTestSupport.waitFor(() -> popup(activity) != null && popup(activity).getView() != null));
        ((SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        ViewGroup[] found = new ViewGroup[1];
        // Waits for a list inside the popup that shows the text; the text is the failure message.
        assertTrue(text, CoreTestSupport.waitFor(() -> popup(activity) != null && (found[0] = find(popup(activity).getView(), text)) != null));
        return found[0];
    }

    private static Fragment popup(SytaFenGoActivity activity) {
        // Returns the fragment under the popup's tag only when it is a SearchSuggestionPopup,
        // otherwise null.
        Fragment popup = activity.getSupportFragmentManager().findFragmentByTag(SearchSuggestionPopup.TAG);
        return popup instanceof SearchSuggestionPopup ? popup : null;
    }

    @Test(timeout = 60000)
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    public void onATabletBackClosesTheSuggestionsAndMoreResultsListsThemOnItsPage() {
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        tab(activity, 2);
        // Waits for the grid so that the Films page is in place before the search begins.
        listWith(activity, Fragment.class, "Deep Water");
        activity.invalidateOptionsMenu();
        suggestions(activity, "wi", "The Long Winter");
        // a spoken query goes into the search field: the suggestions follow it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // The audio permission is granted on the line before, so the tap goes straight to starting
        // the recognizer for a result.
        CoreTestSupport.tap(activity.findViewById(R.id.action_voice_search));
        // A recognizer result holding a single spoken phrase.
        Intent spoken = new Intent().putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("summer")));
        // Delivers that result to the activity for the intent it started for a result, as the
        // recognizer would on return.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, spoken);
        assertTrue(CoreTestSupport.waitFor(() -> find(popup(activity).getView(), "Summer at the Lake") != null));
        // The popup is kept so that, once it is closed, the presenter can be checked for no longer
        // holding it.
        Fragment closed = popup(activity);
        activity.onBackPressed();
        // Back must remove the popup fragment.
        assertTrue(CoreTestSupport.waitFor(() -> popup(activity) == null));
        // the closed suggestions take no more search results
        assertNotSame(closed, ReflectionHelpers.getField(activity.mSearchPresenter, "mSearchListener"));
        // a tap beside the suggestions closes them too
        suggestions(activity, "wint", "The Long Winter");
        // A tap on the popup's root view, outside its lists, closes it.
        CoreTestSupport.tap(popup(activity).getView());
        assertTrue(CoreTestSupport.waitFor(() -> popup(activity) == null));

        // more than the popup lists
        suggestions(activity, "the", "The Long Winter");
        // The more-results control inside the popup opens the full results page.
        CoreTestSupport.tap(popup(activity).getView().findViewById(R.id.moreResults));
        // Checked once before the popup's removal is confirmed and again after it; the second call
        // shows that the results page stays.
        listWith(activity, SearchMediaListPageTabletFragment.class, "The Long Winter");
        assertTrue(CoreTestSupport.waitFor(() -> popup(activity) == null));
        listWith(activity, SearchMediaListPageTabletFragment.class, "The Long Winter");
        // The results page itself must now be the presenter's search listener.
        assertSame(shown(activity), ReflectionHelpers.getField(activity.mSearchPresenter, "mSearchListener"));
    }

    @Test(timeout = 60000)
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    public void onATabletAFilmFromASuggestionOpensInItsWindow() {
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        // The menu is built here because suggestions expects it to exist.
        activity.invalidateOptionsMenu();
        // Taps the suggestion row that shows the title inside the list found in the popup.
        tap(suggestions(activity, "wi", "The Long Winter"), "The Long Winter");
        ActivityController<WindowActivity> window = Robolectric.buildActivity(WindowActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        Fragment[] page = new Fragment[1];
        assertTrue(CoreTestSupport.waitFor(() -> (page[0] = window.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EstDetailFragment).findFirst().orElse(null)) != null && page[0].getView() != null));
        // the window's Download takes a finger's tap: a guest's opens the locked-media page
        ViewGroup buttons = page[0].getView().findViewById(R.id.fragment_est_detail_button_container);
        // The wait needs a shown download button as the first child of the container.
        assertTrue(CoreTestSupport.waitFor(() -> buttons.getChildCount() > 0 && buttons.getChildAt(0) instanceof DownloadVodButton && buttons.getChildAt(0).isShown()));
        // the user scrolls the page down to it
        View scroll = page[0].getView().findViewById(R.id.fragment_est_detail_scroll_view);
        int[] at = new int[2];
        int[] from = new int[2];
        // Window-coordinate difference between the buttons and the scroll view, used as the scroll
        // offset as in the guest test.
        buttons.getLocationInWindow(at);
        scroll.getLocationInWindow(from);
        scroll.scrollTo(0, at[1] - from[1]);
        CoreTestSupport.tap(buttons.getChildAt(0));
        // A guest's download tap must start the locked-media activity.
        assertEquals(LockedMediaActivity.class.getName(), startedFrom(window.get()));
        // The window activity is taken through pause, stop and destroy before the test ends, since
        // it is not in mainScreens.
        window.pause().stop().destroy();
    }

    @Test(timeout = 60000)
    public void theEpgFavouritesFilterListsOnlyTheFavouriteChannels() throws Exception {
        // Logged in, so the quick menu offers the favourite heart.
        SytaFenGoActivity activity = logIn(new Intent());
        activity.selectMenuItemByTag("epg-list", false);
        // Waits for the programme guide list with at least four channels.
        listOf(activity, EPGFragment.class, 4);
        RecyclerView rows = shown(activity).requireView().findViewById(R.id.fragment_main_epg__channels_recycler_view);
        // At least two channels must be listed, so the later count of one proves that the filter
        // narrowed the list.
        assertTrue(CoreTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1));
        // anna adds SytaFen Sport to her favourite channels: its logo opens the quick menu, whose heart adds it
        String sport = onNow("SytaFen Sport");
        // rowWith swipes the list until the row showing the programme on now starts in its upper
        // half.
        View sportRow = rowWith(rows, sport);
        // The channel's logo opens the quick menu.
        CoreTestSupport.tap(sportRow.findViewById(R.id.item_epg_channel_list__channel_logo));
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(R.id.favourite_button) != null && activity.findViewById(R.id.favourite_button).isShown()));
        CoreTestSupport.tap(activity.findViewById(R.id.favourite_button));
        // The guide's filter icon opens the filter fragment looked up below by its tag.
        CoreTestSupport.tap(activity.findViewById(R.id.action_epg_filter));
        Fragment[] filter = new Fragment[1];
        assertTrue(CoreTestSupport.waitFor(() -> (filter[0] = activity.getSupportFragmentManager().findFragmentByTag("EPGFilterFragment")) != null
                && filter[0].getView() != null));
        CoreTestSupport.tap(filter[0].requireView().findViewById(R.id.dialog_epg_filter_checkbox__favourites));
        // Exactly one channel must be left, and it must show the programme from onNow.
        assertTrue(CoreTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1 && texts(rows).contains(sport)));
    }

    /** The row of the list that shows the text, swiping the list up until the row starts in the list's upper half. */
    private static View rowWith(RecyclerView list, String text) {
        // Each poll scrolls 20 px when no row matched. A row counts when its top is in the upper
        // half: with a height of 1000, tops from 0 to 499 match. When several rows match, the last
        // one wins.
        View[] row = new View[1];
        assertTrue(text, CoreTestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text) && list.getChildAt(i).getTop() >= 0 && list.getChildAt(i).getTop() < list.getHeight() / 2) row[0] = list.getChildAt(i);
            }
            if (row[0] == null) list.scrollBy(0, 20);
            return row[0] != null;
        }));
        return row[0];
    }

    @Test(timeout = 60000)
    public void theMoreTabReopensTheMoreMenuAfterAnEntryOpened() {
        // A guest main screen; the More menu is the bar's last child.
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        ViewGroup bar = activity.findViewById(R.id.bottom_bar);
        // The menu's RecyclerView is looked up on the activity before it is shown.
        RecyclerView menu = activity.findViewById(R.id.item_more_menu_container__recyclerview);
        CoreTestSupport.tap(bar.getChildAt(bar.getChildCount() - 1));
        assertTrue(CoreTestSupport.waitFor(() -> menu.isShown() && texts(menu).contains("Settings")));
        tap(menu, "Settings");
        // After the entry opens, settings must be shown and the menu hidden.
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof SettingsFragment && !menu.isShown()));

        CoreTestSupport.tap(bar.getChildAt(bar.getChildCount() - 1));
        // A second tap on More must show the menu again.
        assertTrue(CoreTestSupport.waitFor(menu::isShown));
    }

    @Test(timeout = 60000)
    public void theHomeCarouselPagesAndOpensAFilm() {
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        InfiniteViewPager[] pager = new InfiniteViewPager[1];
        // Waits for the home fragment and a pager whose adapter is set.
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof HomeFragment && shown(activity).getView() != null
                && (pager[0] = shown(activity).getView().findViewById(R.id.infiniteViewPager)).getAdapter() != null));
        // the recommended row's third item, two pages on
        pager[0].setCurrentItem(pager[0].getCurrentItem() + 2);
        // Taps the pager child that shows the title and has a visible rectangle.
        tap(pager[0], "Northern Light");
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof EstDetailFragment));
    }

    @Test(timeout = 90000)
    public void moreOpensTheEpgWithItsSearchAndBrands() throws Exception {
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        activity.selectMenuItemByTag("epg-list", false);
        // One row is enough to know the guide has loaded.
        listOf(activity, EPGFragment.class, 1);
        // the day strip shows today among its days, and the hour below them
        View epg = shown(activity).requireView();
        // The day strip must include the Today label.
        assertTrue(CoreTestSupport.waitFor(() -> texts(epg.findViewById(R.id.fragment_tv_guide__navigation_strip)).contains("Today")));
        TextView hour = epg.findViewById(R.id.fragment_tv_guide__hour_text_view);
        // Checked once without waiting, since the hour text is set with the guide.
        assertTrue(hour.isShown() && hour.getText().length() > 0);
        // a programme opens its details
        CoreTestSupport.tap(rowWith(epg.findViewById(R.id.fragment_main_epg__channels_recycler_view), onNow("SytaFen Sport")).findViewById(R.id.item_epg_event__lay));
        // Tapping the programme cell of the channel's row must open its details fragment.
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof RedevEPGDetailsViewFragment));
        activity.onBackPressed();
        // Back returns to the guide fragment.
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof EPGFragment));

        activity.invalidateOptionsMenu();
        shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).expandActionView();
        // Expanding search from the guide opens the programme search tabs.
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof EPGSearchTabsFragment));
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("Moose", false);
        // Each query must bring up its matching programme in the search tabs.
        listWith(activity, EPGSearchTabsFragment.class, "Little Moose");
        search.setQuery("Evening", false);
        RecyclerView found = listWith(activity, EPGSearchTabsFragment.class, "Evening News");
        // A row's text must end in a duration of 30 minutes, for example a line ending in " 30
        // min".
        assertTrue(texts(found).toString(), texts(found).stream().anyMatch(t -> t.endsWith(" 30 min")));
        tap(found, "Evening News");
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof RedevEPGDetailsViewFragment));

        // The providers entry; its first row opens that provider's home, which lists a film.
        activity.selectMenuItemByTag("providers", false);
        CoreTestSupport.tap(listOf(activity, ContentProvidersFragment.class, 2).getChildAt(0));
        listWith(activity, ContentProvidersHomeFragment.class, "The Long Winter");
    }

    /** The programme the back-end stand-in has on now for the channel. */
    private static String onNow(String channel) throws Exception {
        // Reads the server's live guide over HTTP and closes the reader with try-with-resources.
        // The top-level data array holds channels with a name and their own data array, and the
        // name of that array's first entry is returned.
        try (java.io.Reader epg = new java.io.InputStreamReader(new java.net.URL(server.url() + "/api/v1/live/epg").openStream())) {
            for (com.google.gson.JsonElement c : com.google.gson.JsonParser.parseReader(epg).getAsJsonObject().getAsJsonArray("data")) {
                if (channel.equals(c.getAsJsonObject().get("name").getAsString())) {
                    return c.getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString();
                }
            }
        }
        // Reached only when no channel has the given name.
        throw new AssertionError(channel);
    }

    /** The host runs the programme service the main screen started and lists it running, as a device does. */
    private static void runsTheProgrammeService(SytaFenGoActivity activity) {
        // Creates the service through Robolectric, so an instance exists.
        Robolectric.buildService(ProgramsDownloadService.class).create();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, ProgramsDownloadService.class);
        // The shadow ActivityManager now reports the service among the running ones, so a query
        // for running services finds it.
        shadowOf(activity.getSystemService(ActivityManager.class)).setServices(Arrays.asList(running));
    }

    @Test(timeout = 60000)
    public void moreChannelsListsTheChannelsWithTheProgrammeOnNow() throws Exception {
        // A guest main screen, with the programme service reported as running.
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        runsTheProgrammeService(activity);
        ViewGroup bar = activity.findViewById(R.id.bottom_bar);
        CoreTestSupport.tap(bar.getChildAt(bar.getChildCount() - 1));
        RecyclerView menu = activity.findViewById(R.id.item_more_menu_container__recyclerview);
        assertTrue(CoreTestSupport.waitFor(() -> menu.isShown() && texts(menu).contains("Channels")));
        tap(menu, "Channels");

        RecyclerView channels = listOf(activity, ChannelListFragment.class, 4);
        // Exactly four channels, so the list's contents are checked and not only a minimum.
        assertEquals(4, channels.getAdapter().getItemCount());
        // the four rows stand on one screen
        assertEquals(4, channels.getChildCount());
        // With channels listed, the empty-state text must stay hidden.
        assertFalse(shown(activity).requireView().findViewById(R.id.no_results_textview).isShown());
        TextView title = channels.getChildAt(0).findViewById(R.id.title);
        assertTrue(CoreTestSupport.waitFor(() -> title.isShown() && !title.getText().toString().isEmpty()));
        // The first row's title must match what the server lists first for that channel.
        assertEquals(onNow("SytaFen 1"), title.getText().toString());
        // the toolbar's TV guide icon opens the TV guide
        activity.invalidateOptionsMenu();
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(R.id.action_tv_guide) != null && activity.findViewById(R.id.action_tv_guide).isShown()));
        // The toolbar's TV guide icon must open the TV guide fragment.
        CoreTestSupport.tap(activity.findViewById(R.id.action_tv_guide));
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof TvGuideFragment));
    }

    @Test(timeout = 90000)
    public void aFreeChannelPlaysAndThePremiumOneOpensTheUpsale() {
        // A logged-in user, so the free channel plays rather than asking for a login.
        SytaFenGoActivity activity = logIn(new Intent());
        runsTheProgrammeService(activity);
        activity.selectMenuItemByTag("live", false);
        RecyclerView channels = listOf(activity, ChannelListFragment.class, 4);
        // The fragment is kept so the next wait can see a different one take its place.
        Fragment menuList = shown(activity);
        // a channel of the menu's list opens the channel list of its own, which shows the programmes on now and next, and whose channels play
        CoreTestSupport.tap(channels.getChildAt(0));
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) != menuList));
        // The new fragment is also a ChannelListFragment with at least four rows.
        RecyclerView own = listOf(activity, ChannelListFragment.class, 4);
        TextView now = own.getChildAt(0).findViewById(R.id.title);
        TextView next = own.getChildAt(0).findViewById(R.id.next_title);
        // The now title must have a visible rectangle and the next title must be shown, both with
        // text.
        assertTrue(CoreTestSupport.waitFor(() -> now.getGlobalVisibleRect(new android.graphics.Rect()) && now.getText().length() > 0
                && next.isShown() && next.getText().length() > 0));
        CoreTestSupport.tap(own.getChildAt(0));
        // The first channel's tap must start the player.
        assertEquals(com.sytafen.go.player.PlayerActivity.class.getName(), started(activity));
        // Brings the fourth row into the layout, so it has a view holder.
        own.scrollToPosition(3);
        assertTrue(CoreTestSupport.waitFor(() -> own.findViewHolderForAdapterPosition(3) != null));
        CoreTestSupport.tap(own.findViewHolderForAdapterPosition(3).itemView);
        // Tapping the fourth channel must start the upsale activity.
        assertEquals(UpSaleActivity.class.getName(), started(activity));
    }

    /**
     * Like startedFrom, but it returns the class name of the next intent this main activity
     * started and removes it from the queue.
     */
    private static String started(SytaFenGoActivity activity) {
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A finger's swipe over the view's visible part, from (x, y) by (dx, dy), in parts of its width and height; then the
     * frames the screen draws while it settles (a page slides in).
     */
    private static void swipe(View view, float x, float y, float dx, float dy) {
        // The swipe is placed over the view's visible part on screen, not over its full size.
        android.graphics.Rect seen = new android.graphics.Rect();
        view.getGlobalVisibleRect(seen);
        long now = android.os.SystemClock.uptimeMillis();
        // Seven events: DOWN at step 0, MOVE at steps 1 to 5, and UP at step 6. The position stops
        // changing at step 4, so the last events repeat the end point and give no velocity.
        for (int step = 0; step <= 6; step++) { // the finger rests before it lets go: no fling
            int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN : step == 6 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            // Times run 0, 20, 40, 60, 80 ms and then 300 ms for steps 5 and 6. With y 0.8, dy
            // -0.6, top 0 and height 1000, y goes 800, 650, 500, 350, 200, 200, 200.
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now + (step < 5 ? 20 * step : 300), action,
                    seen.left + seen.width() * (x + dx * Math.min(step, 4) / 4), seen.top + seen.height() * (y + dy * Math.min(step, 4) / 4), 0);
            // Dispatched at the root view, so the tree routes the touch like a real one.
            view.getRootView().dispatchTouchEvent(event);
            // Returns each obtained event to MotionEvent's pool after dispatch.
            event.recycle();
        }
        // Lets scrolling or page changes the swipe started run to their end.
        frames(view);
    }

    private static void frames(View view) {
        // Thirty frames, each 20 ms of main-looper time, which makes 600 ms in all. Drawing each
        // frame into a bitmap the size of the root lets draw-time scroll work run between them.
        for (int frame = 0; frame < 30; frame++) {
            view.getRootView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.getRootView().getWidth(),
                    view.getRootView().getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    @Test(timeout = 90000)
    public void theCatchUpFiltersChannelTabLeavesOnlyThatChannelsProgrammes() {
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        ViewGroup bar = activity.findViewById(R.id.bottom_bar);
        CoreTestSupport.tap(bar.getChildAt(bar.getChildCount() - 1));
        RecyclerView menu = activity.findViewById(R.id.item_more_menu_container__recyclerview);
        // The More menu must list the catch-up entry before it is tapped.
        assertTrue(CoreTestSupport.waitFor(() -> menu.isShown() && texts(menu).contains("Catch-up")));
        tap(menu, "Catch-up");
        List<String> sytafen1 = Arrays.asList("Morning News", "Fjord Stories", "Kitchen Table", "Midday News", "The Long Coast", "Evening News");
        List<String> kids = Arrays.asList("Little Moose", "Paint With Pia", "Troll Valley", "Bedtime Tales");
        RecyclerView programmes = listOf(activity, com.sytafen.go.ui.fragments.MediaListPageFragment.class, 2);
        // Trimmed texts must include at least one programme of the first channel before filtering.
        assertTrue(CoreTestSupport.waitFor(() -> texts(programmes).stream().map(String::trim).anyMatch(sytafen1::contains)));

        activity.invalidateOptionsMenu();
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(R.id.action_filter) != null && activity.findViewById(R.id.action_filter).isShown()));
        CoreTestSupport.tap(activity.findViewById(R.id.action_filter));
        // On this width the filter icon starts a separate activity instead of a popup.
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // The filter activity is built from that started intent.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        androidx.viewpager.widget.ViewPager pages = filter.findViewById(R.id.pager);
        // Settles the pager's first layout before the radio's tap.
        frames(pages);
        TextView channel = filter.findViewById(R.id.filterRadio2);
        assertEquals("Channel", channel.getText().toString());
        CoreTestSupport.tap(channel);
        // Tapping the Channel radio moves the pager to page index 1.
        assertEquals(1, pages.getCurrentItem());
        frames(pages);
        // Page index 1 is taken as the pager's second child after the frames, and the list is
        // looked up in it.
        RecyclerView channels = pages.getChildAt(1).findViewById(R.id.recyclerView);
        assertTrue(CoreTestSupport.waitFor(() -> texts(channels).contains("SytaFen Kids")));
        for (int i = 0; i < channels.getChildCount(); i++) {
            // Taps the check box of every row showing the channel.
            if (texts(channels.getChildAt(i)).contains("SytaFen Kids")) CoreTestSupport.tap(channels.getChildAt(i).findViewById(R.id.checkBox));
        }
        TextView clear = filter.findViewById(R.id.clearFiltersButton);
        assertTrue(clear.isShown() && "Clear filters".equals(clear.getText().toString()));
        // Drags from 90% to 10% of the pager's width, leftward, which must move to the next page.
        swipe(pages, 0.9f, 0.5f, -0.8f, 0);
        assertEquals(2, pages.getCurrentItem());
        // The radio group must follow the swipe to the third radio.
        assertEquals(R.id.filterRadio3, ((android.widget.RadioGroup) filter.findViewById(R.id.tabRadios)).getCheckedRadioButtonId());

        assertTrue(CoreTestSupport.waitFor(() -> filter.findViewById(R.id.action_apply_filters) != null && filter.findViewById(R.id.action_apply_filters).isShown()));
        assertEquals("Apply", ((TextView) filter.findViewById(R.id.action_apply_filters)).getText().toString());
        CoreTestSupport.tap(filter.findViewById(R.id.action_apply_filters));
        // Checked at once after Apply, without waiting.
        assertTrue(filter.isFinishing());
        // In one poll, a kids' programme must be listed and no programme of the first channel may
        // remain.
        assertTrue(CoreTestSupport.waitFor(() -> texts(programmes).stream().map(String::trim).anyMatch(kids::contains)
                && texts(programmes).stream().map(String::trim).noneMatch(sytafen1::contains)));
    }

    /** anna's main screen, after the start has loaded the words, on the More menu once it lists the entry. */
    private static SytaFenGoActivity annasMoreWith(String entry) {
        // The splash runs first so its start-up load happens before the login.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(splash).getNextStartedActivity() != null));
        SytaFenGoActivity activity = logIn(new Intent());
        ViewGroup bar = activity.findViewById(R.id.bottom_bar);
        CoreTestSupport.tap(bar.getChildAt(bar.getChildCount() - 1));
        RecyclerView menu = activity.findViewById(R.id.item_more_menu_container__recyclerview);
        // Waits until the menu is shown with more than ten entries, so the entry may lie below the
        // screen's bottom and need a swipe.
        assertTrue(CoreTestSupport.waitFor(() -> menu.isShown() && menu.getAdapter() != null && menu.getAdapter().getItemCount() > 10));
        swipeToAndTap(menu, entry);
        return activity;
    }

    @Test(timeout = 60000)
    public void downloadsFindMoreListsTheFilmsThatCanBeDownloaded() {
        // Opens the downloads entry from the logged-in More menu.
        SytaFenGoActivity activity = annasMoreWith("Downloads");
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(R.id.fragment_my_downloads__find_more) != null
                && activity.findViewById(R.id.fragment_my_downloads__find_more).isShown()));
        // The find-more control opens the Films page listing only downloadable films.
        CoreTestSupport.tap(activity.findViewById(R.id.fragment_my_downloads__find_more));
        RecyclerView films = listWith(activity, com.sytafen.go.ui.fragments.MoviesFragment.class, "The Long Winter");
        assertTrue(texts(films).contains("Summer at the Lake"));
        // Exactly two films must be offered.
        assertEquals(2, films.getAdapter().getItemCount());
    }

    /** Anna's session token, from the back end's own login. */
    private String annasToken() throws Exception {
        // setDoOutput makes HttpURLConnection send a POST. The JSON body carries the login, and
        // the token field of the JSON reply is returned.
        java.net.HttpURLConnection login = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/api/v1/customers/login").openConnection();
        login.setDoOutput(true);
        // getBytes uses the platform charset; the body is plain ASCII.
        login.getOutputStream().write("{\"username\": \"anna\", \"password\": \"nordlys-42\"}".getBytes());
        return com.google.gson.JsonParser.parseString(new String(login.getInputStream().readAllBytes())).getAsJsonObject().get("token").getAsString();
    }

    /** Anna has watched ten minutes of Summer at the Lake (202). */
    private void bookmarkSummerAtTheLake(String token) throws Exception {
        // Posts the bookmark JSON with the session token in a header, and the server must answer
        // 200.
        java.net.HttpURLConnection mark = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/v2/stream/bookmark").openConnection();
        mark.setDoOutput(true);
        mark.setRequestProperty("X-Session-Token", token);
        mark.getOutputStream().write("{\"assetId\": \"202\", \"currentPosition\": 600, \"duration\": 5280}".getBytes());
        assertEquals(200, mark.getResponseCode());
    }

    @Test(timeout = 60000)
    public void continueWatchingListsTheFilmAnnaLeftPartWatched() throws Exception {
        // The bookmark is stored on the server before the app starts, so the list loads with it.
        String token = annasToken();
        bookmarkSummerAtTheLake(token);

        SytaFenGoActivity activity = annasMoreWith("Continue watching");
        RecyclerView watched = listWith(activity, com.sytafen.go.ui.fragments.RecentlyWatchedFragment.class, "Summer at the Lake");
        // Only the bookmarked film may appear, not the other one.
        assertFalse(texts(watched).contains("The Long Winter"));
    }

    @Test(timeout = 60000)
    public void continueWatchingShowsAFilmWatchedAfterItOpenedEmpty() throws Exception {
        String token = annasToken();
        // A DELETE carrying the token empties the server's data for the user first, and the server
        // must answer 200.
        java.net.HttpURLConnection clear = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/api/v1/customers/clear-data").openConnection();
        clear.setRequestMethod("DELETE");
        clear.setRequestProperty("X-Session-Token", token);
        assertEquals(200, clear.getResponseCode());

        SytaFenGoActivity activity = annasMoreWith("Continue watching");
        // The empty overlay must show before the bookmark exists.
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(R.id.overlay_recently_watched_empty__root) != null));
        bookmarkSummerAtTheLake(token);
        // the player covers the main screen while the film plays, and leaves it again
        mainScreens.get(mainScreens.size() - 1).pause().stop().restart().start().resume();
        // The list must now show the film without the screen being reopened.
        listWith(activity, com.sytafen.go.ui.fragments.RecentlyWatchedFragment.class, "Summer at the Lake");
    }

    @Test(timeout = 60000)
    public void theLongWintersTrailerButtonPlaysItsTrailer() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(splash).getNextStartedActivity() != null));
        SytaFenGoActivity activity = logIn(new Intent());
        openFilmAndItsHeart(activity, "The Long Winter");
        TextView trailer = shown(activity).requireView().findViewById(R.id.button_trailer);
        // The label is compared in the exact case it shows.
        assertEquals("TRAILER", trailer.getText().toString());
        // the user scrolls the page down to the button and puts a finger on its icon, which leaves the tap to the button
        View icon = ((View) trailer.getParent()).findViewById(R.id.single_button_image);
        // Asks the parents to scroll the icon's whole rectangle on screen at once, with no
        // animation.
        icon.requestRectangleOnScreen(new android.graphics.Rect(0, 0, icon.getWidth(), icon.getHeight()), true);
        CoreTestSupport.tap(icon);
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sytafen.go.player.PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The started player intent must carry a true trailer extra.
        assertTrue(player.getBooleanExtra("trailer", false));
    }

    @Test(timeout = 60000)
    public void sportListsItsEventsAPageAtATimeAndOpensOne() {
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        // The sports area is reached through its menu tag.
        activity.selectMenuItemByTag("sports-area", false);
        RecyclerView football = listWith(activity, CMSRootFragment.class, "Derby: Bergen v Oslo");
        // Exactly one event must be listed on this first page.
        assertEquals(1, football.getAdapter().getItemCount());
        // The event's container must open the sport details fragment when tapped.
        CoreTestSupport.tap(football.getChildAt(0).findViewById(R.id.item_sports_event__container));
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof SportDetailsFragment));
    }
}
