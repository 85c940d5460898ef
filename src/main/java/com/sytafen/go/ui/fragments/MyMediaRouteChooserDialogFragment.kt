package com.sytafen.go.ui.fragments

import androidx.mediarouter.app.MediaRouteChooserDialogFragment

/**
 * Media route chooser dialog that notifies a listener when it is destroyed.
 */
class MyMediaRouteChooserDialogFragment : MediaRouteChooserDialogFragment() {

    /**
     * Starts as a no-op so onDestroy needs no null check. Setting a listener replaces the previous
     * one.
     */
    private var onDestroyListener: () -> Unit = {}

    override fun onDestroy() {
        super.onDestroy()
        onDestroyListener()
    }

    fun setOnDestroyListener(newListener: () -> Unit) {
        onDestroyListener = newListener
    }
}
