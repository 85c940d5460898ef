/*
 * Source-retained lowercase texts for sport event kinds: season, series, pure event and video.
 */
package com.sytafen.go.data.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SportEventType {
    String SEASON = "season";
    String SERIES = "series";
    String PURE_EVENT = "pure-event";
    String VIDEO = "video";
}
