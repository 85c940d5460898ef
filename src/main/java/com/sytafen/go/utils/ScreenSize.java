/*
 * Screen classes that ScreenHelper results are compared against: smartphone or extra-large tablet.
 */
package com.sytafen.go.utils;

public enum ScreenSize {
    SMARTPHONE,
    TABLET_XLARGE
}
