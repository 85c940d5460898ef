/*
 * Shows the tablet list of series, fixing the fragment media type to SERIES and taking category,
 * title and an optional sort from arguments. Its bus handlers, including the filter-results
 * request, only call the superclass, and filter is hidden in kids mode. It reports the same screen
 * name as the phone series screen.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.Menu;

import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.bus.events.GetFilterResultsEvent;
import com.sytafen.go.bus.events.SortSelectedEvent;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.ui.custom.UiHelper;
import com.squareup.otto.Subscribe;

public class SeriesTabletFragment extends MediaListPageTabletFragment {

    public static final String TAG = SeriesTabletFragment.class.getSimpleName();

    public static SeriesTabletFragment newInstance(Category parentCategory, String title) {
        // Leaves "sort_option" null when no sort is given.
        return SeriesTabletFragment.newInstance(parentCategory, title, null);
    }

    public static SeriesTabletFragment newInstance(Category parentCategory, String title, String sort) {
        SeriesTabletFragment fragment = new SeriesTabletFragment();

        Bundle args = new Bundle();
        args.putSerializable("category", parentCategory);
        args.putString("title", title);
        args.putString("sort_option", sort);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    @Subscribe
    public void onFilterResultsNeeded(GetFilterResultsEvent event) {
        super.onFilterResultsNeeded(event);
    }

    @Override
    @Subscribe
    public void onCloseWindowEvent(CloseWindowEvent event) {
        super.onCloseWindowEvent(event);
    }

    @Override
    @Subscribe
    public void onSortSet(SortSelectedEvent event) {
        super.onSortSet(event);
    }

    @Override
    @Subscribe
    public void onFiltersSet(FiltersSetEvent event) {
        super.onFiltersSet(event);
    }

    @Override
    protected MediaType getFragmentMediaType() {
        return MediaType.SERIES;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        boolean isKidsMode = UiHelper.isKidsMode(mApplicationSharedData);

        // Filter is hidden in kids mode after the superclass prepares the menu.
        if (isKidsMode) {
            filterItem.setVisible(false);
        }

    }

    @Override
    public String getScreenName() {
        // Borrows the phone screen's name so both layouts are reported alike.
        return SeriesFragment.SCREEN_NAME;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
