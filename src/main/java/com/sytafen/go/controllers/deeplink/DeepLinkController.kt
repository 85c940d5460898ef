/*
 * Turns an incoming deep-link Uri into an action object, runs that action, and moves pending
 * actions through a Bundle. getActionForUrl walks a fixed list of action classes paired with URL
 * checks, builds the first match by reflection with the Uri, and shows an error dialog for a
 * corrupted link unless the exception is marked handled. runAction subscribes to the action's
 * result and posts a HideDeepLinkCoverViewEvent whether it emits or fails. The Bundle helpers
 * share the key "deep_link_action", and getFromBundle calls initialize() on the restored action
 * before returning it.
 */
package com.sytafen.go.controllers.deeplink

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.sytafen.go.bus.BusProvider
import com.sytafen.go.bus.events.HideDeepLinkCoverViewEvent
import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.controllers.TranslationController
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction
import com.sytafen.go.controllers.deeplink.actions.EnableKidsModeDeepLinkAction
import com.sytafen.go.controllers.deeplink.actions.LogoutDeepLinkAction
import com.sytafen.go.controllers.deeplink.actions.MediaListDeepLinkAction
import com.sytafen.go.controllers.deeplink.actions.NumberMenuDeepLinkAction
import com.sytafen.go.controllers.deeplink.actions.SSORedirectDeepLinkAction
import com.sytafen.go.controllers.deeplink.actions.TagMenuDeepLinkAction
import com.sytafen.go.controllers.deeplink.actions.UpSaleRedirectDeepLinkAction
import com.sytafen.go.controllers.deeplink.actions.verifyAssetDeepLinkPattern
import com.sytafen.go.controllers.deeplink.actions.verifyEnableKidsModeDeepLinkPattern
import com.sytafen.go.controllers.deeplink.actions.verifyLogoutDeepLinkPattern
import com.sytafen.go.controllers.deeplink.actions.verifyMediaListDeepLinkPattern
import com.sytafen.go.controllers.deeplink.actions.verifyNumberMenuDeepLinkPattern
import com.sytafen.go.controllers.deeplink.actions.verifySSORedirectDeepLinkPattern
import com.sytafen.go.controllers.deeplink.actions.verifyTagMenuDeepLinkPattern
import com.sytafen.go.controllers.deeplink.actions.verifyUpSaleRedirectDeepLinkPattern
import com.sytafen.go.data.rest.exceptions.DeepLinkCorruptedException
import com.sytafen.go.ui.activities.base.BaseActivity
import com.sytafen.go.ui.custom.UiHelper
import rx.Observer
import java.lang.reflect.InvocationTargetException

class DeepLinkController(val appConfigController: AppConfigController) {
    companion object {
        /**
         * Returns the path segment at ACTION_SEGMENT (0), or null for a null Uri or one with no
         * path segments; for example, the path "/asset/42" yields "asset".
         */
        fun getActionNameFromUrl(data: Uri?) = if (data != null && data.pathSegments.size > ACTION_SEGMENT) data.pathSegments[ACTION_SEGMENT] else null

        /**
         * Applies the same bounds check to any index: with segments ["asset", "42"], num 1 gives
         * "42" and num 2 gives null.
         */
        fun getSegment(data: Uri?, num: Int) = if (data != null && data.pathSegments.size > num) data.pathSegments[num] else null

        // Each action class paired with the check that recognises its URL; the first match wins
        private val deepLinkActions = listOf(
            SSORedirectDeepLinkAction::class to ::verifySSORedirectDeepLinkPattern,
            AssetDeepLinkAction::class to ::verifyAssetDeepLinkPattern,
            LogoutDeepLinkAction::class to ::verifyLogoutDeepLinkPattern,
            TagMenuDeepLinkAction::class to ::verifyTagMenuDeepLinkPattern,
            NumberMenuDeepLinkAction::class to ::verifyNumberMenuDeepLinkPattern,
            EnableKidsModeDeepLinkAction::class to ::verifyEnableKidsModeDeepLinkPattern,
            MediaListDeepLinkAction::class to ::verifyMediaListDeepLinkPattern,
            UpSaleRedirectDeepLinkAction::class to ::verifyUpSaleRedirectDeepLinkPattern
        )
    }

    fun runAction(deepLinkAction: BaseDeepLinkAction, baseActivity: BaseActivity, dataBus: BusProvider) {
        // The cover view is hidden after each emitted value or on an error; onCompleted posts
        // nothing, so an action that completes without emitting leaves the cover shown.
        deepLinkAction.performAction(baseActivity).subscribe(object : Observer<Boolean> {
            override fun onError(e: Throwable?) {
                e?.printStackTrace()
                // The error is only printed, so the caller gets no signal of failure beyond the
                // hide event.
                dataBus.post(HideDeepLinkCoverViewEvent())
            }

            override fun onNext(t: Boolean?) {
                dataBus.post(HideDeepLinkCoverViewEvent())
            }

            override fun onCompleted() {}
        })
    }

    fun getActionForUrl(data: Uri?, context: Context, translationController: TranslationController): BaseDeepLinkAction? {
        return try {
            // Checks run in list order, and each receives the app config and the Uri; a null
            // result here means no pattern matched.
            deepLinkActions.find { it.second(appConfigController, data) }?.let {
                // Each action class needs a constructor with exactly one parameter, which receives
                // the Uri. If no such constructor exists, the result is null. Java reflection wraps
                // what the constructor throws, so the cause is rethrown for the catch below.
                try {
                    it.first.java.constructors.find { it.parameterTypes.size == 1 }?.newInstance(data) as BaseDeepLinkAction?
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            }
        } catch (e: DeepLinkCorruptedException) {
            // An exception already marked handled is swallowed without a dialog; in both cases the
            // caller gets null.
            if (!e.handled) {
                UiHelper.showUnknownErrorDialog(context, translationController)
            }
            null
        }
    }


    /**
     * A null bundle counts as having no action.
     */
    fun hasAction(bundle: Bundle?) = bundle?.containsKey("deep_link_action") ?: false

    /**
     * Returns the removed value, or null if the bundle is null.
     */
    fun removeAction(bundle: Bundle?) = bundle?.remove("deep_link_action")

    /**
     * A stored value that is not a BaseDeepLinkAction gives null, and initialize() runs only after
     * a successful cast.
     */
    fun getFromBundle(bundle: Bundle?) = (bundle?.getSerializable("deep_link_action") as? BaseDeepLinkAction)?.apply {
        initialize()
    }
}

/**
 * Index of the path segment that getActionNameFromUrl reads as the action name.
 */
const val ACTION_SEGMENT = 0
