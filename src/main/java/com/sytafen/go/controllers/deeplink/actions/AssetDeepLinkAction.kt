package com.sytafen.go.controllers.deeplink.actions

import android.net.Uri
import android.os.Bundle
import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction
import com.sytafen.go.controllers.deeplink.DeepLinkController
import com.sytafen.go.data.model.Media
import com.sytafen.go.data.model.ResumeMedia
import com.sytafen.go.data.rest.exceptions.DeepLinkCorruptedException
import com.sytafen.go.ui.activities.base.BaseActivity
import com.sytafen.go.ui.custom.UiHelper
import rx.Observable
import rx.Subscription

private const val ASSET_ACTION = "asset"
private const val TYPE_POSITION = 1
private const val ASSET_ID_POSITION = 2
private const val ID_PARAM = "id="
private const val SEC_TO_MS = 1000
private const val ASSET_HOST = "asset"
private const val PLAYER_HOST = "player"
private const val REFERER_QUERY_KEY = "referer"
private const val ACTION_QUERY_KEY = "action"
private const val ENDPOINT_TEMPLATE = "/api/v1/media/"
private const val RESUME_TIME_QUERY_KEY = "resumeTime"
private const val ASSET_DEEP_PATTERN = "sytafen://asset?id="
private const val PLAYER_DEEP_PATTERN = "sytafen://player?id="
private const val MEDIA_TYPE = "media"
private const val LIVE_TYPE = "live"
private const val LIVE_ID_SEPARATOR = "_"

/**
 * Opens or plays an asset. Two link forms are read:
 * - /asset/{media|live}/{id}?action=..&resumeTime=..&referer=.., where a live id is
 *   {channelId}_{eventId} for an EPG event, or a channel or sport event id;
 * - sytafen://asset?id=.. (opens the details page) and sytafen://player?id=.. (plays).
 * Links that name no id or another asset type raise DeepLinkCorruptedException.
 */
class AssetDeepLinkAction(data: Uri) : BaseDeepLinkAction(data) {

    override val longAction = true

    val assetId: String
    val eventId: String?
    val live: Boolean
    val action: AssetDLActions?
    val resumeTimeMs: Long?
    val referer: String? = data.getQueryParameter(REFERER_QUERY_KEY)
    @Transient private var subscription: Subscription? = null

    init {
        val link = data.toString()
        if (link.startsWith(ASSET_DEEP_PATTERN) || link.startsWith(PLAYER_DEEP_PATTERN)) {
            assetId = link.substringAfter(ID_PARAM).substringBefore('&')
            eventId = null
            live = false
            action = if (data.host == PLAYER_HOST) AssetDLActions.PLAY else AssetDLActions.fromAction(data.getQueryParameter(ACTION_QUERY_KEY))
        } else {
            val id = DeepLinkController.getSegment(data, ASSET_ID_POSITION)
            live = when (DeepLinkController.getSegment(data, TYPE_POSITION)) {
                MEDIA_TYPE -> false
                LIVE_TYPE -> true
                else -> throw DeepLinkCorruptedException()
            }
            assetId = (if (live) id?.substringBefore(LIVE_ID_SEPARATOR) else id) ?: ""
            eventId = if (live) id?.substringAfter(LIVE_ID_SEPARATOR, "")?.ifEmpty { null } else null
            action = AssetDLActions.fromAction(data.getQueryParameter(ACTION_QUERY_KEY))
        }
        if (assetId.isEmpty()) {
            throw DeepLinkCorruptedException()
        }
        resumeTimeMs = data.getQueryParameter(RESUME_TIME_QUERY_KEY)?.toLongOrNull()?.times(SEC_TO_MS)
    }

    /**
     * Sport events (PLAY_SPORT, START_OVER) are fetched and started; other assets are fetched as
     * media, then played (PLAY, PLAY_EPG; a guest is sent to login with this link) or their details
     * page is opened with the action, which that page carries out (BUY, RENT, FAVOURITE, DOWNLOAD).
     */
    override fun performAction(baseActivity: BaseActivity): Observable<Boolean> {
        return Observable.create { subscriber ->
            val opened: Observable<Boolean> = if (action == AssetDLActions.PLAY_SPORT || action == AssetDLActions.START_OVER) {
                mApiManager.getSportEvent(assetId).map { sportEvent ->
                    UiHelper.openSportEventAndStart(baseActivity, action == AssetDLActions.START_OVER, sportEvent,
                            mApplicationSharedData, mNavigationFragmentManager, mTranslationController,
                            mGuestModeController, mDataBus, mServerTimeController)
                    true
                }
            } else {
                mApiManager.getMediaForId(assetId).doOnError { UiHelper.showUnknownErrorDialog(baseActivity, mTranslationController) }
                        .map { media -> openMedia(baseActivity, media) }
            }
            subscription = opened.subscribe(subscriber)
        }
    }

    private fun openMedia(baseActivity: BaseActivity, media: Media): Boolean {
        if (resumeTimeMs != null) {
            media.resumeMedia = ResumeMedia().apply {
                id = media.id
                position = resumeTimeMs
            }
        }
        return if (action == AssetDLActions.PLAY || action == AssetDLActions.PLAY_EPG) {
            if (media.isLive || media.isPureEvent) {
                UiHelper.playOrShowMedia(baseActivity, media, mApplicationSharedData, mNavigationFragmentManager,
                        mTranslationController, mGuestModeController, mDataBus, Bundle())
            } else if (mGuestModeController.checkIfIsAnonymousUser()) {
                mGuestModeController.openLogInPopup(baseActivity, media, action)
                false
            } else {
                UiHelper.MediaLauncher(baseActivity, media, false).launchMedia()
                true
            }
        } else {
            UiHelper.openMediaDetailsPage(media, mNavigationFragmentManager, action)
            true
        }
    }

    override fun cancelAction() {
        if (subscription?.isUnsubscribed == false) {
            subscription?.unsubscribe()
        }
    }

    enum class AssetDLActions(val action: String) {
        PLAY("play"),
        PLAY_EPG("play_epg"),
        PLAY_SPORT("play_sport"),
        START_OVER("start_over"),
        BUY("buy"),
        RENT("rent"),
        FAVOURITE("favourite"),
        DOWNLOAD("download");

        companion object {
            /**
             * A missing or unknown action gives null: the asset is only opened.
             */
            fun fromAction(action: String?) = values().find { it.action == action }
        }
    }
}

// Matches the asset action as well as links whose host is the player or the asset.
fun verifyAssetDeepLinkPattern(appConfigController: AppConfigController, data: Uri?): Boolean {
    val action = DeepLinkController.getActionNameFromUrl(data)
    return !(action != ASSET_ACTION && data?.host != PLAYER_HOST && data?.host != ASSET_HOST)
}
