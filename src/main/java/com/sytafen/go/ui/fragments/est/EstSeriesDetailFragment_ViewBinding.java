/*
 * Applies the same binding pattern to EstSeriesDetailFragment. The constructor looks up seven
 * required views (series image, episode list, toolbar parts and coordinator root) plus a play
 * button, and assigns them into the fragment. It then attaches a debounced listener to the play
 * button that calls onPlayClicked. unbind reverses this once, nulling the fields and detaching the
 * listener; a second call throws.
 */
package com.sytafen.go.ui.fragments.est;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.NestedRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class EstSeriesDetailFragment_ViewBinding implements Unbinder {
    private EstSeriesDetailFragment target;

    /**
     * Kept only so unbind can clear the play button's listener, which captures the fragment.
     */
    private View view7f0a0224;

    public EstSeriesDetailFragment_ViewBinding(final EstSeriesDetailFragment target, View source) {
        this.target = target;


        target.mSeriesImage = Utils.findRequiredViewAsType(source, R.id.fragment_est_series_detail__image, "field 'mSeriesImage'", ImageView.class);
        // The cast target is NestedRecyclerView, so the view with this id must be that class or a
        // subclass, not a plain RecyclerView, or the constructor throws.
        target.episodesRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_est_series_detail_recyclerview, "field 'episodesRecyclerView'", NestedRecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_est_series_detail__toolbar, "field 'toolbar'", Toolbar.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_est_series_detail_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitleTextView'", TextView.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_est_series_detail_collapsing_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.fragment_est_series_detail_root, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        View view;
        // The only id bound to both a field and a click method. A missing or wrongly typed view
        // throws with the quoted description.
        view = Utils.findRequiredView(source, R.id.fragment_est_series_media_icons, "field 'playButton' and method 'onPlayClicked'");
        target.playButton = Utils.castView(view, R.id.fragment_est_series_media_icons, "field 'playButton'", ImageView.class);
        view7f0a0224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EstSeriesDetailFragment target = this.target;
        // Rejects a second unbind, since the first call already set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSeriesImage = null;
        target.episodesRecyclerView = null;
        target.toolbar = null;
        target.mAppBarLayout = null;
        target.mToolbarTitleTextView = null;
        target.mCollapsingToolbarLayout = null;
        target.mCoordinatorLayout = null;
        target.playButton = null;

        // Detaching the listener drops the fragment reference that the anonymous listener
        // captured, so the view no longer keeps the fragment reachable.
        view7f0a0224.setOnClickListener(null);
        view7f0a0224 = null;
    }
}
