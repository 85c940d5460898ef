/*
 * Shows a phone list of series, fixing the adapter's media type to SERIES and passing category,
 * title and an optional sort through arguments. The event handlers only call the superclass, and
 * the menu hides filter in kids mode.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.Menu;

import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.bus.events.SortSelectedEvent;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.ui.custom.UiHelper;
import com.squareup.otto.Subscribe;

public class SeriesFragment extends MediaListPageFragment {

    public static final String TAG = SeriesFragment.class.getSimpleName();

    /**
     * Also reported by the tablet series screen, so both layouts share one analytics name.
     */
    public static final String SCREEN_NAME = "AssetListScreen";

    public static SeriesFragment newInstance(Category parentCategory, String title) {
        // Leaves "sort_option" null when no sort is given.
        return SeriesFragment.newInstance(parentCategory, title, null);
    }

    public static SeriesFragment newInstance(Category parentCategory, String title, String sort) {
        SeriesFragment fragment = new SeriesFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", parentCategory);
        args.putString("title", title);
        args.putString("sort_option", sort);
        fragment.setArguments(args);

        return fragment;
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
    protected MediaType getAdapterMediaType() {
        return MediaType.SERIES;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        boolean isKidsMode = UiHelper.isKidsMode(mApplicationSharedData);

        // Filter is hidden in kids mode after the superclass sets up the menu.
        if (isKidsMode) {
            filterItem.setVisible(false);
        }

    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

}
