/*
 * Fills the dependency fields of an existing SearchSuggestionPopup, following Dagger's
 * MembersInjector contract. The constructor, or the equivalent static create, only stores
 * twenty-three javax.inject Providers, and nothing is resolved until injectMembers runs.
 * injectMembers calls get() on each provider and passes the result to a field setter. The setters
 * of BaseFragment_MembersInjector run first, and the three static setters at the end of this class
 * run last and assign the popup's own fields.
 */
package com.sytafen.go.ui.custom;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.managers.EPGSearchManager;
import com.sytafen.go.managers.SearchPresenter;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.fragments.base.BaseFragment_MembersInjector;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchSuggestionPopup_MembersInjector implements MembersInjector<SearchSuggestionPopup> {
  /**
   * Read twice in each injectMembers call, once for injectDataBus and once for injectMBusProvider.
   * Each read is a separate get(), so whether the two fields hold the same object depends on how
   * the binding is scoped.
   */
  private final Provider<BusProvider> busProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<InHomeManager> mInHomeManagerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<Gson> mGsonProvider;

  /**
   * Read twice per injection: once for the base setter and again for this class's own
   * injectMProgramsDownloadManager.
   */
  private final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider;

  private final Provider<ApiManager> mApiManagerProvider;

  /**
   * Read twice per injection: once for the base setter and again for this class's own
   * injectMNavigationFragmentManager.
   */
  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<DownloadList> mDownloadListProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  /**
   * Read twice per injection: once for the base setter and again for this class's own
   * injectMSearchPresenter.
   */
  private final Provider<SearchPresenter> mSearchPresenterProvider;

  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

  private final Provider<EPGSearchManager> mEPGSearchManagerProvider;

  private final Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider;

  private final Provider<OfflineDataController> mOfflineDataControllerProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  private final Provider<CurrentDevice> mCurrentDeviceProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  private final Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider;

  /**
   * Stores the providers only and calls no get() here, so a binding that fails or is costly shows
   * up only when injectMembers runs. Every parameter has a distinct type, so swapping two
   * arguments fails at compile time instead of injecting the wrong object.
   */
  public SearchSuggestionPopup_MembersInjector(Provider<BusProvider> busProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<InHomeManager> mInHomeManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, Provider<Gson> mGsonProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<DownloadList> mDownloadListProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<SearchPresenter> mSearchPresenterProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<EPGSearchManager> mEPGSearchManagerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<OfflineDataController> mOfflineDataControllerProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<CurrentDevice> mCurrentDeviceProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider) {
    this.busProvider = busProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mInHomeManagerProvider = mInHomeManagerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    this.mGsonProvider = mGsonProvider;
    this.mProgramsDownloadManagerProvider = mProgramsDownloadManagerProvider;
    this.mApiManagerProvider = mApiManagerProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mDownloadListProvider = mDownloadListProvider;
    this.mConvivaControllerProvider = mConvivaControllerProvider;
    this.mSearchPresenterProvider = mSearchPresenterProvider;
    this.mConnectivityUtilsProvider = mConnectivityUtilsProvider;
    this.mEPGSearchManagerProvider = mEPGSearchManagerProvider;
    this.mOfflineResumePositionControllerProvider = mOfflineResumePositionControllerProvider;
    this.mOfflineDataControllerProvider = mOfflineDataControllerProvider;
    this.mServerTimeControllerProvider = mServerTimeControllerProvider;
    this.mCurrentDeviceProvider = mCurrentDeviceProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
    this.mIdlingResourcesContainerProvider = mIdlingResourcesContainerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
    this.mPlaybackAnalyticsContainerProvider = mPlaybackAnalyticsContainerProvider;
  }

  /**
   * Static factory that passes its arguments unchanged, in the same order, to the constructor. It
   * returns the MembersInjector interface, so callers need not depend on this class.
   */
  public static MembersInjector<SearchSuggestionPopup> create(Provider<BusProvider> busProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<InHomeManager> mInHomeManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, Provider<Gson> mGsonProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<DownloadList> mDownloadListProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<SearchPresenter> mSearchPresenterProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<EPGSearchManager> mEPGSearchManagerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<OfflineDataController> mOfflineDataControllerProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<CurrentDevice> mCurrentDeviceProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider) {
    return new SearchSuggestionPopup_MembersInjector(busProvider, mLoginControllerProvider, mInHomeManagerProvider, mApplicationSharedDataProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider, mGsonProvider, mProgramsDownloadManagerProvider, mApiManagerProvider, mNavigationFragmentManagerProvider, mDownloadListProvider, mConvivaControllerProvider, mSearchPresenterProvider, mConnectivityUtilsProvider, mEPGSearchManagerProvider, mOfflineResumePositionControllerProvider, mOfflineDataControllerProvider, mServerTimeControllerProvider, mCurrentDeviceProvider, mAppConfigControllerProvider, mIdlingResourcesContainerProvider, mGuestModeControllerProvider, mPlaybackAnalyticsContainerProvider);
  }

  /**
   * Resolves every provider again on each call. Two popups injected with unscoped bindings each
   * get their own objects, while singleton-scoped bindings give both popups the same ones.
   */
  @Override
  public void injectMembers(SearchSuggestionPopup instance) {
    // The setters run in a fixed order. If a provider's get() throws, injection stops part-way,
    // and every field later in the sequence is left unset.
    BaseFragment_MembersInjector.injectDataBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());
    BaseFragment_MembersInjector.injectMInHomeManager(instance, mInHomeManagerProvider.get());
    BaseFragment_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    BaseFragment_MembersInjector.injectMTranslationController(instance, mTranslationControllerProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    BaseFragment_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseFragment_MembersInjector.injectMProgramsDownloadManager(instance, mProgramsDownloadManagerProvider.get());
    BaseFragment_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
    BaseFragment_MembersInjector.injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    BaseFragment_MembersInjector.injectMDownloadList(instance, mDownloadListProvider.get());
    BaseFragment_MembersInjector.injectMConvivaController(instance, mConvivaControllerProvider.get());
    BaseFragment_MembersInjector.injectMSearchPresenter(instance, mSearchPresenterProvider.get());
    BaseFragment_MembersInjector.injectMConnectivityUtils(instance, mConnectivityUtilsProvider.get());
    BaseFragment_MembersInjector.injectMEPGSearchManager(instance, mEPGSearchManagerProvider.get());
    BaseFragment_MembersInjector.injectMOfflineResumePositionController(instance, mOfflineResumePositionControllerProvider.get());
    BaseFragment_MembersInjector.injectMOfflineDataController(instance, mOfflineDataControllerProvider.get());
    BaseFragment_MembersInjector.injectMServerTimeController(instance, mServerTimeControllerProvider.get());
    BaseFragment_MembersInjector.injectMCurrentDevice(instance, mCurrentDeviceProvider.get());
    BaseFragment_MembersInjector.injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    BaseFragment_MembersInjector.injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
    BaseFragment_MembersInjector.injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    // This is the second get() on busProvider in this method, after the one used for injectDataBus
    // at the top.
    BaseFragment_MembersInjector.injectMBusProvider(instance, busProvider.get());
    BaseFragment_MembersInjector.injectMPlaybackAnalyticsContainer(instance, mPlaybackAnalyticsContainerProvider.get());
    // The popup's own setters run after all base setters. If both kinds of setter write the same
    // field, the values set here are the ones that remain.
    injectMSearchPresenter(instance, mSearchPresenterProvider.get());
    injectMProgramsDownloadManager(instance, mProgramsDownloadManagerProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
  }

  /**
   * Plain field assignment with no null check. It can be called on its own to set this single
   * field without any providers.
   */
  public static void injectMSearchPresenter(SearchSuggestionPopup instance,
      SearchPresenter mSearchPresenter) {
    instance.mSearchPresenter = mSearchPresenter;
  }

  /**
   * Same direct assignment as the other setters, with no null check. The value passed in replaces
   * whatever the field held.
   */
  public static void injectMProgramsDownloadManager(SearchSuggestionPopup instance,
      ProgramsDownloadManager mProgramsDownloadManager) {
    instance.mProgramsDownloadManager = mProgramsDownloadManager;
  }

  /**
   * Same direct assignment. injectMembers calls it last, so its value is the final one written for
   * this field.
   */
  public static void injectMNavigationFragmentManager(SearchSuggestionPopup instance,
      NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }
}
