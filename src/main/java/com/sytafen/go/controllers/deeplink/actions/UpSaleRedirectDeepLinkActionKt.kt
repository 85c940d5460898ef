/*
 * Accepts a URI as an upsell redirect only when SSO is enabled and the URI's full text contains
 * "upsell/offer" anywhere; a null URI is rejected.
 */
@file:JvmName("UpSaleRedirectDeepLinkActionKt")

package com.sytafen.go.controllers.deeplink.actions

import android.net.Uri

import com.sytafen.go.controllers.AppConfigController

private const val PATH_PRODUCT_ID_POSITION = 2
private const val UPSALE_REDIRECT_HOST = "upsell/offer"

fun verifyUpSaleRedirectDeepLinkPattern(appConfigController: AppConfigController, data: Uri?): Boolean {
    return appConfigController.isSSOEnabled
            && data?.toString()?.contains(UPSALE_REDIRECT_HOST) ?: false
}
