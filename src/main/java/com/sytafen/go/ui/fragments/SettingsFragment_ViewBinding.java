/*
 * Connects SettingsFragment to the views of its layout. The constructor looks up each view by id
 * in the inflated source, assigns it to the matching fragment field and, for clickable rows,
 * attaches a DebouncingOnClickListener that calls the fragment's handler method. Every click
 * target is also kept in a field of this class so unbind can detach its listener later. unbind
 * clears all fragment fields and all listeners and may run only once. The constructor must run
 * before the fragment reads any bound field.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.DownloadLocationStorageView;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * gone, which makes a second unbind throw.
   */
  private SettingsFragment target;

  /**
   * These view fields are held only so unbind can remove the click listeners; the fragment keeps
   * its own references where it needs them.
   */
  private View inhomeContainerView;

  private View loadingProgressView;

  private View allDownloadsDeleteView;

  private View downloadLocationContainerView;

  private View defaultDownloadBitrateContainerView;

  private View myDevicesContainerView;

  private View helpContainerView;

  private View customerServiceContainerView;

  private View privacyPolicyContainerView;

  private View termsOfUseContainerView;

  private View aboutContainerView;

  private View defaultBitrateContainerView;

  private View logoutButtonView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the id
    // is missing from the layout, so a removed or renamed id fails as soon as the screen is bound
    // rather than at the first click.
    view = Utils.findRequiredView(source, R.id.fragment_settings__inhome_container, "field 'inhomeContainer' and method 'onInHomePressed'");
    target.inhomeContainer = view;
    inhomeContainerView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has finished with the current one, so a double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInHomePressed();
      }
    });
    // Views without a click handler are found and cast in one step and stored only on the
    // fragment.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_settings__scroll_view, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.fragment_settings__logout_button, "field 'logoutButton' and method 'onLogoutButton'");
    // The view is found once and then cast, so the same object serves as the fragment's
    // logoutButton and as logoutButtonView, the listener target kept here.
    target.logoutButton = Utils.castView(view, R.id.fragment_settings__logout_button, "field 'logoutButton'", Button.class);
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutButton();
      }
    });
    target.email = Utils.findRequiredViewAsType(source, R.id.fragment_settings__email, "field 'email'", TextView.class);
    target.adultModeEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.fragment_settings__adult_mode_enabled_switch, "field 'adultModeEnabledSwitch'", SwitchCompat.class);
    target.mMobileNetworkSwitch = Utils.findRequiredViewAsType(source, R.id.fragment_settings__allow_download_on_mobile_network_switch, "field 'mMobileNetworkSwitch'", SwitchCompat.class);
    // The loading overlay is both a field and a click target; a tap on it ends in
    // onProgressCancelled, which hides it.
    view = Utils.findRequiredView(source, R.id.fragment_settings__loading_progress, "field 'loadingProgress' and method 'onProgressCancelled'");
    target.loadingProgress = view;
    loadingProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProgressCancelled();
      }
    });
    target.userOnlyContainer = Utils.findRequiredView(source, R.id.fragment_settings__user_only_container, "field 'userOnlyContainer'");
    target.mMyDownloadsContainer = Utils.findRequiredView(source, R.id.fragment_settings__my_downloads_container, "field 'mMyDownloadsContainer'");
    target.mMyDownloadsSubContainer = Utils.findRequiredView(source, R.id.fragment_settings__my_downloads_sub_container, "field 'mMyDownloadsSubContainer'");
    target.bitrateName = Utils.findRequiredViewAsType(source, R.id.fragment_settings__bitrate_name, "field 'bitrateName'", TextView.class);
    target.mDownloadBitrateName = Utils.findRequiredViewAsType(source, R.id.fragment_settings__download_bitrate_name, "field 'mDownloadBitrateName'", TextView.class);
    // The privacy-policy text is bound as a field only; taps on that row go to the container bound
    // further down.
    target.privacyBtn = Utils.findRequiredViewAsType(source, R.id.fragment_settings__privacy_policty, "field 'privacyBtn'", TextView.class);
    // The delete icon is also the anchor that the fragment passes to PopupMenu, so this one view
    // positions the delete-all popup.
    view = Utils.findRequiredView(source, R.id.fragment_settings__delete_all_downloads_icon, "field 'mAllDownloadsDeleteView' and method 'onAllDownloadsDeleteContainer'");
    target.mAllDownloadsDeleteView = view;
    allDownloadsDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllDownloadsDeleteContainer();
      }
    });
    target.mDownloadLocationName = Utils.findRequiredViewAsType(source, R.id.fragment_settings__download_location_name, "field 'mDownloadLocationName'", TextView.class);
    target.mDownloadLocationStorage = Utils.findRequiredViewAsType(source, R.id.fragment_settings__download_location_storage, "field 'mDownloadLocationStorage'", DownloadLocationStorageView.class);
    target.mMyDeviceName = Utils.findRequiredViewAsType(source, R.id.fragment_settings__my_devices_name, "field 'mMyDeviceName'", TextView.class);
    // From here on each row is a click target only: no fragment field is set, and the view is kept
    // just so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.fragment_settings__download_location_container, "method 'onDownloadLocationClicked'");
    downloadLocationContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadLocationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings__default_download_bitrate_container, "method 'onOfflineBitrateClicked'");
    defaultDownloadBitrateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfflineBitrateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings__my_devices_container, "method 'onMyDevicesClicked'");
    myDevicesContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyDevicesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings__help_container, "method 'onHelpPressed'");
    helpContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings__customer_service_container, "method 'onCustomerServicePressed'");
    customerServiceContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomerServicePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings__privacy_policy_container, "method 'onPrivacyPolicyPressed'");
    privacyPolicyContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings__terms_of_use_container, "method 'onTermsOfUsePressed'");
    termsOfUseContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsOfUsePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings__about_container, "method 'onAboutPressed'");
    aboutContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings__default_bitrate_container, "method 'onSelectDefaultBitrate'");
    defaultBitrateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDefaultBitrate();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Guards against a repeat call: target is set to null right after the check, so a second
    // unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the view tree, so fragment methods
    // that touch these fields must not run after unbind.
    target.inhomeContainer = null;
    target.mScrollView = null;
    target.logoutButton = null;
    target.email = null;
    target.adultModeEnabledSwitch = null;
    target.mMobileNetworkSwitch = null;
    target.loadingProgress = null;
    target.userOnlyContainer = null;
    target.mMyDownloadsContainer = null;
    target.mMyDownloadsSubContainer = null;
    target.bitrateName = null;
    target.mDownloadBitrateName = null;
    target.privacyBtn = null;
    target.mAllDownloadsDeleteView = null;
    target.mDownloadLocationName = null;
    target.mDownloadLocationStorage = null;
    target.mMyDeviceName = null;

    // Each stored view loses its listener before its field is cleared, because the field is the
    // only way left to reach the view; after this a late tap can no longer call into the fragment.
    inhomeContainerView.setOnClickListener(null);
    inhomeContainerView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
    loadingProgressView.setOnClickListener(null);
    loadingProgressView = null;
    allDownloadsDeleteView.setOnClickListener(null);
    allDownloadsDeleteView = null;
    downloadLocationContainerView.setOnClickListener(null);
    downloadLocationContainerView = null;
    defaultDownloadBitrateContainerView.setOnClickListener(null);
    defaultDownloadBitrateContainerView = null;
    myDevicesContainerView.setOnClickListener(null);
    myDevicesContainerView = null;
    helpContainerView.setOnClickListener(null);
    helpContainerView = null;
    customerServiceContainerView.setOnClickListener(null);
    customerServiceContainerView = null;
    privacyPolicyContainerView.setOnClickListener(null);
    privacyPolicyContainerView = null;
    termsOfUseContainerView.setOnClickListener(null);
    termsOfUseContainerView = null;
    aboutContainerView.setOnClickListener(null);
    aboutContainerView = null;
    defaultBitrateContainerView.setOnClickListener(null);
    defaultBitrateContainerView = null;
  }
}
