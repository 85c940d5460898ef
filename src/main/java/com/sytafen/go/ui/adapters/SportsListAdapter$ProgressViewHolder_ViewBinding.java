/*
 * Binds the progress row holder with Butter Knife: the constructor stores the required progress
 * RelativeLayout into the holder, and unbind nulls that field and drops the holder.
 */
package com.sytafen.go.ui.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class SportsListAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private SportsListAdapter.ProgressViewHolder target;

  public SportsListAdapter$ProgressViewHolder_ViewBinding(
      SportsListAdapter.ProgressViewHolder target, View source) {
    this.target = target;

    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SportsListAdapter.ProgressViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressView = null;
  }
}
