// Stand-in for the YoSpace ad SDK (com.yospace.android.hls.analytic.SessionFactory): creates a live session. The player URL is
// known at once (the stream URL given); the session result goes to the listener on a worker thread.
package com.yospace.android.hls.analytic;

import com.yospace.util.event.Event;
import com.yospace.util.event.EventListener;

public class SessionFactory {
    private final SessionLive mSession;

    private SessionFactory(SessionLive session) {
        mSession = session;
    }

    public static SessionFactory createForLiveWithThread(EventListener<Session> listener, Session.SessionProperties properties) {
        final SessionLive session = new SessionLive(properties);
        new Thread(() -> listener.handle(new Event<>(session)), "yospace-session").start();
        return new SessionFactory(session);
    }

    public String getPlayerUrl() {
        return mSession.getPlayerUrl();
    }
}
