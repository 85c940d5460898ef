/*
 * Fills the seven dependency fields of an EPGChannelListAdapter through Dagger's MembersInjector
 * contract. The constructor, or the static create factory, keeps one Provider per field. Each
 * injectMembers call then takes a value from every provider and hands it to a public static setter
 * that writes the matching adapter field directly. The adapter must already be constructed,
 * because this class never creates one. Other code can call the single-field setters on their own
 * to set just one dependency.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Providers are held rather than values, so every injectMembers call asks them afresh. No filled
 * adapter is remembered here.
 */
public final class EPGChannelListAdapter_MembersInjector implements MembersInjector<EPGChannelListAdapter> {
  private final Provider<BusProvider> dataBusProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  /**
   * The providers are stored unchecked. A null one surfaces only when injectMembers calls get on
   * it and throws NullPointerException.
   */
  public EPGChannelListAdapter_MembersInjector(Provider<BusProvider> dataBusProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider) {
    this.dataBusProvider = dataBusProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mConvivaControllerProvider = mConvivaControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
  }

  /**
   * This does the same as calling the constructor. The seven parameter types all differ, so
   * passing arguments in the wrong order is a compile error, not a silent swap of fields.
   */
  public static MembersInjector<EPGChannelListAdapter> create(
      Provider<BusProvider> dataBusProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider) {
    return new EPGChannelListAdapter_MembersInjector(dataBusProvider, mApplicationSharedDataProvider, mAppConfigControllerProvider, mTranslationControllerProvider, mConvivaControllerProvider, mGuestModeControllerProvider, mAnalyticsAggregatorProvider);
  }

  /**
   * The setters run in field order, each right after its own get. A get that throws leaves the
   * earlier fields already set and the later ones untouched. Every call repeats all seven get
   * calls.
   */
  @Override
  public void injectMembers(EPGChannelListAdapter instance) {
    injectDataBus(instance, dataBusProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMConvivaController(instance, mConvivaControllerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
  }

  /**
   * The provider for this field is named dataBusProvider, and it fills the adapter field dataBus
   * rather than a field with the m prefix.
   */
  public static void injectDataBus(EPGChannelListAdapter instance, BusProvider dataBus) {
    instance.dataBus = dataBus;
  }

  /**
   * Like the other setters, this one stores the given value without a null check. The adapter
   * field must be reachable from this package for the direct assignment to compile.
   */
  public static void injectMApplicationSharedData(EPGChannelListAdapter instance,
      ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMAppConfigController(EPGChannelListAdapter instance,
      AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }

  public static void injectMTranslationController(EPGChannelListAdapter instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMConvivaController(EPGChannelListAdapter instance,
      ConvivaController mConvivaController) {
    instance.mConvivaController = mConvivaController;
  }

  public static void injectMGuestModeController(EPGChannelListAdapter instance,
      GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }

  /**
   * This is the last field set by injectMembers, so if any earlier provider throws, this field is
   * left as it was.
   */
  public static void injectMAnalyticsAggregator(EPGChannelListAdapter instance,
      AnalyticsAggregator mAnalyticsAggregator) {
    instance.mAnalyticsAggregator = mAnalyticsAggregator;
  }
}
