/*
 * Runs a concurrency session keyed by the player unique id and the media id and provider id. It
 * drives two self-rescheduling loops: a streaming heartbeat and, for non-live media only, a
 * bookmark with position and length in seconds. Each loop waits its delay on a timer and sends one
 * request; on a reply it schedules itself again after the server's nextUpdateInSec. On an error it
 * reports, then retries with the same delay only if that delay was not zero. stopStream cancels
 * both loops and sends a stop together with a final bookmark, setting state 3 whether they succeed
 * or fail. The disposed flag lets stopStream run only once per startStream.
 */
package com.sytafen.go.player.concurrency;

import android.app.Activity;

import com.annimon.stream.function.Supplier;
import com.sytafen.go.SytaFenGoComponent;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.data.model.ConcurrencyError;
import com.sytafen.go.data.model.ConcurrencyResponseDTO;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.interfaces.ConcurrencyHandler;
import com.sytafen.go.player.ConcurrencyListener;
import com.sytafen.go.player.PlayerStatus;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.Endpoint;
import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class SaDCConcurrencyController extends ConcurrencyHandler {
    /**
     * Multiplies the media length from the details into the lengthSeconds value sent with
     * bookmarks.
     */
    public static final int SECS_IN_MIN = 60;
    /**
     * Positions are in milliseconds and are divided by this with truncation. For example, 90500 ms
     * gives 90.
     */
    public static final int MS_IN_SEC = 1000;
    /**
     * Zero delay sends at once. It also marks a call whose failure is not retried.
     */
    public static final int INSTANT_RUN = 0;
    Subscription mConcurrencyStreamingSubscription;
    Subscription mConcurrencySetBookmarkSubscription;
    /**
     * Set by stopStream and cleared by startStream, so a repeated stop is ignored.
     */
    boolean disposed = false;

    @Inject
    @Named("gateway")
    Endpoint mGatewayEndpoint;


    public SaDCConcurrencyController(Activity activity, PlayerStatus playerStatus, ConcurrencyListener concurrencyListener, Media media) {
        super(activity, playerStatus, concurrencyListener, media);
        // Asks the app component to fill the @Inject fields, including mGatewayEndpoint.
        getSytaFenGoComponent().inject(this);
    }


    public SaDCConcurrencyController(Activity activity, PlayerStatus playerStatus, ConcurrencyListener concurrencyListener, Media media, Supplier<SytaFenGoComponent> sytaFenGoComponentSupplier, Supplier<BusProvider> busProviderSupplier) {
        // This constructor does not call inject itself; the suppliers are passed to the base
        // class.
        super(activity, playerStatus, concurrencyListener, media, sytaFenGoComponentSupplier, busProviderSupplier);
    }

    @Override
    public ConcurrencyDataContainer getDataForChromcast() {
        ConcurrencyDataContainer container = super.getDataForChromcast();
        // The player unique id serves as the session id, because no server session id is received
        // in this class.
        container.sessionId = getPlayerUniqueId();
        container.sgwEndpoint = mGatewayEndpoint.toString();
        return container;
    }

    @Override
    public void startStream() {
        this.disposed = false;
        setState(1);
        //sent concurrency-streaming request and then sent first set-bookmark
        callConcurrencyStreamWithDelay(INSTANT_RUN);
        callSetBookmarkStreamWithDelay(INSTANT_RUN, getLastNotNullPosition());
    }

    @Override
    public void startStream(Long startPosition) {
        // A null start position keeps whatever position was already stored.
        if (startPosition != null) {
            setLastNotNullPosition(startPosition);
        }
        startStream();
    }

    @Override
    public void stopStream() {
        if (disposed) {
            return;
        }
        disposed = true;
        // The loops are cancelled first, so no heartbeat or periodic bookmark is sent after the
        // stop.
        cancelSubscription(mConcurrencyStreamingSubscription);
        cancelSubscription(mConcurrencySetBookmarkSubscription);

        Long bookmarkSeconds = null;

        Long lastPosition = getAndUpdateLastPosition();
        if (lastPosition != null) {
            // For example, 125400 ms becomes 125 s. A null position sends a null bookmark.
            bookmarkSeconds = lastPosition / MS_IN_SEC;
        }
        Long lengthSeconds = null;
        if (getMedia().getDetails().getLength() != null) {
            // The cast widens the length to long before the multiply. For example, 90 becomes
            // 5400.
            lengthSeconds = (long) getMedia().getDetails().getLength() * SECS_IN_MIN;
        }


        //Request concurrency-stream-stop
        //Request setbookmark-stop
        Observable<ConcurrencyResponseDTO> setBookmarkRequest;
        if (getMedia().isLive()) {
            // An immediate response lets zip emit as soon as the stop request answers, with no
            // bookmark sent for live media.
            setBookmarkRequest = Observable.just(new ConcurrencyResponseDTO(0));
        } else {
            setBookmarkRequest = getApiManager().concurrencySetBookmark(getPlayerUniqueId(),
                    bookmarkSeconds,
                    lengthSeconds,
                    getMedia().getId(),
                    String.valueOf(getMedia().getProviderId()));
        }

        // zip emits only after both requests emit, and fails if either fails. The stop result
        // itself is discarded. This subscription is not stored, so disposeConcurrencyHandler
        // cannot cancel it.
        Observable.zip(
                getApiManager().concurrencyStop(getPlayerUniqueId(),
                        getMedia().getId(),
                        String.valueOf(getMedia().getProviderId())),
                setBookmarkRequest,
                (voidVal, concurrencyResponseDTO) -> concurrencyResponseDTO)

                .subscribeOn(mSubscribeScheduler)
                .observeOn(mObserveScheduler)
                .subscribe(new Subscriber<ConcurrencyResponseDTO>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //ignore errors
                        setState(3);
                    }

                    @Override
                    public void onNext(ConcurrencyResponseDTO response) {
                        //for now ignore response
                        setState(3);
                    }
                });

        // The saved position is cleared right away, not after the replies.
        resetSavedLastPosition();
    }

    @Override
    public void disposeConcurrencyHandler() {
        // Only the loops are cancelled. disposed is unchanged, so a later stopStream still sends
        // the stop.
        cancelSubscription(mConcurrencyStreamingSubscription);
        cancelSubscription(mConcurrencySetBookmarkSubscription);
    }

    public void callConcurrencyStreamWithDelay(final int secondsDelay) {
        // Cancelling first keeps exactly one heartbeat loop alive.
        cancelSubscription(mConcurrencyStreamingSubscription);
        mConcurrencyStreamingSubscription = Observable.timer(secondsDelay, TimeUnit.SECONDS, mSubscribeScheduler)
                .flatMap(tick -> getApiManager().concurrencyStreaming(getPlayerUniqueId(),
                        getMedia().getId(),
                        String.valueOf(getMedia().getProviderId())))
                .subscribeOn(mSubscribeScheduler)
                .observeOn(mObserveScheduler)
                .subscribe(new Subscriber<ConcurrencyResponseDTO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The call is retried with the same delay. For example, a loop on a 30 s
                        // cycle that fails retries every 30 s until a reply arrives.
                        keepAliveError(e);
                        if (secondsDelay != 0) {
                            callConcurrencyStreamWithDelay(secondsDelay);
                        }
                    }

                    @Override
                    public void onNext(ConcurrencyResponseDTO response) {
                        // Every reply sets state 2 and confirms the start again, not only the
                        // first.
                        setState(2);
                        confirmConcurrencyStart();
                        // The server sets the next delay. A value of 0 sends at once, and a
                        // failure of that call is then not retried.
                        callConcurrencyStreamWithDelay(response.getNextUpdateInSec());
                    }
                });
    }

    public void callSetBookmarkStreamWithDelay(final int secondsDelay) {
        // A null bookmark makes each periodic request read the current position when it is sent.
        callSetBookmarkStreamWithDelay(secondsDelay, null);
    }

    public void callSetBookmarkStreamWithDelay(final int secondsDelay, final Long bookmarkMillis) {

        cancelSubscription(mConcurrencySetBookmarkSubscription);

        // The cancel above runs first, so live media never keep a stale bookmark loop.
        if (getMedia().isLive()) {
            // No periodic bookmarks are set for live streams.
            return;
        }

        mConcurrencySetBookmarkSubscription = Observable.timer(secondsDelay, TimeUnit.SECONDS, mSubscribeScheduler)
                .flatMap(tick -> {
                    // This runs inside flatMap when the timer fires, so a position read here is
                    // current at send time, not at scheduling time.
                    Long lastPosition = bookmarkMillis;
                    if (lastPosition == null) {
                        lastPosition = getAndUpdateLastPosition();
                    }

                    Long bookmarkSeconds = null;
                    if (lastPosition != null) {
                        bookmarkSeconds = lastPosition / MS_IN_SEC;
                    }
                    Long lengthSeconds = null;

                    if (getMedia().getDetails().getLength() != null) {
                        lengthSeconds = (long) getMedia().getDetails().getLength() * SECS_IN_MIN;
                    }

                    return getApiManager().concurrencySetBookmark(getPlayerUniqueId(),
                            bookmarkSeconds,
                            lengthSeconds,
                            getMedia().getId(),
                            String.valueOf(getMedia().getProviderId()));
                })
                .subscribeOn(mSubscribeScheduler)
                .observeOn(mObserveScheduler)
                .subscribe(new Subscriber<ConcurrencyResponseDTO>() {
                    @Override
                    public void onCompleted() {
                        setState(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        keepAliveError(e);
                        if (secondsDelay != 0) {
                            callSetBookmarkStreamWithDelay(secondsDelay);
                        }
                    }

                    @Override
                    public void onNext(ConcurrencyResponseDTO response) {
                        setState(2);
                        confirmConcurrencyStart();
                        // Reschedules without an explicit position, so later bookmarks read the
                        // live position.
                        callSetBookmarkStreamWithDelay(response.getNextUpdateInSec());
                    }
                });
    }

    private void cancelSubscription(Subscription subscription) {
        // Null or already-unsubscribed subscriptions are skipped, so repeated cancels are
        // harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * Any loop failure sets state -1 and reports both a start error and a strict-media fatal
     * error. For an HTTP error with a body, it also parses a ConcurrencyError and reports it only
     * when the body's httpCode is 403. A body that fails to parse is printed and treated as
     * absent.
     */
    private void keepAliveError(Throwable e) {
        setState(-1);
        reportStartRequestError(e);
        reportFatalErrorForStrictMedia(e);

        if (e instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) e;

            if (error.getResponse() != null) {
                ConcurrencyError body = null;
                try {
                    body = (ConcurrencyError) error.getBodyAs(ConcurrencyError.class);
                } catch (Throwable E) {
                    E.printStackTrace();
                }
                if (body != null && body.getHttpCode() == 403) {
                    reportConcurrencyError(body);
                    //we are mainly interested in code:403 indicating we are not supposed to play
                    //do not care too much about other errors
                }
            }
        }
    }


    /**
     * Returns the current heartbeat subscription, which may be null or already unsubscribed.
     */
    public Subscription getConcurrencyStreamingSubscription(){
        return mConcurrencyStreamingSubscription;
    }


    /**
     * Returns the current bookmark subscription; this stays null for live media because no
     * bookmark loop is started.
     */
    public Subscription getConcurrencySetBookmarkSubscription(){
        return mConcurrencySetBookmarkSubscription;
    }
}
