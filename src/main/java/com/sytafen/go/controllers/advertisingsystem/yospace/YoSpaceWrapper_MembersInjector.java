/*
 * Dagger members injector for YoSpaceWrapper. It keeps three providers and, on injectMembers,
 * takes one value from each and writes it into the instance's fields.
 */
package com.sytafen.go.controllers.advertisingsystem.yospace;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.advertisingsystem.AdSystemWrapper_MembersInjector;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoSpaceWrapper_MembersInjector implements MembersInjector<YoSpaceWrapper> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<BusProvider> dataBusProvider;

  public YoSpaceWrapper_MembersInjector(Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<ConvivaController> mConvivaControllerProvider, Provider<BusProvider> dataBusProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mConvivaControllerProvider = mConvivaControllerProvider;
    this.dataBusProvider = dataBusProvider;
  }

  public static MembersInjector<YoSpaceWrapper> create(Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<ConvivaController> mConvivaControllerProvider, Provider<BusProvider> dataBusProvider) {
      return new YoSpaceWrapper_MembersInjector(mApplicationSharedDataProvider, mConvivaControllerProvider, dataBusProvider);
  }

  @Override
  public void injectMembers(YoSpaceWrapper instance) {
    // These two fields are set through AdSystemWrapper_MembersInjector's static helpers rather
    // than assigned here.
    AdSystemWrapper_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    AdSystemWrapper_MembersInjector.injectMConvivaController(instance, mConvivaControllerProvider.get());
    injectDataBus(instance, dataBusProvider.get());
  }

  /**
   * Static so that other generated code can set the bus without holding an injector instance.
   */
  public static void injectDataBus(YoSpaceWrapper instance, BusProvider dataBus) {
    instance.dataBus = dataBus;
  }
}
