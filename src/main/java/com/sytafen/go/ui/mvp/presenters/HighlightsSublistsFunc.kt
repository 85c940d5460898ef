/*
 * Gathers the results passed to a zip-style FuncN into one list of category and media-list pairs,
 * keeping the order of the arguments.
 */
package com.sytafen.go.ui.mvp.presenters

import android.util.Pair

import com.sytafen.go.data.model.Category
import com.sytafen.go.data.model.MediaList

import rx.functions.FuncN

internal object HighlightsSublistsFunc : FuncN<MutableList<Pair<Category, MediaList>>> {
    override fun call(vararg args: Any?): MutableList<Pair<Category, MediaList>> {
        val categories = mutableListOf<Pair<Category, MediaList>>()
        for (any in args) {
            // Each argument must be an android.util.Pair; any other type throws ClassCastException
            // here.
            val categoryPair: Pair<Category, MediaList> = any as Pair<Category, MediaList>
            categories.add(categoryPair)
        }
        return categories
    }
}
