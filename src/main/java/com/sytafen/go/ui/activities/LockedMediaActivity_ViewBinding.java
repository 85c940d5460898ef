/*
 * Assigns the locked-media activity's four view fields from its layout; unbind sets them back to
 * null. Each lookup throws when the id is missing or the view is not of the expected type. A
 * second unbind throws IllegalStateException.
 */
package com.sytafen.go.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class LockedMediaActivity_ViewBinding implements Unbinder {
  private LockedMediaActivity target;

  public LockedMediaActivity_ViewBinding(LockedMediaActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LockedMediaActivity_ViewBinding(LockedMediaActivity target, View source) {
    this.target = target;

    // Buttons get no click listeners here; the activity sets its own.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.activity_locked_media__close, "field 'closeButton'", Button.class);
    target.loginOrCloseButton = Utils.findRequiredViewAsType(source, R.id.activity_locked_media__login, "field 'loginOrCloseButton'", Button.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.locked_media__description, "field 'descriptionTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.locked_media__title, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LockedMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.loginOrCloseButton = null;
    target.descriptionTextView = null;
    target.titleTextView = null;
  }
}
