/*
 * Connects SportDetailsFragment to its inflated layout through ButterKnife: the constructor finds
 * each view by resource id, checks its type, and stores it in the matching fragment field. The
 * play and restart views also get debouncing click listeners that forward to onPlayClick and
 * onRestartClick. unbind reverses all of this: it clears every field, removes the two listeners,
 * and refuses to run a second time.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.buttons.LockButton;
import com.sytafen.go.ui.views.buttons.RestartButton;
import com.google.android.material.appbar.AppBarLayout;

public class SportDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind runs, which also serves as the marker that catches a second unbind
   * call.
   */
  private SportDetailsFragment target;

  /**
   * Kept only so unbind can remove the play click listener; the field names are used as they
   * stand.
   */
  private View view7f0a02c1;

  private View view7f0a02c4;

  /**
   * Every lookup is required, so if the layout lacks one of these ids or the view has another
   * type, ButterKnife throws, and the message contains the quoted field description.
   */
  public SportDetailsFragment_ViewBinding(final SportDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__toolbar, "field 'toolbar'", Toolbar.class);
    target.sportImageView = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__image, "field 'sportImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__title, "field 'titleTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__asset_info, "field 'infoTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__description, "field 'descriptionTextView'", TextView.class);
    target.descriptionLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__description_container, "field 'descriptionLinearLayout'", LinearLayout.class);
    target.assetGenresTextView = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__category, "field 'assetGenresTextView'", TextView.class);
    target.channelLogoImageView = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__channel_logo, "field 'channelLogoImageView'", ImageView.class);
    target.categoryGenreLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__genre_container, "field 'categoryGenreLinearLayout'", LinearLayout.class);
    target.channelContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__channel_container, "field 'channelContainerLinearLayout'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.positionProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__progressbar, "field 'positionProgressBar'", ProgressBar.class);
    target.counterCointainer = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__counter_cointainer, "field 'counterCointainer'", LinearLayout.class);
    target.counterHours = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__hours, "field 'counterHours'", TextView.class);
    target.counterMinutes = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__minutes, "field 'counterMinutes'", TextView.class);
    target.counterSeconds = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__seconds, "field 'counterSeconds'", TextView.class);
    // Finding and casting are separate steps here because the raw View is needed again to attach
    // the click listener and to keep it for unbind.
    view = Utils.findRequiredView(source, R.id.fragment_sport_details__media_icons, "field 'playButtonImageView' and method 'onPlayClick'");
    target.playButtonImageView = Utils.castView(view, R.id.fragment_sport_details__media_icons, "field 'playButtonImageView'", ImageView.class);
    view7f0a02c1 = view;
    // The anonymous listener holds a reference to the final target parameter, so it keeps the
    // fragment reachable until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
    target.buttonsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__button_container, "field 'buttonsContainer'", LinearLayout.class);
    // Same pattern as the play button: the view is found once, cast into restartButton, saved for
    // unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.fragment_sport_details__restart_button, "field 'restartButton' and method 'onRestartClick'");
    target.restartButton = Utils.castView(view, R.id.fragment_sport_details__restart_button, "field 'restartButton'", RestartButton.class);
    view7f0a02c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClick();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mDetailContainer = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details, "field 'mDetailContainer'", LinearLayout.class);
    target.lockButton = Utils.findRequiredViewAsType(source, R.id.fragment_sport_details__lock, "field 'lockButton'", LockButton.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared even though this.target is set to null first.
    SportDetailsFragment target = this.target;
    // Throws on a second unbind instead of silently doing nothing, so double unbinding shows up as
    // a lifecycle error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.sportImageView = null;
    target.titleTextView = null;
    target.infoTextView = null;
    target.descriptionTextView = null;
    target.descriptionLinearLayout = null;
    target.assetGenresTextView = null;
    target.channelLogoImageView = null;
    target.categoryGenreLinearLayout = null;
    target.channelContainerLinearLayout = null;
    target.appBarLayout = null;
    target.positionProgressBar = null;
    target.counterCointainer = null;
    target.counterHours = null;
    target.counterMinutes = null;
    target.counterSeconds = null;
    target.playButtonImageView = null;
    target.toolbarTitleTextView = null;
    target.buttonsContainer = null;
    target.restartButton = null;
    target.mScrollView = null;
    target.mDetailContainer = null;
    target.lockButton = null;

    // Removing the listeners drops the captured fragment reference, so the views no longer keep a
    // detached fragment alive.
    view7f0a02c1.setOnClickListener(null);
    view7f0a02c1 = null;
    view7f0a02c4.setOnClickListener(null);
    view7f0a02c4 = null;
  }
}
