/*
 * Produces a ProgramsDownloadManager on demand from the held module's
 * provideProgramsDownloadManager, which needs no other dependencies. get() and the static helper
 * both end in a null check that throws NullPointerException if the module returns null.
 */
package com.sytafen.go;

import com.sytafen.go.services.ProgramsDownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SytaFenGoModule_ProvideProgramsDownloadManagerFactory implements Factory<ProgramsDownloadManager> {
  private final SytaFenGoModule module;

  public SytaFenGoModule_ProvideProgramsDownloadManagerFactory(SytaFenGoModule module) {  
    this.module = module;
  }

  @Override 
  public ProgramsDownloadManager get() {  
    return provideProgramsDownloadManager(module);
  }

  public static SytaFenGoModule_ProvideProgramsDownloadManagerFactory create(SytaFenGoModule module) {  
    return new SytaFenGoModule_ProvideProgramsDownloadManagerFactory(module);
  }

  public static ProgramsDownloadManager provideProgramsDownloadManager(SytaFenGoModule instance) {  
    return Preconditions.checkNotNull(
        instance.provideProgramsDownloadManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
