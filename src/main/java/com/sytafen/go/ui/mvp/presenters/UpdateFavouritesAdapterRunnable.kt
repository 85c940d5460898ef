/*
 * Reattaches the section's adapter to its RecyclerView on a posted pass, so the newly added items
 * are bound again.
 */
package com.sytafen.go.ui.mvp.presenters

internal class UpdateFavouritesAdapterRunnable internal constructor(private val observer: UpdateFavouritesObserver) :
        Runnable {
    override fun run() {
        val recyclerView = observer.homePageViewGroup.recyclerView
        recyclerView.adapter = observer.homePageViewGroup.adapter
    }
}
