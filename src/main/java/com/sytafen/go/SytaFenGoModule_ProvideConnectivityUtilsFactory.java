/*
 * Dagger factory whose get() takes a ConnectivityManager from its provider and passes it, with the
 * module, to SytaFenGoModule.provideConnectivityUtils.
 */
package com.sytafen.go;

import android.net.ConnectivityManager;

import com.sytafen.go.utils.ConnectivityUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the ConnectivityUtils built on the system ConnectivityManager.
 */
public final class SytaFenGoModule_ProvideConnectivityUtilsFactory implements Factory<ConnectivityUtils> {
  private final SytaFenGoModule module;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public SytaFenGoModule_ProvideConnectivityUtilsFactory(SytaFenGoModule module, Provider<ConnectivityManager> connectivityManagerProvider) {
    this.module = module;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public ConnectivityUtils get() {
    // A new call to the module on each get(); this class keeps no instance.
    return provideConnectivityUtils(module, connectivityManagerProvider.get());
  }

  public static SytaFenGoModule_ProvideConnectivityUtilsFactory create(SytaFenGoModule module, Provider<ConnectivityManager> connectivityManagerProvider) {
    return new SytaFenGoModule_ProvideConnectivityUtilsFactory(module, connectivityManagerProvider);
  }

  /**
   * Static so the generated component can call the module without a factory instance;
   * Preconditions.checkNotNull throws a NullPointerException with this message if the module
   * returns null.
   */
  public static ConnectivityUtils provideConnectivityUtils(SytaFenGoModule instance, ConnectivityManager connectivityManager) {
    return Preconditions.checkNotNull(instance.provideConnectivityUtils(connectivityManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
