/*
 * Runs a concurrency session for one media item against the URL in the media's concurrency
 * restriction. startStream sends a start request with a timeout. An "ok" reply stores the server's
 * session id and starts a timer that sends keep-alive requests every poll period, each with the
 * current position and play or pause mode; any other status is reported as a concurrency error.
 * stopStream sends one stop request with the last position. State codes set here are 1 (start
 * pending), 2 (start replied), 3 (stop replied) and -1 (request failed). The session id is shared
 * by keep-alive, stop and the Chromecast data.
 */
package com.sytafen.go.player.concurrency;

import android.app.Activity;
import android.util.Log;

import com.sytafen.go.data.custom.PlayerMode;
import com.sytafen.go.data.model.ConccurrencyControlResponse;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.interfaces.ConcurrencyHandler;
import com.sytafen.go.player.ConcurrencyListener;
import com.sytafen.go.player.PlayerStatus;
import com.sytafen.go.utils.PlayerUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public class ConcurrencyController extends ConcurrencyHandler {

    /**
     * Pending start request, replaced on each startStream so only the latest start reply is
     * handled.
     */
    private Subscription mConcurrencyStartSubscription;

    /**
     * Only the most recent single keep-alive request, separate from the timer that triggers them.
     */
    private Subscription mConcurrencyKeepAliveSubscription;

    /**
     * Null until the first "ok" start reply; replaced by every "ok" keep-alive reply, and
     * stopStream sends nothing while it is null.
     */
    private String mConcurrencySessionId;

    /**
     * Interval subscription that drives keep-alives; cancelled before a new one starts and in
     * disposeConcurrencyHandler.
     */
    private Subscription mConcurrencyKeepAliveTimer;



    ConcurrencyController(Activity activity,
                          PlayerStatus playerStatus,
                          ConcurrencyListener concurrencyListener,
                          Media media) {
        super(activity, playerStatus, concurrencyListener, media);
    }

    @Override
    public ConcurrencyDataContainer getDataForChromcast() {
        ConcurrencyDataContainer container = super.getDataForChromcast();
        // The id may still be null here if no "ok" start reply has arrived yet.
        container.sessionId = mConcurrencySessionId;
        return container;
    }

    @Override
    public void disposeConcurrencyHandler() {
        if (mConcurrencyStartSubscription != null) {
            mConcurrencyStartSubscription.unsubscribe();
        }
        if (mConcurrencyKeepAliveSubscription != null) {
            mConcurrencyKeepAliveSubscription.unsubscribe();
        }
        if (mConcurrencyKeepAliveTimer != null) {
            mConcurrencyKeepAliveTimer.unsubscribe();
        }
    }

    @Override
    public void startStream() {
        setState(1);

        // Dropping the earlier start request means a late reply to it cannot change the state or
        // the session id.
        if (mConcurrencyStartSubscription != null) {
            mConcurrencyStartSubscription.unsubscribe();
            mConcurrencyStartSubscription = null;
        }

        // The timeout turns a server that is silent longer than getTimeout seconds into onError,
        // the same as a network failure.
        mConcurrencyStartSubscription = getApiManager().startStreaming(
                getMedia().getRestrictions().getConcurrency().getUrl(), getPlayerUniqueId())
                .timeout(getTimeout(), TimeUnit.SECONDS)
                .subscribe(new Observer<ConccurrencyControlResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure or timeout sets state -1 and is reported both as a fatal error
                        // for strict media and as a start-request error.
                        setState(-1);
                        reportFatalErrorForStrictMedia(e);
                        reportStartRequestError(e);
                    }

                    @Override
                    public void onNext(ConccurrencyControlResponse conccurrencyControlResponse) {
                        // State becomes 2 on any reply, even a non-"ok" one. Only "ok" stores the
                        // session id and starts the keep-alive timer.
                        setState(2);
                        if (!conccurrencyControlResponse.getStatus().equals("ok")) {
                            reportConcurrencyError(conccurrencyControlResponse);
                        } else {
                            confirmConcurrencyStart();
                            mConcurrencySessionId = conccurrencyControlResponse.getSessionId();
                            startConcurrencyKeepAlive();
                        }
                    }
                });
    }

    @Override
    public void startStream(final Long startPosition){
        // The start position is ignored; this controller sends no start position.
        startStream();
    }

    @Override
    public void stopStream() {
        // A stop is sent only once a session id exists, and not after a stop reply has already set
        // state 3.
        if (mConcurrencySessionId != null && getState() != 3) {


            Long lastPosition = getAndUpdateLastPosition();


            // With no position available no stop is sent, and the saved position is left in place,
            // because the reset below is inside this branch.
            if (lastPosition != null) {
                Log.d("Concurrency Control", "stop position: " + lastPosition);
                // The position goes through PlayerUtils.getCodeTime with a flag that is true for
                // live or pure-event media, plus the last non-null position. This request has no
                // timeout, and its errors are only printed.
                getApiManager()
                        .stopStreaming(getMedia().getRestrictions().getConcurrency().getUrl(),
                                mConcurrencySessionId,
                                PlayerUtils.getCodeTime(lastPosition,
                                        getMedia().isLive() || getMedia().isPureEvent(),
                                        getLastNotNullPosition()),
                                getPlayerUniqueId())
                        .subscribe(new Observer<ConccurrencyControlResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(ConccurrencyControlResponse conccurrencyControlResponse) {
                                setState(3);
                                if (!conccurrencyControlResponse.getStatus().equals("ok")) {
                                    reportConcurrencyError(conccurrencyControlResponse);
                                }
                            }
                        });
                // The reset happens as soon as the request is subscribed, without waiting for its
                // reply.
                resetSavedLastPosition();
            }
        }
    }


    private void startConcurrencyKeepAlive() {
        if (mConcurrencyKeepAliveTimer != null) {
            mConcurrencyKeepAliveTimer.unsubscribe();
            mConcurrencyKeepAliveTimer = null;
        }
        // interval(0, period) fires at once and then every pollPeriod seconds. For example, a
        // period of 30 sends at 0, 30 and 60 s. With no scheduler given, RxJava 1 runs the ticks
        // on its computation scheduler.
        mConcurrencyKeepAliveTimer = Observable.interval(0,
                getMedia().getRestrictions().getConcurrency().getPollPeriod(),
                TimeUnit.SECONDS)
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        concurrencyKeepAlive();
                    }
                });
    }

    /**
     * Returns the restriction's responseWaitTime when a restriction exists and the value is
     * positive; otherwise it returns 60. For example, 0 or -5 gives 60 and 15 gives 15.
     */
    private long getTimeout() {
        if (getMedia().getRestrictions().getConcurrency() != null && getMedia().getRestrictions().getConcurrency().getResponseWaitTime() > 0) {
            return getMedia().getRestrictions().getConcurrency().getResponseWaitTime();
        } else return 60;
    }

    private void concurrencyKeepAlive() {
        // The mode is read at every tick, so each keep-alive reports play or pause as of that
        // moment.
        PlayerMode mode = getPlayerStatus().isPlaying() ? PlayerMode.PLAY : PlayerMode.PAUSE;

        Long position = getAndUpdateLastPosition();

        // An unanswered earlier keep-alive is unsubscribed, so its reply is dropped and only the
        // newest one counts.
        if (mConcurrencyKeepAliveSubscription != null) {
            mConcurrencyKeepAliveSubscription.unsubscribe();
            mConcurrencyKeepAliveSubscription = null;
        }

        mConcurrencyKeepAliveSubscription = getApiManager()
                .keepAlive(getMedia().getRestrictions().getConcurrency().getUrl(),
                        mConcurrencySessionId,
                        PlayerUtils.getCodeTime(position,
                                getMedia().isLive() || getMedia().isPureEvent(),
                                getLastNotNullPosition()), mode,
                        getPlayerUniqueId())
                .timeout(getTimeout(), TimeUnit.SECONDS)
                .subscribe(new Observer<ConccurrencyControlResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike a start failure, this reports no start-request error, and this
                        // handler does not cancel the timer.
                        setState(-1);
                        reportFatalErrorForStrictMedia(e);
                    }

                    @Override
                    public void onNext(ConccurrencyControlResponse conccurrencyControlResponse) {
                        if (!conccurrencyControlResponse.getStatus().equals("ok")) {
                            reportConcurrencyError(conccurrencyControlResponse);
                        } else {
                            // Later keep-alives and the stop request use the newest session id.
                            mConcurrencySessionId = conccurrencyControlResponse.getSessionId();
                        }
                    }
                });
    }

}
