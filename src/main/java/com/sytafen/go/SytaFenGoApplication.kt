package com.sytafen.go

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.work.Configuration
import com.sytafen.go.auth.LoginController
import com.sytafen.go.bus.BusProvider
import com.sytafen.go.bus.events.BackFromBackgroundEvent
import com.sytafen.go.bus.events.RebuildDaggerInDownloadService
import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.controllers.OfflineResumePositionController
import com.sytafen.go.controllers.analytics.AnalyticsAggregator
import com.sytafen.go.data.rest.ApiManager
import com.sytafen.go.sharedpreferences.ApplicationSharedData
import com.sytafen.go.utils.IdlingResourcesContainer
import com.sytafen.go.utils.StethoUtils
import javax.inject.Inject
import timber.log.Timber

/**
 * The application: builds the one Dagger component, keeps it for the static getComponent(), and
 * tracks whether any activity is visible. Coming back from the background is posted on the bus as
 * BackFromBackgroundEvent, and a rebuild of the component as RebuildDaggerInDownloadService.
 */
open class SytaFenGoApplication : Application(), Configuration.Provider {

    /**
     * Written by SytaFenGoApplication_MembersInjector in this order. The app config goes before
     * the analytics aggregator, whose Swrve controller reads it from this application.
     */
    @Inject
    lateinit var mIdlingResourcesContainer: IdlingResourcesContainer

    @Inject
    lateinit var mAppConfigController: AppConfigController

    @Inject
    lateinit var mAnalyticsAggregator: AnalyticsAggregator

    @Inject
    lateinit var mApplicationSharedData: ApplicationSharedData

    @Inject
    lateinit var mLoginController: LoginController

    @Inject
    lateinit var mApiManager: ApiManager

    @Inject
    lateinit var mOfflineResumePositionController: OfflineResumePositionController

    /**
     * The component of this application, null until the first build.
     */
    var moduleComponent: SytaFenGoComponent? = null
        private set

    val appConfigController: AppConfigController
        get() = mAppConfigController

    val loginController: LoginController
        get() = mLoginController

    val applicationSharedData: ApplicationSharedData
        get() = mApplicationSharedData

    private val foregroundTracker = object : ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            startedActivities++
            if (!inForeground) {
                inForeground = true
                onEnterForeground(wasInForegroundBefore)
                wasInForegroundBefore = true
            }
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivities--
            // A configuration change stops and restarts the activity; that is no trip to the
            // background.
            if (startedActivities <= 0 && !activity.isChangingConfigurations) {
                startedActivities = 0
                inForeground = false
                mAnalyticsAggregator.sessionEnd()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    private var startedActivities = 0
    private var inForeground = false
    private var wasInForegroundBefore = false

    override fun onCreate() {
        super.onCreate()
        // Set first: providers call get() while the graph is built.
        instance = this
        if (Timber.treeCount() == 0) {
            Timber.plant(Timber.DebugTree())
        }
        StethoUtils.install(this)
        registerActivityLifecycleCallbacks(foregroundTracker)
        buildComponentInjectAndInitialize()
    }

    /**
     * Builds a new component and injects this application from it. The component is stored before
     * injecting, because some bindings (ProgramsDownloadManager, EPGSearchManager) ask
     * getComponent() while they are built. Building ApiManager and ApiGsonHelper hands them to the
     * LoginController. On a rebuild (after logout) the download service is told to inject itself
     * again from the new component.
     */
    fun buildComponentInjectAndInitialize() {
        val rebuild = moduleComponent != null
        val component = DaggerSytaFenGoComponent.builder()
            .sytaFenGoModule(SytaFenGoModule(this))
            .build()
        sComponent = component
        moduleComponent = component
        component.injectApplication(this)
        if (rebuild) {
            BusProvider().post(RebuildDaggerInDownloadService())
        }
    }

    /**
     * WorkManager starts on demand from this configuration (MediaDownloadService enqueues its
     * foreground worker on API 31+).
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    private fun onEnterForeground(fromBackground: Boolean) {
        mAnalyticsAggregator.sessionStart()
        mAnalyticsAggregator.appOpen()
        if (fromBackground) {
            BusProvider().post(BackFromBackgroundEvent())
        }
    }

    companion object {
        private var instance: SytaFenGoApplication? = null
        private var sComponent: SytaFenGoComponent? = null

        /**
         * The component of the running application. Java reads it as getComponent(), Kotlin as
         * either getComponent() or component.
         */
        @JvmStatic
        fun getComponent(): SytaFenGoComponent = sComponent!!

        val component: SytaFenGoComponent
            @JvmName("componentProperty") get() = getComponent()

        @JvmStatic
        fun get(): Context = instance!!

        @JvmStatic
        fun get(context: Context): SytaFenGoApplication = context.applicationContext as SytaFenGoApplication

        /**
         * True while at least one activity of the app is started.
         */
        @JvmStatic
        fun isAppInForeground(): Boolean = instance?.inForeground ?: false
    }
}
