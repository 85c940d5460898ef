/*
 * Tablet counterpart of CatchUpFragment, built on MediaListPageTabletFragment. It packs the same
 * "category", "title" and "sort_option" arguments and selects MediaType.CATCH_UP through
 * getFragmentMediaType. Its re-annotated bus handlers, including the tablet-only
 * GetFilterResultsEvent, only forward to the superclass, so that Otto registers them on this
 * class. It reports CatchUpFragment's screen name, so both layouts count as one screen.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;

import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.bus.events.GetFilterResultsEvent;
import com.sytafen.go.bus.events.SortSelectedEvent;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Category;
import com.squareup.otto.Subscribe;

public class CatchUpTabletFragment extends MediaListPageTabletFragment {

    public static final String TAG = CatchUpTabletFragment.class.getSimpleName();

    /**
     * Leaves the sort option null. The Bundle then holds the key with a null value.
     */
    public static CatchUpTabletFragment newInstance(Category category, String title) {
        return newInstance(category, title, null);
    }

    public static CatchUpTabletFragment newInstance(Category category, String title, String scrollOption) {
        CatchUpTabletFragment catchUpTabletFragment = new CatchUpTabletFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putString("title", title);
        bundle.putString("sort_option", scrollOption);
        catchUpTabletFragment.setArguments(bundle);
        return catchUpTabletFragment;
    }

    /**
     * Needed only on tablets, where the superclass answers requests for filter results.
     */
    @Subscribe
    @Override
    public void onFilterResultsNeeded(GetFilterResultsEvent event) {
        super.onFilterResultsNeeded(event);
    }

    @Subscribe
    @Override
    public void onCloseWindowEvent(CloseWindowEvent event) {
        super.onCloseWindowEvent(event);
    }

    @Subscribe
    @Override
    public void onSortSet(SortSelectedEvent event) {
        super.onSortSet(event);
    }

    @Subscribe
    @Override
    public void onFiltersSet(FiltersSetEvent event) {
        super.onFiltersSet(event);
    }

    @Override
    protected MediaType getFragmentMediaType() {
        return MediaType.CATCH_UP;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * The phone constant is shared rather than copied, so renaming the screen there renames it
     * here too.
     */
    @Override
    public String getScreenName() {
        return CatchUpFragment.SCREEN_NAME;
    }
}
