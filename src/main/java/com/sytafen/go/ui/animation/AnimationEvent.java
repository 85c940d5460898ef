/*
 * Callback that receives the view Animation an event refers to; BetterAnimationListener stores one
 * per event.
 */
package com.sytafen.go.ui.animation;

import android.view.animation.Animation;

public interface AnimationEvent {
    void onAnimation(Animation animation);
}
