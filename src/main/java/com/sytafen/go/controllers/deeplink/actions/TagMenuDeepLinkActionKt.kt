/*
 * Decides whether a URI is a tag-menu deep link: its action name must equal "menu" and segment 1
 * must map to a TagMenuActionOptions value, the same lookup the action's constructor repeats.
 */
@file:JvmName("TagMenuDeepLinkActionKt")

package com.sytafen.go.controllers.deeplink.actions

import android.net.Uri

import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.controllers.deeplink.DeepLinkController

private const val MENU_ACTION = "menu"
private const val TAG_SEGMENT = 1

fun verifyTagMenuDeepLinkPattern(appConfigController: AppConfigController, data: Uri?): Boolean {
    val actionName = DeepLinkController.getActionNameFromUrl(data)
    return actionName?.equals(MENU_ACTION) ?: false
            && TagMenuDeepLinkAction.TagMenuActionOptions
            .getTag(DeepLinkController.getSegment(data, TAG_SEGMENT)) != null
}
