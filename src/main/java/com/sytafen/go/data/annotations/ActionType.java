/*
 * Source-retained string constants for how an action is triggered: on click, custom or undefined.
 */
package com.sytafen.go.data.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {
    String ON_CLICK = "onClick";
    String UNDEFINED = "undefined";
    String CUSTOM = "custom";
}
