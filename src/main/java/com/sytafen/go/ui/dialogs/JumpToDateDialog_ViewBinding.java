/*
 * Wires the date-jump dialog's layout to its fields and handlers. It finds both number pickers and
 * attaches click listeners that forward to onCancel, onNow and onDismiss, keeping each clicked
 * view so unbind can detach it.
 */
package com.sytafen.go.ui.dialogs;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class JumpToDateDialog_ViewBinding implements Unbinder {
  private JumpToDateDialog target;

  /**
   * Each clicked view is kept only so unbind can remove its listener.
   */
  private View view7f0a0149;

  private View view7f0a014b;

  private View view7f0a014c;

  /**
   * Each required-view lookup throws if the id is absent from the source view, so the layout must
   * contain all five ids.
   */
  public JumpToDateDialog_ViewBinding(final JumpToDateDialog target, View source) {
    this.target = target;

    View view;
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.dialog_date_jump__picker_date, "field 'datePicker'", NumberPicker.class);
    target.hourPicker = Utils.findRequiredViewAsType(source, R.id.dialog_date_jump__picker_hour, "field 'hourPicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.dialog_date_jump__cancel, "method 'onCancel'");
    view7f0a0149 = view;
    // The debouncing listener ignores a second click that arrives in quick succession, so a double
    // tap cannot post two jump events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_date_jump__now, "method 'onNow'");
    view7f0a014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_date_jump__ok, "method 'onDismiss'");
    view7f0a014c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismiss();
      }
    });
  }

  @Override
  public void unbind() {
    JumpToDateDialog target = this.target;
    // A second call to unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
    target.hourPicker = null;

    view7f0a0149.setOnClickListener(null);
    view7f0a0149 = null;
    view7f0a014b.setOnClickListener(null);
    view7f0a014b = null;
    view7f0a014c.setOnClickListener(null);
    view7f0a014c = null;
  }
}
