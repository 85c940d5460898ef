/*
 * Declares one callback delivering a sport event, its channel image and an in-home status.
 */
package com.sytafen.go.ui.mvp.views;

import com.sytafen.go.data.model.SportEvent;
import com.sytafen.go.inhome.InHomeStatus;

public interface ItemSportContentView {

    void onSportEventSet(SportEvent mEvent, String channelImage, InHomeStatus inHomeStatus);
}
