/*
 * Runs the detail screen for downloaded media. It builds a parental rating text when it is
 * created. It then sets the play button and tooltip from the media's download status, its license
 * expiry against server time, and the base class's info checks.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.app.Activity;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.data.custom.DownloadStatus;
import com.sytafen.go.data.custom.DownloadStatusEnums;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.ui.mvp.views.OfflineDetailInterface;

public class OfflineDetailPresenter extends CommonDetailPresenter {

    public OfflineDetailPresenter(Activity activity, OfflineDetailInterface detailInterface,
                                  Media media) {
        super(activity, activity, media);

        // Injection happens before getAgeLimit, which reads mTranslationController.
        SytaFenGoApplication.getComponent().inject(this);

        mDetailsInterface = detailInterface;
        setInterface(mDetailsInterface);
        mDetailsInterface.setParentalRating(getAgeLimit(media));

    }

    private String getAgeLimit(Media media) {
        // A null or zero age limit both give the missing-details text; a limit of 12 gives "12 "
        // followed by the translated age label.
        if (media.getRestrictions().getAgeLimit() != null) {
            if (media.getRestrictions().getAgeLimit() == 0) {
                return mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_MISSING_DETAILS);
            } else {
                return media.getRestrictions().getAgeLimit() + " " + mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_AGE);
            }
        } else {
            return mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_MISSING_DETAILS);
        }
    }

    @Override
    protected void updateTooltipInfo(DownloadStatusEnums downloadStatusEnums, Media offlineMedia) {

        // This flag controls the tooltip, not the play button; with no offline media it stays true
        // and the tooltip is hidden.
        boolean hidePlayBtn = true;

        if(offlineMedia != null) {

            DownloadStatus downloadStatus = offlineMedia.getDownloadStatus();

            if(offlineMedia.getDownloadStatus().isFinished()) {
                mDetailsInterface.setRegularPlayButton();
            } else {
                mDetailsInterface.hidePlayButton();
            }

            //license expired - the content can no longer be played
            if (offlineMedia.getDownloadStatus().getMediaContentInfo() != null && offlineMedia.getDownloadStatus().getMediaContentInfo().hasLicenseTimeExpired(mServerTimeController.getCurrentServerTime())) {

                mDetailsInterface.hidePlayButton();
            }

            // The tooltip is hidden only when the license-expiry check returns true and the
            // failure check also returns true; any false result from the failure check keeps it.
            hidePlayBtn = showLicenseExpirationInfo(downloadStatus);
            if (!showFailedInfo(downloadStatusEnums, offlineMedia)) {
                hidePlayBtn = false;
            }

        }

        if (hidePlayBtn) {
            mDetailsInterface.hideTooltip();
        }
        // This runs in every case, including null media.
        mDetailsInterface.updateStateForOffline(mProductListElement);

    }

}
