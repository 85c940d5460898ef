/*
 * Binds a StandardViewHolder's views from its item layout and sends taps on the container to the
 * holder's onViewHolderClicked. Most view lookups are optional, so a layout that lacks a view
 * leaves that field null. The logo, the recording-series icon and the container are required, and
 * the lookup fails if they are absent. unbind reverses all of it once: it nulls each field,
 * detaches the click listener and drops the target.
 */
package com.sytafen.go.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class SportsListAdapter$StandardViewHolder_ViewBinding implements Unbinder {
  private SportsListAdapter.StandardViewHolder target;

  private View containerView;

  public SportsListAdapter$StandardViewHolder_ViewBinding(
      final SportsListAdapter.StandardViewHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findOptionalViewAsType(source, R.id.item_sports_event__image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findOptionalViewAsType(source, R.id.item_sports_event__title, "field 'mTitle'", TextView.class);
    target.mHour = Utils.findOptionalViewAsType(source, R.id.item_sports_event__hour, "field 'mHour'", TextView.class);
    target.mAdditionalIcon = Utils.findOptionalViewAsType(source, R.id.item_sports_event__additional_icon, "field 'mAdditionalIcon'", ImageView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.item_sports_event__logo, "field 'mLogo'", ImageView.class);
    target.mDescription = Utils.findOptionalViewAsType(source, R.id.item_sports_event__description, "field 'mDescription'", TextView.class);
    // Uses plain findViewById, so a missing recording icon leaves the field null with no type
    // check or error.
    target.mRecordingIcon = source.findViewById(R.id.item_sports_event__recording_icon);
    target.mRecordingSeriesIcon = Utils.findRequiredView(source, R.id.item_sports_event__recording_series_icon, "field 'mRecordingSeriesIcon'");
    target.mChannelProgressBar = Utils.findOptionalViewAsType(source, R.id.positionProgressBar, "field 'mChannelProgressBar'", ProgressBar.class);
    containerView = Utils.findRequiredView(source, R.id.item_sports_event__container, "method 'onViewHolderClicked'");
    // Taps go through Butter Knife's debouncing listener, which drops repeat clicks that arrive
    // before it re-enables itself on the main thread.
    containerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewHolderClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SportsListAdapter.StandardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mHour = null;
    target.mAdditionalIcon = null;
    target.mLogo = null;
    target.mDescription = null;
    target.mRecordingIcon = null;
    target.mRecordingSeriesIcon = null;
    target.mChannelProgressBar = null;

    // The listener captures target, so it is detached here as well as the fields being nulled.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
