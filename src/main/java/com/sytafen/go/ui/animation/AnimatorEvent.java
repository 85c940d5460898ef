/*
 * Callback that receives the Animator an event refers to; BetterAnimatorListener stores one per
 * event.
 */
package com.sytafen.go.ui.animation;

import android.animation.Animator;

public interface AnimatorEvent {
    void onAnimation(Animator animation);
}
