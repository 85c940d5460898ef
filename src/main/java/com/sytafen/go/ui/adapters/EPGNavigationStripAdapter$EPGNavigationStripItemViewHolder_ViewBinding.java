/*
 * Connects the four view fields of an EPGNavigationStripItemViewHolder to child views of the
 * inflated item layout, looking each up by id, and clears them again in unbind.
 */
package com.sytafen.go.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class EPGNavigationStripAdapter$EPGNavigationStripItemViewHolder_ViewBinding implements Unbinder {
  private EPGNavigationStripAdapter.EPGNavigationStripItemViewHolder target;

  public EPGNavigationStripAdapter$EPGNavigationStripItemViewHolder_ViewBinding(EPGNavigationStripAdapter.EPGNavigationStripItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name is used only in that error message.
    target.dayName = Utils.findRequiredViewAsType(source, R.id.item_navigation_strip_item__day_name, "field 'dayName'", TextView.class);
    target.exactDate = Utils.findRequiredViewAsType(source, R.id.item_navigation_strip_item__exact_date, "field 'exactDate'", TextView.class);
    target.leftDivider = Utils.findRequiredView(source, R.id.item_navigation_strip_item__left_divider, "field 'leftDivider'");
    target.backgroundContainer = Utils.findRequiredView(source, R.id.item_navigation_strip_item__background_container, "field 'backgroundContainer'");
  }

  @Override
  public void unbind() {
    EPGNavigationStripAdapter.EPGNavigationStripItemViewHolder target = this.target;
    // Clearing the target first makes a second unbind call throw instead of silently nulling
    // fields on a holder that may have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayName = null;
    target.exactDate = null;
    target.leftDivider = null;
    target.backgroundContainer = null;
  }
}
