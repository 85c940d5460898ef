/*
 * Acts as an Espresso idling resource switched by hand: lock marks it busy so Espresso waits, and
 * unlock marks it idle and notifies the callback Espresso registered. The flag is atomic and the
 * callback volatile so changes made on app threads are visible to the test thread.
 */
package com.sytafen.go.utils;

import android.util.Log;

import androidx.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicBoolean;

public class SwitchIdlingResource implements IdlingResource {

    private final String mResourceName;
    private final AtomicBoolean mBlocked;
    private volatile ResourceCallback mResourceCallback;


    public SwitchIdlingResource(String resourceName) {
        mResourceName = resourceName;
        mBlocked = new AtomicBoolean(false);
    }

    public void lock(){
        Log.e("ESREQ", "LOCK");
        mBlocked.set(true); // Blocks idleness
    }

    public void unlock(){
        Log.e("ESREQ", "UNLOCK");
        mBlocked.set(false); // Ready to be idle. We don't check currently vs before.

        // Until Espresso registers a callback only the flag changes, and Espresso learns the state
        // by polling isIdleNow.
        if (mResourceCallback != null) {
            mResourceCallback.onTransitionToIdle(); // Tells Espresso we may be idle.
        }
    }

    @Override
    public String getName() {
        return mResourceName;
    }

    @Override
    public boolean isIdleNow() {
        return !mBlocked.get(); // Idle when not blocked.
    }

    @Override
    public void registerIdleTransitionCallback(ResourceCallback resourceCallback) {
        mResourceCallback = resourceCallback;
    }

}
