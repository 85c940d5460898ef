/*
 * Looks up the devices fragment's recycler view, progress view and empty screen by id on
 * construction and assigns them to its fields; the required lookups fail if a view is absent from
 * the layout. unbind nulls those fields and may run only once: a second call throws
 * IllegalStateException.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class MyDevicesSettingsFragment_ViewBinding implements Unbinder {
  private MyDevicesSettingsFragment target;

  public MyDevicesSettingsFragment_ViewBinding(MyDevicesSettingsFragment target, View source) {
    this.target = target;

    target.mMyDevicesRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_my_devices__recycler_view, "field 'mMyDevicesRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredView(source, R.id.fragment_my_devices__progress, "field 'mProgress'");
    target.mEmptyScreen = Utils.findRequiredView(source, R.id.fragment_my_devices_empty, "field 'mEmptyScreen'");
  }

  @Override
  public void unbind() {
    MyDevicesSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.mMyDevicesRecyclerView = null;
    target.mProgress = null;
    target.mEmptyScreen = null;
  }
}
