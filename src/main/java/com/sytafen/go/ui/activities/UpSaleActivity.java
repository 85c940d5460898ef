/*
 * Shows an upgrade offer in a WebView and moves the user on once the embedded sign-in succeeds.
 * onCreate injects dependencies, inflates the layout and reads the media, offer, EPG event and
 * deep-link flag from the launching intent. If none of the first three is present, it sends the
 * user to customer service. The presenter, built from those values, reports back through
 * updateOfferInfo or offerError. A non-empty offer list leads to configureWebView, which loads a
 * URL built from the first offer; any failure logs an analytics outcome, opens the customer
 * service screen and finishes. The nested WebViewClient watches navigation for the login redirect,
 * an SSO continue step or a go-back request.
 */
package com.sytafen.go.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.OfferResponseDTO;
import com.sytafen.go.ui.activities.base.BaseMVPActivity;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.mvp.presenters.UpSalePresenter;
import com.sytafen.go.ui.mvp.views.UpSaleView;
import com.sytafen.go.utils.WebSsoHelper;

public class UpSaleActivity extends BaseMVPActivity<UpSalePresenter> implements UpSaleView {

    // For tracking upgrade options if they are opened from a deep link
    private Boolean mTriggeredByDeepLinkAction = false;
    /**
     * Filled from the intent in init() and replaced in configureWebView(). The web view client
     * passes this field, not the argument of updateOfferInfo(), to the next screen after login, so
     * it has to be set before the page loads.
     */
    private OfferResponseDTO mOfferResponseDTO;
    private Media mMedia;
    /**
     * Only checked for null in init() and handed to the presenter; the web flow itself uses mMedia
     * instead.
     */
    private EPGEvent mEPGEvnt;
    private UpSalePresenter mUpSalePresenter;

    @BindView(R.id.activity_upgrade_offer__progressbar) ProgressBar mProgressBar;
    @BindView(R.id.activity_upgrade_offer__web)
    WebView mWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so that the inherited fields read later here, such as the analytics
        // aggregator, shared data and Mixpanel API, are set before any of them is used.
        SytaFenGoApplication.getComponent().inject(this);
        // The layout must be in place before init(), because ButterKnife.bind looks up the
        // progress bar and web view in it and throws if either is missing.
        setContentView(R.layout.activity_upgrade_offer);
        init();
    }

    private void init() {
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Each extra is read only when its key is present, so an absent key leaves the field at
        // its default: null, or false for the deep-link flag.
        if (intent.hasExtra("media")) {
            mMedia = (Media) intent.getSerializableExtra("media");
        }

        if (intent.hasExtra("offer_response")) {
            mOfferResponseDTO = (OfferResponseDTO) intent.getSerializableExtra("offer_response");
        }

        if(intent.hasExtra("triggered_by_deep_link_action")){
            mTriggeredByDeepLinkAction = (Boolean) intent.getSerializableExtra("triggered_by_deep_link_action");
        }

        if (intent.hasExtra("epg_event")){
            mEPGEvnt = (EPGEvent) intent.getSerializableExtra("epg_event");
        }

        // With no offer, media or EPG event there is nothing to request or show, so the user is
        // sent to customer service instead.
        if(mOfferResponseDTO == null && mMedia == null && mEPGEvnt == null){
            UiHelper.showCallCustomerServiceActivity(this);
            // finish() does not end onCreate; the method still returns normally and the activity
            // is torn down afterwards.
            finish();
        }
    }

    @Override
    public void onKillApplicationEvent(KillApplicationEvent killApplicationEvent) {
        finish();
    }

    @Override
    public void updateOfferInfo(OfferResponseDTO offerResponseDTO) {
        // The loading indicator is swapped for the web view on every response, including the
        // unavailable case that finishes right after.
        mProgressBar.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);

        // Only the first offer is ever used. A null response or an empty list counts as
        // unavailable: a list of size 0 logs "offer_not_available" with an empty id and name.
        if (offerResponseDTO == null || offerResponseDTO.getOffers().size() == 0) {
            UiHelper.showCallCustomerServiceActivity(this);
            mAnalyticsAggregator.upsaleOfferReceived(mMedia,"","","offer_not_available",mTriggeredByDeepLinkAction);
            finish();
        } else {
            // The web view is configured before the analytics call, and both read the offer at
            // index 0.
            configureWebView(offerResponseDTO);
            mAnalyticsAggregator.upsaleOfferReceived(mMedia,offerResponseDTO.getOffers().get(0).getOfferId(),offerResponseDTO.getOffers().get(0).getName(),"offer_available",mTriggeredByDeepLinkAction);
        }
    }

    @Override
    public void offerError() {
        UiHelper.showCallCustomerServiceActivity(this);
        mAnalyticsAggregator.upsaleOfferReceived(mMedia,"","","offer_request_failed",mTriggeredByDeepLinkAction);
        finish();
    }

    private void configureWebView(OfferResponseDTO offerResponseDTO) {
        mOfferResponseDTO = offerResponseDTO;
        // 0 is a fully transparent ARGB colour, so the activity background shows through until the
        // page paints.
        mWebView.setBackgroundColor(0);
        mWebView.setWebViewClient(new CustomWebViewClient());

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(false); //Disable zoom
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        // LOAD_NO_CACHE makes the web view fetch this page from the network rather than its cache;
        // cookies are handled by WebSsoHelper before the load starts.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSsoHelper.clearCookies(this);

        String mixPanelId = mApplicationSharedData.getMixpanelUserId();
        // A stored id that is null or only whitespace, such as "  ", trims to empty and is
        // replaced by the Mixpanel distinct id, so the URL never carries a blank stored id.
        if (mixPanelId == null || mixPanelId.trim().isEmpty())
            mixPanelId = mMixpanelAPI.getDistinctId();
        // The URL combines the endpoint, the chosen id, the domain, the device's ANDROID_ID, an
        // asset string built from the first offer, the media and the deep-link flag, and the user
        // name. The arguments are positional and must match WebSsoHelper's parameter order.
        mWebView.loadUrl(WebSsoHelper.getUrlToLoadForUpgradeOffer(this, mApplicationSharedData.getEndpoint(), mixPanelId, mApplicationSharedData.getDomainName(), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), WebSsoHelper.getOfferAssetBase64(offerResponseDTO.getOffers().get(0), mMedia, mTriggeredByDeepLinkAction), mApplicationSharedData.getUserName()));
    }

    @Override
    protected UpSalePresenter getPresenter() {
        // A new presenter is built from the current field values, so it gets whatever media,
        // offer, flag and EPG event init() has read by the time this is called.
        return new UpSalePresenter(this, this, mMedia, mOfferResponseDTO, mTriggeredByDeepLinkAction,mEPGEvnt);
    }

    /**
     * Drives the progress dialog from page load events and intercepts navigations to end the
     * upsell flow.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown at each page start and hidden again in onPageFinished, so a chain of redirects
            // toggles it once per page.
            UiHelper.showProgressDialog(getSupportFragmentManager(), true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            UiHelper.showProgressDialog(getSupportFragmentManager(), false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            boolean canLoad = false;

            // Only a successful login redirect that yields a non-empty code leaves the web flow.
            // The spinner screen is opened with the media, the stored offer and the flag, this
            // activity finishes, and true stops the web view from loading the redirect.
            if (WebSsoHelper.isLoginSuccessfulRedirect(url)) {
                String code = WebSsoHelper.getCodeFromLoginRedirect(UpSaleActivity.this, uri);
                if (code != null && !code.isEmpty()) {
                    UiHelper.showUpsaleSpinnerActivity(UpSaleActivity.this, mMedia, mOfferResponseDTO, mTriggeredByDeepLinkAction);
                    finish();
                    canLoad = true;
                }
            } else {
                // The SSO continue URL is deliberately left alone; like any other URL not matched
                // here, it keeps canLoad false, so the web view loads it.
                if (url.contains("sso/rest/v1/oauth/continue")) {
                    //Let the web view continue the SSO flow
                } else if (url.contains("go-back")) {
                    // A go-back URL closes the activity, but canLoad stays false, so the web view
                    // is not told to skip it.
                    finish();
                }
            }

            // true means the app handled the URL itself; false hands it back to the web view to
            // load.
            return canLoad;
        }
    }
}
