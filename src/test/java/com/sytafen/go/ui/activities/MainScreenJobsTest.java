package com.sytafen.go.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.data.model.EPGChannelEventDetials;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.ui.fragments.FavouritesFragment;
import com.sytafen.go.ui.fragments.SearchMediaListPageFragment;
import com.sytafen.go.ui.fragments.TvGuideFragment;
import com.sytafen.go.ui.fragments.est.EstDetailFragment;
import com.sytafen.go.ui.fragments.est.EstSeriesDetailFragment;
import com.sytafen.go.ui.views.buttons.DownloadVodButton;
import com.sytafen.go.ui.views.tvguide.TvGuide;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's jobs against the back-end stand-in: the guest's tabs (TV guide of the current
 * window, films, a series with its seasons and episodes) and a film added to the favourites after
 * login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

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
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaDownloadService.class));
    }

    private static SytaFenGoActivity open(android.app.Activity from) {
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent main = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(SytaFenGoActivity.class, main).setup().get();
    }

    private static Fragment shown(SytaFenGoActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(activity.getCurrentFragmentTag());
    }

    private static void tab(SytaFenGoActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(index).performClick();
    }

    /** Waits for a list of the shown fragment whose rows hold the text, and returns that list. */
    private static RecyclerView listWith(SytaFenGoActivity activity, Class<?> fragment, String text) {
        RecyclerView[] found = new RecyclerView[1];
        assertTrue(text, CoreTestSupport.waitFor(() -> fragment.isInstance(shown(activity)) && shown(activity).getView() != null
                && (found[0] = find(shown(activity).getView(), text)) != null));
        return found[0];
    }

    private static RecyclerView find(View view, String text) {
        if (view instanceof RecyclerView && texts(view).contains(text)) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = find(((ViewGroup) view).getChildAt(i), text);
                if (list != null) return list;
            }
        }
        return null;
    }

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
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());

        tab(activity, 1);
        long now = System.currentTimeMillis();
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof TvGuideFragment && shown(activity).getView() != null
                && !((TvGuide) shown(activity).getView().findViewById(R.id.tvguide)).getEPGData().isEmpty()));
        for (EPGChannelEventDetials channel : ((TvGuide) shown(activity).getView().findViewById(R.id.tvguide)).getEPGData()) {
            boolean onNow = false;
            for (EPGEvent event : channel.getEvents()) {
                onNow |= event.getEventStartDate().getTime() <= now && now < event.getEventEndDate().getTime();
            }
            assertTrue(channel.getName(), onNow);
        }

        tab(activity, 2);
        RecyclerView films = listWith(activity, Fragment.class, "The Long Winter");
        assertEquals(5, films.getAdapter().getItemCount());

        tab(activity, 3);
        RecyclerView series = listWith(activity, Fragment.class, "Harbour Lights");
        assertEquals(2, series.getAdapter().getItemCount());
        series.getChildAt(0).performClick();
        RecyclerView details = listWith(activity, EstSeriesDetailFragment.class, "Season 2");
        assertTrue(CoreTestSupport.waitFor(() -> texts(details).contains("1. Arrival")));
    }

    /** Logs anna in on the login screen started with the given intent; returns the main screen. */
    private static SytaFenGoActivity logIn(Intent intent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna");
        ((EditText) login.findViewById(R.id.password)).setText("nordlys-42");
        login.findViewById(R.id.email_sign_in_button).performClick();
        return open(login);
    }

    private static View openFilmAndItsHeart(SytaFenGoActivity activity, String title) {
        tab(activity, 2);
        RecyclerView films = listWith(activity, Fragment.class, title);
        for (int i = 0; i < films.getChildCount(); i++) {
            if (texts(films.getChildAt(i)).contains(title)) films.getChildAt(i).performClick();
        }
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof EstDetailFragment));
        return heart(activity);
    }

    private static View heart(SytaFenGoActivity activity) {
        activity.invalidateOptionsMenu();
        View heart = shadowOf(activity).getOptionsMenu().findItem(R.id.action_favourite).getActionView();
        assertTrue(CoreTestSupport.waitFor(() -> heart.findViewById(R.id.is_favourite_icon).getVisibility() == View.VISIBLE));
        return heart;
    }

    @Test(timeout = 60000)
    public void aFilmAddedToFavouritesAfterLoginIsInTheFavouritesList() {
        SytaFenGoActivity activity = logIn(new Intent());

        View heart = openFilmAndItsHeart(activity, "The Long Winter");
        // anna holds the film's product: the page offers its download, not the unlock
        ViewGroup buttons = shown(activity).getView().findViewById(R.id.fragment_est_detail_button_container);
        assertTrue(CoreTestSupport.waitFor(() -> buttons.getChildCount() > 0 && buttons.getChildAt(0) instanceof DownloadVodButton));
        heart.performClick();
        assertTrue(CoreTestSupport.waitFor(() -> heart.findViewById(R.id.is_favourite_icon).getVisibility() == View.VISIBLE));

        activity.selectMenuItemByTag("favourites", false);
        listWith(activity, FavouritesFragment.class, "The Long Winter");
    }

    @Test(timeout = 60000)
    public void aGuestsHeartIsCarriedOutAfterTheLogin() {
        SytaFenGoActivity guest = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        View guestsHeart = openFilmAndItsHeart(guest, "Summer at the Lake");
        // the details line joins its parts with the bullet the resources hold
        assertTrue(texts(shown(guest).getView()).contains("1 h 28 min • 2021 • Age rating not given"));
        guestsHeart.performClick();
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(guest).peekNextStartedActivity() != null));

        SytaFenGoActivity activity = logIn(new Intent().putExtras(shadowOf(guest).getNextStartedActivity().getExtras()));
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof EstDetailFragment));
        heart(activity);
        activity.selectMenuItemByTag("favourites", false);
        listWith(activity, FavouritesFragment.class, "Summer at the Lake");
    }

    @Test(timeout = 60000)
    public void aQueryTypedIntoTheToolbarSearchShowsTheMatchingFilms() {
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        tab(activity, 2);
        listWith(activity, Fragment.class, "The Long Winter");

        activity.invalidateOptionsMenu();
        shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).expandActionView();
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof SearchMediaListPageFragment));
        ((SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView()).setQuery("wi", false);
        listWith(activity, SearchMediaListPageFragment.class, "The Long Winter");
    }
}
