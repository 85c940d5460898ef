/*
 * Reports video playback sessions and app-level events to an analytics client. initConviva stores
 * the user id and enabled flag and builds the client once, and most reporting methods return early
 * unless isConvivaEnabled holds. A playback view runs in order: createSessionWithMetaData builds
 * content metadata and custom tags and stores the session key; initPlayer attaches a player state
 * manager, wrapped around the VisualOn player, to that session; closeSession cleans up the
 * session, releases the manager and resets ad state. startAd and endAd bracket an ad break on the
 * open session through isAdVisible. The send methods each build a tag map and send a named custom
 * event with no session key, so they work outside playback too.
 */
package com.sytafen.go.controllers;

import android.content.Context;
import android.os.Build;

import com.annimon.stream.Stream;
import com.sytafen.go.data.model.Domain;
import com.sytafen.go.data.model.GatewayUserMonitoring;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.UserProduct;
import com.sytafen.go.player.drm.DRMHelper;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.DataHelper;
import com.conviva.api.AndroidSystemInterfaceFactory;
import com.conviva.api.Client;
import com.conviva.api.ClientSettings;
import com.conviva.api.ContentMetadata;
import com.conviva.api.ConvivaException;
import com.conviva.api.SystemFactory;
import com.conviva.api.SystemSettings;
import com.conviva.api.player.PlayerStateManager;
import com.conviva.api.system.SystemInterface;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayerImpl.VOCommonPlayerImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConvivaController {

    public static final String DRM_PLAY_READY = "PlayReady";
    public static final String DRM_WIDEVINE = "WideVine";
    public static final String STREAMING_TYPE = "SmoothStreaming";
    public static final String STREAMING_TYPE_DASH = "DASH";
    //Content Type
    public static final String LIVE = "Live channel";
    public static final String CATCHUP_MOVIE = "Catchup Movie";
    public static final String CATCHUP_EPIZODE = "Catchup Episode";
    public static final String VOD_MOVIE = "VOD Movie";
    public static final String VOD_EPISODE = "VOD Episode";
    //Asset Type
    public static final String S_VOD = "S-VOD";
    public static final String T_VOD = "T-VOD";

    private final String LOGIN_OK = "LoginOk";
    private final String LOGIN_ERROR = "loginError";
    private final String DEEP_LINK_ERROR = "deepLinkError";
    private final String CONCURRENCY_ERROR = "concurrencyControlError";
    private final String REMOTE_RECORDING_ERROR = "remoteRecordingsError";
    private final String DRM_ERROR = "DRM error";
    private final String MEDIA_ERROR = "Media playback failed";
    private final String MISSING_METADATA_ERROR = "missingMetadata";
    private final String YOSPACE_FALLBACK = "YoSpaceFallback_Android";
    private final String WRONG_SSO_URL = "Wrong SSO URL";
    private final String NO_ANALYTICS_VAL = "URL is not a valid Yospace CSM URL.";
    private final String CONNECTION_ERROR = "A connection could not be established with the YoSpace.";
    private final String CONNECTION_TIMEOUT = "YoSpace timeout \"%d\".";
    private final String MALFORMED_URL = "The player URL is not correctly formatted.";
    private final String NON_YOSPACE_URL = "The primary URL is not a valid SSAI stream.";
    private final String HTTP = "HTTP - %d";
    private final String FALLBACK_TIME = "Fallback \"%d\"";

    //Custom Tags
    public static final String TAG_PROVIDER = "providerID";
    public static final String TAG_IN_HOME = "isInHome";
    public static final String TAG_CONTENT_TYPE = "contentType";
    public static final String TAG_BU = "businessUnit";
    public static final String TAG_STREAMING_PROTOCOL = "streamProtocol";
    public static final String TAG_DRM_TYPE = "drmType";
    public static final String TAG_ASSET_TYPE = "accessType";
    public static final String TAG_APP_VERSION = "appVersion";
    public static final String TAG_PLAYER_VERSION = "playerVersion";

    public static final String PLAYER_NAME = "CD Android App";

    //Conviva Tags
    public static final String TAG_URL = "url";
    public static final String TAG_CHANNEL = "channel";
    public static final String TAG_REPORT_ERROR = "reportError";
    public static final String TAG_ERROR_CODE = "errorCode";
    public static final String TAG_REASON = "reason";
    public static final String TAG_ASSET_NAME = "assetName";
    public static final String TAG_CAUSE = "cause";
    public static final String TAG_VIEWER_ID = "viewerId";
    public static final String TAG_PRODUCTS = "products";

    public static final String ERROR_CODE_STATUS = "Error code status: ";

    /**
     * NO_ANALYTICS is the only named code in the switch of the int overload of sendYoSpaceError;
     * the other codes there are literal values.
     */
    public static final int NO_ANALYTICS = -101;

    /**
     * Copied from the gateway monitoring data in initConviva and cleared by disableConviva;
     * isConvivaEnabled also requires the app config flag and the API level check.
     */
    private boolean mEnabled;
    private AppConfigController mAppConfigController;
    private ApplicationSharedData mApplicationSharedData;
    private Context mContext;
    /**
     * Holds the key returned by createSession, or Client.NO_SESSION_KEY while no session is open;
     * initPlayer, startAd, endAd and closeSession act on the session only when it differs from
     * that constant.
     */
    private int sessionID = Client.NO_SESSION_KEY;
    private Client mClient = null;
    private PlayerStateManager mPlayerStateManager;
    private NewPackageCVVisualOnImplInterface mPlayerInterface;
    /**
     * True between a successful adStart and the next adEnd, so endAd sends adEnd at most once per
     * started break; closeSession resets it.
     */
    private boolean isAdVisible = false;
    /**
     * When null, getViewerId falls back to the device id.
     */
    private String mUserId;
    private Domain mDomain;

    // Custom Event ID will be -2
    public final int CUSTOM_EVEND_ID = 0 - 2;

    public ConvivaController(Context context, ApplicationSharedData applicationSharedData, AppConfigController appConfigController) {
        mAppConfigController = appConfigController;
        mApplicationSharedData = applicationSharedData;
        mContext = context;
    }

    /**
     * Returns without any change when the monitoring data is null or the app config disables
     * reporting. mEnabled is copied even when false, and the client is built only while mClient is
     * null, so repeated calls keep one client; if building fails, mClient stays null and later
     * calls try again.
     */
    public void initConviva(GatewayUserMonitoring gatewayUserMonitoring) {
        if (gatewayUserMonitoring == null || !mAppConfigController.isConvivaEnabled()) {
            return;
        }

        mEnabled = gatewayUserMonitoring.isEnabled();
        setUserId(gatewayUserMonitoring.getUserId());
        mApplicationSharedData.setConvivaUserId(gatewayUserMonitoring.getUserId());
        if (mClient == null) {
            mClient = initSDKAndClient(mContext);
        }
    }

    public void disableConviva() {
        mEnabled = false;
    }

    public boolean isConvivaEnabled() {
        // All three conditions must hold; the API level must be above 19, so on API 19 and below
        // nothing is reported even when both flags are set.
        return mAppConfigController.isConvivaEnabled() && mEnabled && Build.VERSION.SDK_INT > 19;
    }

    /**
     * Checks only the gateway flag, skipping the app config and API level checks made by
     * isConvivaEnabled.
     */
    public boolean isConvivaEnableForChromecast() {
        return mEnabled;
    }

    /**
     * Returns null when the secure system interface is not initialized; each caller treats a null
     * client as a reason to skip. Logging is set to debug and uncaught exceptions are turned off
     * before the factory is built.
     */
    private Client initSDKAndClient(Context context) {
        SystemInterface systemInterface = AndroidSystemInterfaceFactory.buildSecure(context);
        if (systemInterface.isInitialized()) {
            SystemSettings systemSettings = new SystemSettings();
            systemSettings.logLevel = SystemSettings.LogLevel.DEBUG;
            systemSettings.allowUncaughtExceptions = false;
            SystemFactory factory = new SystemFactory(systemInterface, systemSettings);
            ClientSettings cs = new ClientSettings("YOUR_CONVIVA_CUSTOMER_KEY");
            cs.gatewayUrl = "https://cws.conviva.com";
            return new Client(cs, factory);
        } else {
            return null;
        }
    }


    /**
     * Acts only when a session is already open, so createSessionWithMetaData must run first. endAd
     * runs before the new manager is attached so an ad break still open on the session is closed.
     * A ConvivaException is printed and leaves the previous manager and interface fields as they
     * were.
     */
    public void initPlayer(VOCommonPlayerImpl mOSMPPlayer, VOCommonPlayerListener listener) {
        if (!isConvivaEnabled())
            return;

        try {
            if (sessionID != Client.NO_SESSION_KEY) {
                endAd();
                mPlayerStateManager = mClient.getPlayerStateManager();
                mPlayerInterface = new NewPackageCVVisualOnImplInterface(
                        mOSMPPlayer, mPlayerStateManager, listener);
                mClient.attachPlayer(sessionID, mPlayerStateManager);
            }

        } catch (ConvivaException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the break as a preroll on the open session; with no client or no session it does
     * nothing and isAdVisible stays false.
     */
    public void startAd () {
        if (mClient != null && sessionID != Client.NO_SESSION_KEY) {
            try {
                mClient.adStart(sessionID, Client.AdStream.CONTENT, Client.AdPlayer.CONTENT, Client.AdPosition.PREROLL);
                isAdVisible = true;
            } catch (ConvivaException e) {
                e.printStackTrace();
            }
        }
    }

    public void endAd () {
        if (mClient != null && sessionID != Client.NO_SESSION_KEY) {
            try {
                if (isAdVisible) {
                    mClient.adEnd(sessionID);
                    isAdVisible = false;
                }
            } catch (ConvivaException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the client if absent and returns when it is still missing or not initialized. For
     * live or event media with a channel id of 12 and the title News, the asset name is "[12]
     * News". For a series with id 7, season 2, episode 5 and title Pilot it is "[7] Pilot - S2:E5
     * - Pilot". A series whose season is null leaves assetName and streamType unset.
     */
    public void createSessionWithMetaData(Media media, boolean isInHome){
        if (!isConvivaEnabled())
            return;

        if (mClient == null) {
            mClient = initSDKAndClient(mContext);
        }

        if (mClient == null || !mClient.isInitialized())
            return;

        ContentMetadata  cmeta = new ContentMetadata();
        cmeta.viewerId = getViewerId();

        cmeta.streamUrl = media.getStreams().getVideo(media.getPreferredDRMtype(mAppConfigController, mApplicationSharedData)).getUrl();


        //MetaData for channels information
        if (media.isLive() || media.isPureEvent()) {
            if (media.getChannel() != null) {
                cmeta.assetName = "[" + media.getChannel().getCdChannelId() + "] " + media.getTitle();
            }

            cmeta.streamType = ContentMetadata.StreamType.LIVE;
        }else{ //MetaData for Non channels information
            if (media.isSeries()){
                if (media.getSeason() != null) {
                    String season = " - S" + media.getSeason().getSeasonNumber() + ":";
                    String episode = "E" + media.getSeason().getEpisodeNumber() + " - ";
                    String title = media.getTitle();
                    cmeta.assetName = "[" + media.getId() + "] " + media.getTitle() + season +episode + title;
                    cmeta.streamType = ContentMetadata.StreamType.VOD;
                }
            }else {
                cmeta.assetName = "[" + media.getId() + "] " + media.getTitle();
                cmeta.streamType = ContentMetadata.StreamType.VOD;
            }
        }

        cmeta.applicationName = PLAYER_NAME;
        cmeta.custom = getConvivaCustomTags(media, isInHome);

        try {
            // If createSession throws, sessionID keeps its earlier value.
            sessionID = mClient.createSession(cmeta);
        } catch (ConvivaException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the user id in brackets, so "abc" becomes "[abc]"; with no user id, the device id from
     * DRMHelper is wrapped the same way.
     */
    public String getViewerId() {

        return mUserId != null ? "[" + mUserId + "]" : "[" + DRMHelper.getUniqueDeviceId() + "]";
    }

    /**
     * Builds the session custom tags. The provider tag joins the bracketed provider id and name,
     * such as "[5] - name". Streaming protocol and DRM type are added only for PlayReady or
     * Widevine; any other DRM type leaves both keys out of the map.
     */
    private Map<String, String> getConvivaCustomTags(Media media, boolean isInHome) {

        Map<String, String> map = new HashMap();

        map.put(TAG_PROVIDER, "["+media.getProviderId()+"]" + " - " + DataHelper.getContentProviderName(media, mApplicationSharedData));
        map.put(TAG_IN_HOME, isInHome ? "true" : "false");
        map.put(TAG_CONTENT_TYPE, getContentType(media));

        map.put(TAG_BU, "CD");

        if(media.getPreferredDRMtype(mAppConfigController, mApplicationSharedData).equals(DRMTechnology.PLAYREADY)){
            map.put(TAG_STREAMING_PROTOCOL, STREAMING_TYPE);
            map.put(TAG_DRM_TYPE, DRM_PLAY_READY);
        }else if(media.getPreferredDRMtype(mAppConfigController, mApplicationSharedData).equals(DRMTechnology.WIDEVINE)){
            map.put(TAG_STREAMING_PROTOCOL, STREAMING_TYPE_DASH);
            map.put(TAG_DRM_TYPE, DRM_WIDEVINE);
        }

        map.put(TAG_ASSET_TYPE, getAssetType(media));
        map.put(TAG_APP_VERSION, String.valueOf(411015810));
        map.put(TAG_PLAYER_VERSION, "XPR_V3.37.1_B114840_2022-07-28");

        return map;
    }

    /**
     * Checks run in this order and the first match wins, so media that is both catch-up and series
     * is reported as Catchup Movie, and live media is always Live channel.
     */
    public String getContentType(Media media){
        if(media.isLive()){
            return LIVE;
        }else if(media.isCatchUp()){
            return CATCHUP_MOVIE;
        }else if(media.isGroupedCatchup()){
            return CATCHUP_EPIZODE;
        }else if(media.isSeries()){
            return VOD_EPISODE;
        }else{
            return VOD_MOVIE;
        }
    }

    /**
     * Rental restrictions give T-VOD; every other case gives S-VOD.
     */
    public String getAssetType(Media media){
        return media.getRestrictions().isRental() ? T_VOD : S_VOD;
    }

    /**
     * Builds the client if absent, but a new client has no session, so the key check then returns
     * early. The session is cleaned up before the player state manager is released and the player
     * interface cleaned up. If cleanupSession throws, sessionID is not reset, but release and
     * cleanup still run.
     */
    public void closeSession() {
        if (!isConvivaEnabled())
            return;

        if (mClient == null) {
            mClient = initSDKAndClient(mContext);
        }

        if (mClient == null || !mClient.isInitialized())
            return;

        if(sessionID == Client.NO_SESSION_KEY)
            return;

        if (sessionID != Client.NO_SESSION_KEY) {
            try {
                mClient.cleanupSession(sessionID);
                sessionID = Client.NO_SESSION_KEY;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            if (mPlayerStateManager != null) {
                mClient.releasePlayerStateManager(mPlayerStateManager);
            }
        } catch (ConvivaException e) {
            e.printStackTrace();
        }

        if(mPlayerInterface != null){
            mPlayerInterface.cleanup();
            mPlayerInterface = null;
        }

        isAdVisible = false;
    }


    /**
     * Joins product ids with a trailing comma, so ids 1 and 2 give "1,2,", and an empty list gives
     * an empty string. The event is sent with no session key.
     */
    public void sendLoginEvent(List<UserProduct> productList){
        if (!isConvivaEnabled())
            return;

        StringBuilder products = new StringBuilder();
        Map<String, Object> customTagsMap = new HashMap<>();

        customTagsMap.put(TAG_VIEWER_ID, getViewerId());
        Stream.of(productList).forEach(userProduct -> {
            products.append(userProduct.getId()+",");
        });
        customTagsMap.put(TAG_PRODUCTS, products.toString());

        try {
            if (mClient != null) mClient.sendCustomEvent(Client.NO_SESSION_KEY, LOGIN_OK, customTagsMap);
        } catch (ConvivaException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cause combines the prefix with the HTTP status, so status 401 gives "Error code status:
     * 401".
     */
    public void sendLoginError(Response errResponse){
        if (!isConvivaEnabled())
            return;

        Map<String, Object> customTagsMap = new HashMap<>();
        customTagsMap.put(TAG_REASON, errResponse.getReason());
        customTagsMap.put(TAG_CAUSE, ERROR_CODE_STATUS + errResponse.getStatus());
        try {
            if (mClient != null) mClient.sendCustomEvent(Client.NO_SESSION_KEY, LOGIN_ERROR, customTagsMap);
        } catch (ConvivaException e) {
            e.printStackTrace();
        }
    }

    public void sendDeepLinkError(String url){
        if (!isConvivaEnabled())
            return;

        Map<String, Object> customTagsMap = new HashMap<>();
        customTagsMap.put(TAG_VIEWER_ID, getViewerId());
        customTagsMap.put(TAG_URL, url);

        try {
            if (mClient != null) mClient.sendCustomEvent(Client.NO_SESSION_KEY, DEEP_LINK_ERROR, customTagsMap);
        } catch (ConvivaException e) {
            e.printStackTrace();
        }
    }

    /**
     * The error code comes from getErrorStatus and is "-1" when no HTTP status is found.
     */
    public void sendConcurrencyError(Throwable throwableError){
        if (!isConvivaEnabled())
            return;

        Map<String, Object> customTagsMap = new HashMap<>();
        customTagsMap.put(TAG_VIEWER_ID, getViewerId());
        customTagsMap.put(TAG_ERROR_CODE, String.valueOf(getErrorStatus(throwableError)));

        try {
            if (mClient != null) mClient.sendCustomEvent(Client.NO_SESSION_KEY, CONCURRENCY_ERROR, customTagsMap);
        } catch (ConvivaException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same event as the Throwable overload, but the caller supplies the status text directly.
     */
    public void sendConcurrencyError(String errorStatus){
        if (!isConvivaEnabled())
            return;

        Map<String, Object> customTagsMap = new HashMap<>();
        customTagsMap.put(TAG_VIEWER_ID, getViewerId());
        customTagsMap.put(TAG_ERROR_CODE, errorStatus);

        try {
            if (mClient != null) mClient.sendCustomEvent(Client.NO_SESSION_KEY, CONCURRENCY_ERROR, customTagsMap);
        } catch (ConvivaException e) {
            e.printStackTrace();
        }
    }

    public void sendRecordingError(Throwable throwableError){
        if (!isConvivaEnabled())
            return;

        Map<String, Object> customTagsMap = new HashMap<>();
        customTagsMap.put(TAG_VIEWER_ID, getViewerId());
        customTagsMap.put(TAG_ERROR_CODE, String.valueOf(getErrorStatus(throwableError)));

        try {
            if (mClient != null) mClient.sendCustomEvent(Client.NO_SESSION_KEY, REMOTE_RECORDING_ERROR, customTagsMap);
        } catch (ConvivaException e) {
            e.printStackTrace();
        }
    }

    /**
     * The report text always names PlayReady, so msg "timeout" gives "DRM error - PlayReady -
     * timeout".
     */
    public void sendDrmError( String msg){
        if (!isConvivaEnabled())
            return;

        Map<String, Object> customTagsMap = new HashMap<>();
        customTagsMap.put(TAG_REPORT_ERROR, DRM_ERROR + " - " +"PlayReady" + " - " + msg);

        try {
            if (mClient != null) mClient.sendCustomEvent(Client.NO_SESSION_KEY, DRM_ERROR, customTagsMap);
        } catch (ConvivaException e) {
            e.printStackTrace();
        }
    }

    /**
     * The report text is the event name, a dash and msg, such as "Media playback failed -
     * decoder".
     */
    public void sendMediaError(String msg){
        if (!isConvivaEnabled())
            return;

        Map<String, Object> customTagsMap = new HashMap<>();
        customTagsMap.put(TAG_REPORT_ERROR, MEDIA_ERROR + " - " + msg);

        try {
            if (mClient != null) mClient.sendCustomEvent(Client.NO_SESSION_KEY, MEDIA_ERROR, customTagsMap);
        } catch (ConvivaException e) {
            e.printStackTrace();
        }
    }

    /**
     * The channel tag joins id and name, such as "12 - News".
     */
    public void sendMissingMetadataError(String id, String name){
        if (!isConvivaEnabled())
            return;

        Map<String, Object> customTagsMap = new HashMap<>();
        customTagsMap.put(TAG_VIEWER_ID, getViewerId());
        customTagsMap.put(TAG_CHANNEL, id + " - " + name);

        try {
            if (mClient != null) mClient.sendCustomEvent(Client.NO_SESSION_KEY, MISSING_METADATA_ERROR, customTagsMap);
        } catch (ConvivaException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks at the throwable and then only its direct cause, so a RetrofitError nested deeper is
     * not found; throwable must not be null. Returns the HTTP status of the response, or -1 when
     * neither level carries a response.
     */
    private int getErrorStatus(Throwable throwable){
        RetrofitError retrofitError = null;
        if(throwable instanceof RetrofitError){
            retrofitError = (RetrofitError)throwable;
        }else if(throwable.getCause() instanceof RetrofitError){
            retrofitError = (RetrofitError)throwable.getCause();
        }

        if(retrofitError != null && retrofitError.getResponse() != null){
            return retrofitError.getResponse().getStatus();
        }else{
            return -1;
        }
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setmDomain(Domain domain) {
        this.mDomain = domain;
    }

    public Domain getDomain() {
        return mDomain;
    }

    /**
     * Unlike the send methods, this is not gated by isConvivaEnabled and sends with the current
     * sessionID even when it is Client.NO_SESSION_KEY; the error is always marked fatal.
     */
    public void reportError(String msg) {
        if(mClient != null && mClient.isInitialized()){
            try {
                mClient.reportError(sessionID, msg, Client.ErrorSeverity.FATAL);
            } catch (ConvivaException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The asset name is added only for live or event media that has a channel. Known codes map to
     * fixed reasons; -2 gives 'YoSpace timeout "5".', while any other code, such as 404, gives
     * "HTTP - 404".
     */
    public void sendYoSpaceError(int errorCode, Media media) {
        if (!isConvivaEnabled())
            return;

        Map<String, Object> customTagsMap = new HashMap<>();
        customTagsMap.put(TAG_VIEWER_ID, getViewerId());

        // yospace metadata
        if (media.isLive() || media.isPureEvent()) {
            if (media.getChannel() != null) {
                customTagsMap.put(TAG_ASSET_NAME, "[" + media.getChannel().getCdChannelId() + "] " + media.getTitle());
            }
        }

        switch (errorCode) {
            case NO_ANALYTICS:
                customTagsMap.put(TAG_REASON, NO_ANALYTICS_VAL);
                break;
            case -10:
                customTagsMap.put(TAG_REASON, NON_YOSPACE_URL);
                break;
            case -3:
                customTagsMap.put(TAG_REASON, MALFORMED_URL);
                break;
            case -2:
                customTagsMap.put(TAG_REASON, String.format(CONNECTION_TIMEOUT, 5));
                break;
            case -1:
                customTagsMap.put(TAG_REASON, CONNECTION_ERROR);
                break;
            default:
                customTagsMap.put(TAG_REASON, String.format(HTTP, errorCode));
        }

        try {
            if (mClient != null) mClient.sendCustomEvent(Client.NO_SESSION_KEY, YOSPACE_FALLBACK, customTagsMap);
        } catch (ConvivaException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same event and asset name rule as the int overload, but errorMsg becomes the reason
     * unchanged.
     */
    public void sendYoSpaceError(String errorMsg, Media media) {
        if (!isConvivaEnabled())
            return;

        Map<String, Object> customTagsMap = new HashMap<>();
        customTagsMap.put(TAG_VIEWER_ID, getViewerId());

        // yospace metadata
        if (media.isLive() || media.isPureEvent()) {
            if (media.getChannel() != null) {
                customTagsMap.put(TAG_ASSET_NAME, "[" + media.getChannel().getCdChannelId() + "] " + media.getTitle());
            }
        }

        customTagsMap.put(TAG_REASON, errorMsg);

        try {
            if (mClient != null) mClient.sendCustomEvent(Client.NO_SESSION_KEY, YOSPACE_FALLBACK, customTagsMap);
        } catch (ConvivaException e) {
            e.printStackTrace();
        }
    }

    /**
     * The asset name wraps the url as "[url] " with a trailing space; the cause tag is added only
     * when errCause is not null.
     */
    public void sendSSOError(String errorMessage, String url, String errCause) {
        if (!isConvivaEnabled())
            return;

        Map<String, Object> customTagsMap = new HashMap<>();
        customTagsMap.put(TAG_VIEWER_ID, getViewerId());
        customTagsMap.put(TAG_ASSET_NAME, "["+url+"] ");
        customTagsMap.put(TAG_REASON, errorMessage);
        if (errCause != null) {
            customTagsMap.put(TAG_CAUSE, errCause);
        }

        try {
            if (mClient != null) mClient.sendCustomEvent(Client.NO_SESSION_KEY, WRONG_SSO_URL, customTagsMap);
        } catch (ConvivaException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends nothing unless the media is live or an event and has a channel, since the asset name
     * is the only context for the report.
     */
    public void sendYoSpaceFallbackTime(Media media, long fallbackTime) {
        if (!isConvivaEnabled())
            return;

        Map<String, Object> customTagsMap = new HashMap<>();
        customTagsMap.put(TAG_VIEWER_ID, getViewerId());

        // yospace metadata
        if (media.isLive() || media.isPureEvent()) {
            if (media.getChannel() != null) {
                customTagsMap.put(TAG_ASSET_NAME, "[" + media.getChannel().getCdChannelId() + "] " + media.getTitle());
            } else {
                // no relevant metadata to precede report
                return;
            }
        } else {
            return;
        }

        // fallbackTime 1500 gives 'Fallback "1500"'; %d accepts the long value.
        customTagsMap.put(TAG_REASON, String.format(FALLBACK_TIME, fallbackTime));

        try {
            if (mClient != null) mClient.sendCustomEvent(Client.NO_SESSION_KEY, YOSPACE_FALLBACK, customTagsMap);
        } catch (ConvivaException e) {
            e.printStackTrace();
        }
    }
}
