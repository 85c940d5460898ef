/*
 * Turns touch events into player gestures. The owner forwards each MotionEvent to onTouchEvent,
 * and the wrapped GestureDetectorCompat recognises flings, taps and long presses. This class then
 * maps them to OnPlayerGestureListener calls. A horizontal fling that starts inside swipeArea
 * becomes a left or right swipe, and a double tap is classified by leftArea and rightArea.
 */
package com.sytafen.go.player

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import kotlin.math.abs

class PlayerGestureDetector(val context: Context,
                            private val swipeArea: View,
                            private val leftArea: View,
                            private val rightArea: View,
                            private val onPlayerGestureListener: OnPlayerGestureListener) :
    GestureDetector.SimpleOnGestureListener() {

  companion object {
    /**
     * Minimum horizontal distance in pixels between fling start and end; for example, x 100 to x
     * 400 is 300, which counts as a swipe.
     */
    const val MIN_SWIPE_DISTANCE = 250
  }

  val mDetector: GestureDetectorCompat = GestureDetectorCompat(context, this)

  fun onTouchEvent(event: MotionEvent?) = mDetector.onTouchEvent(event)

  override fun onFling(
      e1: MotionEvent?,
      e2: MotionEvent?,
      velocityX: Float,
      velocityY: Float): Boolean {

    fun isInSwipeArea(): Boolean {
      return when (e1) {
        null -> false
        else -> isInsideView(this@PlayerGestureDetector.swipeArea, e1.x, e1.y)
      }
    }

    fun isHorizontalSwipe(): Boolean {
      return when {
        e1 == null -> false
        e2 == null -> false
        abs(e2.x - e1.x) > MIN_SWIPE_DISTANCE -> true
        else -> false
      }
    }

    when {
      // Only the start point must lie in swipeArea, and vertical distance is never checked, so a
      // steep diagonal fling still counts.
      isHorizontalSwipe() && isInSwipeArea() -> {
        when {
          e2!!.x > e1!!.x -> this.onPlayerGestureListener.onSwipeRight()
          else -> this.onPlayerGestureListener.onSwipeLeft()
        }
        return true
      }
    }
    return false
  }

  override fun onDoubleTap(e: MotionEvent?): Boolean {
    if (e == null) return false
    var position = TapPosition.OUTSIDE

    // The right area takes precedence when both areas contain the tap
    if (isInsideView(leftArea, e.x, e.y)) position = TapPosition.LEFT_AREA
    if (isInsideView(rightArea, e.x, e.y)) position = TapPosition.RIGHT_AREA

    return this.onPlayerGestureListener.onDoubleTap(position)
  }

  override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
    return this.onPlayerGestureListener.onSingleTap()
  }

  override fun onLongPress(e: MotionEvent?) {
    this.onPlayerGestureListener.onLongPress()
  }

  private fun isInsideView(view: View, xVal: Float, yVal: Float): Boolean {
    // The bounds are strict, so a point exactly on an edge is outside. View left, right, top and
    // bottom are in parent coordinates, so the touch source must share that space.
    return xVal > view.left && xVal < view.right && yVal > view.top && yVal < view.bottom
  }
}
