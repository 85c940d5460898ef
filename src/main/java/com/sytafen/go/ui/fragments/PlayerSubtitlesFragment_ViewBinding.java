/*
 * Wires PlayerSubtitlesFragment's three view fields to views found by id in the inflated layout,
 * and routes clicks on the background view to onBackgroundClick. The findRequired lookups fail at
 * bind time if an id is absent or the view has the wrong type. unbind reverses this by clearing
 * the fields and the click listener.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class PlayerSubtitlesFragment_ViewBinding implements Unbinder {
    private PlayerSubtitlesFragment target;

    /**
     * Holds the background view so unbind can remove its click listener.
     */
    private View view7f0a0272;

    @UiThread
    public PlayerSubtitlesFragment_ViewBinding(final PlayerSubtitlesFragment target, View source) {
        this.target = target;

        View view;
        target.subtitleContainer = Utils.findRequiredViewAsType(source, R.id.fragment_player_subtitles__list_container, "field 'subtitleContainer'", LinearLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.windowContainer, "field 'contentLayout'", LinearLayout.class);
        // One lookup serves both the background field and its click handler.
        view = Utils.findRequiredView(source, R.id.fragment_player_subtitles__background, "field 'background' and method 'onBackgroundClick'");
        target.background = Utils.castView(view, R.id.fragment_player_subtitles__background, "field 'background'", RelativeLayout.class);
        view7f0a0272 = view;
        // The debouncing listener filters out rapid repeated clicks, so a double tap posts
        // CloseWindowEvent only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackgroundClick();
            }
        });
    }

    @Override
    public void unbind() {
        PlayerSubtitlesFragment target = this.target;
        // A binding can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subtitleContainer = null;
        target.contentLayout = null;
        target.background = null;

        view7f0a0272.setOnClickListener(null);
        view7f0a0272 = null;
    }
}
