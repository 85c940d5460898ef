package com.sytafen.go.utils;

import androidx.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Espresso idling resource that counts running work: busy while the counter is above zero. A
 * decrement at zero is ignored, so unbalanced calls never drive it negative.
 */
public class SafeCountingIdlingResource implements IdlingResource {

    private final String mResourceName;
    private final AtomicInteger mCounter = new AtomicInteger(0);
    private volatile ResourceCallback mResourceCallback;

    public SafeCountingIdlingResource(String resourceName) {
        mResourceName = resourceName;
    }

    public void increment() {
        mCounter.getAndIncrement();
    }

    public void decrement() {
        int value;
        do {
            value = mCounter.get();
            if (value == 0) {
                return;
            }
        } while (!mCounter.compareAndSet(value, value - 1));

        if (value == 1 && mResourceCallback != null) {
            mResourceCallback.onTransitionToIdle();
        }
    }

    @Override
    public String getName() {
        return mResourceName;
    }

    @Override
    public boolean isIdleNow() {
        return mCounter.get() == 0;
    }

    @Override
    public void registerIdleTransitionCallback(ResourceCallback resourceCallback) {
        mResourceCallback = resourceCallback;
    }
}
