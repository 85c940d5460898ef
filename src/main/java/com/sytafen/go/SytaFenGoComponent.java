/*
 * Declares the application's object graph. Dagger reads this interface together with
 * SytaFenGoModule and builds an implementation whose methods fill the injected members of objects
 * created elsewhere, such as by the Android framework or by a constructor call in app code. Each
 * method takes an object that already exists and returns nothing. The caller creates the object
 * first and then passes it in so its dependencies get assigned. The graph is checked when the
 * program is built, so every type listed here must have all of its injected dependencies bound in
 * SytaFenGoModule.
 */
package com.sytafen.go;

import com.sytafen.go.auth.SytaFenGoAuthenticator;
import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.actions.OpenFilterListAction;
import com.sytafen.go.cms.elements.CustomCMSElement;
import com.sytafen.go.cms.elements.FilterCMSElement;
import com.sytafen.go.cms.elements.HighlightsCMSElement;
import com.sytafen.go.cms.elements.MenuCMSElement;
import com.sytafen.go.cms.elements.PageContainer;
import com.sytafen.go.cms.elements.TopMenuCMSElement;
import com.sytafen.go.controllers.MediaDownloadServiceController;
import com.sytafen.go.controllers.advertisingsystem.AdSystemWrapper;
import com.sytafen.go.controllers.advertisingsystem.yospace.YoSpaceWrapper;
import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.data.rest.CustomErrorHandler;
import com.sytafen.go.inhome.InHomeService;
import com.sytafen.go.interfaces.ConcurrencyHandler;
import com.sytafen.go.managers.EPGSearchManager;
import com.sytafen.go.managers.SearchPresenter;
import com.sytafen.go.player.PlayerActivity;
import com.sytafen.go.player.PlayerView;
import com.sytafen.go.player.PlayerWrapper;
import com.sytafen.go.player.chromecast.CastSender;
import com.sytafen.go.player.concurrency.ConcurrencyController;
import com.sytafen.go.player.concurrency.SaDCConcurrencyController;
import com.sytafen.go.player.drm.PlayReadyEntitlementHandoffDelegateImpl;
import com.sytafen.go.player.drm.WidevineEntitlementHandoffDelegateImpl;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.services.ProgramsDownloadService;
import com.sytafen.go.ui.activities.ATActivity;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.activities.LoginActivity;
import com.sytafen.go.ui.activities.LoginSsoActivity;
import com.sytafen.go.ui.activities.SplashScreenActivity;
import com.sytafen.go.ui.activities.UpSaleActivity;
import com.sytafen.go.ui.activities.UpSaleSpinnerActivity;
import com.sytafen.go.ui.activities.WelcomeActivity;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.adapters.ChannelListAdapter;
import com.sytafen.go.ui.adapters.ContentProvidersAdapter;
import com.sytafen.go.ui.adapters.EPGChannelListAdapter;
import com.sytafen.go.ui.adapters.EPGEditorialAdapter;
import com.sytafen.go.ui.adapters.EPGEventListAdapter;
import com.sytafen.go.ui.adapters.EPGNavigationStripAdapter;
import com.sytafen.go.ui.adapters.EPGSearchChannelListAdapter;
import com.sytafen.go.ui.adapters.EpgSearchAdapter;
import com.sytafen.go.ui.adapters.EstRelatedLayoutAdapter;
import com.sytafen.go.ui.adapters.EstSeriesRecyclerViewAdapter;
import com.sytafen.go.ui.adapters.FiltersRecyclerViewAdapter;
import com.sytafen.go.ui.adapters.HomePageAdapter;
import com.sytafen.go.ui.adapters.HomeRecyclerViewAdapter;
import com.sytafen.go.ui.adapters.MediaListPageGridAdapter;
import com.sytafen.go.ui.adapters.MediaListPageRecyclerViewAdapter;
import com.sytafen.go.ui.adapters.MoreMenuAdapter;
import com.sytafen.go.ui.adapters.MyContentAdapter;
import com.sytafen.go.ui.adapters.MyDownloadsAdapter;
import com.sytafen.go.ui.adapters.PlayerChannelListAdapter;
import com.sytafen.go.ui.adapters.PlayerSeriesAdapter;
import com.sytafen.go.ui.adapters.PlayerSeriesAdapterTablet;
import com.sytafen.go.ui.adapters.SportsListAdapter;
import com.sytafen.go.ui.adapters.SportsPagerAdapter;
import com.sytafen.go.ui.adapters.SuggestionsAdapter;
import com.sytafen.go.ui.custom.MoreMenuManager;
import com.sytafen.go.ui.custom.SearchSuggestionPopup;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.dialogs.base.BaseDialogFragment;
import com.sytafen.go.ui.fragments.MyMiniControllerFragment;
import com.sytafen.go.ui.fragments.SportDetailsFragment;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.fragments.base.CommonFragment;
import com.sytafen.go.ui.mvp.presenters.CMSRootPresenter;
import com.sytafen.go.ui.mvp.presenters.DownloadButtonPresenter;
import com.sytafen.go.ui.mvp.presenters.DownloadItemPresenter;
import com.sytafen.go.ui.mvp.presenters.EstDetailPresenter;
import com.sytafen.go.ui.mvp.presenters.EstSeriesDetailPresenter;
import com.sytafen.go.ui.mvp.presenters.HomePresenter;
import com.sytafen.go.ui.mvp.presenters.LoginPresenter;
import com.sytafen.go.ui.mvp.presenters.UpSalePresenter;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.popups.FeaturesPopupWindow;
import com.sytafen.go.ui.views.DownloadItemView;
import com.sytafen.go.ui.views.DownloadLocationStorageView;
import com.sytafen.go.ui.views.DownloadStateButton;
import com.sytafen.go.ui.views.NavigationStripView;
import com.sytafen.go.ui.views.ReadMoreView;
import com.sytafen.go.ui.views.StripeRecyclerView;
import com.sytafen.go.ui.views.TypefacedAppCompatButton;
import com.sytafen.go.ui.views.TypefacedAppCompatCheckBox;
import com.sytafen.go.ui.views.TypefacedAutocompleteTextView;
import com.sytafen.go.ui.views.TypefacedButton;
import com.sytafen.go.ui.views.TypefacedCheckBox;
import com.sytafen.go.ui.views.TypefacedEditText;
import com.sytafen.go.ui.views.TypefacedFButton;
import com.sytafen.go.ui.views.TypefacedRadioButton;
import com.sytafen.go.ui.views.TypefacedTextInputLayout;
import com.sytafen.go.ui.views.TypefacedTextView;
import com.sytafen.go.ui.views.buttons.BuyMovieButton;
import com.sytafen.go.ui.views.buttons.DetailsBaseButton;
import com.sytafen.go.ui.views.buttons.DownloadVodButton;
import com.sytafen.go.ui.views.buttons.LockButton;
import com.sytafen.go.ui.views.buttons.RestartButton;
import com.sytafen.go.ui.views.buttons.TrailerButton;
import com.sytafen.go.ui.views.tvguide.TvGuide;
import com.sytafen.go.utils.EndpointChangeHelper;
import com.sytafen.go.utils.player.CDownloaderBase;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
    modules = SytaFenGoModule.class
)
public interface SytaFenGoComponent {
  /**
   * DaggerTestInjectionGetter sits in this same package, which is why it needs no import above.
   */
  void inject(DaggerTestInjectionGetter daggerTestInjectionGetter);

  /**
   * Each overload fills only the members that Dagger finds on its declared parameter type and that
   * type's supertypes. The class of the object actually passed at runtime is not consulted.
   */
  void inject(SytaFenGoAuthenticator sytaFenGoAuthenticator);

  void inject(CMSContextFactory cmsContextFactory);

  void inject(OpenFilterListAction openFilterListAction);

  void inject(CustomCMSElement customCMSElement);

  void inject(FilterCMSElement filterCMSElement);

  void inject(HighlightsCMSElement highlightsCMSElement);

  void inject(MenuCMSElement menuCMSElement);

  void inject(PageContainer pageContainer);

  void inject(TopMenuCMSElement topMenuCMSElement);

  void inject(MediaDownloadServiceController mediaDownloadServiceController);

  void inject(AdSystemWrapper adSystemWrapper);

  void inject(YoSpaceWrapper yoSpaceWrapper);

  void inject(BaseDeepLinkAction baseDeepLinkAction);

  /**
   * ApiManager is also handed to the application as a dependency through its injector. This
   * overload is a separate path: it fills the injected members of whatever ApiManager object is
   * passed in, whichever code created it.
   */
  void inject(ApiManager apiManager);

  void inject(CustomErrorHandler customErrorHandler);

  void inject(InHomeService inHomeService);

  void inject(ConcurrencyHandler concurrencyHandler);

  void inject(EPGSearchManager epgSearchManager);

  void inject(SearchPresenter searchPresenter);

  /**
   * An activity created by Android has its injected fields unset until it passes itself here. The
   * call must therefore come before any code that reads those fields.
   */
  void inject(PlayerActivity playerActivity);

  void inject(PlayerView playerView);

  void inject(PlayerWrapper playerWrapper);

  void inject(CastSender castSender);

  void inject(ConcurrencyController concurrencyController);

  void inject(SaDCConcurrencyController saDCConcurrencyController);

  void inject(PlayReadyEntitlementHandoffDelegateImpl playReadyEntitlementHandoffDelegate);

  void inject(WidevineEntitlementHandoffDelegateImpl widevineEntitlementHandoffDelegate);

  /**
   * Android services are also instantiated by the framework rather than by Dagger, so the same
   * rule applies: call inject before touching any injected field.
   */
  void inject(MediaDownloadService mediaDownloadService);

  void inject(ProgramsDownloadManager programsDownloadManager);

  void inject(ProgramsDownloadService programsDownloadService);

  void inject(SytaFenGoActivity sytaFenGoActivity);

  void inject(LoginActivity loginActivity);

  void inject(LoginSsoActivity loginSsoActivity);

  void inject(SplashScreenActivity splashScreenActivity);

  void inject(UpSaleActivity upSaleActivity);

  void inject(UpSaleSpinnerActivity upSaleSpinnerActivity);

  void inject(WelcomeActivity welcomeActivity);

  /**
   * Java chooses the overload from the static type at the call site. If a subclass of BaseActivity
   * is passed through a BaseActivity reference, this method runs and only the members declared on
   * BaseActivity and its supertypes are filled. A subclass with its own injected fields needs its
   * own overload here and must be passed under its own type.
   */
  void inject(BaseActivity baseActivity);

  void inject(ATActivity atActivity);

  /**
   * Adapters are constructed by app code, so the code that creates one must call this method
   * before the adapter binds any rows that depend on injected fields.
   */
  void inject(ChannelListAdapter channelListAdapter);

  void inject(ContentProvidersAdapter contentProvidersAdapter);

  void inject(EPGChannelListAdapter egpChannelListAdapter);

  void inject(EPGEditorialAdapter epgEditorialAdapter);

  void inject(EPGEventListAdapter epgEventListAdapter);

  void inject(EPGNavigationStripAdapter epgNavigationStripAdapter);

  void inject(EPGSearchChannelListAdapter epgSearchChannelListAdapter);

  void inject(EpgSearchAdapter egpSearchAdapter);

  void inject(EstRelatedLayoutAdapter estRelatedLayoutAdapter);

  void inject(EstSeriesRecyclerViewAdapter estSeriesRecyclerViewAdapter);

  void inject(FiltersRecyclerViewAdapter filtersRecyclerViewAdapter);

  void inject(HomePageAdapter homePageAdapter);

  void inject(HomeRecyclerViewAdapter homeRecyclerViewAdapter);

  void inject(MediaListPageGridAdapter mediaListPageGridAdapter);

  void inject(MediaListPageRecyclerViewAdapter mediaListPageRecyclerViewAdapter);

  void inject(MoreMenuAdapter moreMenuAdapter);

  void inject(MyContentAdapter myContentAdapter);

  void inject(MyDownloadsAdapter myDownloadsAdapter);

  void inject(PlayerChannelListAdapter playerChannelListAdapter);

  void inject(PlayerSeriesAdapter playerSeriesAdapter);

  void inject(PlayerSeriesAdapterTablet playerSeriesAdapterTablet);

  void inject(SportsListAdapter sportsListAdapter);

  void inject(SportsPagerAdapter sportsPagerAdapter);

  void inject(SuggestionsAdapter suggestionsAdapter);

  void inject(MoreMenuManager moreMenuManager);

  void inject(SearchSuggestionPopup searchSuggestionPopup);

  /**
   * The parameter is the nested MediaLauncher type, so only instances of that nested class match
   * this overload. A UiHelper object itself would not.
   */
  void inject(UiHelper.MediaLauncher mediaLauncher);

  void inject(BaseDialogFragment baseDialogFragment);

  void inject(MyMiniControllerFragment myMiniControllerFragment);

  void inject(SportDetailsFragment sportDetailsFragment);

  /**
   * BaseFragment and CommonFragment follow the same supertype rule described at BaseActivity.
   * Which fields get filled depends on which of these two overloads the call resolves to.
   */
  void inject(BaseFragment baseFragment);

  void inject(CommonFragment commonFragment);

  void inject(CMSRootPresenter cMSRootPresenter);

  void inject(DownloadButtonPresenter downloadButtonPresenter);

  void inject(DownloadItemPresenter downloadItemPresenter);

  void inject(EstDetailPresenter estDetailPresenter);

  void inject(EstSeriesDetailPresenter estSeriesDetailPresenter);

  void inject(HomePresenter homePresenter);

  void inject(LoginPresenter loginPresenter);

  void inject(UpSalePresenter upSalePresenter);

  /**
   * BasePresenter also follows the supertype rule. A presenter subclass passed as BasePresenter
   * receives only the base class's injected members, not those declared on the subclass.
   */
  void inject(BasePresenter basePresenter);

  void inject(FeaturesPopupWindow featuresPopupWindow);

  void inject(DownloadItemView downloadItemView);

  void inject(DownloadLocationStorageView downloadLocationStorageView);

  void inject(DownloadStateButton downloadStateButton);

  void inject(NavigationStripView navigationStripView);

  void inject(ReadMoreView readMoreView);

  void inject(StripeRecyclerView stripeRecyclerView);

  /**
   * Views inflated from XML are constructed by the Android framework, not by Dagger. Each of these
   * views must call its overload itself before reading any injected field, and until that call
   * those fields hold their default values.
   */
  void inject(TypefacedAppCompatButton typefacedAppCompatButton);

  void inject(TypefacedAppCompatCheckBox typefacedAppCompatCheckBox);

  void inject(TypefacedAutocompleteTextView typefacedAutocompleteTextView);

  void inject(TypefacedButton typefacedButton);

  void inject(TypefacedCheckBox typefacedCheckBox);

  void inject(TypefacedEditText typefacedEditText);

  void inject(TypefacedFButton typefacedFButton);

  void inject(TypefacedRadioButton typefacedRadioButton);

  void inject(TypefacedTextInputLayout typefacedTextInputLayout);

  void inject(TypefacedTextView typefacedTextView);

  /**
   * The button overloads work like the view overloads. A button declared in a layout has no
   * dependencies until it calls inject on itself.
   */
  void inject(BuyMovieButton buyMovieButton);

  void inject(DetailsBaseButton detailsBaseButton);

  void inject(DownloadVodButton downloadVodButton);

  void inject(LockButton lockButton);

  void inject(RestartButton restartButton);

  void inject(TrailerButton trailerButton);

  void inject(TvGuide tvGuide);

  /**
   * Calling an inject method again on the same object reassigns every injected field with fresh
   * results from the graph. For unscoped bindings, that replaces the objects from the earlier
   * call.
   */
  void inject(EndpointChangeHelper endpointChangeHelper);

  /**
   * Adding a new class that needs injection means declaring another overload here with that exact
   * class as the parameter type. The build then fails if SytaFenGoModule cannot supply one of its
   * dependencies.
   */
  void inject(CDownloaderBase cDownloaderBase);

  /**
   * Named apart from the inject overloads, but it does the same job for the application. Its seven
   * fields are filled in the order listed in
   * SytaFenGoApplication_MembersInjector.injectMembers.
   */
  void injectApplication(SytaFenGoApplication application);
}
