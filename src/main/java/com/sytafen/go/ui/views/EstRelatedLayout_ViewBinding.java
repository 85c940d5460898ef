/*
 * Looks up the three child views of EstRelatedLayout by id, stores them in its fields, and clears
 * them again on unbind.
 */
package com.sytafen.go.ui.views;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class EstRelatedLayout_ViewBinding implements Unbinder {
  private EstRelatedLayout target;

  @UiThread
  public EstRelatedLayout_ViewBinding(EstRelatedLayout target) {
    // The layout itself serves as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public EstRelatedLayout_ViewBinding(EstRelatedLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.layout_est_related__progress, "field 'mProgressBar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_est_related__rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mContainer = Utils.findRequiredView(source, R.id.layout_est_related__container, "field 'mContainer'");
  }

  @Override
  public void unbind() {
    EstRelatedLayout target = this.target;
    // Unbinding a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.mContainer = null;
  }
}
