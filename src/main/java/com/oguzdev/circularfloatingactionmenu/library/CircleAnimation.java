/*
 * Resizes a menu item's view toward a target size while pushing it along the line from the menu
 * center through the item, so it moves outward as it grows. The constructor snapshots the current
 * size, then derives the size change, the unit direction and a duration scaled to that change.
 * applyTransformation then rewrites the view's FrameLayout margins, size and padding on each
 * frame.
 */
package com.oguzdev.circularfloatingactionmenu.library;

import android.graphics.Point;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

/**
 * Animation that resizes a menu item and moves it along the line from the menu center to the item.
 */
public class CircleAnimation extends Animation {

    public static final int FULL_TIME_ANIMATION = 250;
    public static final double SIZE_DIFF_COEF = 0.065;
    public final double MAX_MOVE_PX;
    private final FloatingActionMenu.Item item;
    private final int diffHeight;
    private final int diffWidth;
    double unitVectorX;
    double unitVectorY;
    Point center;

    private final int formerWidth;
    private final int formerHight;

    /**
     * Constructor.
     *
     * @param item            Menu Item to animate
     * @param targetSizeCoef  dimensions coef for the target size
     * @param center          Menu center
     */
    public CircleAnimation(FloatingActionMenu.Item item, double targetSizeCoef, Point center) {
        this.item = item;
        this.center = center;

        // Get current sizes
        formerWidth = item.view.getWidth();
        formerHight = item.view.getHeight();

        // Distance the item travels for one full size step of SIZE_DIFF_COEF.
        MAX_MOVE_PX = item.view.getContext().getResources().getDimension(R.dimen.action_button_move_distance);

        // Get sizes diffs
        int targetHeight = (int) (item.height * targetSizeCoef);
        int targetWidth = (int) (item.width * targetSizeCoef);

        diffHeight = targetHeight - formerHight;
        diffWidth = targetWidth - formerWidth;

        // Get current pos
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) item.view.getLayoutParams();
        double formerX = lp.leftMargin + formerWidth / 2;
        double formerY = lp.topMargin + formerHight / 2;

        // compute unit vector from center to item
        unitVectorX = formerX - center.x;
        unitVectorY = formerY - center.y;
        double norm = Math.sqrt(unitVectorX * unitVectorX + unitVectorY * unitVectorY);
        unitVectorX /= norm;
        unitVectorY /= norm;

        // One size step is 6.5% of item.width, and the duration is 250 ms per step of change. With
        // width 100 going from 100 to 106, the step is 6 px and the duration is 250 ms; no change
        // gives 0.
        int sizePxByAnimStep = (int) (((double) item.width) * SIZE_DIFF_COEF);
        int timeStep = (int) (FULL_TIME_ANIMATION * Math.abs((double) diffWidth / (double) sizePxByAnimStep));
        setDuration(timeStep);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        int newHeight = formerHight + (int) (diffHeight * interpolatedTime);
        int newWidth = formerWidth + (int) (diffWidth * interpolatedTime);

        // nbMovSteps counts growth past item.width in size steps: 0 at ratio 1 and 1 at ratio
        // 1.065. At t 0.5 from 100 to 106, the width is 103, the ratio 1.03 and the steps about
        // 0.46.
        double sizeRatio = (double) newWidth / item.width;
        double nbMovSteps = sizeRatio - 1.0;
        nbMovSteps /= SIZE_DIFF_COEF;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.view.getLayoutParams();


        // Keeps the view centered on item.x plus half of item.width (and likewise for y), then
        // offsets it by nbMovSteps times MAX_MOVE_PX along the unit vector.
        params.setMargins(item.x + item.width / 2 - newWidth / 2 + (int) (MAX_MOVE_PX * nbMovSteps * unitVectorX),
                         item.y + item.height / 2 - newHeight / 2 + (int) (nbMovSteps * MAX_MOVE_PX * unitVectorY),
                         0,
                         0);
        params.height = newHeight;
        params.width = newWidth;
        item.view.requestLayout();

        // Change padding according to size
        int padding = (int) (sizeRatio * item.padding);
        item.view.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

}
