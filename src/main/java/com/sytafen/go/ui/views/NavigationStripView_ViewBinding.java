/*
 * Binds the NavigationStripView fields to views found by id in the given source view and wires the
 * now button's clicks to onButtonClick. The constructor performs the lookups and unbind reverses
 * them; every lookup is required, so a missing id throws while binding.
 */
package com.sytafen.go.ui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class NavigationStripView_ViewBinding implements Unbinder {
  private NavigationStripView target;

  private View nowButtonView;

  @UiThread
  public NavigationStripView_ViewBinding(NavigationStripView target) {
    // Uses the target itself as the source, so the ids must be inside the view's own inflated
    // layout.
    this(target, target);
  }

  @UiThread
  public NavigationStripView_ViewBinding(final NavigationStripView target, View source) {
    this.target = target;

    View view;
    target.hourTextView = Utils.findRequiredViewAsType(source, R.id.fragment_tv_guide__hour_text_view, "field 'hourTextView'", TextView.class);
    target.navigationStrip = Utils.findRequiredViewAsType(source, R.id.fragment_tv_guide__navigation_strip, "field 'navigationStrip'", StripeRecyclerView.class);
    target.animLay = Utils.findRequiredViewAsType(source, R.id.fragment_tv_guide__anim_lay, "field 'animLay'", LinearLayout.class);
    target.buttonLay = Utils.findRequiredViewAsType(source, R.id.fragment_tv_guide__button_lay, "field 'buttonLay'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.view_navigation_strip__now_button, "field 'nowButton' and method 'onButtonClick'");
    target.nowButton = view;
    nowButtonView = view;
    // The debouncing listener passes repeated rapid clicks to onButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    target.gradient = Utils.findRequiredView(source, R.id.fragment_tv_guide__gradient, "field 'gradient'");
    target.nowBackground = Utils.findRequiredView(source, R.id.fragment_tv_guide__dark_background, "field 'nowBackground'");
  }

  /**
   * May be called only once; a second call throws because the target reference is cleared on the
   * first.
   */
  @Override
  @CallSuper
  public void unbind() {
    NavigationStripView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hourTextView = null;
    target.navigationStrip = null;
    target.animLay = null;
    target.buttonLay = null;
    target.nowButton = null;
    target.gradient = null;
    target.nowBackground = null;

    // The button reference kept separately lets the click listener be removed after the target's
    // fields are cleared.
    nowButtonView.setOnClickListener(null);
    nowButtonView = null;
  }
}
