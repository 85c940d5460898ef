/*
 * Logs the user out when a link names the logout action. The server session is ended unless SSO is
 * enabled, and then the local accounts are deleted. LoggedOutEvent is posted and true is emitted
 * only when that deletion calls back. An exception thrown while starting these steps is passed to
 * the subscriber as an error.
 */
package com.sytafen.go.controllers.deeplink.actions

import android.accounts.AccountManagerCallback
import android.net.Uri
import com.sytafen.go.bus.events.LoggedOutEvent
import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction
import com.sytafen.go.controllers.deeplink.DeepLinkController
import com.sytafen.go.ui.activities.base.BaseActivity
import rx.Observable

class LogoutDeepLinkAction(data: Uri) : BaseDeepLinkAction(data) {

    override fun performAction(baseActivity: BaseActivity): Observable<Boolean> {
        return Observable.create<Boolean> { subscriber ->
            try {
                if (!mAppConfigController.isSSOEnabled()) {
                    // This is a blocking call, so it runs on the thread that subscribes to the
                    // observable.
                    mApiManager.logoutUserBlocking()
                }
                mLoginController.deleteAccounts(AccountManagerCallback<Boolean> { future ->
                    mDataBus.post(LoggedOutEvent())
                    subscriber.onNext(true)
                    subscriber.onCompleted()
                })
            } catch (e: Exception) {
                subscriber.onError(e)
                subscriber.onCompleted()
                e.printStackTrace()
            }
        }
    }

    override fun cancelAction() {
    }
}

fun verifyLogoutDeepLinkPattern(appConfigController: AppConfigController, data: Uri?): Boolean {
    val action = DeepLinkController.getActionNameFromUrl(data)
    return action == LOGOUT_LIST_ACTION
}

private const val LOGOUT_LIST_ACTION = "logout"
