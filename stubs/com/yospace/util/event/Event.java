// Stand-in for the YoSpace ad SDK (com.yospace.util.event.Event): an event carrying one payload.
package com.yospace.util.event;

public class Event<T> {
    private final T mPayload;

    public Event(T payload) {
        mPayload = payload;
    }

    public T getPayload() {
        return mPayload;
    }
}
