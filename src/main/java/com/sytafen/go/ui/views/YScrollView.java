/*
 * Adds up the horizontal and vertical travel of each gesture from its down event. Once horizontal
 * travel exceeds vertical, it stops intercepting, so child views keep that gesture. Every other
 * case is left to the normal ScrollView decision.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that does not intercept gestures which move more horizontally than vertically.
 */
public class YScrollView extends ScrollView {

    /**
     * Running totals for the current gesture, reset on each ACTION_DOWN.
     */
    private float xDistance;
    private float yDistance;
    private float lastX;
    private float lastY;

    public YScrollView(Context context) {
        this(context, null);
    }

    public YScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Adds absolute steps, so back-and-forth motion accumulates instead of cancelling:
                // +10 then -10 on x makes xDistance 20.
                xDistance += Math.abs(curX - lastX);
                yDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // A tie does not count as horizontal, so it falls through to the ScrollView's own
                // decision.
                if (xDistance > yDistance) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
