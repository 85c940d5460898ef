/*
 * Lists the user's privacy consents and lets each one be switched on or off, saving every change
 * to a gateway service and reconfiguring analytics. onCreateView shows a progress dialog and
 * fetches the gateway user. On success, configureConsents inflates one row per consent, and the
 * user, its settings and consents are stored and passed to the analytics aggregator and
 * mConvivaController; on failure, both are disabled. Each switch change rebuilds a request from
 * the shared consent list, saves it and repeats the same analytics updates with the response.
 * onDestroyView cancels the fetch, removes the per-row layout listeners and empties both lists so
 * that a recreated view starts from nothing.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.util.Pair;

import butterknife.ButterKnife;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.ConsentsController;
import com.sytafen.go.data.model.GatewayConsentShort;
import com.sytafen.go.data.model.GatewayUser;
import com.sytafen.go.data.model.GatewayUserConsent;
import com.sytafen.go.data.model.request.GatewayConsentsRequest;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.dialogs.ProgressDialog;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class SettingsPrivacyFragment extends BaseFragment implements GA.GACompatible {

    /**
     * Name reported to analytics through getScreenName.
     */
    private static final String SCREEN_NAME = "Settings Privacy Screen";
    /**
     * Filled by the view binding; configureConsents inserts one row per consent into it.
     */
    public LinearLayout mConsentContainer;

    /**
     * The host must be a SytaFenGoActivity, or the cast throws.
     */
    public void onPrivacyNoticeClicked(View view) {
        ((SytaFenGoActivity) getActivity()).loadFragment(PrivacyInfoFragment.newInstance(mTranslationController.getString(getString(R.string.PRIVACY_NOTICE)), mTranslationController.getString(getString(R.string.PRIVACY_NOTICE_TITLE)), mTranslationController.getString(getString(R.string.PRIVACY_NOTICE_DESCRIPTION))), PrivacyInfoFragment.TAG);
    }

    /**
     * Holds only the most recently shown dialog; showProgress(false) dismisses that one.
     */
    private ProgressDialog progressDialog;

    /**
     * Each listener is kept with the view it was added to, so onDestroyView can remove it again.
     */
    private ArrayList<Pair<ViewTreeObserver.OnGlobalLayoutListener, View>> mGlobalListeners = new ArrayList<>();

    /**
     * The initial gateway user fetch, unsubscribed in onDestroyView so its callbacks stop once the
     * view is gone.
     */
    private Subscription mGatewayUserSubscription;

    public SettingsPrivacyFragment() {
    }

    public static SettingsPrivacyFragment newInstance() {
        SettingsPrivacyFragment fragment = new SettingsPrivacyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SytaFenGoApplication.getComponent().inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        for (Pair<ViewTreeObserver.OnGlobalLayoutListener, View> p : mGlobalListeners) {
            ViewTreeObserver v = p.second.getViewTreeObserver();
            v.removeOnGlobalLayoutListener(p.first);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (mGatewayUserSubscription != null) {
            mGatewayUserSubscription.unsubscribe();
        }
        for (Pair<ViewTreeObserver.OnGlobalLayoutListener, View> p : mGlobalListeners) {
            p.second.getViewTreeObserver().removeOnGlobalLayoutListener(p.first);
        }
        // Clearing the consent list matters: the next onCreateView fetches again and re-adds every
        // consent, so leftover entries would be sent twice in later save requests.
        mGlobalListeners.clear();
        mGatewayUserConsentList.clear();
        super.onDestroyView();
    }

    /**
     * One entry per consent row, each the same object that its switch listener mutates; every save
     * sends the whole list, not just the changed consent.
     */
    private List<GatewayConsentShort> mGatewayUserConsentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_privacy, container, false);
        ButterKnife.bind(this, view);
        mTitle = mTranslationController.getString(getString(R.string.PRIVACY_SETTINGS));

        // Shown before the request starts; onNext and onError both hide it, and onPause hides it
        // too.
        showProgress(true);
        mGatewayUserSubscription = mApiManager.getGatewayUser().subscribe(new Subscriber<GatewayUser>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showProgress(false);
                // In case of error disable analytics?
                mAnalyticsAggregator.disableAnalytics();
                mConvivaController.disableConviva();
            }

            @Override
            public void onNext(GatewayUser gatewayUser) {
                showProgress(false);
                configureConsents(gatewayUser);
                mApplicationSharedData.saveGatewayUser(gatewayUser);
                mAnalyticsAggregator.setGatewaySettings(gatewayUser.getSettings());
                mAnalyticsAggregator.setConsents(gatewayUser.getConsents());
                mAnalyticsAggregator.identify();
                mConvivaController.initConviva(gatewayUser.getSettings().getMonitoringBySystemName("CONVIVA"));
            }
        });

        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        castIcon.setVisible(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        showProgress(false);
    }

    private void configureConsents(GatewayUser gu) {
        for (GatewayUserConsent gUConsent : gu.getConsents()) {
            View consentLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_consent, mConsentContainer, false);

            TextView title = (TextView) consentLayout.findViewById(R.id.item_consent__title);
            title.setText(gUConsent.getSummary());
            TextView text = (TextView) consentLayout.findViewById(R.id.item_consent__description);
            text.setText(gUConsent.getConsentText());

            TextView moreInfo = (TextView) consentLayout.findViewById(R.id.item_consent__description_read_more);

            SwitchCompat s = (SwitchCompat) consentLayout.findViewById(R.id.item_consent__switch);


            moreInfo.setOnClickListener((View view) -> {
                ((SytaFenGoActivity) getActivity()).loadFragment(PrivacyInfoFragment.newInstance(mTranslationController.getString(getString(R.string.PRIVACY_CONSENT_TOOLBAR_TITLE)), gUConsent.getSummary(), gUConsent.getConsentText()), PrivacyInfoFragment.TAG);
            });

            ViewTreeObserver ob = text.getViewTreeObserver();

            final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = () -> {
                // check if the last line is ellipsized or the line count exceeds max lines
                // if so the text has been cut and the moreinfo textview is shown
                // else hide it
                Layout layout = text.getLayout();
                if (null != layout) {
                    int linesCount = layout.getLineCount();
                    if (linesCount > 0) {
                        int ellipsisCount = layout.getEllipsisCount(linesCount - 1);
                        if (ellipsisCount > 0 || linesCount > text.getMaxLines()) {
                            moreInfo.setVisibility(View.VISIBLE);
                        } else {
                            moreInfo.setVisibility(View.GONE);
                        }
                    } else if (linesCount < text.getMaxLines()) {
                        moreInfo.setVisibility(View.GONE);
                    }
                }

            };

            ob.addOnGlobalLayoutListener(onGlobalLayoutListener);
            // Stored with its view so onDestroyView can detach the listener from that view's tree.
            mGlobalListeners.add(new Pair(onGlobalLayoutListener, text));
            // Each row is inserted at index 0, so rows appear in reverse order: consents A, B, C
            // show as C, B, A.
            mConsentContainer.addView(consentLayout, 0);


            // The switch state is set before the listener is attached, so this initial check does
            // not trigger a save.
            s.setChecked(ConsentsController.shouldBeChecked(gUConsent));

            // The short form keeps the consent id and the state from
            // ConsentsController.getCrispState; this one object is shared between the list and the
            // switch listener below.
            final GatewayConsentShort gatewayUserConsent = new GatewayConsentShort(gUConsent.getConsentId(), ConsentsController.getCrispState(gUConsent));
            mGatewayUserConsentList.add(gatewayUserConsent);

            s.setOnCheckedChangeListener((compoundButton, checked) -> {
                // Removing and then re-adding keeps one entry per consent and moves the changed
                // one to the end; contains and remove rely on GatewayConsentShort's equals.
                if (mGatewayUserConsentList.contains(gatewayUserConsent)) {
                    mGatewayUserConsentList.remove(gatewayUserConsent);
                }
                gatewayUserConsent.setValue(ConsentsController.valueFromCheck(checked));
                mGatewayUserConsentList.add(gatewayUserConsent);

                showProgress(true);
                GatewayConsentsRequest gatewayConsentsRequest = new GatewayConsentsRequest();

                gatewayConsentsRequest.setConsents(mGatewayUserConsentList);

                // The change is reported to analytics before the save result is known.
                mAnalyticsAggregator.preferencesSet(gUConsent.getSummary(), checked);

                mApiManager.saveGatewayUser(gatewayConsentsRequest).subscribe(new Subscriber<GatewayUser>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure an error dialog is shown and analytics and monitoring are
                        // switched off; the switch keeps its new position and the list keeps the
                        // new value.
                        ErrorHandler.handleErrorShowDialog(getActivity(), SettingsPrivacyFragment.this, e, mApplicationSharedData, mTranslationController);
                        // In case of error disable analytics?
                        mAnalyticsAggregator.disableAnalytics();
                        mConvivaController.disableConviva();
                        showProgress(false);
                    }

                    @Override
                    public void onNext(GatewayUser gatewayUser) {
                        mConvivaController.initConviva(gatewayUser.getSettings().getMonitoringBySystemName("CONVIVA"));
                        // Unlike the initial fetch, a save also passes the login domain to the
                        // monitoring controller.
                        mConvivaController.setmDomain(mLoginController.getDomain());
                        mApplicationSharedData.saveGatewayUser(gatewayUser);
                        mAnalyticsAggregator.setGatewaySettings(gatewayUser.getSettings());
                        mAnalyticsAggregator.setConsents(gatewayUser.getConsents());
                        mAnalyticsAggregator.identify();
                        showProgress(false);
                    }
                });
            });
        }
    }

    /**
     * Each call with true creates a new dialog and shows it in the child fragment manager; false
     * dismisses the last one shown, if there is one.
     */
    public void showProgress(final boolean show) {
        if (show) {
            progressDialog = new ProgressDialog();
            progressDialog.show(getChildFragmentManager(), "progressDialog");
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public boolean scrollToTop() {
        return false;
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
