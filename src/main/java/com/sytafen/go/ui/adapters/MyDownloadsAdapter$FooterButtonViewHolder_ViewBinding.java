/*
 * Binds the footer button of a MyDownloadsAdapter.FooterButtonViewHolder to its view by resource
 * id, and clears that reference on unbind. The constructor does the lookup, where ButterKnife's
 * required lookup fails if the layout lacks the view.
 */
package com.sytafen.go.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.TypefacedButton;

public class MyDownloadsAdapter$FooterButtonViewHolder_ViewBinding implements Unbinder {
  private MyDownloadsAdapter.FooterButtonViewHolder target;

  public MyDownloadsAdapter$FooterButtonViewHolder_ViewBinding(
      MyDownloadsAdapter.FooterButtonViewHolder target, View source) {
    this.target = target;

    target.footerButton = Utils.findRequiredViewAsType(source, R.id.my_downloads_footer_button__button, "field 'footerButton'", TypefacedButton.class);
  }

  @Override
  public void unbind() {
    MyDownloadsAdapter.FooterButtonViewHolder target = this.target;
    // The target is nulled after the first unbind, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerButton = null;
  }
}
