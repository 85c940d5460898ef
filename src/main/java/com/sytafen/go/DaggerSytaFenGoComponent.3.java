package com.sytafen.go;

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
import com.sytafen.go.managers.EPGSearchManager_MembersInjector;
import com.sytafen.go.managers.SearchPresenter;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.player.chromecast.CastSender;
import com.sytafen.go.player.chromecast.CastSender_MembersInjector;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.adapters.EPGChannelListAdapter;
import com.sytafen.go.ui.adapters.EPGChannelListAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.EPGEditorialAdapter;
import com.sytafen.go.ui.adapters.EPGEditorialAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.EPGNavigationStripAdapter;
import com.sytafen.go.ui.adapters.EPGNavigationStripAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.EPGSearchChannelListAdapter;
import com.sytafen.go.ui.adapters.EPGSearchChannelListAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.EpgSearchAdapter;
import com.sytafen.go.ui.adapters.EpgSearchAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.EstSeriesRecyclerViewAdapter;
import com.sytafen.go.ui.adapters.EstSeriesRecyclerViewAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.MoreMenuAdapter;
import com.sytafen.go.ui.adapters.MoreMenuAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.base.BaseEpgSearchAdapter_MembersInjector;
import com.sytafen.go.ui.custom.MoreMenuManager;
import com.sytafen.go.ui.custom.MoreMenuManager_MembersInjector;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.custom.SearchSuggestionPopup;
import com.sytafen.go.ui.custom.SearchSuggestionPopup_MembersInjector;
import com.sytafen.go.ui.fragments.MyMiniControllerFragment;
import com.sytafen.go.ui.fragments.MyMiniControllerFragment_MembersInjector;
import com.sytafen.go.ui.fragments.base.BaseFragment_MembersInjector;
import com.sytafen.go.ui.views.NavigationStripView;
import com.sytafen.go.ui.views.NavigationStripView_MembersInjector;
import com.sytafen.go.ui.views.TypefacedAppCompatButton;
import com.sytafen.go.ui.views.TypefacedAppCompatButton_MembersInjector;
import com.sytafen.go.ui.views.TypefacedAppCompatCheckBox;
import com.sytafen.go.ui.views.TypefacedAppCompatCheckBox_MembersInjector;
import com.sytafen.go.ui.views.TypefacedAutocompleteTextView;
import com.sytafen.go.ui.views.TypefacedAutocompleteTextView_MembersInjector;
import com.sytafen.go.ui.views.TypefacedButton;
import com.sytafen.go.ui.views.TypefacedButton_MembersInjector;
import com.sytafen.go.ui.views.TypefacedCheckBox;
import com.sytafen.go.ui.views.TypefacedCheckBox_MembersInjector;
import com.sytafen.go.ui.views.TypefacedEditText;
import com.sytafen.go.ui.views.TypefacedEditText_MembersInjector;
import com.sytafen.go.ui.views.TypefacedRadioButton;
import com.sytafen.go.ui.views.TypefacedRadioButton_MembersInjector;
import com.sytafen.go.ui.views.buttons.BuyMovieButton;
import com.sytafen.go.ui.views.buttons.DetailsBaseButton_MembersInjector;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Component that sets dependencies on objects created elsewhere, such as views, adapters and
 * fragments. Each inject method writes fields on the instance it is given and returns that same
 * instance, so a caller can inject and keep using it in one expression. Nothing here builds the
 * target object.
 */
public final class DaggerSytaFenGoComponent implements SytaFenGoComponent {
  /**
   * Each dependency comes from a Provider and is fetched with get() at every injection, not cached
   * in this class. Whether two injections share one object depends on how each provider is bound.
   * Every provider field must be set before any inject method runs, or the get() call throws
   * NullPointerException.
   */
  private Provider<ApplicationSharedData> provideApplicationSharedDataProvider;
  private Provider<BusProvider> provideBusProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<AnalyticsAggregator> provideAnalyticsAggregatorProvider;
  private Provider<ApiManager> provideApiManagerProvider;
  private Provider<TranslationController> provideTranslationControllerProvider;
  private Provider<ServerTimeController> provideServerTimeControllerProvider;
  private Provider<DownloadList> provideDownloadListProvider;
  private Provider<CurrentDevice> provideCurrentDeviceProvider;
  private Provider<AppConfigController> provideAppConfigControllerProvider;
  private Provider<ProgramsDownloadManager> provideProgramsDownloadManagerProvider;
  private Provider<LoginController> provideLoginControllerProvider;
  private Provider<ConvivaController> provideConvivaControllerProvider;
  private Provider<InHomeManager> provideInHomeManagerProvider;
  private Provider<GuestModeController> provideNewGuestModeControllerProvider;
  private Provider<NavigationFragmentManager> provideNavigationManagerProvider;
  private Provider<IdlingResourcesContainer> provideIdlingResourcesContainerProvider;
  private Provider<OfflineResumePositionController> provideOfflineResumePositionControllerProvider;
  private Provider<PlaybackAnalyticsContainer> providePlaybackAnalyticsContainerProvider;
  private Provider<OfflineDataController> provideOfflineDataControllerProvider;
  private Provider<ConnectivityUtils> provideConnectivityUtilsProvider;
  private Provider<SearchPresenter> provideSearchPresenterProvider;
  private Provider<EPGSearchManager> provideEPGSearchManagerProvider;

  /**
   * The channel list adapter takes the data bus plus the guest mode, Conviva and analytics
   * controllers. Keep this list in step with the members the adapter declares.
   */
  private EPGChannelListAdapter injectEPGChannelListAdapter(EPGChannelListAdapter instance) {
    EPGChannelListAdapter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    EPGChannelListAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    EPGChannelListAdapter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    EPGChannelListAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    EPGChannelListAdapter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    EPGChannelListAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    EPGChannelListAdapter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    return instance;
  }

  /**
   * Typefaced views all need the translation controller. The button variants also read application
   * shared data.
   */
  private TypefacedButton injectTypefacedButton(TypefacedButton instance) {
    TypefacedButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    TypefacedButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Sets the search manager's members on an existing instance, including the search presenter and
   * the download manager it works with.
   */
  private EPGSearchManager injectEPGSearchManager(EPGSearchManager instance) {
    EPGSearchManager_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    EPGSearchManager_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    EPGSearchManager_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    EPGSearchManager_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    EPGSearchManager_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    EPGSearchManager_MembersInjector.injectMSearchPresenter(instance, provideSearchPresenterProvider.get());
    EPGSearchManager_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * EPGSearchChannelListAdapter shares the BaseEpgSearchAdapter members with EpgSearchAdapter.
   * Those are set first, then the members specific to this adapter.
   */
  private EPGSearchChannelListAdapter injectEPGSearchChannelListAdapter(
      EPGSearchChannelListAdapter instance) {
    // The search manager comes from its own provider. injectEPGSearchManager is not called on it
    // here.
    BaseEpgSearchAdapter_MembersInjector.injectMEPGSearchManager(instance, provideEPGSearchManagerProvider.get());
    BaseEpgSearchAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    EPGSearchChannelListAdapter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    EPGSearchChannelListAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    EPGSearchChannelListAdapter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    EPGSearchChannelListAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    EPGSearchChannelListAdapter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * Same base-first order as the channel list search adapter. This adapter also needs the
   * navigation manager but not the login or app config controllers.
   */
  private EpgSearchAdapter injectEpgSearchAdapter(EpgSearchAdapter instance) {
    BaseEpgSearchAdapter_MembersInjector.injectMEPGSearchManager(instance, provideEPGSearchManagerProvider.get());
    BaseEpgSearchAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    EpgSearchAdapter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    EpgSearchAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    EpgSearchAdapter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    EpgSearchAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Text input and check views need only the translation controller.
   */
  private TypefacedEditText injectTypefacedEditText(TypefacedEditText instance) {
    TypefacedEditText_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  private TypefacedRadioButton injectTypefacedRadioButton(TypefacedRadioButton instance) {
    TypefacedRadioButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  private TypefacedCheckBox injectTypefacedCheckBox(TypefacedCheckBox instance) {
    TypefacedCheckBox_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  private TypefacedAutocompleteTextView injectTypefacedAutocompleteTextView(
      TypefacedAutocompleteTextView instance) {
    TypefacedAutocompleteTextView_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Navigation strip pieces, both the adapter and the view, need only the translation controller.
   */
  private EPGNavigationStripAdapter injectEPGNavigationStripAdapter(
      EPGNavigationStripAdapter instance) {
    EPGNavigationStripAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  private NavigationStripView injectNavigationStripView(NavigationStripView instance) {
    NavigationStripView_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * The editorial adapter has the widest adapter dependency set here. It includes connectivity
   * checks and navigation in addition to the bus, API manager and analytics.
   */
  private EPGEditorialAdapter injectEPGEditorialAdapter(EPGEditorialAdapter instance) {
    EPGEditorialAdapter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    EPGEditorialAdapter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    EPGEditorialAdapter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    EPGEditorialAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    EPGEditorialAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    EPGEditorialAdapter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    EPGEditorialAdapter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    EPGEditorialAdapter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    EPGEditorialAdapter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    EPGEditorialAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * The more menu adapter gets the translation controller, shared data and the data bus. It takes
   * no analytics.
   */
  private MoreMenuAdapter injectMoreMenuAdapter(MoreMenuAdapter instance) {
    MoreMenuAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    MoreMenuAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    MoreMenuAdapter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * The more menu manager adds the analytics aggregator to shared data and the bus.
   */
  private MoreMenuManager injectMoreMenuManager(MoreMenuManager instance) {
    MoreMenuManager_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    MoreMenuManager_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    MoreMenuManager_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    return instance;
  }

  /**
   * The longest injection. The fragment base class members are set first, then the members
   * declared by SearchSuggestionPopup itself. Keep that order so base-class setup is complete
   * before subclass fields are written.
   */
  private SearchSuggestionPopup injectSearchSuggestionPopup(SearchSuggestionPopup instance) {
    BaseFragment_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BaseFragment_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BaseFragment_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BaseFragment_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BaseFragment_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    BaseFragment_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    BaseFragment_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BaseFragment_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BaseFragment_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BaseFragment_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BaseFragment_MembersInjector.injectMSearchPresenter(instance, provideSearchPresenterProvider.get());
    BaseFragment_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    BaseFragment_MembersInjector.injectMEPGSearchManager(instance, provideEPGSearchManagerProvider.get());
    BaseFragment_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BaseFragment_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
    BaseFragment_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    BaseFragment_MembersInjector.injectMCurrentDevice(instance, provideCurrentDeviceProvider.get());
    BaseFragment_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BaseFragment_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    BaseFragment_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    // The bus provider also fed injectDataBus above. Both members get their value from the same
    // provider, through two separate get() calls.
    BaseFragment_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    // The presenter, download manager and navigation manager were already passed to the
    // BaseFragment members above. These calls fill the SearchSuggestionPopup-level members from
    // the same providers, with a separate get() for each.
    SearchSuggestionPopup_MembersInjector.injectMSearchPresenter(instance, provideSearchPresenterProvider.get());
    SearchSuggestionPopup_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    SearchSuggestionPopup_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    return instance;
  }

  /**
   * The cast sender gets translation, the data bus and shared data. Its members are set on an
   * instance created elsewhere, like every target here.
   */
  private CastSender injectCastSender(CastSender instance) {
    CastSender_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    CastSender_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    CastSender_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    return instance;
  }

  /**
   * The mini controller fragment does not use the BaseFragment injector. Only its own three
   * members are set.
   */
  private MyMiniControllerFragment injectMyMiniControllerFragment(
      MyMiniControllerFragment instance) {
    MyMiniControllerFragment_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    MyMiniControllerFragment_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    MyMiniControllerFragment_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    return instance;
  }

  private TypefacedAppCompatCheckBox injectTypefacedAppCompatCheckBox(
      TypefacedAppCompatCheckBox instance) {
    TypefacedAppCompatCheckBox_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  private TypefacedAppCompatButton injectTypefacedAppCompatButton(
      TypefacedAppCompatButton instance) {
    TypefacedAppCompatButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    TypefacedAppCompatButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * The series adapter gets login, shared data, translation and analytics. It does not get the
   * guest mode controller that most other list adapters receive.
   */
  private EstSeriesRecyclerViewAdapter injectEstSeriesRecyclerViewAdapter(
      EstSeriesRecyclerViewAdapter instance) {
    EstSeriesRecyclerViewAdapter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    EstSeriesRecyclerViewAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    EstSeriesRecyclerViewAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    EstSeriesRecyclerViewAdapter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    return instance;
  }

  /**
   * BuyMovieButton receives only the members declared through DetailsBaseButton. Any fields
   * declared on BuyMovieButton itself are left untouched here.
   */
  private BuyMovieButton injectBuyMovieButton(BuyMovieButton instance) {
    DetailsBaseButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    DetailsBaseButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    DetailsBaseButton_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }
}
