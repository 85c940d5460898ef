/*
 * Sets the ServerTimeController field of a CMSContextFactory from a Provider. The factory's
 * constructor triggers this through the application component before it subscribes to its
 * lifecycle. Each injectMembers call asks the provider anew, and the static helper assigns the
 * package-private field directly.
 */
package com.sytafen.go.cms;

import com.sytafen.go.controllers.ServerTimeController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CMSContextFactory_MembersInjector implements MembersInjector<CMSContextFactory> {
  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  public CMSContextFactory_MembersInjector(Provider<ServerTimeController> mServerTimeControllerProvider) {
    this.mServerTimeControllerProvider = mServerTimeControllerProvider;
  }

  public static MembersInjector<CMSContextFactory> create(Provider<ServerTimeController> mServerTimeControllerProvider) {
    return new CMSContextFactory_MembersInjector(mServerTimeControllerProvider);
  }

  @Override
  public void injectMembers(CMSContextFactory instance) {
    injectMServerTimeController(instance, mServerTimeControllerProvider.get());
  }

  public static void injectMServerTimeController(CMSContextFactory instance, ServerTimeController mServerTimeController) {
    instance.mServerTimeController = mServerTimeController;
  }
}
