package com.sytafen.go.ui.fragments;

import android.os.Bundle;

import com.sytafen.go.data.model.Category;

/**
 * A content provider's home page: the same highlights and horizontal lists as the home screen,
 * built from the provider category's sub-categories.
 */
public class ContentProvidersHomeFragment extends HomeFragment {

    public static final String TAG = "ContentProvidersHomeFragment";

    /**
     * The keys "title" and "category" are the ones HomeFragment reads in onCreate.
     */
    public static ContentProvidersHomeFragment newInstance(String title, Category category) {
        ContentProvidersHomeFragment fragment = new ContentProvidersHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Provider pages are opened from adapters as new instances each time, so they are not kept.
     */
    @Override
    public boolean isFragmentCacheable() {
        return false;
    }
}
