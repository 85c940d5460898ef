/*
 * Binds the dialog's four views to its fields and wires the close button to onClose, throwing if
 * any required view is missing from the layout. unbind undoes this so the views and the dialog are
 * no longer referenced.
 */
package com.sytafen.go.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.FavouriteLayout;

public class AssetInfoDialog_ViewBinding implements Unbinder {
  private AssetInfoDialog target;

  private View closeButton;

  public AssetInfoDialog_ViewBinding(final AssetInfoDialog target, View source) {
    this.target = target;

    target.favLay = Utils.findRequiredViewAsType(source, R.id.favourite_layout, "field 'favLay'", FavouriteLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.dialog_asset_title, "field 'titleText'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.dialog_asset_info, "field 'infoText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.dialog_asset_content, "field 'contentText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_close_button, "method 'onClose'");
    closeButton = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so onClose
    // is not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    AssetInfoDialog target = this.target;
    // A second call to unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favLay = null;
    target.titleText = null;
    target.infoText = null;
    target.contentText = null;

    // Removing the listener drops its reference to the dialog, which is held by the anonymous
    // class.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
