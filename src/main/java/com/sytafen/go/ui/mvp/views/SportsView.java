/*
 * Declares the operations of a sport event list: horizontal or vertical layout, setting and
 * removing data, refreshes, a title, fullscreen, a more button, in-home status changes and an
 * all-loaded flag.
 */
package com.sytafen.go.ui.mvp.views;

import com.sytafen.go.data.model.SportEvent;
import com.sytafen.go.inhome.InHomeStatus;

import java.util.List;

public interface SportsView {

    void configureHorizontalList();

    void configureVerticalList();

    void setData(List<SportEvent> sportEventList);

    void removeData();

    void refreshViews();

    void setAllLoaded(boolean isListLocked);

    void setFullscreen();

    void setListTitle(String listTitle);

    void refreshProgress();

    void onInHomeStatusChanged(InHomeStatus inHomeStatus);

    void notifyItemInAdapterReduced();

    void showMoreButton();

    void hideMoreButton();
}
