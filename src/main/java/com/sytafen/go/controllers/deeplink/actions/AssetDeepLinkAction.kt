package com.sytafen.go.controllers.deeplink.actions

import android.net.Uri
import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.controllers.deeplink.DeepLinkController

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

// Matches the asset action as well as links whose host is the player or the asset.
fun verifyAssetDeepLinkPattern(appConfigController: AppConfigController, data: Uri?): Boolean {
    val action = DeepLinkController.getActionNameFromUrl(data)
    return !(action != ASSET_ACTION && data?.host != PLAYER_HOST && data?.host != ASSET_HOST)
}
