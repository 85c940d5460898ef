/*
 * Robolectric tests for CMSTopMenuLayout. Each test builds a bare activity and hands the menu two
 * parallel lists through menuDownloaded, titles and CMSActions in the same order. Stub actions
 * append to a shared list, so the tests can check which actions ran and in what order. The last
 * test instead checks the root view's visibility.
 */
package com.sytafen.go.ui.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.cms.actions.base.CMSAction;
import com.sytafen.go.data.model.cms.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sports CMS pages: the top menu performs the action of the title the user picks, and
 * the first title's action as soon as the menu arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class CMSTopMenuLayoutTest {

    /**
     * The stub action claims every model and records its name when performed, so the list shows
     * each perform call in order.
     */
    private static CMSAction recording(String name, List<String> performed) {
        return new CMSAction() {
            @Override public boolean isThisModelOfMe(Action action) { return true; }
            @Override public void perform() { performed.add(name); }
        };
    }

    @Test
    public void firstTitleLoadsAtOnceAndATapLoadsItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CMSTopMenuLayout menu = new CMSTopMenuLayout(activity, null);
        List<String> performed = new ArrayList<>();

        menu.menuDownloaded(Arrays.asList("Football", "Tennis"),
                Arrays.asList(recording("football", performed), recording("tennis", performed)));
        activity.setContentView(menu.getRootView());
        // The title views are reached as root, then its first child (a HorizontalScrollView), then
        // that view's first child, so the test depends on this nesting.
        ViewGroup titles = (ViewGroup) ((HorizontalScrollView) ((ViewGroup) menu.getRootView()).getChildAt(0)).getChildAt(0);
        // Idling the main looper lets posted work finish before the taps are simulated.
        shadowOf(Looper.getMainLooper()).idle();
        CoreTestSupport.tap(titles.getChildAt(1));
        // The second tap hits the title that is already chosen. The expected list holds "tennis"
        // only once, so a repeat tap must not perform again.
        CoreTestSupport.tap(titles.getChildAt(1));

        // "football" comes first because the first title's action runs on arrival, before any tap.
        assertEquals(Arrays.asList("football", "tennis"), performed);
    }

    @Test
    public void anActionIsPreparedBeforeItIsPerformed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CMSTopMenuLayout menu = new CMSTopMenuLayout(activity, null);
        List<String> performed = new ArrayList<>();
        CMSAction filter = new CMSAction() {
            private String loaded;
            // Prepare sets the field that perform reads, and Observable.just emits at once. Seeing
            // "events" proves that prepare ran before perform.
            @Override public Observable<Boolean> prepare() { loaded = "events"; return Observable.just(true); }
            @Override public boolean isThisModelOfMe(Action action) { return true; }
            @Override public void perform() { performed.add(loaded); }
        };

        // No looper idle follows, so the test expects an action whose prepare emits at once to be
        // performed within menuDownloaded itself.
        menu.menuDownloaded(Arrays.asList("Football"), Arrays.asList(filter));

        assertEquals(Arrays.asList("events"), performed);
    }

    @Test
    public void emptyMenuIsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CMSTopMenuLayout menu = new CMSTopMenuLayout(activity, null);

        // Empty title and action lists are the edge case here; the menu must hide its root view.
        menu.menuDownloaded(new ArrayList<>(), new ArrayList<>());

        assertEquals(View.GONE, menu.getRootView().getVisibility());
    }
}
