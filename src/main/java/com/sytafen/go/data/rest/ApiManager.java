/*
 * Routes the app's calls to its remote services: login, gateway, content, CMS, device management,
 * the title-info API, and concurrency-control URLs posted through OkHttp. Calls that need a login
 * token go through the inner RequestComposer. It takes a token from LoginController and runs the
 * request through requestMonitor on an io thread. It delivers the result on the main thread and
 * hands failures to RetriedExceptionObserver to decide on retries. requestMonitor counts in-flight
 * requests in a static counter and an idling resource, and reports each success or failure to
 * OfflineDataController. An AppConfigController switch chooses between the SaDC bookmark endpoints
 * and the older Xstream ones for resume and recently-watched data. Download confirmations and
 * deletion reports that fail are stored in ApplicationSharedData and resent later by
 * handleUnconfirmedAndUnreportedAssets.
 */
package com.sytafen.go.data.rest;

import android.app.Application;
import android.util.Log;
import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Supplier;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.custom.PlayerMode;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.CdServerTime;
import com.sytafen.go.data.model.ChannelMediaContainer;
import com.sytafen.go.data.model.ChannelsContainer;
import com.sytafen.go.data.model.ConccurrencyControlResponse;
import com.sytafen.go.data.model.ConcurrencyRequestDTO;
import com.sytafen.go.data.model.ConcurrencyResponseDTO;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.CredentialsValidationResponse;
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.data.model.DeviceDownload;
import com.sytafen.go.data.model.DeviceSettings;
import com.sytafen.go.data.model.Domain;
import com.sytafen.go.data.model.EPGChannelContainer;
import com.sytafen.go.data.model.EPGChannelEventDetialsContainer;
import com.sytafen.go.data.model.EPGEditorial;
import com.sytafen.go.data.model.EPGEditorialAdsContainer;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.EPGEventList;
import com.sytafen.go.data.model.EpisodesList;
import com.sytafen.go.data.model.Favourite;
import com.sytafen.go.data.model.GatewayUser;
import com.sytafen.go.data.model.GatewayUserMonitoring;
import com.sytafen.go.data.model.Genres;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.LastWatchedEpisode;
import com.sytafen.go.data.model.Location;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.data.model.MediaListParams;
import com.sytafen.go.data.model.MenuItems;
import com.sytafen.go.data.model.MyDevice;
import com.sytafen.go.data.model.NewDevice;
import com.sytafen.go.data.model.OfferResponseDTO;
import com.sytafen.go.data.model.OfflineDownloadStatus;
import com.sytafen.go.data.model.OrderList;
import com.sytafen.go.data.model.PinResponse;
import com.sytafen.go.data.model.PostOfferResponseDTO;
import com.sytafen.go.data.model.ProductList;
import com.sytafen.go.data.model.Pvr;
import com.sytafen.go.data.model.PvrList;
import com.sytafen.go.data.model.PvrRecordingList;
import com.sytafen.go.data.model.RemovedOrdersResponse;
import com.sytafen.go.data.model.ResumeMedia;
import com.sytafen.go.data.model.ResumePlayback;
import com.sytafen.go.data.model.Seasons;
import com.sytafen.go.data.model.SetBookmarkRequestDTO;
import com.sytafen.go.data.model.SportEvent;
import com.sytafen.go.data.model.Statistics;
import com.sytafen.go.data.model.Status;
import com.sytafen.go.data.model.TranslationContainer;
import com.sytafen.go.data.model.TvChannelContainer;
import com.sytafen.go.data.model.User;
import com.sytafen.go.data.model.VodLibListDTO;
import com.sytafen.go.data.model.Vouchers;
import com.sytafen.go.data.model.base.EmptyResponse;
import com.sytafen.go.data.model.cms.FilterPage;
import com.sytafen.go.data.model.cms.Menu;
import com.sytafen.go.data.model.cms.Page;
import com.sytafen.go.data.model.license.License;
import com.sytafen.go.data.model.license.LicenseRequest;
import com.sytafen.go.data.model.license.Ticket;
import com.sytafen.go.data.model.license.TicketRequest;
import com.sytafen.go.data.model.ott.ProductsInfo;
import com.sytafen.go.data.model.request.AddFavouritesRequest;
import com.sytafen.go.data.model.request.CredentialsValidationRequest;
import com.sytafen.go.data.model.request.GatewayConsentsRequest;
import com.sytafen.go.data.model.request.LoginRequest;
import com.sytafen.go.data.model.request.LogoutSsoRequest;
import com.sytafen.go.data.model.request.PinRequest;
import com.sytafen.go.data.model.request.PurchaseRequest;
import com.sytafen.go.data.model.request.ScheduleRecordingRequest;
import com.sytafen.go.data.model.vuu.DataByIdBody;
import com.sytafen.go.data.model.vuu.VuuTokenBody;
import com.sytafen.go.data.model.vuu.credits.CreditsForTitleResponseDTO;
import com.sytafen.go.data.model.vuu.locations.LocationForTitleResponseDTO;
import com.sytafen.go.data.model.vuu.music.MusicForTitleResponseDTO;
import com.sytafen.go.data.model.vuu.searchtitle.SearchTitleBody;
import com.sytafen.go.data.model.vuu.searchtitle.SearchTitleResponseDTO;
import com.sytafen.go.data.model.vuu.titlesforid.TitlesForProfessionalIDResponseDTO;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.AdultMode;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.sytafen.go.utils.OrderListStatus;
import com.sytafen.go.utils.OrderListTag;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.UserTypeHelper;
import com.sytafen.go.utils.Utils;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

import okio.BufferedSink;

import retrofit.RetrofitError;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Injected as a single shared instance; the constructor also hands this instance to the login and
 * offline-data controllers, so they hold a reference back to it.
 */
@Singleton
public class ApiManager {

    // region constants

    private static final int MOCK_REQUEST_TIME = 2000;
    /**
     * Caps the extra page requests getRecursiveMediaFeed makes when a page is empty after
     * filtering; the counter starts at 0 and recursion stops once it reaches 10, so one feed load
     * sends at most 11 requests.
     */
    private static final int MAX_REQUES_NUMBER = 10;
    /**
     * The same cap for search feeds; with both values at 10 the two branches in
     * getRecursiveMediaFeed allow the same number of requests.
     */
    private static final int MAX_SEARCH_REQUES_NUMBER = 10;
    /**
     * Delay in milliseconds before getAvailableOffersMock emits its canned offers.
     */
    private static final int SHORT_MOCK_REQUEST_TIME = 500;
    private static final int LONG_MOCK_REQUEST_TIME = 1000;
    private static final String VUU_API_KEY = "YOUR_VUU_API_KEY";
    /**
     * Milliseconds placeAnOrderForOfferId and its mock wait after the order step before emitting,
     * so callers see the result 10 seconds later.
     */
    private static final int TIME_AFTER_UPGRADE_SUBSCRIPTION = 10000;

    // endregion

    // region fields

    public static AtomicInteger count = new AtomicInteger(0);

    /**
     * The main content service; it is public, unlike the other service handles, which are only
     * reachable through this class.
     */
    public SytaFenGoAPI restApi;
    private SytaFenGoLoginAPI loginApi;
    private SytaFenGatewayAPI gatewayApi;
    private SytaFenCMSAPI cmsApi;
    private SytaFenDMAPI mDMAPI;
    private VuuAPI vuuApi;

    private final String deviceType;
    /**
     * Device name sent in the concurrency and bookmark request bodies and in the
     * concurrency-control query string.
     */
    private final String deviceTypeCC;
    /**
     * Device id computed once from the Application and sent with every concurrency and
     * concurrency-control request.
     */
    private final String deviceId;
    private final SimpleDateFormat dateFormat;

    /**
     * Its request lock is incremented when a monitored request is subscribed and decremented on
     * unsubscribe, so it reflects whether requests are still in flight.
     */
    IdlingResourcesContainer mIdlingResourcesContainer;
    ApplicationSharedData mApplicationSharedData;
    OkHttpClient mOkHttpClient;
    ApiGsonHelper mApiGsonHelper;
    /**
     * Receives requestPassed after each emitted item and requestErrorProcess after each failure of
     * a monitored request.
     */
    OfflineDataController mOfflineDataController;
    /**
     * Supplies the token observable that RequestComposer waits on, and the user id, domain and
     * username used in several requests.
     */
    LoginController mLoginController;
    CurrentDevice mCurrentDevice;
    AppConfigController mAppConfigController;
    AnalyticsAggregator mAnalyticsAggregator;
    private Application mApplication;

    //endregion

    //region constructor
    @Inject
    public ApiManager(SytaFenGoAPI restApi,
                      SytaFenGoLoginAPI loginApi,
                      SytaFenGatewayAPI gatewayApi,
                      SytaFenCMSAPI cmsApi,
                      SytaFenDMAPI dmAPI,
                      Application application,
                      LoginController loginController,
                      ApplicationSharedData applicationSharedData,
                      OkHttpClient okHttpClient,
                      ApiGsonHelper apiGsonHelper,
                      OfflineDataController offlineDataController,
                      CurrentDevice currentDevice,
                      IdlingResourcesContainer idlingResourcesContainer,
                      AppConfigController appConfigController,
                      AnalyticsAggregator analyticsAggregator,
                      VuuAPI vuuApi) {
        // Both device names are derived once, from the screen size at construction time, and
        // reused for every request.
        this.deviceType = ApiParams.getDeviceNameForApi(ScreenHelper.getScreenSize(application));
        this.deviceTypeCC = ApiParams.getDeviceNameForApiCC(ScreenHelper.getScreenSize(application));
        this.deviceId = ApiParams.getDeviceId(application);
        this.restApi = restApi;
        this.loginApi = loginApi;
        this.gatewayApi = gatewayApi;
        this.cmsApi = cmsApi;
        this.mDMAPI = dmAPI;
        this.vuuApi = vuuApi;
        this.mIdlingResourcesContainer = idlingResourcesContainer;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.mApplicationSharedData = applicationSharedData;
        this.mOkHttpClient = okHttpClient;
        this.mApiGsonHelper = apiGsonHelper;
        this.mOkHttpClient = okHttpClient;
        this.mOfflineDataController = offlineDataController;
        this.mLoginController = loginController;
        this.mCurrentDevice = currentDevice;
        this.mAppConfigController = appConfigController;
        this.mAnalyticsAggregator = analyticsAggregator;

        this.mApplication = application;

        // Registration happens only after every field is assigned, so either controller can call
        // back into a fully set-up instance.
        mOfflineDataController.setmApiManager(this);

        mLoginController.setApiManager(this);
    }

    //endregion

    // region login

    public Observable<User> authenticateUser(String username, String password, final Domain domain) {
        // The URL path gets the lowercased domain while the request body keeps domain.toString()
        // unchanged. This call does not use RequestComposer, because no token exists before login.
        return requestMonitor(loginApi.authenticateUser(domain.toString().toLowerCase(),
                new LoginRequest(username, password, domain.toString(), "dth",
                        "android", "4.11.0", false, false))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Same request as authenticateUser except the two trailing flags are true and false, and the
     * domain name is passed exactly as given.
     */
    public Observable<User> authenticateSsoUser(String code, String clientId, String domainName) {
        return requestMonitor(loginApi.authenticateSsoUser(domainName,
                new LoginRequest(code, clientId, domainName, "dth",
                        "android", "4.11.0", true, false))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Differs from authenticateSsoUser only in the last flag, which is true here.
     */
    public Observable<User> refreshSsoUser(String code, String clientId, String domainName) {
        return requestMonitor(loginApi.refreshSsoUser(domainName,
                new LoginRequest(code, clientId, domainName, "dth",
                        "android", "4.11.0", true, true))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
    }

    public Observable<MenuItems> getMenu() {
        // zip waits for both menu requests, the main slug and the kids slug, and fails as a whole
        // if either one fails.
        return requestMonitor(Observable.zip(restApi.getAppMenu(UserTypeHelper.getMenuSlug()),
                restApi.getAppMenu(UserTypeHelper.getMenuSlugKids()),
                (rootCategory, kidsCategory) -> {
                    MenuItems menuItems = new MenuItems();

                    Stream.of(rootCategory.getCategories())
                            .filter(category -> category.containsTag("more-menu"))
                            .findFirst()
                            .ifPresent(category -> category.getCategories());

                    // The root list always holds exactly two entries: the main menu first and the
                    // kids menu second.
                    menuItems.setRoot(Arrays.asList(rootCategory, kidsCategory));
                    // Stamps the menu with the wall-clock time in milliseconds at which both
                    // responses were combined.
                    menuItems.setLastReloadTime(System.currentTimeMillis());
                    return menuItems;
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
    }

    public User authenticateUserBlocking(String username, String password) {
        // Blocks the calling thread. The domain comes from the stored shared data rather than a
        // parameter; a failure is reported to the offline controller and then rethrown.
        return requestMonitor(() -> loginApi.authenticateUserBlocking(mApplicationSharedData.getDomainName(),
                new LoginRequest(username, password, mApplicationSharedData.getDomainName(), "dth",
                        "android", "4.11.0", false, false)));
    }

    public User authenticateSSOUserBlocking(String code, String clientId) {
        // Uses the same flag pair as refreshSsoUser (true, true), not the pair used by
        // authenticateSsoUser.
        return requestMonitor(() -> loginApi.authenticateSSOUserBlocking(mApplicationSharedData.getDomainName(),
                new LoginRequest(code, clientId, mApplicationSharedData.getDomainName(), "dth",
                        "android", "4.11.0", true, true)));
    }

    // endregion login

    // region gateway

    public Observable<GatewayUser> saveGatewayUser(String token, GatewayConsentsRequest consents) {
        String domain = mApplicationSharedData.getDomainName();
        // The gateway gets "sv" in place of a stored "se"; any other domain name is passed
        // unchanged. The same mapping is repeated in every gateway method that sends a domain.
        if (domain.equals("se")) {
            domain = "sv";
        }


        return requestMonitor(gatewayApi.saveGatewayUser(token, null,
                domain, GatewayUserMonitoring.getSystemNames(), consents)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Token-less overload: RequestComposer obtains the token and feeds it to the overload above,
     * which adds monitoring and schedulers itself.
     */
    public Observable<GatewayUser> saveGatewayUser(GatewayConsentsRequest consents) {
        RequestComposer<GatewayUser> requestComposer = new RequestComposer<GatewayUser>() {

            @Override
            public Observable<GatewayUser> callRequest(String token) {
                return saveGatewayUser(token, consents);
            }
        };

        return requestComposer.composeRequest();
    }

    public Observable<GatewayUser> getGatewayUser() {
        RequestComposer<GatewayUser> requestComposer = new RequestComposer<GatewayUser>() {

            @Override
            public Observable<GatewayUser> callRequest(String token) {
                return getGatewayUser(token);
            }
        };

        return requestComposer.composeRequest();
    }

    public Observable<GatewayUser> getGatewayUser(String token) {
        String domain = mApplicationSharedData.getDomainName();
        if (domain.equals("se")) {
            domain = "sv";
        }
        // A response slower than 5 seconds ends in a TimeoutException, which goes through
        // requestMonitor's error reporting and, when reached via getGatewayUser(), through the
        // retry observer.
        return requestMonitor(gatewayApi.getGatewayUser(token,
                null, domain, GatewayUserMonitoring.getSystemNames()).timeout(5, TimeUnit.SECONDS));
    }

    public Observable<ProductsInfo> getProductsInfo() {
        RequestComposer<ProductsInfo> requestComposer = new RequestComposer<ProductsInfo>() {

            @Override
            public Observable<ProductsInfo> callRequest(String token) {
                return requestMonitor(gatewayApi.getProductsInfo(token));
            }
        };

        // Once the retry observer stops retrying, the error is replaced by a single null item, so
        // subscribers must expect null instead of onError.
        return requestComposer.composeRequest().onErrorReturn(throwable -> null);
    }

    public GatewayUser getGatewayUserBlocking(String token) {
        String domain = mApplicationSharedData.getDomainName();
        if (domain.equals("se")) {
            domain = "sv";
        }
        // Copied into a final local because the lambda below may only capture effectively final
        // variables, and domain is reassigned above.
        String finalDomain = domain;
        return requestMonitor(() -> gatewayApi.getGatewayUserBlocking(token,
                null, finalDomain, GatewayUserMonitoring.getSystemNames()));
    }

    public Observable<TvChannelContainer> getChannelList(Domain domain) {

        RequestComposer<TvChannelContainer> composer = new RequestComposer<TvChannelContainer>() {
            @Override
            public Observable<TvChannelContainer> callRequest(String token) {
                // The token is not sent, yet going through the composer still gives this call
                // monitoring, schedulers and retry handling.
                return gatewayApi.getChannelList(Utils.getSGWDomain(domain));
            }
        };

        return composer.composeRequest();
    }

    // endregion gateway

    // region tv

    public Observable<ConcurrencyResponseDTO> concurrencyStreaming(String sessionId, String assetId, String contentProviderId) {
        RequestComposer<ConcurrencyResponseDTO> composer = new RequestComposer<ConcurrencyResponseDTO>() {
            @Override
            public Observable<ConcurrencyResponseDTO> callRequest(String token) {
                // The inHome flag is true only when the stored status equals InHomeStatus.InHome;
                // any other status sends false.
                return gatewayApi.concurrencyStreaming(token, null,
                        sessionId, new ConcurrencyRequestDTO(assetId, contentProviderId, deviceId, deviceTypeCC,
                                mApplicationSharedData.getInHomeStatus().equals(InHomeStatus.InHome)));
            }
        };

        return composer.composeRequest();
    }

    public Observable<Void> concurrencyStop(String sessionId, String assetId, String contentProviderId) {
        RequestComposer<Void> composer = new RequestComposer<Void>() {
            @Override
            public Observable<Void> callRequest(String token) {
                return gatewayApi.concurrencyStop(token, null,
                        sessionId, new ConcurrencyRequestDTO(assetId, contentProviderId, deviceId, deviceTypeCC,
                                mApplicationSharedData.getInHomeStatus().equals(InHomeStatus.InHome)));
            }
        };

        return composer.composeRequest();
    }

    /**
     * Every filter argument may be null; the same call serves lookups by asset ids, by series ids,
     * or by recent history.
     */
    public Observable<ResumePlayback> concurrencyGetBookmarks(String assetIds, String seriesIds, Integer sinceDays,
                                                              Boolean limitToKids, Integer offset, Integer limit, String groupBy,
                                                              String assetType) {

        RequestComposer<ResumePlayback> composer = new RequestComposer<ResumePlayback>() {
            @Override
            public Observable<ResumePlayback> callRequest(String token) {
                return gatewayApi.concurrencyGetBookmarks(token, null, assetIds, seriesIds,
                        sinceDays, limitToKids, offset, limit, groupBy, assetType)
                        .map(response -> {
                            ResumePlayback resumePlayback = new ResumePlayback();
                            // A null or empty response gives count 0 and an empty list rather than
                            // a null list, so callers can iterate without checks.
                            if (response == null || response.size() == 0) {
                                resumePlayback.setCount(0);
                                resumePlayback.setResumeMediaList(new ArrayList<>());
                            } else {
                                // count is the number of entries in this response, not a
                                // server-side total.
                                resumePlayback.setCount(response.size());

                                resumePlayback.setResumeMediaList(Stream.of(response)
                                        .map(dto -> {
                                            ResumeMedia rm = new ResumeMedia();
                                            rm.setFinished(dto.isFinished());
                                            rm.setId(dto.getAssetId());
                                            rm.setPosition(dto.getCurrentPosition());
                                            return rm;
                                        })
                                        .collect(Collectors.toList()));
                            }
                            return resumePlayback;
                        });
            }
        };

        return composer.composeRequest();
    }

    public Observable<ConcurrencyResponseDTO> concurrencySetBookmark(String sessionId, Long currentPosition,
                                                                     Long duration, String assetId, String contentProviderId) {

        RequestComposer<ConcurrencyResponseDTO> composer = new RequestComposer<ConcurrencyResponseDTO>() {
            @Override
            public Observable<ConcurrencyResponseDTO> callRequest(String token) {
                return gatewayApi.concurrencySetBookmark(token, null,
                        new SetBookmarkRequestDTO(sessionId, currentPosition, duration, assetId, "ONDEMAND", contentProviderId,
                                deviceId, deviceTypeCC,
                                mApplicationSharedData.getInHomeStatus().equals(InHomeStatus.InHome)));
            }
        };

        return composer.composeRequest();
    }

    public Observable<MediaList> getRecentlyWatchedList(int offset, int limit, AdultMode kidsMode, String category) {
        // With SaDC enabled, bookmarks are fetched first and then resolved into media; otherwise a
        // single Xstream feed request returns media directly.
        if (mAppConfigController.isSaDCEnabled()) {
            // The kids flag is true only for AdultMode.KIDS. Grouping by "SERIES" limits the
            // result to the offset and limit given, with type "ONDEMAND".
            return concurrencyGetBookmarks(null, null, null, kidsMode.equals(AdultMode.KIDS), offset, limit, "SERIES", "ONDEMAND")
                    .flatMap(resumePlayback -> getMediaForSaDC(resumePlayback, category));
        } else {
            return getXstreamRecentlyWatchedList(offset, limit, kidsMode, category);
        }
    }

    private Observable<MediaList> getMediaForSaDC(final ResumePlayback resumePlayback) {
        return getMediaForSaDC(resumePlayback, null);
    }

    private Observable<MediaList> getMediaForSaDC(final ResumePlayback resumePlayback, String category) {
        // No bookmarks means no media request at all; an empty MediaList is emitted right away.
        if (resumePlayback.getResumeMediaList() == null || resumePlayback.getResumeMediaList().size() == 0) {
            return Observable.just(new MediaList(new ArrayList<>()));
        } else {
            // Bookmark ids are joined with commas for one lookup; for example, bookmarks 12 and 7
            // give "12,7".
            return getMediaFeedByIds(Stream.of(resumePlayback.getResumeMediaList())
                    .map(ResumeMedia::getId)
                    .collect(Collectors.joining(","))
                    , category)
                    .map(mediaList -> {
                        if (mediaList != null) {
                            // Rebuilds the list in bookmark order and attaches each bookmark to
                            // its media. For bookmarks [7, 12, 30] and a feed of [12, 7], the
                            // result is [7, 12], each carrying its resume data; 30 has no match
                            // and is dropped.
                            mediaList.setMedia(Stream.of(resumePlayback.getResumeMediaList())
                                    .map(r -> {
                                        Media media = Stream.of(mediaList.getMedia())
                                                .filter(m -> m.getId().equals(r.getId()))
                                                .findFirst()
                                                .orElse(null);
                                        if (media != null) {
                                            media.setResumeMedia(r);
                                        }

                                        return media;
                                    })
                                    .filter(m -> m != null)
                                    .collect(Collectors.toList()));
                        }

                        return mediaList;
                    });
        }
    }

    public Observable<MediaList> getXstreamRecentlyWatchedList(final int offset, final int limit,
                                                               final AdultMode kidsMode, final String category) {

        RequestComposer<MediaList> composer = new RequestComposer<MediaList>() {
            @Override
            public Observable<MediaList> callRequest(String token) {
                // Page 1, a customer scope and "catchup,video" types are fixed; only paging, kids
                // mode and category come from the caller.
                return restApi.getRecentlyWatchedList(1, "customer", limit, offset,
                        "catchup,video", kidsMode.getId(), category);
            }
        };

        return composer.composeRequest();
    }

    public Observable<MediaList> getMediaFeed(final MediaListParams mediaListParams) {
        return getMediaFeed(mediaListParams, false);
    }

    /**
     * isSearch changes both the locked-media filtering and which branch of the empty-page
     * recursion applies.
     */
    public Observable<MediaList> getMediaFeed(final MediaListParams mediaListParams, boolean isSearch) {

        RequestComposer<MediaList> composer = new RequestComposer<MediaList>() {
            @Override
            public Observable<MediaList> callRequest(String token) {
                // Each token emission, including every retry, starts the paging recursion again
                // with the counter at 0.
                return getMediaFeedRequest(mediaListParams, 0, isSearch);
            }
        };

        return composer.composeRequest();
    }

    public Observable<MediaList> getMediaFeedRequest(final MediaListParams mediaListParams, int requestCounter, boolean isSearch) {
        // The adult-mode argument is null in NORMAL mode and 1 in any other mode.
        return restApi.getMediaFeed(mediaListParams.getType(), mediaListParams.getContentType(),
                mediaListParams.getOffset(), mediaListParams.getLimit(), mediaListParams.getOrder(),
                mediaListParams.getSortBy(), mediaListParams.getSearch(), mediaListParams.getCat(),
                null, null, mediaListParams.getId(), null,
                mediaListParams.getGroupBySeries(), mApplicationSharedData.getAdultMode().equals(AdultMode.NORMAL) ? null : 1,
                mediaListParams.getChannelIds(), mediaListParams.getStartAfter(), mediaListParams.getStartBefore())
                .flatMap(mediaList -> getRecursiveMediaFeed(mediaListParams, mediaList, requestCounter, isSearch));
    }

    public Observable<MediaList> getRecursiveMediaFeed(final MediaListParams mediaListParams, final MediaList mediaList, int requestCounter, boolean isSearch) {

        // Locked media are filtered out of the response object in place before its size is
        // checked.
        mediaList.setMedia(UserTypeHelper.filterLockedMediaConsideringOttUser(mediaList.getMedia(),
                isSearch, mAppConfigController, mApplicationSharedData.isAnnonymousUser()));

        if (mediaList.getMedia().size() > 0) {
            return Observable.just(mediaList);
        }

        // if response is empty but there are more data as offset
        // recurentily increase the offest and request until some data will be found
        mediaListParams.setOffset(mediaListParams.getOffset() + mediaListParams.getLimit());

        // Example: offset 0, limit 20 and server count 50, with every page empty after filtering.
        // Requests go out at offsets 20 (counter 1) and 40 (counter 2); offset 60 is not below 50,
        // so the empty list is returned.
        if (requestCounter < MAX_REQUES_NUMBER && !isSearch
                && mediaListParams.getOffset() < mediaList.getCount()) {

            return getMediaFeedRequest(mediaListParams, requestCounter + 1, isSearch);

        } else if (requestCounter < MAX_SEARCH_REQUES_NUMBER && isSearch
                && mediaListParams.getOffset() < mediaList.getCount()) {

            return getMediaFeedRequest(mediaListParams, requestCounter + 1, isSearch);

        }

        // When the cap or the end of the data is reached, the last page is emitted as it stands,
        // possibly empty.
        return Observable.just(mediaList);
    }

    public Observable<Pair<Category, MediaList>> getMediaFeedWithCat(final Category category, final MediaListParams mediaListParams) {
        // Unlike getMediaFeed, this sends a single request and never pages forward when the
        // filtered page is empty.
        Observable<MediaList> mediaListObservable = new RequestComposer<MediaList>() {
            @Override
            public Observable<MediaList> callRequest(String token) {
                return requestMonitor(restApi.getMediaFeed(mediaListParams.getType(), mediaListParams.getContentType(),
                        mediaListParams.getOffset(), mediaListParams.getLimit(), mediaListParams.getOrder(),
                        mediaListParams.getSortBy(), mediaListParams.getSearch(), mediaListParams.getCat(),
                        null, null, mediaListParams.getId(), null,
                        mediaListParams.getGroupBySeries(), mApplicationSharedData.getAdultMode().equals(AdultMode.NORMAL) ? null : 1,
                        mediaListParams.getChannelIds(), mediaListParams.getStartAfter(), mediaListParams.getStartBefore()));
            }
        }.composeRequest();

        // Zipping with Observable.just(category) pairs the one feed response with the category it
        // was requested for.
        return Observable.zip(mediaListObservable, Observable.just(category), new Func2<MediaList, Category, Pair<Category, MediaList>>() {
            @Override
            public Pair<Category, MediaList> call(MediaList mediaList, Category category) {

                // Locked media are always filtered with isSearch false here.
                mediaList.setMedia(UserTypeHelper.filterLockedMediaConsideringOttUser(mediaList.getMedia(), false, mAppConfigController, mApplicationSharedData.isAnnonymousUser()));

                return new Pair<>(category, mediaList);
            }
        });
    }

    public Observable<MediaList> getMediaFeedByIds(final String ids) {
        return getMediaFeedByIds(ids, null);
    }

    public Observable<MediaList> getMediaFeedByIds(final String ids, String category) {

        RequestComposer<MediaList> composer = new RequestComposer<MediaList>() {
            @Override
            public Observable<MediaList> callRequest(String token) {
                // The limit of 10000 lets one request return every id in the list.
                return restApi.getMediaFeedByIds(ids, 10000, category, true);
            }
        };

        return composer.composeRequest();
    }

    public Observable<EmptyResponse> logoutUserBlocking() {
        // Callers do not subscribe, so the request is sent here and waited for; its result, or
        // its error, is handed back as an Observable.
        try {
            return Observable.just(restApi.logoutUser().toBlocking().first());
        } catch (RuntimeException e) {
            return Observable.error(e);
        }
    }

    public Observable<EmptyResponse> logoutSsoUser(String clientId) {
        // No token, monitoring, retry or scheduler is applied to this logout call.
        return restApi.ssoLogoutUser(new LogoutSsoRequest(clientId));
    }

    public Observable<Genres> getGenres() {

        RequestComposer<Genres> composer = new RequestComposer<Genres>() {
            @Override
            public Observable<Genres> callRequest(String token) {
                return restApi.getGenres();
            }
        };

        return composer.composeRequest();
    }

    public Observable<ChannelsContainer> getCatchupChannels() {
        // Not routed through RequestComposer, so no token is fetched and no retry is attempted,
        // though the request is still monitored.
        return requestMonitor(restApi.getCatchupChannels("catchup", 500))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<EpisodesList> getEpisodes(int seriesId, int seasonId) {
        // The limit of 100000 requests every episode of the season in one response; getSeasonsList
        // uses the same limit.
        return requestMonitor(restApi.getEpisodes(seriesId, seasonId, 100000))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Seasons> getSeasonsList(Integer id) {
        return requestMonitor(restApi.getSeasonsList(id, 100000))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ChannelMediaContainer> getNextPrograms() {

        RequestComposer<ChannelMediaContainer> composer = new RequestComposer<ChannelMediaContainer>() {
            @Override
            public Observable<ChannelMediaContainer> callRequest(String token) {
                // Fetches up to 100 upcoming programs.
                return restApi.getNextPrograms(100);
            }
        };

        return composer.composeRequest();
    }

    public Observable<EPGChannelContainer> getEPGChannels() {
        // Requests channels of types "epg,live" with a limit of 10000, so one page covers all of
        // them.
        return requestMonitor(restApi.getEPGChannels("epg,live", 10000))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<EPGChannelContainer> getEPGChannels(int limit, int page, String query) {
        // Searches all channel types by query, sorted by name in ascending order.
        return requestMonitor(
                restApi.getEPGChannels("all", query, limit, page, "name", "asc"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<EPGChannelEventDetialsContainer> getEPGEvents(final Date fromDate, final Date toDate, final String channelIds, final String productsIds, final Integer limit, final Integer offset, final String query) {
        // Dates become Unix seconds, and the end is moved back one second to make it exclusive;
        // for example, 1,000,000 ms to 2,000,000 ms becomes 1000 to 1999.
        return requestMonitor(restApi.getEPGEvents(fromDate.getTime() / 1000, toDate.getTime() / 1000 - 1, channelIds, productsIds, limit, offset, query))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<EPGChannelEventDetialsContainer> getEPGEventsForTvGuide(final Date fromDate, final Date toDate, final String channelIds, final String productsIds, final Integer limit, final Integer offset, final String query) {
        // Same second conversion and exclusive end as getEPGEvents, sent to the TV-guide endpoint.
        return requestMonitor(restApi.getEPGEventsForTvGuide(fromDate.getTime() / 1000, toDate.getTime() / 1000 - 1, channelIds, productsIds, limit, offset, query))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<EPGEvent> getEPGEvent(final String channelId, final String eventId) {

        RequestComposer<EPGEvent> composer = new RequestComposer<EPGEvent>() {
            @Override
            public Observable<EPGEvent> callRequest(String token) {
                return restApi.getEPGEvent(channelId, eventId);
            }
        };

        return composer.composeRequest();
    }

    public Observable<Media> getMediaForId(final String id) {

        RequestComposer<Media> composer = new RequestComposer<Media>() {
            @Override
            public Observable<Media> callRequest(String token) {
                return restApi.getMediaForId(id);
            }
        };

        return composer.composeRequest();
    }

    public Observable<MediaList> getRelatedMediaFeed(final String mediaId) {

        RequestComposer<MediaList> composer = new RequestComposer<MediaList>() {
            @Override
            public Observable<MediaList> callRequest(String token) {
                return restApi.getRelatedMediaFeed(mediaId);
            }
        };

        return composer.composeRequest();
    }

    public Observable<DeviceSettings> getDeviceSettings() {

        RequestComposer<DeviceSettings> composer = new RequestComposer<DeviceSettings>() {
            @Override
            public Observable<DeviceSettings> callRequest(String token) {
                return restApi.getDeviceSettings();
            }
        };

        return composer.composeRequest();
    }

    public Observable<ContentProviders> getContentProviders() {
        // Neither monitored nor routed through the composer; only the schedulers are applied.
        return restApi.getContentProviders()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ConccurrencyControlResponse> startStreaming(final String url, final String playerInstanceStringId) {

        // The URL is the endpoint's string form, "/", the domain, the caller's path and the query
        // pairs; for example, endpoint E, domain d and path "/p" give "E/d/p&type=startStream…".
        return generateConcurrencyControlResponse(new ApiNewEndpoint(mApplicationSharedData.getEndpoint(), mLoginController.getDomain())
                        + "/" + mLoginController.getDomain().toString() + url
                        + generateConcurrencyControlStandardParams("startStream", playerInstanceStringId,
                null, null, null)
                , "start");
    }

    public Observable<ConccurrencyControlResponse> keepAlive(final String url, final String streamSessionId,
                                                             final String timeCode, PlayerMode playerMode, final String playerInstanceStringId) {
        // The time code is sent as a query pair and also used as the log label in
        // generateConcurrencyControlResponse; startStreaming passes the label "start" instead.
        return generateConcurrencyControlResponse(new ApiNewEndpoint(mApplicationSharedData.getEndpoint(), mLoginController.getDomain())
                        + "/" + mLoginController.getDomain().toString() + url
                        + generateConcurrencyControlStandardParams("keepAliveStream", playerInstanceStringId,
                streamSessionId, timeCode, playerMode), timeCode
        );
    }

    public Observable<ConccurrencyControlResponse> stopStreaming(String url, String streamSessionId, String timeCode, String playerInstanceStringId) {
        return generateConcurrencyControlResponse(new ApiNewEndpoint(mApplicationSharedData.getEndpoint(), mLoginController.getDomain())
                        + "/" + mLoginController.getDomain().toString() + url
                        + generateConcurrencyControlStandardParams("stopStream", playerInstanceStringId,
                streamSessionId, timeCode, null), timeCode
        );
    }

    /**
     * The POST runs synchronously inside the subscribe call; subscribeOn(io) below keeps that
     * network work off the main thread.
     */
    private Observable<ConccurrencyControlResponse> generateConcurrencyControlResponse(final String url, String timeCode) {
        Observable<ConccurrencyControlResponse> result =
                Observable.create(new Observable.OnSubscribe<ConccurrencyControlResponse>() {
                    @Override
                    public void call(Subscriber<? super ConccurrencyControlResponse> subscriber) {

                        Log.d("Concurrency Control", "Concurrency Control POST: " + url + " timeCode: " + timeCode);

                        try {

                            String responseString = post(url);

                            // The raw body is parsed with the shared Gson into a
                            // ConccurrencyControlResponse and then logged.
                            ConccurrencyControlResponse response = mApiGsonHelper.getGson().<ConccurrencyControlResponse>fromJson(responseString, ConccurrencyControlResponse.class);
                            Log.d("Concurrency Control", "RESPONSE: " + responseString);


                            subscriber.onNext(response);
                            subscriber.onCompleted();
                        } catch (IOException exception) {
                            // An IOException is wrapped in a RetrofitError so subscribers handle
                            // it like failures from the Retrofit services.
                            RetrofitError retrofitError = RetrofitError.unexpectedError(url, exception);
                            subscriber.onError(retrofitError);
                        }
                    }
                });

        // Monitoring is added here as well, so these calls count toward the idling resource and
        // the offline controller.
        return requestMonitor(result).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private String generateConcurrencyControlStandardParams(String type, String playerInstanceStringId,
                                                            String streamSessionId, String timeCode, PlayerMode mode) {

        // HashMap gives no fixed iteration order, so the pairs may appear in any order in the
        // query string.
        Map<String, String> params = new HashMap<>();
        params.put("userId", mLoginController.getUserId());
        params.put("type", type);
        params.put("deviceType", deviceTypeCC);
        params.put("deviceId", deviceId);
        params.put("playerId", playerInstanceStringId);

        // streamSessionId, timeCode and mode are added only when non-null; startStreaming passes
        // null for all three.
        if (streamSessionId != null) {
            params.put("streamSessionId", streamSessionId);
        }

        if (timeCode != null) {
            params.put("timeCode", timeCode);
        }
        if (mode != null) {
            params.put("mode", mode.toString());
        }

        // The in-home state is sent as a string value on every call.
        params.put("inHome", mApplicationSharedData.getInHomeStringValue());

        // Each pair is prefixed with "&", so the result always starts with "&" and is appended
        // directly after the path; for example, type stopStream becomes "&type=stopStream".
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> item : params.entrySet()) {
            try {
                result.append("&");
                // Keys and values are percent-encoded as UTF-8, a charset every Java platform must
                // support.
                result.append(URLEncoder.encode(item.getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(item.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

    private String post(String url) throws IOException {
        // empty POST body
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink bufferedSink) throws IOException {

            }
        };
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(body)
                .header("User-Agent", Utils.getUserAgent(mApplication))
                .header("X-User-Device", ApiParams.getDeviceNameForApi(ScreenHelper.getScreenSize(mApplication)))
                .header("X-User-Platform", "android")
                .header("X-BU", "dth");
        Request request = builder.build();
        // The call runs synchronously; an HTTP error status does not throw here, and the body text
        // is returned whatever the status.
        Response response = mOkHttpClient.newCall(request).execute();
        return response.body().string();
    }

    // endregion tv

    // region favourite

    public Observable<Favourite> getFavourite(final String requestType, final String mediaId) {

        RequestComposer<Favourite> composer = new RequestComposer<Favourite>() {
            @Override
            public Observable<Favourite> callRequest(String token) {
                return restApi.getFavourite(requestType, mediaId);
            }
        };

        return composer.composeRequest();
    }

    public Observable<List<EmptyResponse>> addFavourite(final String requestType, final String mediaId) {

        RequestComposer<List<EmptyResponse>> composer = new RequestComposer<List<EmptyResponse>>() {
            @Override
            public Observable<List<EmptyResponse>> callRequest(String token) {
                // A non-numeric mediaId makes parseInt throw inside the composer's flatMap, so it
                // arrives as an error on the returned observable and passes through the retry
                // observer.
                return restApi.addFavourite(requestType, new AddFavouritesRequest(Integer.parseInt(mediaId)));
            }
        };

        return composer.composeRequest();
    }

    public Observable<List<EmptyResponse>> removeFavourite(final String requestType, final String mediaId) {

        RequestComposer<List<EmptyResponse>> composer = new RequestComposer<List<EmptyResponse>>() {
            @Override
            public Observable<List<EmptyResponse>> callRequest(String token) {
                return restApi.deleteFavourite(requestType, mediaId);
            }
        };

        return composer.composeRequest();
    }

    public Observable<MediaList> favouritesList(final MediaListParams mediaListParams) {

        RequestComposer<MediaList> composer = new RequestComposer<MediaList>() {
            @Override
            public Observable<MediaList> callRequest(String token) {
                // The adult-mode argument follows the same rule as the media feed: null in NORMAL
                // mode, 1 otherwise.
                return restApi.favouritesList(mediaListParams.getOffset(), mediaListParams.getLimit(), mediaListParams.getOrder(),
                        mediaListParams.getSortBy(), mediaListParams.getSearch(), mediaListParams.getCat(),
                        null, null, null, mediaListParams.getGroupBySeries(),
                        mApplicationSharedData.getAdultMode().equals(AdultMode.NORMAL) ? null : 1,
                        mediaListParams.getChannelIds(), mediaListParams.getStartAfter(), mediaListParams.getStartBefore(),
                        mediaListParams.getType());
            }
        };

        return composer.composeRequest();
    }

    public Observable<EPGChannelContainer> favouritesList(final String type) {

        RequestComposer<EPGChannelContainer> composer = new RequestComposer<EPGChannelContainer>() {
            @Override
            public Observable<EPGChannelContainer> callRequest(String token) {
                // The limit of 10000 returns every favourite channel of this type in one response.
                return restApi.favouriteList(type, 10000);
            }
        };

        return composer.composeRequest();
    }

    // endregion favourite

    // region resume playback

    /**
     * Gets the stored resume positions for the given medias, from SaDC when it is enabled,
     * otherwise from Xstream. If the list is null or empty, the returned observable only completes.
     *
     * @param medias list of medias to get their resume positions.
     */
    public Observable<ResumePlayback> getCrossDeviceResume(final List<? extends IMedia> medias) {
        if (medias == null || medias.size() == 0) {
            return Observable.create(subscriber -> subscriber.onCompleted());
        }

        if (mAppConfigController.isSaDCEnabled()) {
            // Offset 0 with a limit equal to the number of medias asks for at most one bookmark
            // per requested media.
            return concurrencyGetBookmarks(DataHelper.generateMediaIdsForApiParam(medias), null, null, false, 0, medias.size(),
                    null, "ONDEMAND");
        } else {
            return getXStreamCrossDeviceResume(DataHelper.generateMediaIdsForApiParam(medias));
        }
    }

    public Observable<Pair<ResumePlayback, Media>> getCrossDeviceResumeMedia(Media iMedia) {
        if (mAppConfigController.isSaDCEnabled()) {
            // A limit of 1 is enough for one asset; the media is paired with the result so the
            // subscriber gets both together.
            return concurrencyGetBookmarks(iMedia.getId(), null, null, false, 0, 1,
                    null, "ONDEMAND").flatMap(resumePlayback -> Observable.just(new Pair<>(resumePlayback, iMedia)));
        } else {
            // The single media is wrapped in a one-element list so the same id-list helper can
            // format it.
            return getXStreamCrossDeviceResume(DataHelper.generateMediaIdsForApiParam(Collections.singletonList(iMedia))).flatMap(resumePlayback -> Observable.just(new Pair<>(resumePlayback, iMedia)));
        }
    }

    private void setResumePlaybackToMedia(Media iMedia, ResumePlayback resumePlayback) {
        // Only the first resume entry is applied; an empty list leaves the media unchanged.
        if (resumePlayback.getResumeMediaList().size() > 0) {
            iMedia.setResumeMedia(resumePlayback.getResumeMediaList().get(0));
        }
    }

    private Observable<ResumePlayback> getXStreamCrossDeviceResume(final String mediaIds) {

        RequestComposer<ResumePlayback> composer = new RequestComposer<ResumePlayback>() {
            @Override
            public Observable<ResumePlayback> callRequest(String token) {
                return restApi.resumePlayback(mediaIds);
            }
        };

        return composer.composeRequest();
    }

    // endregion resume playback

    // region series

    public Observable<LastWatchedEpisode> getLastWatchedEpisode(String seriesIds) {
        if (mAppConfigController.isSaDCEnabled()) {
            // A limit of Integer.MAX_VALUE requests every bookmark for the given series in one
            // call.
            return concurrencyGetBookmarks(null, seriesIds, null, false, 0, Integer.MAX_VALUE, null, "ONDEMAND").
                    flatMap(resumePlayback -> getMediaForSaDC(resumePlayback)).
                    map(mediaList -> {
                        // The resolved media, in bookmark order, are copied into an array because
                        // LastWatchedEpisode takes an array.
                        Media[] mediaArray = mediaList.getMedia().toArray(new Media[mediaList.getMedia().size()]);
                        return new LastWatchedEpisode(mediaArray);
                    });
        } else {
            return getXstreamLastWatchedEpisode(seriesIds);
        }
    }

    public Observable<LastWatchedEpisode> getXstreamLastWatchedEpisode(final String seriesIds) {

        RequestComposer<LastWatchedEpisode> composer = new RequestComposer<LastWatchedEpisode>() {
            @Override
            public Observable<LastWatchedEpisode> callRequest(String token) {
                return restApi.lastSeenEpisode(seriesIds);
            }
        };

        return composer.composeRequest();
    }

    // endregion series

    // region pin

    public Observable<PinResponse> authorizePIN(String pin) {

        RequestComposer<PinResponse> composer = new RequestComposer<PinResponse>() {
            @Override
            public Observable<PinResponse> callRequest(String token) {
                // The PIN is always checked against the "pin1" slot.
                return restApi.authorizePIN("pin1", new PinRequest(pin));
            }
        };

        return composer.composeRequest();
    }

    public Observable<CredentialsValidationResponse> validateCredentials(String password, Domain domain) {
        RequestComposer<CredentialsValidationResponse> composer = new RequestComposer<CredentialsValidationResponse>() {
            @Override
            public Observable<CredentialsValidationResponse> callRequest(String token) {
                // The username comes from the current login, while the password and domain come
                // from the caller.
                return restApi.validateCredentials(new CredentialsValidationRequest(mLoginController.getUsername(),
                        password, domain.toString(), "dth", "android", "4.11.0"));
            }
        };

        return composer.composeRequest();
    }

    // endregion pin

    // region PVR

    public Observable<PvrList> getPVRlist() {
        String domain = mApplicationSharedData.getDomainName();
        if (domain.equals("se")) {
            domain = "sv";
        }
        String finalDomain = domain;

        RequestComposer<PvrList> composer = new RequestComposer<PvrList>() {
            @Override
            public Observable<PvrList> callRequest(String token) {
                return gatewayApi.getPVRlist(token, null, finalDomain);
            }
        };

        return composer.composeRequest();

    }

    public Observable<PvrRecordingList> getRecordings(final Pvr pvr) {
        String domain = mApplicationSharedData.getDomainName();
        if (domain.equals("se")) {
            domain = "sv";
        }
        String finalDomain = domain;


        RequestComposer<PvrRecordingList> composer = new RequestComposer<PvrRecordingList>() {
            @Override
            public Observable<PvrRecordingList> callRequest(String token) {
                // The only difference from getShortListRecordings is the last argument, true here
                // and false there.
                return gatewayApi.getRecordings(token, null, pvr.getPvrId(), finalDomain, true);
            }
        };

        return composer.composeRequest();
    }

    public Observable<PvrRecordingList> getShortListRecordings(final Pvr pvr) {
        String domain = mApplicationSharedData.getDomainName();
        if (domain.equals("se")) {
            domain = "sv";
        }
        String finalDomain = domain;


        RequestComposer<PvrRecordingList> composer = new RequestComposer<PvrRecordingList>() {
            @Override
            public Observable<PvrRecordingList> callRequest(String token) {
                return gatewayApi.getRecordings(token, null, pvr.getPvrId(), finalDomain, false);
            }
        };

        return composer.composeRequest();
    }

    public Observable<Void[]> scheduleRecording(final Pvr pvr, final ScheduleRecordingRequest scheduleRecordingRequest) {


        RequestComposer<Void[]> composer = new RequestComposer<Void[]>() {
            @Override
            public Observable<Void[]> callRequest(String token) {
                // The token is sent with the schedule request; it and unscheduleRecording both
                // return arrays of Void.
                return gatewayApi.scheduleRecording(token, null, pvr.getPvrId(), scheduleRecordingRequest);
            }
        };

        return composer.composeRequest();
    }

    public Observable<Void[]> unscheduleRecording(final Pvr pvr, final Long recordingId) {

        RequestComposer<Void[]> composer = new RequestComposer<Void[]>() {
            @Override
            public Observable<Void[]> callRequest(String token) {
                return gatewayApi.unscheduleRecording(token, null, pvr.getPvrId(), recordingId);
            }
        };

        return composer.composeRequest();
    }

    // endregion PVR

    // region statistic

    public Observable<Status> sendStatistics(final Statistics statistics) {


        RequestComposer<Status> composer = new RequestComposer<Status>() {
            @Override
            public Observable<Status> callRequest(String token) {
                return restApi.sendStatistics(statistics);
            }
        };

        return composer.composeRequest();
    }

    // endregion statistic

    // region transactional VOD

    public Observable<EmptyResponse> purchaseProduct(final PurchaseRequest purchaseRequest) {


        RequestComposer<EmptyResponse> composer = new RequestComposer<EmptyResponse>() {
            @Override
            public Observable<EmptyResponse> callRequest(String token) {
                return restApi.purchaseProduct(purchaseRequest);
            }
        };

        return composer.composeRequest();
    }

    // endregion transactional VOD

    //region search

    public Observable<EPGEventList> searchEpgEvents(int limit, int page, String searchText) {
        return requestMonitor(restApi.searchEPGEvents(limit, page, searchText))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<EPGEventList> searchEpgCatchups(int limit, int page, String searchText) {
        return requestMonitor(restApi.searchEPGCatchups(limit, page, searchText))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //endregion search

    // region order list

    public Observable<OrderList> getOrderList(boolean onlyActivePurchases, boolean hideTvodSeries) {
        // true selects ACTIVE and false selects EXPIRED; hideTvodSeries is passed on as
        // groupSeasonsAndSeries, seasonAsMedia is always true, and no tags are sent.
        OrderListStatus orderListStatus = onlyActivePurchases ? OrderListStatus.ACTIVE : OrderListStatus.EXPIRED;
        return getOrderList(orderListStatus, hideTvodSeries, true);
    }

    public Observable<OrderList> getOrderList(final OrderListStatus onlyActivePurchases,
                                              final boolean groupSeasonsAndSeries,
                                              final boolean seasonAsMedia,
                                              final OrderListTag... orderListTags) {



        RequestComposer<OrderList> composer = new RequestComposer<OrderList>() {
            @Override
            public Observable<OrderList> callRequest(String token) {
                // With no tags the varargs array is empty, so an empty list is comma-joined.
                return restApi.getOrderList(onlyActivePurchases.toString(), groupSeasonsAndSeries, seasonAsMedia, DataHelper.separateWithComma(Arrays.asList(orderListTags)));
            }
        };

        return composer.composeRequest();
    }

    //endregion order list

    // region product list

    public Observable<ProductList> getProductList(final String ids) {

        RequestComposer<ProductList> composer = new RequestComposer<ProductList>() {
            @Override
            public Observable<ProductList> callRequest(String token) {
                return restApi.getProductList("media", ids);
            }
        };

        return composer.composeRequest();
    }

    // endregion product list

    // region EPG editorials

    public Observable<EPGEditorialAdsContainer> getEPGEditorialAds() {
        return requestMonitor(restApi.getEPGEditorialAds())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<TranslationContainer> getTranslations(String lang, String bu, long updatedAfter) {
        return requestMonitor(loginApi.getTranslations(lang, bu, updatedAfter))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public List<Observable<EPGEvent>> getObservableProductList(EPGEditorialAdsContainer editorialAdsContainer) {
        List<Observable<EPGEvent>> observableList = new ArrayList<>();
        // Each editorial yields one lazy observable, built in editorial order; nothing is sent
        // until the list is subscribed, for example through getZippedResponse.
        for (EPGEditorial editorial : editorialAdsContainer.getEPGEditorials()) {
            // The integer channel id is turned into a string, and a failed event lookup becomes a
            // null item so one failure does not end the whole zip.
            Observable<EPGEvent> tempObservable = getEPGEvent(Integer.toString(editorial.getLink()
                    .getChannelId()), editorial.getLink().getEventId()).onErrorReturn(throwable -> null);
            observableList.add(tempObservable);
        }

        return observableList;
    }

    public Observable<List<EPGEvent>> getZippedResponse(List<Observable<EPGEvent>> observableList) {
        // zip combines one item from each source, so the list follows the input order; events
        // whose lookup failed appear as null entries.
        return requestMonitor(Observable.zip(observableList, objects -> {
            List<EPGEvent> epgEventList = new ArrayList<>();
            for (Object object : objects) {
                epgEventList.add((EPGEvent) object);
            }

            return epgEventList;
        }));
    }

    // endregion

    // region vouchers

    public Observable<Vouchers> getVouchers() {


        RequestComposer<Vouchers> composer = new RequestComposer<Vouchers>() {
            @Override
            public Observable<Vouchers> callRequest(String token) {
                return restApi.getVouchers();
            }
        };

        return composer.composeRequest();
    }

    // endregion

    // region location

    public Observable<Location> getLocation() {

        RequestComposer<Location> composer = new RequestComposer<Location>() {
            @Override
            public Observable<Location> callRequest(String token) {
                return restApi.getLocation();
            }
        };

        return composer.composeRequest();
    }

    // endregion

    // region cms

    public Observable<Menu> getMenu(String menuName, Integer depth, String gql, String language) {
        // The same fixed site identifier string is the first argument of every CMS and
        // device-management call in this class.
        return requestMonitor(cmsApi.getMenu("canaldigitaldth", menuName, depth, gql, language))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Page> getPage(String slug) {
        return requestMonitor(cmsApi.getPage("canaldigitaldth", slug))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CdServerTime> getServerime() {
        // Fetches the server's date and time through the CMS service, monitored and on the usual
        // schedulers.
        return requestMonitor(cmsApi.getDateTime())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FilterPage> getFilter(String slug, String sort, Integer page, Integer limit) {
        return requestMonitor(cmsApi.getFilter("canaldigitaldth", slug, sort, page, limit))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // endregion cms

    //region sports
    public Observable<SportEvent> getSportEvent(String sportEventId) {
        return requestMonitor(cmsApi.getSportEvent("canaldigitaldth", sportEventId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // endregion sports

    //region license

    public Ticket getTicketValue(String id, boolean isOffline, DRMTechnology drmType) {
        // Blocks until the ticket request ends. The composed request delivers on the main thread,
        // so this must not be called from the main thread, or the wait cannot finish.
        Ticket result = null;
        try {
            Log.e("YoCD", "getTicketValue");
            // Errors become a null item, and a stream that completes empty throws
            // NoSuchElementException, caught below; both cases return null.
            result = getTicket(id, isOffline, drmType)
                    .onErrorReturn(throwable -> {
                        throwable.printStackTrace();
                        return null;
                    })
                    .toBlocking()
                    .single();

        } catch (NoSuchElementException ex) {
            // no ticket emitted
        }

        return result;
    }

    public License getLicenseValue(Ticket ticket, LicenseRequest licRequest) {
        License result = null;
        try {
            // Same blocking pattern as getTicketValue: an error or an empty stream gives null, and
            // the main thread must not be used.
            result = getLicense(ticket, licRequest)
                    .onErrorReturn(throwable -> {
                        throwable.printStackTrace();
                        return null;
                    })
                    .toBlocking()
                    .single();
        } catch (NoSuchElementException ex) {
            // no license emitted
        }

        return result;
    }

    public Observable<License> getLicense(final Ticket ticket, final LicenseRequest licRequest) {
        RequestComposer<License> composer = new RequestComposer<License>() {
            @Override
            public Observable<License> callRequest(String session) {
                // The session token handed in by the composer is not sent; the request carries the
                // ticket's value and the license request body.
                return cmsApi.getLicense("application/json", ticket.getTicket(), licRequest);
            }
        };

        return composer.composeRequest();
    }

    public Observable<Ticket> getTicket(final String id, boolean isOffline, DRMTechnology drmType) {
        Log.e("YoCD", "getTicket");
        RequestComposer<Ticket> composer = new RequestComposer<Ticket>() {
            @Override
            public Observable<Ticket> callRequest(String session) {
                // A new TicketRequest is built on every attempt, so a retry sends the session
                // token current at that moment.
                TicketRequest ticketRequest = new TicketRequest();
                ticketRequest.setStreamId(id);
                // The id is used both as the stream id and as the order.
                ticketRequest.setOrder(id);
                // A "persistent" license type is requested only for offline playback; online
                // requests leave it unset.
                if (isOffline) {
                    ticketRequest.setLicenseType("persistent");
                }
                ticketRequest.setDrmType(drmType);
                ticketRequest.setSession(session);
                return cmsApi.getTicket(session, ticketRequest);
            }
        };

        return composer.composeRequest();
    }

    //endregion license

    //region devices
    public Observable<List<MyDevice>> getListOfDevices() {
        return requestMonitor(mDMAPI.getListOfDevices("canaldigitaldth"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<EmptyResponse> unregisterDevice(MyDevice myDevice) {
        // Unlike the list calls, device changes and removals are not monitored; only the
        // schedulers are applied.
        return mDMAPI.unregisterDevice("canaldigitaldth", myDevice.getUid())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<EmptyResponse> changeDevice(MyDevice myDevice) {
        return mDMAPI.changeDevice("canaldigitaldth", myDevice.getUid())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<DeviceDownload>> getListOfDeviceDownloads() {
        return requestMonitor(mDMAPI.getListOfDeviceDownloads("canaldigitaldth"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    //endregion devices

    //region download

    public Observable<OfflineDownloadStatus> requestAssetDownload(String deviceId, String assetId) {
        // The body names the current device so the server can record which device asked for the
        // download.
        return requestMonitor(mDMAPI.requestAssetDownload("canaldigitaldth", deviceId, assetId, new NewDevice(mCurrentDevice.getName())))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<OfflineDownloadStatus> approveDownload(String deviceId, String assetId) {
        // The approval body is an empty string.
        return requestMonitor(mDMAPI.approveDownload("canaldigitaldth", deviceId, assetId, ""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<EmptyResponse> notifyAssetDeleted(String deviceId, String assetId) {
        return mDMAPI.notifyAssetDeleted("canaldigitaldth", deviceId, assetId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Completable handleUnconfirmedAndUnreportedAssets() {
        List<Observable<Boolean>> confirmOperations = new ArrayList<>();
        // Either stored list may be null, and a null list is skipped.
        if (mApplicationSharedData.getUnconfirmedDownloadAssets() != null) {
            // The flag true selects retry mode, in which a failure is only logged and is not
            // stored again.
            confirmOperations.addAll(Stream.of(mApplicationSharedData.getUnconfirmedDownloadAssets())
                    .map(s -> approveDownload(s, true))
                    .collect(Collectors.toList()));
        }
        if (mApplicationSharedData.getUnreportedDeletionAssets() != null) {
            confirmOperations.addAll(Stream.of(mApplicationSharedData.getUnreportedDeletionAssets())
                    .map(s -> notifyAssetDeleted(s, true))
                    .collect(Collectors.toList()));
        }

        // The stored lists are cleared when the Completable is built, before any retry has run;
        // because retry-mode failures are not saved again, such failures are dropped.
        mApplicationSharedData.clearCachedStatusesForAssets();

        if (!confirmOperations.isEmpty()) {
            // The zipped value is discarded, since only completion matters to the caller.
            return Observable.zip(confirmOperations, objects -> new Object()).toCompletable();
        } else {
            // With nothing pending, the Completable completes as soon as it is subscribed.
            return Completable.create(CompletableSubscriber::onCompleted);
        }
    }

    public Observable<Boolean> approveDownload(final String assetId, boolean unconfirmedAssets) {
        // Confirms the downloaded asset for the current device; a 409 response counts as confirmed.
        // On failure the asset is saved for a later retry unless errors are ignored.
        return Observable.create(subscriber -> {
            // Approval is always sent for the current device's uid.
            approveDownload(mCurrentDevice.getUid(), assetId).subscribe(new Subscriber<OfflineDownloadStatus>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                    if (e instanceof RetrofitError) {
                        RetrofitError error = (RetrofitError) e;
                        if (error.getResponse() != null && error.getResponse().getStatus() == 409) {
                            // This calls the inner subscriber's own onNext, so a 409 is treated as
                            // success: true is emitted and the stream completes.
                            onNext(null);
                            return;
                        }
                    }

                    if (!unconfirmedAssets) {
                        mApplicationSharedData.saveUnconfirmedDownloadAsset(assetId);
                        subscriber.onError(e);
                    } else {
                        // In retry mode the observable completes without emitting anything.
                        e.printStackTrace();
                    }
                    subscriber.onCompleted();
                }

                @Override
                public void onNext(OfflineDownloadStatus offlineDownloadStatus) {
                    // Any successful response, whatever its content, maps to true.
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            });
        });
    }

    public Observable<Boolean> notifyAssetDeleted(final String assetId, boolean unreportedAssets) {
        return Observable.create(subscriber -> {
            notifyAssetDeleted(mCurrentDevice.getUid(), assetId).subscribe(new Subscriber<EmptyResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Same rules as approveDownload, except that no status code is counted as
                    // success; the failed id is saved only outside retry mode.
                    if (!unreportedAssets) {
                        mApplicationSharedData.saveUnreportedDeletionAsset(assetId);
                        subscriber.onError(e);
                    } else {
                        e.printStackTrace();
                    }
                    subscriber.onCompleted();
                }

                @Override
                public void onNext(EmptyResponse offlineDownloadStatus) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            });
        });
    }

    //endregion download

    public Observable<EmptyResponse> unregisterMyDevice() {
        // Removes the current device using its stored uid, with no monitoring.
        return mDMAPI.unregisterDevice("canaldigitaldth", mCurrentDevice.getUid())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //get Offers
    public Observable<OfferResponseDTO> getAvailableOffers(String vodIds) {


        RequestComposer<OfferResponseDTO> composer = new RequestComposer<OfferResponseDTO>() {
            @Override
            public Observable<OfferResponseDTO> callRequest(String token) {
                // The schedulers are applied inside callRequest as well; the composer applies them
                // again around it.
                return gatewayApi.getAvailableOffers(token, null, vodIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };

        return composer.composeRequest();
    }

    public Observable<OfferResponseDTO> getAvailableOffersMock(String vodIds) {
        // Waits 500 ms on the io scheduler, then emits the canned offer data once.
        return Observable.timer(SHORT_MOCK_REQUEST_TIME, TimeUnit.MILLISECONDS)
                .map(aLong -> OfferResponseDTO.Companion.getMockData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //get VODlibs for upgrade
    public Observable<VodLibListDTO> getUpgradableVodLibs(String token) {
        // The caller supplies the token, so this call gets neither the composer's retry handling
        // nor request monitoring.
        return gatewayApi.getUpgradableVodLibs(token, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<VodLibListDTO> getUpgradableVodLibsMock() {
        // No schedulers are applied, so the 2000 ms timer runs on RxJava's default computation
        // scheduler.
        return Observable.timer(MOCK_REQUEST_TIME, TimeUnit.MILLISECONDS)
                .map(aLong1 -> VodLibListDTO.Companion.getGetMockVodLibList());
    }

    public Observable<PostOfferResponseDTO> placeAnOrderForOfferId(String offerId) {
        RequestComposer<PostOfferResponseDTO> composer = new RequestComposer<PostOfferResponseDTO>() {
            @Override
            public Observable<PostOfferResponseDTO> callRequest(String token) {
                // The server's response is discarded: 10 seconds after it arrives a new, empty
                // PostOfferResponseDTO is emitted.
                return gatewayApi.placeAnOrderForOfferId(token, null, offerId, "")
                        .flatMap(postOfferResponseDTO -> Observable.timer(TIME_AFTER_UPGRADE_SUBSCRIPTION, TimeUnit.MILLISECONDS)
                                .map(aLong -> new PostOfferResponseDTO()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };

        return composer.composeRequest();
    }

    public Observable<PostOfferResponseDTO> placeAnOrderForOfferIdMock(String offerId) {
        // Emits after 2000 ms plus 10000 ms, 12 seconds in total, matching the real call's extra
        // wait.
        return Observable.timer(MOCK_REQUEST_TIME, TimeUnit.MILLISECONDS)
                .map(aLong -> new PostOfferResponseDTO())
                .flatMap(postOfferResponseDTO -> Observable.timer(TIME_AFTER_UPGRADE_SUBSCRIPTION, TimeUnit.MILLISECONDS)
                        .map(aLong -> new PostOfferResponseDTO()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<SearchTitleResponseDTO>> getVuuSearchTitle(String title, int year) {
        // Each call first requests a new token with the API key and then the search; either
        // failure fails the whole observable, and tokens are not kept between calls.
        return vuuApi.getVuuToken(new VuuTokenBody(VUU_API_KEY))
                .flatMap(vuuTokenDTO -> vuuApi.getVuuSearchTitles(vuuTokenDTO.getToken(), new SearchTitleBody(title, year)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<LocationForTitleResponseDTO>> getVuuLocationForTitle(int movieId) {
        // Same token-then-request chain as the title search, keyed by the movie id.
        return vuuApi.getVuuToken(new VuuTokenBody(VUU_API_KEY))
                .flatMap(vuuTokenDTO -> vuuApi.getVuuLocationsForTitle(vuuTokenDTO.getToken(), new DataByIdBody(movieId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<MusicForTitleResponseDTO>> getVuuMusicForTitle(int movieId) {
        // Same token-then-request chain, returning music entries for the movie id.
        return vuuApi.getVuuToken(new VuuTokenBody(VUU_API_KEY))
                .flatMap(vuuTokenDTO -> vuuApi.getVuuMusicForTitles(vuuTokenDTO.getToken(), new DataByIdBody(movieId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CreditsForTitleResponseDTO> getVuuCreditsForTitles(int movieId) {
        // Same token-then-request chain, returning one credits object for the movie id.
        return vuuApi.getVuuToken(new VuuTokenBody(VUU_API_KEY))
                .flatMap(vuuTokenDTO -> vuuApi.getVuuCreditsForTitles(vuuTokenDTO.getToken(), new DataByIdBody(movieId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<TitlesForProfessionalIDResponseDTO>> getVuuTitlesForProfessionalID(int professionalId) {
        // Same token-then-request chain, keyed by a professional's id instead of a movie id.
        return vuuApi.getVuuToken(new VuuTokenBody(VUU_API_KEY))
                .flatMap(vuuTokenDTO -> vuuApi.getVuuTitlesForProfessionalID(vuuTokenDTO.getToken(), new DataByIdBody(professionalId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RemovedOrdersResponse> clearData() {
        RequestComposer<RemovedOrdersResponse> composer = new RequestComposer<RemovedOrdersResponse>() {
            @Override
            public Observable<RemovedOrdersResponse> callRequest(String token) {
                // Clears data on the server and reports the removed orders; the composer handles
                // the token and retries.
                return restApi.clearData()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };

        return composer.composeRequest();
    }

    //region helper methods

    private <T> Observable<T> requestMonitor(Observable<T> monitoredRequest) {
        // Adds side effects without changing the emitted items. Subscribing counts the request as
        // in flight, each item reports success, an error is reported, and unsubscribing releases
        // the count.
        return monitoredRequest
                .doOnSubscribe(() -> {
                    // The static counter rises by one for each monitored subscription and is
                    // logged with its new value.
                    Log.e("ESREQ", "inc " + count.addAndGet(1));
                    mIdlingResourcesContainer.getRequestLock().increment();
                })
                .doOnError(throwable -> {
                    // Every failure of a monitored request is passed to the offline controller
                    // before reaching the subscriber.
                    mOfflineDataController.requestErrorProcess(throwable);
                })
                .doOnNext(o -> mOfflineDataController.requestPassed())
                .doOnUnsubscribe(() -> {
                    // Unsubscribe runs on completion, on error and on cancellation, so the count
                    // is released in each of those cases.
                    Log.e("ESREQ", "unsub dec" + count.addAndGet(-1));
                    // The decrement is skipped when the lock is already idle, so it never drops
                    // below idle even if unsubscribe runs more often than subscribe.
                    if (!mIdlingResourcesContainer.getRequestLock().isIdleNow()) {
                        mIdlingResourcesContainer.getRequestLock().decrement();
                    }
                });
    }

    /**
     * Synchronous variant: it reports success or failure to the offline controller but does not
     * touch the counter or the idling resource.
     */
    private <T> T requestMonitor(Supplier<T> syncReq) {
        T result = null;
        try {
            result = syncReq.get();
            mOfflineDataController.requestPassed();
        } catch (Exception ex) {
            mOfflineDataController.requestErrorProcess(ex);
            // Supplier.get declares no checked exceptions, so only unchecked exceptions can arrive
            // here and rethrowing them compiles.
            throw ex;
        }

        return result;
    }

    //endregion

    //region helper class

    abstract class RequestComposer<T> {

        /**
         * The request starts only after the login controller emits a token; the request runs on an
         * io thread and its result is delivered on the main thread.
         */
        Observable<T> composeRequest() {
            return mLoginController.getTokenObservable()
                    .flatMap(
                            s -> requestMonitor(callRequest(s))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                    )
                    .retryWhen(new RetriedExceptionObserver(mLoginController
                            , ApiManager.this
                            , mApplicationSharedData
                            , mAppConfigController
                            , mAnalyticsAggregator
                    ));
        }

        /**
         * Called once for each token emitted, including after every retry, so it should build a
         * new request each time instead of returning a shared one.
         */
        abstract public Observable<T> callRequest(String token);

    }
    //endregion
}
