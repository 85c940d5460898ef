/*
 * Binds one registered device to its row view and unregisters it when the row's listener fires.
 * setMyDevice must run first, because it stores the device that removeMyDevice later sends. The
 * shared BehaviorSubject receives false when an unregister request starts, and true once it
 * responds or fails.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;

import com.sytafen.go.data.model.MyDevice;
import com.sytafen.go.data.model.base.EmptyResponse;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.MyDeviceView;

import rx.Subscriber;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

/**
 * Presenter of device in My Devices screen
 *
 */
public class MyDevicePresenter extends BasePresenter {
    private MyDeviceView mMyDeviceView;
    private MyDevice mMyDevice;
    private BehaviorSubject<Boolean> mDeviceSubject;
    private Subscription mUnregisterDeviceSubscription;

    public MyDevicePresenter(Context context, MyDeviceView myDeviceView, BehaviorSubject<Boolean> deviceSubject) {
        super(context);

        mMyDeviceView = myDeviceView;
        mDeviceSubject = deviceSubject;
    }

    @Override
    public void disposePresenter() {
        // The base presenter is disposed first, then the pending unregister request is dropped.
        super.disposePresenter();
        unsubscribe(mUnregisterDeviceSubscription);
    }

    public void setMyDevice(MyDevice myDevice) {
        mMyDevice = myDevice;
        mMyDeviceView.setName(myDevice.getName());
        // The listener relies on mMyDevice, which is stored just above.
        mMyDeviceView.setListener(this::removeMyDevice);
        if (myDevice.getDeviceDownload() == null)
            mMyDeviceView.noLastDownload();
        else
            mMyDeviceView.setDate(mMyDevice.getDeviceDownload().getLastDownloadDate());
    }

    private void removeMyDevice() {
        mDeviceSubject.onNext(false);
        // If the request completes without emitting, no true is published, because onCompleted
        // does nothing.
        mUnregisterDeviceSubscription = mApiManager.unregisterDevice(mMyDevice).subscribe(new Subscriber<EmptyResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mDeviceSubject.onNext(true);
            }

            @Override
            public void onNext(EmptyResponse myDevices) {
                mDeviceSubject.onNext(true);
            }
        });
    }
}
