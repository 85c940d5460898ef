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
import com.sytafen.go.ui.fragments.CMSRootFragment;
import com.sytafen.go.ui.fragments.ChannelListFragment;
import com.sytafen.go.ui.fragments.ContentProvidersFragment;
import com.sytafen.go.ui.fragments.ContentProvidersHomeFragment;
import com.sytafen.go.ui.fragments.EPGFragment;
import com.sytafen.go.ui.fragments.EPGSearchTabsFragment;
import com.sytafen.go.ui.fragments.FavouritesFragment;
import com.sytafen.go.ui.fragments.HomeFragment;
import com.sytafen.go.ui.fragments.SportDetailsFragment;
import com.sytafen.go.ui.fragments.SearchMediaListPageFragment;
import com.sytafen.go.ui.fragments.TvGuideFragment;
import com.sytafen.go.ui.fragments.est.EstDetailFragment;
import com.sytafen.go.ui.fragments.est.EstSeriesDetailFragment;
import com.sytafen.go.ui.views.InfiniteViewPager;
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

    /** Waits for a list of the shown fragment with at least that many rows, and returns it. */
    private static RecyclerView listOf(SytaFenGoActivity activity, Class<?> fragment, int rows) {
        RecyclerView[] found = new RecyclerView[1];
        assertTrue(fragment.getSimpleName(), CoreTestSupport.waitFor(() -> fragment.isInstance(shown(activity)) && shown(activity).getView() != null
                && (found[0] = withRows(shown(activity).getView(), rows)) != null));
        return found[0];
    }

    private static RecyclerView withRows(View view, int rows) {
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

    /** Taps the child of the group that shows the text. */
    private static void tap(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) {
                group.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(group));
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
        ((EstSeriesDetailFragment) shown(activity)).selectSeason(1);
        assertTrue(CoreTestSupport.waitFor(() -> texts(shown(activity).getView()).contains("1. Return")));
    }

    @Test(timeout = 60000)
    public void aFilmAddedToFavouritesAfterLoginIsInTheFavouritesList() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna");
        ((EditText) login.findViewById(R.id.password)).setText("nordlys-42");
        login.findViewById(R.id.email_sign_in_button).performClick();
        SytaFenGoActivity activity = open(login);

        tab(activity, 2);
        listWith(activity, Fragment.class, "The Long Winter").getChildAt(0).performClick();
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof EstDetailFragment));
        activity.invalidateOptionsMenu();
        View heart = shadowOf(activity).getOptionsMenu().findItem(R.id.action_favourite).getActionView();
        assertTrue(CoreTestSupport.waitFor(() -> heart.findViewById(R.id.is_favourite_icon).getVisibility() == View.VISIBLE));
        heart.performClick();
        assertTrue(CoreTestSupport.waitFor(() -> heart.findViewById(R.id.is_favourite_icon).getVisibility() == View.VISIBLE));

        activity.selectMenuItemByTag("favourites", false);
        listWith(activity, FavouritesFragment.class, "The Long Winter");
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

    @Test(timeout = 60000)
    public void theHomeCarouselPagesAndOpensAFilm() {
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        InfiniteViewPager[] pager = new InfiniteViewPager[1];
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof HomeFragment && shown(activity).getView() != null
                && (pager[0] = shown(activity).getView().findViewById(R.id.infiniteViewPager)).getAdapter() != null));
        pager[0].setCurrentItem(pager[0].getCurrentItem() + 1);
        assertTrue(CoreTestSupport.waitFor(() -> texts(pager[0]).contains("The Long Winter")));
        tap(pager[0], "The Long Winter");
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof EstDetailFragment));
    }

    @Test(timeout = 90000)
    public void moreOpensChannelsTheEpgWithItsSearchAndBrands() {
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        activity.selectMenuItemByTag("live", false);
        assertEquals(4, listOf(activity, ChannelListFragment.class, 4).getAdapter().getItemCount());

        activity.selectMenuItemByTag("epg-list", false);
        listOf(activity, EPGFragment.class, 1);
        activity.invalidateOptionsMenu();
        shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).expandActionView();
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof EPGSearchTabsFragment));
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("News", false);
        RecyclerView news = listWith(activity, EPGSearchTabsFragment.class, "Evening News");
        assertTrue(texts(news).toString(), texts(news).stream().anyMatch(t -> t.endsWith(" 30 min")));
        search.setQuery("Moose", false);
        listWith(activity, EPGSearchTabsFragment.class, "Little Moose");

        activity.selectMenuItemByTag("providers", false);
        listOf(activity, ContentProvidersFragment.class, 2).getChildAt(0).performClick();
        listWith(activity, ContentProvidersHomeFragment.class, "The Long Winter");
    }

    @Test(timeout = 60000)
    public void sportListsItsEventsAPageAtATimeAndOpensOne() {
        SytaFenGoActivity activity = open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        activity.selectMenuItemByTag("sports-area", false);
        RecyclerView football = listWith(activity, CMSRootFragment.class, "Derby: Bergen v Oslo");
        assertEquals(1, football.getAdapter().getItemCount());
        football.getChildAt(0).findViewById(R.id.item_sports_event__container).performClick();
        assertTrue(CoreTestSupport.waitFor(() -> shown(activity) instanceof SportDetailsFragment));
    }
}
