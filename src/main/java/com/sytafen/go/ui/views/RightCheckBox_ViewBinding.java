/*
 * ButterKnife binding for RightCheckBox: the constructor looks up four child views by id in the
 * source view and assigns them to the row's fields, failing if any id is missing or has the wrong
 * type. unbind clears the fields and the stored target.
 */
package com.sytafen.go.ui.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class RightCheckBox_ViewBinding implements Unbinder {
  private RightCheckBox target;

  @UiThread
  public RightCheckBox_ViewBinding(RightCheckBox target) {
    // The row itself is the search root, which works because init inflates its layout directly
    // into it.
    this(target, target);
  }

  @UiThread
  public RightCheckBox_ViewBinding(RightCheckBox target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.view_checkbox_right__text, "field 'mTextView'", TypefacedTextView.class);
    target.mSubTextView = Utils.findRequiredViewAsType(source, R.id.view_checkbox_right__subtext, "field 'mSubTextView'", TypefacedTextView.class);
    target.mAppCompatCheckBox = Utils.findRequiredViewAsType(source, R.id.view_checkbox_right__checkbox, "field 'mAppCompatCheckBox'", TypefacedAppCompatCheckBox.class);
    target.mContainerViewGroup = Utils.findRequiredViewAsType(source, R.id.view_checkbox_right__container, "field 'mContainerViewGroup'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    RightCheckBox target = this.target;
    // A second unbind throws, since the first already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mSubTextView = null;
    target.mAppCompatCheckBox = null;
    target.mContainerViewGroup = null;
  }
}
