/*
 * Decides whether to run the in-home check and starts or stops InHomeService through explicit
 * intents. triggerInHomeCheckIfNecessary loads DeviceSettings on a new thread and delivers them on
 * the main thread. If the restrictions enable the feature, it starts the service; otherwise it
 * writes FeatureDisabled to ApplicationSharedData. forceTriggerInHomeCheck skips the settings
 * lookup. The listener methods pass callbacks straight through to ApplicationSharedData, so
 * callers learn about status writes from either path there.
 */
package com.sytafen.go.inhome;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sytafen.go.data.model.DeviceSettings;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * InHomeManager class
 * - checks if the user is "in home" or "out of home" by starting InHomeService
 */
public class InHomeManager {

    ApplicationSharedData mApplicationSharedData;
    Application mApplication;

    @Inject
    public InHomeManager(ApplicationSharedData applicationSharedData, Application application) {
        mApplicationSharedData = applicationSharedData;
        mApplication = application;
    }

    /**
     * Runs a check only if the InHomeChecks feature is enabled
     * Otherwise the status is set to FeatureDisabled
     */
    public void triggerInHomeCheckIfNecessary() {
        // defer delays loadDeviceSettings until subscription, so it runs on the new thread chosen
        // by subscribeOn rather than on the caller's thread.
        Observable.defer(new Func0<Observable<DeviceSettings>>() {
            @Override
            public Observable<DeviceSettings> call() {
                return Observable.just((mApplicationSharedData.loadDeviceSettings()));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeviceSettings>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed settings load is only logged and leaves the stored status as it
                        // was.
                        Timber.e("Could not get ApplicationSettings: " + e.toString());
                    }

                    @Override
                    public void onNext(DeviceSettings deviceSettings) {
                        // Runs on the main thread because of observeOn, so the service start or
                        // status write happens there.
                        if (deviceSettings.getRestrictions().getInHomeChecksFeatureEnabled()) {
                            forceTriggerInHomeCheck();
                        } else {
                            mApplicationSharedData.setInHomeStatus(InHomeStatus.FeatureDisabled);
                        }
                    }
                });
    }

    /**
     * Runs a check no matter if InHomeChecks feature is enabled or not
     */
    public void forceTriggerInHomeCheck() {
        // Starting a service that is already running delivers another onStartCommand, which in
        // InHomeService rebuilds its UPnP stack and repeats the check.
        mApplication.startService(getInHomeServiceIntent());
    }

    /**
     * Stops the on-going InHome check
     */
    public void stopInHomeCheck() {
        // Leads to InHomeService.onDestroy, which drops the connectivity listener and shuts down
        // UPnP.
        mApplication.stopService(getInHomeServiceIntent());
    }

    public void addOnInHomeStatusChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mApplicationSharedData.addOnSharePreferenceChangeListener(listener);
    }

    public void removeOnInHomeStatusChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mApplicationSharedData.removeOnSharePreferenceChangeListener(listener);
    }

    /**
     * Start and stop build the same explicit intent, so both address the one InHomeService
     * instance.
     */
    private Intent getInHomeServiceIntent() {
        return new Intent(mApplication.getApplicationContext(), InHomeService.class);
    }
}
