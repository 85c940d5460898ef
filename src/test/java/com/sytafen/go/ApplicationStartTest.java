/*
 * Runs the real application under Robolectric and observes it through a subscriber on the Otto
 * bus. The first test checks the injected graph, rebuilds it and expects the rebuild event; the
 * second stops an activity and starts it again, expecting only the return to post an event; the
 * third posts from a worker thread and checks delivery on the main thread.
 */
package com.sytafen.go;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.squareup.otto.Subscribe;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.BackFromBackgroundEvent;
import com.sytafen.go.bus.events.RebuildDaggerInDownloadService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The application builds the whole graph, rebuilds it after logout, and tells old subscribers of
 * the rebuild and of each return from the background over the process-wide bus.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    /**
     * Events the anonymous subscriber received, in arrival order; the first two tests each expect
     * exactly one.
     */
    private final List<Object> events = new ArrayList<>();
    private final Object subscriber = new Object() {
        @Subscribe
        public void onRebuild(RebuildDaggerInDownloadService event) {
            events.add(event);
        }

        @Subscribe
        public void onBack(BackFromBackgroundEvent event) {
            events.add(event);
        }
    };

    /**
     * Set once the subscriber is registered, so tearDown unregisters it only then and leaves the
     * third test, which uses its own subscriber, alone.
     */
    private boolean registered;

    @After
    public void tearDown() {
        if (registered) {
            new BusProvider().unregister(subscriber);
        }
    }

    @Test
    public void graphIsBuiltAndARebuildReachesEarlierSubscribers() {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        SytaFenGoComponent first = SytaFenGoApplication.getComponent();
        assertNotNull(app.getLoginController());
        assertNotNull(app.getApplicationSharedData());
        assertNotNull(app.mApiManager);
        assertNotNull(app.mOfflineResumePositionController);

        new BusProvider().register(subscriber);
        registered = true;
        // Rebuilding while the subscriber is registered must yield a new component and send it the
        // rebuild event; waitFor covers the event arriving later than this call.
        app.buildComponentInjectAndInitialize();

        assertNotSame(first, SytaFenGoApplication.getComponent());
        assertTrue(CoreTestSupport.waitFor(() -> events.size() == 1
                && events.get(0) instanceof RebuildDaggerInDownloadService));
    }

    @Test
    public void returnFromBackgroundIsPostedButTheFirstStartIsNot() {
        new BusProvider().register(subscriber);
        registered = true;
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(SytaFenGoApplication.isAppInForeground());
        activity.pause().stop();
        assertFalse(SytaFenGoApplication.isAppInForeground());
        // Neither the first start nor stopping may post an event.
        assertTrue(events.isEmpty());

        activity.start().resume();
        assertTrue(CoreTestSupport.waitFor(() -> events.size() == 1
                && events.get(0) instanceof BackFromBackgroundEvent));
    }

    @Test
    public void eventsPostedFromAnotherThreadArriveOnTheMainThread() throws Exception {
        List<Thread> threads = new ArrayList<>();
        Object mainThreadCheck = new Object() {
            @Subscribe
            public void on(BackFromBackgroundEvent event) {
                threads.add(Thread.currentThread());
            }
        };
        BusProvider bus = new BusProvider();
        bus.register(mainThreadCheck);
        // Posting from a new thread and joining it means any delivery seen afterwards on the main
        // looper's thread was moved there rather than run by the poster.
        Thread poster = new Thread(() -> bus.post(new BackFromBackgroundEvent()));
        poster.start();
        poster.join();
        assertTrue(CoreTestSupport.waitFor(() -> threads.size() == 1));
        assertTrue(threads.get(0) != poster && threads.get(0) == android.os.Looper.getMainLooper().getThread());
        bus.unregister(mainThreadCheck);
    }
}
