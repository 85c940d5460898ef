package com.sytafen.go.ui.mvp.presenters.base;

import android.content.Context;
import android.media.AudioFocusRequest;

import com.annimon.stream.Stream;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.MediaDownloadServiceController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.data.model.cms.base.BaseComponent;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.player.chromecast.CastSender;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.AssetUtils;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.google.gson.Gson;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Parent class for all Presenters
 */
@SuppressWarnings("checkstyle:DesignForExtension")
public abstract class BasePresenter {
    /*
       API's
     */

    /***
     * Client facing api
     */
    @Inject
    public ApiManager mApiManager;

    /***
     * APp config controller
     */
    @Inject
    public AppConfigController mAppConfigController;

    /***
     * Shared Data
     */
    @Inject
    public ApplicationSharedData mApplicationSharedData;

    /***
     * Asset utils
     */
    @Inject
    public AssetUtils mAssetUtils;


    /*
        Controllers
     */

    @Inject
    protected ConvivaController mConvivaController;

    @Inject
    protected GuestModeController mGuestModeController;

    @Inject
    protected InHomeManager mInHomeManager;

    @Inject
    protected OfflineResumePositionController mOfflineResumePositionController;


    @Inject
    protected LoginController mLoginController;

    @Inject
    protected TranslationController mTranslationController;

    @Inject
    protected NavigationFragmentManager mNavigationFragmentManager;

    @Inject
    protected ConnectivityUtils mConnectivityUtils;


    @Inject
    protected AnalyticsAggregator mAnalyticsAggregator;

    @Inject
    protected ProgramsDownloadManager mProgramsDownloadManager;

    @Inject
    protected ServerTimeController mServerTimeController;

    @Inject
    protected DownloadList mDownloadList;

    @Inject
    protected Gson mGson;

    @Inject
    protected IdlingResourcesContainer mIdlingResourcesContainer;

    @Inject
    protected PlaybackAnalyticsContainer mPlaybackAnalyticsContainer;

    /**
     * This field is not injected. Both constructors create it before injection runs.
     */
    public MediaDownloadServiceController mMediaDownloadServiceController;

    @Inject
    protected CastSender mCastSender;

    @Inject
    protected OfflineResumePositionController offlineResumePositionController;

    protected AudioFocusRequest focusRequest = null;
    /*
        Bus
     */


    @Inject
    public BusProvider dataBus;

    /**
     * Context passed in by the owner
     */
    protected Context mContext;


    @Inject
    protected BusProvider mBusProvider;



    /**
     * Order matters here. The download controller is built first, then injection fills dataBus,
     * and only then is the presenter registered. Registering before injectDependencies would call
     * register on a null dataBus.
     */
    public BasePresenter(final Context context) {
        mContext = context;
        mMediaDownloadServiceController = new MediaDownloadServiceController();

        injectDependencies();

        dataBus.register(this);
    }

    /**
     * The bus argument is stored after injection runs, so the injected bus does not replace it.
     * Registration happens only after that, on the given bus.
     */
    public BasePresenter(final Context context, BusProvider bus) {
        mContext = context;
        mMediaDownloadServiceController = new MediaDownloadServiceController();

        injectDependencies();
        dataBus = bus;

        dataBus.register(this);
    }


    /**
     * Inject dependencies e.g controllers to handle different flows
     */
    public void injectDependencies() {
        // The call resolves against the static type BasePresenter, not the runtime subclass.
        SytaFenGoApplication.getComponent().inject(this);
    }

    /**
     * Pairs with the register call in both constructors. Each presenter should call this once when
     * it is discarded.
     */
    public void disposePresenter() {
        // if our presenter subscribed to data bus then we should unsubscribe it in disposePresenter method
        dataBus.unregister(this);
    }

    /**
     * Unsubscribes the given subscription if it is still active
     */
    public void unsubscribe(final Subscription subscription) {
        // Null and already-unsubscribed subscriptions are skipped, so calling this twice on the
        // same subscription is harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    protected void unsubscribe(final List<Subscription> subscriptions) {
        // Each element goes through the null-tolerant single overload, so null entries in the list
        // are skipped.
        Stream.of(subscriptions).forEach(this::unsubscribe);
    }

    /**
     * Get current in home status
     */

    protected InHomeStatus getCurrentInHomeStatus() {
        return mApplicationSharedData.getInHomeStatus();
    }

    /**
     * Check if BaseComponent's tags allow it to be displayed.
     *
     * @param component component which tags should be checked
     * @return true if the component may be displayed
     */

    protected boolean containsProperTagsToDisplay(final BaseComponent component) {
        // Any other BaseComponent subtype, and null, is never displayed.
        if (component instanceof Component) {
            return containsProperTagsToDisplay(((Component) component).getTags());
        }
        return false;
    }

    /**
     * Tags act purely as an exclusion list, so an empty list means the component is displayed.
     * Matching is exact List.contains equality, so "Android" does not match "android". A null list
     * throws NullPointerException. For example, ["news"] on domain "x" gives true and ["news",
     * "x"] gives false.
     */
    protected boolean containsProperTagsToDisplay(final List<String> tags) {
        // Excluded for the Android app
        if (tags.contains("android")) {
            return false;
        }
        if (tags.contains("dth")) {
            return false;
        }
        // Excluded for the current domain
        return !tags.contains(mApplicationSharedData.getDomainName());
    }

    /**
     * bind download service
     */
    public void bindDownloadService() {
        // Passes null as the connected listener.
        bindDownloadService(null);
    }

    /**
     * bind download service
     */
    public void bindDownloadService(Runnable onConnectedListener) {
        mMediaDownloadServiceController.startDownloadService(mContext, onConnectedListener);
    }

    /**
     * unbind download service
     */

    public void unbindDownloadService() {
        mMediaDownloadServiceController.unbindService(mContext);
    }
}
