/*
 * Binds the editorial row's logo, horizontal list and logo container into its holder by resource
 * id, and releases them in unbind, in the same way as the channel row binding.
 */
package com.sytafen.go.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class EPGChannelListAdapter$EPGEditorialListViewHolder_ViewBinding implements Unbinder {
  private EPGChannelListAdapter.EPGEditorialListViewHolder target;

  public EPGChannelListAdapter$EPGEditorialListViewHolder_ViewBinding(
      EPGChannelListAdapter.EPGEditorialListViewHolder target, View source) {
    this.target = target;

    target.channelLogo = Utils.findRequiredViewAsType(source, R.id.item_epg_channel_list__channel_logo, "field 'channelLogo'", ImageView.class);
    // The editorial list reuses the channel row's events-list id, so the editorial layout must
    // declare that id.
    target.editorialsList = Utils.findRequiredViewAsType(source, R.id.item_epg_channel_list__events_list, "field 'editorialsList'", RecyclerView.class);
    target.logoContainer = Utils.findRequiredView(source, R.id.item_epg_channel_list__channel_logo_container, "field 'logoContainer'");
  }

  @Override
  public void unbind() {
    EPGChannelListAdapter.EPGEditorialListViewHolder target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelLogo = null;
    target.editorialsList = null;
    target.logoContainer = null;
  }
}
