/*
 * Copies nine dependencies from Dagger providers into the matching fields of a PlayerWrapper. The
 * providers are captured once, by the constructor or by create, and nothing is resolved until
 * injectMembers runs. That method calls get on each provider and hands the value to a static
 * helper that assigns one field. The helpers are public and static, so a single field can also be
 * set directly without going through any provider.
 */
package com.sytafen.go.player;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.ConnectivityUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond the nine providers, so one instance can inject any number of PlayerWrapper
 * objects.
 */
public final class PlayerWrapper_MembersInjector implements MembersInjector<PlayerWrapper> {
  /**
   * Each Provider is asked again on every injectMembers call, so whether two PlayerWrapper
   * instances share one dependency depends on how that provider is scoped, not on this class.
   */
  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<BusProvider> dataBusProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  private final Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  /**
   * Only stores the providers; since no get is called here, building the injector cannot fail on a
   * missing or failing dependency.
   */
  public PlayerWrapper_MembersInjector(
      Provider<LoginController> mLoginControllerProvider, Provider<BusProvider> dataBusProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider,
      Provider<AppConfigController> mAppConfigControllerProvider) {
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.dataBusProvider = dataBusProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mConnectivityUtilsProvider = mConnectivityUtilsProvider;
    this.mConvivaControllerProvider = mConvivaControllerProvider;
    this.mServerTimeControllerProvider = mServerTimeControllerProvider;
    this.mPlaybackAnalyticsContainerProvider = mPlaybackAnalyticsContainerProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
  }

  /**
   * Static factory with the same arguments and order as the constructor, returned as the
   * MembersInjector interface.
   */
  public static MembersInjector<PlayerWrapper> create(
      Provider<LoginController> mLoginControllerProvider, Provider<BusProvider> dataBusProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider,
      Provider<AppConfigController> mAppConfigControllerProvider) {
    return new PlayerWrapper_MembersInjector(
        mLoginControllerProvider,
        dataBusProvider,
        mTranslationControllerProvider,
        mApplicationSharedDataProvider,
        mConnectivityUtilsProvider,
        mConvivaControllerProvider,
        mServerTimeControllerProvider,
        mPlaybackAnalyticsContainerProvider,
        mAppConfigControllerProvider);
  }

  /**
   * Can be called again on the same instance; each call re-queries every provider and overwrites
   * all nine fields.
   */
  @Override
  public void injectMembers(PlayerWrapper instance) {
    // Fields are filled in declaration order, login controller first and app config controller
    // last. If a provider throws, the fields before it stay set and the rest keep their old
    // values. A null instance fails at the first assignment, after the login controller provider
    // has already been queried.
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectDataBus(instance, dataBusProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMConnectivityUtils(instance, mConnectivityUtilsProvider.get());
    injectMConvivaController(instance, mConvivaControllerProvider.get());
    injectMServerTimeController(instance, mServerTimeControllerProvider.get());
    injectMPlaybackAnalyticsContainer(instance, mPlaybackAnalyticsContainerProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
  }

  /**
   * Writes the field directly, so PlayerWrapper must keep mLoginController visible within this
   * package; the same holds for every helper below.
   */
  public static void injectMLoginController(PlayerWrapper instance, LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }

  /**
   * Whatever value is passed, null included, is stored as given with no check.
   */
  public static void injectDataBus(PlayerWrapper instance, BusProvider dataBus) {
    instance.dataBus = dataBus;
  }

  public static void injectMTranslationController(PlayerWrapper instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMApplicationSharedData(PlayerWrapper instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMConnectivityUtils(PlayerWrapper instance, ConnectivityUtils mConnectivityUtils) {
    instance.mConnectivityUtils = mConnectivityUtils;
  }

  public static void injectMConvivaController(PlayerWrapper instance, ConvivaController mConvivaController) {
    instance.mConvivaController = mConvivaController;
  }

  public static void injectMServerTimeController(PlayerWrapper instance, ServerTimeController mServerTimeController) {
    instance.mServerTimeController = mServerTimeController;
  }

  public static void injectMPlaybackAnalyticsContainer(PlayerWrapper instance, PlaybackAnalyticsContainer mPlaybackAnalyticsContainer) {
    instance.mPlaybackAnalyticsContainer = mPlaybackAnalyticsContainer;
  }

  public static void injectMAppConfigController(PlayerWrapper instance, AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }
}
