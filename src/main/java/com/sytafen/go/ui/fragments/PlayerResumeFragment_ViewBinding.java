/*
 * Connects the resume prompt's two buttons to the fragment. The constructor finds each button in
 * the inflated layout and installs a click listener that calls the matching fragment method, and
 * unbind reverses this.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class PlayerResumeFragment_ViewBinding implements Unbinder {
  private PlayerResumeFragment target;

  private View view2131559016;

  private View view2131559017;

  public PlayerResumeFragment_ViewBinding(final PlayerResumeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description names the
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.fragment_player_resume__restart, "method 'onRestartClicked'");
    view2131559016 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so one tap posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_player_resume__continue, "method 'onContinue'");
    view2131559017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails fast instead of using views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131559016.setOnClickListener(null);
    view2131559016 = null;
    view2131559017.setOnClickListener(null);
    view2131559017 = null;
  }
}
