/*
 * Phone media list page covering every media kind, built on MediaListPageFragment. Its factories
 * pack the category, title and sort option into the arguments. getAdapterMediaType returns
 * MediaType.ALL_KINDS. Filtering is off on this screen: the filter action is hidden and filter
 * events are received but ignored. scrollToTop always answers false and scrolls nothing. The close
 * and sort handlers are declared again with @Subscribe so that Otto delivers them to this class,
 * and they only forward to the superclass.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.Menu;

import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.bus.events.SortSelectedEvent;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Category;
import com.squareup.otto.Subscribe;

public class CommonMediaFragment extends MediaListPageFragment {

    public static final String TAG = CommonMediaFragment.class.getSimpleName();
    public static final String SCREEN_NAME = "AssetListScreen";
    /**
     * The two-argument form leaves the sort option null.
     */
    public static CommonMediaFragment newInstance(Category category, String title) {
        return newInstance(category, title,null);
    }

    public static CommonMediaFragment newInstance(Category category, String title, String scrollOption) {
        CommonMediaFragment mediaListPageFragment = new CommonMediaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putString("title", title);
        bundle.putString("sort_option", scrollOption);
        mediaListPageFragment.setArguments(bundle);
        return mediaListPageFragment;
    }



    @Override
    protected MediaType getAdapterMediaType() {
        return MediaType.ALL_KINDS;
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

    /**
     * Kept subscribed but empty, so FiltersSetEvent does not reach the superclass's filter
     * handling on this screen.
     */
    @Subscribe
    @Override
    public void onFiltersSet(FiltersSetEvent event) {

    }



    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Matches the ignored filter events: the user gets no way to set filters here.
        filterItem.setVisible(false);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    /**
     * Always false, whatever the list position, and the list is not moved.
     */
    @Override
    public boolean scrollToTop() {
        return false;
    }
}
