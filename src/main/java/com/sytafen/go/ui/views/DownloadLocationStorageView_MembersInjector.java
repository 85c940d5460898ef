/*
 * Fills the two injected fields of a DownloadLocationStorageView from Dagger providers.
 * injectMembers asks each provider for a value at call time and assigns it through the static
 * helpers, which can also set a single field on their own. The view reads both fields in
 * updateView, so injection has to finish before that runs.
 */
package com.sytafen.go.ui.views;

import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadLocationStorageView_MembersInjector
    implements MembersInjector<DownloadLocationStorageView> {
  private final Provider<DownloadList> mDownloadListProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  public DownloadLocationStorageView_MembersInjector(
      Provider<DownloadList> mDownloadListProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider) {
    this.mDownloadListProvider = mDownloadListProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the instance as its
   * MembersInjector interface.
   */
  public static MembersInjector<DownloadLocationStorageView> create(
      Provider<DownloadList> mDownloadListProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider) {
    return new DownloadLocationStorageView_MembersInjector(
        mDownloadListProvider, mApplicationSharedDataProvider);
  }

  @Override
  public void injectMembers(DownloadLocationStorageView instance) {
    // The providers are queried on every call, so whether each view gets a shared or a fresh
    // instance depends on the provider's scope and not on this class.
    injectMDownloadList(instance, mDownloadListProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
  }

  public static void injectMDownloadList(
      DownloadLocationStorageView instance, DownloadList mDownloadList) {
    instance.mDownloadList = mDownloadList;
  }

  public static void injectMApplicationSharedData(
      DownloadLocationStorageView instance,
      ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }
}
