package com.sytafen.go.data.custom;

/**
 * The kinds of favourite; getName() gives the {type} path segment of the favourites calls.
 */
public enum VideoType {

    CHANNEL("channel"),
    SERIES("series"),
    MEDIA("media");

    private final String name;

    VideoType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
