/*
 * Attaches PlayerLiveFragment's background, progress view, content layout and recycler view from
 * the source layout, and routes debounced background clicks to onBackgroundClick. The background
 * and progress fields take a plain View without a type check. unbind clears all four fields,
 * detaches the listener, and throws if it is called twice.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.WindowLinearLayout;

public class PlayerLiveFragment_ViewBinding implements Unbinder {
    private PlayerLiveFragment target;

    private View view7f0a00b5;

    public PlayerLiveFragment_ViewBinding(final PlayerLiveFragment target, View source) {
        this.target = target;

        View view;
        // The background is both a field and the click source, so it is looked up once and also
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.fragment_player_live__background, "field 'background' and method 'onBackgroundClick'");
        target.background = view;
        view7f0a00b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackgroundClick();
            }
        });
        target.progress = Utils.findRequiredView(source, R.id.fragment_player_live__progress, "field 'progress'");
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.windowContainer, "field 'contentLayout'", WindowLinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PlayerLiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.background = null;
        target.progress = null;
        target.contentLayout = null;
        target.mRecyclerView = null;

        // Removing the listener ends the view's reference to the fragment captured inside it.
        view7f0a00b5.setOnClickListener(null);
        view7f0a00b5 = null;
    }
}
