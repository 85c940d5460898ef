/*
 * Runs as a foreground service that, once asked over the event bus, polls for upcoming channel
 * programs every five minutes and posts the result back on the bus. A request event cancels any
 * running poll and starts a new one with a fresh container, and a pause event cancels it. On each
 * tick the cached currentMediaContainer is checked. If there is no channel list, or any channel's
 * last program has ended, the API is called and onNext sorts, prunes and stores the reply.
 * Otherwise ended programs are pruned in place and the trimmed list is reposted. Stream errors are
 * posted as an error event.
 */
package com.sytafen.go.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.ProgramsDownloadServicePauseEvent;
import com.sytafen.go.bus.events.ProgramsDownloadServiceRequestEvent;
import com.sytafen.go.bus.events.ProgramsDownloadServiceResponseEvent;
import com.sytafen.go.data.model.ChannelMediaContainer;
import com.sytafen.go.data.model.ChannelProgram;
import com.sytafen.go.data.rest.ApiManager;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProgramsDownloadService extends Service {

    @Inject
    ApiManager mApiManager;
    @Inject
    BusProvider mBus;
    /**
     * The single running poll. It is null until the first request, replaced by each request, and
     * cancelled on pause or destroy.
     */
    private Subscription mNextProgramsSubscription;

    /**
     * Latest program data. The tick function reads and prunes it, and onNext replaces it with each
     * API reply.
     */
    private ChannelMediaContainer currentMediaContainer;

    public static final int INITIAL_DELAY = 0;
    /**
     * Poll period in milliseconds: 300000 ms is 5 minutes. With INITIAL_DELAY at 0, the first tick
     * fires at once.
     */
    public static final int PERIOD = 300000;


    public void onCreate() {
        super.onCreate();
        // Fields are injected before registering on the bus, because a delivered event uses both
        // mApiManager and mBus.
        SytaFenGoApplication.getComponent().inject(this);
        mBus.register(this);
        // From Android 8 a foreground notification needs a channel, so that path creates one;
        // older versions accept a bare Notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        } else{
            startForeground(1, new Notification());
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void startMyOwnForeground(){
        // The channel ID and its user-visible name are both the package name, so both calls below
        // register a channel with that one ID. Creating an existing channel ID again does not add
        // a second channel.
        String NOTIFICATION_CHANNEL_ID = getPackageName();
        String channelName = getPackageName();

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel(channelName, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        // Notification ID 1 matches the pre-O path. A small icon is set because Android rejects a
        // foreground notification without one.
        startForeground(1, new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_allente).build());
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed. The intent is
        // ignored, since work starts only from bus events.
        return START_STICKY;
    }

    public void onDestroy() {
        mBus.unregister(this);
        // Cancelling here stops any further tick or reply handling once the service is gone.
        unsubscribe(mNextProgramsSubscription);
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Subscribe
    public void onProgramsDownloadServiceRequest(ProgramsDownloadServiceRequestEvent request) {
        // A request that arrives while a poll is running restarts it, including an immediate first
        // tick.
        downloadPrograms();
    }

    @Subscribe
    public void onProgramsDownloadServicePause(ProgramsDownloadServicePauseEvent event) {
        // Polling stops, but currentMediaContainer is kept; the next request replaces it anyway.
        unsubscribe(mNextProgramsSubscription);
    }

    private void downloadPrograms() {
        // Resets the cached data so a previous poll's programs are not reused.
        currentMediaContainer = new ChannelMediaContainer();
        // The old poll is cancelled first so only one interval runs at a time.
        unsubscribe(mNextProgramsSubscription);
        // Ticks fire at 0, 5, 10 minutes and so on, and flatMap turns each tick into either an API
        // fetch or a prune of the cached data. Replies and errors are delivered on the Android
        // main thread.
        mNextProgramsSubscription = Observable.interval(INITIAL_DELAY, PERIOD, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long,Observable<ChannelMediaContainer>>() {
                    @Override
                    public Observable<ChannelMediaContainer> call(Long tick) {
                        // Without a channel list there is nothing to check or prune, so control
                        // falls through to a fetch.
                        if (currentMediaContainer != null && currentMediaContainer.getChannelMedias() != null) {
                            // Fetch again as soon as any channel's last program has ended. This
                            // is checked before pruning, which would drop that program.
                            for (int i = 0; i < currentMediaContainer.getChannelMedias().length; i++){
                                // Programs are sorted in onNext and earlier pruning leaves nulls
                                // at the end, so the last non-null entry is the latest program.
                                int lastProgramIndex = currentMediaContainer.getChannelMedias()[i] != null && currentMediaContainer.getChannelMedias()[i].getPrograms() != null
                                        ? currentMediaContainer.getChannelMedias()[i].getPrograms().length - 1 : -1;
                                // The walk stops at index 0 rather than going below it; the
                                // condition after the loop tests whether that slot is null too.
                                while (lastProgramIndex > 0 && currentMediaContainer.getChannelMedias()[i].getPrograms()[lastProgramIndex] == null) {
                                    lastProgramIndex--;
                                }
                                // Example: a channel's programs end at minutes 10, 30 and 60. A
                                // tick at minute 40 sees that 60 has not ended, so no fetch;
                                // pruning then leaves [60, null, null]. A tick at minute 65 walks
                                // back to index 0, sees that 60 has ended, and fetches.
                                if (lastProgramIndex >= 0 && currentMediaContainer.getChannelMedias()[i].getPrograms()[lastProgramIndex] != null
                                    && currentMediaContainer.getChannelMedias()[i].getPrograms()[lastProgramIndex].getTimestampEnd() < System.currentTimeMillis()) {
                                    // This returns at the first ended channel, so the remaining
                                    // channels are not checked and nothing is pruned or posted
                                    // here; onNext does that with the reply.
                                    return mApiManager.getNextPrograms();
                                }
                            }
                            // Reached only when no channel needs a refresh: ended programs are
                            // dropped and the trimmed data is reposted without a network call.
                            removeFirstElementFromList();
                            mBus.post(new ProgramsDownloadServiceResponseEvent(currentMediaContainer.getChannelMedias()));
                            return null;
                        }

                        // This is the path for a missing container or a missing channel list.
                        return mApiManager.getNextPrograms();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChannelMediaContainer>() {
                    @Override
                    public void onCompleted() {/*do nothing*/}

                    @Override
                    public void onError(Throwable e) {
                        // After onError the subscription ends, so polling stops until another
                        // request event calls downloadPrograms.
                        mBus.post(new ProgramsDownloadServiceResponseEvent(e));
                    }

                    @Override
                    public void onNext(ChannelMediaContainer channelMediaContainer) {
                        // The reply replaces the cached data wholesale. A null reply is stored
                        // too, and the next tick then fetches again.
                        currentMediaContainer = channelMediaContainer;

                        if (currentMediaContainer != null && currentMediaContainer.getChannelMedias() != null) {
                            for (int i = 0; i < currentMediaContainer.getChannelMedias().length; i++) {
                                if (currentMediaContainer.getChannelMedias()[i].getPrograms() != null) {
                                    // This uses ChannelProgram's natural ordering, so the
                                    // latest-last order that the tick check relies on comes from
                                    // its compareTo.
                                    Arrays.sort(currentMediaContainer.getChannelMedias()[i].getPrograms());
                                }
                            }

                            // Programs that had already ended when the reply arrived are dropped
                            // before it is posted.
                            removeFirstElementFromList();
                            mBus.post(new ProgramsDownloadServiceResponseEvent(currentMediaContainer.getChannelMedias()));
                        }
                    }
                });
    }

    protected void unsubscribe(Subscription subscription) {
        // The null check covers a pause or destroy that happens before any request has started a
        // poll.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    //Obtiene un array de channelMedia y verifica si los programas están activos.
    // si están finalizados se remueven.
    private void removeFirstElementFromList(){
        // Channels whose programs are null are skipped. Each pruned array keeps its length, with
        // nulls at the tail.
        for (int i = 0; i < currentMediaContainer.getChannelMedias().length; i++){

            ChannelProgram[] programs = currentMediaContainer.getChannelMedias()[i].getPrograms();
            if (programs != null) {
                for (int j = 0; j < programs.length; j++) {
                    ChannelProgram program;
                    program = currentMediaContainer.getChannelMedias()[i].getPrograms()[j];

                    if (program != null && program.getTimestampEnd() < System.currentTimeMillis()) {
                        // The return value is dropped. Because program was taken from this array,
                        // the kept list is shorter than the array, so toArray writes back into
                        // programs itself. Example: [A, B, C] with A and B ended becomes [B, C,
                        // null] and then [C, null, null].
                        removeElement(programs,program);
                        // The next element has moved into slot j, so check that slot again.
                        j--;
                    }
                }
            }
        }
    }

    /**
     * Keeps, in order, every element not equal to deleteItem, nulls included; deleteItem must not
     * be null. The kept list is never longer than the array, so toArray fills channelPrograms
     * itself and returns it. When the list is shorter, toArray nulls only the slot right after the
     * last kept element.
     */
    public ChannelProgram[] removeElement(ChannelProgram[] channelPrograms, ChannelProgram deleteItem) {
        List<ChannelProgram> list = new LinkedList<>();

        for (ChannelProgram item : channelPrograms) {
            if (!deleteItem.equals(item)) {
                list.add(item);
            }
        }

        // copy the list back over the array
        return list.toArray(channelPrograms);
    }
}
