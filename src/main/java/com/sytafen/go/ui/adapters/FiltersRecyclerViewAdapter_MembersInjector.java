/*
 * Sets the single dataBus field of FiltersRecyclerViewAdapter from one provider. A value is
 * fetched on each injectMembers call and written into the package-private field.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.bus.BusProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FiltersRecyclerViewAdapter_MembersInjector
    implements MembersInjector<FiltersRecyclerViewAdapter> {
  private final Provider<BusProvider> dataBusProvider;

  public FiltersRecyclerViewAdapter_MembersInjector(Provider<BusProvider> dataBusProvider) {
    this.dataBusProvider = dataBusProvider;
  }

  public static MembersInjector<FiltersRecyclerViewAdapter> create(
      Provider<BusProvider> dataBusProvider) {
    return new FiltersRecyclerViewAdapter_MembersInjector(dataBusProvider);
  }

  @Override
  public void injectMembers(FiltersRecyclerViewAdapter instance) {
    injectDataBus(instance, dataBusProvider.get());
  }

  /**
   * Public and static so the assignment can be used without an injector instance. A null bus is
   * stored as given.
   */
  public static void injectDataBus(FiltersRecyclerViewAdapter instance, BusProvider dataBus) {
    instance.dataBus = dataBus;
  }
}
