/*
 * Reports the horizontal and vertical scroll deltas of the TV guide.
 */
package com.sytafen.go.ui.views.tvguide

interface TvGuideScrollListener {
    fun onScroll(dx: Int, dy: Int)
}
