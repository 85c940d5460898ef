/*
 * Adapts Animation.AnimationListener to optional per-event callbacks. onStart, onEnd and onRepeat
 * each store one AnimationEvent and return this, so calls can be chained. A later call for the
 * same event replaces the earlier handler. Each framework callback forwards the animation to its
 * stored handler, or does nothing when none was set.
 */
package com.sytafen.go.ui.animation;

import android.view.animation.Animation;

public class BetterAnimationListener implements Animation.AnimationListener{

    private AnimationEvent mStartAnimation;
    private AnimationEvent mEndAnimation;
    private AnimationEvent mRepeatAnimation;

    public BetterAnimationListener onStart(AnimationEvent animatorEvent) {
        mStartAnimation = animatorEvent;

        return this;
    }

    public BetterAnimationListener onEnd(AnimationEvent animatorEvent) {
        mEndAnimation = animatorEvent;

        return this;
    }

    public BetterAnimationListener onRepeat(AnimationEvent animatorEvent) {
        mRepeatAnimation = animatorEvent;

        return this;
    }


    @Override
    public void onAnimationStart(Animation animation) {

        if (mStartAnimation!= null) {
            mStartAnimation.onAnimation(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        if (mEndAnimation != null) {
            mEndAnimation.onAnimation(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

        if (null != mRepeatAnimation) {
            mRepeatAnimation.onAnimation(animation);
        }
    }
}
