/*
 * Connects WindowActivity to its layout: it looks up four required views by id, stores them in the
 * activity's fields and sends outside-view clicks to onOutsideClick. unbind undoes all of this.
 */
package com.sytafen.go.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class WindowActivity_ViewBinding implements Unbinder {
  private WindowActivity target;

  private View viewOutsideView;

  public WindowActivity_ViewBinding(WindowActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public WindowActivity_ViewBinding(final WindowActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing; the string names the field and method in the error message.
    view = Utils.findRequiredView(source, R.id.activity_window__outside_view, "field 'outsideView' and method 'onOutsideClick'");
    target.outsideView = view;
    // Kept so unbind can detach the click listener.
    viewOutsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutsideClick(p0);
      }
    });
    target.root = Utils.findRequiredView(source, R.id.activity_window__root, "field 'root'");
    target.fragmentContainer = Utils.findRequiredView(source, R.id.activity_window__fragment_container, "field 'fragmentContainer'");
    target.mToastContainer = Utils.findRequiredView(source, R.id.toast_container, "field 'mToastContainer'");
  }

  @Override
  public void unbind() {
    WindowActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outsideView = null;
    target.root = null;
    target.fragmentContainer = null;
    target.mToastContainer = null;

    viewOutsideView.setOnClickListener(null);
    viewOutsideView = null;
  }
}
