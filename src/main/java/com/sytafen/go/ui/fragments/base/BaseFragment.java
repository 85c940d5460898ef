/*
 * Base fragment that injects shared app services and switches each screen between its normal
 * content and an offline layout as connectivity changes. The injector fills the fields in
 * onAttach. While the fragment is resumed and on top of the back stack it listens for connectivity
 * changes and offline notifications: a failed load swaps in the offline layout, and a restored
 * connection rebuilds the normal view through tryToRefresh. The cached in-home status is refreshed
 * on resume and on preference changes, and the onInHomeStatusChanged hook reports it.
 * onPrepareOptionsMenu looks up the shared toolbar items and hides all of them except the cast
 * icon.
 */
package com.sytafen.go.ui.fragments.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.MediaDownloadServiceController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.managers.EPGSearchManager;
import com.sytafen.go.managers.SearchPresenter;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.base.BackstackActivity;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;
import com.google.gson.Gson;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

import timber.log.Timber;

public class BaseFragment extends CommonFragment implements SharedPreferences.OnSharedPreferenceChangeListener, ConnectivityUtils.ConnectionStateChangeListener {

    /**
     * Bound to the main looper; setState uses it to defer swapping in the offline layout to a
     * later turn of the main thread's queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Inject
    protected
    AnalyticsAggregator mAnalyticsAggregator;

    @Inject
    protected
    AppConfigController mAppConfigController;

    @Inject
    protected
    ApiManager mApiManager;

    @Inject
    protected
    BusProvider mBusProvider;

    @Inject
    protected
    LoginController mLoginController;

    @Inject
    protected
    ApplicationSharedData mApplicationSharedData;

    /**
     * This controller is created directly instead of injected, so each fragment instance gets its
     * own.
     */
    protected
    MediaDownloadServiceController mMediaDownloadServiceController = new MediaDownloadServiceController();

    @Inject
    protected
    NavigationFragmentManager mNavigationFragmentManager;

    @Inject
    protected
    SearchPresenter mSearchPresenter;

    @Inject
    protected
    InHomeManager mInHomeManager;

    @Inject
    protected
    ProgramsDownloadManager mProgramsDownloadManager;

    @Inject
    protected
    EPGSearchManager mEPGSearchManager;

    @Inject
    protected
    IdlingResourcesContainer mIdlingResourcesContainer;

    @Inject
    protected
    GuestModeController mGuestModeController;

    @Inject
    protected
    ConnectivityUtils mConnectivityUtils;

    @Inject
    protected
    ServerTimeController mServerTimeController;

    @Inject
    protected
    TranslationController mTranslationController;

    @Inject
    protected
    DownloadList mDownloadList;

    @Inject
    protected
    CurrentDevice mCurrentDevice;

    @Inject
    protected
    OfflineDataController mOfflineDataController;

    @Inject
    protected
    OfflineResumePositionController mOfflineResumePositionController;

    @Inject
    protected
    Gson mGson;

    @Inject
    protected
    ConvivaController mConvivaController;

    @Inject
    protected
    PlaybackAnalyticsContainer mPlaybackAnalyticsContainer;

    /**
     * Same type as mBusProvider, but this field is the one registered in onAttach and unregistered
     * in onDetach.
     */
    @Inject
    protected
    BusProvider dataBus;

    protected
    MenuItem searchItem;
    protected
    MenuItem favouriteItem;
    protected
    MenuItem epgFilterItem;
    protected
    MenuItem sortItem;
    protected
    MenuItem filterItem;
    protected
    MenuItem castIcon;
    protected
    MenuItem editMenuItem;
    protected
    MenuItem applyMenuItem;
    protected
    MenuItem voiceSearchMenuItem;
    protected
    MenuItem tvGuideItem;

    /**
     * Last known in-home status, refreshed in onAttach and onResume and compared against
     * preference updates to detect a real change.
     */
    private InHomeStatus mInHomeStatus;

    /**
     * NORMAL carries no layout; NO_CONNECTION carries the offline layout that is inflated over the
     * fragment's cleared view.
     */
    public static enum FragmentState {
        NORMAL, NO_CONNECTION(R.layout.fragment_offline_mode);

        /**
         * Boxed so that null can mean the state has no layout of its own, which is what hasView
         * tests.
         */
        private Integer stateLayout;

        private FragmentState() {

        }

        private FragmentState(int stateLayout) {
            this.stateLayout = stateLayout;
        }

        /**
         * Only meaningful when hasView is true; setState checks hasView before anything inflates
         * this layout.
         */
        public int getStateLayout() {
            return stateLayout;
        }

        public boolean hasView() {
            return stateLayout != null;
        }

    }


    private ScreenSize mScreenSize;

    /**
     * Starts as NORMAL and changes only inside setState.
     */
    private FragmentState mFragmentState = FragmentState.NORMAL;
    /**
     * Set only when onResume runs while the fragment is on top, and released in onPause.
     */
    private Subscription mInternetOfflineSubscription;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come first, because dataBus and mApplicationSharedData used below are
        // only filled by it.
        SytaFenGoApplication.getComponent().inject(this);

        dataBus.register(this);

        mInHomeStatus = mApplicationSharedData.getInHomeStatus();

        mScreenSize = ScreenHelper.getScreenSize(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the framework would not call onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dataBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("off", isCurrentOnBackstackTop + " onResume " + debugName());
        // Only the top fragment listens for connectivity and offline events, so fragments lower in
        // the stack do not switch state.
        if (isCurrentOnBackstackTop()) {
            mConnectivityUtils.addListener(this);

            // The listener was removed in onPause, so a connection restored while paused is caught
            // here instead of in connectionStateChanged.
            if (mFragmentState == FragmentState.NO_CONNECTION && mConnectivityUtils.isConnected()) {
                Log.e("off", "mFragmentState==NO_CONNECTION tryToRefresh " + debugName());
                tryToRefresh();
            }

            // Both conditions must hold: an offline flag of true while the device still reports a
            // connection is ignored. Errors and completion are swallowed, so the subscription just
            // ends.
            mInternetOfflineSubscription = mOfflineDataController.getmOfflineNotifySubject().subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean offline) {
                    Log.e("off", offline + " onNext " + debugName());
                    if (offline && !mConnectivityUtils.isConnected()) {
                        loadingFailed();
                    }

                }
            });


        }
        Log.e("off", "PostOnTop " + debugName());
        // Runs whether or not the fragment is on top. The status is re-read because it may have
        // changed while paused, and the hook fires once on every resume even when the status is
        // unchanged.
        mInHomeStatus = mApplicationSharedData.getInHomeStatus();
        onInHomeStatusChanged(mInHomeStatus);
        mInHomeManager.addOnInHomeStatusChangedListener(this);
        Log.e("off", "PostOnTop END " + debugName());
        Log.e("ESREQ", "F onResume " + this.getClass().getSimpleName());
        // Every resume releases the fragment entry lock held by the idling-resources container.
        mIdlingResourcesContainer.getFragmentEntryLock().unlock();
    }

    @Override
    public void onPause() {
        // Undoes the registrations made in onResume.
        mInHomeManager.removeOnInHomeStatusChangedListener(this);
        mConnectivityUtils.removeListener(this);

        // The helper ignores null, so this also works when onResume skipped the subscription
        // because the fragment was not on top.
        unsubscribe(mInternetOfflineSubscription);

        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the "inhome" key matters; a missing value parses as FeatureDisabled, and the hook
        // fires only when the parsed status differs from the cached one.
        if (key.equals("inhome")) {
            InHomeStatus newStatus = InHomeStatus.toInHomeStatus(sharedPreferences.getString("inhome", InHomeStatus.FeatureDisabled.toString()));
            if (mInHomeStatus != newStatus) {
                mInHomeStatus = newStatus;
                Timber.d("InHome status changed, currently: " + mInHomeStatus);
                onInHomeStatusChanged(mInHomeStatus);
            }
        }
    }

    /**
     * No-op hook for subclasses, called from onResume and on real preference changes.
     */
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Outside a BackstackActivity the menu fields are not refreshed and keep their earlier
        // values, which start as null.
        if (!(getActivity() instanceof BackstackActivity)) {
            return;
        }

        searchItem = menu.findItem(R.id.action_search);
        favouriteItem = menu.findItem(R.id.action_favourite);
        epgFilterItem = menu.findItem(R.id.action_epg_filter);
        sortItem = menu.findItem(R.id.action_sort);
        filterItem = menu.findItem(R.id.action_filter);
        castIcon = menu.findItem(R.id.media_route_menu_item);
        editMenuItem = menu.findItem(R.id.action_edit);
        applyMenuItem = menu.findItem(R.id.action_apply);
        applyMenuItem = menu.findItem(R.id.action_apply);
        voiceSearchMenuItem = menu.findItem(R.id.action_voice_search);
        tvGuideItem = menu.findItem(R.id.action_tv_guide);
        // Sets the default toolbar, hiding every item except cast; a subclass that wants an item
        // shown must set it visible after this runs.
        if (searchItem != null) {
            searchItem.setVisible(false);
        }
        if (favouriteItem != null) {
            favouriteItem.setVisible(false);
        }
        if (epgFilterItem != null) {
            epgFilterItem.setVisible(false);
        }
        if (sortItem != null) {
            sortItem.setVisible(false);
        }
        if (filterItem != null) {
            filterItem.setVisible(false);
        }
        if (castIcon != null) {
            castIcon.setVisible(true);
        }
        if (editMenuItem != null) {
            editMenuItem.setVisible(false);
        }
        if (applyMenuItem != null) {
            applyMenuItem.setVisible(false);
        }
        if (voiceSearchMenuItem != null) {
            voiceSearchMenuItem.setVisible(false);
        }
        if (tvGuideItem != null) {
            tvGuideItem.setVisible(false);
        }


    }

    @Override
    public void connectionStateChanged() {
        // Called while registered with ConnectivityUtils; it refreshes only when the fragment
        // currently shows the offline state and the device is connected again.
        if (mFragmentState == FragmentState.NO_CONNECTION && mConnectivityUtils.isConnected()) {
            tryToRefresh();
        }
    }

    public ScreenSize getScreenSize() {
        return this.mScreenSize;
    }

    public LoginController getLoginController() {
        return mLoginController;
    }

    public InHomeStatus getCurrentInHomeStatus() {
        return mInHomeStatus;
    }

    public ApplicationSharedData getApplicationSharedData() {
        return mApplicationSharedData;
    }

    public FragmentTransaction setupWindowFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.window_fade_in_anim, R.anim.window_fade_out_anim);

        return fragmentTransaction;
    }

    public FragmentTransaction setupChildWindowFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.window_fade_in_anim, R.anim.window_fade_out_anim);

        return fragmentTransaction;
    }

    /**
     * Only a NORMAL fragment switches to NO_CONNECTION, so repeated failures while already offline
     * do nothing.
     */
    public void loadingFailed() {
        if (mFragmentState == FragmentState.NORMAL) {
            setState(FragmentState.NO_CONNECTION);
        }
    }

    /**
     * Moves between states. A repeated state is ignored, and a subclass can take over through
     * customStateHandle. Going to NORMAL reattaches the fragment; a state with a layout gets its
     * view swapped. For example, NO_CONNECTION to NORMAL detaches and reattaches the fragment,
     * which rebuilds the normal view.
     */
    public void setState(FragmentState fragmentState) {
        try {
            Timber.e("[off] " + fragmentState + " setState " + debugName());
            if (mFragmentState == fragmentState)
                return;

            // If the subclass handles the transition, only the field is updated; no transaction or
            // inflation happens here.
            if (customStateHandle(mFragmentState, fragmentState)) {
                mFragmentState = fragmentState;
                return;
            }

            if (fragmentState == FragmentState.NORMAL) {

                // Detaching and reattaching in one transaction destroys and recreates the
                // fragment's view, discarding the offline layout.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .detach(this)
                        .attach(this)
                        .commitAllowingStateLoss();
            } else if (fragmentState.hasView())
                mHandler.post(() -> {
                    clearFragment();
                    applyStateView(fragmentState);
                });

            mFragmentState = fragmentState;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    protected void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Going back to NORMAL rebuilds the view; subclasses may override this to refresh in their own
     * way.
     */
    protected void tryToRefresh() {
        setState(FragmentState.NORMAL);
    }

    /**
     * Empties the root view so the state layout replaces the content instead of stacking on top of
     * it; a root that is not a ViewGroup is left alone.
     */
    protected void clearFragment() {
        if (getView() != null && getView() instanceof ViewGroup)
            ((ViewGroup) getView()).removeAllViews();

    }

    protected void applyStateView(FragmentState mFragmentState) {
        applyStateView(mFragmentState, (ViewGroup) getView());
    }

    /**
     * Inflates the state's layout straight into the given group, attached; nothing happens once
     * the fragment has no activity.
     */
    protected void applyStateView(FragmentState mFragmentState, ViewGroup viewGroupToAttach) {
        if (getActivity() != null) {
            Integer integer = mFragmentState.getStateLayout();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            inflater.inflate(integer, viewGroupToAttach, true);

        }
    }

    /**
     * The default of false lets setState do its standard reattach or inflate; returning true makes
     * setState only record the new state.
     */
    protected boolean customStateHandle(FragmentState oldState, FragmentState newFragmentState) {
        return false;
    }

}
