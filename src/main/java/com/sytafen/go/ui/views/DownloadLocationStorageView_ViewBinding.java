/*
 * Connects the three indicator bars and three labels of the storage view to its fields by id, and
 * clears them again in unbind. No click listeners are set here, so unbind only nulls fields. Every
 * lookup goes through Butter Knife's Utils, which throws when an id is missing from the source
 * view, so the layout must contain all six.
 */
package com.sytafen.go.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class DownloadLocationStorageView_ViewBinding implements Unbinder {
  private DownloadLocationStorageView target;

  public DownloadLocationStorageView_ViewBinding(DownloadLocationStorageView target) {
    // The view is its own root because it inflates its layout into itself.
    this(target, target);
  }

  public DownloadLocationStorageView_ViewBinding(DownloadLocationStorageView target, View source) {
    this.target = target;

    // Plain View lookups are enough because the storage view only changes layout params and
    // visibility on these.
    target.mYourDownloadsIndicator = Utils.findRequiredView(source, R.id.view_download_location_storage__your_downloads_indicator, "field 'mYourDownloadsIndicator'");
    target.mFreeSpaceIndicator = Utils.findRequiredView(source, R.id.view_download_location_storage__free_space_indicator, "field 'mFreeSpaceIndicator'");
    target.mOtherAppsIndicator = Utils.findRequiredView(source, R.id.view_download_location_storage__other_apps_indicator, "field 'mOtherAppsIndicator'");
    target.mYourDownloadsLabel = Utils.findRequiredView(source, R.id.view_download_location_storage__your_downloads_label, "field 'mYourDownloadsLabel'");
    target.mFreeSpaceLabel = Utils.findRequiredView(source, R.id.view_download_location_storage__free_space_label, "field 'mFreeSpaceLabel'");
    target.mOtherAppsLabel = Utils.findRequiredView(source, R.id.view_download_location_storage__other_apps_label, "field 'mOtherAppsLabel'");
  }

  @Override
  public void unbind() {
    DownloadLocationStorageView target = this.target;
    // Guards against a double unbind; the target is cleared before the fields, so the check
    // catches any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYourDownloadsIndicator = null;
    target.mFreeSpaceIndicator = null;
    target.mOtherAppsIndicator = null;
    target.mYourDownloadsLabel = null;
    target.mFreeSpaceLabel = null;
    target.mOtherAppsLabel = null;
  }
}
