/*
 * Sets the dataBus field of a StripeRecyclerView to the BusProvider returned by the held provider
 * whenever injectMembers runs.
 */
package com.sytafen.go.ui.views;

import com.sytafen.go.bus.BusProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StripeRecyclerView_MembersInjector implements MembersInjector<StripeRecyclerView> {
  private final Provider<BusProvider> dataBusProvider;

  public StripeRecyclerView_MembersInjector(Provider<BusProvider> dataBusProvider) {
    this.dataBusProvider = dataBusProvider;
  }

  public static MembersInjector<StripeRecyclerView> create(Provider<BusProvider> dataBusProvider) {
    return new StripeRecyclerView_MembersInjector(dataBusProvider);
  }

  @Override
  public void injectMembers(StripeRecyclerView instance) {
    // The provider is asked again on each injection, so whether views share one bus depends on
    // what the provider returns.
    injectDataBus(instance, dataBusProvider.get());
  }

  public static void injectDataBus(StripeRecyclerView instance, BusProvider dataBus) {
    instance.dataBus = dataBus;
  }
}
