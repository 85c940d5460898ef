/*
 * Builds the app's object graph for Dagger, where every @Provides method is @Singleton, so each
 * type is built once and shared. Dagger passes other provided objects in as parameters and builds
 * them first. Network calls flow from createOkHttpClient through the single Client into six
 * RestAdapters. A @Named qualifier ties each adapter to an Endpoint, a header interceptor and, for
 * four of them, a CustomErrorHandler; the typed API interfaces made from the adapters are bundled
 * into ApiManager. The controllers for login, config, offline data, analytics and downloads are
 * mostly built on ApplicationSharedData, LoginController and AppConfigController.
 */
package com.sytafen.go;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.EntitlementController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.UserTypeController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.data.rest.ApiCMSEndpoint;
import com.sytafen.go.data.rest.ApiGatewayEndpoint;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiHeadersBasic;
import com.sytafen.go.data.rest.ApiHeadersCatalogue;
import com.sytafen.go.data.rest.ApiHeadersCatalogueExtended;
import com.sytafen.go.data.rest.ApiHeadersExtended;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.data.rest.ApiNewEndpoint;
import com.sytafen.go.data.rest.ApiVuuEndpoint;
import com.sytafen.go.data.rest.SytaFenCMSAPI;
import com.sytafen.go.data.rest.SytaFenDMAPI;
import com.sytafen.go.data.rest.SytaFenGatewayAPI;
import com.sytafen.go.data.rest.SytaFenGoAPI;
import com.sytafen.go.data.rest.SytaFenGoLoginAPI;
import com.sytafen.go.data.rest.CustomErrorHandler;
import com.sytafen.go.data.rest.VuuAPI;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.managers.EPGSearchManager;
import com.sytafen.go.managers.SearchPresenter;
import com.sytafen.go.player.analytics.NielsenPlaybackTracker;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.player.chromecast.CastSender;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.SplashLock;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.AssetUtils;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.sytafen.go.utils.StethoUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import timber.log.Timber;

@dagger.Module
public class SytaFenGoModule {
    /**
     * The application is both the Context for system services and a constructor argument for many
     * providers, so it must be set before Dagger calls any provider.
     */
    protected final SytaFenGoApplication app;

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the upper bound for OkHttp's disk cache in the "http"
     * folder made by createOkHttpClient.
     */
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

    public SytaFenGoModule(SytaFenGoApplication application) {
        app = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return app;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        // "CDGO" is the preferences file name, so changing it makes the app open an empty file and
        // lose values stored under the old name; MODE_PRIVATE keeps the file to this app.
        return app.getSharedPreferences("CDGO", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        // The work is in the static builder below so it can run without a module instance; because
        // this is a singleton, the Client and ApiManager share this one client and its cache.
        return createOkHttpClient(app);
    }

    @Provides
    @Singleton
    AccountManager provideAccountManager() {
        return AccountManager.get(app);
    }

   @Provides
   @Singleton
   SplashLock provideSplashLock() {
   return new SplashLock();
   }

    @Provides
    @Singleton
    public LoginController provideLoginController(ConnectivityUtils connectivityUtils) {
        // The application context is used rather than an activity because this singleton lives as
        // long as the graph does.
        return new LoginController(app.getApplicationContext(), connectivityUtils);
    }

    @Provides
    @Singleton
    public ApplicationSharedData provideApplicationSharedData(LoginController loginController) {
        // Dagger must build LoginController, and through it ConnectivityUtils and
        // ConnectivityManager, before this object; making LoginController depend on
        // ApplicationSharedData would form a cycle that Dagger rejects when the graph is compiled.
        return new ApplicationSharedData(app.getApplicationContext(), loginController);
    }

    @Provides
    @Singleton
    OfflineDataController provideOfflineDataController(ApplicationSharedData applicationSharedData, LoginController loginController,
                                                       ConnectivityUtils connectivityUtils, TranslationController translationController) {
        return new OfflineDataController(app, applicationSharedData, connectivityUtils, loginController, translationController);
    }

    @Provides
    @Singleton
    NavigationFragmentManager provideNavigationManager(AppConfigController appConfigController){
        return new NavigationFragmentManager(app.getApplicationContext(), appConfigController);
    }

    @Provides
    @Singleton
    InHomeManager provideInHomeManager(ApplicationSharedData applicationSharedData){
        return new InHomeManager(applicationSharedData, app);
    }

    @Provides
    @Singleton
    ProgramsDownloadManager provideProgramsDownloadManager(){
        return new ProgramsDownloadManager(app);
    }

    @Provides
    @Singleton
    BusProvider provideBus() {
        return new BusProvider();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // A Gson with default settings, separate from the one ApiGsonHelper exposes, which is the
        // converter all six RestAdapters use.
        return new GsonBuilder().create();
    }

    @Provides
    @Singleton
    ApiGsonHelper provideApiGsonHelper(ApplicationSharedData applicationSharedData, LoginController loginController,
                                       TranslationController translationController, GuestModeController guestModeController,
                                       AppConfigController configController){
        // Through GuestModeController this pulls in DeepLinkController and AppConfigController, so
        // building any RestAdapter also builds that chain.
        return new ApiGsonHelper(applicationSharedData, app, loginController,translationController, guestModeController, configController);
    }

    @Provides
    @Named("core")
    @Singleton
    public Endpoint provideGlobalEndpoint(ApplicationSharedData applicationSharedData, final LoginController loginController) {
        // Because the provider is a singleton, getEndpoint() and getDomain() are read only once,
        // when Dagger first builds it; the "login" and "global" adapters both use this "core"
        // endpoint.
        return new ApiNewEndpoint(applicationSharedData.getEndpoint(), loginController.getDomain());
    }

    @Provides
    @Named("gateway")
    @Singleton
    public Endpoint provideGatewayEndpoint(ApplicationSharedData applicationSharedData, final LoginController loginController) {
        // Takes the same stored endpoint and domain as "core" but wraps them in ApiGatewayEndpoint
        // for the "gateway" adapter.
        return new ApiGatewayEndpoint(applicationSharedData.getEndpoint(), loginController.getDomain());
    }

    @Provides
    @Named("cms")
    @Singleton
    public Endpoint provideCMSEndpoint(ApplicationSharedData applicationSharedData, final LoginController loginController) {
        return new ApiCMSEndpoint(applicationSharedData.getEndpoint());
    }

    @Provides
    @Named("dm")
    @Singleton
    Endpoint provideDMEndpoint(ApplicationSharedData applicationSharedData, LoginController loginController) {
        // Built from the same ApiCMSEndpoint type and stored endpoint as the "cms" endpoint above.
        return new ApiCMSEndpoint(applicationSharedData.getEndpoint());
    }

    @Provides
    @Named("vuu")
    @Singleton
    Endpoint provideVuuEndpoint() {
        // Takes no stored value, so unlike the other endpoints it does not depend on
        // ApplicationSharedData.getEndpoint().
        return new ApiVuuEndpoint();
    }

    @Provides
    @Singleton
    Client provideClient(OkHttpClient okHttpClient) {
        // All six adapters take this one Client, so they share the OkHttpClient's 120-second
        // timeouts, interceptor and disk cache.
        return new OkClient(okHttpClient);
    }

    @Provides
    @Singleton
    ApiHeadersBasic provideApiHeaders(LoginController loginController) {
        // Header interceptor for the "login" and "gateway" adapters.
        return new ApiHeadersBasic(app, loginController);
    }

    @Provides
    @Singleton
    ApiHeadersExtended provideApiHeadersExtended(LoginController loginController, ApplicationSharedData
            applicationSharedData, SplashLock splashLock, AppConfigController appConfigController) {
        // Header interceptor used only by the "global" adapter.
        return new ApiHeadersExtended(app, loginController, applicationSharedData, splashLock, appConfigController);
    }

    @Provides
    @Singleton
    ApiHeadersCatalogueExtended provideApiHeadersCatalogueEExtended(LoginController loginController, ApplicationSharedData
            applicationSharedData, SplashLock splashLock, AppConfigController appConfigController){
        // Header interceptor shared by the "dm" and "vuu" adapters.
        return new ApiHeadersCatalogueExtended(app, loginController, applicationSharedData, splashLock, appConfigController);
    }

    @Provides
    @Singleton
    ApiHeadersCatalogue provideApiHeadersCatalogue(LoginController loginController, ApplicationSharedData applicationSharedData){
        // Header interceptor used only by the "cms" adapter.
        return new ApiHeadersCatalogue(app, loginController, applicationSharedData);
    }

    @Provides
    @Named("login")
    @Singleton
    public RestAdapter provideLoginRestAdapter(@Named("core") final Endpoint endpoint,
                                               Client client,
                                               ApiHeadersBasic headers,
                                               ApiGsonHelper apiGsonHelper) {
        // LogLevel.NONE keeps Retrofit from logging requests; with no error handler set, login
        // failures reach callers through Retrofit's default handling rather than
        // CustomErrorHandler.
        return new RestAdapter.Builder().setClient(client)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(endpoint)
                .setRequestInterceptor(headers)
                .setConverter(new GsonConverter(apiGsonHelper.getGson()))
                .build();
    }

    @Provides
    @Named("global")
    @Singleton
    public RestAdapter provideGlobalRestAdapter(@Named("core") final Endpoint endpoint,
                                                Client client,
                                                ApiHeadersExtended headers,
                                                ApiGsonHelper apiGsonHelper,
                                                LoginController loginController,
                                                AppConfigController appConfigController) {
        // Same "core" endpoint as the login adapter but with extended headers and its own
        // CustomErrorHandler, so a change to error handling here does not affect login calls.
        return new RestAdapter.Builder().setClient(client)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(endpoint)
                .setRequestInterceptor(headers)
                .setErrorHandler(new CustomErrorHandler(loginController, appConfigController))
                .setConverter(new GsonConverter(apiGsonHelper.getGson()))
                .build();
    }

    @Provides
    @Named("gateway")
    @Singleton
    public RestAdapter provideGatewayRestAdapter(@Named("gateway") final Endpoint endpoint,
                                                Client client,
                                                ApiHeadersBasic headers,
                                                ApiGsonHelper apiGsonHelper,
                                                LoginController loginController,
                                                AppConfigController appConfigController) {
        // Uses basic headers like the login adapter but adds a CustomErrorHandler, unlike login.
        return new RestAdapter.Builder().setClient(client)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(endpoint)
                .setRequestInterceptor(headers)
                .setErrorHandler(new CustomErrorHandler(loginController, appConfigController))
                .setConverter(new GsonConverter(apiGsonHelper.getGson()))
                .build();
    }

    @Provides
    @Named("cms")
    @Singleton
    RestAdapter provideCMSRestAdapter(@Named("cms") final Endpoint endpoint, Client client, ApiHeadersCatalogue headers,
                                      ApiGsonHelper apiGsonHelper, LoginController loginController, AppConfigController appConfigController) {

        // Catalogue headers plus a CustomErrorHandler; each adapter gets its own handler instance
        // built from the same two controllers.
        return new RestAdapter.Builder().setClient(client)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(endpoint)
                .setRequestInterceptor(headers)
                .setErrorHandler(new CustomErrorHandler(loginController, appConfigController))
                .setConverter(new GsonConverter(apiGsonHelper.getGson()))
                .build();
    }


    @Provides
    @Named("dm")
    @Singleton
    public RestAdapter provideDmRestAdapter(@Named("dm") final Endpoint endpoint, Client client, ApiHeadersCatalogueExtended headers,
                                            ApiGsonHelper apiGsonHelper, LoginController loginController, AppConfigController appConfigController) {

        // Pairs the "dm" endpoint with the extended catalogue headers and a CustomErrorHandler.
        return new RestAdapter.Builder().setClient(client)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(endpoint)
                .setRequestInterceptor(headers)
                .setErrorHandler(new CustomErrorHandler(loginController, appConfigController))
                .setConverter(new GsonConverter(apiGsonHelper.getGson()))
                .build();

    }

    @Provides
    @Named("vuu")
    @Singleton
    public RestAdapter provideVuuRestAdapter(@Named("vuu") final Endpoint endpoint, Client client, ApiHeadersCatalogueExtended headers,
                                            ApiGsonHelper apiGsonHelper) {

        // Shares the extended catalogue headers with "dm" but sets no error handler, so errors use
        // Retrofit's default handling.
        return new RestAdapter.Builder().setClient(client)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(endpoint)
                .setRequestInterceptor(headers)
                .setConverter(new GsonConverter(apiGsonHelper.getGson()))
                .build();

    }

    @Provides
    @Singleton
    SytaFenGoLoginAPI provideCDGoLoginApi(@Named("login") RestAdapter restAdapter) {
        // RestAdapter.create returns a proxy for the interface; the @Named qualifier picks its
        // base endpoint, headers and error handling.
        return restAdapter.create(SytaFenGoLoginAPI.class);
    }

    @Provides
    @Singleton
    SytaFenGoAPI provideCDGoApi(@Named("global") RestAdapter restAdapter) {
        return restAdapter.create(SytaFenGoAPI.class);
    }

    @Provides
    @Singleton
    SytaFenGatewayAPI provideCDGoGatewayApi(@Named("gateway") RestAdapter restAdapter) {
        return restAdapter.create(SytaFenGatewayAPI.class);
    }

    @Provides
    @Singleton
    VuuAPI provideVuuApi(@Named("vuu") RestAdapter restAdapter) {
        // Calls on this interface go to the ApiVuuEndpoint base with no CustomErrorHandler.
        return restAdapter.create(VuuAPI.class);
    }

    @Provides
    @Singleton
    SytaFenCMSAPI provideCDGoCMSApi(@Named("cms") RestAdapter restAdapter) {
        return restAdapter.create(SytaFenCMSAPI.class);
    }

    @Provides
    @Singleton
    SytaFenDMAPI provideCDGoDMApi(@Named("dm") RestAdapter restAdapter) {
        return restAdapter.create(SytaFenDMAPI.class);
    }

    @Provides
    @Singleton
    ApiManager provideApiManager(SytaFenGoAPI restApi, SytaFenGoLoginAPI loginApi, SytaFenCMSAPI cmsapi,
                                 SytaFenDMAPI dmapi, SytaFenGatewayAPI gatewayApi, LoginController loginController,
                                 ApplicationSharedData applicationSharedData, OkHttpClient okHttpClient, ApiGsonHelper apiGsonHelper,
                                 OfflineDataController offlineDataController, CurrentDevice currentDevice,
                                 IdlingResourcesContainer idlingResourceContainer, AppConfigController appConfigController,
                                 AnalyticsAggregator analyticsAggregator, VuuAPI vuuApi){
        // The constructor takes gatewayApi before cmsapi, which differs from the parameter order
        // above; keep the call in line with ApiManager's own signature when adding arguments.
        return new ApiManager(restApi, loginApi, gatewayApi, cmsapi, dmapi, app, loginController, applicationSharedData, okHttpClient,
                apiGsonHelper, offlineDataController, currentDevice, idlingResourceContainer, appConfigController, analyticsAggregator, vuuApi);
    }

    @Provides
    @Singleton
    EPGSearchManager provideEPGSearchManager() {
        return new EPGSearchManager(app);
    }

    @Provides
    @Singleton
    public ConnectivityManager provideConnectivityManager() {
        // getSystemService returns Object, hence the cast.
        return (ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    CastSender provideCastSender(SytaFenGoAPI restApi) {
        // The restApi parameter still makes Dagger build SytaFenGoAPI and its whole adapter chain
        // before this sender.
        return new CastSender(app);
    }

    @Provides
    @Singleton
    PlaybackAnalyticsContainer providePlaybackAnalyticsContainer(AppConfigController appConfigController,
                                                                 ApplicationSharedData applicationSharedData,
                                                                 ProgramsDownloadManager programsDownloadManager) {
        PlaybackAnalyticsContainer playbackAnalyticsContainer = new PlaybackAnalyticsContainer();
        // Checked once, when the singleton is built, so a later config change neither adds nor
        // removes the tracker; when the check is false the container is returned with no trackers.
        if (appConfigController.isNielsenEnabled()) {
            playbackAnalyticsContainer.addAnalyticsTracker(new NielsenPlaybackTracker(app.getApplicationContext(), applicationSharedData,
                    programsDownloadManager));
        }

        return playbackAnalyticsContainer;
    }

    @Provides
    @Singleton
    ConnectivityUtils provideConnectivityUtils(ConnectivityManager connectivityManager){
        // ConnectivityUtils is needed by LoginController, so it sits near the bottom of the graph
        // and must not depend on LoginController or ApplicationSharedData.
        return new ConnectivityUtils(connectivityManager,app);
    }

    @Provides
    @Singleton
    TranslationController provideTranslationController(ApplicationSharedData applicationSharedData){
        return new TranslationController(app, applicationSharedData);
    }

    @Provides
    @Singleton
    public MixpanelAPI provideMixpanelAPI(){
        return MixpanelAPI.getInstance(app, "YOUR_MIXPANEL_TOKEN", true);
    }

    @Provides
    @Singleton
    SearchPresenter provideSearchPresenter(ApiManager apiManager, ApplicationSharedData applicationSharedData,
                                            AnalyticsAggregator analyticsAggregator, TranslationController translationController){
        return new SearchPresenter(apiManager, applicationSharedData, analyticsAggregator, translationController);
    }

    @Provides
    @Singleton
    ConvivaController provideConvivaController(ApplicationSharedData applicationSharedData, AppConfigController appConfigController){
        return new ConvivaController(app, applicationSharedData, appConfigController);
    }

    @Provides
    @Singleton
    ServerTimeController provideServerTimeController(ApiManager apiManager, ConnectivityUtils connectivityUtils){
        // Depends on ApiManager, so asking for this controller builds every REST interface and
        // adapter first.
        return new ServerTimeController(apiManager, connectivityUtils);
    }

    @Provides
    @Singleton
    DownloadList provideDownloadList(ApplicationSharedData applicationSharedData, BusProvider bus,
                                     ServerTimeController serverTimeController, AppConfigController appConfigController){
        // DownloadList gets ServerTimeController and through it ApiManager, so it also needs the
        // full network chain.
        return new DownloadList(applicationSharedData, bus, serverTimeController, appConfigController);
    }

    @Provides
    @Singleton
    OfflineResumePositionController provideOfflineResumePositionController(ApplicationSharedData applicationSharedData,
                                                                           ApiManager apiManager){
        return new OfflineResumePositionController(applicationSharedData, apiManager, app);
    }

    @Provides
    @Singleton
    CurrentDevice provideCurrentDevice(){
        return new CurrentDevice();
    }

    @Provides
    @Singleton
    IdlingResourcesContainer provideIdlingResourcesContainer(){
        return new IdlingResourcesContainer();
    }

    @Provides
    @Singleton
    AppConfigController provideAppConfigController(ApplicationSharedData applicationSharedData){
        // Needs only ApplicationSharedData, yet many providers here depend on it; giving it a
        // dependency on a type that needs it back would create a cycle.
        return new AppConfigController(applicationSharedData);
    }

    @Provides
    @Singleton
    AssetUtils provideAssetUtils(ApiManager apiManager, ApplicationSharedData applicationSharedData, InHomeManager inHomeManager,
                                 DownloadList downloadList, AppConfigController appConfigController, TranslationController translationController,
                                 BusProvider busProvider, LoginController loginController, GuestModeController guestModeController){
       // Built from nine singletons, including ApiManager and DownloadList, so it is one of the
       // last objects the graph can build.
       return new AssetUtils(apiManager, applicationSharedData, inHomeManager, downloadList, appConfigController,
               translationController, busProvider, loginController, guestModeController);
    }

    @Provides
    @Singleton
    AnalyticsAggregator provideAnalyticsAggregator(ApplicationSharedData applicationSharedData,
                                                   AppConfigController appConfigController,
                                                   ConvivaController convivaController,
                                                   MixpanelAPI mixpanelAPI){
        return  new AnalyticsAggregator(app, applicationSharedData, appConfigController, convivaController, mixpanelAPI, null);
    }

    @Provides
    @Singleton
    GuestModeController provideNewGuestModeController(ApplicationSharedData applicationSharedData,
                                                      AppConfigController appConfigController,
                                                      DeepLinkController deepLinkController,
                                                      TranslationController translationController,
                                                      BusProvider dataBus){
        // GuestModeController must not depend on ApiGsonHelper or any RestAdapter, since
        // ApiGsonHelper already depends on it.
        return new GuestModeController(applicationSharedData, appConfigController, deepLinkController, translationController, dataBus);
    }

    @Provides
    @Singleton
    DeepLinkController provideDeepLinkFactory(AppConfigController appConfigController){
        return new DeepLinkController(appConfigController);
    }

    @Provides
    @Singleton
    UserTypeController provideOttController(AppConfigController appConfigController,
                                           ApiManager apiManager,
                                           LoginController loginController,
                                           ApplicationSharedData applicationSharedData) {
        // Takes ApiManager, so UserTypeController is built only after the REST stack.
        return new UserTypeController(appConfigController, apiManager, loginController, applicationSharedData);
    }

   @Provides
   @Singleton
   EntitlementController provideEntitlementController(LoginController loginController,
                                                           ApplicationSharedData applicationSharedData) {
       // Needs only LoginController and ApplicationSharedData, so it can be built without the
       // network chain.
       return new EntitlementController(loginController, applicationSharedData);
   }

    /**
     * Static and package-visible so it can be called without a module; the result has 120-second
     * connect and read timeouts and, when cache setup works, a disk cache.
     */
    static OkHttpClient createOkHttpClient(Application app) {
        OkHttpClient client = new OkHttpClient();

        // Explicitly set timeouts
        client.setConnectTimeout(120L, TimeUnit.SECONDS);
        client.setReadTimeout(120L, TimeUnit.SECONDS);

        // This runs before the cache is installed, so a cache failure does not undo it.
        StethoUtils.addInterceptor(client);

        // Install an HTTP cache in the application cache directory.
        try {
            // The cache lives in an "http" folder under the app's cache dir, which Android may
            // clear when storage runs low.
            File cacheDir = new File(app.getCacheDir(), "http");
            Cache cache = new Cache(cacheDir, DISK_CACHE_SIZE);
            client.setCache(cache);
        } catch (Exception e) {
            Timber.e(e, "Unable to install disk cache.");
        }

        return client;
    }

}
