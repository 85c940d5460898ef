/*
 * Extends the DRM library's ContentInfo with the time an offline asset was first played and a flag
 * for an info popup, and derives licence expiry from both. The time left is the lesser of the
 * seconds until the rights end time and, once the asset has been played, the expiration interval
 * minus the seconds since first play. An mFirstPlayedTime of -1 means not yet played. Callers
 * record first playback with setFirstPlayedTime in milliseconds and reset it with
 * clearOfflineFirstPlaybackInformation.
 */
package com.sytafen.go.data.model;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;

import java.io.Serializable;

public class MediaContentInfo extends ContentInfo implements Serializable {
    private long mFirstPlayedTime = -1; // milliseconds
    private boolean isInfoPopupAlreadyShowed = false;

    public MediaContentInfo() {

    }

    public MediaContentInfo(ContentInfo contentInfo) {
        // Copies only the six rights fields; the first-played time and popup flag keep their
        // defaults, so the copy counts as not yet played.
        mRightsStatus = contentInfo.mRightsStatus;
        mLicenseAcquisitionURL = contentInfo.mLicenseAcquisitionURL;
        mRightsStartTime = contentInfo.mRightsStartTime;
        mRightsEndTime = contentInfo.mRightsEndTime;
        mRightsExpireAfterFirstUse = contentInfo.mRightsExpireAfterFirstUse;
        mExpirationInterval = contentInfo.mExpirationInterval;
    }

    //NOTE: time in milliseconds
    public boolean hasLicenseTimeExpired(long currentTime) {
        boolean result = false;

        // No status and no end time means not expired; a status without an end time goes by the
        // status name alone; any end time, even with a null status, goes by licenseSecondsLeft
        // reaching 0.
        if(this.mRightsStatus == null && this.mRightsEndTime == null) {
            result = false;
        } else if (this.mRightsStatus != null && this.mRightsEndTime == null) {
            //Any status other than NO_RIGHTS or VALID counts as expired
            result = result || !this.mRightsStatus.name().equals("NO_RIGHTS") && !this.mRightsStatus.name().equals("VALID");
        } else {
            //checks if licence has expired
            result = result || licenseSecondsLeft(currentTime) == 0;
        }

        return result;
    }
    //NOTE: All time are in milliseconds
    public long licenseSecondsLeft(long currentTime) {
        // With no end time there is no time left.
        if(this.mRightsEndTime == null) {
           return 0;
        }else{
            // Both differences are truncated to whole seconds, so less than one second left yields
            // 0 and counts as expired.
            long elapsedPlaybackTime = (currentTime - this.mFirstPlayedTime)/ 1000;
            long licenseInterval = (this.mRightsEndTime.getTime() - currentTime) / 1000;
            if(this.mExpirationInterval != 0 && isOfflineAssetAlreadyPlayed()) { // Time after first playback
                long timeLeft = this.mExpirationInterval - elapsedPlaybackTime;
                // Example: end time 7200 s away, interval 3600 s, first play 600 s ago gives
                // min(7200, 3000) = 3000; if either value is negative the result is 0.
                if (licenseInterval >= 0 && timeLeft >= 0) {
                    return licenseInterval < timeLeft ? licenseInterval : timeLeft;
                } else {
                    return 0;
                }
            }else{
                // Before first play, or with a zero interval, only the end time limits the
                // licence, and a past end time clamps to 0.
                return licenseInterval < 0 ?  0 : licenseInterval;
            }
        }
    }

    public boolean hasRights() {
        // A null status counts as having no rights.
        return this.mRightsStatus != null && !this.mRightsStatus.name().equals("NO_RIGHTS");
    }

    public boolean isExpiredAfterFirstPlay(long currentTime) {
        // An interval of 0 means there is no limit after first play.
        if(this.mExpirationInterval == 0){
            return false;
        }else{
            long elapsedPlaybackTime = (currentTime - this.mFirstPlayedTime) / 1000;
            long diff = this.mExpirationInterval - elapsedPlaybackTime;
            // Reaching the interval exactly already counts as expired.
            return  (diff <= 0);
        }
    }

    /**
     *
     * @param currentTime current time in milliseconds
     * @return hours left until the rights end time, or 0 if no end time is set
     */
    public int getHoursToRightsEndTime(long currentTime){
        int hours;
        if(this.mRightsEndTime == null) {
            hours = 0;
        }else {
            long timeInSeconds = (this.mRightsEndTime.getTime() - currentTime) / 1000;
            // The cast applies to timeInSeconds before the divisions, so 5400 s gives 1 hour
            // (truncated), and an end time in the past gives zero or a negative count.
            hours = (int) timeInSeconds / 60 / 60;
        }
        return hours;
    }

    public int getExpirationIntervalInHours() {
        // Treats the interval as seconds and truncates, for example 5400 gives 1.
        return (int)((mExpirationInterval / 60) / 60);
    }

    public void setFirstPlayedTime(long time) {
        //NOTE: time in milliseconds
        this.mFirstPlayedTime = time;
    }

    public boolean isOfflineAssetAlreadyPlayed() {
        // -1 is the not-played sentinel, set at construction and by
        // clearOfflineFirstPlaybackInformation.
        return  this.mFirstPlayedTime != -1;
    }

    public void clearOfflineFirstPlaybackInformation() {
        this.mFirstPlayedTime = -1;
    }

    public boolean isInfoPopupAlreadyShowed() {
        return isInfoPopupAlreadyShowed;
    }

    public void setInfoPopupAlreadyShowed(boolean infoPopupAlreadyShowed) {
        isInfoPopupAlreadyShowed = infoPopupAlreadyShowed;
    }
}
