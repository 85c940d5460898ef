/*
 * Runs the offline download queue as a bound Android service. It takes the next media from the
 * injected download list, gets a DRM ticket and the server's asset-download approval, opens the
 * downloader at the media's storage folder, and polls progress once a second into the list and an
 * ongoing notification. The flags mQueuePaused, mRenewingLicense and mInitFailure, together with
 * the downloader's downloading flag, decide whether startIfIdle may start anything. Status pairs
 * go through one PublishSubject that both UI observers and the service read, and the service turns
 * them into error notifications while the app is in the background. Finished, failed and deleted
 * downloads lead back into startIfIdle through several paths, and on API 31+ the foreground
 * notification is posted by a WorkManager worker that reaches the service through a static
 * reference.
 */
package com.sytafen.go.services;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.util.Pair;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.BackFromBackgroundEvent;
import com.sytafen.go.bus.events.ConnectionStateChangedEvent;
import com.sytafen.go.bus.events.RebuildDaggerInDownloadService;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.actions.MyDownloadsDeepLinkAction;
import com.sytafen.go.data.custom.DownloadStatusEnums;
import com.sytafen.go.data.custom.mixpanel.MixDownloadEndedStatus;
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.OfflineDownloadStatus;
import com.sytafen.go.data.model.RequestAssetDownloadError;
import com.sytafen.go.data.model.license.Ticket;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.listeners.DownloadFinishedListener;
import com.sytafen.go.player.drm.DRMHelper;
import com.sytafen.go.player.drm.NotificationDelegateImpl;
import com.sytafen.go.player.drm.PlayReadyEntitlementHandoffDelegateImpl;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.DeepLinkSsoActivity;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.OfflineImageUtils;
import com.sytafen.go.utils.PlayerUtils;
import com.sytafen.go.utils.StorageUtils;
import com.sytafen.go.utils.Utils;
import com.sytafen.go.utils.player.CDownloaderBase;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.squareup.otto.Subscribe;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPType;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Acts as the downloader's DownloadFinishedListener and as a connectivity listener, so completions
 * and network changes arrive here as callbacks. Clients bind through LocalBinder and call the
 * public queue methods directly on this instance.
 */
public class MediaDownloadService extends Service implements
        DownloadFinishedListener, ConnectivityUtils.ConnectionStateChangeListener {

    /**
     * One channel id is shared by the progress notification and the error notification, and both
     * builder methods create the channel under this id.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "com.sytafen.go";
    private static final String NOTIFICATION_CHANNEL_NAME = "Download Service";
    /**
     * The progress and error notifications use different ids, so an error can be cancelled or
     * replaced without touching the progress notification, and the reverse.
     */
    private static final int NOTIFICATION_ID = 66;
    private static final int ERROR_NOTIFICATION_ID = 667;

    /**
     * The limit is in megabytes and is compared against free space converted to MB. Both
     * resumeDownloading and the list-update branch of startIfIdle require more than this much free
     * space.
     */
    private static final int ONE_GB_IN_MB = 1024;
    /**
     * createDownloadDirectoryIfNotExists and getDownloadLocation both append this folder name, so
     * they point at the same directory only while both use this constant.
     */
    private static final String DOWNLOADS_LOCATION_SUFFIX = "SytaFenOfflineAssets";

    private static final boolean WRITE_TO_SD_CARD = true;

    /**
     * Filled by the component's inject call in onCreate and again in onRebuildDagger. None of
     * these fields may be used before that call has run.
     */
    @Inject
    public ApiManager mApiManager;
    @Inject
    public DownloadList mDownloadList;
    @Inject
    public LoginController mLoginController;
    @Inject
    public BusProvider mDataBus;
    @Inject
    public ConnectivityUtils mConnectivityUtils;
    @Inject
    public ApplicationSharedData mApplicationSharedData;
    @Inject
    public NavigationFragmentManager mNavigationFragmentManager;
    @Inject
    public TranslationController mTranslationController;
    @Inject
    public OfflineResumePositionController mOfflineResumePositionController;
    @Inject
    public CurrentDevice mCurrentDevice;
    /**
     * These three fields have package access rather than private, so field injection can still set
     * them. They are used the same way as the public fields above.
     */
    @Inject
    AppConfigController mAppConfigController;
    @Inject
    AnalyticsAggregator mAnalyticsAggregator;
    @Inject
    Gson mGson;

    /**
     * A fraction, not a percentage. observeDownload compares the downloaded/total ratio against
     * it, so 1.0 means the whole stream duration has been downloaded.
     */
    private static final float DOWNLOAD_COMPLETED_PERCENT = 1.0F;
    /**
     * Returned from every onBind call, so all bound clients in the process share the same service
     * instance.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Holds the application context, set in onCreate before initBackgroundPlayerForDownloads,
     * which reads it to find native libraries and license files.
     */
    private Context mContext;
    /**
     * Created once in initBackgroundPlayerForDownloads and passed into every CDownloaderBase that
     * initiateAfterInject builds. A Dagger rebuild therefore reuses this same player.
     */
    private CustodianPlayer mPlayer;
    /**
     * Replaced each time initiateAfterInject runs. Every queue decision reads its isDownloading
     * flag, which this class sets before a start and clears on cancel or finalize.
     */
    private CDownloaderBase mCDownloader;
    private static String TAG = MediaDownloadService.class.getSimpleName();
    /**
     * Minimum free space in MB for startIfIdle to start a queued asset when it is not a
     * list-update request. For example, 300 MB free marks the asset NO_ENOUGHT_SPACE.
     */
    private static final int s500_MB = 500;
    /**
     * Set by observeDownload and cleared by stopObservingDownload. connectionStateChanged and
     * showPauseToastAndStopDownload read it to decide whether a Wi-Fi loss should pause the
     * running item.
     */
    private Media mCurrentlyDownloadedMedia = null;
    /**
     * Null until loadMediaIcon's background load delivers a bitmap. Until then the progress
     * notification has no large icon.
     */
    private Bitmap mMediaIcon;
    private NotificationManagerCompat mNotificationManager;
    /**
     * Seconds between progress polls. The first tick also comes one interval after observeDownload
     * subscribes.
     */
    private static final long DOWNLAD_OBSERVE_PROGRESS_INTERVAL_SECONDS = 1;
    /**
     * Milliseconds to wait before pausing when Wi-Fi drops and the list offers no other media
     * under the Wi-Fi restriction. An internet-available connectivity event within that time
     * removes the pending pause.
     */
    private static final long DOWNLOAD_PAUSED_NOTIFICATION_DELAY = 3000;
    /**
     * Built when the service object is constructed, so it posts to the main looper.
     * connectionStateChanged empties it whenever internet is available.
     */
    private Handler handler = new Handler();
    /**
     * retry resubscribes up to this many times after an error, so each image gets at most four
     * attempts before the error is printed.
     */
    private static final long IMAGE_DOWNLOAD_ERROR_RETRY_COUNT = 3;

    //to determine if playerService can start
    private boolean mInitFailure = false;
    //when we pause queue manually, then we set true and cant resume until we click it by user
    private boolean mQueuePaused = false;
    /**
     * True while one of the renew methods is running, and canProcessQueue then refuses to start or
     * resume downloads. The renew methods clear it when their result arrives.
     */
    boolean mRenewingLicense = false;

    /**
     * These subscriptions are kept so cancelCurrentDownload and removeMediaIconForNotification can
     * drop pending callbacks before a new download begins.
     */
    private Subscription mObserveDownload = null;
    private Subscription mTokenSubscription = null;
    private Subscription mMediaIconSubscriber = null;
    private Subscription mLocalDownloadSubscriber = null;
    /**
     * Keyed by media id. A key is present while that media's removal is running, so
     * startPlannedDeletingProcess skips a second removal of the same media until onCompleted
     * removes the key.
     */
    private ConcurrentHashMap<String, Subscription> mRemovalSubscriptionsMap = null;
    private Subscription mEntitlementSubscription = null;

    /**
     * A PublishSubject only delivers to observers subscribed at emission time. Statuses emitted
     * before a subscriber attaches are lost to it, including the service's own subscriber from
     * onCreate.
     */
    private PublishSubject<Pair<DownloadStatusEnums, Media>> mDownloadNotifications = PublishSubject.create(); //służy do powiadamiania ui

    /**
     * Written by download() on API 31+ before the worker is enqueued. The worker reads whatever
     * value it holds when it runs, so a later download() call replaces the media it shows.
     */
    Media newMediaToDownload;

    /**
     * Enqueued by download() for each media, only on API 31+. It stays null on older versions.
     */
    Operation startForegroundForMediaRequest = null;

    /**
     * The running service, for StartForegroundForMediaWorker, which WorkManager builds itself.
     */
    private static MediaDownloadService sRunningService;

    /**
     * Gives clients in the same process the running instance itself, so bound callers invoke its
     * public methods directly rather than through IPC.
     */
    public class LocalBinder extends Binder {
        public MediaDownloadService getService() {
            return MediaDownloadService.this;
        }
    }

    /**
     * Unregisters from the bus and connectivity first, because initiateAfterInject registers both
     * again. Without that, events and connection callbacks would be delivered twice. A new
     * CDownloaderBase is also built around the existing mPlayer.
     */
    @Subscribe
    public void onRebuildDagger(RebuildDaggerInDownloadService event) {
        // unregister from the bus and remove listeners
        mDataBus.unregister(this);
        mConnectivityUtils.removeListener(this);

        // rebuild the dagger component and inject the references again
        SytaFenGoApplication.getComponent().inject(this);

        //re-init
        initiateAfterInject();
    }

    /**
     * Returning to the foreground restarts the queue as a list-update request (true). That branch
     * skips the 500 MB check but only starts a download when more than 1024 MB is free.
     */
    @Subscribe
    public void onResumeFromBackground(BackFromBackgroundEvent event) {
        startIfIdle(true, null);
    }

    /**
     * The order of steps matters. Injection must come before initiateAfterInject, mContext must be
     * set before the player is created, and the player must exist before the downloader wraps it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Published before anything else so StartForegroundForMediaWorker can find this instance
        // as soon as a download is started from the first startIfIdle.
        sRunningService = this;
        mNotificationManager = NotificationManagerCompat.from(this);
        SytaFenGoApplication.getComponent().inject(this);
        mContext = getApplicationContext();
        mRemovalSubscriptionsMap = new ConcurrentHashMap<>();
        // mPlayer has to exist here, because initiateAfterInject passes it into the new
        // CDownloaderBase.
        initBackgroundPlayerForDownloads();
        initiateAfterInject();

        // Subscribed after the downloader already holds the subject, so the service's own handler
        // sees only statuses emitted from this point on.
        mLocalDownloadSubscriber = mDownloadNotifications.subscribe(new Subscriber<Pair<DownloadStatusEnums, Media>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Pair<DownloadStatusEnums, Media> downloadStatusEnumsMediaPair) {
                handleByNotificationIfNeeded(downloadStatusEnumsMediaPair);
            }
        });

        // The first start after creation is treated as a list-update request, so the downloads
        // list is refreshed when picking the asset.
        startIfIdle(true, null);

        // Restarts removal of every asset still marked for deletion in the list, such as deletions
        // that were queued before the service was last destroyed.
        startPlannedDeletingProcess();
    }

    /**
     * Runs both from onCreate and after a Dagger rebuild. Each run registers on the bus, builds a
     * fresh CDownloaderBase that emits into mDownloadNotifications, and adds the connectivity
     * listener.
     */
    private void initiateAfterInject() {
        mDataBus.register(this);

        mCDownloader = new CDownloaderBase(
                mContext, mPlayer, mApplicationSharedData, mDownloadList, this,
                mNavigationFragmentManager, mTranslationController, mLoginController);

        mCDownloader.createDownloader(mDownloadNotifications);

        // Gives the downloader the same DRM library and entry-point names that
        // initBackgroundPlayerForDownloads gives mPlayer.
        mCDownloader.setDRMLibrary("voDRM_ObmeLia", "voGetObmeLiaDRMAPI");

        mConnectivityUtils.addListener(this);
    }

    /**
     * Turns status pairs into user-visible error notifications, but only while the app is in the
     * background. In the foreground the UI subscribers are expected to show the status.
     */
    private void handleByNotificationIfNeeded(Pair<DownloadStatusEnums, Media> downloadStatusEnumsMediaPair) {
        if (SytaFenGoApplication.isAppInForeground()) {
            return;
        }

        // Returns without a notification when the pair or its status is null, so a malformed
        // emission is dropped.
        if (downloadStatusEnumsMediaPair == null || downloadStatusEnumsMediaPair.first == null) {
            return;
        }

        // ADDED and RESUMED_DOWNLOAD are silent. NO_INTERNET_CONNECTION and NO_ENOUGHT_SPACE get
        // their own translated texts, and any other enum value gets the general-issue text.
        switch (downloadStatusEnumsMediaPair.first) {
            case ADDED:
                break;
            case RESUMED_DOWNLOAD:
                break;
            case NO_INTERNET_CONNECTION:
                showDownloadErrorNotification(
                        mTranslationController.getStringForKeyId(R.string.DOWNLOAD_NOTIFICATION_WIFI_BROKEN),
                        downloadStatusEnumsMediaPair.second);
                break;
            case NO_ENOUGHT_SPACE:
                showDownloadErrorNotification(
                        mTranslationController.getStringForKeyId(R.string.DOWNLOAD_NOTIFICATION_FULL_DISC),
                        downloadStatusEnumsMediaPair.second);
                break;
            default:
                showDownloadErrorNotification(
                        mTranslationController.getStringForKeyId(R.string.DOWNLOAD_NOTIFICATION_GENERAL_ISSUE),
                        downloadStatusEnumsMediaPair.second);
                break;
        }

    }

    /**
     * Builds a silent, auto-cancelling notification that opens the downloads deep link for the
     * media. It removes the progress notification first, so at most one of the two is visible
     * afterwards.
     */
    private void showDownloadErrorNotification(String message, Media media) {
        Intent intent = new Intent(MediaDownloadService.this, DeepLinkSsoActivity.class);
        MyDownloadsDeepLinkAction myDownloadsDeepLinkAction = new MyDownloadsDeepLinkAction(media, Uri.EMPTY);
        intent.putExtras(myDownloadsDeepLinkAction.asBundle());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 and the same target activity are also used in
        // prepareForegroundNotification. The two PendingIntents therefore match, and
        // FLAG_UPDATE_CURRENT makes the later one replace the extras of the earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                MediaDownloadService.this,
                0,
                intent,
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 26 the channel, not the builder, controls sound and vibration. Below that, the
        // same settings are applied on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
            mChannel.setVibrationPattern(new long[]{0L});
            mChannel.enableVibration(false);
            // A null sound keeps error alerts silent on the channel. Android only applies channel
            // sound and vibration settings when it first creates the channel id.
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
            notification = new NotificationCompat.Builder(MediaDownloadService.this, NOTIFICATION_CHANNEL_ID);
        } else {
            notification.setVibrate(new long[]{0L});
            notification.setSound(null);
        }

        notification
                .setContentTitle(media.getTitle())
                .setSmallIcon(R.drawable.ic_notification_allente)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        notification.setContentText(message);

        // Cancels the progress notification, which also leaves the foreground state if the service
        // is in it, and any earlier error. Only the newest error stays visible.
        cancelAllNotifications();
        mNotificationManager.notify(ERROR_NOTIFICATION_ID, notification.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Builds the ongoing progress notification used when the foreground starts, when the icon
     * arrives and on every progress tick. Its text is derived from the queue state at the moment
     * of the call.
     */
    private Notification prepareForegroundNotification(Media media) {
        Intent intent = new Intent(MediaDownloadService.this, DeepLinkSsoActivity.class);
        MyDownloadsDeepLinkAction myDownloadsDeepLinkAction = new MyDownloadsDeepLinkAction(media, Uri.EMPTY);
        intent.putExtras(myDownloadsDeepLinkAction.asBundle());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                MediaDownloadService.this,
                0,
                intent,
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
            mChannel.setVibrationPattern(new long[]{0L});
            // The channel shares its id with the error notification's channel, and Android keeps
            // the vibration setting from whichever method first created the channel.
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
            notification = new NotificationCompat.Builder(MediaDownloadService.this, NOTIFICATION_CHANNEL_ID);
        } else {
            notification.setVibrate(new long[]{0L});
        }

        notification
                .setContentTitle(media.getTitle())
                .setSmallIcon(R.drawable.ic_notification_allente)
                .setContentIntent(pendingIntent)
                .setLargeIcon(mMediaIcon)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true);

        // Progress is a fraction scaled to 0–100 and truncated. For example, 0.376 shows as 37. A
        // progress of exactly 0 shows an indeterminate bar instead.
        notification.setProgress(100, (int) (media.getDownloadStatus().getProgress() * 100),
                (media.getDownloadStatus().getProgress() == 0));

        StringBuilder queueText = new StringBuilder();
        // "NO-WIFI" appears only when the queue is paused, the Wi-Fi-only setting is on and there
        // is no Wi-Fi. Otherwise, with three queued assets the text reads "in queue: 2", because
        // one of the counted assets is not shown as waiting.
        if (mQueuePaused && isDownloadOnlyOnWifi() && !Utils.hasWifiConnection(mContext)) {
            queueText.append("NO-WIFI");
        } else if (mDownloadList.getAssetsInQueueCount() > 1) {
            queueText.append("in queue: " + (mDownloadList.getAssetsInQueueCount() - 1));
        }
        notification.setContentText(queueText);

        return notification.build();
    }

    /**
     * Removes the locally stored copies of the seven fixed image variants of the media. The image
     * utility resolves each URL to its local file.
     */
    private void deleteMediaImages(Media media) {
        OfflineImageUtils.deleteImage(this, media.getImages().getIpadLive122x62());
        OfflineImageUtils.deleteImage(this, media.getImages().getIpadLive484x272());
        OfflineImageUtils.deleteImage(this, media.getImages().getIpad_live_930x522());
        OfflineImageUtils.deleteImage(this, media.getImages().getIpad484x272());
        OfflineImageUtils.deleteImage(this, media.getImages().getIpad930x522());
        OfflineImageUtils.deleteImage(this, media.getImages().getIpad1520x850());
        OfflineImageUtils.deleteImage(this, media.getImages().getSplash());
    }

    /**
     * Starts a separate background download for each available image variant, plus the season
     * image when present. These subscriptions are not kept, so cancelling a download does not stop
     * them.
     */
    private void downloadMediaImages(Media media) {
        downloadImage(media.getImages().getIpadLive122x62());
        downloadImage(media.getImages().getIpadLive484x272());
        downloadImage(media.getImages().getIpad_live_930x522());
        downloadImage(media.getImages().getIpad484x272());
        downloadImage(media.getImages().getIpad930x522());
        downloadImage(media.getImages().getIpad1520x850());
        downloadImage(media.getImages().getSplash());
        if (media.getImages().getSeasonImageForOffline() != null) {
            downloadImage(media.getImages().getSeasonImageForOffline());
        }
    }

    /**
     * Null URLs are skipped. Failures are retried and then only printed, so a missing image never
     * fails the media download itself.
     */
    private void downloadImage(String url) {
        if (url != null) {
            OfflineImageUtils.downloadImage(this, url)
                    .retry(IMAGE_DOWNLOAD_ERROR_RETRY_COUNT)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                        }
                    });
        }
    }

    /**
     * Prepares the player used to decrypt downloads. A failed init or DRM library setup sets
     * mInitFailure, and nothing in this class clears it, so canProcessQueue stays false for the
     * rest of this service instance.
     */
    private void initBackgroundPlayerForDownloads() {
        String nativeLibPath = PlayerUtils.getUserNativeLibPath(mContext);
        VOOSMPType.VO_OSMP_RETURN_CODE nRet;

        VOOSMPInitParam initParam = new VOOSMPInitParam();
        initParam.setLibraryPath(nativeLibPath);
        initParam.setContext(mContext);

        //init Playready DRM for downloads
        DRMHelper.initializeDRMIfRequired(mContext);

        mPlayer = Custodian.createCustodianPlayerInstance();
        mPlayer.setNotificationDelegate(new NotificationDelegateImpl());

        // Execution continues after a failed init. The license file, capabilities and DRM library
        // are still applied, and only the flag records the failure.
        nRet = mPlayer.init(VOOSMPType.VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER, initParam);
        if (nRet != VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
            //TODO: handle connection state when player cannot init - this needs disable buttons and custom alert to close app
            mInitFailure = true;
        }

        // The decoder license and device capability file are loaded by asset file name into
        // mPlayer.
        PlayerUtils.loadLicenseFile("voVidDec.dat", mContext, TAG, mPlayer);
        PlayerUtils.setDeviceCapability("cap.xml", mContext, mPlayer);

        nRet = mPlayer.setDRMLibrary("voDRM_ObmeLia", "voGetObmeLiaDRMAPI");
        if (nRet != VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
            mInitFailure = true;
        }
    }

    /**
     * The flag is set before pausing so that no startIfIdle call between the two steps can pick up
     * a new item. The flag blocks new starts until resumeQueue clears it.
     */
    public void pauseQueue() {
        mQueuePaused = true;
        pauseCurrentDownload();
    }

    /**
     * With clearErrors set, every errored asset becomes eligible again, so the next start may pick
     * one that failed earlier.
     */
    public void resumeQueue(boolean clearErrors) {
        if (clearErrors) {
            mDownloadList.resetErrors();
        }
        mQueuePaused = false;
        // Clearing the flag does not start anything by itself. resumeDownloading only acts when
        // more than 1024 MB is free.
        resumeDownloading();
    }

    private void download(Media mediaToDownload, String finishedDownloadId) {
        download(mediaToDownload, finishedDownloadId, false);
    }

    /**
     * Drops the previous icon load and download, shows the foreground notification, then marks the
     * downloader busy before the async chain starts. The chain first settles unconfirmed and
     * unreported assets, then fetches a token, then waits for both the DRM ticket and the server's
     * download approval before opening the stream.
     */
    private void download(Media mediaToDownload, String finishedDownloadId, boolean updateMediaDownloadsList) {
        removeMediaIconForNotification();
        cancelCurrentDownload();
        // On API 31+ the notification is shown by StartForegroundForMediaWorker rather than here.
        // newMediaToDownload must be set before the worker is enqueued, because the worker reads
        // it when it runs.
        if (Build.VERSION.SDK_INT >= 31) {
            // the foreground notification is started by StartForegroundForMediaWorker
            newMediaToDownload = mediaToDownload;
            createStartForegroundForMediaWorker();
        } else {
            startForeground(mediaToDownload);
        }
        loadMediaIcon(mediaToDownload);

        // Set before the network chain runs, so any startIfIdle call in between sees a busy
        // downloader and does not start a second asset.
        mCDownloader.setDownloading(true);
        mCDownloader.setProcessedMedia(mediaToDownload);
        // zip emits only after both the ticket observable and requestAssetDownload have emitted.
        // An error from either source, or from the earlier steps, goes straight to onError.
        mEntitlementSubscription = mApiManager.handleUnconfirmedAndUnreportedAssets()
                .andThen(mLoginController.getTokenObservable()
                .flatMap(token -> Observable.<Ticket, OfflineDownloadStatus, Pair<Ticket, OfflineDownloadStatus> >zip(
                        configureEntitlementAndInputStream(mediaToDownload, token),
                        mApiManager.requestAssetDownload(
                                mCurrentDevice.getUid(), mediaToDownload.getId()),
                        Pair::new)))
                .subscribe(new Subscriber<Pair<Ticket, OfflineDownloadStatus>>() {

                    // Status codes that the server puts in the JSON body of a 403 response. Each
                    // maps to its own limit status.
                    final int ASSET_DEVICE_LIMIT_STATUS = 103403;
                    final int PROVIDER_LIMIT_STATUS = 102403;
                    final int ASSET_LIMIT_STATUS = 104403;
                    final int DEVICE_LIMIT_STATUS = 101403;

                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The status stays DM_UNKNOWN_ERROR unless the failure is a Retrofit 403
                        // with a body whose status matches one of the four constants.
                        DownloadStatusEnums status = DownloadStatusEnums.DM_UNKNOWN_ERROR;

                        if (e instanceof RetrofitError) {
                            RetrofitError re = (RetrofitError) e;

                            if (re.getResponse() != null && re.getResponse().getStatus() == 403 &&
                                    re.getResponse().getBody() != null) {

                                try {
                                    // The error body is parsed with Gson. If reading fails, the
                                    // IOException is only printed and the unknown-error status is
                                    // kept.
                                    RequestAssetDownloadError error = mGson.fromJson(
                                            new InputStreamReader(((RetrofitError) e).getResponse().getBody().in()),
                                            RequestAssetDownloadError.class
                                    );

                                    switch (error.getStatus()) {
                                        case PROVIDER_LIMIT_STATUS:
                                            status = DownloadStatusEnums.DM_PROVIDER_LIMIT;
                                            break;
                                        case ASSET_DEVICE_LIMIT_STATUS:
                                            status = DownloadStatusEnums.DM_ASSET_DEVICE_LIMIT;
                                            break;
                                        case ASSET_LIMIT_STATUS:
                                            status = DownloadStatusEnums.DM_ASSET_LIMIT;
                                            break;
                                        case DEVICE_LIMIT_STATUS:
                                            status = DownloadStatusEnums.DM_DEVICE_LIMIT;
                                            // For the device limit, the number embedded in the
                                            // server message is stored on the media so the UI can
                                            // show it.
                                            mediaToDownload.getDownloadStatus()
                                                    .setDeviceLimit(Utils.getNumberFromString(error.getMessage()));
                                            break;
                                    }
                                } catch (IOException io) {
                                    io.printStackTrace();
                                }
                            }
                        }

                        e.printStackTrace();
                        // Every failure of the chain ends here, which records the error, notifies
                        // subscribers and runs the finish flow that picks the next asset.
                        finishDownloadWithError(mediaToDownload, status, null);
                    }

                    @Override
                    public void onNext(Pair<Ticket, OfflineDownloadStatus> pair) {
                        // Creates the SytaFenOfflineAssets folder under the media's own download
                        // location. The returned flag is ignored, so an existing folder is fine.
                        createDownloadDirectoryIfNotExists(mediaToDownload.getDownloadStatus().getDownloadLocation());
                        // Do Open
                        VOOSMPType.VO_OSMP_RETURN_CODE result = mCDownloader.open(
                                0,
                                getDownloadLocation(mediaToDownload));
                        // Polling and image downloads start only after a successful open.
                        // Otherwise the native return code is stored as the error detail under
                        // OPEN_MANIFEST_ERROR.
                        if (result == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                            observeDownload(mediaToDownload);
                            downloadMediaImages(mediaToDownload);
                        } else {
                            finishDownloadWithError(mediaToDownload, DownloadStatusEnums.OPEN_MANIFEST_ERROR, result);
                        }
                    }
                });
    }

    /**
     * The error is recorded in the list before the status is emitted, so subscribers that read the
     * list already see it. onDownloadFinished then takes the finalize path that matches the
     * media's finished state.
     */
    private void finishDownloadWithError(Media mediaToDownload, DownloadStatusEnums status, Object error) {
        mDownloadList.setError(mediaToDownload, status, error);
        mDownloadNotifications.onNext(new Pair<>(status, mediaToDownload));
        onDownloadFinished(mediaToDownload);
    }

    /**
     * Fetches a PLAYREADY ticket for the media's stream and configures the downloader's
     * entitlement with it before passing the ticket on, so subscribers can rely on the downloader
     * being ready for that media. Ticket work runs on the io scheduler and results arrive on the
     * main thread.
     */
    private Observable<Ticket> configureEntitlementAndInputStream(Media mediaToDownload, String token) {
        // The license custom data is computed when this method is called rather than on
        // subscription. It uses the login controller's current token and user id.
        String licenseCustomData = PlayerUtils.getLicenseCustomData(
                mContext,
                mediaToDownload.getStreams().getVideo(DRMTechnology.PLAYREADY).getDrmParams(),
                mLoginController.getToken(),
                mLoginController.getUserId());
        // A ticket error marks RENEW_LICENSE_ERROR on the downloader, forwards the error, removes
        // the progress notification and clears the downloading flag, so the queue can move on.
        return Observable.<Ticket>create(subscriber -> {
            mApiManager.getTicket(mediaToDownload.getStreams().getId(DRMTechnology.PLAYREADY), true, DRMTechnology.PLAYREADY)
                    .subscribe(new Subscriber<Ticket>() {
                        @Override
                        public void onCompleted() {
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mCDownloader.setError(mediaToDownload, DownloadStatusEnums.RENEW_LICENSE_ERROR, e.getMessage());
                            subscriber.onError(e);
                            cancelDownloadNotification();
                            mCDownloader.setDownloading(false);
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Ticket ticket) {
                            initDownloader(ticket, licenseCustomData, mediaToDownload);
                            subscriber.onNext(ticket);
                        }
                    });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Registers a handoff delegate built from the stream id, ticket and media. It restricts the
     * downloader to PLAYREADY and sets the license URL and custom data, so license requests go to
     * the server named in the ticket.
     */
    private void initDownloader(Ticket ticket, String licenseCustomData, Media media) {
        PlayReadyEntitlementHandoffDelegateImpl entitlementHandoffDelegate = new PlayReadyEntitlementHandoffDelegateImpl(
                media.getStreams().getId(DRMTechnology.PLAYREADY),
                ticket,
                media);

        EntitlementOptions entitlementOptions = new EntitlementOptions();
        //TODO: check if needed entitlementOptions.setKeyRequestTimeoutMillis(20);
        entitlementOptions.setPlayReadyLicenseAcquisitionURL(ticket.getLicenseServerUrl());
        entitlementOptions.setPlayReadyCustomData(licenseCustomData);

        mCDownloader.mDownloader.addEntitlementHandoffDelegate(entitlementHandoffDelegate);
        mCDownloader.mDownloader.setDRMTechnologyPreference(Arrays.asList(DRMTechnology.PLAYREADY));
        mCDownloader.mDownloader.setEntitlementOptions(entitlementOptions);
    }

    /**
     * Cancels any icon load still running and forgets the old bitmap, so an icon from the previous
     * media cannot be placed on the next media's notification.
     */
    private void removeMediaIconForNotification() {
        if (mMediaIconSubscriber != null) {
            mMediaIconSubscriber.unsubscribe();
            mMediaIconSubscriber = null;
        }
        mMediaIcon = null;
    }

    /**
     * Glide's submit().get() blocks until the bitmap is ready, so the load runs on the io
     * scheduler. Load failures are ignored, and the notification then keeps no large icon.
     */
    private void loadMediaIcon(Media mediaToDownload) {
        mMediaIconSubscriber = Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    Bitmap bitmap = Glide.with(MediaDownloadService.this).asBitmap().load(mediaToDownload.getImages().getIpad484x272()).submit().get();
                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Bitmap bitmap) {
                mMediaIcon = bitmap;
                // The notification is reposted with the same id, so the bitmap replaces the
                // existing progress notification instead of adding a new one.
                mNotificationManager.notify(NOTIFICATION_ID, prepareForegroundNotification(mediaToDownload));
            }
        });
    }

    /**
     * mkdir creates only the last path level, so the download location itself must already exist.
     * It returns false both when the folder exists and when creation fails.
     */
    private boolean createDownloadDirectoryIfNotExists(String downloadLocation) {
        File folder = new File(downloadLocation, DOWNLOADS_LOCATION_SUFFIX);
        return folder.mkdir();
    }

    private boolean hasWriteStoragePermission() {
        return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Joins the media's location and the suffix. For example, "/data/x" becomes
     * "/data/x/SytaFenOfflineAssets".
     */
    private String getDownloadLocation(Media media) {
        return media.getDownloadStatus().getDownloadLocation() + "/" + DOWNLOADS_LOCATION_SUFFIX;
    }

    /**
     * Uses the free space of the app-wide download location, converted to MB. With 900 MB free
     * nothing happens at all, not even a startIfIdle call. Above 1024 MB a paused download resumes
     * if the queue may run, and then startIfIdle tries to pick an item.
     */
    private void resumeDownloading() {
        long spaceUsed = StorageUtils.convertBytesToMegabytes(StorageUtils.getFreeSpace(mApplicationSharedData.getDownloadLocation()));
        if (spaceUsed > ONE_GB_IN_MB) {

            // resume applies only to a download that is still marked as running, which
            // pauseCurrentDownload leaves in place. Afterwards startIfIdle returns without
            // starting anything, because the downloader is busy.
            if (mCDownloader.isDownloading() && canProcessQueue()) {
                mCDownloader.resume();
            }
            startIfIdle();
        }
    }

    /**
     * Clears the busy flag and polling but leaves the downloader open and the notification up. A
     * later startIfIdle can then begin another asset, which cancels this one in download().
     */
    private void stopCurrentDownload() {
        mCDownloader.setDownloading(false);
        stopObservingDownload();
    }

    /**
     * Pausing keeps isDownloading true, so startIfIdle will not start another asset while this one
     * is paused.
     */
    private void pauseCurrentDownload() {
        if (mCDownloader.isDownloading()) {
            mCDownloader.pause();
        }
    }

    /**
     * Pending async work is unsubscribed first, so a late ticket or progress callback cannot act
     * on a download that is being torn down. The downloader is then stopped and closed, the flag
     * cleared and the foreground notification removed.
     */
    public void cancelCurrentDownload() {
        if (mTokenSubscription != null) {
            mTokenSubscription.unsubscribe();
            mTokenSubscription = null;
        }

        if (mObserveDownload != null) {
            mObserveDownload.unsubscribe();
            mObserveDownload = null;
        }

        if (mEntitlementSubscription != null){
            mEntitlementSubscription.unsubscribe();
            mEntitlementSubscription = null;
        }
        // stop comes before close, so the transfer ends before its resources are released.
        mCDownloader.stop();
        mCDownloader.close();
        mCDownloader.setDownloading(false);
        stopObservingDownload();
        cancelDownloadNotification();
    }

    /**
     * Runs on the io scheduler when called through removeDownloadInBackground, so the cancel and
     * startIfIdle calls at its end also run on that thread. Images are deleted for every call,
     * while stream files and the server notification depend on the stored entry.
     */
    private void removeDownload(Media mediaToDelete) {
        Media storedMedia = mDownloadList.getMediaById(mediaToDelete.getId());

        deleteMediaImages(mediaToDelete);

        // Files are removed only when the media is still in the list and its status has an offline
        // stream URL. The whole folder holding that stream file is deleted recursively.
        if (storedMedia != null && mediaToDelete.getDownloadStatus() != null && mediaToDelete.getDownloadStatus().getOfflineStream() != null
                && mediaToDelete.getDownloadStatus().getOfflineStream().getUrl() != null) {

            File file = new File(mediaToDelete.getDownloadStatus().getOfflineStream().getUrl());
            file = file.getParentFile();
            Utils.deleteRecursively(file);

            notifyApiOnDelete(mediaToDelete.getId());
        }

        // The check uses the stored copy of the media, so a download of this media that is still
        // running is cancelled even when the caller passed a different Media object.
        if (mCDownloader.isDownloadingThis(storedMedia)) {
            cancelCurrentDownload();
        }

        startIfIdle();
    }

    /**
     * Fire-and-forget: success and failure of the deletion report are both ignored.
     */
    private void notifyApiOnDelete(String mediaId) {
        mApiManager.notifyAssetDeleted(mediaId, false).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }

    /**
     * Pauses the queue, marks every asset and starts their removals, then resumes with errors
     * cleared straight away. The resume runs without waiting for the removals to finish.
     */
    public void removeAllDownloadsInBackground() {
        pauseQueue();
        queryDeleteAll();
        resumeQueue(true);
    }

    /**
     * Emits no items, only completion, after removeDownload has run on the io scheduler.
     * Completion is delivered on the main thread.
     */
    private Observable removeDownloadInBackground(Media mediaToDelete) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                removeDownload(mediaToDelete);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Also clears mCurrentlyDownloadedMedia, so connectivity handling treats nothing as running
     * after this call.
     */
    public void stopObservingDownload() {
        mCurrentlyDownloadedMedia = null;
        if (mObserveDownload != null) {
            mObserveDownload.unsubscribe();
            mObserveDownload = null;
        }
    }

    /**
     * Each tick computes progress as downloaded over total stream duration. For example, 45 s of
     * 180 s gives 0.25, which is stored in the list and shown as 25 in the notification. At 1.0 or
     * more the poll stops itself, and the downloader's finish callbacks handle completion.
     */
    public void observeDownload(final Media mediaToObserve) {
        stopObservingDownload();
        mCurrentlyDownloadedMedia = mediaToObserve;
        // interval emits on RxJava's computation scheduler. observeOn moves every tick to the main
        // thread, where the list and notifications are updated.
        mObserveDownload = Observable.interval(DOWNLAD_OBSERVE_PROGRESS_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {

                        //progress
                        if (mCDownloader.getTotalStreamDuration() > 0 && mCDownloader.getDownloadedStreamDuration() > 0) {
                            // Both durations must be positive, which avoids dividing by zero and
                            // avoids storing a zero progress before the stream's length is known.
                            float progress = (float) mCDownloader.getDownloadedStreamDuration() / (float) mCDownloader.getTotalStreamDuration();
                            mDownloadList.updateMediaProgress(mediaToObserve, progress);

                            // Any successful tick removes an earlier error notification, so the
                            // error disappears as soon as progress resumes.
                            cancelErrorNotification();
                            mNotificationManager.notify(NOTIFICATION_ID, prepareForegroundNotification(mediaToObserve));

                            if (progress >= DOWNLOAD_COMPLETED_PERCENT) {
                                unsubscribe();
                                mObserveDownload = null;
                            }
                        }

                        // or error occurs
                        if (mDownloadList.getAssetsInQueueCount() == 0 ||
                                mediaToObserve.getDownloadStatus().hasErrors()) {

                            // Runs even after a progress update in the same tick. An empty queue
                            // or an error on the observed media stops polling and removes the
                            // progress notification.
                            stopObservingDownload();
                            cancelDownloadNotification();
                        }
                    }
                });
    }

    /**
     * ADDED is emitted before the media enters the list, so subscribers get the event before the
     * list contains the media. startIfIdle then starts it if nothing else is running.
     */
    public void addToQueue(Media mediaToDownload) {
        mDownloadNotifications.onNext(new Pair<>(DownloadStatusEnums.ADDED, mediaToDownload));
        mDownloadList.add(mediaToDownload);
        startIfIdle();
    }

    /**
     * Starts the next queued asset when the user is logged in, the queue may run and the
     * downloader is idle. Space and connection checks can instead mark an error, emit a status or
     * do nothing. finishedDownloadId is forwarded to download().
     */
    public void startIfIdle(boolean updateMediaDownloadListRequest, String finishedDownloadId) {
        // Start only if user is logged in
        if (mLoginController.isLoggedIn()) {
            // Exactly zero free bytes is treated as an unusable download path. The flag is
            // recorded and an analytics exception is sent, and the method ends either way, since
            // no other branch runs after the catch.
            if (StorageUtils.getFreeSpace(mApplicationSharedData.getDownloadLocation()) == 0) {
                mApplicationSharedData.saveDownloadPathExceptionOccurs();
                try {
                    mAnalyticsAggregator.sendSaveDataException(StorageUtils.getFreeSpaceException(mApplicationSharedData.getDownloadLocation()));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (canProcessQueue() && !mCDownloader.isDownloading()) {

               // The first argument asks the list for an asset allowed without Wi-Fi only when
               // there is no Wi-Fi and the Wi-Fi-only setting is on.
               Media assetToDownload = mDownloadList.getAssetFromQueue(
                        !Utils.hasWifiConnection(mContext) && isDownloadOnlyOnWifi(), updateMediaDownloadListRequest);

               if (assetToDownload != null) {
                   // NO_ENOUGH_SPACE --- Show error notification and return
                   long spaceUsed = StorageUtils.convertBytesToMegabytes(StorageUtils.getFreeSpace(mApplicationSharedData.getDownloadLocation()));
                   // Only regular starts apply the 500 MB minimum. For example, 300 MB free sets
                   // NO_ENOUGHT_SPACE on the asset, emits it, reports STORAGE_FAILED and recurses
                   // to try the next asset.
                   if (!updateMediaDownloadListRequest && spaceUsed < s500_MB) {
                        mDownloadList.setError(assetToDownload, DownloadStatusEnums.NO_ENOUGHT_SPACE, null);
                        mDownloadNotifications.onNext(new Pair<>(DownloadStatusEnums.NO_ENOUGHT_SPACE, assetToDownload));
                        mAnalyticsAggregator.downloadEnded(assetToDownload, MixDownloadEndedStatus.STORAGE_FAILED);
                        // The recursion ends when the list returns null or an asset passes the
                        // check, so it relies on getAssetFromQueue not returning an asset that has
                        // an error set.
                        startIfIdle(false, null);
                        return;
                    }

                   // internet connection
                   if (Utils.hasInternetConnection(this)) {
                        // List-update starts need more than 1024 MB free. With 800 MB free nothing
                        // starts and no error is recorded, unlike the regular branch.
                        if (updateMediaDownloadListRequest) {
                            long spaceUsed2 = StorageUtils.convertBytesToMegabytes(StorageUtils.getFreeSpace(mApplicationSharedData.getDownloadLocation()));
                            if (spaceUsed2 > ONE_GB_IN_MB) {
                                mDownloadList.resetErrors(assetToDownload);
                                download(assetToDownload, finishedDownloadId, true);
                            }
                        } else {
                            mDownloadList.resetErrors(assetToDownload);
                            download(assetToDownload, finishedDownloadId);
                        }
                    } else {
                        // Without internet only the status is emitted. No error is stored, so the
                        // asset stays eligible for the next start.
                        mDownloadNotifications.onNext(new Pair<>(DownloadStatusEnums.NO_INTERNET_CONNECTION, assetToDownload));
                    }
                }
            }
        }
    }

    /**
     * Regular start: applies the 500 MB check and passes no finished-download id.
     */
    public void startIfIdle() {
        startIfIdle(false, null);
    }

    /**
     * Marks every asset for deletion and then starts the removal of each marked asset.
     */
    public void queryDeleteAll() {
        mDownloadList.markToAnnihilateAll();
        startPlannedDeletingProcess();
    }

    /**
     * CANCELED is reported to analytics only for user-initiated deletes, so storage-triggered
     * deletes from finalizeDownload are not counted as cancellations.
     */
    public void queryMediaDelete(Media mediaDeleteToQuery, boolean canceledByUser) {
        if (canceledByUser) {
            mAnalyticsAggregator.downloadEnded(mediaDeleteToQuery, MixDownloadEndedStatus.CANCELED);
        }
        mDownloadList.markToAnnihilate(mediaDeleteToQuery);
        startPlannedDeletingProcess(mediaDeleteToQuery);
    }

    /**
     * Starts a removal for each asset the list has marked for deletion. Assets whose removal is
     * already running are skipped by the map check in the overload.
     */
    private void startPlannedDeletingProcess() {
        Stream.of(mDownloadList.getAssetsToAnnihilate())
                .forEach(mediaAssetToDelete -> startPlannedDeletingProcess(mediaAssetToDelete));
    }

    private void startPlannedDeletingProcess(Media mediaAssetToDelete) {

        // An asset that is being downloaded is cancelled before its files are removed, so the
        // downloader does not keep writing into a folder that is being deleted.
        if (mCDownloader.isDownloadingThis(mediaAssetToDelete)) {
            cancelCurrentDownload();
        }

        // The id check keeps a second call for the same asset from starting a parallel removal
        // while the first is still running.
        if (mediaAssetToDelete != null && !mRemovalSubscriptionsMap.containsKey(mediaAssetToDelete.getId())) {

            mRemovalSubscriptionsMap.put(mediaAssetToDelete.getId(),
                    removeDownloadInBackground(mediaAssetToDelete)
                            .subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {
                                    // On completion the map entry is dropped, the
                                    // unconfirmed-asset record is cleared and the list is told the
                                    // asset is gone. After that the same id can be removed again.
                                    mRemovalSubscriptionsMap.remove(mediaAssetToDelete.getId());
                                    mApplicationSharedData.removeUnconfirmedDownloadAsset(mediaAssetToDelete.getId());
                                    mDownloadList.mediaAnnihilated(mediaAssetToDelete);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Object o) {
                                }
                            }));
        }
    }

    /**
     * All three flags must be false. A player init failure therefore blocks the queue for the
     * service's lifetime, while pause and renewal block it only temporarily.
     */
    private boolean canProcessQueue() {
        return !mRenewingLicense && !mQueuePaused && !mInitFailure;
    }

    /**
     * When the service is already in the foreground, only the notification is reposted under
     * NOTIFICATION_ID. Otherwise Service.startForeground promotes the service with it.
     */
    private void startForeground(Media mediaToDownload) {
        Notification notification = prepareForegroundNotification(mediaToDownload);
        if (isServiceRunningInForeground()) {
            mNotificationManager.notify(NOTIFICATION_ID, notification);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Removes both the progress and error notifications and leaves the foreground state if the
     * service is in it.
     */
    private void cancelAllNotifications() {
        cancelDownloadNotification();
        cancelErrorNotification();
    }

    /**
     * stopForeground(true) also removes the foreground notification. The explicit cancel covers
     * the case where the same id was posted while the service was not in the foreground.
     */
    private void cancelDownloadNotification() {
        if (isServiceRunningInForeground()) {
            stopForeground(true);
        }
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    private void cancelErrorNotification() {
        mNotificationManager.cancel(ERROR_NOTIFICATION_ID);
    }

    /**
     * Called by the downloader and by finishDownloadWithError. A finished media has its folder
     * size measured and saved before finalizeDownload runs. An unfinished one is finalized on the
     * main thread right away.
     */
    @Override
    public void onDownloadFinished(Media mediaToDownload) {
        if (mediaToDownload.getDownloadStatus().isFinished()) {
            // The size is measured on the io scheduler because it walks the download folder.
            // finalizeDownload runs only on completion, after the size has been saved.
            measureDownloadSize(mediaToDownload)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {
                            finalizeDownload(mediaToDownload);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long newDownloadSize) {
                            mediaToDownload.getDownloadStatus().setDownloadSize(newDownloadSize);
                            mDownloadList.saveList();
                        }
                    });
            // The progress notification is removed right away rather than after the size
            // measurement.
            cancelDownloadNotification();
        } else {
            // Observable.just posts finalizeDownload to the main thread, so the queue state
            // changes on the main thread whatever thread reported the finish.
            Observable.just(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            finalizeDownload(mediaToDownload);
                        }
                    });
        }
    }

    /**
     * Measures how much was written before space ran out, saves it, then finalizes through the
     * no-space path, which removes the partial files.
     */
    @Override
    public void onDownloadFinishedWithNoSpaceError(Media mediaToDownload) {
        measureDownloadSize(mediaToDownload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        finalizeDownloadWithNoSpaceError(mediaToDownload);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long newDownloadSize) {
                        mediaToDownload.getDownloadStatus().setDownloadSize(newDownloadSize);
                        mDownloadList.saveList();
                    }
                });
        cancelDownloadNotification();
    }

    /**
     * Emits the total size of the folder that holds the offline stream file, then completes. It
     * sets no scheduler, so callers choose where the directory walk runs.
     */
    private Observable<Long> measureDownloadSize(Media mediaToDownload) {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                File file = new File(mediaToDownload.getDownloadStatus().getOfflineStream().getUrl());
                file = file.getParentFile();
                subscriber.onNext(StorageUtils.directorySize(file));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Clears the busy flag and ends the icon load. It then reports the outcome to analytics and
     * either confirms a finished asset with the server or picks the next asset. Both branches end
     * in startIfIdle.
     */
    private void finalizeDownload(Media mediaToDownload) {
        mCDownloader.setDownloading(false);
        mMediaIconSubscriber.unsubscribe();
        if (mediaToDownload.getDownloadStatus().hasErrors()) {
            if (mediaToDownload.getDownloadStatus().getError().a
                    .equals(DownloadStatusEnums.NO_ENOUGHT_SPACE)) {
                // A media that failed for lack of space is also queued for deletion, so its
                // partial files do not keep taking storage.
                queryMediaDelete(mediaToDownload, false);
            }

            mAnalyticsAggregator.downloadEnded(
                    mediaToDownload,
                    MixDownloadEndedStatus.fromDownloadStatus(mediaToDownload.getDownloadStatus().getError().a));
        } else if (mediaToDownload.getDownloadStatus().isFinished()) {
            mAnalyticsAggregator.downloadEnded(mediaToDownload,
                    MixDownloadEndedStatus.SUCCESS);
        }
        stopObservingDownload();
        cancelDownloadNotification();
        // A finished asset starts the next download only after the server approval call returns.
        // Unfinished ones restart the queue at once with their id.
        if (mediaToDownload.getDownloadStatus().isFinished()) {
            confirmAsetAfterDownload(mediaToDownload.getId());
        } else {
            startIfIdle(false, mediaToDownload.getId());
        }
    }

    /**
     * Used only by onDownloadFinishedWithNoSpaceError. For NO_ENOUGHT_SPACE the partial download
     * is removed and the queue restarts after the removal completes. Every error, whatever its
     * status, is emitted and reported as STORAGE_FAILED.
     */
    private void finalizeDownloadWithNoSpaceError(Media mediaToDownload) {
        if (mediaToDownload.getDownloadStatus().hasErrors()) {
            if (mediaToDownload.getDownloadStatus().getError().a
                    .equals(DownloadStatusEnums.NO_ENOUGHT_SPACE)) {
                removeDownloadInBackground(mediaToDownload).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        startIfIdle();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
            }
            // The emitted status is the media's own error status, so a background user sees the
            // notification text chosen for that status.
            mDownloadNotifications.onNext(new Pair<>(mediaToDownload.getDownloadStatus().getError().a, mediaToDownload));
            mAnalyticsAggregator.downloadEnded(mediaToDownload,
                    MixDownloadEndedStatus.STORAGE_FAILED);
        }
        stopObservingDownload();
        cancelDownloadNotification();
    }

    /**
     * Posts the new connection state on the bus, then decides whether the running download must
     * pause because Wi-Fi is required and missing, or whether the queue may resume. Exceptions are
     * logged to Crashlytics, and the list-changed subject is signalled afterwards in every case.
     */
    @Override
    public void connectionStateChanged() {
        try {
            boolean isInternetConnection = Utils.hasInternetConnection(mContext);
            mDataBus.post(new ConnectionStateChangedEvent(isInternetConnection));

            if (isInternetConnection) {
                // Any event with internet cancels a pending delayed pause. For example, if Wi-Fi
                // returns within 3 s, the pause posted when it dropped never runs.
                handler.removeCallbacksAndMessages(null);

                mOfflineResumePositionController.synchronizePositionsWithApi();
            }

            // Pausing applies only to media that may not use cellular and has no error, so items
            // that failed for other reasons are left as they are.
            if (!Utils.hasWifiConnection(mContext) && isDownloadOnlyOnWifi()) {
                if (mCurrentlyDownloadedMedia != null
                        && !mCurrentlyDownloadedMedia.getDownloadStatus().getAllowDownloadOnCellular()

                            // it can fail from some other reason than connection so don't pause it
                        && !mCurrentlyDownloadedMedia.getDownloadStatus().hasErrors()) {

                    // check if we have one more media waiting
                    if (mDownloadList.getAssetFromQueue(true, false) != null) {
                        // When the list still offers an asset under the Wi-Fi restriction, the
                        // current one stops at once. Otherwise the stop is delayed by
                        // DOWNLOAD_PAUSED_NOTIFICATION_DELAY, giving Wi-Fi time to return.
                        showPauseToastAndStopDownload();
                    } else {
                        // The delayed run reads mCurrentlyDownloadedMedia at that moment, which
                        // may by then be another media or null.
                        handler.postDelayed(() -> showPauseToastAndStopDownload(), DOWNLOAD_PAUSED_NOTIFICATION_DELAY);
                    }
                }

                // After a possible immediate stop, the idle downloader lets startIfIdle pick an
                // asset allowed without Wi-Fi.
                startIfIdle();
            } else {
                resumeDownloading();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // Signals list observers even when the handling above threw.
        mDownloadList.onDownloadListChangedSubject().onNext(true);
    }

    /**
     * A media without an error is reported as paused and emitted as NO_INTERNET_CONNECTION, which
     * in the background shows the Wi-Fi-lost text. A media with an error is reported as failed.
     * Either way polling stops and the busy flag is cleared.
     */
    private void showPauseToastAndStopDownload() {
        if (mCurrentlyDownloadedMedia != null && !mCurrentlyDownloadedMedia.getDownloadStatus().hasErrors()) {
            mDownloadNotifications.onNext(new Pair<>(DownloadStatusEnums.NO_INTERNET_CONNECTION, mCurrentlyDownloadedMedia));
            mAnalyticsAggregator.downloadEnded(mCurrentlyDownloadedMedia, MixDownloadEndedStatus.PAUSED);
        } else {
            if (mCurrentlyDownloadedMedia != null) {
                mAnalyticsAggregator.downloadEnded(mCurrentlyDownloadedMedia, MixDownloadEndedStatus.FAILED);
            }
        }
        stopCurrentDownload();
    }

    /**
     * Inverts the stored mobile-network preference, so it is true when cellular downloads are not
     * allowed.
     */
    public boolean isDownloadOnlyOnWifi() {
        return !mApplicationSharedData.canDownloadOnMobileNetwork();
    }

    /**
     * Relies on Media equality for list membership, not on an id comparison.
     */
    public boolean isInQueue(Media media) {
        return mDownloadList.getCompleteList().contains(media);
    }

    /**
     * Looks up the stored copy by id, so the stored entry's status counts, not the status of the
     * Media object passed in.
     */
    public boolean isDownloaded(Media media) {
        return mDownloadList.getMediaById(media.getId()) != null &&
                mDownloadList.getMediaById(media.getId()).getDownloadStatus().isFinished();
    }

    public boolean isDeleteInProgress(Media media) {
        return mDownloadList.getMediaById(media.getId()) != null &&
                mDownloadList.getMediaById(media.getId()).getDownloadStatus().isDeleteInProgressOrToDelete();
    }

    /**
     * Cold: nothing runs until subscription. The token is read on a new thread, then on the main
     * thread the queue is blocked and the downloader stopped before a new ticket and entitlement
     * are set. A renewal error becomes onNext(false) and completion. A ticket or token error is
     * passed on as onError.
     */
    public Observable<Boolean> renewLicense(Media licenseToRenew) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                // Stored in mTokenSubscription, so cancelCurrentDownload can drop a renewal whose
                // token read has not yet delivered.
                mTokenSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        String token = mLoginController.getToken();
                        subscriber.onNext(token);
                    }
                }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }

                            @Override
                            public void onNext(String token) {
                                // Set before the downloader stops, so a startIfIdle triggered by
                                // the stop sees canProcessQueue false and does not start a
                                // download during renewal.
                                mRenewingLicense = true;
                                mCDownloader.stop();
                                stopObservingDownload();
                                configureEntitlementAndInputStream(licenseToRenew, token).subscribe(new Subscriber<Ticket>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        subscriber.onError(e);
                                    }

                                    @Override
                                    public void onNext(Ticket ticket) {

                                        // renewLicense runs only after the new ticket has
                                        // configured the downloader's entitlement for this media.
                                        mCDownloader.renewLicense(licenseToRenew).subscribe(new Observer<Boolean>() {
                                            @Override
                                            public void onCompleted() {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // An error here is not passed on. The caller gets
                                                // false, then completion.
                                                subscriber.onNext(false);
                                                subscriber.onCompleted();
                                            }

                                            @Override
                                            public void onNext(Boolean aBoolean) {
                                                subscriber.onNext(aBoolean);
                                                // The flag is cleared before startIfIdle, otherwise
                                                // canProcessQueue would still refuse to start the
                                                // queue.
                                                mRenewingLicense = false;
                                                startIfIdle();
                                                subscriber.onCompleted();
                                            }
                                        });
                                    }
                                });

                            }
                        });
            }
        });
    }

    /**
     * Renews every media in the display list in parallel and emits each media with its result as
     * it arrives. Once zip has combined all results, the queue is unblocked, restarted and the
     * stream completes.
     */
    public Observable<Pair<Media, Boolean>> renewAllLicenses() {
        return Observable.create(new Observable.OnSubscribe<Pair<Media, Boolean>>() {
            @Override
            public void call(Subscriber<? super Pair<Media, Boolean>> subscriber) {
                mTokenSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        String token = mLoginController.getToken();
                        subscriber.onNext(token);
                    }
                })
                        .subscribeOn(Schedulers.newThread())
                        .flatMap(token -> {
                            // The queue is blocked before any renewal starts, so no download
                            // begins while licenses are being replaced.
                            mRenewingLicense = true;
                            mCDownloader.stop();
                            stopObservingDownload();
                            // zip waits for one result from every media's chain before emitting
                            // once. The collected list only forwards that signal to onNext.
                            return Observable.zip(
                                Stream.of(mDownloadList.getListToDisplay())
                                            .map(media -> {
                                                // The ticket and entitlement must be set before
                                                // the downloader renews, as in renewLicense.
                                                return configureEntitlementAndInputStream(media, token)
                                                        .flatMap(ticket -> mCDownloader.renewLicense(media))
                                                        .map(success -> {
                                                            // Results are pushed to the outer subscriber from
                                                            // inside map, so callers see each media's result
                                                            // before the whole batch is done.
                                                            subscriber.onNext(new Pair<>(media, success));
                                                            return success; })
                                                        .subscribeOn(Schedulers.newThread())
                                                        .observeOn(AndroidSchedulers.mainThread()); })
                                            .collect(Collectors.toList()),
                                os -> Arrays.asList(os));
                        })
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object o) {
                                // Runs once for the whole batch, after zip has emitted, and only
                                // then is the queue restarted.
                                mRenewingLicense = false;
                                startIfIdle();
                                subscriber.onCompleted();
                            }
                        });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Works like renewAllLicenses but only for listed items of the same series as the given media.
     * The given media must have a season with a series, since the filter reads that series id for
     * every item.
     */
    public Observable<Pair<Media, Boolean>> renewSeriesLicenses(Media media) {
        return Observable.create(new Observable.OnSubscribe<Pair<Media, Boolean>>() {
            @Override
            public void call(Subscriber<? super Pair<Media, Boolean>> subscriber) {
                mTokenSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        String token = mLoginController.getToken();
                        subscriber.onNext(token);
                    }
                }).subscribeOn(Schedulers.newThread())
                        .flatMap(token -> {
                            mRenewingLicense = true;
                            mCDownloader.stop();
                            stopObservingDownload();

                            // Items without a season or series are skipped. The others are matched
                            // on their series id with equals.
                            return Observable.zip(
                                Stream.of(mDownloadList.getListToDisplay())
                                            .filter(item -> item.getSeason() != null
                                                    && item.getSeason().getSeries() != null
                                                    && media.getSeason().getSeries().getId().equals(item.getSeason().getSeries().getId()))
                                            .map(item -> {
                                                // The ticket and entitlement must be set before
                                                // the downloader renews, as in renewLicense.
                                                return configureEntitlementAndInputStream(item, token)
                                                        .flatMap(ticket -> mCDownloader.renewLicense(item))
                                                    .map(success -> {
                                                        subscriber.onNext(new Pair<>(item, success));
                                                        return success;})
                                                    .subscribeOn(Schedulers.newThread())
                                                    .observeOn(AndroidSchedulers.mainThread());})
                                            .collect(Collectors.toList()),
                                os -> Arrays.asList(os));
                        })
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object o) {
                                mRenewingLicense = false;
                                startIfIdle();
                                subscriber.onCompleted();
                            }
                        });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Hands out the subject itself. Subscribers get only statuses emitted after they subscribe.
     */
    public Observable<Pair<DownloadStatusEnums, Media>> getDownloadNotifications() {
        return mDownloadNotifications;
    }

    /**
     * Clears the static reference first, so a worker that runs later does nothing instead of using
     * a destroyed service. The list is saved after the local subscriber is dropped.
     */
    @Override
    public void onDestroy() {
        sRunningService = null;
        mDataBus.unregister(this);
        if (mLocalDownloadSubscriber != null && !mLocalDownloadSubscriber.isUnsubscribed()) {
            mLocalDownloadSubscriber.unsubscribe();
        }
        mDownloadList.saveList();
        super.onDestroy();
    }

    /**
     * Android's getRunningServices returns at least the caller's own services, which is all this
     * check needs. Any running entry of this class marked foreground makes it true.
     */
    private boolean isServiceRunningInForeground() {
        ActivityManager manager = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (this.getClass().getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The queue restarts whether the approval succeeds or fails, so a failed confirmation never
     * stalls the remaining downloads.
     */
    private void confirmAsetAfterDownload(final String assetId) {
        mApiManager.approveDownload(assetId, false).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                startIfIdle();
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                startIfIdle();
            }
        });
    }

    /**
     * WorkManager builds this worker itself through its (Context, WorkerParameters) constructor,
     * so it reaches the service through sRunningService instead of a field.
     */
    public static class StartForegroundForMediaWorker extends Worker {
        public StartForegroundForMediaWorker(Context appContext, WorkerParameters workerParams) {
            super(appContext, workerParams);
        }

        /**
         * doWork runs on WorkManager's background executor and posts the foreground notification
         * for the latest newMediaToDownload. It reports success even when no service or media was
         * available.
         */
        @Override
        public ListenableWorker.Result doWork() {
            MediaDownloadService service = sRunningService;
            if (service != null && service.newMediaToDownload != null) {
                service.startForeground(service.newMediaToDownload);
            }
            return ListenableWorker.Result.success();
        }
    }

    /**
     * Each call enqueues a new one-time request with no constraints and keeps only the latest
     * Operation in startForegroundForMediaRequest.
     */
    public void createStartForegroundForMediaWorker(){
        startForegroundForMediaRequest = WorkManager.getInstance(getApplicationContext())
                        .enqueue(OneTimeWorkRequest.from(StartForegroundForMediaWorker.class));
    }
}
