/*
 * Hands an SSO redirect link, whole, to the login SSO activity so it can read the redirect code.
 * It runs at the LOGIN execution point with startOver set. The verify function matches any link
 * whose text contains log.in while SSO is enabled.
 */
package com.sytafen.go.controllers.deeplink.actions

import android.net.Uri
import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction
import com.sytafen.go.ui.activities.LoginSsoActivity
import com.sytafen.go.ui.activities.base.BaseActivity
import rx.Observable

class SSORedirectDeepLinkAction(data: Uri) : BaseDeepLinkAction(data) {
    override val startOver = true
    override val exePoint = ExecutionPoint.LOGIN
    private val redirectUrl = data.toString()

    override fun performAction(baseActivity: BaseActivity): Observable<Boolean> {
        return Observable.create { subscriber ->
            (baseActivity as LoginSsoActivity).setRedirectCode(redirectUrl)
            subscriber.onNext(true)
            subscriber.onCompleted()
        }
    }

    override fun cancelAction() {

    }

}

fun verifySSORedirectDeepLinkPattern(appConfigController: AppConfigController, data: Uri?): Boolean {
    // A null Uri gives false through the elvis operator.
    return appConfigController.isSSOEnabled() && data?.toString()?.contains(SSO_REDIRECT_HOST) ?: false
}

private const val SSO_REDIRECT_HOST = "log.in"
