/*
 * Builds a HomeRecyclerViewAdapter over plain Media items, with a smartphone screen size and the
 * in-home feature off. It then toggles setIsLoading and checks both the item count and the insert
 * and remove notifications that an observer records. A row with items gains one trailing loading
 * row, and an empty row gains none.
 */
package com.sytafen.go.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.utils.ScreenSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A home section row shows one loading row right after its items while the next page loads.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRowsLoadingTest {

    @Test
    public void loadingRowIsInsertedAndRemovedAfterTheLastItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Media> medias = new ArrayList<>(Arrays.asList(new Media(), new Media()));
        HomeRecyclerViewAdapter adapter = new HomeRecyclerViewAdapter(medias, activity, ScreenSize.SMARTPHONE,
                null, InHomeStatus.FeatureDisabled, null, new Category(), "Home");
        List<String> changes = new ArrayList<>();
        // Records only the start position of each insert and remove, so the assertion can check
        // that the loading row goes at the end.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.add("inserted " + positionStart);
            }
            @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
                changes.add("removed " + positionStart);
            }
        });

        adapter.setIsLoading(true);
        // Two items plus the loading row give 3.
        assertEquals(3, adapter.getItemCount());
        adapter.setIsLoading(false);
        assertEquals(2, adapter.getItemCount());

        // The loading row sits at position 2, the index just past the second of the two items,
        // both when it is inserted and when it is removed.
        assertEquals(Arrays.asList("inserted 2", "removed 2"), changes);
    }

    @Test
    public void emptyRowNeverShowsTheLoadingRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeRecyclerViewAdapter adapter = new HomeRecyclerViewAdapter(new ArrayList<Media>(), activity,
                ScreenSize.SMARTPHONE, null, InHomeStatus.FeatureDisabled, null, new Category(), "Home");

        adapter.setIsLoading(true);

        // With no items, loading adds no row, so the count stays 0.
        assertEquals(0, adapter.getItemCount());
    }
}
