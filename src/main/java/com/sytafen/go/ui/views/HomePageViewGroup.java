/*
 * A plain holder for one home page section. It keeps the section's container, title, progress bar,
 * list and adapter, the category it shows, an optional orders string, and the media type derived
 * from the category's tags. The list and the adapter stay null until their setters run. It also
 * owns the Rx subscription for the section's current load and cancels the previous one when a new
 * one is set.
 */
package com.sytafen.go.ui.views;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.ui.adapters.HomeRecyclerViewAdapter;

import java.util.List;

import rx.Subscription;
import rx.internal.util.SubscriptionList;

public class HomePageViewGroup {

    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private Category mCategory;
    private View mContainerView;
    private View mSectionTitle;
    /**
     * A null value means no known tag matched.
     */
    private MediaType mMediaType = null;
    private HomeRecyclerViewAdapter mAdapter;
    private String orders = null;
    private boolean isMediaLoaded = false;
    private SubscriptionList mSubscriptionList = new SubscriptionList();

    public HomePageViewGroup(View containerView, View sectionTitle, ProgressBar progressBar, Category category) {
        mContainerView = containerView;
        mProgressBar = progressBar;
        mCategory = category;
        mSectionTitle = sectionTitle;
        setCategoryAndMediaType(category);
    }

    public HomeRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    public Category getCategory() {
        return mCategory;
    }

    public View getContainerView() {
        return mContainerView;
    }

    public MediaType getMediaType() {
        return mMediaType;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void setSubscription(Subscription subscription) {
        // The held list is replaced right after being unsubscribed, so this branch runs on every
        // call. Each call therefore cancels what the previous call added and keeps only the newest
        // subscription.
        if (mSubscriptionList != null && !mSubscriptionList.isUnsubscribed()) {
            mSubscriptionList.unsubscribe();
            mSubscriptionList = new SubscriptionList();
        }
        mSubscriptionList.add(subscription);
    }

    public void setAdapter(HomeRecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    private void setCategoryAndMediaType(Category category) {
        List<String> tags = category.getTags();
        // Tags are checked in a fixed priority order and the first match wins; for example, tags
        // [series, live] give LIVE because live is tested before series. Null, empty or unmatched
        // tags leave the media type null.
        if (tags != null && !tags.isEmpty()) {
            if (tags.contains("recently-watched")) {
                mMediaType = MediaType.RECENTLY_WATCHED;
            } else if (tags.contains("favourites")) {
                mMediaType = MediaType.FAVOURITES;
            } else if (tags.contains("editorials")) {
                mMediaType = MediaType.ALL_KINDS;
            } else if (tags.contains("catchup")) {
                mMediaType = MediaType.CATCH_UP;
            } else if (tags.contains("live")) {
                mMediaType = MediaType.LIVE;
            } else if (tags.contains("series")) {
                mMediaType = MediaType.SERIES;
            } else if (tags.contains("video")) {
                mMediaType = MediaType.MOVIE;
            }
        }
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public View getSectionTitle() {
        return mSectionTitle;
    }
}
