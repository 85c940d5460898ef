// Stand-in for the YoSpace ad SDK (com.yospace.util.event.EventListener): receives events.
package com.yospace.util.event;

public interface EventListener<T> {
    void handle(Event<T> event);
}
