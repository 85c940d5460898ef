/*
 * Binds each view field of RedevEPGDetailsViewFragment to its view in the inflated layout, and
 * clears those fields again. The constructor looks up every id in the source view with
 * ButterKnife's Utils helpers, which throw when a view is missing or, for the typed lookups, has
 * the wrong class, so the layout must contain all of these ids. unbind may run once per binding;
 * after it, every field is null and the reference to the fragment is dropped.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.buttons.LockButton;
import com.google.android.material.appbar.AppBarLayout;

public class RedevEPGDetailsViewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  private RedevEPGDetailsViewFragment target;

  /**
   * source is the root view inflated in onCreateView, and each lookup searches its subtree.
   */
  public RedevEPGDetailsViewFragment_ViewBinding(RedevEPGDetailsViewFragment target, View source) {
    this.target = target;

    // Each description string names the field in the error thrown when its view cannot be found.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev__toolbar, "field 'toolbar'", Toolbar.class);
    target.epgImageView = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev__image, "field 'epgImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_title, "field 'titleTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_asset_info, "field 'infoTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_description, "field 'descriptionTextView'", TextView.class);
    target.assetCategoryTextView = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_category, "field 'assetCategoryTextView'", TextView.class);
    target.assetCategoryTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_category_title, "field 'assetCategoryTitleTextView'", TextView.class);
    target.assetDirectorsTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_director_title, "field 'assetDirectorsTitleTextView'", TextView.class);
    target.assetDirectorsTextView = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_director, "field 'assetDirectorsTextView'", TextView.class);
    target.assetCastTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_cast_title, "field 'assetCastTitleTextView'", TextView.class);
    target.assetCastTextView = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_cast, "field 'assetCastTextView'", TextView.class);
    target.channelLogoImageView = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_channel_logo, "field 'channelLogoImageView'", ImageView.class);
    target.channelContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_channel_container, "field 'channelContainerLinearLayout'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.positionProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_position_progressbar, "field 'positionProgressBar'", ProgressBar.class);
    target.playButtonImageView = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_media_icons, "field 'playButtonImageView'", ImageView.class);
    // Unlike the other ids, this one has no fragment prefix, so the toolbar title view is found
    // under a shared id.
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
    target.innerLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_loading_progress, "field 'innerLoadingProgressBar'", ProgressBar.class);
    // Taken as a plain ViewGroup; it is the view swapped with the spinner in startInnerLoading and
    // stopInnerLoading.
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_button_content_container, "field 'contentContainer'", ViewGroup.class);
    // Fetched as a plain View, so no class check applies to the divider.
    target.detailsDividerView = Utils.findRequiredView(source, R.id.fragment_epg_details_redev_details_divider, "field 'detailsDividerView'");
    target.buttonsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_button_container, "field 'buttonsContainer'", LinearLayout.class);
    target.mediaLockedButton = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_lock_button, "field 'mediaLockedButton'", LockButton.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mDetailContainer = Utils.findRequiredViewAsType(source, R.id.fragment_epg_details_redev_detail, "field 'mDetailContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local first so the field can be cleared before the views are.
    RedevEPGDetailsViewFragment target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the old views be released; fragment methods that touch these views
    // must not run after this point.
    target.toolbar = null;
    target.epgImageView = null;
    target.titleTextView = null;
    target.infoTextView = null;
    target.descriptionTextView = null;
    target.assetCategoryTextView = null;
    target.assetCategoryTitleTextView = null;
    target.assetDirectorsTitleTextView = null;
    target.assetDirectorsTextView = null;
    target.assetCastTitleTextView = null;
    target.assetCastTextView = null;
    target.channelLogoImageView = null;
    target.channelContainerLinearLayout = null;
    target.appBarLayout = null;
    target.positionProgressBar = null;
    target.playButtonImageView = null;
    target.toolbarTitleTextView = null;
    target.innerLoadingProgressBar = null;
    target.contentContainer = null;
    target.detailsDividerView = null;
    target.buttonsContainer = null;
    target.mediaLockedButton = null;
    target.mScrollView = null;
    target.mDetailContainer = null;
  }
}
