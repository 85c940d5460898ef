/*
 * Wires the app's dependency graph from one SytaFenGoModule and fills the fields of objects that
 * other code has already created. The Builder takes the module, build() calls the private
 * constructor, and initialize() assigns one DoubleCheck-wrapped factory provider per binding; each
 * factory receives only providers assigned before it. No dependency is built at that point. The
 * first get() on a provider builds that object and whatever it needs, and every later get() on the
 * same component returns the cached object. Each public inject method passes its argument to a
 * private helper that calls the target's MembersInjector setters, base-class setters before the
 * subclass's own.
 */
package com.sytafen.go;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.SytaFenGoApplication_MembersInjector;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.auth.SytaFenGoAuthenticator;
import com.sytafen.go.auth.SytaFenGoAuthenticator_MembersInjector;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.CMSContextFactory_MembersInjector;
import com.sytafen.go.cms.actions.OpenFilterListAction;
import com.sytafen.go.cms.actions.OpenFilterListAction_MembersInjector;
import com.sytafen.go.cms.elements.CustomCMSElement;
import com.sytafen.go.cms.elements.FilterCMSElement;
import com.sytafen.go.cms.elements.HighlightsCMSElement;
import com.sytafen.go.cms.elements.MenuCMSElement;
import com.sytafen.go.cms.elements.PageContainer;
import com.sytafen.go.cms.elements.TopMenuCMSElement;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.EntitlementController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.MediaDownloadServiceController;
import com.sytafen.go.controllers.MediaDownloadServiceController_MembersInjector;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.UserTypeController;
import com.sytafen.go.controllers.advertisingsystem.AdSystemWrapper;
import com.sytafen.go.controllers.advertisingsystem.AdSystemWrapper_MembersInjector;
import com.sytafen.go.controllers.advertisingsystem.yospace.YoSpaceWrapper;
import com.sytafen.go.controllers.advertisingsystem.yospace.YoSpaceWrapper_MembersInjector;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction;
import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction_MembersInjector;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiHeadersBasic;
import com.sytafen.go.data.rest.ApiHeadersCatalogue;
import com.sytafen.go.data.rest.ApiHeadersCatalogueExtended;
import com.sytafen.go.data.rest.ApiHeadersExtended;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.data.rest.CustomErrorHandler;
import com.sytafen.go.data.rest.SytaFenCMSAPI;
import com.sytafen.go.data.rest.SytaFenDMAPI;
import com.sytafen.go.data.rest.SytaFenGatewayAPI;
import com.sytafen.go.data.rest.SytaFenGoAPI;
import com.sytafen.go.data.rest.SytaFenGoLoginAPI;
import com.sytafen.go.data.rest.VuuAPI;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.inhome.InHomeService;
import com.sytafen.go.inhome.InHomeService_MembersInjector;
import com.sytafen.go.interfaces.ConcurrencyHandler;
import com.sytafen.go.interfaces.ConcurrencyHandler_MembersInjector;
import com.sytafen.go.managers.EPGSearchManager;
import com.sytafen.go.managers.EPGSearchManager_MembersInjector;
import com.sytafen.go.managers.SearchPresenter;
import com.sytafen.go.player.PlayerActivity;
import com.sytafen.go.player.PlayerActivity_MembersInjector;
import com.sytafen.go.player.PlayerView;
import com.sytafen.go.player.PlayerView_MembersInjector;
import com.sytafen.go.player.PlayerWrapper;
import com.sytafen.go.player.PlayerWrapper_MembersInjector;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.player.chromecast.CastSender;
import com.sytafen.go.player.chromecast.CastSender_MembersInjector;
import com.sytafen.go.player.concurrency.ConcurrencyController;
import com.sytafen.go.player.concurrency.ConcurrencyController_MembersInjector;
import com.sytafen.go.player.concurrency.SaDCConcurrencyController;
import com.sytafen.go.player.concurrency.SaDCConcurrencyController_MembersInjector;
import com.sytafen.go.player.drm.PlayReadyEntitlementHandoffDelegateImpl;
import com.sytafen.go.player.drm.PlayReadyEntitlementHandoffDelegateImpl_MembersInjector;
import com.sytafen.go.player.drm.WidevineEntitlementHandoffDelegateImpl;
import com.sytafen.go.player.drm.WidevineEntitlementHandoffDelegateImpl_MembersInjector;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.services.MediaDownloadService_MembersInjector;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.services.ProgramsDownloadManager_MembersInjector;
import com.sytafen.go.services.ProgramsDownloadService;
import com.sytafen.go.services.ProgramsDownloadService_MembersInjector;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.SplashLock;
import com.sytafen.go.ui.activities.ATActivity;
import com.sytafen.go.ui.activities.ATActivity_MembersInjector;
import com.sytafen.go.ui.activities.LoginActivity;
import com.sytafen.go.ui.activities.LoginActivity_MembersInjector;
import com.sytafen.go.ui.activities.LoginSsoActivity;
import com.sytafen.go.ui.activities.LoginSsoActivity_MembersInjector;
import com.sytafen.go.ui.activities.SplashScreenActivity;
import com.sytafen.go.ui.activities.SplashScreenActivity_MembersInjector;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.activities.SytaFenGoActivity_MembersInjector;
import com.sytafen.go.ui.activities.UpSaleActivity;
import com.sytafen.go.ui.activities.UpSaleSpinnerActivity;
import com.sytafen.go.ui.activities.WelcomeActivity;
import com.sytafen.go.ui.activities.WelcomeActivity_MembersInjector;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.activities.base.BaseActivity_MembersInjector;
import com.sytafen.go.ui.adapters.ChannelListAdapter;
import com.sytafen.go.ui.adapters.ChannelListAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.ContentProvidersAdapter;
import com.sytafen.go.ui.adapters.EPGChannelListAdapter;
import com.sytafen.go.ui.adapters.EPGChannelListAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.EPGEditorialAdapter;
import com.sytafen.go.ui.adapters.EPGEditorialAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.EPGEventListAdapter;
import com.sytafen.go.ui.adapters.EPGEventListAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.EPGNavigationStripAdapter;
import com.sytafen.go.ui.adapters.EPGNavigationStripAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.EPGSearchChannelListAdapter;
import com.sytafen.go.ui.adapters.EPGSearchChannelListAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.EpgSearchAdapter;
import com.sytafen.go.ui.adapters.EpgSearchAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.EstRelatedLayoutAdapter;
import com.sytafen.go.ui.adapters.EstSeriesRecyclerViewAdapter;
import com.sytafen.go.ui.adapters.EstSeriesRecyclerViewAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.FiltersRecyclerViewAdapter;
import com.sytafen.go.ui.adapters.FiltersRecyclerViewAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.HomePageAdapter;
import com.sytafen.go.ui.adapters.HomePageAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.HomeRecyclerViewAdapter;
import com.sytafen.go.ui.adapters.HomeRecyclerViewAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.MediaListPageGridAdapter;
import com.sytafen.go.ui.adapters.MediaListPageGridAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.MediaListPageRecyclerViewAdapter;
import com.sytafen.go.ui.adapters.MediaListPageRecyclerViewAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.MoreMenuAdapter;
import com.sytafen.go.ui.adapters.MoreMenuAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.MyContentAdapter;
import com.sytafen.go.ui.adapters.MyContentAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.MyDownloadsAdapter;
import com.sytafen.go.ui.adapters.MyDownloadsAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.PlayerChannelListAdapter;
import com.sytafen.go.ui.adapters.PlayerChannelListAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.PlayerSeriesAdapter;
import com.sytafen.go.ui.adapters.PlayerSeriesAdapterTablet;
import com.sytafen.go.ui.adapters.PlayerSeriesAdapterTablet_MembersInjector;
import com.sytafen.go.ui.adapters.PlayerSeriesAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.SportsListAdapter;
import com.sytafen.go.ui.adapters.SportsListAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.SportsPagerAdapter;
import com.sytafen.go.ui.adapters.SportsPagerAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.SuggestionsAdapter;
import com.sytafen.go.ui.adapters.SuggestionsAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.base.BaseEpgSearchAdapter_MembersInjector;
import com.sytafen.go.ui.custom.MoreMenuManager;
import com.sytafen.go.ui.custom.MoreMenuManager_MembersInjector;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.custom.SearchSuggestionPopup;
import com.sytafen.go.ui.custom.SearchSuggestionPopup_MembersInjector;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.custom.UiHelper_MediaLauncher_MembersInjector;
import com.sytafen.go.ui.dialogs.base.BaseDialogFragment;
import com.sytafen.go.ui.dialogs.base.BaseDialogFragment_MembersInjector;
import com.sytafen.go.ui.fragments.MyMiniControllerFragment;
import com.sytafen.go.ui.fragments.MyMiniControllerFragment_MembersInjector;
import com.sytafen.go.ui.fragments.SportDetailsFragment;
import com.sytafen.go.ui.fragments.SportDetailsFragment_MembersInjector;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.fragments.base.BaseFragment_MembersInjector;
import com.sytafen.go.ui.fragments.base.CommonFragment;
import com.sytafen.go.ui.mvp.presenters.CMSRootPresenter;
import com.sytafen.go.ui.mvp.presenters.DownloadButtonPresenter;
import com.sytafen.go.ui.mvp.presenters.DownloadButtonPresenter_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.DownloadItemPresenter;
import com.sytafen.go.ui.mvp.presenters.DownloadItemPresenter_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.EstDetailPresenter;
import com.sytafen.go.ui.mvp.presenters.EstDetailPresenter_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.EstSeriesDetailPresenter;
import com.sytafen.go.ui.mvp.presenters.EstSeriesDetailPresenter_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.HomePresenter;
import com.sytafen.go.ui.mvp.presenters.HomePresenter_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.LoginPresenter;
import com.sytafen.go.ui.mvp.presenters.LoginPresenter_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.UpSalePresenter;
import com.sytafen.go.ui.mvp.presenters.UpSalePresenter_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter_MembersInjector;
import com.sytafen.go.ui.popups.FeaturesPopupWindow;
import com.sytafen.go.ui.popups.FeaturesPopupWindow_MembersInjector;
import com.sytafen.go.ui.views.DownloadItemView;
import com.sytafen.go.ui.views.DownloadItemView_MembersInjector;
import com.sytafen.go.ui.views.DownloadLocationStorageView;
import com.sytafen.go.ui.views.DownloadLocationStorageView_MembersInjector;
import com.sytafen.go.ui.views.DownloadStateButton;
import com.sytafen.go.ui.views.NavigationStripView;
import com.sytafen.go.ui.views.NavigationStripView_MembersInjector;
import com.sytafen.go.ui.views.ReadMoreView;
import com.sytafen.go.ui.views.ReadMoreView_MembersInjector;
import com.sytafen.go.ui.views.StripeRecyclerView;
import com.sytafen.go.ui.views.StripeRecyclerView_MembersInjector;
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
import com.sytafen.go.ui.views.TypefacedFButton;
import com.sytafen.go.ui.views.TypefacedFButton_MembersInjector;
import com.sytafen.go.ui.views.TypefacedRadioButton;
import com.sytafen.go.ui.views.TypefacedRadioButton_MembersInjector;
import com.sytafen.go.ui.views.TypefacedTextInputLayout;
import com.sytafen.go.ui.views.TypefacedTextInputLayout_MembersInjector;
import com.sytafen.go.ui.views.TypefacedTextView;
import com.sytafen.go.ui.views.TypefacedTextView_MembersInjector;
import com.sytafen.go.ui.views.buttons.BuyMovieButton;
import com.sytafen.go.ui.views.buttons.DetailsBaseButton;
import com.sytafen.go.ui.views.buttons.DetailsBaseButton_MembersInjector;
import com.sytafen.go.ui.views.buttons.DownloadVodButton;
import com.sytafen.go.ui.views.buttons.DownloadVodButton_MembersInjector;
import com.sytafen.go.ui.views.buttons.LockButton;
import com.sytafen.go.ui.views.buttons.RestartButton;
import com.sytafen.go.ui.views.buttons.TrailerButton;
import com.sytafen.go.ui.views.tvguide.TvGuide;
import com.sytafen.go.ui.views.tvguide.TvGuide_MembersInjector;
import com.sytafen.go.utils.AssetUtils;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.EndpointChangeHelper;
import com.sytafen.go.utils.EndpointChangeHelper_MembersInjector;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.sytafen.go.utils.player.CDownloaderBase;
import com.sytafen.go.utils.player.CDownloaderBase_MembersInjector;

import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.accounts.AccountManager;
import android.app.Application;
import android.net.ConnectivityManager;
import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * Generated Dagger component: holds the provider fields and wires the module's
 * factories together.
 *
 * <p>Component that wires the app's dependencies into objects handed to it. It keeps one Provider per
 * binding and fills an object's fields by calling that class's MembersInjector helpers with a
 * value from each Provider.
 *
 * <p>Component that sets dependencies on objects created elsewhere, such as views, adapters and
 * fragments. Each inject method writes fields on the instance it is given and returns that same
 * instance, so a caller can inject and keep using it in one expression. Nothing here builds the
 * target object.
 *
 * <p>Supplies dependencies to the app's activities and presenters by writing into the fields of an
 * existing instance. Each private inject method returns the instance it was given, so the caller
 * can write `return injectX(x)`.
 *
 * <p>Its private helper methods inject provider-supplied
 * members into fragments, dialogs, presenters, adapters and the authenticator.
 * The private helpers below inject dependencies into various
 * presenters, fragments, views and services, each taking an instance and
 * returning it after its members are set from the provider fields.
 */
/*
 * Generated Dagger component. Its private helper methods inject provider-supplied
 * members into fragments, dialogs, presenters, adapters and the authenticator.
 */
/*
 * Dagger component. The private helpers below inject dependencies into various
 * presenters, fragments, views and services, each taking an instance and
 * returning it after its members are set from the provider fields.
 */
public final class DaggerSytaFenGoComponent implements SytaFenGoComponent {

  /**
   * The constructor is private, so builders can only be created inside this class.
   *
   * <p>Builder for the component; its only required input is the module, so build() is the one way to
   * obtain an instance.
   */
  public static final class Builder {
    /**
     * Holds the module between the setter call and build(). It stays null until
     * sytaFenGoModule(...) is called, and that is the condition build() checks before it
     * constructs anything.
     */
    private SytaFenGoModule sytaFenGoModule;

    /**
     * Instances come from the static builder() method, which is the only caller of this
     * constructor shown here.
     */
    private Builder() {
    }

    /**
     * Dagger's checkNotNull throws NullPointerException on a null module, so a null never reaches
     * build().
     * Calling this more than once keeps only the last module passed.
     */
    public Builder sytaFenGoModule(SytaFenGoModule sytaFenGoModule) {
      this.sytaFenGoModule = Preconditions.checkNotNull(sytaFenGoModule);
      // Returning the same builder lets the setter and build() be chained in one expression.
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming SytaFenGoModule if the
     * setter above was never called.
     */
    public SytaFenGoComponent build() {
      // Throws IllegalStateException if sytaFenGoModule(...) was never called, so a component
      // cannot be built without its module.
      Preconditions.checkBuilderRequirement(sytaFenGoModule, SytaFenGoModule.class);
      // Every build() call constructs a new component with its own DoubleCheck caches. Two
      // components built from one builder therefore share the module object but hold separate
      // LoginController, ApiManager and other singletons.
      return new DaggerSytaFenGoComponent(sytaFenGoModule);
    }
  }

  /**
   * Providers for every injectable type. None of them is final; all are assigned in initialize(), and
   * each inject method calls get() on them without checks. So all of them must be set before the
   * first injection.
   *
   * <p>Each dependency comes from a Provider and is fetched with get() at every injection, not cached
   * in this class. Whether two injections share one object depends on how each provider is bound.
   * Every provider field must be set before any inject method runs, or the get() call throws
   * NullPointerException.
   *
   * <p>One javax.inject Provider per binding. Each get() call asks the binding anew, so whether two
   * injected fields hold one shared object or two separate ones depends on how that binding is
   * scoped.
   *
   * <p>Each field is a javax.inject.Provider, and get() is only called inside an inject method. A
   * dependency is therefore resolved each time an object is injected, not once when the
   * component is built. Whether repeated get() calls return one shared object depends on the
   * Provider behind the field, not on this class.
   *
   * <p>Every provider below is read with get() inside the inject methods, once per member filled,
   * never when the component is built. An unscoped binding gives each of those members its own
   * instance, while a scoped binding returns the same object every time.
   *
   * <p>Every injection calls get() again, so two objects share an instance only if the module scopes
   * that binding; nothing in this class caches values.
   *
   * <p>Several fields share a type: four RestAdapter providers and five Endpoint providers. Each is a
   * distinct binding, told apart only by which factory reads it. Passing one in place of another
   * still compiles but routes calls to a different server or header set.
   */
  private Provider<RestAdapter> provideLoginRestAdapterProvider;

  /**
   * Built from the module alone. Only the LoginActivity, LoginSsoActivity and LoginPresenter
   * helpers read it; no factory in initialize() takes it.
   */
  private Provider<AccountManager> provideAccountManagerProvider;

  /**
   * Created from the Vuu rest adapter. Of the factories here, only ApiManager's receives it, and
   * no inject helper writes it into a member directly.
   */
  private Provider<VuuAPI> provideVuuApiProvider;

  /**
   * Unlike the CMS, DM, gateway and global endpoints, this factory gets only the module and not
   * ApplicationSharedData or LoginController. The Vuu endpoint is therefore built without reading
   * login or stored state.
   */
  private Provider<Endpoint> provideVuuEndpointProvider;

  /**
   * Read only when the ConnectivityUtils factory calls get() on it. No inject helper hands a
   * ConnectivityManager to any object.
   */
  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  /**
   * Sits at the bottom of the login chain. LoginController's factory receives this provider, so
   * building LoginController first builds ConnectivityUtils. It is also injected into fragments,
   * presenters, players, services and EPG adapters.
   */
  private Provider<ConnectivityUtils> provideConnectivityUtilsProvider;

  /**
   * Its factory takes ConnectivityUtils. It is then passed to ApplicationSharedData, to every
   * endpoint factory except Vuu's, to every header factory and to most rest adapters, so nearly
   * every API path goes through this one cached instance.
   */
  private Provider<LoginController> provideLoginControllerProvider;

  /**
   * Built from LoginController and passed to more factories than most providers here. Almost every
   * inject helper also writes it, so all holders share one stored-data object per component.
   */
  private Provider<ApplicationSharedData> provideApplicationSharedDataProvider;

  /**
   * Built from ApplicationSharedData. If nothing has been built yet, the first get() creates five
   * objects in turn: ConnectivityManager, ConnectivityUtils, LoginController,
   * ApplicationSharedData, then AppConfigController.
   */
  private Provider<AppConfigController> provideAppConfigControllerProvider;

  /**
   * Needs ApplicationSharedData and AppConfigController. AnalyticsAggregator's factory takes it,
   * so the aggregator and every injected holder share one instance.
   */
  private Provider<ConvivaController> provideConvivaControllerProvider;

  /**
   * Built from the module alone. AnalyticsAggregator's factory and the BaseActivity setters both
   * receive it, so activities and the aggregator hold the same MixpanelAPI object.
   */
  private Provider<MixpanelAPI> provideMixpanelAPIProvider;

  /**
   * Combines shared data, app config, Conviva and Mixpanel. ApiManager's factory also takes it, so
   * building ApiManager first builds the whole analytics chain.
   */
  private Provider<AnalyticsAggregator> provideAnalyticsAggregatorProvider;

  /**
   * One lock object per component. It is handed to both the extended and the extended-catalogue
   * header factories and is injected into the authenticator and SplashScreenActivity, so all of
   * them see the same lock.
   */
  private Provider<SplashLock> provideSplashLockProvider;

  /**
   * Only the global rest adapter's factory takes these headers. The login and gateway adapters use
   * the basic headers, and the CMS, DM and Vuu adapters use the catalogue variants.
   */
  private Provider<ApiHeadersExtended> provideApiHeadersExtendedProvider;

  /**
   * Needs only ApplicationSharedData. It is written into every Typefaced widget helper, as well as
   * into adapters, presenters, fragments and players.
   */
  private Provider<TranslationController> provideTranslationControllerProvider;

  /**
   * Supplies DeepLinkController, not a factory.
   * Field names do not always match the type they supply. This one yields a DeepLinkController,
   * provideOttControllerProvider yields a UserTypeController, and
   * provideNewGuestModeControllerProvider yields a GuestModeController. Only the declared type
   * ties a field to the member it fills, so rename with care.
   */
  private Provider<DeepLinkController> provideDeepLinkFactoryProvider;

  /**
   * Built from the module alone. Many helpers write it twice, once through a DataBus setter and
   * once through a BusProvider setter; because of the DoubleCheck cache, both members receive the
   * very same object.
   */
  private Provider<BusProvider> provideBusProvider;

  /**
   * The basic headers take only LoginController. The login and gateway rest adapters share them,
   * so a change here affects requests through both.
   */
  private Provider<ApiHeadersBasic> provideApiHeadersProvider;

  /**
   * Pairs the Vuu endpoint with the shared Client, the extended-catalogue headers and the Gson
   * helper. Unlike the global, CMS, DM and gateway adapters, it receives no LoginController or
   * AppConfigController.
   */
  private Provider<RestAdapter> provideVuuRestAdapterProvider;

  /**
   * Built from five controllers, GuestModeController among them. Every rest adapter factory takes
   * it, so building any adapter also builds the guest-mode, deep-link and translation chain.
   */
  private Provider<ApiGsonHelper> provideApiGsonHelperProvider;

  /**
   * Passed to both the DM and Vuu rest adapters. Like the extended headers, it also takes
   * SplashLock and AppConfigController on top of login state and shared data.
   */
  private Provider<ApiHeadersCatalogueExtended> provideApiHeadersCatalogueEExtendedProvider;

  /**
   * Takes only LoginController and ApplicationSharedData, and only the CMS rest adapter uses it.
   */
  private Provider<ApiHeadersCatalogue> provideApiHeadersCatalogueProvider;

  /**
   * Its factory takes fifteen providers: the five service API interfaces plus Vuu's, the raw
   * OkHttpClient, the Gson helper, offline data, the device, idling resources, analytics and the
   * core controllers. The first injection that reads ApiManager therefore builds every rest
   * adapter, endpoint and header object.
   */
  private Provider<ApiManager> provideApiManagerProvider;

  /**
   * Built from the module alone and read only by the ProgramsDownloadManager helper.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Depends on ApiManager, DownloadList, InHomeManager and six more providers, which is why it is
   * among the last fields assigned in initialize(). Some presenters receive it through both the
   * base and the subclass setters, and both get the same cached object.
   */
  private Provider<AssetUtils> provideAssetUtilsProvider;

  /**
   * The Retrofit interface created from the global rest adapter. The CastSender factory takes it
   * too, so getting CastSender builds the global adapter without building ApiManager.
   */
  private Provider<SytaFenGoAPI> provideCDGoApiProvider;

  /**
   * Created from the CMS rest adapter; only the ApiManager factory uses it.
   */
  private Provider<SytaFenCMSAPI> provideCDGoCMSApiProvider;

  /**
   * Created from the DM rest adapter; only the ApiManager factory uses it.
   */
  private Provider<SytaFenDMAPI> provideCDGoDMApiProvider;

  /**
   * Created from the gateway rest adapter and used only by the ApiManager factory.
   * SaDCConcurrencyController receives the gateway endpoint itself instead of this interface.
   */
  private Provider<SytaFenGatewayAPI> provideCDGoGatewayApiProvider;

  /**
   * Created from the login rest adapter, which points at the global endpoint but sends the basic
   * headers.
   */
  private Provider<SytaFenGoLoginAPI> provideCDGoLoginApiProvider;

  /**
   * Built from ApplicationSharedData and LoginController, like the DM, gateway and global
   * endpoints. It is cached as one Endpoint object for the component's lifetime.
   */
  private Provider<Endpoint> provideCMSEndpointProvider;

  /**
   * Combines the CMS endpoint, the shared Client, the catalogue headers, the Gson helper,
   * LoginController and AppConfigController.
   */
  private Provider<RestAdapter> provideCMSRestAdapterProvider;

  /**
   * The factory receives only the SytaFenGoAPI provider. This component sets the translation, bus
   * and shared-data members only inside inject(CastSender). The presenters and PlayerView read
   * this provider.
   */
  private Provider<CastSender> provideCastSenderProvider;

  /**
   * Wraps the single OkHttpClient. Every rest adapter factory takes this provider, so all of them
   * send requests through the same client.
   */
  private Provider<Client> provideClientProvider;

  /**
   * Built from the module alone. The ApiManager factory, the BaseFragment setters and
   * MediaDownloadService read it.
   */
  private Provider<CurrentDevice> provideCurrentDeviceProvider;

  /**
   * Built from the same two inputs as the CMS endpoint; only the DM rest adapter uses it.
   */
  private Provider<Endpoint> provideDMEndpointProvider;

  /**
   * The DM adapter uses the extended-catalogue headers together with LoginController and
   * AppConfigController.
   */
  private Provider<RestAdapter> provideDmRestAdapterProvider;

  /**
   * Needs ServerTimeController, which in turn needs ApiManager. The first get() on DownloadList
   * therefore also builds the whole API stack.
   */
  private Provider<DownloadList> provideDownloadListProvider;

  /**
   * Built from the module alone. This component sets its shared data, ApiManager, downloads
   * manager, login, analytics, search presenter and translation members only in
   * inject(EPGSearchManager).
   */
  private Provider<EPGSearchManager> provideEPGSearchManagerProvider;

  /**
   * Needs only LoginController and ApplicationSharedData. Only the SytaFenGoActivity and
   * HomePresenter helpers read it.
   */
  private Provider<EntitlementController> provideEntitlementControllerProvider;

  /**
   * Besides feeding the gateway rest adapter, this Endpoint is injected straight into
   * SaDCConcurrencyController, so both hold the same instance.
   */
  private Provider<Endpoint> provideGatewayEndpointProvider;

  /**
   * The gateway adapter combines the gateway endpoint with the basic headers, plus LoginController
   * and AppConfigController.
   */
  private Provider<RestAdapter> provideGatewayRestAdapterProvider;

  /**
   * Shared by the global and login rest adapters and injected into LoginActivity, LoginSsoActivity
   * and WelcomeActivity, so all of them hold one Endpoint object.
   */
  private Provider<Endpoint> provideGlobalEndpointProvider;

  /**
   * The global adapter combines the global endpoint, the extended headers, the Gson helper,
   * LoginController and AppConfigController.
   */
  private Provider<RestAdapter> provideGlobalRestAdapterProvider;

  /**
   * A plain Gson from the module, separate from ApiGsonHelper. Fragments, presenters and
   * MediaDownloadService receive it.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * The first provider assigned in initialize(), built from the module alone. ApiManager,
   * activities, fragments, presenters, LoginPresenter and the application read it.
   */
  private Provider<IdlingResourcesContainer> provideIdlingResourcesContainerProvider;

  /**
   * Needs only ApplicationSharedData; the AssetUtils factory also takes it.
   */
  private Provider<InHomeManager> provideInHomeManagerProvider;

  /**
   * Needs only AppConfigController. The same NavigationFragmentManager is handed to activities,
   * fragments, presenters, adapters and deep-link actions.
   */
  private Provider<NavigationFragmentManager> provideNavigationManagerProvider;

  /**
   * Takes shared data, app config, DeepLinkController, translation and the bus. ApiGsonHelper
   * depends on it, so every rest adapter does too.
   */
  private Provider<GuestModeController> provideNewGuestModeControllerProvider;

  /**
   * Needs shared data, LoginController, ConnectivityUtils and translation. The ApiManager factory
   * takes it, and so do the fragment, activity and presenter helpers.
   */
  private Provider<OfflineDataController> provideOfflineDataControllerProvider;

  /**
   * Depends on ApiManager, so its first get() builds ApiManager and everything beneath it.
   */
  private Provider<OfflineResumePositionController> provideOfflineResumePositionControllerProvider;

  /**
   * Built from the module alone and cached, so the Client wrapper and ApiManager get the same
   * OkHttpClient.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Supplies UserTypeController. It needs app config, ApiManager, LoginController and shared data,
   * and SplashScreenActivity and LoginPresenter read it.
   */
  private Provider<UserTypeController> provideOttControllerProvider;

  /**
   * Needs AppConfigController, shared data and ProgramsDownloadManager. Presenters, fragments,
   * SytaFenGoActivity, the splash screen and the player activity, view and wrapper all get this
   * one instance.
   */
  private Provider<PlaybackAnalyticsContainer> providePlaybackAnalyticsContainerProvider;

  /**
   * Built from the module alone. This component sets its Application, bus, ApiManager and other
   * members only in inject(ProgramsDownloadManager).
   */
  private Provider<ProgramsDownloadManager> provideProgramsDownloadManagerProvider;

  /**
   * Built from ApiManager, shared data, analytics and translation. inject(SearchPresenter) has an
   * empty body, so these factory inputs are the only dependencies this component gives it.
   */
  private Provider<SearchPresenter> provideSearchPresenterProvider;

  /**
   * Needs ApiManager and ConnectivityUtils. The DownloadList factory takes it, and many helpers
   * inject it.
   */
  private Provider<ServerTimeController> provideServerTimeControllerProvider;

  /**
   * initialize() runs inside the constructor, so every provider field is assigned before any
   * caller can reach an inject method. No dependency object is created here.
   */
  private DaggerSytaFenGoComponent(final SytaFenGoModule sytaFenGoModule) {
    initialize(sytaFenGoModule);
  }

  /**
   * Returns a fresh Builder; calling build() on it is the only way shown to get a component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each statement passes providers to a factory's create(), which stores the references. A
   * provider must therefore be assigned before any statement that passes it; moving a line above
   * its dependencies would hand a null provider to create(). The order runs from core controllers
   * through analytics, headers, adapters and API interfaces to ApiManager and the bindings that
   * need it.
   */
  private void initialize(final SytaFenGoModule sytaFenGoModule) {
    // Built from the module alone. Among the statements below, only the ApiManager factory takes
    // it.
    this.provideIdlingResourcesContainerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideIdlingResourcesContainerFactory.create(sytaFenGoModule));
    // Java evaluates the nested assignments innermost first while building the arguments.
    // ConnectivityManager is set, then ConnectivityUtils, LoginController and
    // ApplicationSharedData, and AppConfigController's factory is created last. Each field
    // therefore holds a provider before the factory that wraps it is created, and the four inner
    // fields are ready for every later line.
    this.provideAppConfigControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideAppConfigControllerFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApplicationSharedDataFactory.create(sytaFenGoModule, provideLoginControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideLoginControllerFactory.create(sytaFenGoModule, provideConnectivityUtilsProvider = DoubleCheck.provider(SytaFenGoModule_ProvideConnectivityUtilsFactory.create(sytaFenGoModule, provideConnectivityManagerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideConnectivityManagerFactory.create(sytaFenGoModule))))))))));
    // Conviva takes two providers set by the chain above, so it cannot move above that line.
    this.provideConvivaControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideConvivaControllerFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideAppConfigControllerProvider));
    // Mixpanel comes from the module alone and is assigned before the aggregator that takes it.
    this.provideMixpanelAPIProvider = DoubleCheck.provider(SytaFenGoModule_ProvideMixpanelAPIFactory.create(sytaFenGoModule));
    // The aggregator takes Conviva and Mixpanel, so it follows both.
    this.provideAnalyticsAggregatorProvider = DoubleCheck.provider(SytaFenGoModule_ProvideAnalyticsAggregatorFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideAppConfigControllerProvider, provideConvivaControllerProvider, provideMixpanelAPIProvider));
    // The global endpoint reads the shared-data and login providers from the chain; the global and
    // login adapters below both take it.
    this.provideGlobalEndpointProvider = DoubleCheck.provider(SytaFenGoModule_ProvideGlobalEndpointFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideLoginControllerProvider));
    // OkHttpClient is assigned before Client, which wraps it, and before ApiManager, which takes
    // it directly.
    this.provideOkHttpClientProvider = DoubleCheck.provider(SytaFenGoModule_ProvideOkHttpClientFactory.create(sytaFenGoModule));
    // Every rest adapter assigned below receives this one Client provider.
    this.provideClientProvider = DoubleCheck.provider(SytaFenGoModule_ProvideClientFactory.create(sytaFenGoModule, provideOkHttpClientProvider));
    // SplashLock comes before both header factories that take it.
    this.provideSplashLockProvider = DoubleCheck.provider(SytaFenGoModule_ProvideSplashLockFactory.create(sytaFenGoModule));
    // The extended headers combine login state, shared data, the splash lock and app config. Only
    // the global adapter uses them.
    this.provideApiHeadersExtendedProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApiHeadersExtendedFactory.create(sytaFenGoModule, provideLoginControllerProvider, provideApplicationSharedDataProvider, provideSplashLockProvider, provideAppConfigControllerProvider));
    // Translation needs only shared data. It sits above GuestModeController and ApiGsonHelper,
    // which take it.
    this.provideTranslationControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideTranslationControllerFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider));
    // Assigns the DeepLinkController provider from app config alone. GuestModeController's factory
    // two lines down takes it.
    this.provideDeepLinkFactoryProvider = DoubleCheck.provider(SytaFenGoModule_ProvideDeepLinkFactoryFactory.create(sytaFenGoModule, provideAppConfigControllerProvider));
    // The bus comes from the module alone; guest mode, DownloadList and AssetUtils take it later.
    this.provideBusProvider = DoubleCheck.provider(SytaFenGoModule_ProvideBusFactory.create(sytaFenGoModule));
    // Guest mode takes five providers assigned above, so it cannot move above any of them.
    this.provideNewGuestModeControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideNewGuestModeControllerFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideAppConfigControllerProvider, provideDeepLinkFactoryProvider, provideTranslationControllerProvider, provideBusProvider));
    // The Gson helper needs guest mode and translation, so it follows them. Every rest adapter and
    // ApiManager depend on it.
    this.provideApiGsonHelperProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApiGsonHelperFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideLoginControllerProvider, provideTranslationControllerProvider, provideNewGuestModeControllerProvider, provideAppConfigControllerProvider));
    // The global adapter's six inputs are all assigned above it.
    this.provideGlobalRestAdapterProvider = DoubleCheck.provider(SytaFenGoModule_ProvideGlobalRestAdapterFactory.create(sytaFenGoModule, provideGlobalEndpointProvider, provideClientProvider, provideApiHeadersExtendedProvider, provideApiGsonHelperProvider, provideLoginControllerProvider, provideAppConfigControllerProvider));
    // The main API interface, wrapped from the global adapter; both ApiManager and CastSender take
    // it.
    this.provideCDGoApiProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCDGoApiFactory.create(sytaFenGoModule, provideGlobalRestAdapterProvider));
    // The basic headers need only LoginController. They sit above the login and gateway adapters
    // that take them.
    this.provideApiHeadersProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApiHeadersFactory.create(sytaFenGoModule, provideLoginControllerProvider));
    // The login adapter reuses the global endpoint and the Client but sends the basic headers. It
    // takes no LoginController or AppConfigController provider.
    this.provideLoginRestAdapterProvider = DoubleCheck.provider(SytaFenGoModule_ProvideLoginRestAdapterFactory.create(sytaFenGoModule, provideGlobalEndpointProvider, provideClientProvider, provideApiHeadersProvider, provideApiGsonHelperProvider));
    // The login API interface from the login adapter; ApiManager takes it.
    this.provideCDGoLoginApiProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCDGoLoginApiFactory.create(sytaFenGoModule, provideLoginRestAdapterProvider));
    // The CMS endpoint is built from shared data and login state.
    this.provideCMSEndpointProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCMSEndpointFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideLoginControllerProvider));
    // The catalogue headers are used only by the CMS adapter on the next line.
    this.provideApiHeadersCatalogueProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApiHeadersCatalogueFactory.create(sytaFenGoModule, provideLoginControllerProvider, provideApplicationSharedDataProvider));
    // The CMS adapter uses the same six-input shape as the global one, but with the CMS endpoint
    // and catalogue headers.
    this.provideCMSRestAdapterProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCMSRestAdapterFactory.create(sytaFenGoModule, provideCMSEndpointProvider, provideClientProvider, provideApiHeadersCatalogueProvider, provideApiGsonHelperProvider, provideLoginControllerProvider, provideAppConfigControllerProvider));
    // The CMS API interface; ApiManager takes it.
    this.provideCDGoCMSApiProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCDGoCMSApiFactory.create(sytaFenGoModule, provideCMSRestAdapterProvider));
    // The DM endpoint uses the same inputs as the CMS endpoint.
    this.provideDMEndpointProvider = DoubleCheck.provider(SytaFenGoModule_ProvideDMEndpointFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideLoginControllerProvider));
    // The extended-catalogue headers are needed by the DM adapter and later by the Vuu adapter, so
    // they stay above both.
    this.provideApiHeadersCatalogueEExtendedProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApiHeadersCatalogueEExtendedFactory.create(sytaFenGoModule, provideLoginControllerProvider, provideApplicationSharedDataProvider, provideSplashLockProvider, provideAppConfigControllerProvider));
    // The DM adapter combines the DM endpoint with the extended-catalogue headers.
    this.provideDmRestAdapterProvider = DoubleCheck.provider(SytaFenGoModule_ProvideDmRestAdapterFactory.create(sytaFenGoModule, provideDMEndpointProvider, provideClientProvider, provideApiHeadersCatalogueEExtendedProvider, provideApiGsonHelperProvider, provideLoginControllerProvider, provideAppConfigControllerProvider));
    // The DM API interface; ApiManager takes it.
    this.provideCDGoDMApiProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCDGoDMApiFactory.create(sytaFenGoModule, provideDmRestAdapterProvider));
    // The gateway endpoint; SaDCConcurrencyController also receives it directly.
    this.provideGatewayEndpointProvider = DoubleCheck.provider(SytaFenGoModule_ProvideGatewayEndpointFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideLoginControllerProvider));
    // The gateway adapter reuses the basic headers assigned for the login path.
    this.provideGatewayRestAdapterProvider = DoubleCheck.provider(SytaFenGoModule_ProvideGatewayRestAdapterFactory.create(sytaFenGoModule, provideGatewayEndpointProvider, provideClientProvider, provideApiHeadersProvider, provideApiGsonHelperProvider, provideLoginControllerProvider, provideAppConfigControllerProvider));
    // The gateway API interface; ApiManager takes it.
    this.provideCDGoGatewayApiProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCDGoGatewayApiFactory.create(sytaFenGoModule, provideGatewayRestAdapterProvider));
    // OfflineDataController takes ConnectivityUtils and translation, and sits above ApiManager,
    // which takes it.
    this.provideOfflineDataControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideOfflineDataControllerFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideLoginControllerProvider, provideConnectivityUtilsProvider, provideTranslationControllerProvider));
    // CurrentDevice comes from the module alone; ApiManager takes it.
    this.provideCurrentDeviceProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCurrentDeviceFactory.create(sytaFenGoModule));
    // The Vuu endpoint comes from the module alone, with no login or shared-data input.
    this.provideVuuEndpointProvider = DoubleCheck.provider(SytaFenGoModule_ProvideVuuEndpointFactory.create(sytaFenGoModule));
    // The Vuu adapter takes four inputs, fewer than the other adapters; its headers come from the
    // extended-catalogue provider assigned above.
    this.provideVuuRestAdapterProvider = DoubleCheck.provider(SytaFenGoModule_ProvideVuuRestAdapterFactory.create(sytaFenGoModule, provideVuuEndpointProvider, provideClientProvider, provideApiHeadersCatalogueEExtendedProvider, provideApiGsonHelperProvider));
    // The Vuu API interface is the last input ApiManager needs.
    this.provideVuuApiProvider = DoubleCheck.provider(SytaFenGoModule_ProvideVuuApiFactory.create(sytaFenGoModule, provideVuuRestAdapterProvider));
    // ApiManager takes fifteen providers, each assigned above. Nothing is fetched here; the
    // factory only stores the references.
    this.provideApiManagerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApiManagerFactory.create(sytaFenGoModule, provideCDGoApiProvider, provideCDGoLoginApiProvider, provideCDGoCMSApiProvider, provideCDGoDMApiProvider, provideCDGoGatewayApiProvider, provideLoginControllerProvider, provideApplicationSharedDataProvider, provideOkHttpClientProvider, provideApiGsonHelperProvider, provideOfflineDataControllerProvider, provideCurrentDeviceProvider, provideIdlingResourcesContainerProvider, provideAppConfigControllerProvider, provideAnalyticsAggregatorProvider, provideVuuApiProvider));
    // The first of several bindings that take the ApiManager provider, so all of them follow it.
    this.provideOfflineResumePositionControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideOfflineResumePositionControllerFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideApiManagerProvider));
    // InHomeManager needs only shared data; AssetUtils takes it later.
    this.provideInHomeManagerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideInHomeManagerFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider));
    // The navigation manager needs only app config.
    this.provideNavigationManagerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideNavigationManagerFactory.create(sytaFenGoModule, provideAppConfigControllerProvider));
    // ServerTimeController needs ApiManager, and DownloadList on the next line needs
    // ServerTimeController.
    this.provideServerTimeControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideServerTimeControllerFactory.create(sytaFenGoModule, provideApiManagerProvider, provideConnectivityUtilsProvider));
    // DownloadList takes four providers, ServerTimeController among them, so it follows that line.
    this.provideDownloadListProvider = DoubleCheck.provider(SytaFenGoModule_ProvideDownloadListFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideBusProvider, provideServerTimeControllerProvider, provideAppConfigControllerProvider));
    // A plain Gson from the module alone.
    this.provideGsonProvider = DoubleCheck.provider(SytaFenGoModule_ProvideGsonFactory.create(sytaFenGoModule));
    // ProgramsDownloadManager comes from the module alone. PlaybackAnalyticsContainer takes it a
    // few lines down.
    this.provideProgramsDownloadManagerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideProgramsDownloadManagerFactory.create(sytaFenGoModule));
    // SearchPresenter takes ApiManager, shared data, analytics and translation.
    this.provideSearchPresenterProvider = DoubleCheck.provider(SytaFenGoModule_ProvideSearchPresenterFactory.create(sytaFenGoModule, provideApiManagerProvider, provideApplicationSharedDataProvider, provideAnalyticsAggregatorProvider, provideTranslationControllerProvider));
    // EPGSearchManager comes from the module alone; its members are set only by inject.
    this.provideEPGSearchManagerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideEPGSearchManagerFactory.create(sytaFenGoModule));
    // PlaybackAnalyticsContainer follows ProgramsDownloadManager, which it takes.
    this.providePlaybackAnalyticsContainerProvider = DoubleCheck.provider(SytaFenGoModule_ProvidePlaybackAnalyticsContainerFactory.create(sytaFenGoModule, provideAppConfigControllerProvider, provideApplicationSharedDataProvider, provideProgramsDownloadManagerProvider));
    // CastSender needs only the main API interface.
    this.provideCastSenderProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCastSenderFactory.create(sytaFenGoModule, provideCDGoApiProvider));
    // AssetUtils takes nine providers, InHome, DownloadList and guest mode among them, so it
    // follows all three.
    this.provideAssetUtilsProvider = DoubleCheck.provider(SytaFenGoModule_ProvideAssetUtilsFactory.create(sytaFenGoModule, provideApiManagerProvider, provideApplicationSharedDataProvider, provideInHomeManagerProvider, provideDownloadListProvider, provideAppConfigControllerProvider, provideTranslationControllerProvider, provideBusProvider, provideLoginControllerProvider, provideNewGuestModeControllerProvider));
    // Application comes from the module alone; only the ProgramsDownloadManager helper reads it.
    this.provideApplicationProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApplicationFactory.create(sytaFenGoModule));
    // AccountManager comes from the module alone; only the login helpers read it.
    this.provideAccountManagerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideAccountManagerFactory.create(sytaFenGoModule));
    // UserTypeController takes ApiManager, so it follows that line.
    this.provideOttControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideOttControllerFactory.create(sytaFenGoModule, provideAppConfigControllerProvider, provideApiManagerProvider, provideLoginControllerProvider, provideApplicationSharedDataProvider));
    // EntitlementController needs only two providers from the first chain; its position at the end
    // is not forced by them.
    this.provideEntitlementControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideEntitlementControllerFactory.create(sytaFenGoModule, provideLoginControllerProvider, provideApplicationSharedDataProvider));
  }

  /**
   * Writes ApiManager, ApiGsonHelper and ApplicationSharedData into the test getter. The helper
   * returns the instance, and this void method drops it.
   */
  @Override
  public void inject(DaggerTestInjectionGetter daggerTestInjectionGetter) {
    injectDaggerTestInjectionGetter(daggerTestInjectionGetter);
  }

  /**
   * Fills the authenticator's eight members, SplashLock and ApiGsonHelper among them.
   */
  @Override
  public void inject(SytaFenGoAuthenticator sytaFenGoAuthenticator) {
    injectSytaFenGoAuthenticator(sytaFenGoAuthenticator);
  }

  /**
   * CMSContextFactory gets only ServerTimeController, but reading it the first time also builds
   * ApiManager.
   */
  @Override
  public void inject(CMSContextFactory cmsContextFactory) {
    injectCMSContextFactory(cmsContextFactory);
  }

  /**
   * OpenFilterListAction gets navigation, ApiManager, shared data, translation, bus, guest mode
   * and app config.
   */
  @Override
  public void inject(OpenFilterListAction openFilterListAction) {
    injectOpenFilterListAction(openFilterListAction);
  }

  /**
   * The controller gets app config, shared data and analytics.
   */
  @Override
  public void inject(MediaDownloadServiceController mediaDownloadServiceController) {
    injectMediaDownloadServiceController(mediaDownloadServiceController);
  }

  /**
   * AdSystemWrapper gets shared data and Conviva.
   */
  @Override
  public void inject(AdSystemWrapper adSystemWrapper) {
    injectAdSystemWrapper(adSystemWrapper);
  }

  /**
   * YoSpaceWrapper gets the AdSystemWrapper setters plus its own bus member.
   */
  @Override
  public void inject(YoSpaceWrapper yoSpaceWrapper) {
    injectYoSpaceWrapper(yoSpaceWrapper);
  }

  /**
   * Deep-link actions get ten members, ServerTimeController and NavigationFragmentManager among
   * them.
   */
  @Override
  public void inject(BaseDeepLinkAction baseDeepLinkAction) {
    injectBaseDeepLinkAction(baseDeepLinkAction);
  }

  /**
   * InHomeService gets shared data, connectivity and ApiManager.
   */
  @Override
  public void inject(InHomeService inHomeService) {
    injectInHomeService(inHomeService);
  }

  /**
   * ConcurrencyHandler gets five members. ConcurrencyController and SaDCConcurrencyController get
   * the same five through the same setters.
   */
  @Override
  public void inject(ConcurrencyHandler concurrencyHandler) {
    injectConcurrencyHandler(concurrencyHandler);
  }

  /**
   * EPGSearchManager comes from a module-only factory, so this call is the only place this
   * component sets its seven members.
   */
  @Override
  public void inject(EPGSearchManager epgSearchManager) {
    injectEPGSearchManager(epgSearchManager);
  }

  /**
   * PlayerActivity gets the fourteen BaseActivity members plus PlaybackAnalyticsContainer.
   */
  @Override
  public void inject(PlayerActivity playerActivity) {
    injectPlayerActivity(playerActivity);
  }

  /**
   * PlayerView gets seven members, CastSender among them.
   */
  @Override
  public void inject(PlayerView playerView) {
    injectPlayerView(playerView);
  }

  /**
   * PlayerWrapper gets nine members. It takes no ApiManager member, though reading
   * ServerTimeController builds ApiManager.
   */
  @Override
  public void inject(PlayerWrapper playerWrapper) {
    injectPlayerWrapper(playerWrapper);
  }

  /**
   * The CastSender factory does not set these three members; this call does.
   */
  @Override
  public void inject(CastSender castSender) {
    injectCastSender(castSender);
  }

  /**
   * Gets the five ConcurrencyHandler members and nothing of its own.
   */
  @Override
  public void inject(ConcurrencyController concurrencyController) {
    injectConcurrencyController(concurrencyController);
  }

  /**
   * Gets the five ConcurrencyHandler members plus the gateway Endpoint.
   */
  @Override
  public void inject(SaDCConcurrencyController saDCConcurrencyController) {
    injectSaDCConcurrencyController(saDCConcurrencyController);
  }

  /**
   * The PlayReady delegate gets ApiManager and ServerTimeController.
   */
  @Override
  public void inject(PlayReadyEntitlementHandoffDelegateImpl playReadyEntitlementHandoffDelegate) {
    injectPlayReadyEntitlementHandoffDelegateImpl(playReadyEntitlementHandoffDelegate);
  }

  /**
   * The Widevine delegate gets only ApiManager.
   */
  @Override
  public void inject(WidevineEntitlementHandoffDelegateImpl widevineEntitlementHandoffDelegate) {
    injectWidevineEntitlementHandoffDelegateImpl(widevineEntitlementHandoffDelegate);
  }

  /**
   * MediaDownloadService gets thirteen members, CurrentDevice and Gson among them.
   */
  @Override
  public void inject(MediaDownloadService mediaDownloadService) {
    injectMediaDownloadService(mediaDownloadService);
  }

  /**
   * ProgramsDownloadManager gets six members, the Application among them, none of which its
   * factory supplies.
   */
  @Override
  public void inject(ProgramsDownloadManager programsDownloadManager) {
    injectProgramsDownloadManager(programsDownloadManager);
  }

  /**
   * ProgramsDownloadService gets ApiManager and the bus.
   */
  @Override
  public void inject(ProgramsDownloadService programsDownloadService) {
    injectProgramsDownloadService(programsDownloadService);
  }

  /**
   * SytaFenGoActivity gets the fourteen BaseActivity members plus ten of its own.
   */
  @Override
  public void inject(SytaFenGoActivity sytaFenGoActivity) {
    injectSytaFenGoActivity(sytaFenGoActivity);
  }

  /**
   * LoginActivity gets the base members plus AccountManager, the Gson helper, offline data and the
   * global endpoint.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  /**
   * LoginSsoActivity gets the base members plus eight of its own.
   */
  @Override
  public void inject(LoginSsoActivity loginSsoActivity) {
    injectLoginSsoActivity(loginSsoActivity);
  }

  /**
   * SplashScreenActivity gets the base members plus eleven of its own.
   */
  @Override
  public void inject(SplashScreenActivity splashScreenActivity) {
    injectSplashScreenActivity(splashScreenActivity);
  }

  /**
   * UpSaleActivity gets only the fourteen BaseActivity members.
   */
  @Override
  public void inject(UpSaleActivity upSaleActivity) {
    injectUpSaleActivity(upSaleActivity);
  }

  /**
   * UpSaleSpinnerActivity gets only the fourteen BaseActivity members.
   */
  @Override
  public void inject(UpSaleSpinnerActivity upSaleSpinnerActivity) {
    injectUpSaleSpinnerActivity(upSaleSpinnerActivity);
  }

  /**
   * WelcomeActivity gets the base members plus ProgramsDownloadManager and the global endpoint.
   */
  @Override
  public void inject(WelcomeActivity welcomeActivity) {
    injectWelcomeActivity(welcomeActivity);
  }

  /**
   * Fills exactly the fourteen members shared by every activity helper here.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  /**
   * ATActivity gets the base members plus ProgramsDownloadManager.
   */
  @Override
  public void inject(ATActivity atActivity) {
    injectATActivity(atActivity);
  }

  /**
   * ChannelListAdapter gets seven members.
   */
  @Override
  public void inject(ChannelListAdapter channelListAdapter) {
    injectChannelListAdapter(channelListAdapter);
  }

  /**
   * EPGChannelListAdapter gets seven members, analytics and Conviva among them.
   */
  @Override
  public void inject(EPGChannelListAdapter egpChannelListAdapter) {
    injectEPGChannelListAdapter(egpChannelListAdapter);
  }

  /**
   * EPGEditorialAdapter gets ten members.
   */
  @Override
  public void inject(EPGEditorialAdapter epgEditorialAdapter) {
    injectEPGEditorialAdapter(epgEditorialAdapter);
  }

  /**
   * EPGEventListAdapter gets eleven members.
   */
  @Override
  public void inject(EPGEventListAdapter epgEventListAdapter) {
    injectEPGEventListAdapter(epgEventListAdapter);
  }

  /**
   * The navigation strip adapter gets only TranslationController.
   */
  @Override
  public void inject(EPGNavigationStripAdapter epgNavigationStripAdapter) {
    injectEPGNavigationStripAdapter(epgNavigationStripAdapter);
  }

  /**
   * Writes the two BaseEpgSearchAdapter members, then five of the adapter's own.
   */
  @Override
  public void inject(EPGSearchChannelListAdapter epgSearchChannelListAdapter) {
    injectEPGSearchChannelListAdapter(epgSearchChannelListAdapter);
  }

  /**
   * Writes the two BaseEpgSearchAdapter members, then four of the adapter's own.
   */
  @Override
  public void inject(EpgSearchAdapter egpSearchAdapter) {
    injectEpgSearchAdapter(egpSearchAdapter);
  }

  /**
   * Uses the HomeRecyclerViewAdapter setters and writes the same eight members as
   * inject(HomeRecyclerViewAdapter).
   */
  @Override
  public void inject(EstRelatedLayoutAdapter estRelatedLayoutAdapter) {
    injectEstRelatedLayoutAdapter(estRelatedLayoutAdapter);
  }

  /**
   * The series adapter gets login, shared data, translation and analytics.
   */
  @Override
  public void inject(EstSeriesRecyclerViewAdapter estSeriesRecyclerViewAdapter) {
    injectEstSeriesRecyclerViewAdapter(estSeriesRecyclerViewAdapter);
  }

  /**
   * The filters adapter gets only the bus.
   */
  @Override
  public void inject(FiltersRecyclerViewAdapter filtersRecyclerViewAdapter) {
    injectFiltersRecyclerViewAdapter(filtersRecyclerViewAdapter);
  }

  /**
   * HomePageAdapter gets six members.
   */
  @Override
  public void inject(HomePageAdapter homePageAdapter) {
    injectHomePageAdapter(homePageAdapter);
  }

  /**
   * HomeRecyclerViewAdapter gets eight members, ApiManager among them.
   */
  @Override
  public void inject(HomeRecyclerViewAdapter homeRecyclerViewAdapter) {
    injectHomeRecyclerViewAdapter(homeRecyclerViewAdapter);
  }

  /**
   * The grid adapter gets six members.
   */
  @Override
  public void inject(MediaListPageGridAdapter mediaListPageGridAdapter) {
    injectMediaListPageGridAdapter(mediaListPageGridAdapter);
  }

  /**
   * The list recycler adapter gets seven members.
   */
  @Override
  public void inject(MediaListPageRecyclerViewAdapter mediaListPageRecyclerViewAdapter) {
    injectMediaListPageRecyclerViewAdapter(mediaListPageRecyclerViewAdapter);
  }

  /**
   * MoreMenuAdapter gets translation, shared data and the bus.
   */
  @Override
  public void inject(MoreMenuAdapter moreMenuAdapter) {
    injectMoreMenuAdapter(moreMenuAdapter);
  }

  /**
   * MyContentAdapter gets only shared data.
   */
  @Override
  public void inject(MyContentAdapter myContentAdapter) {
    injectMyContentAdapter(myContentAdapter);
  }

  /**
   * MyDownloadsAdapter gets shared data, translation and navigation.
   */
  @Override
  public void inject(MyDownloadsAdapter myDownloadsAdapter) {
    injectMyDownloadsAdapter(myDownloadsAdapter);
  }

  /**
   * PlayerChannelListAdapter gets the bus, translation and guest mode.
   */
  @Override
  public void inject(PlayerChannelListAdapter playerChannelListAdapter) {
    injectPlayerChannelListAdapter(playerChannelListAdapter);
  }

  /**
   * The phone series adapter gets the bus, shared data and app config.
   */
  @Override
  public void inject(PlayerSeriesAdapter playerSeriesAdapter) {
    injectPlayerSeriesAdapter(playerSeriesAdapter);
  }

  /**
   * The tablet series adapter gets five members, a set different from the phone series adapter's.
   */
  @Override
  public void inject(PlayerSeriesAdapterTablet playerSeriesAdapterTablet) {
    injectPlayerSeriesAdapterTablet(playerSeriesAdapterTablet);
  }

  /**
   * SportsListAdapter gets five members, ServerTimeController among them.
   */
  @Override
  public void inject(SportsListAdapter sportsListAdapter) {
    injectSportsListAdapter(sportsListAdapter);
  }

  /**
   * SportsPagerAdapter gets only shared data.
   */
  @Override
  public void inject(SportsPagerAdapter sportsPagerAdapter) {
    injectSportsPagerAdapter(sportsPagerAdapter);
  }

  /**
   * SuggestionsAdapter gets shared data, translation and guest mode.
   */
  @Override
  public void inject(SuggestionsAdapter suggestionsAdapter) {
    injectSuggestionsAdapter(suggestionsAdapter);
  }

  /**
   * MoreMenuManager gets shared data, the bus and analytics.
   */
  @Override
  public void inject(MoreMenuManager moreMenuManager) {
    injectMoreMenuManager(moreMenuManager);
  }

  /**
   * The popup gets all twenty-four BaseFragment members plus three of its own.
   */
  @Override
  public void inject(SearchSuggestionPopup searchSuggestionPopup) {
    injectSearchSuggestionPopup(searchSuggestionPopup);
  }

  /**
   * Takes the nested UiHelper.MediaLauncher type; its helper writes ApiManager, the bus and
   * translation.
   */
  @Override
  public void inject(UiHelper.MediaLauncher mediaLauncher) {
    injectMediaLauncher(mediaLauncher);
  }

  /**
   * Dialogs get twelve members, DeepLinkController among them, which the BaseFragment helper never
   * writes.
   */
  @Override
  public void inject(BaseDialogFragment baseDialogFragment) {
    injectBaseDialogFragment(baseDialogFragment);
  }

  /**
   * The mini controller gets the bus, translation and connectivity.
   */
  @Override
  public void inject(MyMiniControllerFragment myMiniControllerFragment) {
    injectMyMiniControllerFragment(myMiniControllerFragment);
  }

  /**
   * SportDetailsFragment gets the BaseFragment members plus ApiManager and ServerTimeController
   * again through its own setters.
   */
  @Override
  public void inject(SportDetailsFragment sportDetailsFragment) {
    injectSportDetailsFragment(sportDetailsFragment);
  }

  /**
   * Fills the twenty-four members shared by every fragment-style helper here.
   */
  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  /**
   * CMSRootPresenter gets only the BasePresenter members.
   */
  @Override
  public void inject(CMSRootPresenter cMSRootPresenter) {
    injectCMSRootPresenter(cMSRootPresenter);
  }

  /**
   * Gets the BasePresenter members plus AssetUtils and offline data.
   */
  @Override
  public void inject(DownloadButtonPresenter downloadButtonPresenter) {
    injectDownloadButtonPresenter(downloadButtonPresenter);
  }

  /**
   * Gets the BasePresenter members plus three of its own.
   */
  @Override
  public void inject(DownloadItemPresenter downloadItemPresenter) {
    injectDownloadItemPresenter(downloadItemPresenter);
  }

  /**
   * Gets the BasePresenter members plus AssetUtils.
   */
  @Override
  public void inject(EstDetailPresenter estDetailPresenter) {
    injectEstDetailPresenter(estDetailPresenter);
  }

  /**
   * Gets the BasePresenter members plus three of its own.
   */
  @Override
  public void inject(EstSeriesDetailPresenter estSeriesDetailPresenter) {
    injectEstSeriesDetailPresenter(estSeriesDetailPresenter);
  }

  /**
   * Gets the BasePresenter members plus EntitlementController.
   */
  @Override
  public void inject(HomePresenter homePresenter) {
    injectHomePresenter(homePresenter);
  }

  /**
   * Gets the BasePresenter members plus seven of its own.
   */
  @Override
  public void inject(LoginPresenter loginPresenter) {
    injectLoginPresenter(loginPresenter);
  }

  /**
   * Gets the BasePresenter members plus ApiManager once more.
   */
  @Override
  public void inject(UpSalePresenter upSalePresenter) {
    injectUpSalePresenter(upSalePresenter);
  }

  /**
   * Fills the twenty-three BasePresenter setter calls shared by every presenter helper here.
   */
  @Override
  public void inject(BasePresenter basePresenter) {
    injectBasePresenter(basePresenter);
  }

  /**
   * The popup window gets only shared data.
   */
  @Override
  public void inject(FeaturesPopupWindow featuresPopupWindow) {
    injectFeaturesPopupWindow(featuresPopupWindow);
  }

  /**
   * DownloadItemView gets translation, shared data and guest mode.
   */
  @Override
  public void inject(DownloadItemView downloadItemView) {
    injectDownloadItemView(downloadItemView);
  }

  /**
   * The storage view gets DownloadList and shared data. Reading DownloadList the first time builds
   * ApiManager.
   */
  @Override
  public void inject(DownloadLocationStorageView downloadLocationStorageView) {
    injectDownloadLocationStorageView(downloadLocationStorageView);
  }

  /**
   * NavigationStripView gets only translation.
   */
  @Override
  public void inject(NavigationStripView navigationStripView) {
    injectNavigationStripView(navigationStripView);
  }

  /**
   * ReadMoreView gets only translation.
   */
  @Override
  public void inject(ReadMoreView readMoreView) {
    injectReadMoreView(readMoreView);
  }

  /**
   * StripeRecyclerView gets only the bus.
   */
  @Override
  public void inject(StripeRecyclerView stripeRecyclerView) {
    injectStripeRecyclerView(stripeRecyclerView);
  }

  /**
   * Gets shared data and translation.
   */
  @Override
  public void inject(TypefacedAppCompatButton typefacedAppCompatButton) {
    injectTypefacedAppCompatButton(typefacedAppCompatButton);
  }

  /**
   * Gets only translation.
   */
  @Override
  public void inject(TypefacedAppCompatCheckBox typefacedAppCompatCheckBox) {
    injectTypefacedAppCompatCheckBox(typefacedAppCompatCheckBox);
  }

  /**
   * Gets only translation.
   */
  @Override
  public void inject(TypefacedAutocompleteTextView typefacedAutocompleteTextView) {
    injectTypefacedAutocompleteTextView(typefacedAutocompleteTextView);
  }

  /**
   * Gets shared data and translation.
   */
  @Override
  public void inject(TypefacedButton typefacedButton) {
    injectTypefacedButton(typefacedButton);
  }

  /**
   * Gets only translation.
   */
  @Override
  public void inject(TypefacedCheckBox typefacedCheckBox) {
    injectTypefacedCheckBox(typefacedCheckBox);
  }

  /**
   * Gets only translation.
   */
  @Override
  public void inject(TypefacedEditText typefacedEditText) {
    injectTypefacedEditText(typefacedEditText);
  }

  /**
   * Gets shared data and translation.
   */
  @Override
  public void inject(TypefacedFButton typefacedFButton) {
    injectTypefacedFButton(typefacedFButton);
  }

  /**
   * Gets only translation.
   */
  @Override
  public void inject(TypefacedRadioButton typefacedRadioButton) {
    injectTypefacedRadioButton(typefacedRadioButton);
  }

  /**
   * Gets shared data and translation.
   */
  @Override
  public void inject(TypefacedTextInputLayout typefacedTextInputLayout) {
    injectTypefacedTextInputLayout(typefacedTextInputLayout);
  }

  /**
   * Gets shared data and translation.
   */
  @Override
  public void inject(TypefacedTextView typefacedTextView) {
    injectTypefacedTextView(typefacedTextView);
  }

  /**
   * Buy, lock, restart, trailer and base details buttons all go through the same three
   * DetailsBaseButton setters.
   */
  @Override
  public void inject(BuyMovieButton buyMovieButton) {
    injectBuyMovieButton(buyMovieButton);
  }

  @Override
  public void inject(DetailsBaseButton detailsBaseButton) {
    injectDetailsBaseButton(detailsBaseButton);
  }

  /**
   * DownloadVodButton uses its own setters for shared data and translation, not the
   * DetailsBaseButton ones.
   */
  @Override
  public void inject(DownloadVodButton downloadVodButton) {
    injectDownloadVodButton(downloadVodButton);
  }

  @Override
  public void inject(LockButton lockButton) {
    injectLockButton(lockButton);
  }

  @Override
  public void inject(RestartButton restartButton) {
    injectRestartButton(restartButton);
  }

  @Override
  public void inject(TrailerButton trailerButton) {
    injectTrailerButton(trailerButton);
  }

  /**
   * TvGuide gets translation and guest mode.
   */
  @Override
  public void inject(TvGuide tvGuide) {
    injectTvGuide(tvGuide);
  }

  /**
   * EndpointChangeHelper gets only ProgramsDownloadManager.
   */
  @Override
  public void inject(EndpointChangeHelper endpointChangeHelper) {
    injectEndpointChangeHelper(endpointChangeHelper);
  }

  /**
   * CDownloaderBase gets ApiManager and app config.
   */
  @Override
  public void inject(CDownloaderBase cDownloaderBase) {
    injectCDownloaderBase(cDownloaderBase);
  }

  /**
   * The application is filled through injectApplication, not an inject overload, with seven
   * members.
   */
  @Override
  public void injectApplication(SytaFenGoApplication application) {
    injectSytaFenGoApplication(application);
  }

  /**
   * Makes twenty-four setter calls from twenty-three providers; the bus goes in twice, once as
   * DataBus and once as BusProvider.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    // The first get() on the bus builds and caches it. The BusProvider setter further down
    // receives the same object.
    BaseFragment_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BaseFragment_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BaseFragment_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BaseFragment_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BaseFragment_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    BaseFragment_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    // On the first injection of any object, reading ApiManager here builds every rest adapter,
    // endpoint and header object.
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
    // The second bus write, holding the same instance as DataBus above.
    BaseFragment_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    return instance;
  }

  /**
   * Makes twenty-three setter calls from twenty-one providers. The bus and
   * OfflineResumePositionController each go in twice, through differently named setters.
   */
  private BasePresenter injectBasePresenter(BasePresenter instance) {
    BasePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BasePresenter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    // The first of two OfflineResumePositionController setters. Both receive the same cached
    // object; the other one appears just before AssetUtils.
    BasePresenter_MembersInjector.injectOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BasePresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    BasePresenter_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    BasePresenter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    // The presenter's CastSender comes from a factory that set none of CastSender's own members;
    // those are set only if something calls inject(CastSender).
    BasePresenter_MembersInjector.injectMCastSender(instance, provideCastSenderProvider.get());
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    // The first get() on AssetUtils builds it from nine providers, ApiManager and DownloadList
    // among them.
    BasePresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    return instance;
  }

  /**
   * Runs the twenty-three BasePresenter setters, then the subclass's three, which write
   * AssetUtils, shared data and guest mode again from the same cached providers.
   */
  private EstSeriesDetailPresenter injectEstSeriesDetailPresenter(EstSeriesDetailPresenter instance) {
    BasePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BasePresenter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    BasePresenter_MembersInjector.injectOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BasePresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    BasePresenter_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    BasePresenter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, provideCastSenderProvider.get());
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    // The subclass setters follow the base ones. Because DoubleCheck caches each binding, both
    // sets of members receive identical objects.
    EstSeriesDetailPresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    EstSeriesDetailPresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    EstSeriesDetailPresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Runs the BasePresenter setters, then writes AssetUtils once more through the subclass setter.
   */
  private EstDetailPresenter injectEstDetailPresenter(EstDetailPresenter instance) {
    BasePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BasePresenter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    BasePresenter_MembersInjector.injectOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BasePresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    BasePresenter_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    BasePresenter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, provideCastSenderProvider.get());
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    EstDetailPresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    return instance;
  }

  /**
   * The authenticator's members all come from providers assigned by the time initialize() returns,
   * so the order of these calls has no effect on the objects it receives.
   */
  private SytaFenGoAuthenticator injectSytaFenGoAuthenticator(SytaFenGoAuthenticator instance) {
    SytaFenGoAuthenticator_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    SytaFenGoAuthenticator_MembersInjector.injectMSplashLock(instance, provideSplashLockProvider.get());
    SytaFenGoAuthenticator_MembersInjector.injectGsonHelper(instance, provideApiGsonHelperProvider.get());
    SytaFenGoAuthenticator_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    SytaFenGoAuthenticator_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    SytaFenGoAuthenticator_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    SytaFenGoAuthenticator_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
    SytaFenGoAuthenticator_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * Twelve setter calls. Dialogs get DeepLinkController but no Gson, DownloadList or
   * ServerTimeController, unlike BaseFragment.
   */
  private BaseDialogFragment injectBaseDialogFragment(BaseDialogFragment instance) {
    BaseDialogFragment_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BaseDialogFragment_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BaseDialogFragment_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BaseDialogFragment_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BaseDialogFragment_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BaseDialogFragment_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BaseDialogFragment_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BaseDialogFragment_MembersInjector.injectMDeepLinkController(instance, provideDeepLinkFactoryProvider.get());
    BaseDialogFragment_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Seven members; OfflineResumePositionController is the one that builds ApiManager on first
   * read.
   */
  private MediaListPageRecyclerViewAdapter injectMediaListPageRecyclerViewAdapter(MediaListPageRecyclerViewAdapter instance) {
    MediaListPageRecyclerViewAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    MediaListPageRecyclerViewAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    MediaListPageRecyclerViewAdapter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    MediaListPageRecyclerViewAdapter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    MediaListPageRecyclerViewAdapter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    MediaListPageRecyclerViewAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    MediaListPageRecyclerViewAdapter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * The only member is the bus.
   */
  private FiltersRecyclerViewAdapter injectFiltersRecyclerViewAdapter(FiltersRecyclerViewAdapter instance) {
    FiltersRecyclerViewAdapter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Seven members; the bus is written only through the DataBus setter here.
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
   * Shared data and translation, one get() each.
   */
  private TypefacedButton injectTypefacedButton(TypefacedButton instance) {
    TypefacedButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    TypefacedButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * The SearchPresenter read here is itself built from ApiManager, so this helper builds the API
   * stack twice over only in appearance: DoubleCheck returns the cached ApiManager the second
   * time.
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
   * The two BaseEpgSearchAdapter setters run first, then the five belonging to this adapter.
   */
  private EPGSearchChannelListAdapter injectEPGSearchChannelListAdapter(
      EPGSearchChannelListAdapter instance) {
    // EPGSearchManager comes from a module-only factory, so its own members are set only if
    // inject(EPGSearchManager) was called on it.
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
   * Same base pair as the channel-list search adapter, then four of its own setters, navigation
   * among them.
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
   * Translation is the only member.
   */
  private TypefacedEditText injectTypefacedEditText(TypefacedEditText instance) {
    TypefacedEditText_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Translation is the only member.
   */
  private TypefacedRadioButton injectTypefacedRadioButton(TypefacedRadioButton instance) {
    TypefacedRadioButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Translation is the only member.
   */
  private TypefacedCheckBox injectTypefacedCheckBox(TypefacedCheckBox instance) {
    TypefacedCheckBox_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Translation is the only member.
   */
  private TypefacedAutocompleteTextView injectTypefacedAutocompleteTextView(
      TypefacedAutocompleteTextView instance) {
    TypefacedAutocompleteTextView_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Translation is the only member.
   */
  private EPGNavigationStripAdapter injectEPGNavigationStripAdapter(
      EPGNavigationStripAdapter instance) {
    EPGNavigationStripAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Translation is the only member.
   */
  private NavigationStripView injectNavigationStripView(NavigationStripView instance) {
    NavigationStripView_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Ten members; the adapter writes its bus only through DataBus.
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
   * Translation, shared data and bus.
   */
  private MoreMenuAdapter injectMoreMenuAdapter(MoreMenuAdapter instance) {
    MoreMenuAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    MoreMenuAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    MoreMenuAdapter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Shared data, bus and analytics.
   */
  private MoreMenuManager injectMoreMenuManager(MoreMenuManager instance) {
    MoreMenuManager_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    MoreMenuManager_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    MoreMenuManager_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    return instance;
  }

  /**
   * Runs the full BaseFragment setter list, then three popup setters. The popup setters write
   * SearchPresenter, ProgramsDownloadManager and navigation again from the same cached providers.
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
    BaseFragment_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    // These follow the BaseFragment writes of the same three bindings, so each pair holds one
    // object.
    SearchSuggestionPopup_MembersInjector.injectMSearchPresenter(instance, provideSearchPresenterProvider.get());
    SearchSuggestionPopup_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    SearchSuggestionPopup_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    return instance;
  }

  /**
   * Writes translation, bus and shared data into a CastSender whose factory supplied only the API
   * interface.
   */
  private CastSender injectCastSender(CastSender instance) {
    CastSender_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    CastSender_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    CastSender_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    return instance;
  }

  /**
   * Bus, translation and connectivity only.
   */
  private MyMiniControllerFragment injectMyMiniControllerFragment(
      MyMiniControllerFragment instance) {
    MyMiniControllerFragment_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    MyMiniControllerFragment_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    MyMiniControllerFragment_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    return instance;
  }

  /**
   * Translation is the only member.
   */
  private TypefacedAppCompatCheckBox injectTypefacedAppCompatCheckBox(
      TypefacedAppCompatCheckBox instance) {
    TypefacedAppCompatCheckBox_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Shared data and translation.
   */
  private TypefacedAppCompatButton injectTypefacedAppCompatButton(
      TypefacedAppCompatButton instance) {
    TypefacedAppCompatButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    TypefacedAppCompatButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Login, shared data, translation and analytics.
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
   * DetailsBaseButton setters only; lock, restart and trailer buttons use the same three calls.
   */
  private BuyMovieButton injectBuyMovieButton(BuyMovieButton instance) {
    DetailsBaseButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    DetailsBaseButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    DetailsBaseButton_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Matches the HomeRecyclerViewAdapter helper call for call, through the HomeRecyclerViewAdapter
   * setters.
   */
  private EstRelatedLayoutAdapter injectEstRelatedLayoutAdapter(EstRelatedLayoutAdapter instance) {
    HomeRecyclerViewAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * The three shared button members: shared data, translation and guest mode.
   */
  private DetailsBaseButton injectDetailsBaseButton(DetailsBaseButton instance) {
    DetailsBaseButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    DetailsBaseButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    DetailsBaseButton_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Same three DetailsBaseButton setters as the buy-movie button.
   */
  private LockButton injectLockButton(LockButton instance) {
    DetailsBaseButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    DetailsBaseButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    DetailsBaseButton_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Same three DetailsBaseButton setters as the buy-movie button.
   */
  private TrailerButton injectTrailerButton(TrailerButton instance) {
    DetailsBaseButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    DetailsBaseButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    DetailsBaseButton_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Shared data is the only member.
   */
  private MyContentAdapter injectMyContentAdapter(MyContentAdapter instance) {
    MyContentAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    return instance;
  }

  /**
   * ServerTimeController is the only member; its first read builds ApiManager.
   */
  private CMSContextFactory injectCMSContextFactory(CMSContextFactory instance) {
    CMSContextFactory_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    return instance;
  }

  /**
   * BasePresenter setters only; there are no CMSRootPresenter-specific setters.
   */
  private CMSRootPresenter injectCMSRootPresenter(CMSRootPresenter instance) {
    BasePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BasePresenter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    BasePresenter_MembersInjector.injectOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BasePresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    BasePresenter_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    BasePresenter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, provideCastSenderProvider.get());
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    return instance;
  }

  /**
   * Five members, ServerTimeController among them.
   */
  private SportsListAdapter injectSportsListAdapter(SportsListAdapter instance) {
    SportsListAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    SportsListAdapter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    SportsListAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    SportsListAdapter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    SportsListAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Seven members. The bus goes in through the BusProvider setter, with no DataBus setter.
   */
  private OpenFilterListAction injectOpenFilterListAction(OpenFilterListAction instance) {
    OpenFilterListAction_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    OpenFilterListAction_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    OpenFilterListAction_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    OpenFilterListAction_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    OpenFilterListAction_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    OpenFilterListAction_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    OpenFilterListAction_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * Shared data is the only member.
   */
  private SportsPagerAdapter injectSportsPagerAdapter(SportsPagerAdapter instance) {
    SportsPagerAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    return instance;
  }

  /**
   * Same three DetailsBaseButton setters as the buy-movie button.
   */
  private RestartButton injectRestartButton(RestartButton instance) {
    DetailsBaseButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    DetailsBaseButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    DetailsBaseButton_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Thirteen members. The bus goes in through a setter named MDataBus, and DownloadList through
   * its own setter.
   */
  private MediaDownloadService injectMediaDownloadService(MediaDownloadService instance) {
    MediaDownloadService_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    MediaDownloadService_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    MediaDownloadService_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    MediaDownloadService_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    MediaDownloadService_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    MediaDownloadService_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    MediaDownloadService_MembersInjector.injectMDataBus(instance, provideBusProvider.get());
    MediaDownloadService_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    MediaDownloadService_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    MediaDownloadService_MembersInjector.injectMCurrentDevice(instance, provideCurrentDeviceProvider.get());
    MediaDownloadService_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    MediaDownloadService_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    MediaDownloadService_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * Translation, shared data and guest mode.
   */
  private DownloadItemView injectDownloadItemView(DownloadItemView instance) {
    DownloadItemView_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    DownloadItemView_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    DownloadItemView_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Shared data, translation and navigation.
   */
  private MyDownloadsAdapter injectMyDownloadsAdapter(MyDownloadsAdapter instance) {
    MyDownloadsAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    MyDownloadsAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    MyDownloadsAdapter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    return instance;
  }

  /**
   * Shared data and translation, through DownloadVodButton's own setters.
   */
  private DownloadVodButton injectDownloadVodButton(DownloadVodButton instance) {
    DownloadVodButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    DownloadVodButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * ApiManager and app config only.
   */
  private CDownloaderBase injectCDownloaderBase(CDownloaderBase instance) {
    CDownloaderBase_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    CDownloaderBase_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * DownloadList and shared data.
   */
  private DownloadLocationStorageView injectDownloadLocationStorageView(DownloadLocationStorageView instance) {
    DownloadLocationStorageView_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    DownloadLocationStorageView_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    return instance;
  }

  /**
   * Fourteen BaseActivity calls, then four LoginActivity calls.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BaseActivity_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BaseActivity_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BaseActivity_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BaseActivity_MembersInjector.injectMMixpanelAPI(instance, provideMixpanelAPIProvider.get());
    BaseActivity_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BaseActivity_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BaseActivity_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BaseActivity_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BaseActivity_MembersInjector.injectMDeepLinkController(instance, provideDeepLinkFactoryProvider.get());
    BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    LoginActivity_MembersInjector.injectMAccountManager(instance, provideAccountManagerProvider.get());
    LoginActivity_MembersInjector.injectGsonHelper(instance, provideApiGsonHelperProvider.get());
    LoginActivity_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
    // The global Endpoint object here is the one the global and login rest adapters were built
    // with.
    LoginActivity_MembersInjector.injectMEndpoint(instance, provideGlobalEndpointProvider.get());
    return instance;
  }

  /**
   * Fourteen BaseActivity calls, then eight LoginSsoActivity calls; Conviva and
   * IdlingResourcesContainer are written a second time through these.
   */
  private LoginSsoActivity injectLoginSsoActivity(LoginSsoActivity instance) {
      BaseActivity_MembersInjector.injectDataBus(instance, provideBusProvider.get());
      BaseActivity_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
      BaseActivity_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
      BaseActivity_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
      BaseActivity_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
      BaseActivity_MembersInjector.injectMMixpanelAPI(instance, provideMixpanelAPIProvider.get());
      BaseActivity_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
      BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
      BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
      BaseActivity_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
      BaseActivity_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
      BaseActivity_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
      BaseActivity_MembersInjector.injectMDeepLinkController(instance, provideDeepLinkFactoryProvider.get());
      BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
      // The same global Endpoint that LoginActivity and WelcomeActivity receive.
      LoginSsoActivity_MembersInjector.injectMEndpoint(instance, provideGlobalEndpointProvider.get());
      LoginSsoActivity_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
      LoginSsoActivity_MembersInjector.injectMAccountManager(instance, provideAccountManagerProvider.get());
      LoginSsoActivity_MembersInjector.injectGsonHelper(instance, provideApiGsonHelperProvider.get());
      LoginSsoActivity_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
      LoginSsoActivity_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
      LoginSsoActivity_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
      LoginSsoActivity_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
      return instance;
  }

  /**
   * Fourteen BaseActivity calls, then eleven SplashScreenActivity calls. Five of those rewrite
   * bindings the base setters already wrote, and each pair gets the same cached object.
   */
  private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      BaseActivity_MembersInjector.injectDataBus(instance, provideBusProvider.get());
      BaseActivity_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
      BaseActivity_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
      BaseActivity_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
      BaseActivity_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
      BaseActivity_MembersInjector.injectMMixpanelAPI(instance, provideMixpanelAPIProvider.get());
      BaseActivity_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
      BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
      BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
      BaseActivity_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
      BaseActivity_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
      BaseActivity_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
      BaseActivity_MembersInjector.injectMDeepLinkController(instance, provideDeepLinkFactoryProvider.get());
      BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
      SplashScreenActivity_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
      // The same SplashLock instance that both extended header factories and the authenticator
      // hold.
      SplashScreenActivity_MembersInjector.injectMSplashLock(instance, provideSplashLockProvider.get());
      SplashScreenActivity_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
      SplashScreenActivity_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
      SplashScreenActivity_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
      SplashScreenActivity_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
      SplashScreenActivity_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
      SplashScreenActivity_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
      SplashScreenActivity_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
      SplashScreenActivity_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
      // The UserTypeController comes from the provider field named provideOttControllerProvider.
      SplashScreenActivity_MembersInjector.injectMUserTypeController(instance, provideOttControllerProvider.get());
      return instance;
  }

  /**
   * Fills a SytaFenGoActivity, base members first and then its own. AnalyticsAggregator and
   * TranslationController reach it through both the base and the subclass injector.
   */
  private SytaFenGoActivity injectSytaFenGoActivity(SytaFenGoActivity instance) {
      BaseActivity_MembersInjector.injectDataBus(instance, provideBusProvider.get());
      BaseActivity_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
      BaseActivity_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
      BaseActivity_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
      BaseActivity_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
      BaseActivity_MembersInjector.injectMMixpanelAPI(instance, provideMixpanelAPIProvider.get());
      BaseActivity_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
      BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
      BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
      BaseActivity_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
      BaseActivity_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
      BaseActivity_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
      BaseActivity_MembersInjector.injectMDeepLinkController(instance, provideDeepLinkFactoryProvider.get());
      BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
      // The subclass setters start here. Analytics and translation below repeat base bindings,
      // with identical objects.
      SytaFenGoActivity_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
      SytaFenGoActivity_MembersInjector.injectMEPGSearchManager(instance, provideEPGSearchManagerProvider.get());
      SytaFenGoActivity_MembersInjector.injectMSearchPresenter(instance, provideSearchPresenterProvider.get());
      SytaFenGoActivity_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
      SytaFenGoActivity_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
      SytaFenGoActivity_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
      SytaFenGoActivity_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
      SytaFenGoActivity_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
      SytaFenGoActivity_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
      // EntitlementController reaches only this activity and HomePresenter.
      SytaFenGoActivity_MembersInjector.injectMEntitlementController(instance, provideEntitlementControllerProvider.get());
      return instance;
  }

  /**
   * Fourteen BaseActivity calls plus two of its own.
   */
  private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
      BaseActivity_MembersInjector.injectDataBus(instance, provideBusProvider.get());
      BaseActivity_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
      BaseActivity_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
      BaseActivity_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
      BaseActivity_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
      BaseActivity_MembersInjector.injectMMixpanelAPI(instance, provideMixpanelAPIProvider.get());
      BaseActivity_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
      BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
      BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
      BaseActivity_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
      BaseActivity_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
      BaseActivity_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
      BaseActivity_MembersInjector.injectMDeepLinkController(instance, provideDeepLinkFactoryProvider.get());
      BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
      WelcomeActivity_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
      // The global Endpoint shared with the login activities and the global and login adapters.
      WelcomeActivity_MembersInjector.injectMEndpoint(instance, provideGlobalEndpointProvider.get());
      return instance;
  }

  /**
   * BasePresenter setters, then AssetUtils again and OfflineDataController.
   */
  private DownloadButtonPresenter injectDownloadButtonPresenter(DownloadButtonPresenter instance) {
      BasePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
      BasePresenter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
      BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
      BasePresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
      BasePresenter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
      BasePresenter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
      BasePresenter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
      BasePresenter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
      BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
      BasePresenter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
      BasePresenter_MembersInjector.injectOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
      BasePresenter_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
      BasePresenter_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
      BasePresenter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
      BasePresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
      BasePresenter_MembersInjector.injectMGson(instance, provideGsonProvider.get());
      BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
      BasePresenter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
      BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
      BasePresenter_MembersInjector.injectMCastSender(instance, provideCastSenderProvider.get());
      BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
      BasePresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
      BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
      // Rewrites AssetUtils through the subclass setter; the object is the one the base setter
      // got.
      DownloadButtonPresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
      DownloadButtonPresenter_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
      return instance;
  }

  /**
   * BasePresenter setters, then three subclass setters that rewrite
   * OfflineResumePositionController, guest mode and AssetUtils.
   */
  private DownloadItemPresenter injectDownloadItemPresenter(DownloadItemPresenter instance) {
    BasePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BasePresenter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    BasePresenter_MembersInjector.injectOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BasePresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    BasePresenter_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    BasePresenter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, provideCastSenderProvider.get());
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    DownloadItemPresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    DownloadItemPresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    DownloadItemPresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    return instance;
  }

  /**
   * ProgramsDownloadManager is the only member.
   */
  private EndpointChangeHelper injectEndpointChangeHelper(EndpointChangeHelper instance) {
    EndpointChangeHelper_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    return instance;
  }

  /**
   * Translation is the only member.
   */
  private ReadMoreView injectReadMoreView(ReadMoreView instance) {
    ReadMoreView_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * ApiManager and ServerTimeController.
   */
  private PlayReadyEntitlementHandoffDelegateImpl injectPlayReadyEntitlementHandoffDelegateImpl(PlayReadyEntitlementHandoffDelegateImpl instance) {
    PlayReadyEntitlementHandoffDelegateImpl_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    PlayReadyEntitlementHandoffDelegateImpl_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    return instance;
  }

  /**
   * The full BaseFragment list, then ApiManager and ServerTimeController again through
   * SportDetailsFragment setters.
   */
  private SportDetailsFragment injectSportDetailsFragment(SportDetailsFragment instance) {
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
    BaseFragment_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    SportDetailsFragment_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    SportDetailsFragment_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    return instance;
  }

  /**
   * ApiManager, the Gson helper and shared data only.
   */
  private DaggerTestInjectionGetter injectDaggerTestInjectionGetter(DaggerTestInjectionGetter instance) {
    DaggerTestInjectionGetter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    DaggerTestInjectionGetter_MembersInjector.injectMApiGsonHelper(instance, provideApiGsonHelperProvider.get());
    DaggerTestInjectionGetter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    return instance;
  }

  /**
   * BasePresenter setters, then seven LoginPresenter setters: offline data, resume position, Gson
   * helper, AccountManager, idling resources, UserTypeController and DeepLinkController.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    BasePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BasePresenter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    BasePresenter_MembersInjector.injectOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BasePresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    BasePresenter_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    BasePresenter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, provideCastSenderProvider.get());
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    LoginPresenter_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
    LoginPresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    LoginPresenter_MembersInjector.injectGsonHelper(instance, provideApiGsonHelperProvider.get());
    LoginPresenter_MembersInjector.injectMAccountManager(instance, provideAccountManagerProvider.get());
    LoginPresenter_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    // UserTypeController again comes from the provider field named provideOttControllerProvider.
    LoginPresenter_MembersInjector.injectMUserTypeController(instance, provideOttControllerProvider.get());
    LoginPresenter_MembersInjector.injectMDeepLinkController(instance, provideDeepLinkFactoryProvider.get());
    return instance;
  }

  /**
   * Shared data and Conviva.
   */
  private AdSystemWrapper injectAdSystemWrapper(AdSystemWrapper instance) {
    AdSystemWrapper_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    AdSystemWrapper_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    return instance;
  }

  /**
   * ApiManager is the only member.
   */
  private WidevineEntitlementHandoffDelegateImpl injectWidevineEntitlementHandoffDelegateImpl(WidevineEntitlementHandoffDelegateImpl instance) {
    WidevineEntitlementHandoffDelegateImpl_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    return instance;
  }

  /**
   * The two AdSystemWrapper setters, then YoSpaceWrapper's own bus setter.
   */
  private YoSpaceWrapper injectYoSpaceWrapper(YoSpaceWrapper instance) {
    AdSystemWrapper_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    AdSystemWrapper_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    YoSpaceWrapper_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * App config, shared data and analytics.
   */
  private MediaDownloadServiceController injectMediaDownloadServiceController(MediaDownloadServiceController instance) {
    MediaDownloadServiceController_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    MediaDownloadServiceController_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    MediaDownloadServiceController_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    return instance;
  }

  /**
   * Five members, with the bus written through the BusProvider setter.
   */
  private ConcurrencyHandler injectConcurrencyHandler(ConcurrencyHandler instance) {
    ConcurrencyHandler_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    ConcurrencyHandler_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * The five ConcurrencyHandler members, then the gateway Endpoint.
   */
  private SaDCConcurrencyController injectSaDCConcurrencyController(SaDCConcurrencyController instance) {
    ConcurrencyHandler_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    ConcurrencyHandler_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    // The gateway Endpoint object here is the one the gateway rest adapter was built with.
    SaDCConcurrencyController_MembersInjector.injectMGatewayEndpoint(instance, provideGatewayEndpointProvider.get());
    return instance;
  }

  /**
   * The body is empty. No provider is read, so this call builds no singleton and leaves the
   * argument's fields as they were.
   */
  @Override
  public void inject(ApiManager object) {
  }

  @Override
  public void inject(CustomErrorHandler object) {
  }

  @Override
  public void inject(FilterCMSElement object) {
  }

  @Override
  public void inject(HighlightsCMSElement object) {
  }

  @Override
  public void inject(MenuCMSElement object) {
  }

  @Override
  public void inject(CustomCMSElement object) {
  }

  @Override
  public void inject(TopMenuCMSElement object) {
  }

  @Override
  public void inject(PageContainer object) {
  }

  @Override
  public void inject(DownloadStateButton object) {
  }

  /**
   * The body is empty. SearchPresenter's dependencies from this component are only those its
   * factory receives in initialize().
   */
  @Override
  public void inject(SearchPresenter object) {
  }

  @Override
  public void inject(ContentProvidersAdapter object) {
  }

  @Override
  public void inject(CommonFragment object) {
  }

  /**
   * Ten members, the bus written through a setter named MDataBus.
   */
  private BaseDeepLinkAction injectBaseDeepLinkAction(BaseDeepLinkAction instance) {
    BaseDeepLinkAction_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMDataBus(instance, provideBusProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    return instance;
  }

  /**
   * BaseActivity setters only.
   */
  private UpSaleActivity injectUpSaleActivity(UpSaleActivity instance) {
    BaseActivity_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BaseActivity_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BaseActivity_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BaseActivity_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BaseActivity_MembersInjector.injectMMixpanelAPI(instance, provideMixpanelAPIProvider.get());
    BaseActivity_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BaseActivity_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BaseActivity_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BaseActivity_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BaseActivity_MembersInjector.injectMDeepLinkController(instance, provideDeepLinkFactoryProvider.get());
    BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    return instance;
  }

  /**
   * BasePresenter setters, then ApiManager once more through the UpSalePresenter setter.
   */
  private UpSalePresenter injectUpSalePresenter(UpSalePresenter instance) {
    BasePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BasePresenter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    BasePresenter_MembersInjector.injectOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BasePresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    BasePresenter_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    BasePresenter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, provideCastSenderProvider.get());
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    UpSalePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    return instance;
  }

  /**
   * BaseActivity setters only.
   */
  private UpSaleSpinnerActivity injectUpSaleSpinnerActivity(UpSaleSpinnerActivity instance) {
    BaseActivity_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BaseActivity_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BaseActivity_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BaseActivity_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BaseActivity_MembersInjector.injectMMixpanelAPI(instance, provideMixpanelAPIProvider.get());
    BaseActivity_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BaseActivity_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BaseActivity_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BaseActivity_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BaseActivity_MembersInjector.injectMDeepLinkController(instance, provideDeepLinkFactoryProvider.get());
    BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    return instance;
  }

  /**
   * ApiManager, bus and translation.
   */
  private UiHelper.MediaLauncher injectMediaLauncher(UiHelper.MediaLauncher instance) {
    UiHelper_MediaLauncher_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    UiHelper_MediaLauncher_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    UiHelper_MediaLauncher_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * BasePresenter setters, then EntitlementController.
   */
  private HomePresenter injectHomePresenter(HomePresenter instance) {
    BasePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BasePresenter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    BasePresenter_MembersInjector.injectOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BasePresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    BasePresenter_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    BasePresenter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, provideCastSenderProvider.get());
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    HomePresenter_MembersInjector.injectEntitlementController(instance, provideEntitlementControllerProvider.get());
    return instance;
  }

  /**
   * Translation and guest mode.
   */
  private TvGuide injectTvGuide(TvGuide instance) {
    TvGuide_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    TvGuide_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Shared data is the only member.
   */
  private FeaturesPopupWindow injectFeaturesPopupWindow(FeaturesPopupWindow instance) {
    FeaturesPopupWindow_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    return instance;
  }

  /**
   * Shared data, connectivity and ApiManager.
   */
  private InHomeService injectInHomeService(InHomeService instance) {
    InHomeService_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    InHomeService_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    InHomeService_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    return instance;
  }

  /**
   * Six members, the Application among them, which only this helper reads.
   */
  private ProgramsDownloadManager injectProgramsDownloadManager(ProgramsDownloadManager instance) {
    ProgramsDownloadManager_MembersInjector.injectMApplication(instance, provideApplicationProvider.get());
    ProgramsDownloadManager_MembersInjector.injectMBus(instance, provideBusProvider.get());
    ProgramsDownloadManager_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    ProgramsDownloadManager_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    ProgramsDownloadManager_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    ProgramsDownloadManager_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * ApiManager and the bus, the latter through a setter named MBus.
   */
  private ProgramsDownloadService injectProgramsDownloadService(ProgramsDownloadService instance) {
    ProgramsDownloadService_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    ProgramsDownloadService_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * BaseActivity setters, then PlaybackAnalyticsContainer.
   */
  private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
    BaseActivity_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BaseActivity_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BaseActivity_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BaseActivity_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BaseActivity_MembersInjector.injectMMixpanelAPI(instance, provideMixpanelAPIProvider.get());
    BaseActivity_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BaseActivity_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BaseActivity_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BaseActivity_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BaseActivity_MembersInjector.injectMDeepLinkController(instance, provideDeepLinkFactoryProvider.get());
    BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    PlayerActivity_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    return instance;
  }

  /**
   * Seven members. The CastSender here is the factory-built one shared with the presenters.
   */
  private PlayerView injectPlayerView(PlayerView instance) {
    PlayerView_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    PlayerView_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    PlayerView_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    PlayerView_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    PlayerView_MembersInjector.injectMCastSender(instance, provideCastSenderProvider.get());
    PlayerView_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    PlayerView_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * Nine members; the bus is written through DataBus.
   */
  private PlayerWrapper injectPlayerWrapper(PlayerWrapper instance) {
    PlayerWrapper_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    PlayerWrapper_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    PlayerWrapper_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    PlayerWrapper_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    PlayerWrapper_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    PlayerWrapper_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    PlayerWrapper_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    PlayerWrapper_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    PlayerWrapper_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * Matches inject(ConcurrencyHandler) call for call.
   */
  private ConcurrencyController injectConcurrencyController(ConcurrencyController instance) {
    ConcurrencyHandler_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    ConcurrencyHandler_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * The fourteen members every activity helper here starts with, in the same order.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BaseActivity_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BaseActivity_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BaseActivity_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BaseActivity_MembersInjector.injectMMixpanelAPI(instance, provideMixpanelAPIProvider.get());
    BaseActivity_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BaseActivity_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BaseActivity_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BaseActivity_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BaseActivity_MembersInjector.injectMDeepLinkController(instance, provideDeepLinkFactoryProvider.get());
    BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    return instance;
  }

  /**
   * BaseActivity setters, then ProgramsDownloadManager.
   */
  private ATActivity injectATActivity(ATActivity instance) {
    BaseActivity_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BaseActivity_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BaseActivity_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BaseActivity_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BaseActivity_MembersInjector.injectMMixpanelAPI(instance, provideMixpanelAPIProvider.get());
    BaseActivity_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BaseActivity_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BaseActivity_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BaseActivity_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BaseActivity_MembersInjector.injectMDeepLinkController(instance, provideDeepLinkFactoryProvider.get());
    BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    ATActivity_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    return instance;
  }

  /**
   * The login member goes in through a setter named LoginController, without the M prefix most
   * setters here use.
   */
  private ChannelListAdapter injectChannelListAdapter(ChannelListAdapter instance) {
    ChannelListAdapter_MembersInjector.injectLoginController(instance, provideLoginControllerProvider.get());
    ChannelListAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    ChannelListAdapter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    ChannelListAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    ChannelListAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    ChannelListAdapter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    ChannelListAdapter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Eleven members, both login and connectivity among them.
   */
  private EPGEventListAdapter injectEPGEventListAdapter(EPGEventListAdapter instance) {
    EPGEventListAdapter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    EPGEventListAdapter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    EPGEventListAdapter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    EPGEventListAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    EPGEventListAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    EPGEventListAdapter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    EPGEventListAdapter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    EPGEventListAdapter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    EPGEventListAdapter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    EPGEventListAdapter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    EPGEventListAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Six members; there is no ApiManager or resume-position setter, unlike HomeRecyclerViewAdapter.
   */
  private HomePageAdapter injectHomePageAdapter(HomePageAdapter instance) {
    HomePageAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    HomePageAdapter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    HomePageAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    HomePageAdapter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    HomePageAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    HomePageAdapter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Eight members; OfflineResumePositionController is the one whose first read builds ApiManager.
   */
  private HomeRecyclerViewAdapter injectHomeRecyclerViewAdapter(HomeRecyclerViewAdapter instance) {
    HomeRecyclerViewAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Six members.
   */
  private MediaListPageGridAdapter injectMediaListPageGridAdapter(MediaListPageGridAdapter instance) {
    MediaListPageGridAdapter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    MediaListPageGridAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    MediaListPageGridAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    MediaListPageGridAdapter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    MediaListPageGridAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    MediaListPageGridAdapter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * Bus, translation and guest mode.
   */
  private PlayerChannelListAdapter injectPlayerChannelListAdapter(PlayerChannelListAdapter instance) {
    PlayerChannelListAdapter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    PlayerChannelListAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    PlayerChannelListAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Bus, shared data and app config.
   */
  private PlayerSeriesAdapter injectPlayerSeriesAdapter(PlayerSeriesAdapter instance) {
    PlayerSeriesAdapter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    PlayerSeriesAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    PlayerSeriesAdapter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * Five members, with login going through a setter named LoginController.
   */
  private PlayerSeriesAdapterTablet injectPlayerSeriesAdapterTablet(PlayerSeriesAdapterTablet instance) {
    PlayerSeriesAdapterTablet_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    PlayerSeriesAdapterTablet_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    PlayerSeriesAdapterTablet_MembersInjector.injectLoginController(instance, provideLoginControllerProvider.get());
    PlayerSeriesAdapterTablet_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    PlayerSeriesAdapterTablet_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    return instance;
  }

  /**
   * Shared data, translation and guest mode.
   */
  private SuggestionsAdapter injectSuggestionsAdapter(SuggestionsAdapter instance) {
    SuggestionsAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    SuggestionsAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    SuggestionsAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * The bus is the only member.
   */
  private StripeRecyclerView injectStripeRecyclerView(StripeRecyclerView instance) {
    StripeRecyclerView_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Shared data and translation.
   */
  private TypefacedFButton injectTypefacedFButton(TypefacedFButton instance) {
    TypefacedFButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    TypefacedFButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Shared data and translation.
   */
  private TypefacedTextInputLayout injectTypefacedTextInputLayout(TypefacedTextInputLayout instance) {
    TypefacedTextInputLayout_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    TypefacedTextInputLayout_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Shared data and translation.
   */
  private TypefacedTextView injectTypefacedTextView(TypefacedTextView instance) {
    TypefacedTextView_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    TypefacedTextView_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Fills the seven application fields in the order of SytaFenGoApplication_MembersInjector.
   */
  private SytaFenGoApplication injectSytaFenGoApplication(SytaFenGoApplication instance) {
    SytaFenGoApplication_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    SytaFenGoApplication_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    SytaFenGoApplication_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    SytaFenGoApplication_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    SytaFenGoApplication_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    // Reading ApiManager here builds the full API stack if no earlier injection has done so.
    SytaFenGoApplication_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    // OfflineResumePositionController takes ApiManager; by this line that provider has just been
    // built and cached, so this get() reuses it.
    SytaFenGoApplication_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    return instance;
  }
}
