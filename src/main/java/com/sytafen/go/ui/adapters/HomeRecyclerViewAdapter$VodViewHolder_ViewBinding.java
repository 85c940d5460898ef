/*
 * Copies the views of a video-on-demand row from its inflated layout into the holder's fields, and
 * nulls them on unbind. Two views are optional and may be left null when the layout lacks them.
 * The rest are required and throw IllegalStateException if missing or of the wrong type. unbind
 * clears its own holder reference before the fields, so a second unbind throws.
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

public class HomeRecyclerViewAdapter$VodViewHolder_ViewBinding implements Unbinder {
  private HomeRecyclerViewAdapter.VodViewHolder target;

  public HomeRecyclerViewAdapter$VodViewHolder_ViewBinding(HomeRecyclerViewAdapter.VodViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    // Optional because only some layouts carry an info line. fillVodRow checks it for null before
    // writing.
    target.infoTextView = Utils.findOptionalViewAsType(source, R.id.infoTextView, "field 'infoTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AspectRatioImageView.class);
    target.channelIcon = Utils.findRequiredViewAsType(source, R.id.channelIcon, "field 'channelIcon'", ImageView.class);
    target.additionalIcon = Utils.findRequiredViewAsType(source, R.id.additionalIcon, "field 'additionalIcon'", ImageView.class);
    target.outsideLayerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.outsideLayerRelativeLayout, "field 'outsideLayerRelativeLayout'", RelativeLayout.class);
    // Optional protection layer behind the title. When absent the field is null, and fillVodRow
    // skips making it visible.
    target.textProtectionLayout = Utils.findOptionalViewAsType(source, R.id.textProtectionLayout, "field 'textProtectionLayout'", RelativeLayout.class);
    target.positionProgressBar = Utils.findRequiredViewAsType(source, R.id.positionProgressBar, "field 'positionProgressBar'", ProgressBar.class);
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.checkIcon, "field 'checkIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeRecyclerViewAdapter.VodViewHolder target = this.target;
    // Calling unbind twice throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.infoTextView = null;
    target.imageView = null;
    target.channelIcon = null;
    target.additionalIcon = null;
    target.outsideLayerRelativeLayout = null;
    target.textProtectionLayout = null;
    target.positionProgressBar = null;
    target.checkIcon = null;
  }
}
