/*
 * Assigns the three checkbox fields of a StreamQualityFragment from its inflated view and sets
 * them back to null on unbind. Utils.findRequiredViewAsType fails if an id is missing or the view
 * is not a RightCheckBox; the quoted field name goes into that error message.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.RightCheckBox;

public class StreamQualityFragment_ViewBinding implements Unbinder {
  private StreamQualityFragment target;

  @UiThread
  public StreamQualityFragment_ViewBinding(StreamQualityFragment target, View source) {
    this.target = target;

    target.mAutomaticCheckbox = Utils.findRequiredViewAsType(source, R.id.fragment_stream_quality__automatic, "field 'mAutomaticCheckbox'", RightCheckBox.class);
    target.mLowCheckbox = Utils.findRequiredViewAsType(source, R.id.fragment_stream_quality__low, "field 'mLowCheckbox'", RightCheckBox.class);
    target.mHighCheckbox = Utils.findRequiredViewAsType(source, R.id.fragment_stream_quality__high, "field 'mHighCheckbox'", RightCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamQualityFragment target = this.target;
    // The target is set to null on the first unbind, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutomaticCheckbox = null;
    target.mLowCheckbox = null;
    target.mHighCheckbox = null;
  }
}
