/*
 * Runs single sign-on login in a WebView and turns the page's redirects into app login actions.
 * onCreate injects dependencies and holds a test idling lock. It then gives LoginPresenter a
 * receiver that kills the app and returns to the splash screen, reads intent extras, and loads the
 * login page, clearing cookies first when asked. CustomWebViewClient intercepts navigation: an
 * anonymous redirect leads to guest login or back, a successful-login redirect hands its code to
 * the presenter, and load errors swap in an error panel and are reported to ConvivaController. The
 * presenter's callbacks close the progress dialog and, on success, start SytaFenGoActivity.
 * mRedirectCode and mClearCookies together decide whether cookies are wiped and which URL is
 * loaded.
 */
package com.sytafen.go.ui.activities;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.ConnectionStateChangedEvent;
import com.sytafen.go.bus.events.FinishWelcomeActivityEvent;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction;
import com.sytafen.go.data.common.Pair;
import com.sytafen.go.data.custom.SplashZippedResponse;
import com.sytafen.go.data.model.Domain;
import com.sytafen.go.data.model.MenuItems;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.mvp.presenters.LoginPresenter;
import com.sytafen.go.ui.mvp.views.LoginActivityView;
import com.sytafen.go.ui.popups.FeaturesPopupWindow;
import com.sytafen.go.utils.AppStateHelper;
import com.sytafen.go.utils.EndpointChangeHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.sytafen.go.utils.Utils;
import com.sytafen.go.utils.WebSsoHelper;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.Endpoint;

import rx.Observable;
import rx.Subscription;

public class LoginSsoActivity extends SupportAccountAuthenticatorActivity implements GA.GACompatible, LoginActivityView {


    /**
     * Checked in shouldOverrideUrlLoading, where it returns false so the WebView loads the URL
     * itself.
     */
    public static final String CONTINUE_URL = "sso/rest/v1/oauth/continue";
    /**
     * When a redirect code is set and a page starting to load contains this path, its id query
     * parameter is saved as mSession.
     */
    public static final String CONFIRM_URL = "sso/confirm-email";
    public static final String ID_PARAM = "id";
    public static final String ERROR_RESPONSE_STATUS = "Error response status: ";
    public static final String RECEIVED_LOGIN_HTTP_ERROR = "Received login HTTP error";
    public static final String RECEIVED_LOGIN_ERROR = "Received login error";
    public static final String WRONG_SSO_URL = "Wrong SSO url";
    public static final String HIERARCHICAL_URL_ERROR_MESSAGE = "Url isn't hierarchical getting user from url isn't possible";
    public static final String RECEIVED_ERROR_FROM_SSO = "Received error from Web SSO";

    /**
     * These view fields are package-private so ButterKnife.bind in onCreate can assign them.
     */
    View mEndpointChangeView;
    View mFeatureChangeView;
    WebView mWebView;
    FrameLayout mWebViewContainer;
    Toolbar mToolbar;
    LinearLayout mErrorContainer;
    TextView mErrorDescription;
    AppCompatButton mErrorButton;
    ImageView mErrorIcon;

    /**
     * Set from the "clear_cookies" extra or after consents are cancelled; cookies are removed only
     * when this is true and mRedirectCode is null.
     */
    private boolean mClearCookies;
    /**
     * When non-null, configureWebView loads this URL directly instead of building the login URL,
     * and cookie clearing is skipped.
     */
    private String mRedirectCode;
    /**
     * Session id taken from the confirm-email page; setSessionCookie writes it as a cookie and
     * does nothing while it is null.
     */
    private String mSession;
    private EndpointChangeHelper mEndpointChangeHelper;
    private LoginPresenter mLoginPresenter;

    @Inject
    ProgramsDownloadManager mProgramsDownloadManager;

    @Inject
    AccountManager mAccountManager;

    @Inject
    @Named("core")
    Endpoint mEndpoint;

    @Inject
    ApiGsonHelper gsonHelper;

    @Inject
    IdlingResourcesContainer mIdlingResourcesContainer;

    @Inject
    OfflineDataController mOfflineDataController;

    @Inject
    OfflineResumePositionController mOfflineResumePositionController;

    @Inject
    ConvivaController mConvivaController;

    /**
     * The anonymous-login request; it is unsubscribed before a new one starts and again in
     * onDestroy.
     */
    private Subscription mMenuSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because the idling lock on the next line comes from an
        // injected field.
        SytaFenGoApplication.getComponent().inject(this);
        // Held until a page finishes loading, where onPageFinished unlocks it.
        mIdlingResourcesContainer.getLoginLoadLock().lock();
        setContentView(R.layout.activity_login_sso);
        ButterKnife.bind(this);
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dataBus.post(new KillApplicationEvent());
                Intent logout = new Intent(LoginSsoActivity.this, SplashScreenActivity.class);
                startActivity(logout);
            }
        };
        mLoginPresenter = new LoginPresenter(this, this);
        mLoginPresenter.init(receiver);
        // handleBundles must run before configureContainersAndClearCache because it sets
        // mClearCookies, which that step reads.
        handleBundles();
        setupViews();
        configureContainersAndClearCache();
        configureToolbar();
    }

    /**
     * The error button is visible only for non-network errors (see showError).
     */
    public void onErrorButtonClick() {
        AppStateHelper.relaunchApp(LoginSsoActivity.this, mProgramsDownloadManager);
    }

    private void configureToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setLogo(R.drawable.logo);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    private void configureContainersAndClearCache() {
        clearCookiesAndPerform(() -> configureWebView());
    }

    private void clearCookiesAfterFailedConsents() {
        // Forces cookie removal even when the intent did not request it.
        mClearCookies = true;
        clearCookiesAndPerform(() -> UiHelper.showProgressDialog(
                getSupportFragmentManager(), false));
    }

    /**
     * Removes all cookies asynchronously and runs the action from the completion callback, or runs
     * it at once. Example: with clear_cookies=true and no redirect code, configureWebView runs
     * only after removal finishes, so the login page does not see the old cookies.
     */
    private void clearCookiesAndPerform(Runnable action) {
        CookieManager instance = CookieManager.getInstance();
        if (mRedirectCode == null && mClearCookies) {
            instance.removeAllCookies(i -> action.run());
        } else {
            action.run();
        }
    }

    /**
     * Hides the error panel but keeps the WebView itself GONE until onPageFinished shows it.
     * Because of LOAD_NO_CACHE, every load goes to the network. JavaScript and DOM storage are
     * turned on for the SSO page.
     */
    private void configureWebView() {
        mErrorContainer.setVisibility(View.GONE);
        mWebViewContainer.setVisibility(View.VISIBLE);
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.setBackgroundColor(0x00000000);
        mWebView.setVisibility(View.GONE);
        WebSettings settings = mWebView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (mRedirectCode != null) {
            mWebView.loadUrl(mRedirectCode);
        } else {
            // Falls back to the Mixpanel SDK's distinct id when the stored id is null or blank.
            // The id is passed with the endpoint, domain name and ANDROID_ID to build the login
            // URL.
            String mixpanelId = mApplicationSharedData.getMixpanelUserId();
            if (mixpanelId == null || mixpanelId.trim().isEmpty()) {
                mixpanelId = mMixpanelAPI.getDistinctId();
            }
            mWebView.loadUrl(WebSsoHelper.getUrlToLoadForLogin(
                    this,
                    mApplicationSharedData.getEndpoint(),
                    mApplicationSharedData.getDomainName(),
                    mixpanelId,
                    Settings.Secure.getString(LoginSsoActivity.this.getContentResolver(),
                            Settings.Secure.ANDROID_ID)
            ));
        }
    }

    /**
     * A deep-link action runs here only when its execution point is LOGIN. The extras are later
     * copied onto the intent that starts SytaFenGoActivity.
     */
    private void handleBundles() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            BaseDeepLinkAction fromBundle = mDeepLinkController.getFromBundle(bundle);
            if (fromBundle != null && fromBundle.getExePoint() ==
                    BaseDeepLinkAction.ExecutionPoint.LOGIN) {
                mDeepLinkController.runAction(fromBundle, this, dataBus);
            }
            mClearCookies = bundle.getBoolean("clear_cookies", false);
        }
    }

    public void setRedirectCode(String redirectCode) {
        mRedirectCode = redirectCode;
    }

    /**
     * Reconnecting reloads the page through configureWebView; disconnecting shows the no-internet
     * panel, which has no button.
     */
    @Subscribe
    public void onConnectionChanged(ConnectionStateChangedEvent event) {
        if (event.isConnected()) {
            configureWebView();
        } else {
            showError(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Releases the fragment-entry idling lock on every resume.
        mIdlingResourcesContainer.getFragmentEntryLock().unlock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoginPresenter.disposePresenter();
        unsubscribe();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 332, RESULT_OK completes login with the presenter's current login
        // intent and RESULT_CANCELED forces a cookie wipe. Any other result, or any other request
        // code, goes to the superclass.
        if (requestCode == 332) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    mLoginPresenter.finishLogin(mLoginPresenter.mCurrentLoginIntent);
                    break;
                case Activity.RESULT_CANCELED:
                    clearCookiesAfterFailedConsents();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void unsubscribe() {
        unsubscribe(mMenuSubscription);
    }

    private void showFeaturesPopup(View view) {
        FeaturesPopupWindow
                .newInstance(this, mAppConfigController, mProgramsDownloadManager)
                .showAtLocation(mFeatureChangeView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    private void setupViews() {
        mEndpointChangeView.setVisibility(View.GONE);
        mFeatureChangeView.setVisibility(View.GONE);
    }

    @Override
    public void onKillApplicationEvent(KillApplicationEvent event) {
        finish();
    }

    /**
     * The client ids are compared ignoring case. On a mismatch, the last two characters of the
     * URL's client id are looked up as a domain name, and that domain's id replaces the stored
     * domain.
     */
    private void verifyDomain(String clientIdFromUrl) {
        String clientIdFromDomain = WebSsoHelper.getCliendId(LoginSsoActivity.this,
                mApplicationSharedData.getDomainName());
        if (!clientIdFromUrl.equalsIgnoreCase(clientIdFromDomain)) {
            String domainCodeShort = clientIdFromUrl.substring(clientIdFromUrl.length() - 2);
            Domain domain = Domain.getDomainFromName(domainCodeShort);
            mApplicationSharedData.setDomain(domain.getId());
        }
    }

    /**
     * Cancels any earlier request, then fetches the menu and content providers together through
     * zip, pairing the two results. Success stores the providers, marks the user anonymous and not
     * geoblocked, opens SytaFenGoActivity with the menu and the original extras, records a guest
     * login and finishes. Failure shows an error dialog.
     */
    private void loginAnonymous() {
        unsubscribe();
        mMenuSubscription = Observable.zip(mApiManager.getMenu(), mApiManager.getContentProviders(),
                Pair::new).subscribe(pair -> {
            MenuItems menuItems = pair.a;

            mApplicationSharedData.saveContentProviders(pair.b);
            UiHelper.showProgressDialog(getSupportFragmentManager(), false);
            mApplicationSharedData.setIsAnnonymousUser(true);
            mApplicationSharedData.setIsGeoblocked(false);
            Intent intent = new Intent(this, SytaFenGoActivity.class);
            intent.putExtra("generic_menu", menuItems);
            if (getIntent() != null && getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mAnalyticsAggregator.guestLoginWithIdentify(mLoginController.getDomainName());
            startActivity(intent);
            finish();
        }, e -> {
            UiHelper.showProgressDialog(getSupportFragmentManager(), false);
            ErrorHandler.handleErrorShowDialog(this, e, mApplicationSharedData, mTranslationController);
        });
    }

    /**
     * For no internet, it shows GEN_ERR09 with the wifi-off icon and hides the relaunch button.
     * Otherwise it shows GEN_ERR03 with the info badge and shows the button.
     */
    private void showError(boolean isNoInternet) {
        mErrorDescription.setText(mTranslationController
                .getStringForKeyId(isNoInternet ?
                        R.string.GEN_ERR09 :
                        R.string.GEN_ERR03));
        mErrorIcon.setImageDrawable(getResources()
                .getDrawable(isNoInternet ? R.drawable.ic_wifi_off :
                        R.drawable.ic_info_badge));
        mErrorContainer.setVisibility(View.VISIBLE);
        mWebViewContainer.setVisibility(View.GONE);
        mErrorButton.setVisibility(isNoInternet ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showUnknownError() {
        UiHelper.showProgressDialog(getSupportFragmentManager(), false);
        showError(false);
    }

    @Override
    public void onSettingsDownloadError(Throwable e) {
        UiHelper.showProgressDialog(getSupportFragmentManager(), false);
    }

    @Override
    public void onSettingsDownloadSuccess(SplashZippedResponse splashZippedResponse) {
        UiHelper.showProgressDialog(getSupportFragmentManager(), false);
        Intent intent = new Intent(this, SytaFenGoActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("generic_menu", splashZippedResponse.getMenu());
        dataBus.post(new FinishWelcomeActivityEvent());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        finish();
    }

    /**
     * Returns true only when the extras hold a deep-link action whose getLongAction is true.
     */
    private boolean checkIfShowDeeplinkOvetLayActivity() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            BaseDeepLinkAction fromBundle = mDeepLinkController.getFromBundle(bundle);
            if (fromBundle != null && fromBundle.getLongAction()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLoginError(Throwable throwable) {
        UiHelper.showProgressDialog(getSupportFragmentManager(), false);
    }

    private class CustomWebViewClient extends WebViewClient {

        /**
         * The session id is captured only while a redirect code is set.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mRedirectCode != null) {
                if (url.contains(CONFIRM_URL)) {
                    Uri uri = Uri.parse(url);
                    mSession = uri.getQueryParameter(ID_PARAM);
                }
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mIdlingResourcesContainer.getLoginLoadLock().unlock();
            mWebView.setVisibility(View.VISIBLE);
        }

        /**
         * Returning true stops the WebView from loading the URL; returning false lets it load
         * normally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            Uri uri = Uri.parse(url);

            // If the intent came from guest mode, the user is sent back; otherwise an anonymous
            // login starts. In both cases the URL is consumed.
            if (WebSsoHelper.isRedirectForAnnonymous(url)) {
                if (LoginSsoActivity.this.getIntent() != null && LoginSsoActivity.this.getIntent().getExtras() != null &&
                        LoginSsoActivity.this.getIntent().getExtras().getBoolean("is_from_guest_mode")) {
                    onBackPressed();
                } else {
                    loginAnonymous();
                }
                return true;
            }
            String clientIdFromUrl = null;
            // Query parameters can be read only from hierarchical URIs, so any other URI is
            // reported as a wrong SSO URL and no client id is checked.
            if (uri.isHierarchical()) {
                clientIdFromUrl = WebSsoHelper.getClientIdFromUrl(uri);
            } else {
                mConvivaController.sendSSOError(WRONG_SSO_URL,
                        String.valueOf(uri),
                        HIERARCHICAL_URL_ERROR_MESSAGE);
            }
            if (clientIdFromUrl != null) {
                verifyDomain(clientIdFromUrl);
            }

            // A successful-login redirect is consumed only when it carries a non-empty code, which
            // goes to the presenter. Without a code the WebView loads the page.
            if (WebSsoHelper.isLoginSuccessfulRedirect(url)) {
                String code = WebSsoHelper.getCodeFromLoginRedirect(LoginSsoActivity.this, uri);
                if (code != null && !code.isEmpty()) {
                    mLoginPresenter.attemptSsoLogin(code, getSupportFragmentManager());
                    return true;
                }
                return false;
            } else if (url.contains(CONTINUE_URL)) {

                return false;
            }
            return false;
        }

        /**
         * Only main-frame failures replace the page with the error panel; sub-resource failures
         * are only reported. The connectivity check at that moment decides which error is shown.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            if (request.isForMainFrame()) {
                showError(!Utils.hasInternetConnection(LoginSsoActivity.this));
            }
            mConvivaController.sendSSOError(RECEIVED_LOGIN_ERROR,
                    String.valueOf(error),
                    RECEIVED_ERROR_FROM_SSO);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // A 400 error shows the generic error. Any other code gets the default WebViewClient
            // handling, and every code is reported with its status.
            if (errorCode == 400) {
                showError(false);
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
            mConvivaController.sendSSOError(RECEIVED_LOGIN_ERROR,
                    description,
                    ERROR_RESPONSE_STATUS + errorCode);
        }

        @Override
        public void onReceivedHttpError(final WebView view, final WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            // A 400 response shows the generic error. The status is added to the report only when
            // the response is non-null, and the older-platform branch reports without a status.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (errorResponse != null && errorResponse.getStatusCode() == 400) {
                    showError(false);
                }
                mConvivaController.sendSSOError(RECEIVED_LOGIN_HTTP_ERROR,
                        String.valueOf(errorResponse),
                        errorResponse != null ?
                                ERROR_RESPONSE_STATUS + errorResponse.getStatusCode() :
                                null
                );
            } else {
                mConvivaController.sendSSOError(RECEIVED_LOGIN_HTTP_ERROR,
                        String.valueOf(errorResponse),
                        null
                );
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void setSessionCookie(String url) {
        if (mSession != null) {
            String cookiesString = WebSsoHelper.getCookieName(mApplicationSharedData
                    .getDomainName()) + "=" + mSession;
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(url, cookiesString);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
