/*
 * Turns a guest's tap on a media item, EPG event or sport event into a login prompt that remembers
 * what the guest wanted to do. Each openLogInPopup overload builds an asset deep-link Uri with
 * getDeepLinkUri and resolves it to an action through DeepLinkController. It puts that action and
 * a guest-mode flag into an Intent and posts the Intent on the bus inside a
 * LoggedOutAnnonymousUser event. The class also passes through the anonymous-user check from
 * shared data and the guest icon choice from UiHelper.
 */
package com.sytafen.go.controllers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import com.sytafen.go.bus.BusProvider
import com.sytafen.go.bus.events.LoggedOutAnnonymousUser
import com.sytafen.go.controllers.deeplink.DeepLinkController
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction
import com.sytafen.go.data.model.EPGEvent
import com.sytafen.go.data.model.Media
import com.sytafen.go.data.model.SportEvent
import com.sytafen.go.sharedpreferences.ApplicationSharedData
import com.sytafen.go.ui.custom.UiHelper
import java.io.Serializable

class GuestModeController(
        var applicationSharedData: ApplicationSharedData,
        var appConfigController: AppConfigController,
        var deepLinkController: DeepLinkController,
        var translationController: TranslationController,
        var dataBus: BusProvider
) {
    /**
     * Every deep link is BASE_URL, then LIVE_SUFIX or MEDIA_SUFIX, then the id, then ACTION, then
     * the action's value; for example, non-live media 42 gives BASE_URL plus media/42?action= plus
     * action.action.
     */
    val BASE_URL ="https://app.example/asset/"
    val MEDIA_SUFIX = "media/"
    val LIVE_SUFIX = "live/"
    val ACTION ="?action="

    fun checkIfIsAnonymousUser(): Boolean {
        return applicationSharedData.isAnnonymousUser()
    }

    fun chooseLiveMediaActionCircleIconForGuest(iconContainer: ImageView) {
        UiHelper.chooseLiveMediaActionCircleIconForNewGuestMode(iconContainer)
    }

    fun openLogInPopup(context: Context, media: Media, action: AssetDeepLinkAction.AssetDLActions) {
        val intent = Intent().apply {
            // The cast lets the resolved action be stored as a Serializable extra; a null result
            // is allowed, but a non-null result that is not Serializable throws
            // ClassCastException.
            putExtra("deep_link_action", deepLinkController.getActionForUrl(getDeepLinkUri(media, action), context, translationController) as Serializable?)
            putExtra("is_from_guest_mode", true)
        }
        dataBus.post(LoggedOutAnnonymousUser(intent))
    }

    fun openLogInPopup(context: Context, epg: EPGEvent, action: AssetDeepLinkAction.AssetDLActions) {
        val intent = Intent().apply {
            // The EPG id joins the channel id and the event id with an underscore, so channel 5
            // and event 17 give 5_17, which is always placed under the live path.
            putExtra("deep_link_action", deepLinkController.getActionForUrl(getDeepLinkUri(epg.channelId.toString() + "_" + epg.id.toString(), action), context, translationController) as Serializable?)
            putExtra("is_from_guest_mode", true)
        }
        dataBus.post(LoggedOutAnnonymousUser(intent))
    }

    fun openLogInPopup(context: Context, sport: SportEvent, action: AssetDeepLinkAction.AssetDLActions) {
        val intent = Intent().apply {
            putExtra("deep_link_action", deepLinkController.getActionForUrl(getDeepLinkUri(sport.uid, action), context, translationController) as Serializable?)
            putExtra("is_from_guest_mode", true)
        }
        dataBus.post(LoggedOutAnnonymousUser(intent))
    }

    fun getDeepLinkUri(media: Media, action: AssetDeepLinkAction.AssetDLActions):Uri {
        // Live media go under LIVE_SUFIX and all other media under MEDIA_SUFIX.
        if (media.isLive())
            return Uri.parse(BASE_URL + LIVE_SUFIX + media.id + ACTION + action.action)
        else
            return Uri.parse(BASE_URL + MEDIA_SUFIX + media.id + ACTION + action.action)
    }

    /**
     * Sport and EPG ids always get the live path, whatever the action.
     */
    fun getDeepLinkUri(id: String, action: AssetDeepLinkAction.AssetDLActions):Uri {
        return Uri.parse(BASE_URL + LIVE_SUFIX + id + ACTION + action.action)
    }

    fun openLogInPopup(context: Context) {

    }
}
