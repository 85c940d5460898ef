package com.sytafen.go.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

/**
 * Binds FilterActivity's toolbar, tab radio group and clear button from the activity_filter
 * layout. findRequiredViewAsType throws if an id is missing or has another view type.
 */
public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  public FilterActivity_ViewBinding(FilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilterActivity_ViewBinding(FilterActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.tabRadios, "field 'radioGroup'", RadioGroup.class);
    target.cancelFiterButton = Utils.findRequiredViewAsType(source, R.id.clearFiltersButton, "field 'cancelFiterButton'", Button.class);
  }

  @Override
  public void unbind() {
    FilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.radioGroup = null;
    target.cancelFiterButton = null;
  }
}
