package com.oguzdev.circularfloatingactionmenu.library;

import android.graphics.Point;

/**
 * Returns the item to its own size, where the outward offset is zero.
 */
public class CircleAnimationHide extends CircleAnimation {

    /**
     * Constructor.
     *
     * @param item            Menu Item to animate
     * @param center          Menu center
     */
    public CircleAnimationHide(FloatingActionMenu.Item item, Point center) {
        super(item, 1.0, center);
    }
}
