/*
 * Connects EPGSearchTabsFragment's tab indicator and view pager fields to views found by id under
 * the given root. unbind sets both fields back to null and can be called only once.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.pageindicator.TabPageIndicator;

public class EPGSearchTabsFragment_ViewBinding implements Unbinder {
  private EPGSearchTabsFragment target;

  public EPGSearchTabsFragment_ViewBinding(EPGSearchTabsFragment target, View source) {
    this.target = target;

    // Each required lookup fails at once if its id is missing or its view has the wrong type.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_search__indicator, "field 'mIndicator'", TabPageIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_search__view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EPGSearchTabsFragment target = this.target;
    // Calling unbind again throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
  }
}
