/*
 * Passes each push message to Swrve first and falls back to Mixpanel's default handling only when
 * Swrve does not claim it.
 */
package com.sytafen.go.services

import com.google.firebase.messaging.RemoteMessage
import com.mixpanel.android.mpmetrics.MixpanelFCMMessagingService
import com.swrve.sdk.SwrvePushServiceDefault

class SytaFenMessagingService : MixpanelFCMMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (!SwrvePushServiceDefault.handle(this, remoteMessage.data)) {
            super.onMessageReceived(remoteMessage)
        }
    }
}
