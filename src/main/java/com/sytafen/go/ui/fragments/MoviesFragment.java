/*
 * Movie list page built on the paged media list. newInstance stores category, title and sort
 * option as arguments, which the base onCreate reads. MOVIE is the media type, so filtering opens
 * VodFilterActivity and programs tracking is skipped. The bus handlers are redeclared with
 * @Subscribe on this class, and kids mode hides the filter item.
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

public class MoviesFragment
        extends MediaListPageFragment
{
    public static final String TAG = "MoviesFragment";
    public static final String SCREEN_NAME = "AssetListScreen";

    public static MoviesFragment newInstance(Category category, String title,
                                             String sortOptions)
    {
        MoviesFragment fragment = new MoviesFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putString("title", title);
        args.putString("sort_option", sortOptions);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes a null sort option; the base onCreate then picks DEFAULT or NONE.
     */
    public static MoviesFragment newInstance(Category category, String title)
    {
        return newInstance(category, title, null);
    }

    @Override
    protected MediaType getAdapterMediaType()
    {
        return MediaType.MOVIE;
    }

    @Override
    @Subscribe
    public void onCloseWindowEvent(CloseWindowEvent event)
    {
        super.onCloseWindowEvent(event);
    }

    @Override
    @Subscribe
    public void onSortSet(SortSelectedEvent event) {
        super.onSortSet(event);
    }

    @Override
    @Subscribe
    public void onFiltersSet(FiltersSetEvent filtersSetEvent) {
        super.onFiltersSet(filtersSetEvent);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        // Runs after super, so kids mode hides the filter item even when the base made it visible.
        if(UiHelper.isKidsMode(mApplicationSharedData))
        {
            filterItem.setVisible(false);
        }
    }

    @Override
    public String getFragmentTag()
    {
        return TAG;
    }

    @Override
    public String getScreenName(){
        return SCREEN_NAME;
    }
}
