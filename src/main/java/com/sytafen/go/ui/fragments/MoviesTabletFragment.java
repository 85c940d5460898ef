/*
 * Tablet list page for movies: the factories pack category, title and an optional sort option into
 * the arguments bundle, and the media type is fixed to movies. The bus handlers only delegate to
 * the parent class. The options menu hides the filter action in kids mode.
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

public class MoviesTabletFragment extends MediaListPageTabletFragment {

    public static final String TAG = "MoviesTabletFragment";

    public static MoviesTabletFragment newInstance(Category category, String title) {
        // Delegates with a null sort option, so the "sort_option" argument ends up null.
        return newInstance(category, title, null);
    }

    public static MoviesTabletFragment newInstance(Category category, String title, String orders) {
        MoviesTabletFragment fragment =
            new MoviesTabletFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putString("title", title);
        // Stored under "sort_option" even when null, which happens with the two-argument factory.
        args.putString("sort_option", orders);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MediaType getFragmentMediaType() {
        return MediaType.MOVIE;
    }

    @Subscribe
    @Override
    public void onFilterResultsNeeded(GetFilterResultsEvent event) {
        super.onFilterResultsNeeded(event);
    }

    @Subscribe
    @Override
    public void onCloseWindowEvent(CloseWindowEvent closeWindowEvent) {
        super.onCloseWindowEvent(closeWindowEvent);
    }

    @Subscribe
    @Override
    public void onSortSet(SortSelectedEvent sortSelectedEvent) {
        super.onSortSet(sortSelectedEvent);
    }

    @Subscribe
    @Override
    public void onFiltersSet(FiltersSetEvent event) {
        super.onFiltersSet(event);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public String getScreenName() {
        return "AssetListScreen";
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Runs after the parent has prepared the menu. The filter action is hidden only in kids
        // mode, and otherwise keeps the visibility the parent gave it.
        if (UiHelper.isKidsMode(mApplicationSharedData)) {
            filterItem.setVisible(false);
        }
    }
}
