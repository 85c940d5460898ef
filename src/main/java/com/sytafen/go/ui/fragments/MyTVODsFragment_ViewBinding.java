/*
 * Finds the MyTVODsFragment list, progress bar and three empty-state views by id in the inflated
 * layout and assigns them to the fragment's package-visible fields. findRequiredView and
 * findRequiredViewAsType fail at once if an id is missing or has the wrong type. unbind sets the
 * same fields back to null.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class MyTVODsFragment_ViewBinding implements Unbinder {
    private MyTVODsFragment target;

    public MyTVODsFragment_ViewBinding(MyTVODsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_my_tvods__recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_my_tvods__progress, "field 'mProgressBar'", ProgressBar.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.fragment_my_tvods__empty, "field 'mEmptyView'");
        target.mPurchasableEmptyView = Utils.findRequiredView(source, R.id.fragment_my_tvods__purchase_enabled, "field 'mPurchasableEmptyView'");
        target.mNonPurchasableEmptyView = Utils.findRequiredView(source, R.id.fragment_my_tvods__purchase_disabled, "field 'mNonPurchasableEmptyView'");
    }

    @Override
    public void unbind() {
        MyTVODsFragment target = this.target;
        // A second unbind call throws, because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgressBar = null;
        target.mEmptyView = null;
        target.mPurchasableEmptyView = null;
        target.mNonPurchasableEmptyView = null;
    }
}
