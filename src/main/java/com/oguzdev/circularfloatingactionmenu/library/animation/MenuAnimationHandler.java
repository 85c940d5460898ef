package com.oguzdev.circularfloatingactionmenu.library.animation;

import android.animation.Animator;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;

/**
 * Base of the menu's opening and closing animations. Subclasses animate the sub items from the
 * menu center and report the end of the whole animation to mMenuAnimationListener.
 */
public abstract class MenuAnimationHandler {

    /**
     * The menu this handler animates; set by the menu itself.
     */
    protected FloatingActionMenu menu;
    protected MenuAnimationListener mMenuAnimationListener;

    public enum ActionType {OPENING, CLOSING}

    public MenuAnimationHandler() {
    }

    public void setMenu(FloatingActionMenu menu) {
        this.menu = menu;
    }

    public void setMenuAnimationListener(MenuAnimationListener menuAnimationListener) {
        this.mMenuAnimationListener = menuAnimationListener;
    }

    /**
     * Starts the opening animation. Before it runs, every sub item sits centered on the origin.
     */
    public void animateMenuOpening(Point center) {
        if (menu == null) {
            throw new NullPointerException("MenuAnimationHandler cannot animate without a valid FloatingActionMenu.");
        }
    }

    /**
     * Starts the closing animation. The sub items are still at their resting places.
     */
    public void animateMenuClosing(Point center) {
        if (menu == null) {
            throw new NullPointerException("MenuAnimationHandler cannot animate without a valid FloatingActionMenu.");
        }
    }

    /**
     * Clears the animated properties of an item. After opening the item keeps its resting place
     * (x, y) as margins; after closing it leaves the menu's container.
     */
    protected void restoreSubActionViewAfterAnimation(FloatingActionMenu.Item subActionItem, ActionType actionType) {
        ViewGroup.LayoutParams params = subActionItem.view.getLayoutParams();
        subActionItem.view.setTranslationX(0);
        subActionItem.view.setTranslationY(0);
        subActionItem.view.setRotation(0);
        subActionItem.view.setScaleX(1);
        subActionItem.view.setScaleY(1);
        subActionItem.view.setAlpha(1);
        if (actionType == ActionType.OPENING) {
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).setMargins(subActionItem.x, subActionItem.y, 0, 0);
                subActionItem.view.setLayoutParams(params);
            }
        } else if (actionType == ActionType.CLOSING) {
            menu.removeViewFromCurrentContainer(subActionItem.view);
        }
    }

    public abstract boolean isAnimating();

    protected abstract void setAnimating(boolean animating);

    /**
     * Put on the last animator of an opening or closing: clears the animating flag and reports
     * the end of the whole animation.
     */
    public class LastAnimationListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            setAnimating(true);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            setAnimating(false);
            if (mMenuAnimationListener != null) {
                mMenuAnimationListener.onAnimationEnded();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            setAnimating(false);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            setAnimating(true);
        }
    }
}
