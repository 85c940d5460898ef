/*
 * Copies the seven views of a live channel row from its item layout into the holder by resource
 * id, and nulls them on unbind. Only infoTextView may come back null, when the layout lacks that
 * id. Every other lookup throws if the view is absent or of the wrong type.
 */
package com.sytafen.go.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.AspectRatioImageView;

public class HomeRecyclerViewAdapter$ChannelsViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null before the fields are cleared in unbind, so a repeated unbind throws instead of
   * running again.
   */
  private HomeRecyclerViewAdapter.ChannelsViewHolder target;

  public HomeRecyclerViewAdapter$ChannelsViewHolder_ViewBinding(HomeRecyclerViewAdapter.ChannelsViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    // Optional lookup, because the info line exists only in some layouts. fillChannelRow writes to
    // it only on extra-large tablets.
    target.infoTextView = Utils.findOptionalViewAsType(source, R.id.infoTextView, "field 'infoTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AspectRatioImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", ImageView.class);
    target.additionalIcon = Utils.findRequiredViewAsType(source, R.id.additionalIcon, "field 'additionalIcon'", ImageView.class);
    target.channelProgressBar = Utils.findRequiredViewAsType(source, R.id.channelProgressBar, "field 'channelProgressBar'", ProgressBar.class);
    target.outsideLayerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.outsideLayerRelativeLayout, "field 'outsideLayerRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeRecyclerViewAdapter.ChannelsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.infoTextView = null;
    target.imageView = null;
    target.playButton = null;
    target.additionalIcon = null;
    target.channelProgressBar = null;
    target.outsideLayerRelativeLayout = null;
  }
}
