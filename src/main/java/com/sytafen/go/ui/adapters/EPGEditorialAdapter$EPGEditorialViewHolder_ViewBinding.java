/*
 * Connects the view fields of an EPGEditorialAdapter.EPGEditorialViewHolder to the child views of
 * one inflated item_editorial_event row, and clears them again on unbind. The constructor runs
 * every lookup at once, so all the holder's fields are set before the adapter binds any data.
 * ButterKnife.bind in the holder's constructor is what creates this binding.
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

public class EPGEditorialAdapter$EPGEditorialViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder; unbind sets it to null, which marks the binding as used
   * up.
   */
  private EPGEditorialAdapter.EPGEditorialViewHolder target;

  public EPGEditorialAdapter$EPGEditorialViewHolder_ViewBinding(EPGEditorialAdapter.EPGEditorialViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id inside source and casts the view to the given class. A missing view
    // or a wrong type throws, with the quoted field name in the message, so a layout change that
    // drops or retypes one of these ids fails as soon as a row is created.
    target.duration = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__duration, "field 'duration'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__image, "field 'image'", ImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__play_button, "field 'playButton'", ImageView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__start_time, "field 'startTime'", TextView.class);
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__progress_indicator, "field 'progressIndicator'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__title, "field 'title'", TextView.class);
    target.eventLay = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__lay, "field 'eventLay'", FrameLayout.class);
    target.recordingIcon = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__recording_icon, "field 'recordingIcon'", ImageView.class);
    target.recordingSeriesIcon = Utils.findRequiredViewAsType(source, R.id.item_editorial_event__recording_series_icon, "field 'recordingSeriesIcon'", ImageView.class);
    // progressBlock is declared as a plain View, so no cast is asked for.
    target.progressBlock = Utils.findRequiredView(source, R.id.item_editorial_event__progress_block, "field 'progressBlock'");
    target.outsideLayerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.outsideLayerRelativeLayout, "field 'outsideLayerRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EPGEditorialAdapter.EPGEditorialViewHolder target = this.target;
    // A second unbind call fails here rather than nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop referring to the row's views once it is unbound.
    target.duration = null;
    target.image = null;
    target.playButton = null;
    target.startTime = null;
    target.progressIndicator = null;
    target.title = null;
    target.eventLay = null;
    target.recordingIcon = null;
    target.recordingSeriesIcon = null;
    target.progressBlock = null;
    target.outsideLayerRelativeLayout = null;
  }
}
