/*
 * Assembles AssetUtils from nine collaborators, each taken from its own Provider and passed in one
 * call to SytaFenGoModule.provideAssetUtils. The factory holds the module and the providers but
 * keeps no AssetUtils, so each get() goes back to the module, and any caching is left to the
 * providers or the enclosing component. create() and the constructor only store references, so the
 * providers are first used at the first get(). A null from the module throws a
 * NullPointerException at that point.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.AssetUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideAssetUtilsFactory implements Factory<AssetUtils>{
  /**
   * The one module instance, used by every get() on this factory.
   */
  private final SytaFenGoModule module;
  /**
   * There is one provider per parameter of provideAssetUtils, in the same order as that method's
   * parameters.
   */
  private final Provider<ApiManager> apiManagerProvider;
  private final Provider<ApplicationSharedData> applicationSharedDataProvider;
  private final Provider<InHomeManager> inHomeManagerProvider;
  private final Provider<DownloadList> downloadListProvider;
  private final Provider<AppConfigController> appConfigControllerProvider;
  private final Provider<TranslationController> translationControllerProvider;
  private final Provider<BusProvider> busProvider;
  private final Provider<LoginController> loginControllerProvider;
  private final Provider<GuestModeController> guestModeControllerProvider;

  /**
   * Only stores references and asks no provider for a value, so a provider that is not ready yet
   * fails later, at get().
   */
  public SytaFenGoModule_ProvideAssetUtilsFactory(SytaFenGoModule module, Provider<ApiManager> apiManagerProvider, Provider<ApplicationSharedData> applicationSharedDataProvider, Provider<InHomeManager> inHomeManagerProvider, Provider<DownloadList> downloadListProvider, Provider<AppConfigController> appConfigControllerProvider, Provider<TranslationController> translationControllerProvider, Provider<BusProvider> busProvider, Provider<LoginController> loginControllerProvider, Provider<GuestModeController> guestModeControllerProvider) {
    this.module = module;
    this.apiManagerProvider = apiManagerProvider;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
    this.inHomeManagerProvider = inHomeManagerProvider;
    this.downloadListProvider = downloadListProvider;
    this.appConfigControllerProvider = appConfigControllerProvider;
    this.translationControllerProvider = translationControllerProvider;
    this.busProvider = busProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.guestModeControllerProvider = guestModeControllerProvider;
  }

  @Override 
  public AssetUtils get() {
    // Java evaluates arguments left to right, so the providers are called in field order, from
    // apiManagerProvider to guestModeControllerProvider. If one throws, the later ones are not
    // asked and the module is not called. Reordering the parameters of provideAssetUtils must be
    // matched here, in the constructor and in create().
    AssetUtils provided = module.provideAssetUtils(apiManagerProvider.get(), applicationSharedDataProvider.get(), inHomeManagerProvider.get(), downloadListProvider.get(), appConfigControllerProvider.get(), translationControllerProvider.get(), busProvider.get(), loginControllerProvider.get(), guestModeControllerProvider.get());
    // Enforces the non-null contract, so a module method that returns null fails here rather than
    // at a later use of AssetUtils.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static SytaFenGoModule_ProvideAssetUtilsFactory create(SytaFenGoModule module,
      Provider<ApiManager> apiManagerProvider, Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<InHomeManager> inHomeManagerProvider, Provider<DownloadList> downloadListProvider,
      Provider<AppConfigController> appConfigControllerProvider,
      Provider<TranslationController> translationControllerProvider, Provider<BusProvider> busProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<GuestModeController> guestModeControllerProvider) {
    return new SytaFenGoModule_ProvideAssetUtilsFactory(module, apiManagerProvider, applicationSharedDataProvider, inHomeManagerProvider, downloadListProvider, appConfigControllerProvider, translationControllerProvider, busProvider, loginControllerProvider, guestModeControllerProvider);
  }

  /**
   * Takes already resolved instances instead of providers, so the caller chooses each value. The
   * null check matches get().
   */
  public static AssetUtils provideAssetUtils(SytaFenGoModule instance, ApiManager apiManager,
      ApplicationSharedData applicationSharedData, InHomeManager inHomeManager,
      DownloadList downloadList, AppConfigController appConfigController,
      TranslationController translationController, BusProvider bus, LoginController loginController,
      GuestModeController guestModeController) {
    return Preconditions.checkNotNull(instance.provideAssetUtils(apiManager, applicationSharedData, inHomeManager, downloadList, appConfigController, translationController, bus, loginController, guestModeController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
