/*
 * Checks how NavigationFragmentManager.getFragmentByCategory turns menu categories into fragments,
 * and how a TVOD tablet list answers a bus request. A backend server is started once for the whole
 * class and stopped after it, and a rule empties the event bus around each test. The sport test
 * adds its fragment to a live activity and waits for the page content to fill. The provider test
 * compares the instances returned by repeated lookups, and the TVOD test wires the fragment and a
 * fake listener onto a private bus and posts one event.
 */
package com.sytafen.go.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.squareup.otto.Subscribe;
import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.FilterCompletedEvent;
import com.sytafen.go.bus.events.GetFilterResultsEvent;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.fragments.base.CommonFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Screens of the menu: the sport area plants the CMS page named by its category, a provider's
 * home is opened fresh each time while the home screen is kept, and the tablet TVOD list answers
 * the filter window's count request.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentsJobsTest {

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

    /**
     * Builds a menu category whose tag decides the fragment kind in these tests; it gets one
     * subcategory whose id is ten times its own, so 54 gets a child with id 540.
     */
    private static Category menuCategory(int id, String name, String internalName, String tag) {
        Category category = new Category(id);
        category.setName(name);
        category.setInternalTitle(internalName);
        category.setTags(new ArrayList<>(Arrays.asList(tag)));
        category.setCategories(new ArrayList<>(Arrays.asList(new Category(id * 10))));
        return category;
    }

    @Test
    public void sportAreaPlantsTheCmsPageOfItsCategory() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonFragment fragment = new NavigationFragmentManager(activity, null)
                .getFragmentByCategory(menuCategory(54, "Sport", "sport", "sports-area"), activity);
        assertTrue(fragment instanceof CMSRootFragment);

        // commitNow runs the transaction at once, so the fragment's view exists for the lookups
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, CMSRootFragment.TAG).commitNow();

        FrameLayout container = fragment.requireView().findViewById(R.id.fragment_cms_page__container);
        assertEquals(1, container.getChildCount());
        // The fragment takes its title from the category's name.
        assertEquals("Sport", fragment.mTitle);
        // The page root holds a column of the navigation area and the scrolling content.
        ViewGroup column = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        ViewGroup content = (ViewGroup) ((ViewGroup) column.getChildAt(1)).getChildAt(0);
        // The content is filled in later, so the test polls until it has children.
        assertTrue(CoreTestSupport.waitFor(() -> content.getChildCount() > 0));
    }

    @Test
    public void providerHomeIsNewEachTimeWhileHomeIsKept() {
        // These lookups only create fragments, so the application context serves in place of a
        // running activity.
        NavigationFragmentManager navigation = new NavigationFragmentManager(RuntimeEnvironment.getApplication(), null);
        Category provider = menuCategory(60, "Provider", "provider", "home-layout");
        Category home = menuCategory(1, "Home", "home", "home");

        CommonFragment providerHome = navigation.getFragmentByCategory(provider, RuntimeEnvironment.getApplication());
        assertTrue(providerHome instanceof ContentProvidersHomeFragment);
        // Each lookup of the provider category returns a new fragment, while the two home lookups
        // below must return one and the same instance.
        assertNotSame(providerHome, navigation.getFragmentByCategory(provider, RuntimeEnvironment.getApplication()));
        assertSame(navigation.getFragmentByCategory(home, RuntimeEnvironment.getApplication()),
                navigation.getFragmentByCategory(home, RuntimeEnvironment.getApplication()));
        // The fresh provider fragment also carries a UUID object different from the first one's.
        assertNotSame(providerHome.getUUID(), navigation.getFragmentByCategory(provider, RuntimeEnvironment.getApplication()).getUUID());
    }

    @Test
    public void tabletTvodListAnswersTheFilterCountRequest() {
        List<Integer> counts = new ArrayList<>();
        // Plays the filter window: it records the count from each FilterCompletedEvent it
        // receives.
        Object filterWindow = new Object() {
            @Subscribe
            public void onCompleted(FilterCompletedEvent event) {
                counts.add(event.getCount());
            }
        };
        TVODsTabletFragment list = TVODsTabletFragment.newInstance(new Category(7), "Rent");
        // The fragment is never attached, so its dependencies are injected by hand before it
        // handles the event.
        SytaFenGoApplication.getComponent().inject(list);
        // A private bus holds only these two subscribers, so no other screen can answer the
        // request.
        BusProvider bus = new BusProvider();
        bus.register(list);
        bus.register(filterWindow);
        // Unregistering in finally takes both subscribers off the bus even if posting throws.
        try {
            bus.post(new GetFilterResultsEvent());
        } finally {
            bus.unregister(filterWindow);
            bus.unregister(list);
        }
        // Checking right after the post relies on delivery happening within it: exactly one reply
        // came back, with a count of 0.
        assertEquals(Arrays.asList(0), counts);
    }
}
