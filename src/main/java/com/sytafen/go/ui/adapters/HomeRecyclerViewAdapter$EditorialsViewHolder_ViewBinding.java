/*
 * Copies the nine views of an editorial event row into the holder and nulls them on unbind. Eight
 * come from ids prefixed item_editorial_event__, plus the shared outer layer id. Every lookup is
 * required, so a layout missing any of these ids makes construction throw. unbind may run only
 * once, and a second call throws IllegalStateException.
 */
package com.sytafen.go.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class HomeRecyclerViewAdapter$EditorialsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; null after unbind.
   */
  private HomeRecyclerViewAdapter.EditorialsViewHolder target;

  public HomeRecyclerViewAdapter$EditorialsViewHolder_ViewBinding(HomeRecyclerViewAdapter.EditorialsViewHolder target,
      View source) {
    this.target = target;

    target.duration = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__duration, "field 'duration'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__image, "field 'image'", ImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__play_button, "field 'playButton'", ImageView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__start_time, "field 'startTime'", TextView.class);
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__progress_indicator, "field 'progressIndicator'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__title, "field 'title'", TextView.class);
    target.eventLay = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__lay, "field 'eventLay'", FrameLayout.class);
    // Fetched as a plain View with no type check, since the holder only toggles its visibility
    // while a recording or media request is in progress.
    target.progressBlock = Utils.findRequiredView(source, R.id.item_editorial_event__progress_block, "field 'progressBlock'");
    target.outsideLayerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.outsideLayerRelativeLayout, "field 'outsideLayerRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeRecyclerViewAdapter.EditorialsViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.duration = null;
    target.image = null;
    target.playButton = null;
    target.startTime = null;
    target.progressIndicator = null;
    target.title = null;
    target.eventLay = null;
    target.progressBlock = null;
    target.outsideLayerRelativeLayout = null;
  }
}
