/*
 * Binds the icon, progress wheel and root container of a DownloadStateButton, and routes clicks on
 * the root container to onButtonClicked along with the clicked view. unbind nulls the three fields
 * and removes the listener, and a second unbind throws.
 */
package com.sytafen.go.ui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class DownloadStateButton_ViewBinding implements Unbinder {
  private DownloadStateButton target;

  private View view7f0a05be;

  public DownloadStateButton_ViewBinding(DownloadStateButton target) {
    this(target, target);
  }

  public DownloadStateButton_ViewBinding(final DownloadStateButton target, View source) {
    this.target = target;

    View view;
    target.mButtonImageView = Utils.findRequiredViewAsType(source, R.id.view_download_button__button, "field 'mButtonImageView'", ImageView.class);
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.view_download_button__progress_wheel, "field 'mProgressWheel'", ProgressWheel.class);
    // The click target is the whole root container, not the icon, so a tap anywhere on the button
    // reaches the presenter, and it is the container that gets passed along.
    view = Utils.findRequiredView(source, R.id.view_est_series_multifunction_button__root, "field 'mRootContainer' and method 'onButtonClicked'");
    target.mRootContainer = Utils.castView(view, R.id.view_est_series_multifunction_button__root, "field 'mRootContainer'", FrameLayout.class);
    view7f0a05be = view;
    // The debouncing listener keeps a quick double tap from reaching onButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadStateButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonImageView = null;
    target.mProgressWheel = null;
    target.mRootContainer = null;

    // Detaching the listener drops the anonymous class's reference to the button.
    view7f0a05be.setOnClickListener(null);
    view7f0a05be = null;
  }
}
