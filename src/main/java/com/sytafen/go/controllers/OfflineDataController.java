/*
 * Routes server requests through a fallback to a stored copy and tracks whether the app is
 * offline. Each public request method passes an ApiManager call, a loader for the copy kept in
 * ApplicationSharedData and a saver for fresh results to one of two private wrappers:
 * wrapOfflineObservable for Rx streams and wrapBlokingOffline for synchronous calls. Both check
 * connectivity first. With no connection, or when the request fails with a network-type error,
 * they return the stored copy flagged as offline; otherwise they store the fresh result and pass
 * it on. The offline state changes only through requestErrorProcess and requestPassed and is
 * published on two subjects.
 */
package com.sytafen.go.controllers;

import android.content.Context;
import android.view.MenuItem;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.DeviceSettings;
import com.sytafen.go.data.model.GatewayUser;
import com.sytafen.go.data.model.MenuItems;
import com.sytafen.go.data.model.OrderList;
import com.sytafen.go.data.model.PvrList;
import com.sytafen.go.data.model.TranslationContainer;
import com.sytafen.go.data.model.User;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.data.rest.exceptions.NoNetworkException;
import com.sytafen.go.interfaces.OfflineData;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.CategoryParser;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.OfflineImageUtils;
import com.google.gson.annotations.SerializedName;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class OfflineDataController {
    ApplicationSharedData mApplicationSharedData;
    LoginController mLoginController;
    /**
     * Replays the latest offline state to new subscribers and emits only when the state actually
     * changes.
     */
    BehaviorSubject<Boolean> mOfflineStateSubject;
    /**
     * Emits on every requestPassed and on every requestErrorProcess that sees a network error,
     * even when the state is unchanged.
     */
    PublishSubject<Boolean> mOfflineNotifySubject;
    /**
     * Not set by the constructor, so setmApiManager must run before any request method, since each
     * one dereferences this field when it is called.
     */
    ApiManager mApiManager;
    TranslationController mTranslationController;

    Context mContext;
    ConnectivityUtils mConnectivityUtils;
    private boolean mOfflineMode;

    /**
     * Only these menu ids pass isMenuSelectionAcceptableInOfline.
     */
    private static final int[] ALLOWED_MENU_ITEMS_IN_OFFLINE = {R.id.action_search, android.R.id.home};

    public OfflineDataController(SytaFenGoApplication context, ApplicationSharedData applicationSharedData, ConnectivityUtils connectivityUtils, LoginController loginController, TranslationController translationController) {
        this.mContext = context;
        this.mApplicationSharedData = applicationSharedData;
        this.mLoginController = loginController;
        this.mConnectivityUtils = connectivityUtils;
        // Seeded with false, because mOfflineMode still holds its default value at this point.
        mOfflineStateSubject = BehaviorSubject.create(mOfflineMode);
        mOfflineNotifySubject = PublishSubject.create();
        this.mTranslationController = translationController;
    }


    /**
     * Falls back to LoginController's poolBackedUpUser; no saver is passed, so a successful login
     * is not stored here.
     */
    public User authenticateUserBlocking(final String login, final String pass) throws NoNetworkException {
        return wrapBlokingOffline(
                () -> mApiManager.authenticateUserBlocking(login, pass),
                mLoginController::poolBackedUpUser,
                null
        );
    }

    public User authenticateSSOUserBlocking(final String deviceTokenGoogle, final String serialid) throws NoNetworkException {
        return wrapBlokingOffline(
                () -> mApiManager.authenticateSSOUserBlocking(deviceTokenGoogle, serialid),
                mLoginController::poolBackedUpUser,
                null
        );

    }

    /**
     * A fresh gateway user is saved, and the same saved user is the offline fallback.
     */
    public GatewayUser getGatewayUserBlocking(String gatewayId) throws NoNetworkException{
        return wrapBlokingOffline(
                () -> mApiManager.getGatewayUserBlocking(gatewayId),
                mApplicationSharedData::loadGatewayUser,
                mApplicationSharedData::saveGatewayUser
        );
    }

    public Observable<TranslationContainer> getTranslations(final String language, final String scope, final long timestamp) {
        return wrapOfflineObservable(
                mApiManager.getTranslations(language, scope, timestamp),
                mApplicationSharedData::getOfflineTranslationContainer,
                mApplicationSharedData::saveOfflineTranslationContainer
        );
    }

    public Observable<DeviceSettings> getDeviceSettings() {
        return wrapOfflineObservable(
                mApiManager.getDeviceSettings(),
                mApplicationSharedData::getOfflineDeviceSettings,
                mApplicationSharedData::saveOfflineDeviceSettings
        );
    }

    public Observable<ContentProviders> getContentProviders() {
        return wrapOfflineObservable(
                mApiManager.getContentProviders(),
                mApplicationSharedData::getOfflineContentProviders,
                mApplicationSharedData::saveOfflineContentProviders
        );
    }

    /**
     * After the menu is saved, the logos of the categories from both parser calls are downloaded
     * in parallel on the io scheduler, and the menu reaches the subscriber only once the zip of
     * those downloads emits. For example, three categories with one null logo give two downloads
     * to wait for. With no logos the zip has no sources, and defaultIfEmpty supplies the single
     * item that releases the menu. Results are observed on the Android main thread.
     */
    public Observable<MenuItems> getMenu() {
        return wrapOfflineObservable(
                mApiManager.getMenu(),
                mApplicationSharedData::getOfflineMenuItems,
                mApplicationSharedData::saveOfflineMenuItems,
                (MenuItems menuItems)-> {
                    List<Category> urls = new ArrayList<>();
                    List<Category> cats[] = new List[2];

                    cats[0] = CategoryParser.prepareCategoriesForMenu(menuItems.getRoot(), true, 5, mApplicationSharedData, mTranslationController);
                    cats[1] = CategoryParser.prepareCategoriesForMenu(menuItems.getRoot(), false, 5, mApplicationSharedData, mTranslationController);

                    // Either parser result may be null; only non-null lists are merged.
                    if(cats[0]!=null)
                        urls.addAll(cats[0]);

                    if(cats[1]!=null)
                        urls.addAll(cats[1]);

                    return Observable.zip(
                            Stream.of(urls)
                                    .map(Category::getLogo)
                                    .filter(url -> url != null)
                                    .map(url -> OfflineImageUtils.downloadImage(mContext, url, true).subscribeOn(Schedulers.io()))
                                    .collect(Collectors.toList()),
                            (o) -> true).defaultIfEmpty(true);
                }
            ).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<OrderList> getActiveOrderListWithTvodSeries() {
        return wrapOfflineObservable(
                mApiManager.getOrderList(true, true),
                mApplicationSharedData::getOfflineOrderList,
                mApplicationSharedData::saveOfflineOrderList
        );
    }

    /**
     * Wrapping the list gives it the offline flag the helper sets. The fallback is PvrList's
     * offline mock rather than a stored copy, and the saver does nothing, so no list is persisted.
     * The final map unwraps the value, so callers do not see the flag.
     */
    public Observable<PvrList> getPVRlist() {
        return wrapOfflineObservable(
                mApiManager.getPVRlist()
                        .map((PvrList pvrlists) -> new OfflineDataWrapper<>(pvrlists)),
                () -> new OfflineDataWrapper<>(PvrList.getOfflineMock()),
                (OfflineDataWrapper<PvrList> pvrListOfflineDataWrapper)-> {})
                        .map(OfflineDataWrapper::getValue);
    }

    /**
     * Any API error becomes a single null item, so for this call the wrapper's network-error
     * fallback never runs; the stored user is used only when the device has no connection.
     */
    public Observable<GatewayUser> getGatewayUser() {
        return wrapOfflineObservable(
                mApiManager.getGatewayUser().onErrorResumeNext(throwable -> Observable.just(null)),
                mApplicationSharedData::loadGatewayUser,
                mApplicationSharedData::saveGatewayUser
        );
    }

    /**
     * True only for a RetrofitError whose cause is one of the three listed types; a RetrofitError
     * caused by a SocketTimeoutException, or one with no cause, gives false.
     */
    public static boolean isOfflineException(Throwable exception) {
        return exception instanceof RetrofitError && exception.getCause() != null
                && (
                        exception.getCause() instanceof UnknownHostException ||
                        exception.getCause() instanceof ConnectException ||
                        exception.getCause() instanceof NoNetworkException
                );
    }

    /**
     * Linear search over the allowed ids; a null item is never acceptable.
     */
    public static boolean isMenuSelectionAcceptableInOfline(MenuItem item) {
        boolean ret = false;

        if(item == null)
            return false;

        for(int i=0; i<ALLOWED_MENU_ITEMS_IN_OFFLINE.length; i++) {
            if(ALLOWED_MENU_ITEMS_IN_OFFLINE[i] == item.getItemId()) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Errors that are not network-type leave the offline state as it is.
     */
    public void requestErrorProcess(Throwable throwable) {
        if(OfflineDataController.isOfflineException(throwable)){
            setmOfflineMode(true);
        }
    }

    public void requestPassed(){
        setmOfflineMode(false);
    }

    //getters/setters
    public boolean offlineMode() {
        return mOfflineMode;
    }

    public void setmApiManager(ApiManager apiManager){
        mApiManager = apiManager;
    }

    public BehaviorSubject<Boolean> getmOfflineStateSubject() {
        return mOfflineStateSubject;
    }

    public PublishSubject<Boolean> getmOfflineNotifySubject() {
        return mOfflineNotifySubject;
    }

    /**
     * Two network errors in a row emit true once on the state subject but twice on the notify
     * subject.
     */
    private void setmOfflineMode(boolean mOfflineMode) {
        if(this.mOfflineMode != mOfflineMode){
            this.mOfflineMode = mOfflineMode;
            mOfflineStateSubject.onNext(this.mOfflineMode);
        }

        mOfflineNotifySubject.onNext(mOfflineMode);
    }

    private <T extends OfflineData> Observable<T> wrapOfflineObservable(Observable<T> observableToWrap,
                                                                        Supplier<T> getSavedValue,
                                                                        Consumer<T> saveValue){
        return wrapOfflineObservable(observableToWrap, getSavedValue, saveValue, null);
    }

    private <T extends OfflineData> Observable<T> wrapOfflineObservable(Observable<T> observableToWrap,
                                                                  Supplier<T> getSavedValue,
                                                                  Consumer<T> saveValue,
                                                                  Function<T, Observable> saveObservable){
        // The stored copy is read and flagged offline once, when the method is called, not when a
        // subscriber subscribes; connectivity is also checked at call time.
        OfflineData data = getSavedValue != null ? getSavedValue.get() : null;
        if(data != null){
            data.setIsOffline(true);
        }

        if(amIOffline()) {
            if(data == null) {
                // With no connection and nothing stored, subscribers get a NoNetworkException.
                return Observable.create(subscriber -> {
                    subscriber.onError(new NoNetworkException());
                    subscriber.onCompleted();
                });
            }

            return (Observable<T>) Observable.just(data);

        } else {
            // The wrapped request runs only on subscription, once for each subscriber.
            return Observable.create(subscriber -> {
                OfflineData finalData = data;

                observableToWrap.subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // with a save observable, completion is signalled once it finishes
                        if(saveObservable == null){
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only network-type errors fall back to the stored copy; any other error
                        // is passed on unchanged.
                        if(OfflineDataController.isOfflineException(e) ) {
                            if(finalData != null) {
                                subscriber.onNext((T) finalData);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new NoNetworkException());
                            }
                        } else {
                            subscriber.onError(e);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber receives Object; the cast hands it to the typed
                        // overload below.
                        onNext((T)o);
                    }

                    public void onNext(T data) {
                        // The fresh result is stored before any subscriber sees it, so a later
                        // offline call can return it.
                        if(saveValue != null){
                            saveValue.accept(data);
                        }

                        Function saveObs = saveObservable;

                        // Every item the save observable emits re-delivers the same result, and
                        // its completion or error ends this stream.
                        if(saveObs != null){
                            ((Observable) saveObs.apply(data)).subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    subscriber.onError(e);
                                }

                                @Override
                                public void onNext(Object o) {
                                    subscriber.onNext(data);
                                }
                            });
                        } else {
                            subscriber.onNext(data);
                        }
                    }
                });
            });
        }
    }

    /**
     * Synchronous form of the same fallback: it returns the stored copy when offline and throws
     * NoNetworkException when there is none.
     */
    private <T extends OfflineData> T wrapBlokingOffline(Supplier<T> blockingRequest,
                                                         Supplier<T> getSavedValue,
                                                         Consumer<T> saveValue) throws NoNetworkException {
        OfflineData data = getSavedValue != null ? getSavedValue.get() : null;
        if(data != null){
            data.setIsOffline(true);
        }

        if(amIOffline()) {
            if(data == null){
                throw new NoNetworkException();
            }
            return (T) data;
        } else {
            try {
                // Runs on the calling thread, so callers must not be on the main thread.
                T blockingResponse = blockingRequest.get();
                if(saveValue != null){
                    saveValue.accept(blockingResponse);
                }
                return blockingResponse;
            } catch (Exception e) {
                // The supplier declares no checked exception, so any error caught here is
                // unchecked and is rethrown as it is unless it is network-type.
                if(!isOfflineException(e)){
                    throw e;
                }else if(data == null){
                    throw new NoNetworkException();
                } else {
                    return (T) data;
                }
            }
        }
    }

    private boolean amIOffline(){
        return ! mConnectivityUtils.isConnected();
    }


    /**
     * Wraps another object to add isOffline flag. It is a generic class.
     */
    public class OfflineDataWrapper<T> implements OfflineData {
        T value;
        /**
         * Gson writes this flag under the name offline.
         */
        @SerializedName("offline")
        private boolean offline;

        public OfflineDataWrapper(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        @Override
        public void setIsOffline(boolean isOffline) {
            this.offline = isOffline;
        }

        @Override
        public boolean isOffline() {
            return offline;
        }
    }
}
