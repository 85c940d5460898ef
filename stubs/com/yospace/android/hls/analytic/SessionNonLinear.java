// Stand-in for the YoSpace ad SDK (com.yospace.android.hls.analytic.SessionNonLinear): a catch-up (VOD) ad session. The stand-in
// has no ad server, so the session has no ad breaks; it is reported to the listener on a worker thread, as the SDK does.
package com.yospace.android.hls.analytic;

import com.yospace.util.event.Event;
import com.yospace.util.event.EventListener;

public class SessionNonLinear extends Session {

    public SessionNonLinear(SessionProperties properties) {
        super(properties, PlaybackMode.NONLINEAR);
    }

    public static void create(EventListener<Session> listener, SessionProperties properties) {
        final SessionNonLinear session = new SessionNonLinear(properties);
        new Thread(() -> listener.handle(new Event<>(session)), "yospace-session").start();
    }
}
