/*
 * Binds to MediaDownloadService and forwards download commands to it while a connection exists.
 * startDownloadService binds only when downloads are enabled. On connect, the ServiceConnection
 * stores the service, runs the optional callback and then asks the service to start if idle. Each
 * forwarding method does nothing, or returns a default (an observable of null or false, or false),
 * while the service reference is null: before connecting, after a disconnect or after
 * unbindService. The injected dependencies are filled in by the constructor through the
 * application component.
 */
package com.sytafen.go.controllers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.core.util.Pair;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.custom.DownloadStatusEnums;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import javax.inject.Inject;

import rx.Observable;

public class MediaDownloadServiceController {

    @Inject
    protected AnalyticsAggregator mAnalyticsAggregator;

    @Inject
    AppConfigController mAppConfigController;

    @Inject
    ApplicationSharedData mApplicationSharedData;

    /**
     * Set when bindService succeeds and cleared only by unbindService, so it stays true across
     * onServiceDisconnected.
     */
    private boolean mDownloadServiceBound = false;
    private MediaDownloadService mMediaDownloadService;
    /**
     * Callback from the latest startDownloadService call, run on every connect.
     */
    private Runnable mOnConnectedListener;

    public MediaDownloadServiceController() {
        // The injected fields are null until this call completes.
        SytaFenGoApplication.getComponent().inject(this);
    }

    /**
     * Requires downloads to be enabled and non-null media whose restrictions mark it downloadable.
     */
    public static boolean isDownloadable(AppConfigController appConfigController, Media media, ApplicationSharedData applicationSharedData) {
        return isDownloadEnabled(appConfigController, applicationSharedData) && media != null && media.getRestrictions() != null && media.getRestrictions().isDownloadable();
    }

    public static boolean isDownloadEnabled(AppConfigController appConfigController, ApplicationSharedData applicationSharedData) {

        // The result depends only on the stored download-path-exception flag being false.
        return !applicationSharedData.getDownloadPathExceptionNotified();
    }

    /*
     * DownloadService Connection
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast only works for the service's local binder, meaning the service runs in this
            // process.
            MediaDownloadService.LocalBinder binder = (MediaDownloadService.LocalBinder) service;
            mMediaDownloadService = binder.getService();
            mDownloadServiceBound = true;
            if(mOnConnectedListener != null) {
                mOnConnectedListener.run();
            }
            // Runs after the callback, so anything the callback queues is already there when the
            // service checks whether it is idle.
            startIfIdle();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // The binding stays registered until unbindService, so the bound flag is kept.
            mMediaDownloadService = null;
        }
    };

    public void startDownloadService(Context context){
        startDownloadService(context, null);
    }

    public void startDownloadService(Context context, Runnable onConnectedListener){
        if(!isDownloadEnabled(mAppConfigController, mApplicationSharedData)) {
            return;
        }
        // Replaces any earlier listener, including with null.
        mOnConnectedListener = onConnectedListener;
        Intent intent = new Intent(context, MediaDownloadService.class);
        // BIND_AUTO_CREATE creates the service if needed. The service reference itself arrives
        // later in onServiceConnected.
        if(context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
            mDownloadServiceBound = true;
        }
    }

    public void unbindService(Context context){
        // The guard avoids calling unbindService on a connection that is not registered, which
        // Android rejects with an exception.
        if(mDownloadServiceBound) {
            context.unbindService(mConnection);
            mDownloadServiceBound = false;
            mMediaDownloadService = null;
        }
    }

    public void removeAllDownloadsInBackground(){
        if(mMediaDownloadService != null) {
            mMediaDownloadService.removeAllDownloadsInBackground();
        }
    }

    public void cancelCurrentDownload(){
        if(mMediaDownloadService != null) {
            mMediaDownloadService.cancelCurrentDownload();
        }
    }

    public Observable<Pair<DownloadStatusEnums,Media>> getDownloadNotifications(){
        if(mMediaDownloadService != null) {
            return mMediaDownloadService.getDownloadNotifications();
        }

        // Emits a single null and completes, so subscribers must handle null.
        return Observable.just(null);
    }

    public void startIfIdle() {
        if(mMediaDownloadService != null) {
            mMediaDownloadService.startIfIdle();
        }
    }

    public void addToQueue(Media mMediaForDownload) {
        if(mMediaDownloadService != null) {
            // The download is reported to analytics only when it is actually handed to the
            // service.
            mAnalyticsAggregator.downloadStarted(mMediaForDownload);
            mMediaDownloadService.addToQueue(mMediaForDownload);
        }
    }

    public Observable<Boolean> renewLicense(Media media) {
        if(mMediaDownloadService != null) {
            return mMediaDownloadService.renewLicense(media);
        }
        return Observable.just(false);
    }

    public void queryMediaDelete(Media media, boolean isCanceled) {
        if(mMediaDownloadService != null) {
            mMediaDownloadService.queryMediaDelete(media, isCanceled);
        }
    }

    public void stopSelf() {
        if(mMediaDownloadService != null) {
            mMediaDownloadService.stopSelf();
        }
    }

    public boolean isDownloaded(Media media) {
        return mMediaDownloadService != null && mMediaDownloadService.isDownloaded(media);
    }

}
