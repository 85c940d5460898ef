/*
 * Keeps providers for asset utilities, shared application data and the guest mode controller, and
 * injectMembers takes one value from each and writes it through the static setters, which can also
 * be called alone.
 */
package com.sytafen.go.ui.mvp.presenters;

import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.AssetUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the three fields EstSeriesDetailPresenter declares itself. They shadow base-class
 * members of the same names and are set after every BasePresenter member.
 */
public final class EstSeriesDetailPresenter_MembersInjector implements MembersInjector<EstSeriesDetailPresenter> {
  /**
   * Each provider is asked once per injectMembers call and never during construction.
   */
  private final Provider<AssetUtils> mAssetUtilsProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  /**
   * Only stores the three providers; no value is created here.
   */
  public EstSeriesDetailPresenter_MembersInjector(Provider<AssetUtils> mAssetUtilsProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    this.mAssetUtilsProvider = mAssetUtilsProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
  }

  /**
   * Same as the constructor, returning the interface type for the component.
   */
  public static MembersInjector<EstSeriesDetailPresenter> create(Provider<AssetUtils> mAssetUtilsProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    return new EstSeriesDetailPresenter_MembersInjector(mAssetUtilsProvider, mApplicationSharedDataProvider, mGuestModeControllerProvider);
  }

  /**
   * Sets the fields this class declares; the members it inherits are written by the component
   * through the base class's injector, before these.
   */
  @Override
  public void injectMembers(EstSeriesDetailPresenter instance) {
    // The asset utilities are set first, then shared data, then the guest mode controller. The
    // setters only assign, so order matters only if a get() has side effects.
    injectMAssetUtils(instance, mAssetUtilsProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
  }

  /**
   * A plain assignment with no null check.
   */
  public static void injectMAssetUtils(EstSeriesDetailPresenter instance, AssetUtils mAssetUtils) {
    instance.mAssetUtils = mAssetUtils;
  }

  public static void injectMApplicationSharedData(EstSeriesDetailPresenter instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMGuestModeController(EstSeriesDetailPresenter instance, GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }
}
