/*
 * Joins a loaded list of EPG events to the editorials in the ads container by event id. It then
 * appends the matched editorials to the bottom of the home adapter, marks the adapter fully loaded
 * and hides the spinner. On error, the whole section and its spinner are hidden instead.
 */
package com.sytafen.go.ui.mvp.presenters

import android.view.View
import android.widget.ProgressBar

import com.sytafen.go.data.model.EPGEditorial
import com.sytafen.go.data.model.EPGEditorialAdsContainer
import com.sytafen.go.data.model.EPGEvent
import com.sytafen.go.ui.adapters.base.HomeRecyclerViewBaseAdapter

import rx.Observer

class EpgEventsObserver internal constructor(
        private val sectionView: View,
        private val progressBar: ProgressBar,
        private val epgEditorialAdsContainer: EPGEditorialAdsContainer,
        private val homeAdapter: HomeRecyclerViewBaseAdapter<*, *>
) : Observer<List<EPGEvent>> {

    override fun onCompleted() {
        /* NO-OP */
    }

    override fun onError(e: Throwable) {
        sectionView.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    override fun onNext(epgEvents: List<EPGEvent>) {
        val editorials = ArrayList<EPGEditorial>()
        // Loops over a copy of the emitted list. An event that matches several editorials is
        // attached to each of them, and editorials with no matching event are left out.
        for (epgEvent in ArrayList(epgEvents)) {
            for (i in 0..epgEditorialAdsContainer.epgEditorials.size - 1) {
                if (epgEvent.id == epgEditorialAdsContainer.epgEditorials[i].link.eventId) {
                    // The editorial is changed in place inside the shared container before it is
                    // collected.
                    epgEditorialAdsContainer.epgEditorials[i].epgEvent = epgEvent
                    editorials.add(epgEditorialAdsContainer.epgEditorials[i])
                }
            }
        }
        progressBar.visibility = View.GONE
        homeAdapter.addEditorialToBottom(editorials)
        homeAdapter.setAllLoaded(true)
        homeAdapter.notifyDataSetChanged()
    }
}
