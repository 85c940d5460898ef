/*
 * Wires PrivacyCheckFragment's pager, page indicator and two container views to views found by id,
 * and routes clicks on the continue button to onContinueClicked. unbind clears the four fields and
 * the button's listener.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.pageindicator.CirclePageIndicator;

public class PrivacyCheckFragment_ViewBinding implements Unbinder {
    private PrivacyCheckFragment target;

    /**
     * The continue button is kept only here, not in a fragment field, so that unbind can remove
     * its listener.
     */
    private View view7f0a0276;

    @UiThread
    public PrivacyCheckFragment_ViewBinding(final PrivacyCheckFragment target, View source) {
        this.target = target;

        View view;
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pageIndicator, "field 'mPagerIndicator'", CirclePageIndicator.class);
        target.mConsentsContainer = Utils.findRequiredView(source, R.id.fragment_privacy_check__consents_container, "field 'mConsentsContainer'");
        target.mWelcomeContainer = Utils.findRequiredView(source, R.id.fragment_privacy_check__welcome_container, "field 'mWelcomeContainer'");
        // The button is looked up only for its click handler, so it has no matching field.
        view = Utils.findRequiredView(source, R.id.fragment_privacy_check__continue_button, "method 'onContinueClicked'");
        view7f0a0276 = view;
        // The debouncing listener filters out rapid repeated taps on continue.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyCheckFragment target = this.target;
        // Clearing twice throws, so unbind may run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewpager = null;
        target.mPagerIndicator = null;
        target.mConsentsContainer = null;
        target.mWelcomeContainer = null;

        view7f0a0276.setOnClickListener(null);
        view7f0a0276 = null;
    }
}
