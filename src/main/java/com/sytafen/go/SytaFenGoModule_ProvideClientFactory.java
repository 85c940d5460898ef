/*
 * Turns an OkHttpClient into a retrofit Client. get() takes one from clientProvider, passes it to
 * SytaFenGoModule.provideClient, and refuses a null result with a NullPointerException.
 */
package com.sytafen.go;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.client.Client;

public final class SytaFenGoModule_ProvideClientFactory implements Factory<Client>{
  private final SytaFenGoModule module;
  /**
   * Asked on each get(), so whether the same OkHttpClient comes back depends on the provider's
   * scope.
   */
  private final Provider<OkHttpClient> clientProvider;

  public SytaFenGoModule_ProvideClientFactory(SytaFenGoModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override 
  public Client get() {
    Client provided = module.provideClient(clientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static SytaFenGoModule_ProvideClientFactory create(SytaFenGoModule module,
      Provider<OkHttpClient> clientProvider) {
    return new SytaFenGoModule_ProvideClientFactory(module, clientProvider);
  }

  /**
   * Skips the provider and the factory, but the same null rule and message apply.
   */
  public static Client provideClient(SytaFenGoModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideClient(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
