/*
 * Connects PlayerAudioFragment's radio group, content layout and background to views in the source
 * layout, and routes clicks on the background and on the list container to the fragment's two
 * click methods. Both listeners are debounced and kept in fields so that unbind can detach them
 * after it clears the fragment's fields. A second unbind throws.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class PlayerAudioFragment_ViewBinding implements Unbinder {
    private PlayerAudioFragment target;

    private View view7f0a00ca;
    private View view7f0a00cb;

    public PlayerAudioFragment_ViewBinding(final PlayerAudioFragment target, View source) {
        this.target = target;

        View view;
        target.audioRadioGroup = Utils.findRequiredViewAsType(source, R.id.fragment_player_audio__list_radiogroup, "field 'audioRadioGroup'", RadioGroup.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.windowContainer, "field 'contentLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.fragment_player_audio__background, "field 'background' and method 'onBackgroundClick'");
        target.background = Utils.castView(view, R.id.fragment_player_audio__background, "field 'background'", RelativeLayout.class);
        view7f0a00ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackgroundClick();
            }
        });
        // The list container is bound only for its click and gets no field; because it consumes
        // taps, taps inside the list do not reach the background's close handler.
        view = Utils.findRequiredView(source, R.id.fragment_player_audio__list_container, "method 'onTitleClick'");
        view7f0a00cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleClick();
            }
        });
    }

    @Override
    public void unbind() {
        PlayerAudioFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.audioRadioGroup = null;
        target.contentLayout = null;
        target.background = null;

        // Both listeners capture the fragment, so both must be removed before the views stop
        // referring to it.
        view7f0a00ca.setOnClickListener(null);
        view7f0a00ca = null;
        view7f0a00cb.setOnClickListener(null);
        view7f0a00cb = null;
    }
}
