/*
 * Receives gestures from PlayerGestureDetector, which returns the tap results to Android's
 * detector.
 */
package com.sytafen.go.player

interface OnPlayerGestureListener {
  fun onSingleTap(): Boolean
  fun onDoubleTap(tapPosition: TapPosition): Boolean
  fun onSwipeRight(): Boolean
  fun onSwipeLeft(): Boolean
  fun onLongPress()
}
