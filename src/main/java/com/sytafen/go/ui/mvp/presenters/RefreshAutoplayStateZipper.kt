/*
 * Zip function that pairs an EpisodesList with a list of ProductListElement, so both results
 * travel downstream together as one Pair.
 */
package com.sytafen.go.ui.mvp.presenters

import com.sytafen.go.data.model.EpisodesList
import com.sytafen.go.data.model.ProductListElement
import kotlin.Pair
import rx.functions.Func2

internal object RefreshAutoplayStateZipper : Func2<EpisodesList, List<ProductListElement>, Pair<EpisodesList, List<ProductListElement>>> {
    override fun call(first: EpisodesList, second: List<ProductListElement>): Pair<EpisodesList, List<ProductListElement>> {
        return Pair(first, second)
    }
}
