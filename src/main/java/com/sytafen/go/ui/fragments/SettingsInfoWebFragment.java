/*
 * Shows one of six settings information pages, chosen by an integer id passed through
 * newInstance's arguments. onCreate reads the id and resolves the toolbar title. onCreateView then
 * binds the layout views, installs a WebViewClient that hands each link to an external activity,
 * and dispatches on the id to one loader. The help loader renders translated HTML into the WebView
 * against the app's assets, while the other loaders turn translated HTML into styled text in
 * mTextView and make it visible. Only the terms page also shows an extra link container, which
 * opens another fragment through the navigation manager.
 */
package com.sytafen.go.ui.fragments;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytafen.go.R;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.utils.HtmlComplat;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;
import com.sytafen.go.utils.Utils;

import java.util.Locale;

public class SettingsInfoWebFragment extends BaseFragment {

    public static final String TAG = "SettingsInfoWebFragment";
    /**
     * Page ids accepted by newInstance; onCreateView and getPageTitle both switch on them, so a
     * new page needs a case in each.
     */
    public static final int HELP = 0;
    public static final int PRIVACY_POLICY = 1;
    public static final int INHOME = 2;
    public static final int TERMS_OF_USE = 3;
    public static final int CUSTOMER_SERVICE = 4;
    public static final int ABOUT = 5;
    WebView mWebView;
    TextView mTextView;
    TextView mTextViewNielsenLink;
    LinearLayout mNielsenContainer;
    /**
     * Set in onCreate from the arguments; onCreateView reads it to choose which loader runs and
     * whether the extra link container is shown.
     */
    private int infoPageId;
    /**
     * Kept so onDestroyView can release the ButterKnife bindings; it is nulled afterwards because
     * unbinding twice throws.
     */
    private Unbinder mUnbinder;

    public static SettingsInfoWebFragment newInstance(final int infoPageId, final boolean showBackArrow) {
        SettingsInfoWebFragment fragment = new SettingsInfoWebFragment();
        Bundle args = new Bundle();
        // The int is boxed to an Integer here, and getInt in onCreate reads it back as an int.
        args.putSerializable("infoPageId", infoPageId);
        args.putBoolean("back_arrow", showBackArrow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is expected to be non-null, so the fragment must be created through
        // newInstance.
        infoPageId = getArguments().getInt("infoPageId");
        // The title comes from the translation table; an id outside the six constants makes
        // getPageTitle return -1.
        mTitle = mTranslationController.getStringForKeyId(getPageTitle(infoPageId));
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // LinkMovementMethod makes links in the HTML-derived text respond to taps; without it the
        // link spans render but do nothing.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mWebView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_primary));

        if (infoPageId == TERMS_OF_USE) {
            mNielsenContainer.setVisibility(View.VISIBLE);
            mTextViewNielsenLink.setOnClickListener(v -> mNavigationFragmentManager.loadFragment(NielsenPrivacyCheckFragment.Companion.newInstance(), NielsenPrivacyCheckFragment.TAG));
        }

        // Both overrides below return true, so the WebView never follows a link itself; each URL
        // is handed to an ACTION_VIEW intent instead.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The WebView is made visible only once a page load completes.
                view.setVisibility(View.VISIBLE);
            }

            //this function handles redirection to user's default browser for android API level below 24
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true marks the URL as handled even when no activity could open it and
                // only a stack trace was printed.
                return true;
            }

            //this function handles redirection to user's default browser for android API level equal or above 24
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // Only the help page uses the WebView; every other case fills mTextView. An unknown id
        // loads nothing.
        switch (infoPageId) {
            case HELP:
                loadHelpFaq();
                break;
            case PRIVACY_POLICY:
                loadPrivacyPolicy();
                break;
            case INHOME:
                loadInHome(getActivity());
                break;
            case TERMS_OF_USE:
                loadTermsOfUse();
                break;
            case CUSTOMER_SERVICE:
                loadCustomerService();
                break;
            case ABOUT:
                loadAbout();
                break;
            default:
                break;
        }

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The inherited cast menu item is hidden while this page is shown.
        castIcon.setVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard skips a second unbind, which would throw once the binding's target has been
        // cleared.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private void loadAbout() {
        try {
            // Reads the installed package's versionCode; flag 0 requests no extra package data. If
            // the lookup fails, the text view stays hidden.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // The translated template takes three parameters: a fixed version string, the
            // versionCode and the translated libraries list.
            String html = mTranslationController.getStringForKeyIdWithParams(R.string.ACS_INF04, "4.11.0", packageInfo.versionCode, mTranslationController.getStringForKeyId(R.string.libraries_list));
            mTextView.setText(HtmlComplat.fromHtml(html));
            mTextView.setVisibility(View.VISIBLE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loadCustomerService() {
        // The phone number inserted into the template depends on the domain held by the login
        // controller.
        String html = mTranslationController.getStringForKeyIdWithParams(R.string.ACS_INF06, Utils.getCustomerPhoneForDomain(getLoginController(), mTranslationController));
        mTextView.setText(HtmlComplat.fromHtml(html));
        mTextView.setVisibility(View.VISIBLE);
    }

    private void loadTermsOfUse() {
        String html;
        html = String.format(mTranslationController.getStringForKeyId(R.string.ACS_INF02));
        mTextView.setText(HtmlComplat.fromHtml(html));
        mTextView.setVisibility(View.VISIBLE);
    }

    private void loadInHome(Context context) {
        ScreenSize screenSize = ScreenHelper.getScreenSize(context);
        String html;
        // Only TABLET_XLARGE gets the tablet device word; every other ScreenSize value gets the
        // phone word.
        if (screenSize.equals(ScreenSize.TABLET_XLARGE)) {
            html = mTranslationController.getStringForKeyIdWithParams(R.string.ACS_INF07, mTranslationController.getStringForKeyId(R.string.DEVICE_TABLET));
        } else {
            html = mTranslationController.getStringForKeyIdWithParams(R.string.ACS_INF07, mTranslationController.getStringForKeyId(R.string.DEVICE_PHONE));
        }
        mTextView.setText(HtmlComplat.fromHtml(html));
        mTextView.setVisibility(View.VISIBLE);
    }

    private void loadHelpFaq() {
        String phone = Utils.getCustomerPhoneForDomain(getLoginController(), mTranslationController);
        // The first parameter is the guest greeting for anonymous users and the full name
        // otherwise; the phone number fills both the second and third parameters.
        String html = mTranslationController.getStringForKeyIdWithParams(R.string.GEN_HELP, (mApplicationSharedData.isAnnonymousUser() ? mTranslationController.getStringForKeyIdWithParams(R.string.GEN_HELP_GUEST) : getLoginController().getFullname()), phone, phone);
        // Rewrites a CSS background declaration to a fixed colour. The pattern is greedy and stays
        // within one line: 'body { background: #fff; }' becomes 'body { background: #060E1D;}',
        // and on a line with several '; }' the match runs to the last one.
        html = html.replaceAll("background: .*; \\}", "background: #060E1D;}");
        // The asset base URL lets relative references in the HTML resolve to files bundled in the
        // app's assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    private void loadPrivacyPolicy() {
        String html;
        html = mTranslationController.getStringForKeyId(R.string.ACS_INF01);
        mTextView.setText(HtmlComplat.fromHtml(html));
        mTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the default locale language to a code: nb, nn and no give 'no'; se and sv give 'se'; da
     * and fi are returned unchanged; anything else gives 'en'.
     */
    private String getLanguageCode() {
        String languageCode = Locale.getDefault().getLanguage();
        if (languageCode.equals("nb") || languageCode.equals("nn") ||
                languageCode.equals("no")) {
            languageCode = "no";
        } else if (!(languageCode.equals("se") || languageCode.equals("sv"))
                && !(languageCode.equals("da") || languageCode.equals("fi"))) {
            languageCode = "en";
        } else if (languageCode.equals("se") || languageCode.equals("sv"))
            languageCode = "se";
        return languageCode;
    }

    @Override
    public boolean scrollToTop() {
        return false;
    }

    @Override
    public void onInHomeStatusChanged(final InHomeStatus inHomeStatus) {

    }

    /**
     * Maps a page id to its title string resource; any other id yields -1.
     */
    private int getPageTitle(final int infoPageId) {
        switch (infoPageId) {
            case HELP:
                return R.string.ACS_BUT03;
            case PRIVACY_POLICY:
                return R.string.ACS_BUT01;
            case INHOME:
                return R.string.ACS_BUT07;
            case TERMS_OF_USE:
                return R.string.ACS_BUT02;
            case CUSTOMER_SERVICE:
                return R.string.ACS_BUT06;
            case ABOUT:
                return R.string.ACS_BUT05;
            default:
                return -1;
        }
    }
}
