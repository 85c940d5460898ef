/*
 * Decides whether a failed RxJava request is retried, in the shape of the function given to
 * retryWhen. It receives the stream of errors and returns a stream: each emission triggers a
 * resubscription to the request, and an error ends it. Only Retrofit errors with an HTTP 401
 * response are retried. With SSO enabled, the retry waits on LoginController's token refresh.
 * Otherwise it first sleeps for a second off the main thread and invalidates the token. Any other
 * failure, or a third 401, is passed on as the error.
 */
package com.sytafen.go.data.rest;

import android.os.SystemClock;
import android.util.Log;

import com.sytafen.go.auth.SytaFenGoAuthenticator;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RetriedExceptionObserver implements Func1<Observable<? extends Throwable>, Observable<?>> {

    /**
     * Milliseconds, as taken by SystemClock.sleep.
     */
    private static final int DELAY_BEFORE_RETRY = 1000;
    private LoginController mLoginController;
    private ApiManager mApiManager;
    private ApplicationSharedData mApplicationSharedData;
    private AppConfigController mAppConfigController;
    private AnalyticsAggregator mAnalyticsAggregator;
    private SytaFenGoAuthenticator mSytaFenGoAuthenticator;

    public RetriedExceptionObserver(final LoginController loginController, final ApiManager apiManager, final ApplicationSharedData applicationSharedData, final AppConfigController appConfigController, final AnalyticsAggregator analyticsAggregator) {
        mLoginController = loginController;
        mApiManager = apiManager;
        mApplicationSharedData = applicationSharedData;
        mAppConfigController = appConfigController;
        mAnalyticsAggregator = analyticsAggregator;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts
                .flatMap(new Func1<Throwable, Observable<?>>() {
                    // The counter lives in the anonymous function built once per call, so it
                    // counts 401s across one retryWhen subscription. The first 401 makes it 1 and
                    // retries, and the second makes it 2 and retries. The third makes it 3, which
                    // is not below 3, so it errors, allowing at most two retries.
                    int MAX_RETRIES = 3;
                    int retryCount = 0;

                    @Override
                    public Observable<?> call(Throwable throwable) {
                        if (throwable instanceof RetrofitError) {
                            RetrofitError error = (RetrofitError) throwable;
                            if (error.getResponse() != null) {
                                if (error.getResponse().getStatus() == 401) {
                                    Log.i("RETROFIT TEST", "Retry");
                                    retryCount++;
                                    if (retryCount < MAX_RETRIES) {

                                        // With SSO, the resubscription fires when the Observable
                                        // from refreshToken emits; if that Observable errors,
                                        // retryWhen ends the request with its error.
                                        if (mAppConfigController.isSSOEnabled()) {
                                            return mLoginController.refreshToken();
                                        } else {
                                            // The sleep blocks, so subscribeOn(io) keeps it off
                                            // the calling thread. The single onNext is what
                                            // triggers the resubscription; the value 0 itself is
                                            // never read.
                                            return Observable.create(new Observable.OnSubscribe<Long>() {
                                                @Override
                                                public void call(Subscriber<? super Long> subscriber) {
                                                    SystemClock.sleep(DELAY_BEFORE_RETRY);
                                                    mLoginController.invalidateToken();
                                                    subscriber.onNext(0l);
                                                }
                                            }).subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread());
                                        }

                                    } else {
                                        return Observable.error(throwable);
                                    }
                                } else {
                                    return Observable.error(throwable);
                                }
                            }
                        }

                        // Throwables that are not RetrofitError, and Retrofit errors that carry no
                        // response, end up here and are never retried.
                        return Observable.error(throwable);
                    }
                });
    }
}
