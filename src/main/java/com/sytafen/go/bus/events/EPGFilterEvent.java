/*
 * Event carrying one view name string, returned by getView rather than getViewName.
 */
package com.sytafen.go.bus.events;

public class EPGFilterEvent {

    private final String viewName;
    public EPGFilterEvent(String viewName){
        this.viewName = viewName;
    }

    public String getView(){
        return viewName;
    }
}
