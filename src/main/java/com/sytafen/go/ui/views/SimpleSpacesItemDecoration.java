/*
 * Spacing between items with no extra offset at the ends: the first item's left and the last
 * item's right offsets are 0.
 */
package com.sytafen.go.ui.views;

public class SimpleSpacesItemDecoration extends SpacesItemDecoration {

    public SimpleSpacesItemDecoration(float space, int items) {
        super(space, items, 0, 0);
    }
}
