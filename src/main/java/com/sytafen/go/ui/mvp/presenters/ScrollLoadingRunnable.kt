/*
 * Sets the given adapter's loading flag to true when it runs.
 */
package com.sytafen.go.ui.mvp.presenters

import com.sytafen.go.ui.adapters.HomeRecyclerViewAdapter

internal class ScrollLoadingRunnable internal constructor(private val homeAdapter: HomeRecyclerViewAdapter) : Runnable {

    override fun run() {
        homeAdapter.setIsLoading(true)
    }
}
