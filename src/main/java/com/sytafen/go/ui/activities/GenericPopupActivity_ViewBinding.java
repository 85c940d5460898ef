/*
 * Looks up the six views of GenericPopupActivity by id and assigns them to its package-visible
 * fields, which ButterKnife.bind in onCreate relies on. unbind clears them again.
 */
package com.sytafen.go.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class GenericPopupActivity_ViewBinding implements Unbinder {
  private GenericPopupActivity target;

  /**
   * Uses the window's decor view as the root for the id lookups.
   */
  public GenericPopupActivity_ViewBinding(GenericPopupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GenericPopupActivity_ViewBinding(GenericPopupActivity target, View source) {
    this.target = target;

    // Each lookup is required and type-checked: a missing id or a view of another class throws,
    // and the message names the field.
    target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.activity_generic_popup__positive, "field 'mPositiveButton'", Button.class);
    target.mNegativeButton = Utils.findRequiredViewAsType(source, R.id.activity_generic_popup__negative, "field 'mNegativeButton'", Button.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.activity_generic_popup__description, "field 'mDescriptionTextView'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.activity_generic_popup__title, "field 'mTitle'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.activity_generic_popup__image, "field 'mImageView'", ImageView.class);
    target.mProviderImageView = Utils.findRequiredViewAsType(source, R.id.activity_generic_popup__provider, "field 'mProviderImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GenericPopupActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPositiveButton = null;
    target.mNegativeButton = null;
    target.mDescriptionTextView = null;
    target.mTitle = null;
    target.mImageView = null;
    target.mProviderImageView = null;
  }
}
