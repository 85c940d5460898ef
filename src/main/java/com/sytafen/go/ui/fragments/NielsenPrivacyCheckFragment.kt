/*
 * Shows an opt-out web page that comes from the AppSdk library. onViewCreated first calls init,
 * which builds the SDK unless the user is anonymous or the JSON fails. It then enables JavaScript,
 * sends load errors to a Toast and loads the opt-out URL, which happens only if the SDK exists.
 * onDestroy closes the SDK and clears the field, so a later init can create a new one.
 */
package com.sytafen.go.ui.fragments

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.sytafen.go.R
import com.sytafen.go.data.model.Domain
import com.sytafen.go.ui.fragments.base.BaseFragment
import com.sytafen.go.utils.Utils
import com.nielsen.app.sdk.AppSdk
import com.nielsen.app.sdk.IAppNotifier

import org.json.JSONException
import org.json.JSONObject

/**
 * Nielsen privacy check fragment
 */
class NielsenPrivacyCheckFragment : BaseFragment(), IAppNotifier {
    /**
     * Stays null for anonymous users and after a JSONException, and then no page is loaded.
     */
    private var mAppSdk: AppSdk? = null

    private fun isOnDenmarkDomain(): Boolean {
        // Identity comparison works here because each enum constant is a single instance.
        return applicationSharedData.domain === Domain.DK
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_nielsen_privacy_check, container, false) as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()

        // JavaScript is switched on before any URL loads.
        requireView().findViewById<WebView>(R.id.nielsen_webview).settings.javaScriptEnabled = true

        requireView().findViewById<WebView>(R.id.nielsen_webview).webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                Toast.makeText(context, description, Toast.LENGTH_SHORT).show()
            }

            // The newer overload forwards to the older one, so errors on every API level end up as
            // the same Toast.
            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView?, req: WebResourceRequest, rerr: WebResourceError) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.errorCode, rerr.description.toString(), req.url.toString())
            }
        }
        // Without an SDK this is null, and the WebView stays empty.
        val userOptOutURLString = mAppSdk?.userOptOutURLString()
        userOptOutURLString?.let {
            requireView().findViewById<WebView>(R.id.nielsen_webview).loadUrl(it)
        }
    }

    fun init() {
        // Only builds the SDK once; repeat calls keep the existing one.
        if (mAppSdk == null) {
            if (mGuestModeController.checkIfIsAnonymousUser()) {
                return
            }

            try {
                // The app id depends on whether the domain is DK, and the username is passed only
                // as its Utils.md5 hash.
                val appInfo = JSONObject()
                    .put("appid", if (isOnDenmarkDomain()) "<NIELSEN_APP_ID_DK>" else "<NIELSEN_APP_ID>")
                    .put("hem_md5", Utils.md5(loginController.username))
                    .put("nol_devDebug", "DEBUG")

                /**
                 * Creation of Nielsen SDK with metadata from application and this notifier
                 */
                mAppSdk = AppSdk(this.context, appInfo, this)
            } catch (e: JSONException) {
                // The exception is only printed, and mAppSdk stays null.
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Closing and then setting it to null stops a closed SDK from being reused.
        mAppSdk?.let {
            it.close()
            mAppSdk = null
        }

    }

    /**
     * SDK events are received but ignored.
     */
    override fun onAppSdkEvent(timeStamp: Long, eventType: Int, data: String?) {

    }

    companion object {

        fun newInstance(): NielsenPrivacyCheckFragment {
            return NielsenPrivacyCheckFragment()
        }
    }
}
