/*
 * Robolectric tests of BottomBarView selection. Each test records listener callbacks as
 * "title=selected" strings, adds BottomBarItems under a limit, then selects by position or by
 * tapping a child view. The tests check both the callback order and which child views end up
 * selected.
 */
package com.sytafen.go.ui.views.bottombar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.data.model.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bottom tab bar tells its listener which tab lost and which gained the selection.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomBarViewTest {

    @Test
    public void tappingTabsMovesSelectionAndCallsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomBarView bar = new BottomBarView(activity);
        List<BottomBarItem> items = Arrays.asList(
                new BottomBarItem(1, "Home", null, 0, new Category()),
                new BottomBarItem(2, "Live", null, 1, new Category()),
                new BottomBarItem(3, "More", null, 2, new Category()));
        List<String> calls = new ArrayList<>();
        bar.setBottomBarItemListener((item, selected) -> calls.add(item.getTitle() + "=" + selected));
        // Only two of the three items fit the limit.
        bar.addItems(items, 2);
        // Only the first two of the three items become child views, because the limit passed in is
        // 2.
        assertEquals(2, bar.getChildCount());

        activity.setContentView(bar);
        // Idle the main looper so pending main-thread work finishes before selecting and tapping.
        shadowOf(Looper.getMainLooper()).idle();
        bar.selectItem(0);
        CoreTestSupport.tap(bar.getChildAt(1));

        // Selecting position 0 reports Home=true. Tapping Live first reports the old tab losing
        // the selection, then the new tab gaining it.
        assertEquals(Arrays.asList("Home=true", "Home=false", "Live=true"), calls);
        assertFalse(bar.getChildAt(0).isSelected());
        assertTrue(bar.getChildAt(1).isSelected());
    }

    @Test
    public void silentSelectionAndOutOfLimitPositionsCallNoListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomBarView bar = new BottomBarView(activity);
        List<String> calls = new ArrayList<>();
        bar.setBottomBarItemListener((item, selected) -> calls.add(item.getTitle() + "=" + selected));
        bar.addItems(Arrays.asList(
                new BottomBarItem(1, "Home", null, 0, new Category()),
                new BottomBarItem(2, "Live", null, 1, new Category())), 5);

        // The extra true argument selects the second child without calling the listener.
        bar.selectItem(1, true);
        // Position 4 is below the limit of 5 but past the two items added. It calls nothing and
        // leaves child 1 selected.
        bar.selectItem(4);

        assertTrue(calls.isEmpty());
        assertTrue(bar.getChildAt(1).isSelected());
    }
}
