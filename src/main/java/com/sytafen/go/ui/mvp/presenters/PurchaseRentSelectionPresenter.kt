/*
 * Shows a screen that offers one media item for purchase or for rent. The secondary constructor
 * stores the view, the media and the product list element, then fills the view with the title, the
 * rent duration and both prices. Each click hands the matching product details to UiHelper. A bus
 * event closes the screen once the media lists refresh after a purchase.
 */
package com.sytafen.go.ui.mvp.presenters

import android.content.Context

import com.sytafen.go.bus.events.RefreshAllMedialistEvent
import com.sytafen.go.data.model.Media
import com.sytafen.go.data.model.ProductListElement
import com.sytafen.go.ui.custom.UiHelper
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter
import com.sytafen.go.ui.mvp.views.PurchaseRentSelectionView
import com.squareup.otto.Subscribe

class PurchaseRentSelectionPresenter(val context: Context) : BasePresenter(context) {
    /**
     * Only the secondary constructor assigns this; the view calls and productBought rely on that
     * constructor having run.
     */
    private lateinit var purchaseRentSelectionView : PurchaseRentSelectionView

    private var media : Media? = null
    private var productListElement : ProductListElement? = null

    constructor(context: Context, purchaseRentSelectionView: PurchaseRentSelectionView,
                media : Media?, productListElement: ProductListElement?) : this(context) {
        this.purchaseRentSelectionView = purchaseRentSelectionView
        this.media = media
        this.productListElement = productListElement

        // The view is filled only when the media, the element and both its purchase and rental
        // details are present; otherwise nothing is set on it.
        if(media == null || productListElement == null)
            return

        val estProductDetails = productListElement.getESTProductDetails(media)
        val rentalProductDetails = productListElement.getRentalProductDetails(media)

        if(rentalProductDetails == null || estProductDetails == null)
            return

        val rentalDuration = rentalProductDetails.rentalDuration
        val rentalUnit: Int = rentalProductDetails.rentalDurationUnit

        // Integer division with the remainder dropped: a duration of 72 and a unit of 24 give 3.
        purchaseRentSelectionView.setRentDuration(rentalDuration/rentalUnit)
        purchaseRentSelectionView.setTitle(media.getTitle())
        purchaseRentSelectionView.setPurchasePrice(estProductDetails.price,estProductDetails.currency)
        purchaseRentSelectionView.setRentPrice(rentalProductDetails.price,rentalProductDetails.currency)

    }

    fun purchaseClicked(){
        // Passes the purchase details, or null when no element was given; rentClicked does the
        // same with the rental details.
        UiHelper.showBuyMovieActivityIntent(context,media,productListElement,if (productListElement!= null) productListElement!!.getESTProductDetails(media) else null,mGuestModeController)
    }

    fun rentClicked(){
        UiHelper.showBuyMovieActivityIntent(context,media,productListElement,if(productListElement != null) productListElement!!.getRentalProductDetails(media) else null,mGuestModeController)
    }

    /**
     * Called through the Otto bus when a RefreshAllMedialistEvent is posted, and closes this
     * screen.
     */
    @Subscribe
    fun productBought(event: RefreshAllMedialistEvent) {
        purchaseRentSelectionView.finishScreen()
    }

}
