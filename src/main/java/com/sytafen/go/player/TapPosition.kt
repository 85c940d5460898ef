/*
 * Where a double tap landed: the left area, the right area, or neither.
 */
package com.sytafen.go.player

enum class TapPosition {
    LEFT_AREA, RIGHT_AREA, OUTSIDE
}
