/*
 * Leads the user through consents: a welcome panel, then a ViewPager with one ConsentFragment page
 * for each needed consent. Back and next arrive as bus events; back on the first page cancels the
 * hosting activity, and next on the last page saves. Saving sends every needed consent as accepted
 * through mApiManager, with or without mToken, behind a progress dialog. On success it stores the
 * returned user, configures analytics and mConvivaController, and finishes the activity with
 * RESULT_OK carrying the user under "gateway_user"; on error it shows an error dialog and disables
 * analytics and mConvivaController.
 */
package com.sytafen.go.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.ConsentBackClicked;
import com.sytafen.go.bus.events.ConsentNextClicked;
import com.sytafen.go.controllers.ConsentsController;
import com.sytafen.go.data.model.GatewayConsentShort;
import com.sytafen.go.data.model.GatewayUser;
import com.sytafen.go.data.model.request.GatewayConsentsRequest;
import com.sytafen.go.ui.dialogs.ProgressDialog;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.views.pageindicator.CirclePageIndicator;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.squareup.otto.Subscribe;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PrivacyCheckFragment extends BaseFragment implements GA.GACompatible {

    public static final String SCREEN_NAME = "Privacy Screen";

    @BindView(R.id.viewpager)
    public ViewPager mViewpager;
    @BindView(R.id.pageIndicator)
    public CirclePageIndicator mPagerIndicator;
    @BindView(R.id.fragment_privacy_check__consents_container)
    public View mConsentsContainer;
    @BindView(R.id.fragment_privacy_check__welcome_container)
    public View mWelcomeContainer;

    /**
     * When null, saving uses the save call that takes no token.
     */
    private String mToken;
    private GatewayUser mGatewayUser;
    /**
     * Kept so onDetach can unsubscribe from a save that is still running.
     */
    private Subscription mSubscription;

    private ProgressDialog progressDialog;

    /**
     * Swaps the welcome panel for the consent pager.
     */
    @OnClick(R.id.fragment_privacy_check__continue_button)
    public void onContinueClicked(View view) {
        mWelcomeContainer.setVisibility(View.GONE);
        mConsentsContainer.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onBackClicked(ConsentBackClicked event) {
        // Back on the first page cancels the activity, unless it is already finishing.
        if (mViewpager.getCurrentItem() == 0) {
            if (!getActivity().isFinishing()) {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }
        } else if (mViewpager.getCurrentItem() > 0) {
            mViewpager.setCurrentItem(mViewpager.getCurrentItem() - 1);
        }
    }

    @Subscribe
    public void onNextClicked(ConsentNextClicked event) {

        // The last page index is size - 1: with 3 needed consents, next on page 2 saves, while on
        // pages 0 and 1 it advances.
        if (mViewpager.getCurrentItem() == mGatewayUser.getNeededConsents().size() - 1) {
            saveConsents();
        } else {
            mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
        }
    }

    private void saveConsents() {
        showProgress(true);
        // Every needed consent is sent as accepted, and each one is also reported to analytics as
        // set to true.
        List<GatewayConsentShort> consentsMap = Stream.of(mGatewayUser.getNeededConsents()).map(consent -> new GatewayConsentShort(
                consent.getConsentId(), ConsentsController.valueFromCheck(true))).collect(Collectors.toList());

        Stream.of(mGatewayUser.getNeededConsents()).forEach(consent -> mAnalyticsAggregator.preferencesSet(consent.getSummary(), true));

        GatewayConsentsRequest request = new GatewayConsentsRequest();
        request.setConsents(consentsMap);

        Observable<GatewayUser> consentsObservable = null;

        // A null token selects the overload without a token.
        if (mToken == null) {
            consentsObservable = mApiManager.saveGatewayUser(request);
        } else {
            consentsObservable = mApiManager.saveGatewayUser(mToken, request);
        }

        mSubscription = consentsObservable.subscribe(new Subscriber<GatewayUser>() {
            @Override
            public void onCompleted() {
            }

            // Error and success both hide the progress dialog first; onCompleted does nothing.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                showProgress(false);

                ErrorHandler.handleErrorShowDialog(getActivity(), PrivacyCheckFragment.this, e, mApplicationSharedData,
                        mTranslationController);

                mAnalyticsAggregator.disableAnalytics();
                mConvivaController.disableConviva();
            }

            @Override
            public void onNext(GatewayUser gatewayUser) {
                showProgress(false);
                mApplicationSharedData.saveGatewayUser(gatewayUser);
                mConvivaController.initConviva(gatewayUser.getSettings().getMonitoringBySystemName("CONVIVA"));
                mConvivaController.setmDomain(mLoginController.getDomain());
                mAnalyticsAggregator.setGatewaySettings(gatewayUser.getSettings());
                mAnalyticsAggregator.setConsents(gatewayUser.getConsents());

                // The result is returned only while the activity exists and is not finishing,
                // because returnResult calls setResult and finish on it.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    returnResult(gatewayUser);
                }
            }
        });
    }

    /**
     * Puts the saved user under the same "gateway_user" key the arguments use.
     */
    private void returnResult(GatewayUser user) {
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gateway_user", user);
        returnIntent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    public static PrivacyCheckFragment newInstance(GatewayUser user, String token) {
        PrivacyCheckFragment myFragment = new PrivacyCheckFragment();

        Bundle args = new Bundle();
        args.putSerializable("gateway_user", user);
        args.putSerializable("token", token);

        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGatewayUser = (GatewayUser) getArguments().getSerializable("gateway_user");
        mToken = getArguments().getString("token");
        // Injection runs after the arguments are read; injected members such as mApiManager are
        // used only from later callbacks.
        SytaFenGoApplication.getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_check, container, false);
        ButterKnife.bind(this, view);

        // Keeps up to 10 pages on each side of the current one alive, so consent pages are not
        // rebuilt while the user pages back and forth.
        mViewpager.setOffscreenPageLimit(10);
        mViewpager.setAdapter(new ConsentPagerAdapter(getChildFragmentManager()));
        mPagerIndicator.setViewPager(mViewpager);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each show creates a new dialog and replaces the reference, so hiding dismisses only the most
     * recent one; any exception thrown while showing or dismissing is ignored.
     */
    public void showProgress(final boolean show) {
        try {

            if (show) {
                progressDialog = new ProgressDialog();
                progressDialog.show(getChildFragmentManager(), "progressDialog");
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

        } catch (Exception e) {}
    }

    /**
     * Unsubscribing here stops save callbacks from running once the fragment has no activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    /**
     * Pages come from mGatewayUser's needed consents in order, and only the last page is created
     * with the last-page flag set to true.
     */
    private class ConsentPagerAdapter extends FragmentPagerAdapter {

        public ConsentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mGatewayUser.getNeededConsents().size();
        }

        @Override
        public Fragment getItem(int position) {
            return ConsentFragment.newInstance(mGatewayUser.getNeededConsents().get(position), position == getCount() - 1);
        }
    }

}
