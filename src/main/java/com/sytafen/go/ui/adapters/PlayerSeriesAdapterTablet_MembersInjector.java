/*
 * Assigns PlayerSeriesAdapterTablet's six injected fields from Dagger providers: the bus, shared
 * data, login controller, offline resume controller, translation controller and navigation
 * manager. create wraps the providers. injectMembers takes one value from each in that fixed order
 * and passes it to a static helper. Each helper can also be called alone to set one field.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerSeriesAdapterTablet_MembersInjector
    implements MembersInjector<PlayerSeriesAdapterTablet> {
  /**
   * Providers, not values, are stored, so each injectMembers call fetches again. Whether the
   * objects are shared depends on each binding's scope.
   */
  private final Provider<BusProvider> dataBusProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  public PlayerSeriesAdapterTablet_MembersInjector(
      Provider<BusProvider> dataBusProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider) {
    this.dataBusProvider = dataBusProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.mOfflineResumePositionControllerProvider = mOfflineResumePositionControllerProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
  }

  /**
   * Static factory that only forwards the six providers to the constructor in the same order.
   */
  public static MembersInjector<PlayerSeriesAdapterTablet> create(
      Provider<BusProvider> dataBusProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider) {
    return new PlayerSeriesAdapterTablet_MembersInjector(
        dataBusProvider,
        mApplicationSharedDataProvider,
        loginControllerProvider,
        mOfflineResumePositionControllerProvider,
        mTranslationControllerProvider,
        mNavigationFragmentManagerProvider);
  }

  /**
   * If any provider throws, the fields already assigned stay set and the later ones keep their old
   * values.
   */
  @Override
  public void injectMembers(PlayerSeriesAdapterTablet instance) {
    injectDataBus(instance, dataBusProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectLoginController(instance, loginControllerProvider.get());
    injectMOfflineResumePositionController(
        instance, mOfflineResumePositionControllerProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
  }

  /**
   * Writes the field directly, so it must stay non-private on the adapter. The adapter posts
   * CloseWindowEvent on this bus after launching playback.
   */
  public static void injectDataBus(PlayerSeriesAdapterTablet instance, BusProvider dataBus) {
    instance.dataBus = dataBus;
  }

  /**
   * The adapter reads this on every child tap to check for an EPG user; injection in its
   * constructor sets it before any tap.
   */
  public static void injectMApplicationSharedData(
      PlayerSeriesAdapterTablet instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectLoginController(
      PlayerSeriesAdapterTablet instance, LoginController loginController) {
    instance.loginController = loginController;
  }

  /**
   * The adapter hands this to UiHelper when choosing the play icon of non-purchasable rows.
   */
  public static void injectMOfflineResumePositionController(
      PlayerSeriesAdapterTablet instance,
      OfflineResumePositionController mOfflineResumePositionController) {
    instance.mOfflineResumePositionController = mOfflineResumePositionController;
  }

  public static void injectMTranslationController(
      PlayerSeriesAdapterTablet instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  /**
   * Used by the adapter to open episode details for purchasable episodes.
   */
  public static void injectMNavigationFragmentManager(
      PlayerSeriesAdapterTablet instance, NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }
}
