/*
 * Binds the high and standard quality checkboxes onto a DownloadQualityFragment and clears them
 * again on unbind. Lookup fails immediately if either id is missing from the inflated layout.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.RightCheckBox;

public class DownloadQualityFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which makes a second unbind() throw.
   */
  private DownloadQualityFragment target;

  public DownloadQualityFragment_ViewBinding(DownloadQualityFragment target, View source) {
    this.target = target;

    target.mHighCheckbox = Utils.findRequiredViewAsType(source, R.id.fragment_offline_stream_quality__high, "field 'mHighCheckbox'", RightCheckBox.class);
    target.mStandardCheckbox = Utils.findRequiredViewAsType(source, R.id.fragment_offline_stream_quality__standard, "field 'mStandardCheckbox'", RightCheckBox.class);
  }

  /**
   * Only the two view fields are cleared; no listeners are bound here, so there is nothing else to
   * release.
   */
  @Override
  public void unbind() {
    DownloadQualityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHighCheckbox = null;
    target.mStandardCheckbox = null;
  }
}
