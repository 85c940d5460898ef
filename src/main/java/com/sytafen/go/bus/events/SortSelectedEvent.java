/*
 * Pairs the chosen SortOptions with a fragment UUID string; both are final, set by the constructor
 * and returned unchanged by the getters.
 */
package com.sytafen.go.bus.events;

import com.sytafen.go.data.custom.SortOptions;

public class SortSelectedEvent {
    private final SortOptions sortOptions;
    private final String mFragmentUUID;

    public SortSelectedEvent(SortOptions sortOption, String fragmentUUID) {
        this.sortOptions = sortOption;
        mFragmentUUID = fragmentUUID;
    }

    public SortOptions getSortOptions() {
        return sortOptions;
    }

    public String getFragmentUUID() {
        return mFragmentUUID;
    }
}
