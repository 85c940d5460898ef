/*
 * Adapts Animator.AnimatorListener to optional per-event callbacks. onStart, onEnd, onCancel and
 * onRepeat each store one AnimatorEvent, replacing any earlier one, and return this so they can be
 * chained. Each framework callback forwards the animator to its matching handler and skips events
 * with no handler set.
 */
package com.sytafen.go.ui.animation;

import android.animation.Animator;

public class BetterAnimatorListener implements Animator.AnimatorListener {

    private AnimatorEvent mStartAnimation;
    private AnimatorEvent mEndAnimation;
    private AnimatorEvent mCancelAnimation;
    private AnimatorEvent mRepeatAnimation;

    public BetterAnimatorListener onStart(AnimatorEvent animatorEvent) {
        mStartAnimation = animatorEvent;

        return this;
    }

    public BetterAnimatorListener onEnd(AnimatorEvent animatorEvent) {
        mEndAnimation = animatorEvent;

        return this;
    }

    public BetterAnimatorListener onCancel(AnimatorEvent animatorEvent) {
        mCancelAnimation = animatorEvent;

        return this;
    }

    public BetterAnimatorListener onRepeat(AnimatorEvent animatorEvent) {
        mRepeatAnimation = animatorEvent;

        return this;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        if (mStartAnimation!= null) {
            mStartAnimation.onAnimation(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (mEndAnimation != null) {
            mEndAnimation.onAnimation(animation);
        }
    }

    /**
     * The framework calls onAnimationEnd after a cancel as well, so when a running animator is
     * cancelled, both the cancel and the end handlers run.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

        if (mCancelAnimation != null) {
            mCancelAnimation.onAnimation(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

        if (null != mRepeatAnimation) {
            mRepeatAnimation.onAnimation(animation);
        }
    }
}
