/*
 * Tablet version of the movie list page, built on MediaListPageTabletFragment and following the
 * same flow as the phone page. A missing or empty adapter on resume resets the offset, applies the
 * cached order list and loads the feed. Every resume also requests the current order list for
 * signed-in users and pushes it into the adapter. The subscription is dropped in onStop. Each
 * @Subscribe override only calls super, so that Otto, which scans the concrete class, registers
 * the handlers, including the tablet-only filter-results event.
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
import com.sytafen.go.data.model.OrderList;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.squareup.otto.Subscribe;

import rx.Observer;
import rx.Subscription;

public class TVODsTabletFragment extends MediaListPageTabletFragment {

    public static final String TAG = "TVODsTabletFragment";

    public static final String SCREEN_NAME = "AssetListScreen";

    /**
     * Holds the single running order request so it can be cancelled on restart or on stop.
     */
    private Subscription mOrderSubscription;

    public static TVODsTabletFragment newInstance(Category category, String title) {

        TVODsTabletFragment fragment = new TVODsTabletFragment();
        Bundle args = new Bundle();
        // Category and title go into the arguments so they are restored when the fragment is
        // recreated.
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

        // An adapter that already has items is left as it is, which keeps the scroll position and
        // paging after returning from another screen.
        if (mAdapter == null || mAdapter.getMediaList().size() == 0) {
            resetOffset();
            // The cached orders are set before the feed is requested, so the first items shown can
            // use them.
            setOrderList(mApplicationSharedData.loadOrderList());
            getMediaFeed();
        }
        // The order refresh runs on every resume, whether or not the feed was reloaded.
        getOrderList();
    }

    @Override
    @Subscribe
    public void onCloseWindowEvent(CloseWindowEvent event) {
        super.onCloseWindowEvent(event);
    }

    @Override
    protected MediaType getFragmentMediaType() {
        return MediaType.MOVIE;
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
    @Subscribe
    public void onFilterResultsNeeded(GetFilterResultsEvent event) {
        // Redeclared only so Otto registers the base handler for filter-result requests on this
        // class.
        super.onFilterResultsNeeded(event);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The filter menu item is hidden while kids mode is active.
        if (UiHelper.isKidsMode(mApplicationSharedData)) {
            filterItem.setVisible(false);
        }
    }

    private void getOrderList() {
        // Order lists exist only for signed-in users, so anonymous sessions make no request.
        if (!mApplicationSharedData.isAnnonymousUser()) {
            // Any earlier request is cancelled first, so only one response updates the adapter.
            unsubscribe(mOrderSubscription);
            mOrderSubscription = mApiManager.getOrderList(true, true).subscribe(new Observer<OrderList>() {
                @Override
                public void onCompleted() {
                    // Nothing to do
                }

                @Override
                public void onError(Throwable e) {
                    ErrorHandler.handleErrorShowDialog(getActivity(), TVODsTabletFragment.this, e, mApplicationSharedData, mTranslationController);
                }

                @Override
                public void onNext(OrderList orderList) {
                    // The order list is saved to shared data before the adapter is updated, so the
                    // cache matches what is displayed.
                    mApplicationSharedData.saveOrderList(orderList);
                    mAdapter.setOrderList(orderList);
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
