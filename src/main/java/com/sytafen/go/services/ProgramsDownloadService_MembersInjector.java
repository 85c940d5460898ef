/*
 * Dagger injector that fills ProgramsDownloadService's two injected fields from the providers it
 * was built with. injectMembers calls get() on each provider every time it runs, so whether
 * instances are shared depends on how those providers are scoped.
 */
package com.sytafen.go.services;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.data.rest.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgramsDownloadService_MembersInjector implements MembersInjector<ProgramsDownloadService> {
  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<BusProvider> mBusProvider;

  public ProgramsDownloadService_MembersInjector(
      Provider<ApiManager> mApiManagerProvider, Provider<BusProvider> mBusProvider) {
    this.mApiManagerProvider = mApiManagerProvider;
    this.mBusProvider = mBusProvider;
  }

  /**
   * Static factory that gives the same result as calling the constructor.
   */
  public static MembersInjector<ProgramsDownloadService> create(
      Provider<ApiManager> mApiManagerProvider, Provider<BusProvider> mBusProvider) {
    return new ProgramsDownloadService_MembersInjector(mApiManagerProvider, mBusProvider);
  }

  @Override
  public void injectMembers(ProgramsDownloadService instance) {
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMBus(instance, mBusProvider.get());
  }

  /**
   * Direct field writes work because the fields have package access and this class is in the
   * service's package.
   */
  public static void injectMApiManager(
      ProgramsDownloadService instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  public static void injectMBus(ProgramsDownloadService instance, BusProvider mBus) {
    instance.mBus = mBus;
  }
}
