/*
 * Phone list page for movie-type media built on MediaListPageFragment. Besides the media feed, it
 * fetches the signed-in user's order list and passes it to the adapter. On resume, a missing or
 * empty adapter triggers a fresh feed load that starts from the cached order list. Every resume
 * then refreshes the order list from the API, and that request is cancelled in onStop. The
 * @Subscribe overrides only call super: Otto finds handler methods declared on the registered
 * object's own class, so redeclaring them here is what registers the inherited handlers.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.Menu;

import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.bus.events.SortSelectedEvent;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.OrderList;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.squareup.otto.Subscribe;

import rx.Observer;
import rx.Subscription;

public class TVODsFragment extends MediaListPageFragment {

    public static final String TAG = "TVODsFragment";

    public static final String SCREEN_NAME = "AssetListScreen";

    /**
     * Kept so a running order request can be cancelled before a new one starts and when the
     * fragment stops.
     */
    private Subscription mOrderSubscription;

    public static TVODsFragment newInstance(Category category, String title) {

        TVODsFragment fragment = new TVODsFragment();
        Bundle args = new Bundle();
        // Stored in the arguments Bundle so the values survive if the system recreates the
        // fragment.
        args.putSerializable("category", category);
        args.putString("title", title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();
        unsubscribe(mOrderSubscription);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The feed is reloaded only when nothing is shown. Returning to a populated list keeps its
        // items and paging offset.
        if (mAdapter == null || mAdapter.getMediaList().size() == 0) {
            resetOffset();
            // The cached order list is applied before the feed request, so the adapter has order
            // data before the network refresh arrives.
            setmOrderList(mApplicationSharedData.loadOrderList());
            getMediaFeed();
        }
        // This runs on every resume, even when the list was kept, so the order state is refreshed
        // each time.
        getOrderList();
    }

    @Override
    protected MediaType getAdapterMediaType() {
        return MediaType.MOVIE;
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
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Kids mode hides the filter action on this page.
        if (UiHelper.isKidsMode(mApplicationSharedData)) {
            filterItem.setVisible(false);
        }
    }

    private void getOrderList() {
        // Anonymous users skip the fetch, and the adapter keeps the cached list set above.
        if (!mApplicationSharedData.isAnnonymousUser()) {
            unsubscribe(mOrderSubscription);
            mOrderSubscription = mApiManager.getOrderList(true, true).subscribe(new Observer<OrderList>() {
                @Override
                public void onCompleted() {
                    // Nothing to do
                }

                @Override
                public void onError(Throwable e) {
                    ErrorHandler.handleErrorShowDialog(getActivity(), TVODsFragment.this, e, mApplicationSharedData, mTranslationController);
                }

                @Override
                public void onNext(OrderList orderList) {
                    // The list is cached first, so a later resume that reloads the feed starts
                    // from this newest order list.
                    mApplicationSharedData.saveOrderList(orderList);
                    mAdapter.setmOrderList(orderList);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
