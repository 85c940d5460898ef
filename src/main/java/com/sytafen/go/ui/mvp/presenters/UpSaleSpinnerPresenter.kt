/*
 * Orders the first offer of an upsale response as soon as the presenter is built with a view. It
 * logs the order and its outcome to analytics, then closes the view with success or an error. On
 * success it updates the user's product list from the offer and posts an event on the data bus so
 * other listeners can react.
 */
package com.sytafen.go.ui.mvp.presenters

import android.content.Context

import com.sytafen.go.bus.events.UpdateAfterChangeProductEvent
import com.sytafen.go.data.model.Media
import com.sytafen.go.data.model.OfferResponseDTO
import com.sytafen.go.data.model.PostOfferResponseDTO
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter
import com.sytafen.go.ui.mvp.views.UpsaleSpinnerView

import java.util.concurrent.TimeoutException

import rx.Observer

class UpSaleSpinnerPresenter(val context: Context) : BasePresenter(context) {

    private lateinit var upsaleSpinnerView: UpsaleSpinnerView
    private var media: Media? = null
    private var offerResponseDTO: OfferResponseDTO? = null
    private var triggeredByDeepLinkAction = false

    /**
     * Construction itself starts the order request, so the view must be ready for finishScreen or
     * finishWithError when it is passed in. A null triggeredByDeepLinkAction counts as false. The
     * primary constructor alone leaves the view uninitialized and sends no order.
     */
    constructor (context: Context, upsaleSpinnerView: UpsaleSpinnerView, media: Media?, offerResponseDTO: OfferResponseDTO?, triggeredByDeepLinkAction: Boolean?) : this(context) {
        this.upsaleSpinnerView = upsaleSpinnerView
        this.media = media
        this.offerResponseDTO = offerResponseDTO
        this.triggeredByDeepLinkAction = triggeredByDeepLinkAction ?: false
        requestForUpgradeSubscription()
    }

    private fun requestForUpgradeSubscription() {   //Order some offer
        // The "sent" event is logged before the id check, so it is recorded even when there is no
        // offer to order; in that case the view gets an error with no throwable.
        mAnalyticsAggregator.upsaleOrderSent(media, offerResponseDTO?.offers?.firstOrNull()?.offerId, offerResponseDTO?.offers?.firstOrNull()?.name,
                triggeredByDeepLinkAction)
        if (offerResponseDTO?.offers?.firstOrNull()?.offerId == null) {
            upsaleSpinnerView.finishWithError(null)
            return
        }
        mApiManager.placeAnOrderForOfferId(offerResponseDTO?.offers?.first()?.offerId).subscribe(object : Observer<PostOfferResponseDTO> {
            override fun onError(e: Throwable) {
                // Timeouts are reported as "timeout" and every other failure as "order_failed";
                // the view then receives the throwable itself.
                if (e is TimeoutException)
                    mAnalyticsAggregator.upsaleOrderProcessed(media, offerResponseDTO?.offers?.first()?.offerId,
                            offerResponseDTO?.offers?.first()?.name, "timeout", triggeredByDeepLinkAction)
                else
                    mAnalyticsAggregator.upsaleOrderProcessed(media, offerResponseDTO?.offers?.first()?.offerId,
                            offerResponseDTO?.offers?.first()?.name, "order_failed", triggeredByDeepLinkAction)
                upsaleSpinnerView.finishWithError(e)
            }

            override fun onNext(t: PostOfferResponseDTO) {
                if (offerResponseDTO?.offers?.first()?.offerId != null) {
                    mAnalyticsAggregator.upsaleOrderProcessed(media, offerResponseDTO?.offers?.first()?.offerId,
                            offerResponseDTO?.offers?.first()?.name, "OK", triggeredByDeepLinkAction)
                    // The product list is updated from the offer's vodLibs before the event is
                    // posted and the screen is closed.
                    mLoginController.updateProductList(offerResponseDTO?.offers?.first()?.vodLibs)
                    dataBus.post(UpdateAfterChangeProductEvent())
                    upsaleSpinnerView.finishScreen()
                } else {
                    upsaleSpinnerView.finishWithError(null)
                }
            }
            override fun onCompleted() {
            }
        })
    }

}
