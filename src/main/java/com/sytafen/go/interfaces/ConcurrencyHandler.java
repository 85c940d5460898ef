/*
 * Abstract base for one playback's concurrency session, keeping the media, player status,
 * listener, activity and a random player id generated per handler. Construction stores these
 * fields, then fills the injected collaborators from the component and registers on the event bus,
 * so onDestroy is needed to unregister. Subclasses implement start, stop and dispose and record
 * progress through setState; the base class only reads that int, restarting the stream when the
 * connection returns while the state is -1 and treating 1 or 2 as running. Reporting helpers
 * forward errors and start confirmations to the listener or ConvivaController, and
 * getDataForChromcast gathers session values into a plain container.
 */
package com.sytafen.go.interfaces;

import android.app.Activity;

import com.annimon.stream.function.Supplier;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.SytaFenGoComponent;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.ConnectionStateChangedEvent;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.data.rest.ApiNewEndpoint;
import com.sytafen.go.data.rest.ApiParams;
import com.sytafen.go.player.ConcurrencyListener;
import com.sytafen.go.player.PlayerStatus;
import com.sytafen.go.player.concurrency.ConcurrencyErrorBase;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.ScreenHelper;
import com.squareup.otto.Subscribe;

import java.util.UUID;

import javax.inject.Inject;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ConcurrencyHandler {

    /**
     * Starts at 0 and is changed only through setState; the base class checks -1 in
     * onConnectionChanged and 1 or 2 in checkIfRuns.
     */
    private int mState = 0;
    /**
     * These injected fields stay null until initiateConcurrencyHandler runs the component's
     * inject, which happens inside either constructor.
     */
    @Inject
    protected ApiManager mApiManager;
    @Inject
    protected ApplicationSharedData mApplicationSharedData;
    @Inject
    protected LoginController mLoginController;
    @Inject
    protected ConvivaController mConvivaController;
    @Inject
    protected BusProvider mBusProvider;

    private PlayerStatus mPlayerStatus;

    /**
     * Protected and replaceable through the setters at the end of the class; the base class itself
     * never reads them.
     */
    protected Scheduler mSubscribeScheduler = Schedulers.io();
    protected Scheduler mObserveScheduler = AndroidSchedulers.mainThread();

    private ConcurrencyListener mConcurrencyListener;
    private Activity mContext;
    /**
     * Cache of the most recent non-null player position, written by getAndUpdateLastPosition and
     * cleared by resetSavedLastPosition.
     */
    private Long mLastNotNullPosition;
    private Media mMedia;
    private String mPlayerUniqueId;

    /**
     * Uses the application component and this::getBusProvider; that supplier returns the injected
     * mBusProvider, which is set because injection runs before registration.
     */
    public ConcurrencyHandler(Activity activity, PlayerStatus playerStatus, ConcurrencyListener concurrencyListener, Media media)
    {
        initiateConcurrencyHandler(activity, playerStatus, concurrencyListener, media, this::getSytaFenGoComponent, this::getBusProvider);
    }

    /**
     * Lets the caller supply the component and bus instead of the application defaults.
     */
    public ConcurrencyHandler(Activity activity, PlayerStatus playerStatus, ConcurrencyListener concurrencyListener, Media media, Supplier<SytaFenGoComponent> sytaFenGoComponentSupplier, Supplier<BusProvider> busProviderSupplier)
    {
        initiateConcurrencyHandler(activity, playerStatus, concurrencyListener, media, sytaFenGoComponentSupplier, busProviderSupplier);
    }

    /**
     * Order matters: the fields are set first, then injection, then bus registration, because the
     * default bus supplier reads mBusProvider, which is null before inject.
     */
    private void initiateConcurrencyHandler(Activity activity, PlayerStatus playerStatus, ConcurrencyListener concurrencyListener, Media media, Supplier<SytaFenGoComponent> sytaFenGoComponentSupplier, Supplier<BusProvider> busProviderSupplier)
    {
        setMedia(media);
        setPlayerUniqueId(UUID.randomUUID().toString());
        setConcurrencyListener(concurrencyListener);
        setPlayerStatus(playerStatus);
        setContext(activity);
        sytaFenGoComponentSupplier.get().inject(this);
        busProviderSupplier.get().register(this);
    }

    /**
     * Event bus subscriber that restarts only when the event reports connected and the state is
     * exactly -1; any other state, or a disconnect, does nothing.
     */
    @Subscribe
    public void onConnectionChanged(ConnectionStateChangedEvent event) {
        if(event.isConnected() && getState() == -1)
        {
            startStream();
        }
    }

    /**
     * Unregisters from the injected mBusProvider so connection events no longer reach this
     * handler.
     */
    public void onDestroy() {
        mBusProvider.unregister(this);
    }

    /**
     * Needs both the same media, by equals, and a state of 1 or 2; for example a matching media in
     * state -1 or 0 returns false.
     */
    public boolean checkIfRuns(Media media) {
        return media.equals(mMedia) && (getState() == 2 || getState() == 1);
    }

    /**
     * Builds a new container on each call; concurrencyUrl is "/" + domain + the concurrency url,
     * so domain "d" and url "/c" give "/d/c". Unlike reportFatalErrorForStrictMedia, it does no
     * null checks, so media, restrictions and concurrency must all be present. sessionId and
     * sgwEndpoint are not set here and stay null.
     */
    public ConcurrencyDataContainer getDataForChromcast()
    {
        final ConcurrencyDataContainer concurrencyDataContainer = new ConcurrencyDataContainer();
        concurrencyDataContainer.concurrencyUrl = "/" + getLoginController().getDomain().toString() + getMedia().getRestrictions().getConcurrency().getUrl();
        concurrencyDataContainer.playerUniqueId = getPlayerUniqueId();
        concurrencyDataContainer.endpoint = new ApiNewEndpoint(getApplicationSharedData().getEndpoint(), getLoginController().getDomain()).toString();
        concurrencyDataContainer.userId = getLoginController().getUserId();
        concurrencyDataContainer.deviceType = ApiParams.getDeviceNameForApiCC(ScreenHelper.getScreenSize(getContext().getApplication()));
        concurrencyDataContainer.deviceId = ApiParams.getDeviceId(getContext().getApplication());
        concurrencyDataContainer.pollPeriod = getMedia().getRestrictions().getConcurrency().getPollPeriod();
        concurrencyDataContainer.mustReceiveResponse = getMedia().getRestrictions().getConcurrency().getMustReceiveResponse();
        concurrencyDataContainer.inHome = getApplicationSharedData().getInHomeStringValue();
        return concurrencyDataContainer;
    }

    /**
     * After this, getAndUpdateLastPosition returns null until the player reports a non-null
     * position.
     */
    public void resetSavedLastPosition() {
        setLastNotNullPosition(null);
    }

    /**
     * Falls back to the cache when the status or its position is null. Trace: position 5000 is
     * cached and returned; a later null position returns 5000; with no status at all, the cache is
     * returned without reading the player.
     */
    public Long getAndUpdateLastPosition() {
        if(getPlayerStatus() == null)
        {
            return mLastNotNullPosition;
        }
        Long position = getPlayerStatus().getPlayerPosition();
        if(position == null)
        {
            position = mLastNotNullPosition;
        } else {
            mLastNotNullPosition = position;
        }
        return position;
    }

    /**
     * Forwards only when every link in the chain is non-null and mustReceiveResponse is true;
     * otherwise the error is silently dropped.
     */
    public void reportFatalErrorForStrictMedia(Throwable throwable) {
        if(getMedia() != null && getMedia().getRestrictions() != null
                && getMedia().getRestrictions().getConcurrency() != null &&
                getMedia().getRestrictions().getConcurrency().getMustReceiveResponse()) {
            getConcurrencyListener().onConcurrencyNetworkFatalError(throwable);
        }
    }

    public void reportConcurrencyError(ConcurrencyErrorBase error) {
        getConcurrencyListener().onConcurrencyError(error);
    }
    /**
     * Goes to ConvivaController, not the listener, so the player is not notified of start request
     * errors here.
     */
    public void reportStartRequestError(Throwable error) {
        getConvivaController().sendConcurrencyError(error);
    }
    public void confirmConcurrencyStart() {
        getConcurrencyListener().onConcurrencyStartConfirmed();
    }
    public int getState() {
        return mState;
    }
    public void setState(int state) {
        mState = state;
    }
    /**
     * Overload without a position; the reconnect handler calls this one.
     */
    abstract public void startStream();
    abstract public void startStream(Long position);
    abstract public void stopStream();
    abstract public void disposeConcurrencyHandler();

    protected PlayerStatus getPlayerStatus() {
        return mPlayerStatus;
    }

    protected void setPlayerStatus(PlayerStatus playerStatus) {
        mPlayerStatus = playerStatus;
    }

    protected Media getMedia() {
        return mMedia;
    }

    protected void setMedia(Media media) {
        mMedia = media;
    }

    protected String getPlayerUniqueId() {
        return mPlayerUniqueId;
    }

    protected void setPlayerUniqueId(String playerUniqueId) {
        mPlayerUniqueId = playerUniqueId;
    }

    public ConcurrencyListener getConcurrencyListener() {
        return mConcurrencyListener;
    }

    protected void setConcurrencyListener(ConcurrencyListener concurrencyListener) {
        mConcurrencyListener = concurrencyListener;
    }

    protected Activity getContext() {
        return mContext;
    }

    protected void setContext(Activity context) {
        mContext = context;
    }

    public ApiManager getApiManager() {
        return mApiManager;
    }

    public ApplicationSharedData getApplicationSharedData() {
        return mApplicationSharedData;
    }

    protected LoginController getLoginController() {
        return mLoginController;
    }

    public ConvivaController getConvivaController() {
        return mConvivaController;
    }

    public BusProvider getBusProvider() {
        return mBusProvider;
    }

    /**
     * Reads the static application component; used as the default component supplier.
     */
    public SytaFenGoComponent getSytaFenGoComponent() {
        return SytaFenGoApplication.getComponent();
    }

    /**
     * A non-static inner class, so each container keeps a reference to the handler that built it;
     * all fields are public and mutable.
     */
    public class ConcurrencyDataContainer {
        public String concurrencyUrl;
        public String playerUniqueId;
        public String endpoint;
        public String sessionId;
        public String userId;
        public String deviceType;
        public String sgwEndpoint;
        public String deviceId;
        public int pollPeriod;
        public String inHome;
        public boolean mustReceiveResponse;

    }

    public Long getLastNotNullPosition() {
        return mLastNotNullPosition;
    }

    public void setLastNotNullPosition(Long lastNotNullPosition) {
        mLastNotNullPosition = lastNotNullPosition;
    }

    public void setSubscribeScheduler(Scheduler subscribeScheduler) {
        mSubscribeScheduler = subscribeScheduler;
    }

    public void setObserveScheduler(Scheduler observeScheduler) {
        mObserveScheduler = observeScheduler;
    }
}
