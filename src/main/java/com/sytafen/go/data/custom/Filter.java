/*
 * A named item with a checked flag that can be read and set.
 */
package com.sytafen.go.data.custom;

public interface Filter {
    String getName();
    boolean isChecked();
    void setChecked(boolean checked);
}
