/*
 * Wires VodFilterActivity's toolbar and clear-filters button to its fields on construction, and
 * clears them again in unbind, which is called once when the activity's views go away.
 */
package com.sytafen.go.ui.activities;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

/**
 * Binds VodFilterActivity's toolbar and clear button from the activity_vod_filter layout.
 * findRequiredViewAsType throws if an id is missing or has another view type.
 */
public class VodFilterActivity_ViewBinding implements Unbinder {
  private VodFilterActivity target;

  public VodFilterActivity_ViewBinding(VodFilterActivity target) {
    // Uses the window's decor view as the root, so an id anywhere in the activity's layout is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public VodFilterActivity_ViewBinding(VodFilterActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.clearFiltersButton, "field 'cancelButton'", Button.class);
  }

  @Override
  public void unbind() {
    VodFilterActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.cancelButton = null;
  }
}
