/*
 * Presenter for a media detail screen. It keeps a download tooltip in step with the download list
 * and with download service notifications, fetches the cross-device resume position, and builds
 * the info and age-limit text. It holds three subscriptions (list changes, service notifications
 * and the resume request); each is cancelled before it is replaced and again in disposePresenter.
 * updateTooltipInfo(status, media) has an empty body here, so tooltip updates only have an effect
 * where it is overridden. showLicenseExpirationInfo and showFailedInfo return false when they have
 * set a tooltip and true when they have not.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.app.Activity;
import android.content.Context;

import androidx.core.util.Pair;

import com.sytafen.go.R;
import com.sytafen.go.data.custom.DownloadStatus;
import com.sytafen.go.data.custom.DownloadStatusEnums;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.data.model.ResumeMedia;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.OfflineDetailInterface;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Collections;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CommonDetailPresenter extends BasePresenter {

    protected Activity mActivity;
    protected Media mMedia;
    protected OfflineDetailInterface mDetailsInterface;
    protected ProductListElement mProductListElement;
    protected Subscription mDownloadListChangeSubscription;
    protected Subscription mResumeSubscription;
    private Subscription mDownloadNotificationSubscription = null;

    public CommonDetailPresenter(Context context, Activity activity, Media media) {
        super(context);
        mActivity = activity;
        mMedia = media;

        // startDownloadNotification is passed as the callback to bindDownloadService, because the
        // notification stream comes from the media download service controller.
        bindDownloadService(this::startDownloadNotification);
    }

    /**
     * Should be set before refreshView or any listener fires. The resume, toolbar and tooltip
     * paths all call mDetailsInterface without a null check.
     */
    public void setInterface (OfflineDetailInterface detailsInterface) {
        mDetailsInterface = detailsInterface;
    }

    public AppBarLayout.OnOffsetChangedListener appBarLayoutListener(){
        return (appBarLayout, i) -> {
            int maxScroll = appBarLayout.getTotalScrollRange();
            // Turns the app bar offset into a fraction of the full scroll range. For example, an
            // offset of -150 with a range of 300 gives 0.5.
            float offsetAlpha = (float) Math.abs(i) / maxScroll;
            mDetailsInterface.handleToolbarAnimation(offsetAlpha);
        };
    }

    public void refreshView(){
        getCrossDeviceResume();
        listenForMediaChange();
    }

    public void listenForMediaChange(){
        // Drops the previous list subscription so that repeated refreshView calls do not stack
        // listeners.
        unsubscribe(mDownloadListChangeSubscription);
        // Pushes the current state once right away, since the observer only reacts to later
        // changes.
        updateTooltipInfo(mDownloadList.getMediaById(mMedia.getId()));
        mDownloadListChangeSubscription = mDownloadList.onDownloadListChanged().subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean downloadListChanged) {
                // Ignores the Boolean and looks the media up again by id. The tooltip then always
                // reflects the latest entry in the list, or null if the media is no longer there.
                updateTooltipInfo(mDownloadList.getMediaById(mMedia.getId()));
            }
        });
    }

    private void startDownloadNotification() {
        // Cancels any earlier notification subscription, so the callback can run more than once
        // without duplicate handling.
        unsubscribe(mDownloadNotificationSubscription);

        // Observes on the Android main thread, because updateTooltipInfo drives view methods.
        mDownloadNotificationSubscription = mMediaDownloadServiceController
                .getDownloadNotifications()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<DownloadStatusEnums, Media>>() {
                    @Override
                    public void onCompleted() {
                        // no-op
                    }

                    @Override
                    public void onError(Throwable e) {
                        // no-op
                    }

                    @Override
                    public void onNext(Pair<DownloadStatusEnums, Media> pair) {
                        updateTooltipInfo(pair.first, pair.second);
                    }
                });
    }

    /**
     * Passes the enum stored on the download status error. It passes null when the media, its
     * download status or that error is null, so the two-argument overload receives null status for
     * healthy or missing downloads.
     */
    protected void updateTooltipInfo(Media offlineMedia){
        updateTooltipInfo(offlineMedia!=null && offlineMedia.getDownloadStatus()!=null && offlineMedia.getDownloadStatus().getError()!=null
                ? (DownloadStatusEnums) offlineMedia.getDownloadStatus().getError().a
                : null, offlineMedia);
    }

    protected void updateTooltipInfo(DownloadStatusEnums downloadStatusEnums, Media offlineMedia) {

    }

    public void getCrossDeviceResume(){
        // Any request still in flight is cancelled before a new one starts. Without a connection
        // no request is made, and the previous subscription is still cleared.
        unsubscribe(mResumeSubscription);
        if (Utils.hasInternetConnection(mContext)){
            mResumeSubscription = mApiManager.getCrossDeviceResume(Collections.singletonList(mMedia)).subscribe(resumePlayback -> {
                if (resumePlayback.getResumeMediaList().size() > 0) {
                    // Uses only the first resume entry, which matches the single media item sent
                    // in the request. An empty result leaves the view unchanged, and errors are
                    // only printed.
                    mDetailsInterface.updateResumePosition(true, (ResumeMedia) resumePlayback.getResumeMediaList().get(0));
                }
            }, throwable -> throwable.printStackTrace());
        }
    }

    /**
     * Builds the info line by joining parts with separateWithDot. The duration comes first if the
     * length is above 0. Next comes either the catch-up start date or, for non-catch-up media, a
     * year that is neither null nor 0. The TV guide age-limit text is always added last. A null
     * mMedia gives an empty string.
     */
    public String generateInfo () {
        String content = null;
        if (mMedia != null) {
            if (mMedia.getDetails().getLength() != null && mMedia.getDetails().getLength() > 0) {
                String duration = DateTimeHelper.getEpgDurationFormat(mMedia.getDetails().getLength(), mTranslationController);
                content = DataHelper.separateWithDot(null, duration, mActivity);
            }
            if(mMedia.isCatchUp()){
                String date = DateTimeHelper.getMediaDataFormatDetailsScreen(mMedia.getEventStartTimestamp(), mTranslationController);
                content = DataHelper.separateWithDot(content, date, mActivity);
            } else if (mMedia.getDetails().getYear() != null && !mMedia.getDetails().getYear().equals(0)) {
                content = DataHelper.separateWithDot(content, String.valueOf(mMedia.getDetails().getYear()),mActivity);
            }
            content = DataHelper.separateWithDot(content, getAgeLimit(false), mActivity);
        }
        return content == null? "" : content;
    }

    /**
     * A null or 0 age limit gives the missing-rating text, using the details or TV guide wording
     * depending on fromDetails. Any other value gives the number, a space and the translated age
     * word, so 12 becomes "12 " followed by that word.
     */
    private String getAgeLimit(Boolean fromDetails){
        if(mMedia.getRestrictions().getAgeLimit() != null){
            if(mMedia.getRestrictions().getAgeLimit() == 0) {
                return fromDetails ? mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_MISSING_DETAILS)
                        : mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_MISSING_TVGUIDE);
            }
            else {
                return  mMedia.getRestrictions().getAgeLimit() + " "
                        + mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_AGE);
            }
        }
        else {
            return fromDetails ? mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_MISSING_DETAILS)
                    : mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_MISSING_TVGUIDE);
        }
    }

    /**
     * Public form used for the details screen, so it picks the details wording for a missing
     * rating.
     */
    public String getAgeLimit(){
        return getAgeLimit(true);
    }

    /**
     * Only a finished download that has content info with rights gets a license tooltip: expired,
     * or the seconds left cast to int. In that case it returns false. It returns true for
     * everything else, and the caller can then try another tooltip.
     */
    protected boolean showLicenseExpirationInfo(DownloadStatus downloadStatus){
        if (downloadStatus.getMediaContentInfo() != null && downloadStatus.isFinished() && downloadStatus.getMediaContentInfo().hasRights()) {
                if (downloadStatus.getMediaContentInfo().hasLicenseTimeExpired(mServerTimeController.getCurrentServerTime())) {
                    mDetailsInterface.setTooltipDownloadExpired();
                } else {
                    mDetailsInterface.setTooltipDownloadExpires((int) downloadStatus.getMediaContentInfo().licenseSecondsLeft(mServerTimeController.getCurrentServerTime()));
                }
                return false;
        }
        return true;
    }

    /**
     * The three listed error statuses each map to their own tooltip and return false, and any
     * other non-null status returns true. A null status with a download waiting for connection
     * shows the paused tooltip. The mobile-network setting is passed in because it decides whether
     * waiting applies.
     */
    protected boolean showFailedInfo(DownloadStatusEnums status, Media offlineMedia) {
        if (status != null) {
            if (status.equals(DownloadStatusEnums.OPEN_MANIFEST_ERROR)) {
                    mDetailsInterface.setTooltipNoInternetConnection();
            } else if (status.equals(DownloadStatusEnums.NO_ENOUGHT_SPACE)) {
                    mDetailsInterface.setTooltipFailNoSpace();
            } else if (status.equals(DownloadStatusEnums.DM_UNKNOWN_ERROR)) {
                mDetailsInterface.setTooltipFailDMGeneral();
            } else {
                return true;
            }
            return false;
        } else if (offlineMedia != null && offlineMedia.getDownloadStatus()!=null && offlineMedia.getDownloadStatus().isWaitingForConnection(mApplicationSharedData.canDownloadOnMobileNetwork())) {
            mDetailsInterface.setTooltipPaused();
            return false;
        }
        return true;
    }

    @Override
    public void disposePresenter() {
        // Unbinds the service and drops the list, notification and resume subscriptions.
        super.disposePresenter();
        unbindDownloadService();
        unsubscribe(mDownloadListChangeSubscription);
        unsubscribe(mDownloadNotificationSubscription);
        unsubscribe(mResumeSubscription);
    }
}
