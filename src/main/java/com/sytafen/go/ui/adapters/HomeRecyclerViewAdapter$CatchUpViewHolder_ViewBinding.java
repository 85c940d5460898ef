/*
 * Copies the views of a catch-up row from its inflated layout into the holder's fields, and clears
 * them again on unbind. The constructor finds each view by its resource id and stores it on the
 * holder. unbind first drops its own reference to the holder and then nulls every field, so the
 * holder no longer keeps the views of a discarded layout alive. ButterKnife.bind, called in the
 * holder's constructor, finds this class through the holder's binary class name.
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

public class HomeRecyclerViewAdapter$CatchUpViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null once unbind has run, and that null is how a second unbind
   * is detected.
   */
  private HomeRecyclerViewAdapter.CatchUpViewHolder target;

  public HomeRecyclerViewAdapter$CatchUpViewHolder_ViewBinding(HomeRecyclerViewAdapter.CatchUpViewHolder target, View source) {
    this.target = target;

    // Required lookups throw IllegalStateException when the id is missing or the view is of
    // another type. The quoted field name goes into that message.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.infoTextView, "field 'infoTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AspectRatioImageView.class);
    // timeTextView and textProtectionLayout are optional lookups, so on a layout without these ids
    // the fields become null instead of throwing. Code that fills the row must check for that
    // null.
    target.timeTextView = Utils.findOptionalViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    target.channelIcon = Utils.findRequiredViewAsType(source, R.id.channelIcon, "field 'channelIcon'", ImageView.class);
    target.additionalIcon = Utils.findRequiredViewAsType(source, R.id.additionalIcon, "field 'additionalIcon'", ImageView.class);
    target.outsideLayerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.outsideLayerRelativeLayout, "field 'outsideLayerRelativeLayout'", RelativeLayout.class);
    target.textProtectionLayout = Utils.findOptionalViewAsType(source, R.id.textProtectionLayout, "field 'textProtectionLayout'", RelativeLayout.class);
    target.positionProgressBar = Utils.findRequiredViewAsType(source, R.id.positionProgressBar, "field 'positionProgressBar'", ProgressBar.class);
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.checkIcon, "field 'checkIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeRecyclerViewAdapter.CatchUpViewHolder target = this.target;
    // A second unbind fails loudly here rather than nulling fields of a holder that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.infoTextView = null;
    target.imageView = null;
    target.timeTextView = null;
    target.channelIcon = null;
    target.additionalIcon = null;
    target.outsideLayerRelativeLayout = null;
    target.textProtectionLayout = null;
    target.positionProgressBar = null;
    target.checkIcon = null;
  }
}
