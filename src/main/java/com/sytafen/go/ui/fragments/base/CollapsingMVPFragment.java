/*
 * Base fragment for screens with a collapsing header. It fades views out once the header's
 * collapsed fraction reaches a threshold and fades them back in below it. A map keyed by view id
 * holds each view's last requested state, so repeated calls while scrolling start an animation
 * only when that state flips. A fade already running is reversed from its current alpha.
 */
package com.sytafen.go.ui.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.Toolbar;

import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public abstract class CollapsingMVPFragment<T extends BasePresenter> extends BaseMVPFragment<T> {



    private static final int ALPHA_ANIMATIONS_DURATION = 350;
    /**
     * Default threshold, compared inclusively: a fraction of 0.4 or more hides, so 0.5 hides and
     * 0.39 shows.
     */
    private static final float PERCENTAGE_TO_HIDE_VIEW = 0.4f;
    /**
     * Views that share an id share one entry, and an id seen for the first time counts as visible.
     */
    private Map<Integer, Boolean> viewVisibilityMap = new HashMap<>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        // Cleared so that views recreated with the same ids start again as assumed visible.
        viewVisibilityMap.clear();
        super.onDestroyView();
    }

    protected void handleAlphaAnimation(float mHeaderPercentageCollapsed, View titleView) {
        handleAlphaAnimation(mHeaderPercentageCollapsed, titleView, PERCENTAGE_TO_HIDE_VIEW);
    }

    protected void handleAlphaAnimation(float mHeaderPercentageCollapsed, View view, float percentageToHideView) {

        synchronized (view) {
            if(mHeaderPercentageCollapsed >= percentageToHideView) {
                hideView(view);
            } else {
                showView(view);
            }

        }
    }

    protected void instaHideView(View view) {
        // Zero duration ends the fade at once, and the map still records the view as hidden.
        hideView(view, 0);
    }

    protected void hideView(View view) {
        hideView(view, ALPHA_ANIMATIONS_DURATION);
    }

    protected void hideView(View view, long duration) {
        Integer viewID = new Integer(view.getId());
        initVisibility(viewID);
        // Only a view recorded as visible is faded out, so calls made while it is already hidden
        // do nothing.
        if (isViewVisibile(viewID)) {
            startAlphaAnimation(view, duration, false);
            setVisibility(viewID, false);
        }
    }

    protected void showView(View view) {
        Integer viewID = new Integer(view.getId());
        initVisibility(viewID);
        // A view never seen before is marked visible by initVisibility, so the first showView on
        // it starts no animation.
        if (!isViewVisibile(viewID)) {
            startAlphaAnimation(view, ALPHA_ANIMATIONS_DURATION, true);
            setVisibility(viewID, true);
        }
    }

    private Boolean isViewVisibile(Integer viewID) {
        if(viewVisibilityMap.containsKey(viewID)) {
            return viewVisibilityMap.get(viewID);
        }
        return false;
    }

    private void initVisibility(Integer viewID) {
        if(!viewVisibilityMap.containsKey(viewID)) {
            viewVisibilityMap.put(viewID, true);
        }
    }
    private void setVisibility(Integer viewID, Boolean isVisible) {
        viewVisibilityMap.put(viewID, isVisible);
    }


    /**
     * Start an alpha animation on the given view
     * @param view animated view
     * @param duration animation duration
     * @param in direction
     */
    private void startAlphaAnimation(final View view, long duration, boolean in) {
        //ToDo : considere the gone state ??
        if (view.getVisibility() == View.GONE) {
            // A gone view is left untouched, but hideView and showView still flip its map entry
            // after this returns.
            return;
        }

        Animation anim = view.getAnimation();
        final float toAlpha = in ? 1.0f : 0.0f;
        float fromAlpha = 0f;

        if (anim != null && !anim.hasEnded()) {
            Interpolator intr = anim.getInterpolator();
            // Progress of the running fade is its elapsed time over its duration, passed through
            // its interpolator; 175 ms into 350 ms with a linear interpolator gives 0.5.
            float complete = intr.getInterpolation(((float) (AnimationUtils.currentAnimationTimeMillis() - anim.getStartTime()) /
                    (float) anim.getDuration()));
            // The running fade goes the other way, so its current alpha is the new start.
            fromAlpha = in ? (1.0f - complete) : complete;
            // The new fade only covers the remaining distance. For example, showing at 0.3
            // progress starts from alpha 0.7 and gives 350 × 0.3 = 105 ms.
            duration *= complete;
            anim.cancel();
        } else {
            // No fade is in progress, so the full range is covered: 1 to 0 when hiding, 0 to 1
            // when showing.
            fromAlpha = !in ? 1.0f : 0.0f;
        }

        view.clearAnimation();
        // Reset to 1 because the animation's alpha is applied on top of the view's own alpha;
        // otherwise a view left at 0 by an earlier hide would stay invisible while fading in.
        view.setAlpha(1.0f);

        AlphaAnimation alphaAnim = new AlphaAnimation(fromAlpha, toAlpha);


        alphaAnim.setDuration(duration);
        alphaAnim.setFillAfter(true);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                                           @Override
                                           public void onAnimationStart(Animation animation) {
                                           }

                                           @Override
                                           public void onAnimationEnd(Animation animation) {
                                               // Writes the end alpha into the view property,
                                               // together with fill-after, so the final state holds
                                               // after the animation is cleared.
                                               view.setAlpha(toAlpha);
                                           }

                                           @Override
                                           public void onAnimationRepeat(Animation animation) {
                                           }
                                       }
        );
        view.setAnimation(alphaAnim);
        alphaAnim.startNow();
    }



    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Subclasses supply their toolbar; nothing in this class calls it.
     */
    public abstract Toolbar getToolbar();
}
