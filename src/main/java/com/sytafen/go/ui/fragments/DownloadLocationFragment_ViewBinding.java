package com.sytafen.go.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.RightCheckBox;

/**
 * Binds the location container and the internal-storage checkbox. Both are required: a missing
 * view or a wrong type makes binding throw.
 */
public class DownloadLocationFragment_ViewBinding implements Unbinder {
  private DownloadLocationFragment target;

  public DownloadLocationFragment_ViewBinding(DownloadLocationFragment target, View source) {
    this.target = target;

    target.mDownloadLocationContainer = Utils.findRequiredViewAsType(source, R.id.fragment_download_location__container, "field 'mDownloadLocationContainer'", LinearLayout.class);
    target.mDownloadLocationInternal = Utils.findRequiredViewAsType(source, R.id.fragment_download_location__internal, "field 'mDownloadLocationInternal'", RightCheckBox.class);
  }

  @Override
  public void unbind() {
    DownloadLocationFragment target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownloadLocationContainer = null;
    target.mDownloadLocationInternal = null;
  }
}
