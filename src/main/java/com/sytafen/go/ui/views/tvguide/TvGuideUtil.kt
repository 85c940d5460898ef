/*
 * Shared helpers for the TV guide: loading resized images into Picasso targets, printing times as
 * hours and minutes, naming a day relative to today, and testing whether an event is airing now.
 * One Picasso instance lives in this singleton, built on the first loadImageInto call from that
 * call's Context and reused afterwards. Day names come from the TranslationController for today,
 * yesterday and tomorrow, and from Joda otherwise.
 */
package com.sytafen.go.ui.views.tvguide

import android.content.Context
import android.text.format.DateUtils

import com.sytafen.go.R
import com.sytafen.go.controllers.TranslationController
import com.sytafen.go.data.model.EPGEvent
import com.squareup.okhttp.OkHttpClient
import com.squareup.picasso.OkHttpDownloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.util.concurrent.TimeUnit

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

object TvGuideUtil {

    private val TAG = "EPGUtil"
    /**
     * HH is a 24-hour field, so a local time of 2:05 PM prints as 14:05.
     */
    private val dtfShortTime = DateTimeFormat.forPattern("HH:mm")

    private var picasso: Picasso? = null

    fun loadImageInto(context: Context, url: String?, width: Int, height: Int, target: Target?) {
        initPicasso(context)
        picasso?.load(url)
            ?.resize(width, height)
            ?.centerInside()
            ?.into(target)
    }

    /**
     * Builds only while picasso is null, so any Context passed after the first call is ignored.
     */
    private fun initPicasso(context: Context) {
        if (picasso == null) {
            picasso = Picasso.Builder(context)
                .downloader(OkHttpDownloader(OkHttpClient()))
                .build()
        }
    }

    fun getShortTime(time: Long): String {
        return dtfShortTime.print(time)
    }

    /**
     * Checks today first, then yesterday, then tomorrow, and only then falls back to Joda's locale
     * weekday name for the date.
     */
    fun getWeekdayName(time: Long, translationController: TranslationController): String {
        if (DateUtils.isToday(time)) {
            return translationController.getStringForKeyId(R.string.GEN_TODAY)
        } else if (isYesterday(time)) {
            return translationController.getStringForKeyId(R.string.GEN_YESTERDAY)
        } else if (isTomorrow(time)) {
            return translationController.getStringForKeyId(R.string.GEN_TOMORROW)
        } else {
            val localDate = LocalDate(time)
            return localDate.dayOfWeek().asText
        }
    }

    private fun isYesterday(time: Long): Boolean {
        // Shifts the time forward by one day; if the result falls today, the original time was
        // yesterday, and isTomorrow mirrors this by shifting back.
        return DateUtils.isToday(time + TimeUnit.DAYS.toMillis(1))
    }

    private fun isTomorrow(time: Long): Boolean {
        return DateUtils.isToday(time - TimeUnit.DAYS.toMillis(1))
    }

    fun isCurrent(event: EPGEvent): Boolean {
        val currentTime = System.currentTimeMillis()
        // Both bounds are inclusive, and a null start or end date throws through the !! operator.
        return currentTime >= event.eventStartDate!!.time && currentTime <= event.eventEndDate!!.time
    }
}
