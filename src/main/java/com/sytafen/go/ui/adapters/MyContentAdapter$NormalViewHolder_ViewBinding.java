/*
 * Wires a content row's views into MyContentAdapter.NormalViewHolder. The constructor looks up
 * each view by id in the inflated row, stores it in the holder's package-private fields and routes
 * clicks on the container to onViewHolderClicked. The container view is also kept here so unbind
 * can detach its click listener. unbind may run only once, and afterwards the holder's view fields
 * are null again.
 */
package com.sytafen.go.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class MyContentAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private MyContentAdapter.NormalViewHolder target;

  private View mContainerView;

  public MyContentAdapter$NormalViewHolder_ViewBinding(final MyContentAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent, so a
    // row layout without this container cannot be bound.
    view = Utils.findRequiredView(source, R.id.item_my_content__container, "field 'mContainer' and method 'onViewHolderClicked'");
    target.mContainer = Utils.castView(view, R.id.item_my_content__container, "field 'mContainer'", LinearLayout.class);
    mContainerView = view;
    // A debouncing listener, so a burst of rapid taps reaches onViewHolderClicked once rather than
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewHolderClicked();
      }
    });
    target.mMediaInfo = Utils.findRequiredViewAsType(source, R.id.item_my_content__mediainfo, "field 'mMediaInfo'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.item_my_content__image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_my_content__title, "field 'mTitle'", TextView.class);
    target.mChannelLogo = Utils.findRequiredViewAsType(source, R.id.item_my_content__channelIcon, "field 'mChannelLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyContentAdapter.NormalViewHolder target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mMediaInfo = null;
    target.mImage = null;
    target.mTitle = null;
    target.mChannelLogo = null;

    mContainerView.setOnClickListener(null);
    mContainerView = null;
  }
}
