/*
 * Tablet counterpart of the favourites page, built on the tablet media list base with the
 * FAVOURITES media type. sendMediaFeedRequest fetches the favourites list, or shows an empty
 * overlay when an anonymous user opens a user-only category. Unlike the phone page, it reloads on
 * every resume, refreshes whenever data has loaded even if the list is empty, and hides the footer
 * progress when showing the empty state. It also forwards filter-result requests, and it reports
 * the phone page's screen name.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.sytafen.go.AppConst;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.AssetInfoDialogResultEvent;
import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.bus.events.GetFilterResultsEvent;
import com.sytafen.go.bus.events.SortSelectedEvent;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.ui.custom.UiHelper;
import com.squareup.otto.Subscribe;

public class FavouritesTabletFragment extends MediaListPageTabletFragment
{
    public static final String TAG = FavouritesTabletFragment.class.getSimpleName();

    /**
     * Detached empty-state overlay that is added to rootView only while the list is empty and is
     * found by its root id.
     */
    private View mNoResultView;


    /**
     * No-arg constructor needed for framework recreation; inputs come from the bundle set in
     * newInstance.
     */
    public FavouritesTabletFragment()
    {
    }

    public static FavouritesTabletFragment newInstance(
            Category category,
            String title)
    {
        FavouritesTabletFragment fragment = new FavouritesTabletFragment();

        Bundle args = new Bundle();

        args.putSerializable("category", category);
        args.putString("title", title);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching to the container, and the paging offset is reset before the
        // base view is created.
        mNoResultView = inflater.inflate(R.layout.overlay_favourites_empty, container, false);
        resetOffset();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume. The phone page also requires being on top of the back stack.
        refreshList();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);

        // Sort is always hidden. The filter item is only ever hidden here, in kids mode, and is
        // never made visible again by this method.
        sortItem.setVisible(false);

        if (UiHelper.isKidsMode(mApplicationSharedData))
            filterItem.setVisible(false);
    }

    @Override
    @Subscribe
    public void onFilterResultsNeeded(GetFilterResultsEvent getFilterResultsEvent)
    {
        super.onFilterResultsNeeded(getFilterResultsEvent);
    }

    @Override
    @Subscribe
    public void onCloseWindowEvent(CloseWindowEvent event)
    {
        super.onCloseWindowEvent(event);
    }

    @Override
    @Subscribe
    public void onSortSet(SortSelectedEvent event)
    {
        super.onSortSet(event);
    }

    @Override
    @Subscribe
    public void onFiltersSet(FiltersSetEvent event)
    {
        super.onFiltersSet(event);
    }

    @Subscribe
    public void onAssetInfoDialogResult(AssetInfoDialogResultEvent assetInfoDialogResultEvent)
    {
        // Reloads after the asset info dialog reports a result, for example when a favourite is
        // removed.
        refreshList();
    }

    @Override
    protected MediaType getFragmentMediaType()
    {
        return MediaType.FAVOURITES;
    }

    @Override
    protected void sendMediaFeedRequest()
    {
        // Skips the request only when the category is non-null, user-only and the user is
        // anonymous. A null category always fetches.
        if (selectedCategory == null || !selectedCategory.isUserOnly() || !mApplicationSharedData.isAnnonymousUser())
        {
            mMediaListParams.setType(AppConst.FAVOURITES_TYPES);
            // Unlike the phone page, the recycler view's visibility is not changed before the
            // request.
            mSubscription = mApiManager.favouritesList(mMediaListParams)
                    .subscribe(new MediaFeedObserver(false));
        }
        else
        {
            showNoResultInfo();
        }
    }

    @Override
    protected void hideNoResultInfo()
    {
        ViewGroup container = (ViewGroup) rootView;

        // Detaches the overlay only if it is currently in the hierarchy.
        if (container.findViewById(R.id.overlay_favourite_empty__root) != null)
            container.removeView(mNoResultView);
    }

    @Override
    protected void showNoResultInfo()
    {
        // Adds the overlay only for an empty list and only once, since the id lookup guards
        // against a second add.
        if (mMediaList.size() == 0)
        {
            ViewGroup container = (ViewGroup) rootView;

            if (container.findViewById(R.id.overlay_favourite_empty__root) == null)
                container.addView(mNoResultView);
        }

        // Runs whether or not the overlay was added, so the footer spinner stops in both cases.
        getFooterProgress().setVisibility(View.GONE);
    }

    private void refreshList()
    {
        // Refetches whenever a load has already happened, even if the list is empty. The offset
        // reset and clear make getMediaFeed start again from the first page.
        if (isAlreadyLoaded())
        {
            resetOffset();

            mAdapter.getMediaList().clear();
            mAdapter.notifyDataSetChanged();

            getMediaFeed();
        }
    }

    @Override
    public String getFragmentTag()
    {
        return TAG;
    }

    @Override
    public String getScreenName()
    {
        // Reuses the phone page's name so both layouts report the same screen.
        return FavouritesFragment.SCREEN_NAME;
    }
}
