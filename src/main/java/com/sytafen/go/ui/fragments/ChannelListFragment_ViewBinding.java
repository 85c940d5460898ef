/*
 * Looks up three views by id in the root view and assigns them to the fragment's fields, and
 * unbind sets them back to null.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

/**
 * Binds the progress views and the channel list of the live channels screen.
 */
public class ChannelListFragment_ViewBinding implements Unbinder {
    private ChannelListFragment target;

    public ChannelListFragment_ViewBinding(ChannelListFragment target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException, naming the field, when the id is not
        // found in source.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.progressContainer = Utils.findRequiredView(source, R.id.fragment_channel_list_progress_container, "field 'progressContainer'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChannelListFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the old views be released once the fragment's view is gone.
        target.progressBar = null;
        target.progressContainer = null;
        target.mRecyclerView = null;
    }
}
