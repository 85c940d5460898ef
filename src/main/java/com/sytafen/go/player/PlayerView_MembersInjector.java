/*
 * Implements Dagger's MembersInjector for PlayerView. It keeps seven providers and, when
 * injecting, takes one value from each and writes it into the matching field of the view. Each
 * field has its own static setter, so a single field can also be set without running the whole
 * injection. The class holds nothing but the providers.
 */
package com.sytafen.go.player;

import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.player.chromecast.CastSender;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each provider below feeds the one PlayerView field whose name it shares.
 */
public final class PlayerView_MembersInjector implements MembersInjector<PlayerView> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  private final Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider;

  private final Provider<CastSender> mCastSenderProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  /**
   * Stores the providers as given, with no null checks; values are only requested in
   * injectMembers.
   */
  public PlayerView_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider,
      Provider<CastSender> mCastSenderProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AppConfigController> mAppConfigControllerProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    this.mServerTimeControllerProvider = mServerTimeControllerProvider;
    this.mPlaybackAnalyticsContainerProvider = mPlaybackAnalyticsContainerProvider;
    this.mCastSenderProvider = mCastSenderProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
  }

  /**
   * Arguments are matched by position, and each of the seven types differs, so a wrong order would
   * not compile.
   */
  public static MembersInjector<PlayerView> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider,
      Provider<CastSender> mCastSenderProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AppConfigController> mAppConfigControllerProvider) {
    return new PlayerView_MembersInjector(mApplicationSharedDataProvider, mAnalyticsAggregatorProvider, mServerTimeControllerProvider, mPlaybackAnalyticsContainerProvider, mCastSenderProvider, mTranslationControllerProvider, mAppConfigControllerProvider);
  }

  /**
   * Takes a fresh get from every provider on each call. Whether the value is shared depends on the
   * provider's binding.
   */
  @Override
  public void injectMembers(PlayerView instance) {
    // Fields are assigned one after another. If a provider throws, the fields assigned before it
    // keep their values and the later ones stay unset.
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    injectMServerTimeController(instance, mServerTimeControllerProvider.get());
    injectMPlaybackAnalyticsContainer(instance, mPlaybackAnalyticsContainerProvider.get());
    injectMCastSender(instance, mCastSenderProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
  }

  /**
   * Writes the field directly, so PlayerView must declare it with at least package visibility.
   */
  public static void injectMApplicationSharedData(PlayerView instance,
      ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMAnalyticsAggregator(PlayerView instance,
      AnalyticsAggregator mAnalyticsAggregator) {
    instance.mAnalyticsAggregator = mAnalyticsAggregator;
  }

  public static void injectMServerTimeController(PlayerView instance,
      ServerTimeController mServerTimeController) {
    instance.mServerTimeController = mServerTimeController;
  }

  public static void injectMPlaybackAnalyticsContainer(PlayerView instance,
      PlaybackAnalyticsContainer mPlaybackAnalyticsContainer) {
    instance.mPlaybackAnalyticsContainer = mPlaybackAnalyticsContainer;
  }

  /**
   * Replaces any earlier sender without a check.
   */
  public static void injectMCastSender(PlayerView instance, CastSender mCastSender) {
    instance.mCastSender = mCastSender;
  }

  public static void injectMTranslationController(PlayerView instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  /**
   * The last setter; it is also the last assignment made by injectMembers.
   */
  public static void injectMAppConfigController(PlayerView instance,
      AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }
}
