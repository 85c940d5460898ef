/*
 * Runs the pre-login screen where the user picks a country and chooses between signing in and
 * continuing as a guest. The country spinner's position becomes the domain stored in shared data,
 * which is then pushed to the login controller and, when the endpoint supports it, to the API
 * endpoint. Sign-in opens either the SSO or the plain login screen depending on app config,
 * forwarding this intent's extras. Guest entry either opens the data collector or fetches the menu
 * and the content providers together and launches the main activity. A locale change posts a kill
 * event and restarts the splash screen, and kill or finish events close this screen.
 */
package com.sytafen.go.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.FinishWelcomeActivityEvent;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.data.common.Pair;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.Domain;
import com.sytafen.go.data.model.MenuItems;
import com.sytafen.go.data.rest.ApiNewEndpoint;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.adapters.CountySpinnerAdapter;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.popups.FeaturesPopupWindow;
import com.sytafen.go.utils.EndpointChangeHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.Endpoint;

import rx.Observable;
import rx.Subscription;

public class WelcomeActivity extends BaseActivity implements GA.GACompatible {

    @BindView(R.id.countrySpinner)
    Spinner countrySpinner;

    /**
     * Country names from the translation controller; a spinner position is stored directly as the
     * domain, so list order must match the domain numbering.
     */
    private List<String> countriesArray;

    private BroadcastReceiver mLangaugeChangedReceiver;
    private EndpointChangeHelper mEndpointChangeHelper;
    /**
     * Holds the in-flight guest-login request; it is cancelled before a new one starts and in
     * onDestroy so a late result cannot start an activity afterwards.
     */
    private Subscription menuSubscription;

    @BindView(R.id.countrySpinnerLayout)
    LinearLayout countrySpinnerLayout;

    @BindView(R.id.endpointChangeView)
    View mEndpointChangeView;

    @BindView(R.id.featureChangeView)
    View mFeatureChangeView;

    @Inject
    @Named("core")
    Endpoint mEndpoint;
    @Inject
    ProgramsDownloadManager mProgramsDownloadManager;

    @OnClick(R.id.activity_pre_login__login)
    public void LoginClick() {
        // Incoming extras are copied on so the next screen receives whatever this one was launched
        // with.
        Intent intent = mAppConfigController.isSSOEnabled() ? new Intent(WelcomeActivity.this, LoginSsoActivity.class) : new Intent(WelcomeActivity.this, LoginActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
    }

    @OnClick(R.id.activity_pre_login__anonymous_login)
    public void AnonymousLoginClick() {

        // When the leads flag is false, the guest first goes through the data collector; otherwise
        // the guest session starts immediately.
        if (!mApplicationSharedData.isLeadsSended()) {
                Intent intent = new Intent(WelcomeActivity.this, DataCollectorActivity.class);
                if (getIntent() != null && getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
        }
        else {
            secondAnnonymousLogin();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setupViews, which reads mTranslationController and
        // mApplicationSharedData.
        SytaFenGoApplication.getComponent().inject(this);

        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        mLangaugeChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // This activity also handles the kill event by finishing itself, so the splash
                // screen takes over.
                dataBus.post(new KillApplicationEvent());
                Intent i = new Intent(WelcomeActivity.this, SplashScreenActivity.class);
                startActivity(i);
            }
        };
        registerReceiver(mLangaugeChangedReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the stored domain so the spinner matches shared data after returning to this
        // screen.
        loadDomain();
    }

    private void setupViews() {
        countriesArray = mTranslationController.getLoginCountryList();
        CountySpinnerAdapter mAdapter = new CountySpinnerAdapter(this, countriesArray);
        countrySpinner.setAdapter(mAdapter);
        countrySpinner.setDropDownVerticalOffset(0);

        loadDomain();

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored domain is read back for the login controller and endpoint, so all
                // three use the same value.
                mApplicationSharedData.setDomain(countrySpinner.getSelectedItemPosition());
                mLoginController.setAnnonymousUserDomain(mApplicationSharedData.getDomain());
                // Only an ApiNewEndpoint can have its domain changed; any other endpoint keeps its
                // own.
                if (mEndpoint instanceof ApiNewEndpoint) {
                    ((ApiNewEndpoint) mEndpoint).setDomain(mApplicationSharedData.getDomain());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mEndpointChangeView.setVisibility(View.GONE);
        mFeatureChangeView.setVisibility(View.GONE);
    }

    private void showFeaturesPopup(View v) {
        FeaturesPopupWindow dropDown = FeaturesPopupWindow.newInstance(this, mAppConfigController, mProgramsDownloadManager);
        dropDown.showAsDropDown(mFeatureChangeView);
    }

    private void loadDomain() {
        loadDomain(mApplicationSharedData.getDomainCode());
    }
    /**
     * A negative code means no saved domain, so one is chosen from the device language: "da" gives
     * DK, "se" or "sv" gives SE, "fi" gives FI, and any other gives NO. For example, a Swedish
     * device with language "sv" selects the spinner row at Domain.SE.getId(), which relies on
     * domain ids matching spinner positions.
     */
    private void loadDomain(final int domainCode) {
        if (domainCode >= 0) {
            countrySpinner.setSelection(domainCode);
        } else {
            final String language = Locale.getDefault().getLanguage();
            final Domain domain;
            if (language.equals("da")) {
                domain = Domain.DK;
            } else if (language.equals("se") || language.equals("sv")) {
                domain = Domain.SE;
            } else if (language.equals("fi")) {
                domain = Domain.FI;
            } else {
                domain = Domain.NO;
            }
            countrySpinner.setSelection(domain.getId());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Any exception from unregistering is caught so teardown still reaches the unsubscribe
        // below.
        if (mLangaugeChangedReceiver != null) {
            try {
                unregisterReceiver(mLangaugeChangedReceiver);
                mLangaugeChangedReceiver = null;
            } catch (Exception e) {
            }
        }

        unsubscribe(menuSubscription);
    }

    @Override
    public void onInHomeStatusChanged(final InHomeStatus event) {}

    @Override
    @Subscribe
    public void onKillApplicationEvent(final KillApplicationEvent event) {
        finish();
    }

    /**
     * Shows a progress dialog and zips the menu and content-provider requests, so the success
     * callback runs once, after both have emitted, and either failure goes to the error callback.
     */
    private void secondAnnonymousLogin()
    {
        UiHelper.showProgressDialog(getSupportFragmentManager(), true);
        unsubscribe(menuSubscription);
        menuSubscription = Observable.zip(
                mApiManager.getMenu(),
                mApiManager.getContentProviders(),
                Pair::new
        ).subscribe(pair -> {
            MenuItems menuItems = (MenuItems) pair.a;
            mApplicationSharedData.saveContentProviders((ContentProviders) pair.b);

            UiHelper.showProgressDialog(getSupportFragmentManager(), false);
            // The guest flags are written before the main activity starts so that it sees an
            // anonymous, non-geoblocked session.
            mApplicationSharedData.setIsAnnonymousUser(true);
            mApplicationSharedData.setIsGeoblocked(false);

            Intent intent = new Intent(WelcomeActivity.this, SytaFenGoActivity.class);

            // Start main activity
            intent.putExtra("generic_menu", menuItems);
            if (getIntent() != null && getIntent().getExtras() != null) {
                // Incoming extras are added after "generic_menu", so an incoming extra with that
                // key would replace the fetched menu.
                intent.putExtras(getIntent().getExtras());
            }
            mAnalyticsAggregator.guestLoginWithIdentify(mLoginController.getDomainName());
            startActivity(intent);
            // Finishing removes this screen from the back stack once the main activity is
            // launched.
            finish();

        }, error -> {
            // The dialog is dismissed before the error dialog appears so the two do not overlap.
            UiHelper.showProgressDialog(getSupportFragmentManager(), false);
            ErrorHandler.handleErrorShowDialog(WelcomeActivity.this, error, mApplicationSharedData, mTranslationController);
        });


    }

    @Subscribe
    public void finishActivity(final FinishWelcomeActivityEvent event){
        finish();
    }

    @Override
    public String getScreenName() {
        // Returns null as its screen name.
        return null;
    }
}
