/*
 * Binds SportListFullscreenFragment's mContentView to its FrameLayout by resource id, and clears
 * it in unbind.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class SportListFullscreenFragment_ViewBinding implements Unbinder {
  private SportListFullscreenFragment target;

  public SportListFullscreenFragment_ViewBinding(SportListFullscreenFragment target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.fragment_sport_list_fullscreen__content, "field 'mContentView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SportListFullscreenFragment target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}
