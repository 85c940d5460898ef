/*
 * Fills EndpointChangeHelper's package-private mProgramsDownloadManager field from a Provider.
 * injectMembers asks the provider for a value on each call and passes it to the static setter,
 * which assigns the field directly.
 */
package com.sytafen.go.utils;

import com.sytafen.go.services.ProgramsDownloadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EndpointChangeHelper_MembersInjector implements MembersInjector<EndpointChangeHelper> {
  private final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider;

  public EndpointChangeHelper_MembersInjector(Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider) {
    this.mProgramsDownloadManagerProvider = mProgramsDownloadManagerProvider;
  }

  public static MembersInjector<EndpointChangeHelper> create(Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider) {
    return new EndpointChangeHelper_MembersInjector(mProgramsDownloadManagerProvider);
  }

  @Override
  public void injectMembers(EndpointChangeHelper instance) {
    injectMProgramsDownloadManager(instance, mProgramsDownloadManagerProvider.get());
  }

  /**
   * Being static, this lets a caller that already holds a ProgramsDownloadManager set the field
   * without going through a Provider.
   */
  public static void injectMProgramsDownloadManager(EndpointChangeHelper instance, ProgramsDownloadManager mProgramsDownloadManager) {
    instance.mProgramsDownloadManager = mProgramsDownloadManager;
  }
}
