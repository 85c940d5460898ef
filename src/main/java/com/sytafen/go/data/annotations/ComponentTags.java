/*
 * Source-retained string constants for component tags. All values are lowercase hyphenated texts.
 * They cover time labels (on now, tomorrow, highlights), display orientations and the top menu.
 */
package com.sytafen.go.data.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ComponentTags {
    String ON_NOW = "on-now";
    String TOMORROW = "tomorrow";
    String HIGHLIGHTS = "highlights";
    String DISPLAY_VERTICAL = "display-vertical";
    String DISPLAY_HORIZONTAL = "display-horizontal";
    String DISPLAY_HORIZONTAL_BIG = "display-horizontal-big";
    String TOP_MENU = "top-menu";
}
