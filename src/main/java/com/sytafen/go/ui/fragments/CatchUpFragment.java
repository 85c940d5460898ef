/*
 * Phone media list page for catch-up TV, built on MediaListPageFragment. The factory methods put
 * the category, title and sort option into the arguments Bundle, and getAdapterMediaType selects
 * MediaType.CATCH_UP for the list. The three bus handlers only call the superclass. They are
 * declared again with @Subscribe because Otto looks only at the annotated methods of the
 * registered object's own class, not at those it inherits.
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

public class CatchUpFragment extends MediaListPageFragment {

    public static final String TAG = CatchUpFragment.class.getSimpleName();
    public static final String SCREEN_NAME = "Catchup TV Screen";

    /**
     * The two-argument form leaves the sort option null.
     */
    public static CatchUpFragment newInstance(Category category, String title) {
        return newInstance(category, title, null);
    }

    public static CatchUpFragment newInstance(Category category, String title, String scrollOption) {
        CatchUpFragment catchUpFragment = new CatchUpFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putString("title", title);
        // The sort option is stored under "sort_option", whatever the parameter is called.
        bundle.putString("sort_option", scrollOption);
        catchUpFragment.setArguments(bundle);
        return catchUpFragment;
    }

    @Override
    protected MediaType getAdapterMediaType() {
        return MediaType.CATCH_UP;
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
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }


    /**
     * The search action stays visible on this screen, whatever the superclass decided for it.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        searchItem.setVisible(true);
    }
}
