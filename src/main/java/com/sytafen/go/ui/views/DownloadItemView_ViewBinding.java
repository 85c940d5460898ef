/*
 * Binds the views of a download list item to the fields of a DownloadItemView, wires clicks on the
 * play icon to its onPlayClicked method, and undoes all of it in unbind. The constructor looks up
 * each view by id under the source view through Butter Knife's Utils, which throws when a required
 * view is missing or has the wrong type. unbind works once: it clears the target reference first,
 * so a second call throws.
 */
package com.sytafen.go.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class DownloadItemView_ViewBinding implements Unbinder {
  private DownloadItemView target;

  /**
   * Holds the play icon view so unbind can detach its click listener after the target's fields are
   * nulled.
   */
  private View view7f0a0369;

  public DownloadItemView_ViewBinding(DownloadItemView target) {
    // Uses the target itself as the root to search, which works when the item view has inflated
    // its layout into itself.
    this(target, target);
  }

  public DownloadItemView_ViewBinding(final DownloadItemView target, View source) {
    this.target = target;

    View view;
    target.mVerticalContainer = Utils.findRequiredViewAsType(source, R.id.item_my_download__main_container, "field 'mVerticalContainer'", LinearLayout.class);
    target.mHorizontalContainer = Utils.findRequiredViewAsType(source, R.id.item_my_download__horizontal_container, "field 'mHorizontalContainer'", LinearLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.item_my_download__image, "field 'mImage'", ImageView.class);
    // Found as a plain View first because the same view feeds both the field and the click
    // listener, and the cast to ImageView happens on the next line.
    view = Utils.findRequiredView(source, R.id.item_my_download__playIcon, "field 'mPlayIcon' and method 'onPlayClicked'");
    target.mPlayIcon = Utils.castView(view, R.id.item_my_download__playIcon, "field 'mPlayIcon'", ImageView.class);
    view7f0a0369 = view;
    // The debouncing listener keeps a quick double tap from calling onPlayClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClicked();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_my_download__title, "field 'mTitle'", TextView.class);
    target.mMediaInfo = Utils.findRequiredViewAsType(source, R.id.item_my_download__mediainfo, "field 'mMediaInfo'", TextView.class);
    target.mStatusInfo = Utils.findRequiredViewAsType(source, R.id.item_my_download__status, "field 'mStatusInfo'", TextView.class);
    target.mSpace = Utils.findRequiredView(source, R.id.item_my_download__space, "field 'mSpace'");
    target.mMediaWatchingProgress = Utils.findRequiredViewAsType(source, R.id.item_my_download__progress, "field 'mMediaWatchingProgress'", ProgressBar.class);
    target.mInfoContainer = Utils.findRequiredView(source, R.id.item_my_download__info, "field 'mInfoContainer'");
  }

  @Override
  public void unbind() {
    DownloadItemView target = this.target;
    // A second call fails here because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerticalContainer = null;
    target.mHorizontalContainer = null;
    target.mImage = null;
    target.mPlayIcon = null;
    target.mTitle = null;
    target.mMediaInfo = null;
    target.mStatusInfo = null;
    target.mSpace = null;
    target.mMediaWatchingProgress = null;
    target.mInfoContainer = null;

    // Removing the listener drops the anonymous class's reference to the target, so the icon no
    // longer holds the item view.
    view7f0a0369.setOnClickListener(null);
    view7f0a0369 = null;
  }
}
