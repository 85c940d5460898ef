/*
 * Merges resume positions from each ResumePlayback emission into the media list already on screen,
 * and redraws the home adapter only when something was assigned. Completion does nothing, and
 * errors are only printed, so a failure leaves the list as it was.
 */
package com.sytafen.go.ui.mvp.presenters

import com.sytafen.go.data.model.IMedia
import com.sytafen.go.data.model.ResumePlayback
import com.sytafen.go.ui.adapters.base.HomeRecyclerViewBaseAdapter
import com.sytafen.go.utils.DataHelper

import rx.Observer

class CrossDeviceResumeObserver internal constructor(private val iMediaList: List<IMedia>,
                                                     private val homeAdapter: HomeRecyclerViewBaseAdapter<*, *>) : Observer<ResumePlayback> {

    override fun onCompleted() {

    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onNext(resumePlayback: ResumePlayback) {
        // The helper's boolean result gates the redraw, so an emission that matches no media by id
        // causes no notifyDataSetChanged call.
        if (DataHelper.assignResumeMediaToMediaById(iMediaList, resumePlayback.resumeMediaList)) {
            homeAdapter.notifyDataSetChanged()
        }
    }
}
