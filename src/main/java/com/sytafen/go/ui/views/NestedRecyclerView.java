package com.sytafen.go.ui.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that can scroll to a position by simulating touch events
 */
public class NestedRecyclerView extends RecyclerView {

    public NestedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scrolls to a Y coordinate, relative to the position of this RecyclerView. 0 is the top of
     * this RecyclerView
     * @param scrollToPositionY the scroll position referenced from the *top* of this RecyclerView,
     *                          regardless of where this RecyclerView is placed in the ScrollView.
     */
    public void nestedScrollTo(int scrollToPositionY) {
        // Posted, so the gesture runs on a later main-thread pass rather than inside the caller.
        // Example: nestedScrollTo(300) sends DOWN at (0,0), then MOVE and UP at (0,-300). The
        // upward finger motion scrolls the content forward by that distance.
        post(() -> {
            // Stop scrolling in case we are currently scrolling
            this.stopScroll();

            // Simulate scroll by generating motion events
            this.downOnCoordinates(0);
            this.moveOnCoordinates(-scrollToPositionY);
            this.upOnCoordinates(-scrollToPositionY);
            // Stops any fling the synthetic gesture may have started.
            this.stopScroll();
        });
    }

    /**
     * Generates an Android DOWN motion event at x = 0
     * @param y is the y coordinate
     */
    private void downOnCoordinates(final int y) {
        this.eventOnCoordinates(0, y, MotionEvent.ACTION_DOWN);
    }

    /**
     * Generates an Android MOVE motion event at x = 0
     * @param y is the y coordinate
     */
    private void moveOnCoordinates(final int y) {
        this.eventOnCoordinates(0, y, MotionEvent.ACTION_MOVE);
    }

    /**
     * Generates an Android UP motion event at x = 0
     * @param y is the y coordinate
     */
    private void upOnCoordinates(final int y) {
        this.eventOnCoordinates(0, y, MotionEvent.ACTION_UP);
    }

    /**
     * Generates an Android motion event
     * @param x The x coordinate
     * @param y The y coordinate
     * @param action the motion event to generate(for example MotionEvent.ACTION_UP)
     */
    private void eventOnCoordinates(final int x, final int y, final int action) {
        // Event time and down time are both the current uptime and the meta state is 0.
        // Coordinates are in this view's own space, with x always 0.
        final MotionEvent downEvent = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                action,
                x,
                y,
                0);
        this.dispatchTouchEvent(downEvent);
    }
}
