/*
 * Lets a presenter close an upsell spinner screen, either normally or with a nullable error.
 */
package com.sytafen.go.ui.mvp.views

interface UpsaleSpinnerView {
    fun finishWithError(error: Throwable?)

    fun finishScreen()
}
