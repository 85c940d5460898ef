/*
 * Connects the event view holder's widget fields to the views inside one inflated event row, and
 * later releases them. The constructor looks up each view by ID under the given source view and
 * assigns it to the holder. unbind clears those references and may run only once per binding.
 */
package com.sytafen.go.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class EPGEventListAdapter$EPGEventViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; unbind sets this to null to mark the binding as released.
   */
  private EPGEventListAdapter.EPGEventViewHolder target;

  @UiThread
  public EPGEventListAdapter$EPGEventViewHolder_ViewBinding(
      EPGEventListAdapter.EPGEventViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the ID is missing from the row or the view has
    // another type. So the row layout must contain every view listed here, with a matching class.
    target.duration = Utils.findRequiredViewAsType(source, R.id.item_epg_event__duration, "field 'duration'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_epg_event__image, "field 'image'", ImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.item_epg_event__play_button, "field 'playButton'", ImageView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.item_epg_event__start_time, "field 'startTime'", TextView.class);
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.item_epg_event__progress_indicator, "field 'progressIndicator'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_epg_event__title, "field 'title'", TextView.class);
    target.eventLay = Utils.findRequiredViewAsType(source, R.id.item_epg_event__lay, "field 'eventLay'", FrameLayout.class);
    // This lookup has no type check because the holder declares progressBlock as a plain View.
    target.progressBlock = Utils.findRequiredView(source, R.id.item_epg_event__progress_block, "field 'progressBlock'");
    target.additionalButton = Utils.findRequiredViewAsType(source, R.id.item_epg_event__additionalIcon, "field 'additionalButton'", ImageView.class);
    target.outsideLayerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.outsideLayerRelativeLayout, "field 'outsideLayerRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EPGEventListAdapter.EPGEventViewHolder target = this.target;
    // A second call fails here because the target was already released by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views, so the holder must not
    // use them after unbinding.
    target.duration = null;
    target.image = null;
    target.playButton = null;
    target.startTime = null;
    target.progressIndicator = null;
    target.title = null;
    target.eventLay = null;
    target.progressBlock = null;
    target.additionalButton = null;
    target.outsideLayerRelativeLayout = null;
  }
}
