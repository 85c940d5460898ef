package com.sytafen.go.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's event bus. Every instance hands its calls to one process-wide Otto bus, so subscribers
 * registered through a component that has since been rebuilt still get the events posted through
 * the new one. Events are delivered on the main thread: a post from any other thread is handed to
 * the main looper first. Registering may happen on any thread.
 */
public class BusProvider extends Bus {

    private static final Bus BUS = new Bus(ThreadEnforcer.ANY, "sytafen");

    public BusProvider() {
        super(ThreadEnforcer.ANY);
    }

    @Override
    public void register(Object object) {
        BUS.register(object);
    }

    @Override
    public void unregister(Object object) {
        BUS.unregister(object);
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BUS.post(event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> BUS.post(event));
        }
    }
}
