/*
 * Event carrying one integer position, set at construction and read through getPosition.
 */
package com.sytafen.go.bus.events;

public class SearchResultClickedEvent {

    private int mPosition;
    public SearchResultClickedEvent(int position){
        mPosition=position;
    }

    public int getPosition(){
        return mPosition;
    }
}
