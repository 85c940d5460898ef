/*
 * Tablet counterpart of CommonMediaFragment, built on MediaListPageTabletFragment, with
 * MediaType.ALL_KINDS as its media type. Its factories pack the same "category", "title" and
 * "sort_option" arguments. Filter-results requests, close and sort events are re-annotated for
 * Otto and forwarded to the superclass. FiltersSetEvent is received and dropped, and the filter
 * action is hidden. It reports CommonMediaFragment's screen name, so phone and tablet count as one
 * screen, and scrollToTop always answers false.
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
import com.squareup.otto.Subscribe;

public class CommonMediaTabletFragment extends MediaListPageTabletFragment {

    public static final String TAG = CommonMediaTabletFragment.class.getSimpleName();

    /**
     * Leaves the sort option null.
     */
    public static CommonMediaTabletFragment newInstance(Category category, String title) {
        return newInstance(category, title, null);
    }

    public static CommonMediaTabletFragment newInstance(Category category, String title, String scrollOption) {
        CommonMediaTabletFragment commonMediaTabletFragment = new CommonMediaTabletFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putString("title", title);
        bundle.putString("sort_option", scrollOption);
        commonMediaTabletFragment.setArguments(bundle);
        return commonMediaTabletFragment;
    }

    /**
     * Still forwarded even though filters cannot be set here, so the superclass can answer
     * requests for results.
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

    /**
     * Empty on purpose, like the phone version: a filter choice never reaches the superclass.
     */
    @Subscribe
    @Override
    public void onFiltersSet(FiltersSetEvent event) {

    }

    @Override
    protected MediaType getFragmentMediaType() {
        return MediaType.ALL_KINDS;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        filterItem.setVisible(false);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public String getScreenName() {
           // Shares the phone screen name so both layouts report the same screen.
           return CommonMediaFragment.SCREEN_NAME;
    }

    @Override
    public boolean scrollToTop() {
        return false;
    }
}
