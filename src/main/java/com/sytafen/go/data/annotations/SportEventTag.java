/*
 * Source-retained capitalized tag texts for sport events: start-over, recordable and EPG catch-up.
 */
package com.sytafen.go.data.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SportEventTag {
    String STARTOVER = "Startover";
    String RECORDABLE = "Recordable";
    String EPG_CATCHUP = "EPGCatchup";
}
