package com.oguzdev.circularfloatingactionmenu.library.animation;

/**
 * Implemented by code that must act once a menu animation has finished.
 */
public interface MenuAnimationListener {
    /**
     * Called when an animation has ended.
     */
    public void onAnimationEnded();
}
