/*
 * A LinearLayoutManager that turns a fling into a target adapter position and smooth-scrolls that
 * item to the start edge. A fling's velocity becomes a travel distance through a spline
 * deceleration curve; the distance plus the first visible child's current offset, divided by its
 * size, gives how many items to move. Slow flings and idle settling use getFixScrollPos, which
 * keeps the first visible item or moves to the next depending on how much of it is scrolled off.
 * deceleration is computed once per instance from screen density.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnappyLinearLayoutManager extends LinearLayoutManager implements ISnappyLayoutManager{

    /**
     * Set by calculateDeceleration in each constructor and used by both spline methods.
     */
    private double deceleration;
    private static final float INFLEXION = 0.35f;
    /**
     * Works out to about 2.358 (ln 0.78 / ln 0.9).
     */
    private static float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));

    private static double FRICTION = 0.72;
    private static final double INCH_PER_METER = 160d;

    private static final float MILLISECONDS_PER_INCH = 80f;


    /**
     * Flings below this speed on the scroll axis just settle to the nearest item.
     */
    private static final int MIN_VELOCITY = 500;

    public SnappyLinearLayoutManager(Context context) {
        super(context);
        calculateDeceleration(context);
    }

    public SnappyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        calculateDeceleration(context);
    }

    /**
     * density × 9.80665 × 160 × 160 × 0.72; at density 2 this is about 361,512.
     */
    private void calculateDeceleration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        double physicalCoef = SensorManager.GRAVITY_EARTH * INCH_PER_METER;
        deceleration = density * physicalCoef * 160.0 * FRICTION;
    }

    @Override
    public int getPositionForVelocity(int velocityX, int velocityY, RecyclerView recyclerView) {
        // With no children there is nothing to measure, so the result is position 0.
        if (getChildCount() == 0) {
            return 0;
        }
        // Fallback child if no child holds the first visible adapter position.
        View firstChild = getChildAt(0);

        if (getOrientation() == HORIZONTAL) {
            if (Math.abs(velocityX) < MIN_VELOCITY) {
                return getFixScrollPos(recyclerView);
            }
            // Child order need not match adapter order, so the child holding the first visible
            // adapter position is searched for.
            for (int i = 0; i < getChildCount(); i++) {
                if(recyclerView.getChildAdapterPosition(getChildAt(i)) == findFirstVisibleItemPosition()){
                    firstChild = getChildAt(i);
                    break;
                }
            }
            // The child's left edge is negative when it is partly scrolled past the start, which
            // the position math adds to the fling distance.
            return calcPosForVelocity(velocityX, firstChild.getLeft(), firstChild.getWidth(), getPosition(firstChild));
        } else {
            if (Math.abs(velocityY) < MIN_VELOCITY) {
                return getFixScrollPos(recyclerView);
            }
            for (int i = 0; i < getChildCount(); i++) {
                if(recyclerView.getChildAdapterPosition(getChildAt(i)) == findFirstVisibleItemPosition()){
                    firstChild = getChildAt(i);
                    break;
                }
            }
            return calcPosForVelocity(velocityY, firstChild.getTop(), firstChild.getHeight(), getPosition(firstChild));
        }
    }

    /**
     * Forward example: distance 1500, scrollPos -100, size 400, currPos 3 gives 3 + 3.5 + 1 = 7.5,
     * truncated to 7. Backward with the same numbers gives -4 + 3 + 1.5 = 0.5, truncated to 0.
     * Backward results are clamped to between 0 and currPos.
     */
    private int calcPosForVelocity(int velocity, int scrollPos, int childSize, int currPos) {
        final double dist = getSplineFlingDistance(Math.abs(velocity));
        final double newDist = velocity <= 0 ? -dist : dist;
        double ret;
        if (velocity < 0) {
            ret = Math.min(Math.max(((newDist + scrollPos) / childSize + currPos + 1.5), 0), currPos);
        } else {
            ret = currPos + (newDist + scrollPos) / childSize + 1;
        }
        return (int) ret;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return SnappyLinearLayoutManager.this
                                .computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }

                    @Override
                    protected int getHorizontalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // 80 ms per inch: at 320 dpi each pixel takes 0.25 ms.
                        return MILLISECONDS_PER_INCH/displayMetrics.densityDpi;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * distance = scroll friction × deceleration × exp(rate / (rate − 1) × l), where l comes from
     * getSplineDeceleration.
     */
    private double getSplineFlingDistance(double velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        return ViewConfiguration.getScrollFriction() * deceleration
                * Math.exp(DECELERATION_RATE / decelMinusOne * l);
    }

    /**
     * l = ln(0.35 × |velocity| / (scroll friction × deceleration)).
     */
    private double getSplineDeceleration(double velocity) {
        return Math.log(INFLEXION * Math.abs(velocity)
                / (ViewConfiguration.getScrollFriction() * deceleration));
    }

    @Override
    public int getFixScrollPos(RecyclerView recyclerView) {
        if (getChildCount() == 0) {
            return 0;
        }
        int firstVisibleItemAdapterPos = findFirstVisibleItemPosition();
        View firstChild = getChildAt(0);
        for (int i = 0; i < getChildCount(); i++) {
            if(recyclerView.getChildAdapterPosition(getChildAt(i)) == findFirstVisibleItemPosition()){
                firstChild = getChildAt(i);
                break;
            }
        }

        if(getOrientation() == HORIZONTAL){
            // Measured width minus right edge is how far the child is scrolled past the start:
            // width 400, right 300 gives 100 < 200, so the first item stays the target.
            if(firstChild.getMeasuredWidth() - firstChild.getRight() < firstChild.getMeasuredWidth()/2){
                return firstVisibleItemAdapterPos;
            }else{
                return firstVisibleItemAdapterPos + 1;
            }
        }else if(getOrientation() == VERTICAL){
            // Height 300 and top -200 gives 200 > 150, so more than half is hidden and the next
            // item becomes the target.
            if(Math.abs(firstChild.getTop()) > firstChild.getMeasuredHeight()/2){
                return firstVisibleItemAdapterPos + 1;
            }

            return firstVisibleItemAdapterPos;
        }

        // Reached for any orientation value other than the two checked above.
        return firstVisibleItemAdapterPos;
    }
}
