/*
 * Connects a DayLabelViewHolder to its TextView: the constructor finds R.id.dayTextView in the
 * item view and stores it in the holder, and unbind clears it again. unbind works once, because it
 * nulls target and a second call throws.
 */
package com.sytafen.go.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class MediaListPageRecyclerViewAdapter$DayLabelViewHolder_ViewBinding implements Unbinder {
  private MediaListPageRecyclerViewAdapter.DayLabelViewHolder target;

  @UiThread
  public MediaListPageRecyclerViewAdapter$DayLabelViewHolder_ViewBinding(MediaListPageRecyclerViewAdapter.DayLabelViewHolder target,
                                                                         View source) {
    this.target = target;

    // Throws if the layout has no such id or the view is not a TextView.
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaListPageRecyclerViewAdapter.DayLabelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayTextView = null;
  }
}
