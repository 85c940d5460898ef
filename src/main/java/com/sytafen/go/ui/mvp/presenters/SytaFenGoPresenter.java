/*
 * Top-level presenter that forwards download notifications to its view. After the download service
 * is bound, the callback subscribes to the controller's notification stream on the main thread.
 * Each status and media pair is then passed to the view. disposePresenter unbinds the service and
 * cancels that subscription. The controller stays reachable through a getter.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;

import androidx.core.util.Pair;

import com.sytafen.go.controllers.MediaDownloadServiceController;
import com.sytafen.go.data.custom.DownloadStatusEnums;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.SytaFenGoView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Top-level presenter that forwards download notifications from the download service to
 * SytaFenGoView.
 */
public class SytaFenGoPresenter extends BasePresenter {

    /**
     * Stays null until the bind callback runs, which is why disposePresenter checks it.
     */
    private Subscription mDownloadNotificationSubscription = null;
    private SytaFenGoView mSytaFenGoView;

    public SytaFenGoPresenter(Context context, SytaFenGoView sytaFenGoView) {
        super(context);
        mSytaFenGoView = sytaFenGoView;

        // The subscription is created in this callback rather than directly, because it reads
        // mMediaDownloadServiceController.
        bindDownloadService(this::startDownloadNotification);
    }

    private void startDownloadNotification() {
        // Observing on the main thread lets the view show notifications directly from onNext.
        mDownloadNotificationSubscription = mMediaDownloadServiceController
                .getDownloadNotifications()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<DownloadStatusEnums, Media>>() {
                    @Override
                    public void onCompleted() {
                        // no-op
                    }

                    @Override
                    public void onError(Throwable e) {
                        // no-op
                    }

                    @Override
                    public void onNext(Pair<DownloadStatusEnums, Media> pair) {
                        // Passes the status and media straight through without filtering. Errors
                        // and completion of the stream are ignored.
                        mSytaFenGoView.showDownloadNotification(pair.first, pair.second);
                    }
                });
    }

    @Override
    public void disposePresenter() {
        super.disposePresenter();
        unbindDownloadService();

        // The null check covers disposal before the service bind callback ever ran.
        if (mDownloadNotificationSubscription != null) {
            mDownloadNotificationSubscription.unsubscribe();
        }
    }

    /**
     * Returns the controller inherited from BasePresenter, so other components can use the same
     * download service connection.
     */
    public MediaDownloadServiceController getMediaDownloadServiceController() {
        return mMediaDownloadServiceController;
    }
}
