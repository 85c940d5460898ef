package com.oguzdev.circularfloatingactionmenu.library;

import android.graphics.Point;

/**
 * Grows the item to 1.065 times its size, one full MAX_MOVE_PX step outward.
 */
public class CircleAnimationShow extends CircleAnimation {

    /**
     * Constructor.
     *
     * @param item            Menu Item to animate
     * @param center          Menu center
     */
    public CircleAnimationShow(FloatingActionMenu.Item item, Point center) {
        super(item, (1.0 + SIZE_DIFF_COEF), center);
    }
}
