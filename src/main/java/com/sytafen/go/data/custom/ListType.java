/*
 * Layout kinds for a content list; no behaviour is attached.
 */
package com.sytafen.go.data.custom;

public enum ListType {
    HORIZONTAL,
    HORIZONTAL_BIG,
    VERTICAL,
    ON_NOW,
    HIGHLIGHTS
}
