/*
 * Bundles a CommonFragment instance, a tag string and a raw activity Class; all three are stored
 * as given by the constructor and returned by getters.
 */
package com.sytafen.go.bus.events;

import com.sytafen.go.ui.fragments.base.CommonFragment;

public class LoadFragmentEvent {
    private CommonFragment mFragment;
    private String mTag;
    private Class mActivityClass;

    public LoadFragmentEvent(CommonFragment fragment, String tag, Class activityClass) {
        mFragment = fragment;
        mTag = tag;
        mActivityClass = activityClass;
    }

    public CommonFragment getFragment() {
        return mFragment;
    }

    public String getTag() {
        return mTag;
    }

    public Class getActivityClass() {
        return mActivityClass;
    }
}
