package com.sytafen.go.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tablet media grid: the paging spinner sits in a footer row below the last row of items.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderFooterGridViewTest {

    @Test
    public void footerTakesAFullRowAfterThePaddedLastRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeaderFooterGridView grid = new HeaderFooterGridView(activity);
        grid.setNumColumns(3);
        View footer = new View(activity);
        grid.addFooterView(footer);
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items);
        grid.setAdapter(adapter);
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        ListAdapter wrapped = grid.getAdapter();

        // 4 items fill two rows of 3 (one empty cell), then one footer row of 3 cells.
        assertEquals(9, wrapped.getCount());
        assertTrue(wrapped.isEnabled(3));
        assertFalse(wrapped.isEnabled(4));
        assertSame(footer, ((ViewGroup) wrapped.getView(6, null, grid)).getChildAt(0));

        // A new page of items moves the footer down.
        items.addAll(Arrays.asList("e", "f", "g"));
        adapter.notifyDataSetChanged();
        assertEquals(12, wrapped.getCount());
    }
}
