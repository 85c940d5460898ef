/*
 * Fills the bus, translation controller and connectivity helper fields of a
 * MyMiniControllerFragment from three providers. injectMembers asks each provider for a value at
 * call time, in the order bus, translation, connectivity, and assigns it directly to the matching
 * field. The static inject methods let a caller set one field at a time. The fragment relies on
 * this running before it uses those fields in onCreateView.
 */
package com.sytafen.go.ui.fragments;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.utils.ConnectivityUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyMiniControllerFragment_MembersInjector implements MembersInjector<MyMiniControllerFragment> {
  private final Provider<BusProvider> dataBusProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

  public MyMiniControllerFragment_MembersInjector(Provider<BusProvider> dataBusProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider) {
    this.dataBusProvider = dataBusProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mConnectivityUtilsProvider = mConnectivityUtilsProvider;
  }

  /**
   * Static factory that is equivalent to calling the constructor.
   */
  public static MembersInjector<MyMiniControllerFragment> create(
      Provider<BusProvider> dataBusProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider) {
    return new MyMiniControllerFragment_MembersInjector(dataBusProvider, mTranslationControllerProvider, mConnectivityUtilsProvider);
  }

  @Override
  public void injectMembers(MyMiniControllerFragment instance) {
    // get is called again on every injectMembers call, so whether fragments share an instance
    // depends on each provider.
    injectDataBus(instance, dataBusProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMConnectivityUtils(instance, mConnectivityUtilsProvider.get());
  }

  public static void injectDataBus(MyMiniControllerFragment instance, BusProvider dataBus) {
    instance.dataBus = dataBus;
  }

  public static void injectMTranslationController(MyMiniControllerFragment instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMConnectivityUtils(MyMiniControllerFragment instance, ConnectivityUtils mConnectivityUtils) {
    instance.mConnectivityUtils = mConnectivityUtils;
  }
}
