/*
 * Keeps only items that are Media instances and drops every other IMedia type.
 */
package com.sytafen.go.ui.mvp.presenters

import com.annimon.stream.function.Predicate
import com.sytafen.go.data.model.IMedia
import com.sytafen.go.data.model.Media

internal object RecentlyWatchedFilter : Predicate<IMedia> {
    override fun test(media: IMedia): Boolean = media is Media
}
