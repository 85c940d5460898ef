/*
 * Binds the five views of one channel row in the EPG list into that row holder's fields by
 * resource id, and clears the fields again on unbind. Each lookup uses ButterKnife's required-view
 * helpers, so a layout missing any of these ids fails when the holder is built, with a message
 * that names the field.
 */
package com.sytafen.go.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class EPGChannelListAdapter$EPGChannelListViewHolder_ViewBinding implements Unbinder {
  private EPGChannelListAdapter.EPGChannelListViewHolder target;

  public EPGChannelListAdapter$EPGChannelListViewHolder_ViewBinding(EPGChannelListAdapter.EPGChannelListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class; logoContainer and favouriteProgress are
    // taken as plain View.
    target.channelLogo = Utils.findRequiredViewAsType(source, R.id.item_epg_channel_list__channel_logo, "field 'channelLogo'", ImageView.class);
    target.eventsList = Utils.findRequiredViewAsType(source, R.id.item_epg_channel_list__events_list, "field 'eventsList'", RecyclerView.class);
    target.logoContainer = Utils.findRequiredView(source, R.id.item_epg_channel_list__channel_logo_container, "field 'logoContainer'");
    target.favouriteIcon = Utils.findRequiredViewAsType(source, R.id.item_epg_channel_list__favourite_icon, "field 'favouriteIcon'", ImageView.class);
    target.favouriteProgress = Utils.findRequiredView(source, R.id.item_epg_channel_list__favourite_progress, "field 'favouriteProgress'");
  }

  @Override
  public void unbind() {
    EPGChannelListAdapter.EPGChannelListViewHolder target = this.target;
    // Unbind works only once per binding: target is nulled on the first call, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelLogo = null;
    target.eventsList = null;
    target.logoContainer = null;
    target.favouriteIcon = null;
    target.favouriteProgress = null;
  }
}
