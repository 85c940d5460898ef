// Stand-in for the YoSpace ad SDK (com.yospace.util.event.EventSourceImpl): hands each notified payload to its listeners.
package com.yospace.util.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventSourceImpl<T> {
    private final List<EventListener<T>> mListeners = new CopyOnWriteArrayList<>();

    public void addListener(EventListener<T> listener) {
        mListeners.add(listener);
    }

    public void removeListener(EventListener<T> listener) {
        mListeners.remove(listener);
    }

    public void notify(T payload) {
        Event<T> event = new Event<>(payload);
        for (EventListener<T> listener : mListeners) {
            listener.handle(event);
        }
    }
}
