/*
 * Selects a bottom menu item on the main activity, using the number taken from the first path
 * segment of a menu link. The verify function accepts a menu link only when that segment parses as
 * an integer. So the fallback of 0 is reached only when the action is built from a link that was
 * not checked.
 */
package com.sytafen.go.controllers.deeplink.actions

import android.net.Uri
import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction
import com.sytafen.go.controllers.deeplink.DeepLinkController
import com.sytafen.go.ui.activities.SytaFenGoActivity
import com.sytafen.go.ui.activities.base.BaseActivity
import rx.Observable

class NumberMenuDeepLinkAction(data: Uri) : BaseDeepLinkAction(data) {
    val numberMenuToLoad = DeepLinkController.getSegment(data, NUMBER_SEGMENT)?.toIntOrNull() ?: 0

    override fun performAction(baseActivity: BaseActivity): Observable<Boolean> {
        return Observable.create { subscriber ->
            (baseActivity as SytaFenGoActivity).selectBotomItem(numberMenuToLoad, false)
            subscriber.onNext(true)
            subscriber.onCompleted()
        }
    }

    override fun cancelAction() {
    }
}

fun verifyNumberMenuDeepLinkPattern(appConfigController: AppConfigController, data: Uri?): Boolean {
    val action = DeepLinkController.getActionNameFromUrl(data)
    return (action == MENU_ACTION && DeepLinkController.getSegment(data, NUMBER_SEGMENT)?.toIntOrNull() != null)
}

private const val NUMBER_SEGMENT = 1
private const val MENU_ACTION = "menu"
