/*
 * Estimates server time from the difference between the device clock and the server's UTC time.
 * onResume fetches a new offset unless the device is offline; onPause cancels a pending request.
 * Until the first reply, and after any failed request, the previous offset stays in use, with 0 at
 * the start.
 */
package com.sytafen.go.controllers;

import com.sytafen.go.data.model.CdServerTime;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.utils.ConnectivityUtils;

import rx.Subscriber;
import rx.Subscription;

public class ServerTimeController {
    private final ApiManager mApiManager;
    private Subscription mSubscription;
    private long mTimeOffset = 0;
    private ConnectivityUtils mConnectivityUtils;

    public ServerTimeController(ApiManager apiManager, ConnectivityUtils connectivityUtils) {
        mApiManager = apiManager;
        mConnectivityUtils = connectivityUtils;
    }

    private void getNewOffset() {
        if(mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if(!mConnectivityUtils.isConnected()){
            return;
        }
        mSubscription = mApiManager.getServerime().subscribe(new Subscriber<CdServerTime>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CdServerTime cdServerTime) {
                // Offset is local minus server time: local 1000500 and server 1000000 give 500.
                mTimeOffset = System.currentTimeMillis() - cdServerTime.getCurrentUtcDateTime().getTime();
            }
        });
    }

    public void onPause() {
        if(mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    public void onResume() {
        getNewOffset();
    }

    public long getCurrentServerTime() {
        // With an offset of 500, a local time of 1002500 gives 1002000.
        return System.currentTimeMillis() - mTimeOffset;
    }
}
