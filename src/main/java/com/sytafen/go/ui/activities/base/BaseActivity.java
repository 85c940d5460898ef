/*
 * Supplies the shared lifecycle work for app screens. onCreate injects the controllers, registers
 * on the data bus and a locale-change receiver, and creates the presenter; onDestroy undoes each
 * of these and clears the navigation manager's current activity. Between onResume and onPause the
 * screen listens to the in-home manager, and a status change reaches subclasses through
 * onInHomeStatusChanged. Download events arrive through showDownloadNotification, and only the
 * screen the navigation manager holds as current reacts, with either a short text in the
 * getToastContainer view or a UiHelper tooltip. mInHomeStatus and mNotificationView are the state
 * these paths share.
 */
package com.sytafen.go.ui.activities.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.custom.DownloadStatusEnums;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.mvp.presenters.SytaFenGoPresenter;
import com.sytafen.go.ui.mvp.views.SytaFenGoView;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

/**
 * Base of every screen. It injects the shared controllers and registers on the data bus in
 * onCreate, restarts the app on a locale change, tracks the in-home status while resumed and
 * shows the download notifications of the download service.
 */
public abstract class BaseActivity extends AppCompatActivity implements SytaFenGoView, SharedPreferences.OnSharedPreferenceChangeListener {

    // Written by BaseActivity_MembersInjector, so they stay protected and non-final.
    @Inject
    protected BusProvider dataBus;
    @Inject
    protected ApiManager mApiManager;
    @Inject
    protected LoginController mLoginController;
    @Inject
    protected InHomeManager mInHomeManager;
    @Inject
    protected ApplicationSharedData mApplicationSharedData;
    @Inject
    protected MixpanelAPI mMixpanelAPI;
    @Inject
    protected TranslationController mTranslationController;
    @Inject
    protected AnalyticsAggregator mAnalyticsAggregator;
    @Inject
    protected NavigationFragmentManager mNavigationFragmentManager;
    @Inject
    protected ConvivaController mConvivaController;
    @Inject
    protected DownloadList mDownloadList;
    @Inject
    protected AppConfigController mAppConfigController;
    @Inject
    protected DeepLinkController mDeepLinkController;
    @Inject
    protected IdlingResourcesContainer mIdlingResourcesContainer;

    /**
     * Forwards the download service's notifications to showDownloadNotification.
     */
    protected SytaFenGoPresenter mSytaFenGoPresenter;

    private KillApplicationReceiver mKillApplicationReceiver;
    private InHomeStatus mInHomeStatus;
    private View mNotificationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected as BaseActivity; subclasses with own fields inject themselves again.
        SytaFenGoApplication.getComponent().inject(this);
        // Seeds the cached status that onResume compares against. The injection above must run
        // first, because mApplicationSharedData is null until then.
        mInHomeStatus = mApplicationSharedData.getInHomeStatus();
        // Paired with unregister in onDestroy.
        dataBus.register(this);
        // This is set here and again in onResume, so a screen that comes back to the front becomes
        // current again after another screen replaced it.
        mNavigationFragmentManager.setCurrentActivity(this);

        mKillApplicationReceiver = new KillApplicationReceiver(this);
        // The receiver is kept in a field so onDestroy can unregister the same instance.
        registerReceiver(mKillApplicationReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));

        mSytaFenGoPresenter = new SytaFenGoPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNavigationFragmentManager.setCurrentActivity(this);
        mInHomeManager.addOnInHomeStatusChangedListener(this);
        // The listener is removed in onPause, so a change made while paused is caught here by
        // comparing against the cached value. A cached status other than FeatureDisabled and a
        // stored FeatureDisabled give one onInHomeStatusChanged(FeatureDisabled) call; equal
        // values give none.
        InHomeStatus status = mApplicationSharedData.getInHomeStatus();
        if (status != mInHomeStatus) {
            mInHomeStatus = status;
            onInHomeStatusChanged(status);
        }
    }

    @Override
    protected void onPause() {
        mInHomeManager.removeOnInHomeStatusChangedListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Each teardown step checks for null and then clears its field, so no object is released
        // twice.
        if (mSytaFenGoPresenter != null) {
            mSytaFenGoPresenter.disposePresenter();
            mSytaFenGoPresenter = null;
        }
        if (mKillApplicationReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the exception is logged rather than allowed to stop the rest of the
                // teardown.
                unregisterReceiver(mKillApplicationReceiver);
            } catch (IllegalArgumentException e) {
                Timber.e(e);
            }
            mKillApplicationReceiver = null;
        }
        dataBus.unregister(this);
        // Forget this activity only if no other one has become current meanwhile.
        if (mNavigationFragmentManager.getActivity() == this) {
            mNavigationFragmentManager.setCurrentActivity(null);
        }
        super.onDestroy();
    }

    /**
     * By default a kill request finishes the screen.
     */
    @Subscribe
    public void onKillApplicationEvent(KillApplicationEvent event) {
        finish();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the "inhome" key matters here. A missing value is read as FeatureDisabled and then
        // converted by InHomeStatus.toInHomeStatus.
        if ("inhome".equals(key)) {
            mInHomeStatus = InHomeStatus.toInHomeStatus(sharedPreferences.getString("inhome", InHomeStatus.FeatureDisabled.toString()));
            Timber.d("InHome status changed, currently: " + mInHomeStatus);
            // Unlike onResume, this calls the hook even when the new value equals the cached one.
            onInHomeStatusChanged(mInHomeStatus);
        }
    }

    /**
     * Empty hook for subclasses, called after the stored status changed.
     */
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {
    }

    /**
     * Returns the cached value set in onCreate, onResume or onSharedPreferenceChanged, not a fresh
     * read of the stored status.
     */
    public InHomeStatus getCurrentInHomeStatus() {
        return mInHomeStatus;
    }

    public ScreenSize getScreenSize() {
        return ScreenHelper.getScreenSize(this);
    }

    public LoginController getLoginController() {
        return mLoginController;
    }

    public AppConfigController getAppConfigController() {
        return mAppConfigController;
    }

    /**
     * Null and already-unsubscribed subscriptions are ignored, so callers may pass a field that
     * was never set.
     */
    protected void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * The view that holds in-screen notifications; null when the screen has none.
     */
    protected View getToastContainer() {
        return null;
    }

    /**
     * Only the current screen shows a notification, so one download event gives one popup. A
     * started download is told in the toast container, every failure in a popup.
     */
    @Override
    public void showDownloadNotification(DownloadStatusEnums downloadStatus, Media asset) {
        // A finishing screen shows nothing, even while it is still the current one.
        if (isFinishing() || mNavigationFragmentManager.getActivity() != this) {
            return;
        }
        if (downloadStatus == DownloadStatusEnums.ADDED || downloadStatus == DownloadStatusEnums.RESUMED_DOWNLOAD) {
            // Only ADDED and RESUMED_DOWNLOAD take the text path; every other status goes to the
            // tooltip.
            showToastNotification(asset);
        } else {
            UiHelper.showTooltipForOfflineMedia(this, mTranslationController, mApplicationSharedData, downloadStatus, asset);
        }
    }

    private void showToastNotification(Media asset) {
        View container = getToastContainer();
        // The instanceof test is also false for null, so a screen that keeps the default
        // getToastContainer shows no text for started downloads.
        if (!(container instanceof ViewGroup)) {
            return;
        }
        // Removes any earlier text first, so the container holds at most one notification from
        // this screen.
        dismissNotification();
        TextView textView = new TextView(this);
        String text = mTranslationController.getStringForKeyId(R.string.DOWNLOAD_BUTTON_SINGLE_ASSET_DOWNLOADING);
        // Gives "<text>: <title>" when the asset has a title, and the translated text alone
        // otherwise.
        textView.setText(asset != null && asset.getTitle() != null ? text + ": " + asset.getTitle() : text);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(v -> dismissNotification());
        ((ViewGroup) container).addView(textView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        container.setVisibility(View.VISIBLE);
        mNotificationView = textView;
        // The identity check stops an older timer from removing a newer text. If A is shown at 0
        // ms and B at 1000 ms, A's timer at 3000 ms does nothing and B is removed at 4000 ms.
        textView.postDelayed(() -> {
            if (mNotificationView == textView) {
                dismissNotification();
            }
        }, NOTIFICATION_DURATION_MS);
    }

    private static final long NOTIFICATION_DURATION_MS = 3000;

    /**
     * Removes the notification shown in the toast container, if any.
     */
    public void dismissNotification() {
        // Checking the parent makes this a no-op for a view that is already detached, and the
        // field is cleared either way.
        if (mNotificationView != null && mNotificationView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mNotificationView.getParent()).removeView(mNotificationView);
        }
        mNotificationView = null;
    }

    /**
     * Transaction for the panels the player opens over the video.
     */
    public FragmentTransaction setupWindowFragmentTransaction() {
        // Returns a new, uncommitted transaction on the support fragment manager; the caller adds
        // its fragments and commits it.
        return getSupportFragmentManager().beginTransaction();
    }
}
