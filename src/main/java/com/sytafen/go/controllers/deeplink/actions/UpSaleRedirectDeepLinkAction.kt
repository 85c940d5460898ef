/*
 * Handles an upsell deep link by fetching the offers for a product id taken from the URI and
 * opening the upsell screen with them. The constructor picks the id. performAction starts the
 * offer request only when its returned Observable is subscribed and forwards the result to that
 * subscriber. It keeps the request's Subscription so cancelAction can stop it.
 */
package com.sytafen.go.controllers.deeplink.actions

import android.net.Uri

import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction
import com.sytafen.go.ui.activities.base.BaseActivity
import com.sytafen.go.ui.custom.UiHelper

import rx.Observable
import rx.Observer
import rx.Subscription

class UpSaleRedirectDeepLinkAction(data: Uri) : BaseDeepLinkAction(data) {
    override val longAction: Boolean = true
    private val redirectUrl: String = data.toString()
    var productId: String?
    private var getOfferSubscription: Subscription? = null

    init {
        // the product id is the third path segment, otherwise the last one
        productId = try {
            data.pathSegments[2]
        } catch (e: IndexOutOfBoundsException) {
            data.lastPathSegment
        }
    }

    override fun performAction(baseActivity: BaseActivity): Observable<Boolean> {

        return Observable.create(Observable.OnSubscribe<Boolean> {
            // The field is overwritten on each subscription, so cancelAction only reaches the most
            // recent request.
            subscriber ->
            getOfferSubscription = mApiManager.getAvailableOffers(productId)
                    .flatMap { offerResponseDTO ->
                        Observable.create(Observable.OnSubscribe<Boolean> { subscriber ->
                            UiHelper.showUpsaleActivity(baseActivity, offerResponseDTO, true)
                            subscriber.onNext(true)
                            subscriber.onCompleted()
                        })
                    }.subscribe(object : Observer<Boolean> {
                        override fun onNext(result: Boolean) {
                            // Always forwards true; the inner Observable emits nothing else.
                            subscriber.onNext(true)
                        }

                        override fun onError(e: Throwable) {
                            // A failed offer request reaches the outer subscriber, and no upsell
                            // screen is shown.
                            subscriber.onError(e)
                        }

                        override fun onCompleted() {
                            subscriber.onCompleted()
                        }

                    })
        })
    }

    override fun cancelAction() {
        // Comparing with false skips both a null field and an already released subscription.
        if (getOfferSubscription?.isUnsubscribed == false) {
            getOfferSubscription?.unsubscribe()
        }
    }
}
