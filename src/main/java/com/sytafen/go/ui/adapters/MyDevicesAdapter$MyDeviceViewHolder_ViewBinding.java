/*
 * Connects a device row's views to MyDevicesAdapter.MyDeviceViewHolder. The name text, the
 * last-download text and the delete icon are looked up by id and stored in the holder, and clicks
 * on the icon go to onDeleteClick. The icon is kept so unbind can remove its listener. unbind
 * clears every field and throws if it runs a second time.
 */
package com.sytafen.go.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class MyDevicesAdapter$MyDeviceViewHolder_ViewBinding implements Unbinder {
  private MyDevicesAdapter.MyDeviceViewHolder target;

  private View mDeleteView;

  public MyDevicesAdapter$MyDeviceViewHolder_ViewBinding(final MyDevicesAdapter.MyDeviceViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_my_device__name, "field 'mTitle'", TextView.class);
    target.mLastDownload = Utils.findRequiredViewAsType(source, R.id.item_my_device__last_download, "field 'mLastDownload'", TextView.class);
    // A required lookup: a missing id throws, with the field and method names in the message.
    view = Utils.findRequiredView(source, R.id.item_my_device__delete, "field 'mDelete' and method 'onDeleteClick'");
    target.mDelete = Utils.castView(view, R.id.item_my_device__delete, "field 'mDelete'", ImageView.class);
    mDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyDevicesAdapter.MyDeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLastDownload = null;
    target.mDelete = null;

    mDeleteView.setOnClickListener(null);
    mDeleteView = null;
  }
}
