/*
 * Supplies an IdlingResourcesContainer by calling the held module's
 * provideIdlingResourcesContainer on each get() call, with no other dependencies and no stored
 * result.
 */
package com.sytafen.go;

import com.sytafen.go.utils.IdlingResourcesContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SytaFenGoModule_ProvideIdlingResourcesContainerFactory implements Factory<IdlingResourcesContainer> {
  private final SytaFenGoModule module;

  public SytaFenGoModule_ProvideIdlingResourcesContainerFactory(SytaFenGoModule module) {
    this.module = module;
  }

  @Override 
  public IdlingResourcesContainer get() {
    return provideIdlingResourcesContainer(module);
  }

  public static SytaFenGoModule_ProvideIdlingResourcesContainerFactory create(SytaFenGoModule module) {
    return new SytaFenGoModule_ProvideIdlingResourcesContainerFactory(module);
  }

  public static IdlingResourcesContainer provideIdlingResourcesContainer(SytaFenGoModule instance) {
    // A null from the module fails here with a NullPointerException instead of being passed on to
    // whatever requested the container.
    return Preconditions.checkNotNull(instance.provideIdlingResourcesContainer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
