/*
 * Presenter for one row of the downloads list, which shows either a single media item or a group
 * of downloaded episodes from one series. bindMedia or bindSeries picks the mode by clearing the
 * other mode's state (mEpisodesMediaList or mMedia), builds the matching views, fills them and
 * subscribes to download-list changes. Each change notification refills whichever mode is bound.
 * In single-item mode, the asset state decides play visibility and bottom buttons, the product and
 * offline download status decide the tooltip, and resume data from the server or the offline store
 * drives the progress bar. disposePresenter releases both subscriptions.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.DownloadList.AssetState;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction;
import com.sytafen.go.data.custom.DownloadStatus;
import com.sytafen.go.data.custom.DownloadStatusEnums;
import com.sytafen.go.data.model.ContentType;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.MyDownloadsFragment;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.DownloadItemInterface;
import com.sytafen.go.utils.AssetUtils;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.StorageUtils;
import com.sytafen.go.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

public class DownloadItemPresenter extends BasePresenter {

    @Inject
    OfflineResumePositionController mOfflineResumePositionController;

    @Inject
    GuestModeController mGuestModeController;

    @Inject
    AssetUtils mAssetUtils;

    /**
     * 7 × 24 × 3600 seconds. getMediaInfo shows the licence time left only when fewer than this
     * many seconds remain.
     */
    private static final int SEVEN_DAYS_IN_SEC = 604800;

    private DownloadItemInterface mViewInterface;

    /**
     * Non-null only in series mode. The change listener checks it to decide whether to refresh the
     * series view.
     */
    private List<Media> mEpisodesMediaList;

    private FragmentActivity mActivity;
    private ProductListElement mProductElement;

    /**
     * Non-null only in single-item mode, because bindSeries sets it to null. When the item is in
     * the download list, it holds the stored offline entry rather than the object passed in.
     */
    private Media mMedia;
    /**
     * Parent series of the item. fillDescription uses its director and cast as defaults.
     */
    private Media mMediaSeries;

    /**
     * Each subscription is replaced whenever it is re-requested and is released in
     * disposePresenter, so a recycled row never keeps two live listeners.
     */
    private Subscription mDownloadListChangeSubscription;
    private Subscription mResumeSubscription;

    public DownloadItemPresenter(FragmentActivity activity, DownloadItemInterface detailsInterface) {
        super(activity);
        // Injection runs before anything else, because every other method relies on the injected
        // controllers.
        SytaFenGoApplication.getComponent().inject(this);
        mViewInterface = detailsInterface;
        mActivity = activity;
    }

    public void onPlayClicked(boolean isFromOffline) {
        // Anonymous users get the login popup carrying a PLAY action instead of playback.
        // Registered users start playback only when isPlayable is true; otherwise the tap does
        // nothing.
        if (mGuestModeController.checkIfIsAnonymousUser()) {
            mGuestModeController.openLogInPopup(mContext, mMedia, AssetDeepLinkAction.AssetDLActions.PLAY);
        } else {
            if (isPlayable()) {
                UiHelper.MediaLauncher mediaLauncher = new UiHelper
                        .MediaLauncher(mNavigationFragmentManager.getActivity(), mMedia, false);
                mediaLauncher.setProductListElement(mProductElement);
                mediaLauncher.launchMedia();
            }
        }
    }

    public void onBottomDownloadClicked() {
        mAssetUtils.addMediaToDownloadQueue(mActivity, mMedia, mProductElement, mMediaDownloadServiceController);
    }

    public void onBottomRentClicked() {
        mAssetUtils.onRentClick(mContext, mMedia, mProductElement);
    }

    public void onBottomPurchaseClicked() {
        mAssetUtils.onBuyClick(mContext, mMedia, mProductElement);
    }

    /**
     * Runs only with a connection. Only the first resume entry returned is applied to mMedia, and
     * then the progress bar is redrawn; errors are only printed. Callers invoke this only in
     * single-item mode, where mMedia is set.
     */
    public void getCrossDeviceResume() {
        if (Utils.hasInternetConnection(mContext)) {
            // Cancels any request still in flight so that an older response cannot arrive after a
            // newer one and overwrite it.
            unsubscribe(mResumeSubscription);

            mResumeSubscription = mApiManager.getCrossDeviceResume(Collections.singletonList(mMedia))
                    .subscribe(mediaPlayback -> {
                        // An empty resume list leaves the item's existing resume data untouched.
                        if (mediaPlayback.getResumeMediaList().size() > 0) {
                            mMedia.setResumeMedia(mediaPlayback.getResumeMediaList().get(0));
                            setProgressBar();
                        }
                    }, Throwable::printStackTrace);
        }
    }

    @Override
    public void disposePresenter() {
        // Releases the base presenter's resources first, then this row's own two subscriptions.
        super.disposePresenter();
        unsubscribe(mDownloadListChangeSubscription);
        unsubscribe(mResumeSubscription);
    }

    /**
     * Switches the row to series mode. Nulling mMedia makes change notifications skip the
     * single-item refresh, and the VOD views are removed before the series views are created.
     * Tapping the row opens the downloads screen filtered to this series id.
     */
    public void bindSeries(Integer seriesId) {
        mMedia = null;
        mViewInterface.removeVodViews();
        mEpisodesMediaList = mDownloadList.getEpisodesList(seriesId);
        mViewInterface.createSeriesViews();
        mViewInterface.setOnSeriesClick(view -> mNavigationFragmentManager.loadFragment(MyDownloadsFragment.newInstance(seriesId), MyDownloadsFragment.TAG));

        fillViewWithSeries();
        // Re-subscribing replaces the previous listener, so rebinding a recycled row does not
        // stack subscriptions.
        listenForMediaChange();
    }

    /**
     * Switches the row to single-item mode. Clearing the episode list stops series refreshes. If
     * the item is already in the download list, its stored offline entry replaces the passed
     * object, so the view reflects the real download status.
     */
    public void bindMedia(Media media, ProductListElement product, Media mediaSeries) {
        mEpisodesMediaList = null;
        mViewInterface.removeSeriesViews();
        mMedia = media;
        mMediaSeries = mediaSeries;
        if (mDownloadList.isOfflineMedia(media)) {
            mMedia = mDownloadList.getMediaById(media.getId());
        }
        mProductElement = product;
        mViewInterface.createVodViews();
        // Receives the possibly replaced mMedia, so button data comes from the offline entry when
        // one exists.
        mViewInterface.setButtonData(mMedia, product);

        fillViewWithVod();
        listenForMediaChange();
    }

    public void listenForMediaChange() {
        //make sure there's only one subscriber at a time
        unsubscribe(mDownloadListChangeSubscription);

        mDownloadListChangeSubscription = mDownloadList
                .onDownloadListChanged()
                .subscribe(new Observer<Boolean>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                               }

                               @Override
                               public void onNext(Boolean changed) {
                                   // Both checks are made, but after either bind method only one
                                   // of the two fields is non-null, so only one refresh runs.
                                   if (mEpisodesMediaList != null) {
                                       refreshSeriesState();
                                   }
                                   if (mMedia != null) {
                                       refreshMediaState();
                                   }
                               }
                           }
                );
    }

    private void refreshSeriesState() {
        // Replaces every episode still in the download list with its current entry, keeping the
        // order, so states and sizes reflect the latest notification.
        List<Media> tempList = new ArrayList<>(mEpisodesMediaList.size());
        for (Media media : mEpisodesMediaList) {
            Media current = mDownloadList.getMediaById(media.getId());
            // Episodes no longer in the download list come back null and are dropped, so the count
            // and total size shrink. If every episode is removed, the list becomes empty and
            // fillViewWithSeries returns without touching the view.
            if (current != null) {
                tempList.add(current);
            }
        }
        mEpisodesMediaList = tempList;
        fillViewWithSeries();

    }

    private void refreshMediaState() {
        getCrossDeviceResume();
        fillViewWithVod();
    }

    private void fillViewWithSeries() {
        // With no episodes, the view keeps whatever it last showed.
        if (mEpisodesMediaList == null || mEpisodesMediaList.isEmpty()) {
            return;
        }
        // Series rows never offer a play button; tapping one navigates to the episode list
        // instead.
        mViewInterface.setPlayVisibility(false);

        // The first episode supplies the row's title, taken from its season's series, and the
        // offline season cover image.
        Media media = mEpisodesMediaList.get(0);
        if (media == null) {
            return;
        }

        mViewInterface.setTitle(media.getSeason().getSeries().getTitle());

        mViewInterface.setCoverImage(media.getImages().getSeasonImageForOffline());

        // Sums each episode's download size, e.g. 300 MB + 450 MB gives 750 MB, which is then
        // formatted for display.
        long fullSize = 0;
        for (Media episodeMedia : mEpisodesMediaList) {
            fullSize += episodeMedia.getDownloadStatus().getDownloadSize();
        }

        setStateForSeries(determinateSeriesState(), StorageUtils.convertBytesToReadableData(mActivity, fullSize));
        // The resume progress bar is hidden in series mode whatever the episodes' positions.
        mViewInterface.getProgressBar().setVisibility(View.GONE);
    }

    private void setStateForSeries(AssetState seriesState, String seriesTotalSize) {
        // One episode uses the single-episode text and any other count uses the grouped text. The
        // count is passed as the text's parameter either way.
        boolean showEpisodeTranslation = mEpisodesMediaList.size() == 1;
        String episodesCount = mTranslationController.getStringForKeyIdWithParams(showEpisodeTranslation
                ? R.string.DOWNLOAD_SINGLE_EPISODE_COUNT
                : R.string.DOWNLOAD_GROUPED_ASSET_COUNT, mEpisodesMediaList.size());

        switch (seriesState) {
            case DOWNLOAD_EXPIRED:
                mViewInterface.setMediaInfo(DataHelper.separateWithDot(episodesCount, seriesTotalSize, mActivity));
                mViewInterface.setStatus(mTranslationController.getStringForKeyId(seriesState.getTranslation(showEpisodeTranslation)));
                break;
            case DOWNLOADING:
                // Counts episodes whose download has not finished. With 5 episodes and 2 finished,
                // the translation receives 1 and 3.
                int mediaInDownloadingStatus = 0;
                for (Media media : mEpisodesMediaList) {
                    if (!media.getDownloadStatus().isFinished()) {
                        mediaInDownloadingStatus++;
                    }
                }
                mViewInterface.setMediaInfo(mTranslationController.getStringForKeyIdWithParams(seriesState.getTranslation(showEpisodeTranslation), 1 /*always one minimum one is downloading*/, mediaInDownloadingStatus));
                mViewInterface.setStatus(null);
                break;
            // Paused and failed rows show only the episode count, without size, and put the state
            // text in the status area.
            case DOWNLOAD_PAUSED:
            case DOWNLOAD_FAILED:
                mViewInterface.setMediaInfo(episodesCount);
                mViewInterface.setStatus(mTranslationController.getStringForKeyId(seriesState.getTranslation(showEpisodeTranslation)));
                break;
            // Finished rows and any other state show count and total size, with no status text.
            case DOWNLOAD_FINISHED:
            default:
                mViewInterface.setMediaInfo(DataHelper.separateWithDot(episodesCount, seriesTotalSize, mContext));
                mViewInterface.setStatus(null);
                break;
        }
    }

    /**
     * Folds the episodes' states by priority DOWNLOADING > FAILED > PAUSED > EXPIRED > FINISHED,
     * so the result does not depend on episode order. Any other state leaves the result unchanged.
     * Example: finished, expired, paused gives PAUSED; adding one failed episode gives FAILED.
     */
    private AssetState determinateSeriesState() {
        AssetState returnState = AssetState.DOWNLOAD_FINISHED;
        for (Media media : mEpisodesMediaList) {
            AssetState state = mDownloadList.getAssetState(media.getId());
            switch (state) {
                case DOWNLOAD_EXPIRED:
                    if (returnState != AssetState.DOWNLOADING && returnState != AssetState.DOWNLOAD_FAILED && returnState != AssetState.DOWNLOAD_PAUSED) {
                        returnState = AssetState.DOWNLOAD_EXPIRED;
                    }
                    break;
                case DOWNLOAD_PAUSED:
                    if (returnState != AssetState.DOWNLOADING && returnState != AssetState.DOWNLOAD_FAILED) {
                        returnState = AssetState.DOWNLOAD_PAUSED;
                    }
                    break;
                case DOWNLOAD_FAILED:
                    if (returnState != AssetState.DOWNLOADING) {
                        returnState = AssetState.DOWNLOAD_FAILED;
                    }
                    break;
                case DOWNLOADING:
                    returnState = AssetState.DOWNLOADING;
                    break;
            }
        }
        return returnState;
    }

    /**
     * The episode title is used only for series content that has a season with an episode number;
     * everything else shows the plain title. The cover prefers the 484x272 image and falls back to
     * the splash image.
     */
    private void fillViewWithVod() {
        if (mMedia.getContentType().equals(ContentType.series) && mMedia.getSeason() != null
                && mMedia.getSeason().getEpisodeNumber() != null) {
            mViewInterface.setTitle(mMedia.getEpisodeTitle());
        } else {
            mViewInterface.setTitle(mMedia.getTitle());
        }
        mViewInterface.setCoverImage(mMedia.getImages().getIpad484x272() != null ?
                mMedia.getImages().getIpad484x272() : mMedia.getImages().getSplash());

        setStateForVod();
        // The description block is filled only when this row layout has a description area.
        if (mViewInterface.hasMediaDescription()) {
            fillDescription();
        }

        // The resume request is asynchronous. setProgressBar draws immediately from current data
        // and runs again when the response arrives.
        getCrossDeviceResume();
        setProgressBar();
    }

    /**
     * Info and status texts come from the download-list state through the static helpers. Play
     * visibility and bottom buttons follow the AssetUtils state, which also takes the product into
     * account. Bottom buttons are hidden first so that only the state chosen below remains
     * visible.
     */
    private void setStateForVod() {
        mViewInterface.setButtonData(mMedia, mProductElement);
        DownloadList.AssetState vodState = mAssetUtils.determinateAssetState(mProductElement, mMedia);

        // Null when the item is not in the download list.
        Media offlineMedia = mDownloadList.getMediaById(mMedia.getId());
        updateTooltipInfo(offlineMedia);

        mViewInterface.setMediaInfo(getMediaInfo(mActivity, mDownloadList, mMedia, mProductElement, mTranslationController, mServerTimeController));
        mViewInterface.setStatus(getMediaStatus(mActivity, mDownloadList, mMedia, mTranslationController));
        mViewInterface.hideBottomButtonsState();
        switch (vodState) {
            case DOWNLOAD_EXPIRED:
                mViewInterface.setPlayVisibility(false);
                break;
            case DOWNLOADING:
                mViewInterface.setPlayVisibility(isPlayable());
                break;
            case DOWNLOAD_PAUSED:
            case DOWNLOAD_FAILED:
                mViewInterface.setPlayVisibility(isPlayable());
                break;
            case DOWNLOAD_FINISHED:
                // Play shows when the item is playable or the offline copy has finished. Without
                // an offline entry, play visibility is left as the previous binding set it.
                if (offlineMedia != null) {
                    mViewInterface.setPlayVisibility(isPlayable() || offlineMedia.getDownloadStatus().isFinished());
                }
                break;
            case ASSET_BUY:
                mViewInterface.setPlayVisibility(false);
                mViewInterface.setBottomPurchaseState();
                break;
            case ASSET_RENT:
                mViewInterface.setPlayVisibility(false);
                mViewInterface.setBottomRentState();
                break;
            case ASSET_RENT_OR_BUY:
                mViewInterface.setPlayVisibility(false);
                mViewInterface.setBottomRentAndPurchaseState();
                break;
            case ASSET_IN_HOME:
            case ASSET_LOCK:
                mViewInterface.setPlayVisibility(false);
                break;
            case ASSET_NOT_RESTRICTED:
                // Anonymous users see the play button; tapping it opens the login popup through
                // onPlayClicked.
                if (mGuestModeController.checkIfIsAnonymousUser()) {
                    mViewInterface.setPlayVisibility(true);
                } else {
                    mViewInterface.setPlayVisibility(isPlayable());
                }
                break;
            case AVAILABLE_FOR_UPDATE:
                mViewInterface.setPlayVisibility(false);
                break;
            case READY_TO_DOWNLOAD:
                // Anonymous users see only the play button here, with no download button.
                if (mGuestModeController.checkIfIsAnonymousUser()) {
                    mViewInterface.setPlayVisibility(true);
                    break;
                }
                // registered users fall through to the download state
            default:
                // Any state not listed above also lands here: play follows isPlayable and the
                // download button is offered.
                mViewInterface.setPlayVisibility(isPlayable());
                mViewInterface.setBottomDownloadState();
                break;
        }
    }

    /**
     * util function to determinate media information as string which is describe given state (passed downloadList).
     *
     * @param activity                 used to retrive string resorces
     * @param downloadList             used for answer asset state and size information
     * @param media                    media for which information should be determinate
     * @param productListElement       associated product with media (rental/purchase).
     * @param translationController    used for getting translations
     * @param localizationDateProvider used for. display detail information about expiration time
     * @return media information, or null if no information to display.
     */
    public static String getMediaInfo(Activity activity, DownloadList downloadList, Media media, ProductListElement productListElement
            , TranslationController translationController, ServerTimeController localizationDateProvider) {
        // Uses the download-list state, not the AssetUtils state. Paused, failed and expired items
        // return null here because getMediaStatus supplies their text.
        AssetState state = downloadList.getAssetState(media.getId());
        Media offlineMedia = downloadList.getMediaById(media.getId());
        String mediaSize = StorageUtils.convertBytesToReadableData(activity, offlineMedia);

        switch (state) {
            case DOWNLOADING:
                return translationController.getStringForKeyId(state.getTranslation(true));

            case DOWNLOAD_FINISHED:
                if (offlineMedia != null && offlineMedia.getDownloadStatus().getMediaContentInfo() != null) {
                    long secondsExpired = offlineMedia.getDownloadStatus().getMediaContentInfo().licenseSecondsLeft(localizationDateProvider.getCurrentServerTime());
                    // Both bounds are exclusive. Three days left (259200 s) shows "description ·
                    // time left · size", while eight days (691200 s) or an already expired licence
                    // shows "description · size".
                    if (secondsExpired > 0 && secondsExpired < SEVEN_DAYS_IN_SEC) {

                        return DataHelper.separateWithDot(
                                DataHelper.separateWithDot(getDescriptionForEstSeries(activity, media, translationController)
                                        , DateTimeHelper.getExpirationTimeLeft((int) offlineMedia.getDownloadStatus().getMediaContentInfo().licenseSecondsLeft(localizationDateProvider.getCurrentServerTime()), translationController)
                                        , activity)
                                , mediaSize
                                , activity);
                    }
                    return DataHelper.separateWithDot(getDescriptionForEstSeries(activity, media, translationController), mediaSize, activity);
                }
                // A finished state with no offline entry or no content info falls through to null.
                break;

            case ASSET_BUY:
            case ASSET_IN_HOME:
            case ASSET_LOCK:
            case ASSET_RENT:
            case ASSET_RENT_OR_BUY:
            case ASSET_NOT_RESTRICTED:
                return getDescriptionForEstSeries(activity, media, translationController);
            case READY_TO_DOWNLOAD:
                // Details are required because getDescriptionForEstSeries reads the item's length
                // from them.
                if (media.getDetails() != null) {
                    return getDescriptionForEstSeries(activity, media, translationController);
                }
                break;
        }
        return null;
    }

    public Media getMedia() {
        return mMedia;
    }

    /**
     * util function to determinate media status as string
     *
     * @param activity              used to retrive string resorces
     * @param downloadList          used for answer asset state and size information
     * @param media                 media for which status should be determinate
     * @param translationController used for getting translations
     * @return null if no information to display.
     */
    public static String getMediaStatus(Activity activity, DownloadList downloadList, Media media
            , TranslationController translationController) {

        // Paused and failed give the state text, and expired adds the offline size. Every other
        // state returns null, leaving the status area empty.
        AssetState state = downloadList.getAssetState(media.getId());
        Media offlineMedia = downloadList.getMediaById(media.getId());

        String mediaSize = StorageUtils.convertBytesToReadableData(activity, offlineMedia);
        switch (state) {
            case DOWNLOAD_PAUSED:
            case DOWNLOAD_FAILED:
                return translationController.getStringForKeyId(state.getTranslation(true));

            case DOWNLOAD_EXPIRED:
                return DataHelper.separateWithDot(translationController.getStringForKeyId(state.getTranslation(true)), mediaSize, activity);
        }
        return null;
    }

    private void updateTooltipInfo(Media offlineMedia) {
        // Stays true only while no tooltip has been set. The tooltip is hidden only if all of the
        // checks below set nothing.
        boolean showDefMessage = true;
        // First source: the product's rental expiry or bought state, used only when the item is
        // playable.
        if (mProductElement != null && isPlayable()) {
            if (mProductElement.getRentalProductDetails(mMedia) != null) {
                mViewInterface.setTooltipRentalExpires(mProductElement.getValidTo());
                showDefMessage = false;
            } else if (mProductElement.getESTProductDetails(mMedia) != null) {
                mViewInterface.setTooltipBought();
                showDefMessage = false;
            }
        }

        // Second source: rental validity or bought state stored with the offline copy, used only
        // when the item has a rental product. It is applied after the product tooltip, so it takes
        // precedence.
        if (offlineMedia != null && mMedia.hasRentalProduct()) {
            if (offlineMedia.getRentalValidTo() != null) {
                mViewInterface.setTooltipRentalExpires(offlineMedia.getRentalValidTo());
                showDefMessage = false;
            } else if (offlineMedia.isBought()) {
                mViewInterface.setTooltipBought();
                showDefMessage = false;
            }
        }

        if (offlineMedia != null) {
            DownloadStatus status = offlineMedia.getDownloadStatus();
            // && short-circuits, so when a licence tooltip is set, showFailedInfo is never called
            // and the licence tooltip is kept.
            showDefMessage = showLicenseExpirationInfo(status) && showFailedInfo(status) && showDefMessage;
        }

        if (showDefMessage) {
            mViewInterface.hideTooltip();
        }
    }

    /**
     * Returns false when it set a tooltip. This applies only to finished downloads whose content
     * info has rights. An expired licence shows interval and hours to rights end; otherwise the
     * seconds left, cast to int, are shown as well.
     */
    private boolean showLicenseExpirationInfo(DownloadStatus status) {
        if (status.getMediaContentInfo() != null && status.isFinished() && status.getMediaContentInfo().hasRights()) {
            if (status.getMediaContentInfo().hasLicenseTimeExpired(mServerTimeController.getCurrentServerTime())) {
                mViewInterface.setTooltipDownloadExpired(status.getMediaContentInfo().getExpirationIntervalInHours(),
                        status.getMediaContentInfo().getHoursToRightsEndTime(mServerTimeController.getCurrentServerTime()));
            } else {
                mViewInterface.setTooltipDownloadExpires((int) status.getMediaContentInfo().licenseSecondsLeft(mServerTimeController.getCurrentServerTime()),
                        status.getMediaContentInfo().getExpirationIntervalInHours(),
                        status.getMediaContentInfo().getHoursToRightsEndTime(mServerTimeController.getCurrentServerTime()));
            }
            return false;
        }
        return true;
    }

    private boolean showFailedInfo(DownloadStatus status) {
        // Waiting for a connection depends on the mobile-network download setting and takes
        // precedence over error tooltips.
        if (status.isWaitingForConnection(mApplicationSharedData.canDownloadOnMobileNetwork())) {
            mViewInterface.setTooltipNoInternet();
            return false;
        }
        if (status.hasErrors()) {
            // With no connection, the no-internet tooltip replaces any error-specific one. An
            // unrecognised or null error code sets no tooltip, but the method still returns false,
            // so the tooltip is not hidden.
            if (!Utils.hasInternetConnection(mContext)) {
                mViewInterface.setTooltipNoInternet();
            } else if (status.getError().a != null && status.getError().a.equals(DownloadStatusEnums.NO_ENOUGHT_SPACE)) {
                mViewInterface.setTooltipFailNoSpace();
            } else if (status.getError().a != null && status.getError().a.equals(DownloadStatusEnums.DM_UNKNOWN_ERROR)) {
                mViewInterface.setTooltipFailDMGeneral();
            } else if (status.getError().a != null && status.getError().a.equals(DownloadStatusEnums.DOWNLOAD_ERROR)) {
                mViewInterface.setTooltipFailUnknow();
            }
            return false;
        }
        return true;
    }

    private void setProgressBar() {
        ProgressBar progressBar = mViewInterface.getProgressBar();
        // Server-side resume data is used only for playable items; otherwise the locally stored
        // offline position is used. In both branches, the partial fill is drawn from the offline
        // resume entry. A finished resume fills the bar completely.
        if (isPlayable() && mMedia.getResumeMedia() != null) {
            progressBar.setVisibility(View.VISIBLE);
            if (mMedia.getResumeMedia().isFinished()) {
                mViewInterface.setFullProgressBar();
            } else {
                UiHelper.fillMediaPositionProgressBar(progressBar, mMedia, mOfflineResumePositionController.getResumeMediaForMedia(mMedia));
            }
        } else if (mOfflineResumePositionController.getResumeMediaForMedia(mMedia) != null) {
            progressBar.setVisibility(View.VISIBLE);
            if (mOfflineResumePositionController.getResumeMediaForMedia(mMedia).isFinished()) {
                mViewInterface.setFullProgressBar();
            } else {
                UiHelper.fillMediaPositionProgressBar(progressBar, mMedia, mOfflineResumePositionController.getResumeMediaForMedia(mMedia));
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void fillDescription() {
        String description = null;
        String director = null;
        String cast = null;

        // A long description that is blank after trimming counts as no description.
        if (mMedia.getDescription() != null && mMedia.getDescription().getLongDescription() != null && !mMedia.getDescription().getLongDescription().trim().isEmpty()) {
            description = mMedia.getDescription().getLongDescription();
        }

        // Series director and cast act as defaults, and the item's own values replace them only
        // when non-null.
        if (mMediaSeries != null && mMediaSeries.getDetails() != null) {
            director = Utils.getAsString(mMediaSeries.getDetails().getDirector());
            cast = Utils.getAsString(mMediaSeries.getDetails().getCast());
        }

        if (mMedia.getDetails() != null) {
            if (mMedia.getDetails().getDirector() != null) {
                director = Utils.getAsString(mMedia.getDetails().getDirector());
            }
            if (mMedia.getDetails().getCast() != null) {
                cast = Utils.getAsString(mMedia.getDetails().getCast());
            }
        }

        mViewInterface.setDescription(description);
        mViewInterface.setDirector(director);
        mViewInterface.setCast(cast);
        mViewInterface.setAgeLimit(getAgeLimit());
        // Availability info is set only when a product is bound.
        if (mProductElement != null) {
            setAvailableUntilForEstSeries();
        }

        // The channel logo is looked up among the stored content providers.
        String contentProviderUri = DataHelper.findChannelLogoUri(mMedia, mApplicationSharedData.loadContentProviders().getContentProviders());
        mViewInterface.setChannelLogo(contentProviderUri);
    }

    private String getAgeLimit() {
        // A null age limit gives an empty string, 0 gives the missing-details text, and for
        // example 12 gives "12 " followed by the age label.
        return mMedia.getRestrictions().getAgeLimit() != null ?
                mMedia.getRestrictions().getAgeLimit() == 0 ?
                        mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_MISSING_DETAILS)
                        : mMedia.getRestrictions().getAgeLimit() + " " + mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_AGE)
                : "";
    }

    private void setAvailableUntilForEstSeries() {
        //checking if media is from catch up
        if (!mMedia.isTvod()) {
            if (mMedia.isCatchUp() || mMedia.isGroupedCatchup()) {
                handleAvailableDateForCatchup();
            } else {
                handleAvailableDateForSvod();
            }
        } else {
            mViewInterface.setAvailableInfo(null, null);
        }
    }

    private void handleAvailableDateForCatchup() {
        // Uses the first date entry's unpublish date. With no such date nothing is set, so the
        // view keeps its previous values. A difference of 0 or less clears the line; 3 shows the
        // catch-up label with "3" as the days-left parameter.
        if (mMedia != null && mMedia.getDates() != null && mMedia.getDates().size() > 0 && mMedia.getDates().get(0).getUnpublishDate() != null) {
            long untilDate = DateTimeHelper.getDayDifferenceToDate(mMedia.getDates().get(0).getUnpublishDate());
            if (untilDate <= 0) {
                mViewInterface.setAvailableInfo(null, null);
            } else {
                mViewInterface.setAvailableInfo(mTranslationController.getStringForKeyId(R.string.AD_CATCHUP_FOR)
                        , mTranslationController.getStringForKeyIdWithParams(R.string.CATCHUP_DAYS_LEFT, String.valueOf(untilDate)));
            }
        }
    }

    private void handleAvailableDateForSvod() {
        // Shows the first date entry's unpublish date in expanded format, or clears the line when
        // no such date exists.
        if (mMedia.getDates() != null && mMedia.getDates().size() > 0 && mMedia.getDates().get(0).getUnpublishDate() != null) {
            mViewInterface.setAvailableInfo(mTranslationController.getStringForKeyId(R.string.AD_CATCHUP_UNTIL)
                    , DateTimeHelper.getExpandedDateFormat(mMedia.getDates().get(0).getUnpublishDate().getTime()));
        } else {
            mViewInterface.setAvailableInfo(null, null);
        }
    }

    /**
     * Delegates to AssetUtils with the bound product and item. The result drives play handling,
     * tooltips and the progress bar.
     */
    public boolean isPlayable() {
        return mAssetUtils.isPlayable(mProductElement, mMedia);
    }

    /**
     * Grouped catch-up series with an event start time get "duration · start date"; everything
     * else gets the duration only. Details must be non-null because the length is read from them.
     */
    private static String getDescriptionForEstSeries(Activity activity, Media media, TranslationController translationController) {
        if (media.isSeries() && media.isGroupedCatchup() && media.getEventStartTimestamp() != null) {
            return DataHelper.separateWithDot(DateTimeHelper.getEpgDurationFormat(media.getDetails().getLength(), translationController)
                    , DateTimeHelper.getMediaDataFormatDetailsScreen(media.getEventStartTimestamp(), translationController), activity);
        } else {
            return DateTimeHelper.getEpgDurationFormat(media.getDetails().getLength(), translationController);
        }
    }
}
