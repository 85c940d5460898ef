/*
 * Clears the feed adapter's loading flag; throws if that adapter is null.
 */
package com.sytafen.go.ui.mvp.presenters

internal class MediaFeedErrorRunnable constructor(private val feed: MediaFeedObserver) : Runnable {
    override fun run() {
        feed.homeAdapter!!.setIsLoading(false)
    }
}
