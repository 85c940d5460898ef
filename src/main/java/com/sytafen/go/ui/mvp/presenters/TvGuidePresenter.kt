/*
 * Loads a day of programme-guide channels and marks each one's lock and upgrade-offer flags
 * against the logged-in user's products. It then filters the list and hands it to the view. A
 * separate five-minute timer asks the view to redraw. The fetch window runs from a half-hour mark
 * just before now to 24 hours ahead. refreshData applies the same flagging and filtering to a list
 * the caller already holds, so both paths share one set of rules.
 */
package com.sytafen.go.ui.mvp.presenters

import android.content.Context

import com.sytafen.go.data.model.EPGChannelEventDetials
import com.sytafen.go.data.model.EPGChannelEventDetialsContainer
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter
import com.sytafen.go.ui.mvp.views.TvGuideView
import com.sytafen.go.utils.DataHelper
import com.sytafen.go.utils.UserTypeHelper

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class TvGuidePresenter(val context:Context?, val tvGuideView: TvGuideView) : BasePresenter(context) {

    lateinit var updateTimer: Subscription

    fun getEpgEvents() {
        tvGuideView.startDownloadingTvGuide()
        // The view is told the download finished on both success and error, so its loading state
        // ends either way; onCompleted does nothing.
        mApiManager.getEPGEventsForTvGuide(getStartTime(), getEndTime(), null, null, 10000, 0, null)
                .subscribe(object : Subscriber<EPGChannelEventDetialsContainer>() {
                    override fun onError(e: Throwable) {
                        tvGuideView.downloadingFinished()
                    }

                    override fun onNext(epgChannelEventDetialsContainer: EPGChannelEventDetialsContainer?) {
                        epgChannelEventDetialsContainer?.epgChannelsList?.forEach { epgChannelDetails ->
                            epgChannelDetails.isProductLocked = DataHelper.isEpgEventLocked(epgChannelDetails.userProducts,
                                    mLoginController.getProducts("user_products"), mApplicationSharedData)
                            // The offer flag can only be true when the channel is also locked, so
                            // an unlocked channel never shows an upgrade offer.
                            epgChannelDetails.isAvailableToUpdateOffer = DataHelper.isAvailableToUpdateOffer(mApplicationSharedData.upsalelList, epgChannelDetails)
                                    && epgChannelDetails.isProductLocked
                        }
                        tvGuideView.downloadingFinished()
                        // The view gets downloadingFinished even when no list arrives; in that
                        // case no channel list is sent and the view keeps what it had.
                        if (epgChannelEventDetialsContainer != null && epgChannelEventDetialsContainer.epgChannelsList != null) {
                            val channelsList = UserTypeHelper.filterLockedContentForNewTvGuide(epgChannelEventDetialsContainer.epgChannelsList!!,
                                    mAppConfigController)
                            tvGuideView.updatechannelList(channelsList)
                        }
                    }

                    override fun onCompleted() {
                    }
                })
    }

    /**
     * Counts 24 hours from the current instant, not from the rounded start time.
     */
    private fun getEndTime(): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR, 24)
        return calendar.time
    }

    /**
     * Calendar.HOUR is the 12-hour field, and the start snaps back to a half-hour mark. At 14:45
     * it becomes 14:00. At 14:30 or 14:10 the else branch gives 13:30. Near the start of a
     * half-day the hour can become -1, which a lenient Calendar rolls back into the previous hour.
     */
    private fun getStartTime(): Date {
        val calendar = Calendar.getInstance()
        if (calendar.get(Calendar.MINUTE) > 30) {
            calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR))
            calendar.set(Calendar.MINUTE, 0)
        } else {
            calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) - 1)
            calendar.set(Calendar.MINUTE, 30)
        }
        calendar.set(Calendar.SECOND, 0)
        return calendar.time
    }


    fun startRefreshingSubscription () {
         // An initial delay of 0 gives one redraw immediately, then one every five minutes on the
         // main thread; errors are ignored.
         updateTimer = Observable.interval(0, 5, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Subscriber<Long>(){
                    override fun onNext(t: Long?) {
                        tvGuideView.redrawTvGuide()
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                })
    }

    fun stopRefreshingSubscription () {
        // Guards against calling stop before any start, when reading the lateinit field would
        // throw.
        if (this::updateTimer.isInitialized)
            updateTimer.unsubscribe()
    }

    fun sendPageViewEvent () {
        mAnalyticsAggregator.pageView("TV-Guide")
    }

    fun refreshData (ePGChannelDetialedList: List<EPGChannelEventDetials>?) {
        ePGChannelDetialedList?.forEach { epgChannelDetails ->
            epgChannelDetails.isProductLocked = DataHelper.isEpgEventLocked(epgChannelDetails.userProducts,
                    mLoginController.getProducts("user_products"), mApplicationSharedData)
            epgChannelDetails.isAvailableToUpdateOffer = DataHelper.isAvailableToUpdateOffer(mApplicationSharedData.upsalelList, epgChannelDetails)
                    && epgChannelDetails.isProductLocked
        }
        // Unlike the download path, this sends the filtered list through refreshChannelList rather
        // than updatechannelList.
        if (ePGChannelDetialedList != null) {
            val channelsList = UserTypeHelper.filterLockedContentForNewTvGuide(ePGChannelDetialedList,
                    mAppConfigController)
                tvGuideView.refreshChannelList(channelsList)
        }
    }

}
