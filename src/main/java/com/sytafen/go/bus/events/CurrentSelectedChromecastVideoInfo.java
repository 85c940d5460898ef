/*
 * Pairs a selected integer id with a ChromecastMessageType; both are set only by the constructor
 * and read through getters, though neither field is final.
 */
package com.sytafen.go.bus.events;

import com.sytafen.go.data.custom.ChromecastMessageType;

public class CurrentSelectedChromecastVideoInfo {

    private int selectedId;
    private ChromecastMessageType type;

    public CurrentSelectedChromecastVideoInfo(int selectedId, ChromecastMessageType type){
        this.selectedId = selectedId;
        this.type = type;
    }

    public ChromecastMessageType getType() {
        return type;
    }

    public int getSelectedId() {
        return selectedId;
    }
}
