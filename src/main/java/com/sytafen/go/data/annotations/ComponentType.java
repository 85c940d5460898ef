/*
 * Source-retained string constants for the three component kinds: menu, filter and custom.
 */
package com.sytafen.go.data.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ComponentType {
    String MENU = "menu";
    String FILTER = "filter";
    String CUSTOM = "custom";
}
