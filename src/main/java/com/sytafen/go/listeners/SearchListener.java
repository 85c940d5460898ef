/*
 * Callbacks that drive a search view through start, no results, reset, and delivery of loaded
 * items.
 */
package com.sytafen.go.listeners;

import com.sytafen.go.data.model.IMedia;

import java.util.List;

public interface SearchListener {
    void onSearchStart();
    void onNoResults();
    void resetSearchView();
    /**
     * totalSize is passed separately, so it can differ from loadedItems' size.
     */
    void notifySearchView(List<IMedia> loadedItems, int totalSize);
}
