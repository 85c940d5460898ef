/*
 * Drives SearchPresenter through a real SearchView, and EPGSearchManager directly, recording each
 * listener callback as a word in one shared list in call order. The catalogue test saves a search
 * category, sets up the presenter, types three growing queries 100 ms apart, and expects a single
 * search start followed by results or none. The EPG test sends a two-character query, which clears
 * the results. It then sends two longer ones 200 ms apart and expects one start and a finished
 * result.
 */
package com.sytafen.go.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.common.Triple;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.EPGChannelContainer;
import com.sytafen.go.data.model.EPGEventList;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.listeners.EPGSearchListener;
import com.sytafen.go.listeners.SearchListener;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Typing in the catalogue and EPG searches: only the text that stays long enough is searched,
 * and too short text clears the results instead.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchManagersTest {

    private final SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
    /**
     * Shared by both recording listeners; JUnit makes a new instance for each test, so the list
     * starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void catalogueSearchRunsOnceForTheTextTypedLast() throws Exception {
        ApplicationSharedData sharedData = app.getApplicationSharedData();
        Category searchCategory = new Category();
        searchCategory.setId(7);
        // The category with id 7 is stored under the current adult-mode value before the presenter
        // is set up.
        sharedData.saveSearchCategory(searchCategory, sharedData.getAdultMode());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The appcompat SearchView is built in a context themed with the app's theme.
        SearchView searchView = new SearchView(new ContextThemeWrapper(activity, R.style.AppTheme));

        SearchPresenter presenter = new SearchPresenter(app.mApiManager, sharedData, app.mAnalyticsAggregator,
                new TranslationController(app, sharedData));
        presenter.addSearchListener(new RecordingSearchListener());
        // The presenter takes the view here, so the queries set below reach it as text changes.
        presenter.setSearchView(activity, searchView, null, false);
        for (String text : new String[]{"m", "ma", "mat"}) {
            // With submit false only the text changes, as typing would; the 100 ms pause keeps
            // each text briefly before the next one replaces it.
            searchView.setQuery(text, false);
            Thread.sleep(100);
        }

        // Waits for the start plus at least one more callback, because the search ends
        // asynchronously.
        assertTrue(CoreTestSupport.waitFor(() -> calls.contains("start") && calls.size() >= 2));
        assertEquals("start", calls.get(0));
        // One start for three texts shows the replaced texts m and ma were not searched.
        assertEquals(1, calls.stream().filter("start"::equals).count());
        // Either outcome is accepted, since the test checks the timing of the search, not its
        // hits.
        assertTrue(calls.contains("results") || calls.contains("none"));
    }

    @Test
    public void epgSearchNeedsThreeCharactersAndWaitsForTheLastOne() throws Exception {
        EPGSearchManager manager = new EPGSearchManager(app);
        manager.addEPGSearchListener(new RecordingEpgListener());

        // Two characters are below the three the search needs, so the listener is only told to
        // clear.
        manager.getAllSearchData("ne");
        assertTrue(CoreTestSupport.waitFor(() -> calls.contains("clear")));

        manager.getAllSearchData("new");
        // The 200 ms gap still ends with a single start below, so new is replaced by news before
        // it is searched.
        Thread.sleep(200);
        manager.getAllSearchData("news");
        assertTrue(CoreTestSupport.waitFor(() -> calls.contains("finished")));
        assertEquals(1, calls.stream().filter("start"::equals).count());
    }

    /**
     * Maps each catalogue callback to one word in calls, which the assertions count and order.
     */
    private class RecordingSearchListener implements SearchListener {
        @Override public void onSearchStart() { calls.add("start"); }
        @Override public void onNoResults() { calls.add("none"); }
        @Override public void resetSearchView() { calls.add("reset"); }
        @Override public void notifySearchView(List<IMedia> loadedItems, int totalSize) { calls.add("results"); }
    }

    /**
     * Only start, finished, error and clear are recorded; the partial list callbacks are ignored
     * as the test does not check them.
     */
    private class RecordingEpgListener implements EPGSearchListener {
        @Override public void onEPGSearchStart() { calls.add("start"); }
        @Override public void onEPGSearchFinished(Triple<EPGEventList, EPGChannelContainer, EPGEventList> resultsTriple) {
            calls.add("finished");
        }
        @Override public void onEPGError(Throwable throwable) { calls.add("error"); }
        @Override public void onEPGSearchClear() { calls.add("clear"); }
        @Override public void onEPGEventList(EPGEventList eventList) { }
        @Override public void onEPGChannelContainer(EPGChannelContainer epgChannelContainer) { }
        @Override public void onEPGCatchupList(EPGEventList epgEventList) { }
    }
}
