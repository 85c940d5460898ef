/*
 * Declares progress and hide calls plus one call that supplies the adapter, layout manager and
 * item decoration for a RecyclerView.
 */
package com.sytafen.go.ui.mvp.views;

import androidx.recyclerview.widget.RecyclerView;

public interface EstRelatedView {
    void hideView();

    void showProgress();

    void hideProgress();

    void initiateRecyclerView(RecyclerView.Adapter recyclerViewAdapter,
                              RecyclerView.LayoutManager recyclerViewLayoutManager,
                              RecyclerView.ItemDecoration recyclerViewItemDecoration);
}
