/*
 * Dagger members injector that fills the six @Inject fields of a ProgramsDownloadManager. It keeps
 * one Provider per field, and injectMembers takes a value from each and assigns it through a
 * matching static inject method. The fields are written directly, so they must remain visible to
 * this package in ProgramsDownloadManager.
 */
package com.sytafen.go.services;

import android.app.Application;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.ConnectivityUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgramsDownloadManager_MembersInjector implements MembersInjector<ProgramsDownloadManager> {
  private final Provider<Application> mApplicationProvider;

  private final Provider<BusProvider> mBusProvider;

  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  /**
   * Each provider has a distinct type argument, so passing two of them in swapped positions fails
   * to compile.
   */
  public ProgramsDownloadManager_MembersInjector(Provider<Application> mApplicationProvider, Provider<BusProvider> mBusProvider, Provider<ApiManager> mApiManagerProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<ConnectivityUtils> mConnectivityUtilsProvider, Provider<AppConfigController> mAppConfigControllerProvider) {  
    this.mApplicationProvider = mApplicationProvider;
    this.mBusProvider = mBusProvider;
    this.mApiManagerProvider = mApiManagerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mConnectivityUtilsProvider = mConnectivityUtilsProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
  }

  /**
   * Factory that forwards to the constructor without checks; a null provider fails only once
   * injectMembers calls get on it.
   */
  public static MembersInjector<ProgramsDownloadManager> create(Provider<Application> mApplicationProvider, Provider<BusProvider> mBusProvider, Provider<ApiManager> mApiManagerProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<ConnectivityUtils> mConnectivityUtilsProvider, Provider<AppConfigController> mAppConfigControllerProvider) {
    return new ProgramsDownloadManager_MembersInjector(mApplicationProvider, mBusProvider, mApiManagerProvider, mApplicationSharedDataProvider, mConnectivityUtilsProvider, mAppConfigControllerProvider);
  }

  /**
   * Calls get on every provider at each injection; if one throws, the fields after it are left
   * unset.
   */
  @Override
  public void injectMembers(ProgramsDownloadManager instance) {
    injectMApplication(instance, mApplicationProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMConnectivityUtils(instance, mConnectivityUtilsProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
  }

  /**
   * The Application is used for starting and stopping the service and for the running-service
   * check.
   */
  public static void injectMApplication(ProgramsDownloadManager instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * This bus is where ProgramsDownloadManager registers for responses and posts its request and
   * pause events.
   */
  public static void injectMBus(ProgramsDownloadManager instance, BusProvider mBus) {
    instance.mBus = mBus;
  }

  public static void injectMApiManager(ProgramsDownloadManager instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  public static void injectMApplicationSharedData(ProgramsDownloadManager instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMConnectivityUtils(ProgramsDownloadManager instance, ConnectivityUtils mConnectivityUtils) {
    instance.mConnectivityUtils = mConnectivityUtils;
  }

  /**
   * The config is consulted when feed items arrive, to decide each item's upsale flag.
   */
  public static void injectMAppConfigController(ProgramsDownloadManager instance, AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }
}
