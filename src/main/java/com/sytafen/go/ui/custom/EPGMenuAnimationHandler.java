/*
 * Opens a circular floating menu by moving each sub-item from the origin to its place while fading
 * it in, with start times staggered by LAG_BETWEEN_ITEMS. The animating flag lives in a local
 * field behind the overridden isAnimating and setAnimating; opening sets it, and the inherited
 * LastAnimationListener is attached only to the animator that finishes last. Closing runs the base
 * handler and then reports the animation ended at once.
 */
package com.sytafen.go.ui.custom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.animation.MenuAnimationHandler;

/**
 * Animation menu handler for menu.
 */
public class EPGMenuAnimationHandler extends MenuAnimationHandler {
    /**
     * Length of each item's animation in milliseconds.
     */
    protected static final int DURATION = 500;
    /**
     * Extra start delay per item index in milliseconds: item i starts after i * 100 ms.
     */
    protected static final int LAG_BETWEEN_ITEMS = 100;
    /**
     * Backs isAnimating; false after construction and set to true when opening starts.
     */
    private boolean animating;

    public EPGMenuAnimationHandler() {
        setAnimating(false);
    }

    @Override
    public void animateMenuOpening(Point origin) {
        // Base setup runs before the flag is raised and the per-item animators are built.
        super.animateMenuOpening(origin);
        setAnimating(true);

        Animator lastAnimator = null;

        for (int i = 0; i < menu.getSubActionItems().size(); i++) {
            // Each item starts fully transparent, so the alpha animation to 1 fades it in.
            menu.getSubActionItems().get(i).view.setAlpha(0f);
            // Target translation is the item x minus the origin x plus half the item width, using
            // integer division. Example: x 300, origin 200 and width 50 give 125.
            PropertyValuesHolder holderX =
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, menu.getSubActionItems().get(i).x - origin.x + menu.getSubActionItems().get(i).width / 2);
            PropertyValuesHolder holderY =
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, menu.getSubActionItems().get(i).y - origin.y + menu.getSubActionItems().get(i).height / 2);
            // Rotation and both scales are animated to their rest values 0, 1 and 1.
            PropertyValuesHolder holderRotate =
                    PropertyValuesHolder.ofFloat(View.ROTATION, 0f);
            PropertyValuesHolder holderSX =
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f);
            PropertyValuesHolder holderSY =
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f);
            PropertyValuesHolder holderAlpha =
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(menu.getSubActionItems().get(i).view, holderX, holderY, holderRotate, holderSX, holderSY, holderAlpha);
            animator.setDuration(DURATION);
            animator.setInterpolator(new OvershootInterpolator(0.9f));
            // This listener restores the item when its animation ends or is cancelled.
            animator.addListener(new SubActionItemAnimationListener(menu.getSubActionItems().get(i), MenuAnimationHandler.ActionType.OPENING));

            // lastAnimator holds the animator of the last index, which has the longest start delay.
            if (i == menu.getSubActionItems().size() - 1) {
                lastAnimator = animator;
            }

            // Example: four items start at 0, 100, 200 and 300 ms and, lasting 500 ms each, finish
            // by 800 ms, with the last one finishing latest.
            animator.setStartDelay(i * LAG_BETWEEN_ITEMS);
            animator.start();
        }

        // Stays null when the menu has no sub-items, and then no end listener is attached.
        if (lastAnimator != null) {
            lastAnimator.addListener(new LastAnimationListener());
        }
    }

    @Override
    public void animateMenuClosing(Point origin) {
        // No closing animation runs here; the listener gets onAnimationEnded right after the base
        // call.
        super.animateMenuClosing(origin);
        mMenuAnimationListener.onAnimationEnded();
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void setAnimating(boolean animating) {
        this.animating = animating;
    }


    /**
     * Sub item animation listener.
     */
    protected class SubActionItemAnimationListener implements Animator.AnimatorListener {
        /**
         * Item that this listener restores once its animator stops.
         */
        private FloatingActionMenu.Item subActionItem;
        private MenuAnimationHandler.ActionType actionType;

        public SubActionItemAnimationListener(FloatingActionMenu.Item subActionItem,
                                              MenuAnimationHandler.ActionType actionType) {
            this.subActionItem = subActionItem;
            this.actionType = actionType;
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            restoreSubActionViewAfterAnimation(subActionItem, actionType);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            // Cancel restores the item as well, so an interrupted opening still leaves the view
            // restored.
            restoreSubActionViewAfterAnimation(subActionItem, actionType);
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }
}
