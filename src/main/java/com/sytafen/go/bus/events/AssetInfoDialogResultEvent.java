package com.sytafen.go.bus.events;

// this event doesnt carry any data, class is just for identification purposes
public class AssetInfoDialogResultEvent {
}
