/*
 * Sets the two injected fields of a BaseEpgSearchAdapter from Dagger providers. create wraps the
 * providers in an injector. injectMembers takes one value from each provider and hands it to the
 * static setters, which write straight into the protected fields. The setters can also be called
 * on their own to set a single field.
 */
package com.sytafen.go.ui.adapters.base;

import com.sytafen.go.data.model.interfaces.EPGLockable;
import com.sytafen.go.managers.EPGSearchManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseEpgSearchAdapter_MembersInjector<T extends EPGLockable> implements MembersInjector<BaseEpgSearchAdapter<T>> {
  private final Provider<EPGSearchManager> mEPGSearchManagerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  public BaseEpgSearchAdapter_MembersInjector(
      Provider<EPGSearchManager> mEPGSearchManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider) {
    this.mEPGSearchManagerProvider = mEPGSearchManagerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
  }

  public static <T extends EPGLockable> MembersInjector<BaseEpgSearchAdapter<T>> create(
      Provider<EPGSearchManager> mEPGSearchManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider) {
    return new BaseEpgSearchAdapter_MembersInjector<T>(mEPGSearchManagerProvider, mApplicationSharedDataProvider);
  }

  @Override
  public void injectMembers(BaseEpgSearchAdapter<T> instance) {
    injectMEPGSearchManager(instance, mEPGSearchManagerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
  }

  /**
   * Direct field access works because this class shares the adapter's package and the field is
   * protected.
   */
  public static <T extends EPGLockable> void injectMEPGSearchManager(
      BaseEpgSearchAdapter<T> instance, EPGSearchManager mEPGSearchManager) {
    instance.mEPGSearchManager = mEPGSearchManager;
  }

  public static <T extends EPGLockable> void injectMApplicationSharedData(
      BaseEpgSearchAdapter<T> instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }
}
