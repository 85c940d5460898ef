/*
 * Makes a view's minimum height follow the largest height it has had after layout, so the section
 * does not shrink on a later layout.
 */
package com.sytafen.go.ui.mvp.presenters

import android.view.View

internal object SectionLayoutChangeListener : View.OnLayoutChangeListener {
    override fun onLayoutChange(
            view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val height = view.height
        // The minimum only grows: a smaller later height leaves it unchanged.
        if (view.minimumHeight < height) {
            view.minimumHeight = height
        }
    }
}
