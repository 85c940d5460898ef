/*
 * Supplies a PlaybackAnalyticsContainer for the dependency graph by calling the module's
 * providePlaybackAnalyticsContainer with an AppConfigController, an ApplicationSharedData and a
 * ProgramsDownloadManager taken from Providers. get() fetches the three values in that order and
 * routes them through the static helper, which also guards against a null result. The module
 * instance is fixed at construction and used by every call.
 */
package com.sytafen.go;

import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvidePlaybackAnalyticsContainerFactory implements Factory<PlaybackAnalyticsContainer> {
  private final SytaFenGoModule module;
  private final Provider<AppConfigController> appConfigControllerProvider;
  private final Provider<ApplicationSharedData> applicationSharedDataProvider;
  private final Provider<ProgramsDownloadManager> programsDownloadManagerProvider;

  public SytaFenGoModule_ProvidePlaybackAnalyticsContainerFactory(SytaFenGoModule module, Provider<AppConfigController> appConfigControllerProvider, Provider<ApplicationSharedData> applicationSharedDataProvider, Provider<ProgramsDownloadManager> programsDownloadManagerProvider) {  
    this.module = module;
    this.appConfigControllerProvider = appConfigControllerProvider;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
    this.programsDownloadManagerProvider = programsDownloadManagerProvider;
  }

  @Override 
  public PlaybackAnalyticsContainer get() {  
    // Dependencies are fetched eagerly: each Provider is called once per get(), even if the module
    // ignores a value, and the module method then runs on every call.
    return providePlaybackAnalyticsContainer(module, appConfigControllerProvider.get(), applicationSharedDataProvider.get(), programsDownloadManagerProvider.get());
  }

  public static SytaFenGoModule_ProvidePlaybackAnalyticsContainerFactory create(SytaFenGoModule module, Provider<AppConfigController> appConfigControllerProvider, Provider<ApplicationSharedData> applicationSharedDataProvider, Provider<ProgramsDownloadManager> programsDownloadManagerProvider) {  
    return new SytaFenGoModule_ProvidePlaybackAnalyticsContainerFactory(module, appConfigControllerProvider, applicationSharedDataProvider, programsDownloadManagerProvider);
  }

  /**
   * Throws NullPointerException carrying the fixed message when the module returns null; otherwise
   * it returns the module's object unchanged.
   */
  public static PlaybackAnalyticsContainer providePlaybackAnalyticsContainer(SytaFenGoModule instance, AppConfigController appConfigController, ApplicationSharedData applicationSharedData, ProgramsDownloadManager programsDownloadManager) {  
    return Preconditions.checkNotNull(
        instance.providePlaybackAnalyticsContainer(appConfigController, applicationSharedData, programsDownloadManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
