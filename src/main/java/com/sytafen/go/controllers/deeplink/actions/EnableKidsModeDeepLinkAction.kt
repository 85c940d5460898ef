/*
 * Sets the adult mode to NORMAL and posts a KidsModeDialogResultEvent on the data bus when a link
 * names the kids-mode-enable action. The observable then emits true and completes at once, so
 * there is nothing to cancel.
 */
package com.sytafen.go.controllers.deeplink.actions

import android.net.Uri
import com.sytafen.go.bus.events.KidsModeDialogResultEvent
import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction
import com.sytafen.go.controllers.deeplink.DeepLinkController
import com.sytafen.go.ui.activities.base.BaseActivity
import com.sytafen.go.utils.AdultMode
import rx.Observable

private const val MENU_ACTION = "kids-mode-enable"

class EnableKidsModeDeepLinkAction(data: Uri) : BaseDeepLinkAction(data) {

    override fun performAction(baseActivity: BaseActivity): Observable<Boolean> {
        return Observable.create<Boolean> { subscriber ->
            mApplicationSharedData.setAdultMode(AdultMode.NORMAL)
            // The event is posted after the mode is stored, so subscribers that read the shared
            // data see NORMAL.
            mDataBus.post(KidsModeDialogResultEvent(true, false, null, false))
            subscriber.onNext(true)
            subscriber.onCompleted()
        }
    }

    override fun cancelAction() {
    }
}

fun verifyEnableKidsModeDeepLinkPattern(appConfigController: AppConfigController, data: Uri?): Boolean {
    val action = DeepLinkController.getActionNameFromUrl(data)
    return action == MENU_ACTION
}
