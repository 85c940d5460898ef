/*
 * Lists content kinds as lowercase constants, so name() and valueOf match strings such as
 * "pure_event" exactly, and any other casing fails.
 */
package com.sytafen.go.data.model;

import java.io.Serializable;

public enum ContentType implements Serializable {
    video, series, catchup, live, pure_event
}
