/*
 * Fills the kids-mode dialog's button, text and PIN-field references from its layout, and nulls
 * them again on unbind. There are no click bindings here, because the dialog sets its own
 * listeners in onCreateView.
 */
package com.sytafen.go.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class KidsModeDialog_ViewBinding implements Unbinder {
  private KidsModeDialog target;

  /**
   * Each lookup throws if its id is missing from the source view, so a layout without any one of
   * these five views fails at bind time.
   */
  public KidsModeDialog_ViewBinding(KidsModeDialog target, View source) {
    this.target = target;

    target.okButton = Utils.findRequiredViewAsType(source, R.id.okButton, "field 'okButton'", Button.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", Button.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'errorTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.infoTextView, "field 'infoTextView'", TextView.class);
    target.pinEditText = Utils.findRequiredViewAsType(source, R.id.pinEditText, "field 'pinEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    KidsModeDialog target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okButton = null;
    target.closeButton = null;
    target.errorTextView = null;
    target.infoTextView = null;
    target.pinEditText = null;
  }
}
