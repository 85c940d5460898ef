/*
 * Product actions whose toString gives a lowercase text instead of the constant name.
 */
package com.sytafen.go.data.custom;

public enum ActionProduct {
    PLAY("play"),
    PURCHASE("purchase"),
    DENY("deny"),
    UPGRADE("upgrade");

    private String mValue;

    ActionProduct(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
