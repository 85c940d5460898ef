/*
 * Supplies AccountManager to Dagger: get() and the static provideAccountManager both go through
 * the module's provider method, and create() wraps a module instance.
 */
package com.sytafen.go;

import android.accounts.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SytaFenGoModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final SytaFenGoModule module;
  
  public SytaFenGoModule_ProvideAccountManagerFactory(SytaFenGoModule module)
  {
    this.module = module;
  }
  
  @Override
  public AccountManager get()
  {
    // Each call asks the module again; any single-instance sharing comes from Dagger's scoping,
    // not from this method.
    return provideAccountManager(module);
  }
  
  public static SytaFenGoModule_ProvideAccountManagerFactory create(SytaFenGoModule module)
  {
    return new SytaFenGoModule_ProvideAccountManagerFactory(module);
  }
  
  public static AccountManager provideAccountManager(SytaFenGoModule instance)
  {
    // A null from the module throws NullPointerException with this message instead of handing null
    // to dependents.
    return Preconditions.checkNotNull(instance.provideAccountManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
