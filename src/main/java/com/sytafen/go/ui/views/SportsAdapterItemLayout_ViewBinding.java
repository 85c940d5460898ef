/*
 * Copies the four views of a sports highlight row from a source view hierarchy into the matching
 * fields of a SportsAdapterItemLayout, and sets them back to null on unbind. Each lookup uses
 * findRequiredViewAsType, which fails if the id is missing or the view has the wrong type.
 */
package com.sytafen.go.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class SportsAdapterItemLayout_ViewBinding implements Unbinder {
  private SportsAdapterItemLayout target;

  public SportsAdapterItemLayout_ViewBinding(SportsAdapterItemLayout target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_sport_highlights__title, "field 'mTitleTextView'", TextView.class);
    target.mSecondaryInfoTextView = Utils.findRequiredViewAsType(source, R.id.item_sport_highlights__secondary_info, "field 'mSecondaryInfoTextView'", TextView.class);
    target.mAssetImageView = Utils.findRequiredViewAsType(source, R.id.item_sport_highlights__asset_image, "field 'mAssetImageView'", ImageView.class);
    target.mChannelLogoImageView = Utils.findRequiredViewAsType(source, R.id.item_sport_highlights__channel_logo, "field 'mChannelLogoImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SportsAdapterItemLayout target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mSecondaryInfoTextView = null;
    target.mAssetImageView = null;
    target.mChannelLogoImageView = null;
  }
}
