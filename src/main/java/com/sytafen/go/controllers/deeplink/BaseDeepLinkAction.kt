package com.sytafen.go.controllers.deeplink

import android.net.Uri
import android.os.Bundle

import com.sytafen.go.SytaFenGoApplication
import com.sytafen.go.auth.LoginController
import com.sytafen.go.bus.BusProvider
import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.controllers.ConvivaController
import com.sytafen.go.controllers.GuestModeController
import com.sytafen.go.controllers.ServerTimeController
import com.sytafen.go.controllers.TranslationController
import com.sytafen.go.data.rest.ApiManager
import com.sytafen.go.sharedpreferences.ApplicationSharedData
import com.sytafen.go.ui.activities.base.BaseActivity
import com.sytafen.go.ui.custom.NavigationFragmentManager

import java.io.Serializable

import javax.inject.Inject

import rx.Observable

/**
 * Deep Link Actions describes action that needs to be done when specific Application data is opened.
 */
abstract class BaseDeepLinkAction(data: Uri) : Serializable {

    /**
     * Whether navigation should start over for this deep link.
     */
    open val startOver: Boolean = false

    /**
     * Whether this deep link is a long running action.
     */
    open val longAction: Boolean = false

    /**
     * Whether this deep link is executed on the login or the main screen.
     */
    open val exePoint: ExecutionPoint = ExecutionPoint.MAIN

    enum class ExecutionPoint {
        LOGIN, MAIN
    }

    /**
     * Transient fields are skipped when the action is serialized, so after deserialization they
     * stay unset until initialize() runs again, and reading one before that throws.
     */
    @Inject @Transient lateinit var mApiManager: ApiManager
        protected set
    @Inject @Transient lateinit var mApplicationSharedData: ApplicationSharedData
        protected set
    @Inject @Transient lateinit var mAppConfigController: AppConfigController
        protected set
    @Inject @Transient lateinit var mNavigationFragmentManager: NavigationFragmentManager
        protected set
    @Inject @Transient lateinit var mLoginController: LoginController
        protected set
    @Inject @Transient lateinit var mDataBus: BusProvider
        protected set
    @Inject @Transient protected lateinit var mConvivaController: ConvivaController
    @Inject @Transient lateinit var mGuestModeController: GuestModeController
        protected set
    @Inject @Transient lateinit var mServerTimeController: ServerTimeController
        protected set
    @Inject @Transient lateinit var mTranslationController: TranslationController
        protected set

    /**
     * This runs before subclass property initializers, so injection cannot depend on subclass
     * state. Deserialization does not run it.
     */
    init {
        initialize()
    }

    fun initialize() {
        // When the application is not a SytaFenGoApplication or has no component, nothing is
        // injected and the fields stay uninitialized.
        val application = SytaFenGoApplication.get() as? SytaFenGoApplication
        if (application != null) {
            val component = application.moduleComponent
            component?.inject(this)
        }
    }

    /**
     * Should perform all actions needed to activate the deep link.
     *
     * @param baseActivity activity from which the action should proceed.
     * @return true when deep link should be activated.
     */
    abstract fun performAction(baseActivity: BaseActivity): Observable<Boolean>

    /**
     * Should cancel any running task during execution of performAction method
     */
    abstract fun cancelAction()

    fun asBundle(): Bundle {
        val bundle = Bundle()
        // The whole action is stored under "deep_link_action", so every non-transient subclass
        // field must be serializable.
        bundle.putSerializable("deep_link_action", this)
        return bundle
    }
}
