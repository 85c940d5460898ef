/*
 * Binds SelectPvrActivity's two buttons, list view and no-decoder text view by id, searching the
 * window's decor view unless another root is given. Every lookup is required and cast to its type,
 * so a missing or mistyped view throws an IllegalStateException naming the field. There are no
 * listeners to detach, so unbind only clears the fields and refuses a second call.
 */
package com.sytafen.go.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class SelectPvrActivity_ViewBinding implements Unbinder {
  private SelectPvrActivity target;

  public SelectPvrActivity_ViewBinding(SelectPvrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectPvrActivity_ViewBinding(SelectPvrActivity target, View source) {
    this.target = target;

    target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.activity_pvr_select__positive, "field 'mPositiveButton'", Button.class);
    target.mNegativeButton = Utils.findRequiredViewAsType(source, R.id.activity_pvr_select__negative, "field 'mNegativeButton'", Button.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_pvr_select__listView, "field 'mListView'", ListView.class);
    target.mNoDecoderTextView = Utils.findRequiredViewAsType(source, R.id.activity_pvr_select__no_decoder, "field 'mNoDecoderTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectPvrActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of clearing the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPositiveButton = null;
    target.mNegativeButton = null;
    target.mListView = null;
    target.mNoDecoderTextView = null;
  }
}
