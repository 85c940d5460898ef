/*
 * Wraps a DRM download manager to fetch one media item for offline playback, keep its license
 * rights current, and report progress and errors into the shared download list. createDownloader
 * must run first: it builds the manager, sets the DRM preference, registers this object as the
 * event listener, and stores the subject that setError later pushes into. After setProcessedMedia
 * and open, the manager's events drive the rest. OPEN_COMPLETE picks the audio, subtitle and video
 * tracks and starts the transfer, START_DOWNLOADING records the offline manifest and re-acquires
 * rights, and END completes the item. The STATUS field tracks the lifecycle, and a one-thread
 * scheduler runs license renewals one at a time.
 */
package com.sytafen.go.utils.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.custom.DownloadStatus.TRACK_DOWNLOAD_STATUS;
import com.sytafen.go.data.custom.DownloadStatusEnums;
import com.sytafen.go.data.custom.PlayerAudioTrack;
import com.sytafen.go.data.custom.PlayerSubtitleTrack;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.MediaContentInfo;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.listeners.DownloadFinishedListener;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.dialogs.AssetDialog;
import com.sytafen.go.utils.PlayerUtils;
import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianDownloadManager;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_DECODER_TYPE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.visualon.OSMPPlayer.VOOSMPVerificationInfo;
import com.visualon.OSMPUtils.voLog;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderInitParam;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderOpenParam;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderProgressInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class CDownloaderBase extends APPCommonPlayerAssetHelper implements VOOSMPStreamingDownloaderListener {

    private static final String TAG = "@@@CDownloader";

    /**
     * Lifecycle states. The constant order matters because destroy compares ordinals, so only
     * OPEN, DOWNLOADING and PAUSE count as past INIT and trigger stop and close; reordering the
     * constants would change that.
     */
    public enum STATUS {
        STATUS_UNINIT,
        STATUS_INIT,
        STATUS_OPEN,
        STATUS_DOWNLOADING,
        STATUS_PAUSE
    }

    /**
     * Null until createDownloader and set back to null by destroy. open, close, start, stop, pause
     * and resume call it without a null check, so they need createDownloader to have run.
     */
    public CustodianDownloadManager mDownloader = null;

    /**
     * Backed by a one-thread pool. renewLicense both subscribes and observes on it, and its latch
     * wait holds this thread, so a second renewal queues until the first one ends.
     */
    private Scheduler mLicenseExecutor = Schedulers.from(Executors.newFixedThreadPool(1));

    /**
     * The item that every downloader event, open(int, String) and the one-argument setError refer
     * to. Set through setProcessedMedia.
     */
    protected Media mProcessedMedia;

    /**
     * Updated only by this class's own calls (createDownloader, open, stop, pause, resume,
     * destroy). Events from the manager never change it.
     */
    protected STATUS m_eStatus = STATUS.STATUS_UNINIT;
    /**
     * DRM open for downloading
     */
    public static final int OPEN_FOR_DOWNLOAD = 0;

    /**
     * DRM open for delete renew license
     */
    public static final int OPEN_FOR_DELETE_RENEW_LICENSE = 2;

    protected Context mContext;
    public CustodianPlayer mPlayer;
    final DownloadList mDownloadList;
    public ApplicationSharedData mApplicationSharedData;

    private final DownloadFinishedListener mDownloadFinishedListener;

    private final NavigationFragmentManager mNavigationFragmentManager;

    @Inject
    public ApiManager mApiManager;

    /**
     * Set in createDownloader. setError emits each error with its media here, so setError relies
     * on createDownloader having run.
     */
    private PublishSubject<Pair<DownloadStatusEnums, Media>> mDownloadNotifications;

    private final TranslationController mTranslationController;
    /**
     * Only read and written through the accessors below. No download step in this class changes
     * it.
     */
    private boolean mDownloading;
    private final LoginController mLoginController;
    /**
     * The manifest string last reported by MANIFEST_OK or START_DOWNLOADING. END passes it to
     * finishDownload.
     */
    private String mProcessedManifest;
    /**
     * Set by open even when open fails, and cleared by close. OPEN_COMPLETE is ignored while it is
     * false, so an open that completes after close does not select tracks or start a download.
     */
    private boolean mIsOpened;

    @Inject
    public AppConfigController mAppConfigController;

    public CDownloaderBase(Context context, CustodianPlayer player, ApplicationSharedData sharedData, DownloadList mediaList, DownloadFinishedListener downloadFinishedListener,
                           NavigationFragmentManager navigationFragmentManager, TranslationController translationController, LoginController loginController) {
        mContext = context;
        mPlayer = player;
        mDownloadList = mediaList;
        mApplicationSharedData = sharedData;
        mDownloadFinishedListener = downloadFinishedListener;
        mNavigationFragmentManager = navigationFragmentManager;
        mTranslationController = translationController;
        mLoginController = loginController;

        // Fills the injected fields. open and renewLicense read mAppConfigController to build
        // manifest URLs, so injection must happen here before either is called.
        SytaFenGoApplication.getComponent().inject(this);
    }

    public void setDownloading(boolean downloading) {
        this.mDownloading = downloading;
    }

    public void setStatus(STATUS status) {
        m_eStatus = status;
    }

    public STATUS getStatus() {
        return m_eStatus;
    }

    public boolean isDownloading() {
        return mDownloading;
    }

    /**
     * Returns false when either side is null; otherwise it compares with equals.
     */
    public boolean isDownloadingThis(Media source) {
        return source == null || mProcessedMedia == null ? false : mProcessedMedia.equals(source);
    }

    /**
     * Must be called before any other operation. Returns the manager's init result, but the status
     * is already INIT and the manager is kept even when init fails.
     */
    public VO_OSMP_RETURN_CODE createDownloader(final PublishSubject<Pair<DownloadStatusEnums, Media>> notifications) {
        mDownloader = Custodian.createCustodianDownloadManagerInstance();
        try {
            // PlayReady is preferred over native Widevine. The manager returns the technologies it
            // actually uses. An exception is only logged, so a device without a DRM module still
            // gets an initialised downloader.
            List<DRMTechnology> preferences = new ArrayList<>();
            preferences.add(DRMTechnology.PLAYREADY);
            preferences.add(DRMTechnology.WIDEVINE_NATIVE);
            List<DRMTechnology> currentDrmTechnology = mDownloader.setDRMTechnologyPreference(preferences);
            voLog.d("custodian", "Actual Download DRM Technologies: " + currentDrmTechnology);
        } catch (Exception ex) {
            voLog.e("@@@@CDownloader.java", "The device seems not have Drm module");
        }

        // initialize the downloader
        CustodianDownloadManager tmp = mDownloader;
        final String path = PlayerUtils.getUserNativeLibPath(mContext);

        final VOOSMPStreamingDownloaderInitParam init = new VOOSMPStreamingDownloaderInitParam();
        init.setContext(mContext);
        init.setLibraryPath(path);

        // Stores the same manager instance in the inherited m_osmpAsset field, so the base helper
        // and this class share it.
        m_osmpAsset = tmp;
        m_eStatus = STATUS.STATUS_INIT;

        // call init method.
        VO_OSMP_RETURN_CODE nRet = mDownloader.init(this, init);
        mDownloadNotifications = notifications;
        return nRet;
    }

    /**
     * Emits exactly one boolean on success paths. It is false when the reopen fails, and the error
     * is then also recorded on the media. Otherwise it carries the result of rights acquisition.
     * Nothing runs until subscription, and the work then runs on mLicenseExecutor.
     */
    public Observable<Boolean> renewLicense(final Media source) {
        return Observable.<Boolean>create(sub -> {
            voLog.i(TAG, "renew license, source is %s", source);
            VO_OSMP_RETURN_CODE nRet = VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
            try {
                // Closes whatever session the manager holds so the stored download location can be
                // reopened for licensing.
                close();

                // First open
                nRet = open(OPEN_FOR_DELETE_RENEW_LICENSE,
                        source.getDownloadStatus().getDownloadLocation(), PlayerUtils.getManifestUrl(source, false, false, DRMTechnology.PLAYREADY, mAppConfigController, mContext, mApplicationSharedData), true);

                if (VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE != nRet) {
                    source.getDownloadStatus().setError(DownloadStatusEnums.RENEW_LICENSE_ERROR, nRet);
                    sub.onNext(false);
                    sub.onCompleted();
                    return;
                }

                // query the current content information.
                ContentInfo info = mDownloader.getContentInfo();
                showContentInfo(info, true);

                // The callback arrives asynchronously. The latch keeps this thread waiting until
                // either callback counts down, so the stream does not end early and the next
                // renewal on the executor waits.
                final CountDownLatch acquired = new CountDownLatch(1);
                if (RightsStatus.VALID == info.mRightsStatus && 0 == info.mExpirationInterval) {
                    acquireSingleRightsObservable(source).subscribe(new SingleSubscriber<Boolean>() {
                        @Override
                        public void onSuccess(Boolean value) {
                            acquired.countDown();
                            sub.onNext(value);
                            sub.onCompleted();
                            if (value) {
                                // The download list is told about success only when rights were
                                // actually acquired (value true), after the subscriber has already
                                // been completed.
                                mDownloadList.acquireRightsSuccess(source);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            acquired.countDown();
                            sub.onNext(false);
                            sub.onCompleted();
                        }
                    });
                } else {
                    acquireSingleRightsObservable(source).subscribe(new SingleSubscriber<Boolean>() {
                        @Override
                        public void onSuccess(Boolean value) {
                            acquired.countDown();
                            sub.onNext(value);
                            sub.onCompleted();
                            if (value) {
                                mDownloadList.acquireRightsSuccess(source);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            acquired.countDown();
                            sub.onNext(false);
                            sub.onCompleted();
                        }
                    });
                }
                acquired.await();
            } catch (Exception ex) {
                ex.printStackTrace();
                voLog.e(TAG, "Error while acquiring rights: " + ex.getMessage(), ex);
                sub.onCompleted();
                close();
            }
        }).subscribeOn(mLicenseExecutor).observeOn(mLicenseExecutor);
    }

    /**
     * Has no scheduler, so the call happens on the subscribing thread and the result arrives on
     * the manager's callback thread. On success the stored content info is cleared and the list
     * saved. Either way exactly one boolean is emitted and then onCompleted.
     */
    public Observable<Boolean> deleteRights(Media source) {
        return Observable.create(subscriber -> {
            mDownloader.deleteRightsAsync(asyncCallbackResult -> {
                if (asyncCallbackResult.mCustodianError == CustodianError.SUCCESS) {
                    source.getDownloadStatus().setMediaContentInfo(null);
                    mDownloadList.saveList();
                    voLog.i(TAG, "deleteRightsAsync successfully");
                    subscriber.onNext(true);
                } else {
                    voLog.e(TAG, "deleteRightsAsync failed");
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            });
        });
    }

    /**
     * Never signals an error: a failed acquisition is reported as success(false). On success the
     * fresh content info is copied into the media's download status and the list is persisted
     * before true is emitted.
     */
    public Single<Boolean> acquireSingleRightsObservable(Media source) {
        return Single.create(subscriber -> {
            mDownloader.acquireRightsAsync(asyncCallbackResult -> {
                if (asyncCallbackResult.mCustodianError == CustodianError.SUCCESS) {
                    voLog.i(TAG, "acquireRightsAsync successfully");
                    ContentInfo info = mDownloader.getContentInfo();
                    showContentInfo(info, false);
                    source.getDownloadStatus().setMediaContentInfo(new MediaContentInfo(info));
                    mDownloadList.saveList();
                    subscriber.onSuccess(true);
                } else {
                    voLog.e(TAG, "acquireRightsAsync failed");
                    subscriber.onSuccess(false);
                }
            });
        });
    }

    /**
     * Only logs. The three nullable fields are checked before toString, but mRightsStatus is
     * assumed non-null.
     */
    private void showContentInfo(ContentInfo info, boolean beforeAcquireRights) {
        voLog.i(TAG, "********content info " + (beforeAcquireRights ? "before" : "after") + " acquire rights********");
        voLog.i(TAG, "mRightsStatus is: " + info.mRightsStatus.toString());

        if (null != info.mLicenseAcquisitionURL)
            voLog.i(TAG, "mLicenseAcquisitionURL is: " + info.mLicenseAcquisitionURL.toString());

        if (null != info.mRightsStartTime)
            voLog.i(TAG, "mRightsStartTime is: " + info.mRightsStartTime.toString());

        if (null != info.mRightsEndTime)
            voLog.i(TAG, "mRightsEndTime is: " + info.mRightsEndTime.toString());

        voLog.i(TAG, "mRightsExpireAfterFirstUse is: " + info.mRightsExpireAfterFirstUse);
        voLog.i(TAG, "mExpirationInterval is: " + info.mExpirationInterval);
    }

    /**
     * Returns ERR_IMPLEMENT when there is no manager. stop and close run only past INIT; stop
     * resets the status to INIT, so calling destroy after a plain stop skips them.
     */
    public VO_OSMP_RETURN_CODE destroy() {
        if (mDownloader == null)
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;

        if (m_eStatus.ordinal() > STATUS.STATUS_INIT.ordinal()) {
            stop();
            close();
        }
        VO_OSMP_RETURN_CODE nRet = mDownloader.destroy();
        mDownloader = null;
        m_eStatus = STATUS.STATUS_UNINIT;
        return nRet;
    }

    /**
     * Builds the PlayReady manifest URL from mProcessedMedia, so setProcessedMedia must come
     * first. isForLicense is false, so a failed open notifies the download-finished listener.
     */
    public VO_OSMP_RETURN_CODE open(int nFlag, String strLocalDir) {
        return open(nFlag, strLocalDir, PlayerUtils.getManifestUrl(mProcessedMedia, false, false, DRMTechnology.PLAYREADY, mAppConfigController, mContext, mApplicationSharedData), false);
    }

    /**
     * The download directory parameter is set empty and the target folder is passed as strLocalDir
     * instead. The status becomes OPEN and mIsOpened true before and regardless of the result. The
     * listener is notified only for non-license opens that fail.
     */
    public VO_OSMP_RETURN_CODE open(int nFlag, String strLocalDir, String manifestUrl, boolean isForLicense) {
        VOOSMPStreamingDownloaderOpenParam download_param = new VOOSMPStreamingDownloaderOpenParam();
        download_param.setDownloadDir("");
        m_eStatus = STATUS.STATUS_OPEN;

        final VO_OSMP_RETURN_CODE vo_osmp_return_code = mDownloader.open(manifestUrl, nFlag, strLocalDir, download_param);
        mIsOpened = true;
        if (vo_osmp_return_code != VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
            if (!isForLicense) {
                mDownloadFinishedListener.onDownloadFinished(mProcessedMedia);
            }
        }

        return vo_osmp_return_code;
    }

    public VO_OSMP_RETURN_CODE close() {
        mIsOpened = false;
        return mDownloader.close();
    }

    public VO_OSMP_RETURN_CODE start() {
        return mDownloader.start();
    }

    /**
     * Resets the status to INIT before asking the manager to stop, whatever the manager returns.
     */
    public VO_OSMP_RETURN_CODE stop() {
        m_eStatus = STATUS.STATUS_INIT;
        return mDownloader.stop();
    }

    /**
     * Returns ERR_NONE without calling the manager when already paused. Otherwise the status
     * changes before the call, even if the pause then fails.
     */
    public VO_OSMP_RETURN_CODE pause() {
        if (m_eStatus == STATUS.STATUS_PAUSE)
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;

        m_eStatus = STATUS.STATUS_PAUSE;
        return mDownloader.pause();
    }

    /**
     * Skips the call only when the status is DOWNLOADING. From OPEN, INIT or PAUSE it sets
     * DOWNLOADING and calls resume.
     */
    public VO_OSMP_RETURN_CODE resume() {
        if (m_eStatus == STATUS.STATUS_DOWNLOADING)
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;

        m_eStatus = STATUS.STATUS_DOWNLOADING;
        return mDownloader.resume();
    }

    /**
     * Returns 0 when there is no manager or the manager has no progress info, so callers cannot
     * tell "nothing downloaded" from "no data".
     */
    public long getDownloadedStreamDuration() {
        if (mDownloader != null) {
            final VOOSMPStreamingDownloaderProgressInfo progress = mDownloader.getDuration();
            if (progress != null) {
                return progress.getDownloadedStreamDuration();
            }
        }

        return 0;
    }

    /**
     * Same fallback as above: 0 when there is no manager or no progress info.
     */
    public long getTotalStreamDuration() {
        if (mDownloader != null) {
            final VOOSMPStreamingDownloaderProgressInfo progress = mDownloader.getDuration();
            if (progress != null) {
                return progress.getTotalStreamDuration();
            }
        }

        return 0;
    }

    /**
     * Deletes by the offline stream URL stored on the media. It returns ERR_IMPLEMENT when there
     * is no manager, stream or URL.
     */
    public VO_OSMP_RETURN_CODE deleteContent(Media source) {
        if (mDownloader != null && source.getDownloadStatus().getOfflineStream() != null && source.getDownloadStatus().getOfflineStream().getUrl() != null) {
            final String urlForContent = source.getDownloadStatus().getOfflineStream().getUrl();
            return mDownloader.deleteContent(urlForContent);
        }
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
    }

    /**
     * Forwards to the manager, or returns ERR_IMPLEMENT before createDownloader or after destroy.
     */
    public VO_OSMP_RETURN_CODE setDRMLibrary(String libName, String apiName) {
        if (mDownloader != null) {
            return mDownloader.setDRMLibrary(libName, apiName);
        }

        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
    }

    /**
     * Returns ERR_NONE for every event except MANIFEST_OK, which hands back the player's open
     * result.
     */
    @Override
    public VO_OSMP_RETURN_CODE onVOStreamingDownloaderEvent(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID eventType, int nParam1, int nParam2, Object nParam3) {
        voLog.d(TAG, "CDownloader onVOStreamingDownloaderEvent: " + eventType);
        switch (eventType) {
            case VO_OSMP_CB_STREAMING_DOWNLOADER_OPEN_COMPLETE:
                // Ignores an open that completes after close, or before any open.
                if (!mIsOpened)
                    return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;

                // Track maps are seeded only while the video part is not yet downloaded. Later
                // opens reuse the statuses already stored on the media.
                if (!mProcessedMedia.getDownloadStatus().isVideoDownloaded()) {
                    configureTracksToBeDownloaded();
                }
                // Audio, subtitle and video are chosen first, progress is published and saved, and
                // only then is the selection committed and the download started.
                selectAudioTrackToDownload();
                selectSubtitleTrackToDownload();
                selectVideoTrackToDownload();
                mDownloadList.updateMediaProgress(mProcessedMedia, mProcessedMedia.getDownloadStatus() != null ? mProcessedMedia.getDownloadStatus().getProgress() : 0.0f);
                mDownloadList.saveList();
                mDownloader.commitSelection();
                mDownloader.start();
                break;

            // nParam3 carries the manifest. The player is closed and reopened asynchronously on it
            // with automatic hardware decoder selection.
            case VO_OSMP_CB_STREAMING_DOWNLOADER_MANIFEST_OK:
                final VOOSMPOpenParam initParam = new VOOSMPOpenParam();
                initParam.setDecoderType(VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED.getValue());
                mProcessedManifest = nParam3.toString();
                mPlayer.close();
                return mPlayer.open(nParam3.toString(), VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC, VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT, initParam);

            // Answers the manager's synchronous DRM server authentication request by handing it
            // verification info with data flag 1.
            case VO_OSMP_CB_STREAMING_DOWNLOADER_SYNC_AUTHENTICATION_DRM_SERVER_INFO:
                VOOSMPVerificationInfo info = new VOOSMPVerificationInfo();
                info.setDataFlag(1);
                mDownloader.setDRMVerificationInfo(info);
                break;

            // Marks the item finished with the last manifest and notifies the listener before
            // refreshing the stored content info, so the listener runs before that update.
            case VO_OSMP_CB_STREAMING_DOWNLOADER_END:
                if (mProcessedMedia != null) {
                    mDownloadList.finishDownload(mProcessedMedia, mProcessedManifest);
                    mDownloadFinishedListener.onDownloadFinished(mProcessedMedia);
                    mProcessedMedia.getDownloadStatus().setMediaContentInfo(new MediaContentInfo(mDownloader.getContentInfo()));
                }
                break;
            // Stores the offline manifest, then deletes the old rights and acquires new ones.
            // Acquisition runs after the delete whether it reported true or false. Errors from
            // either step are only printed or dropped.
            case VO_OSMP_CB_STREAMING_DOWNLOADER_START_DOWNLOADING:
                mProcessedManifest = nParam3.toString();
                mDownloadList.setOfflineManifest(mProcessedMedia, nParam3.toString());
                deleteRights(mProcessedMedia).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean value) {
                        acquireSingleRightsObservable(mProcessedMedia).subscribe(new SingleSubscriber<Boolean>() {
                            @Override
                            public void onSuccess(Boolean value) {
                                mProcessedMedia.getDownloadStatus().setMediaContentInfo(new MediaContentInfo(mDownloader.getContentInfo()));
                            }

                            @Override
                            public void onError(Throwable error) {
                                error.printStackTrace();
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                break;
            // A failed chunk write is reported as lack of space, which also makes setError call
            // onDownloadFinishedWithNoSpaceError.
            case VO_OSMP_CB_STREAMING_DOWNLOADER_WRITE_CHUNK_FAIL:
                setError(DownloadStatusEnums.NO_ENOUGHT_SPACE, eventType);
                break;
            // These three failures are only logged above; no error is recorded on the media.
            case VO_OSMP_CB_STREAMING_DOWNLOADER_CHECK_STATUS_FAIL:
            case VO_OSMP_CB_STREAMING_DOWNLOADER_SWITCH_STATUS_FAIL:
            case VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_CHUNK_FAIL:
                break;
            case VO_OSMP_CB_STREAMING_DOWNLOADER_LIVE_STREAM_NOT_SUPPORT:
                setError(DownloadStatusEnums.DOWNLOAD_ERROR, eventType);
                break;
            // Any event id not listed above is recorded as DOWNLOAD_ERROR on the processed media.
            default:
                setError(DownloadStatusEnums.DOWNLOAD_ERROR, eventType);
                break;

        }

        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;

    }

    /**
     * HIGH takes the highest bitrate; every other offline bitrate setting uses the screen-based
     * standard choice.
     */
    private void selectVideoTrackToDownload() {
        switch (mProcessedMedia.getDownloadStatus().getOfflineBitrate()) {
            case HIGH:
                selectHighestBitrate();
                break;

            default:
                selectStandardBitrate();
                break;
        }

    }

    /**
     * Picks the smallest bitrate strictly above the screen-derived target. Example: target 1500,
     * tracks 800, 1800 and 3000 give index 1 (1800). If no track exceeds the target, index 0 is
     * kept.
     */
    private void selectStandardBitrate() {
        int requiredBitrate = PlayerUtils.getOfflineBitrateFromScreenSize(mContext);
        int nearestBitrate = Integer.MAX_VALUE;
        int nearestIndex = 0;
        for (int assetIndex = 0; assetIndex < getAssetCount(AssetType.Asset_Video); assetIndex++) {
            VOOSMPAssetProperty assetProperty = getAssetProperty(AssetType.Asset_Video, assetIndex);
            for (int propertyIndex = 0; propertyIndex < assetProperty.getPropertyCount(); propertyIndex++) {
                if (assetProperty.getKey(propertyIndex).equals("bitrate")) {
                    String bitrate = (String) assetProperty.getValue(propertyIndex);
                    // Strips everything except digits and dots before parsing, so a value like
                    // "2500 kbps" becomes 2500.
                    final int bitrateKbps = Integer.valueOf(bitrate.replaceAll("[^\\d.]", ""));
                    if (bitrateKbps > requiredBitrate) {
                        if (bitrateKbps < nearestBitrate) {
                            nearestBitrate = bitrateKbps;
                            nearestIndex = assetIndex;
                        }
                    }
                }
            }
        }

        selectAsset(AssetType.Asset_Video, nearestIndex);
    }

    /**
     * Picks the largest bitrate. Ties keep the earlier track, and index 0 is used when no bitrate
     * is above 0. Example: 800, 3000 and 1800 give index 1.
     */
    private void selectHighestBitrate() {
        int nearestBitrate = 0;
        int nearestIndex = 0;
        for (int assetIndex = 0; assetIndex < getAssetCount(AssetType.Asset_Video); assetIndex++) {
            VOOSMPAssetProperty assetProperty = getAssetProperty(AssetType.Asset_Video, assetIndex);
            for (int propertyIndex = 0; propertyIndex < assetProperty.getPropertyCount(); propertyIndex++) {
                if (assetProperty.getKey(propertyIndex).equals("bitrate")) {
                    String bitrate = (String) assetProperty.getValue(propertyIndex);
                    final int bitrateKbps = Integer.valueOf(bitrate.replaceAll("[^\\d.]", ""));
                    if (bitrateKbps > nearestBitrate) {
                        nearestBitrate = bitrateKbps;
                        nearestIndex = assetIndex;

                    }
                }
            }
        }

        selectAsset(AssetType.Asset_Video, nearestIndex);
    }

    /**
     * Takes the first entry, in map iteration order, that is NONE or IN_PROGRESS, marks it
     * IN_PROGRESS, and selects its key. If none is pending, it selects the first key, or -1 when
     * the map is empty.
     */
    private void selectSubtitleTrackToDownload() {
        Optional<Map.Entry<Integer, TRACK_DOWNLOAD_STATUS>> subtitleForDownloading = Stream.of(mProcessedMedia.getDownloadStatus().getSubtitleTracks().entrySet())
                .filter(track -> track.getValue().equals(TRACK_DOWNLOAD_STATUS.NONE) || track.getValue().equals(TRACK_DOWNLOAD_STATUS.IN_PROGRESS))
                .findFirst();
        if (subtitleForDownloading.isPresent()) {
            mProcessedMedia.getDownloadStatus().getSubtitleTracks().put(subtitleForDownloading.get().getKey(), TRACK_DOWNLOAD_STATUS.IN_PROGRESS);
            selectAsset(AssetType.Asset_Subtitle, subtitleForDownloading.get().getKey());
        } else {
            selectAsset(AssetType.Asset_Subtitle, mProcessedMedia.getDownloadStatus().getSubtitleTracks().isEmpty() ? -1 : mProcessedMedia.getDownloadStatus().getSubtitleTracks().entrySet().iterator().next().getKey());
        }
    }

    /**
     * Same rule as for subtitles, applied to the audio map: first pending entry marked
     * IN_PROGRESS, otherwise the first key or -1.
     */
    private void selectAudioTrackToDownload() {
        Optional<Map.Entry<Integer, TRACK_DOWNLOAD_STATUS>> audioForDownloading = Stream.of(mProcessedMedia.getDownloadStatus().getAudioTracks().entrySet())
                .filter(track -> track.getValue().equals(TRACK_DOWNLOAD_STATUS.NONE) || track.getValue().equals(TRACK_DOWNLOAD_STATUS.IN_PROGRESS))
                .findFirst();
        if (audioForDownloading.isPresent()) {
            mProcessedMedia.getDownloadStatus().getAudioTracks().put(audioForDownloading.get().getKey(), TRACK_DOWNLOAD_STATUS.IN_PROGRESS);
            selectAsset(AssetType.Asset_Audio, audioForDownloading.get().getKey());
        } else {
            selectAsset(AssetType.Asset_Audio, mProcessedMedia.getDownloadStatus().getAudioTracks().isEmpty() ? -1 : mProcessedMedia.getDownloadStatus().getAudioTracks().entrySet().iterator().next().getKey());
        }
    }

    /**
     * Audio entries are added only when absent, so existing statuses survive. Every subtitle index
     * from 0 to count minus 1 is reset to NONE; for example, three subtitles give keys 0, 1 and 2.
     */
    private void configureTracksToBeDownloaded() {
        // Register the domain and English audio tracks and all subtitle tracks in the download status
        if (getAudioIndexForCurrentDomain() != null && mProcessedMedia.getDownloadStatus().getAudioTracks().get(getAudioIndexForCurrentDomain()) == null) {
            mProcessedMedia.getDownloadStatus().getAudioTracks().put(getAudioIndexForCurrentDomain(), TRACK_DOWNLOAD_STATUS.NONE);
        }

        if (getEnglishAudioIndex() != null && mProcessedMedia.getDownloadStatus().getAudioTracks().get(getEnglishAudioIndex()) == null) {
            mProcessedMedia.getDownloadStatus().getAudioTracks().put(getEnglishAudioIndex(), TRACK_DOWNLOAD_STATUS.NONE);
        }

        for (int index = 0; index < mDownloader.getSubtitleCount(); index++) {
            mProcessedMedia.getDownloadStatus().getSubtitleTracks().put(index, TRACK_DOWNLOAD_STATUS.NONE);
        }
    }

    /**
     * Matches track names against the translated string for key PLS_BUT01 and returns that track's
     * id, or null when none matches.
     */
    private Integer getEnglishAudioIndex() {
        Optional<PlayerAudioTrack> englishTrack = Stream.of(PlayerUtils.getAudioTracks(mDownloader, mContext, mTranslationController)).filter(track -> track.getName().equals(mTranslationController.getStringForKeyId(R.string.PLS_BUT01))).findFirst();

        return !englishTrack.isPresent() ? null : englishTrack.get().getId();
    }

    /**
     * Uses the default audio track for the logged-in domain; returns null when there is none.
     */
    private Integer getAudioIndexForCurrentDomain() {
        PlayerAudioTrack defaultAudio = PlayerUtils.getDefaultAudioTrack(mLoginController.getDomain(), PlayerUtils.getAudioTracks(mDownloader, mContext, mTranslationController));
        return defaultAudio == null ? null : defaultAudio.getId();
    }

    /**
     * Same lookup for subtitles, also passing the processed media; returns null when there is no
     * default.
     */
    private Integer getSubtitleIndexForCurrentDomain() {
        PlayerSubtitleTrack defaultSubtitle = PlayerUtils.getDefaultSubtitleTrack(mLoginController.getDomain(), PlayerUtils.getSubtitleTracks(mDownloader, mContext, mProcessedMedia, mLoginController.getDomain(), mTranslationController));
        return defaultSubtitle == null ? null : defaultSubtitle.getId();
    }

    /**
     * Applies the error to mProcessedMedia.
     */
    public void setError(DownloadStatusEnums errorType, Object errorParams) {
        setError(mProcessedMedia, errorType, errorParams);
    }

    /**
     * Records the error in the list, emits it on the notification subject, and for
     * NO_ENOUGHT_SPACE also tells the listener. errorParams must be non-null because it is logged
     * with toString.
     */
    public void setError(Media mediaToSetError, DownloadStatusEnums errorType, Object errorParams) {
        Log.d("custodian", "Error occures: " + errorType.name() + " " + errorParams.toString());
        mDownloadList.setError(mediaToSetError, errorType, errorParams);
        mDownloadNotifications.onNext(new Pair<>(errorType, mediaToSetError));
        if (errorType.equals(DownloadStatusEnums.NO_ENOUGHT_SPACE)) {
            mDownloadFinishedListener.onDownloadFinishedWithNoSpaceError(mediaToSetError);
        }

    }

    /**
     * Must be set before open(int, String) and before downloader events arrive, since both read
     * it.
     */
    public void setProcessedMedia(Media processedMedia) {
        mProcessedMedia = processedMedia;
    }

    /**
     * Returns null when there is no activity or it is finishing. Otherwise it builds a dialog from
     * this downloader's assets that cannot be dismissed by an outside touch; the caller shows it.
     */
    public Dialog getDownloadAssertDialog() {
        final Activity activity = mNavigationFragmentManager.getActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AssetDialog dialog = new AssetDialog(activity, R.style.Theme_AppCompat);

        dialog.updateAssetInfo(this);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
