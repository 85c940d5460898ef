/*
 * Drives a TV guide detail screen for one EPG event on one channel. setDetailsInfo fills the
 * static text, the upgrade or lock icon and the channel logo, then starts downloadMedia.
 * downloadMedia fetches the channel's media and a fresh copy of the event together, stores both
 * and runs updateData. updateData decides whether the play icon shows and moves the progress bar;
 * refreshTimer repeats it every minute on the main thread until disposeTimer is called. The click
 * handlers and the time and rating line read the stored media and the reloaded event.
 */
package com.sytafen.go.ui.mvp.presenters

import android.content.Context

import com.sytafen.go.R
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction
import com.sytafen.go.data.custom.MediaLockedType
import com.sytafen.go.data.model.EPGChannelEventDetials
import com.sytafen.go.data.model.EPGEvent
import com.sytafen.go.data.model.Media
import com.sytafen.go.ui.custom.UiHelper
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter
import com.sytafen.go.ui.mvp.views.TvGuideDetailsView
import com.sytafen.go.utils.DateTimeHelper

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func2

class TvGuideDetailsPresenter(val context: Context?, val epgEvent: EPGEvent, val channel: EPGChannelEventDetials, private val tvGuideView: TvGuideDetailsView) : BasePresenter(context) {

    /**
     * Seconds between the updateData calls that refreshTimer starts.
     */
    private val REFRESH_DELAY_SECONDS = 60

    private var updateTimer: Subscription? = null
    private var mMedia: Media? = null
    private var mediaRequest: Subscription? = null
    /**
     * The event as reloaded from the API; only its parental rating is read, and it stays null
     * until the first download succeeds.
     */
    private var newEpgEvent: EPGEvent? = null

    fun onPlayClicked() {
        // Signed-in users go through the media action handler. Anonymous users get a login popup
        // carrying the PLAY action, but only once the media has loaded and a context exists.
        if (!mGuestModeController.checkIfIsAnonymousUser()) {
            UiHelper.handleMediaActionIcon(mMedia, context, currentInHomeStatus, mLoginController, mApplicationSharedData,
                    mTranslationController, mGuestModeController)
        } else {
            if (mMedia != null && context != null) {
                mGuestModeController.openLogInPopup(context, mMedia!!, AssetDeepLinkAction.AssetDLActions.PLAY)
            }
        }
    }

    fun clickLockAsset() {
        UiHelper.showLockedMediaActivity(context, mMedia)
    }

    fun clickUpgradebleAsset() {
        UiHelper.showLockedMediaActivity(context, MediaLockedType.OUT_OF_SUBSCRIPTION, mMedia)
    }

    private fun handleUpdateAndLockIcon() {
        if (channel.isAvailableToUpdateOffer() && !mGuestModeController.checkIfIsAnonymousUser()) {
            tvGuideView.showUpgradeIcon()
        }
        // The lock icon excludes the upgradeable case, so at most one of the two icons is shown,
        // and neither is shown for anonymous users.
        if (channel.isProductLocked() && !channel.isAvailableToUpdateOffer() && !mGuestModeController.checkIfIsAnonymousUser()) {
            tvGuideView.showLockIcon()
        }
    }

    fun downloadMedia() {
        // Drops any earlier request before a new one is started.
        unsubscribe(mediaRequest)
        // zip emits a single pair only after both the media and the event have arrived; if either
        // call fails, onError only logs and neither field changes.
        mediaRequest = Observable.zip(
                mApiManager.getMediaForId(channel.getId()),
                mApiManager.getEPGEvent(epgEvent.getChannelId(), epgEvent.id),
                Func2<Media, EPGEvent, Pair<Media, EPGEvent>> { media, event -> Pair(media, event) })
                .subscribe(object : Observer<Pair<Media, EPGEvent>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(mediaEpgPair: Pair<Media, EPGEvent>) {
                        mMedia = mediaEpgPair.first
                        newEpgEvent = mediaEpgPair.second
                        updateData()
                    }
                })
    }

    fun setDetailsInfo() {
        tvGuideView.setTitle(epgEvent.getName())
        tvGuideView.setDescription(epgEvent.getDescription().getLongDescription())
        updateTimeAndParentalInfo()
        downloadMedia()
        handleUpdateAndLockIcon()
        channel.getImages()?.let {
            it.epgChannel484x272?.let {
                tvGuideView.loadChannelLogo(it)
            }
        }
    }

    private fun updateData() {
        updateTimeAndParentalInfo()

        val currentTime = System.currentTimeMillis()

        // True only strictly between start and end, so at exactly the start or end time the play
        // icon is hidden.
        val isMediaBroadcastNow = currentTime > epgEvent.getDetails().getEventStart().getTime() && currentTime < epgEvent.getDetails().getEventEnd().getTime()

        if (isMediaBroadcastNow) {
            if (mMedia != null) {
                if (mMedia != null) {
                    // During the broadcast, anonymous users see the play icon even for locked
                    // media, while signed-in users see it only when the media is not locked.
                    if (mGuestModeController.checkIfIsAnonymousUser() || !mMedia!!.isLocked()) {
                        tvGuideView.showPlayIcon()
                    } else {
                        tvGuideView.hidePlayIcon()
                    }
                }
            } else {
                tvGuideView.hidePlayIcon()
            }
        } else {
            tvGuideView.hidePlayIcon()
        }
        // Streams that only carry the placeholder URL cannot be played
        if (mMedia != null && mMedia!!.getStreams() != null && mMedia!!.getStreams().main != null) {
            val dummyStr = "http://dummy.url"
            // all is also true for an empty main list, so media with no main streams hides the
            // play icon too.
            val isDummyMedia = mMedia!!.getStreams()!!.main!!
                    .all { dummyStr == it.url }
            if (isDummyMedia) {
                tvGuideView.hidePlayIcon()
            }
        }

        // Progress and length are passed in tenths of a second: 30 minutes into a one-hour event
        // gives 18000 of 36000.
        tvGuideView.updateProgressBar(currentTime > epgEvent.getDetails().getEventStart().getTime() && currentTime < epgEvent.getDetails().getEventEnd().getTime(),
                ((currentTime - epgEvent.getDetails().getEventStart().getTime()) / 100).toInt(),
                ((epgEvent.getDetails().getEventEnd().getTime() - epgEvent.getDetails().getEventStart().getTime()) / 100).toInt())
    }

    fun refreshTimer() {
        // The first tick fires at once and then every REFRESH_DELAY_SECONDS; ticks are observed on
        // the main thread because updateData changes the view.
        updateTimer = Observable.interval(0, REFRESH_DELAY_SECONDS.toLong(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<Long> {
                    override fun call(aLong: Long) {
                        updateData()
                    }
                })
    }

    fun disposeTimer() {
        unsubscribe(updateTimer)
    }

    private fun updateTimeAndParentalInfo() {
        // Builds "channel - start - end" from the display start time and the end time.
        val timeStr = channel.getName() + " - " + DateTimeHelper.getMediaTimeFormatted(epgEvent.getDetails().getStartTimeToDisplay().getTime()) + " - " +
                DateTimeHelper.getMediaTimeFormatted(epgEvent.getDetails().getEventEnd().getTime())
        var ageStr = ""
        // Before the reloaded event arrives, the rating part is empty. Afterwards it is the rating
        // as a whole number plus the translated age label, or the translated for-all text when
        // there is no rating.
        if (newEpgEvent != null) {
            if (newEpgEvent!!.getParentalRating() != null) {
                ageStr = newEpgEvent!!.getParentalRating().toInt().toString() + " " + mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_AGE)
            } else {
                ageStr = mTranslationController.getStringForKeyId(R.string.PARENTAL_FOR_ALL)
            }
        }
        tvGuideView.setTimeInfo(timeStr + "\n" + ageStr)
    }
}
