/*
 * Shows the user's favourites on the phone media list page, reusing the inherited feed pipeline
 * with the FAVOURITES media type. Each fetch goes through sendMediaFeedRequest, which either
 * requests the favourites list or, for an anonymous user on a user-only category, shows an
 * empty-state overlay. That overlay is inflated once in onCreateView and then added to or removed
 * from the root view by showNoResultInfo and hideNoResultInfo. The list is cleared and fetched
 * again when the page resumes on top of the back stack or when an asset info dialog reports a
 * result.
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
import com.sytafen.go.bus.events.SortSelectedEvent;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.ui.custom.UiHelper;
import com.squareup.otto.Subscribe;

public class FavouritesFragment extends MediaListPageFragment
{
    public static final String TAG = FavouritesFragment.class.getSimpleName();
    /**
     * Screen name for analytics, which the tablet variant also returns.
     */
    public static final String SCREEN_NAME = "AssetListScreen";

    /**
     * Kept detached until showNoResultInfo adds it to rootView, and looked up by its root id so it
     * is never added twice.
     */
    private View mNoResultView;


    /**
     * Android recreates fragments through this no-arg constructor, so all inputs travel in the
     * arguments bundle built by newInstance.
     */
    public FavouritesFragment()
    {
    }

    public static FavouritesFragment newInstance(
            Category category,
            String title)
    {
        FavouritesFragment fragment = new FavouritesFragment();

        Bundle args = new Bundle();

        // Stored under the keys "category" and "title" so they survive recreation of the fragment.
        args.putSerializable("category", category);
        args.putString("title", title);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false because it is only shown when the list turns out to be
        // empty.
        mNoResultView = inflater.inflate(R.layout.overlay_favourites_empty, container, false);
        // Resets the paging offset before the base view is built, so a recreated view starts
        // loading from the first page.
        resetOffset();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A fragment that is resumed beneath another one on the back stack skips the reload.
        if (isCurrentOnBackstackTop())
        {
            refreshList();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);

        // Favourites offer no sort option, and the filter entry is hidden only in kids mode.
        sortItem.setVisible(false);

        filterItem.setVisible(!UiHelper.isKidsMode(mApplicationSharedData));
    }

    @Override
    protected MediaType getAdapterMediaType()
    {
        return MediaType.FAVOURITES;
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

    /**
     * A result from the asset info dialog, such as a removed favourite, triggers a reload.
     */
    @Subscribe
    public void onAssetInfoDialogResult(AssetInfoDialogResultEvent assetInfoDialogResultEvent)
    {
        refreshList();
    }

    @Override
    protected void sendMediaFeedRequest()
    {
        // A request is sent unless all three conditions hold: the category is non-null, it is
        // user-only, and the user is anonymous. For example, an anonymous user on a user-only
        // category gets the empty overlay and no network call.
        if (selectedCategory == null || !selectedCategory.isUserOnly() || !mApplicationSharedData.isAnnonymousUser())
        {
            mRecyclerView.setVisibility(View.VISIBLE);

            mMediaListParams.setType(AppConst.FAVOURITES_TYPES);
            // The subscription is kept in mSubscription so the base page can track the pending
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

        // Removes the overlay only if it is currently attached.
        if (container.findViewById(R.id.overlay_favourite_empty__root) != null)
            container.removeView(mNoResultView);
    }

    @Override
    protected void showNoResultInfo()
    {
        // The overlay appears only when no items are loaded, so an earlier page of results stays
        // visible.
        if (mMediaList.size() == 0)
        {
            ViewGroup container = (ViewGroup) rootView;

            if (container.findViewById(R.id.overlay_favourite_empty__root) == null)
                container.addView(mNoResultView);
        }
    }

    private void refreshList()
    {
        // Reloads only when a load has already happened and the adapter holds items. With an empty
        // list, no request is made and only the filter visibility is re-synced.
        if (isAlreadyLoaded() && mAdapter.getMediaList().size() > 0)
        {
            resetOffset();

            // Clears the list and notifies the adapter before getMediaFeed, so stale rows are gone
            // while the new first page loads.
            mAdapter.getMediaList().clear();
            mAdapter.notifyDataSetChanged();

            getMediaFeed();
        }
        else
        {
            // filterItem is null until the options menu has been prepared.
            if (filterItem != null)
                filterItem.setVisible(!UiHelper.isKidsMode(mApplicationSharedData));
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
        return SCREEN_NAME;
    }
}
