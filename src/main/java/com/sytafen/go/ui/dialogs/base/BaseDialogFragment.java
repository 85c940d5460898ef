/*
 * Base for dialogs that supplies injected services and tracks the in-home status. onAttach injects
 * the fields, caches the screen size and current in-home status and registers with the bus, which
 * onDetach undoes. onResume and onPause add and remove the fragment with the in-home manager. When
 * the "inhome" preference changes, the status is read again and passed to onInHomeStatusChanged, a
 * hook subclasses can override. Small getters expose the status, screen size, login controller and
 * a per-instance UUID.
 */
package com.sytafen.go.ui.dialogs.base;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.DialogFragment;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;

import java.util.UUID;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public abstract class BaseDialogFragment extends DialogFragment implements SharedPreferences.OnSharedPreferenceChangeListener, TraceFieldInterface {

    @Inject
    protected BusProvider dataBus;
    @Inject
    protected InHomeManager mInHomeManager;
    @Inject
    protected LoginController mLoginController;
    @Inject
    protected ApplicationSharedData mApplicationSharedData;
    @Inject
    protected TranslationController mTranslationController;
    @Inject
    protected ApiManager mApiManager;
    @Inject
    protected ConvivaController mConvivaController;
    @Inject
    protected NavigationFragmentManager mNavigationFragmentManager;
    @Inject
    protected AnalyticsAggregator mAnalyticsAggregator;
    @Inject
    protected AppConfigController mAppConfigController;
    @Inject
    protected DeepLinkController mDeepLinkController;
    @Inject
    protected GuestModeController mGuestModeController;

    private InHomeStatus mInHomeStatus;
    private ScreenSize mScreenSize;

    /**
     * Shared by subclasses for their Rx subscriptions; created with each instance.
     */
    protected CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * The field initializer runs on every construction, so a recreated dialog gets a new value.
     */
    public String mUUID = UUID.randomUUID().toString();  // unique identifier for each instance

// New Relic Tracer Object
    public Trace _nr_trace;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must come first: the next lines and the bus call use injected fields that stay null
        // until here.
        SytaFenGoApplication.getComponent().inject(this);
        mScreenSize = ScreenHelper.getScreenSize(context);
        // Initial value; afterwards only onSharedPreferenceChanged replaces it.
        mInHomeStatus = mApplicationSharedData.getInHomeStatus();
        dataBus.register(this);
    }

    @Override
    public void onDetach() {
        // Pairs with the register call in onAttach.
        dataBus.unregister(this);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the registration lasts only while the dialog is
        // resumed.
        mInHomeManager.addOnInHomeStatusChangedListener(this);
    }

    @Override
    public void onPause() {
        mInHomeManager.removeOnInHomeStatusChangedListener(this);
        super.onPause();
    }

    /**
     * Empty by default; called from onSharedPreferenceChanged with the new status.
     */
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if(key.equals("inhome")){
            // When no value is stored, the FeatureDisabled text is converted instead.
            mInHomeStatus = InHomeStatus.toInHomeStatus(sharedPreferences.getString("inhome", InHomeStatus.FeatureDisabled.toString()));
            Timber.d("InHome status changed, currently: "+mInHomeStatus);
            onInHomeStatusChanged(mInHomeStatus);
        }
    }

    public InHomeStatus getCurrentInHomeStatus(){
        return mInHomeStatus;
    }

    public ScreenSize getScreenSize() {
        return mScreenSize;
    }

    /**
     * Ignores null and already-unsubscribed subscriptions, so it can be called repeatedly.
     */
    protected void unsubscribe(Subscription subscription){
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public LoginController getLoginController() {
        return mLoginController;
    }

    public String getUUID() {
        return this.mUUID;
    }


    @Override
    public void _nr_setTrace(Trace trace) {
        try {
            _nr_trace = trace;
        }catch (Exception e){
        }
    }
}
