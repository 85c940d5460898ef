/*
 * Shows the user's devices, each paired with its matching download record, and reloads them on
 * request. loadDevices fetches both lists from mApiManager, links each device to its download and
 * hands the result to the adapter. A BehaviorSubject shared with the adapter steers the screen:
 * true triggers a reload and false shows progress. init must be called for the first load, and
 * disposePresenter ends both subscriptions.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;
import android.util.Pair;

import com.annimon.stream.Stream;
import com.sytafen.go.data.model.DeviceDownload;
import com.sytafen.go.data.model.MyDevice;
import com.sytafen.go.ui.adapters.MyDevicesAdapter;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.MyDevicesSettingsView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

public class MyDevicesSettingsPresenter extends BasePresenter {

    private MyDevicesSettingsView mMyDevicesSettingsView;
    private MyDevicesAdapter myDevicesAdapter;

    private BehaviorSubject<Boolean> mDeviceSubject;
    private Subscription mDeviceSubjectSubscription;

    private Subscription mLoadDevicesSubscription;

    public MyDevicesSettingsPresenter(Context context, MyDevicesSettingsView myDevicesSettingsView) {
        super(context);
        mMyDevicesSettingsView = myDevicesSettingsView;

        // The initial false is replayed to the subscriber below as soon as it subscribes, so the
        // view shows progress while the presenter is being constructed.
        mDeviceSubject = BehaviorSubject.create(false);

        mDeviceSubjectSubscription = mDeviceSubject.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    loadDevices();
                } else {
                    MyDevicesSettingsPresenter.this.mMyDevicesSettingsView.showProgress();
                }
            }
        });

        // The adapter gets the same subject, so it can emit true to force a reload or false to
        // show progress.
        myDevicesAdapter = new MyDevicesAdapter(context, mDeviceSubject, mTranslationController);

    }

    @Override
    public void disposePresenter() {
        super.disposePresenter();

        // Both subscriptions are released so that no late result or subject event reaches a view
        // that is gone.
        unsubscribe(mLoadDevicesSubscription);
        unsubscribe(mDeviceSubjectSubscription);
    }

    public void init() {
        loadDevices();
    }

    public MyDevicesAdapter getMyDevicesAdapter() {
        return myDevicesAdapter;
    }

    private void loadDevices() {

        // zip emits once, when both sources have produced a list; an error from either source
        // skips onNext and goes to onError.
        mLoadDevicesSubscription = Observable.zip(mApiManager.getListOfDevices(), mApiManager.getListOfDeviceDownloads(), Pair::new).subscribe(new Subscriber<Pair<List<MyDevice>, List<DeviceDownload>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed load hides progress with the same flag used for an empty list.
                MyDevicesSettingsPresenter.this.mMyDevicesSettingsView.hideProgress(true);
            }

            @Override
            public void onNext(Pair<List<MyDevice>, List<DeviceDownload>> listListPair) {

                Stream.of(listListPair.first)
                        .forEach(device -> {
                            // A device gets the first download whose uuid equals its uid, or null
                            // if none matches; for example, uid "a" with downloads for "b" and "a"
                            // gets the "a" one.
                            device.setDeviceDownload(Stream.of(listListPair.second)
                                    .filter(download -> device.getUid().equals(download.getUuid()))
                                    .findFirst()
                                    .orElse(null));
                        });

                // The flag is true when there are no devices, so the view can show its empty
                // state.
                MyDevicesSettingsPresenter.this.mMyDevicesSettingsView.hideProgress(listListPair.first.isEmpty());

                myDevicesAdapter.updateMyDevices(listListPair.first);
                // The adapter is given the new list first, then a full redraw is requested.
                myDevicesAdapter.notifyDataSetChanged();
            }
        });

    }

}
