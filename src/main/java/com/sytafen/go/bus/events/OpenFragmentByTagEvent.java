/*
 * Names a fragment by tag string with an optional Bundle; the one-argument constructor leaves the
 * bundle null, so getBundle can return null.
 */
package com.sytafen.go.bus.events;

import android.os.Bundle;

public class OpenFragmentByTagEvent {

    private final String mTag;
    private Bundle mBundle;

    public OpenFragmentByTagEvent(String tag) {
        mTag = tag;
    }

    public OpenFragmentByTagEvent(String tag, Bundle bundle) {
        mTag = tag;
        mBundle = bundle;
    }

    public String getTag() {
        return mTag;
    }

    public Bundle getBundle() {
        return mBundle;
    }
}
