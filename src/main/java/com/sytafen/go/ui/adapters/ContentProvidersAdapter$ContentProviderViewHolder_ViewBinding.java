/*
 * Binds and releases the image view of a content-provider row holder under ButterKnife's Unbinder
 * contract. The constructor finds the view by id in the row layout and stores it in the holder,
 * and unbind clears it again.
 */
package com.sytafen.go.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.AspectRatioImageView;

public class ContentProvidersAdapter$ContentProviderViewHolder_ViewBinding implements Unbinder {
  private ContentProvidersAdapter.ContentProviderViewHolder target;

  public ContentProvidersAdapter$ContentProviderViewHolder_ViewBinding(
      ContentProvidersAdapter.ContentProviderViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_content_provider__image, "field 'mImageView'", AspectRatioImageView.class);
  }

  @Override
  public void unbind() {
    ContentProvidersAdapter.ContentProviderViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
