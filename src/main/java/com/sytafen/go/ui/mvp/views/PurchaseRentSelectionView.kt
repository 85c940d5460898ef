/*
 * Lets a presenter fill a purchase-or-rent choice screen with a title, both prices with their
 * currency and a rent duration, then close it.
 */
package com.sytafen.go.ui.mvp.views

interface PurchaseRentSelectionView {

    fun setTitle(title: String)

    fun setPurchasePrice(price: String, currency: String)

    fun setRentPrice(price: String, currency: String)

    fun setRentDuration(duration: Int)

    fun finishScreen()
}
