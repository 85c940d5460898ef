/*
 * Assigns a PlayerChannelListAdapter's three injected dependencies (the bus, the translation
 * controller and the guest mode controller) from Dagger providers. create wraps the providers.
 * injectMembers takes one value from each provider on every call and hands it to a static helper.
 * The helpers can also be called on their own to set a single field.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerChannelListAdapter_MembersInjector implements MembersInjector<PlayerChannelListAdapter> {
  /**
   * Providers rather than values are kept, so every injectMembers call asks them again. Whether
   * the same object comes back depends on how each binding is scoped.
   */
  private final Provider<BusProvider> dataBusProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  public PlayerChannelListAdapter_MembersInjector(
      Provider<BusProvider> dataBusProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    this.dataBusProvider = dataBusProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
  }

  public static MembersInjector<PlayerChannelListAdapter> create(
      Provider<BusProvider> dataBusProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    return new PlayerChannelListAdapter_MembersInjector(
        dataBusProvider, mTranslationControllerProvider, mGuestModeControllerProvider);
  }

  @Override
  public void injectMembers(PlayerChannelListAdapter instance) {
    injectDataBus(instance, dataBusProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
  }

  /**
   * Writes the adapter's field directly from another class in the package, so these fields on the
   * adapter must stay non-private.
   */
  public static void injectDataBus(PlayerChannelListAdapter instance, BusProvider dataBus) {
    instance.dataBus = dataBus;
  }

  public static void injectMTranslationController(
      PlayerChannelListAdapter instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMGuestModeController(
      PlayerChannelListAdapter instance, GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }
}
