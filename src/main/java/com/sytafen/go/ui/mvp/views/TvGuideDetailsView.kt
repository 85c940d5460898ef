/*
 * Presenter-facing contract for a TV guide event details view: text fields, a channel logo loaded
 * by URL, toggled description and play icon, lock or upgrade icons, and a progress bar.
 */
package com.sytafen.go.ui.mvp.views

interface TvGuideDetailsView {

    fun setTitle(title: String)

    fun setDescription(description: String)

    fun setTimeInfo(timeInfo: String)

    fun loadChannelLogo(url: String)

    fun showDescription()

    fun hideDescription()

    fun hidePlayIcon()

    fun showPlayIcon()

    fun updateProgressBar(
        visible: Boolean,
        currentProgress: Int,
        maxProgress: Int
    )

    fun showUpgradeIcon()

    fun showLockIcon()
}
