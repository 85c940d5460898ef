/*
 * Connects SettingsInfoPageDialog to its views. The constructor looks up the title and container
 * by id, stores them in the dialog's fields and puts a debounced click listener on the close view
 * that calls onClose. unbind clears them again.
 */
package com.sytafen.go.ui.dialogs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class SettingsInfoPageDialog_ViewBinding implements Unbinder {
  private SettingsInfoPageDialog target;

  /**
   * Kept so unbind can remove the close view's listener.
   */
  private View view7f0a0166;

  @UiThread
  public SettingsInfoPageDialog_ViewBinding(final SettingsInfoPageDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of another type, naming the field in the message.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.dialog_settings_info_page__title, "field 'mTitleTextView'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.dialog_settings_info_page__container, "field 'mContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_settings_info_page__close, "method 'onClose'");
    view7f0a0166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsInfoPageDialog target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mContainer = null;

    view7f0a0166.setOnClickListener(null);
    view7f0a0166 = null;
  }
}
