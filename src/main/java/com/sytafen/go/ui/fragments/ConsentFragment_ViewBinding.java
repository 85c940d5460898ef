/*
 * Binds the consent screen's views and click handlers onto a ConsentFragment, then releases them
 * again. The constructor looks up seven views in the inflated source and stores them in the
 * fragment's fields. It routes the next and back buttons to onNextClicked and onBackClicked.
 * unbind() is the single counterpart: it clears those fields, detaches both listeners and may run
 * only once per binding.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

/**
 * Holds the target until unbind() so that a second unbind can be detected through the null check.
 */
public class ConsentFragment_ViewBinding implements Unbinder {
  private ConsentFragment target;

  /**
   * Kept only so unbind() can remove the next button's listener; the field itself is not exposed
   * to the fragment.
   */
  private View view7f0a01d4;

  /**
   * Kept only so unbind() can remove the back button's listener.
   */
  private View view7f0a01cf;

  /**
   * Each findRequiredView call throws if the id is absent from source, so the layout passed in
   * must contain every id used here.
   */
  public ConsentFragment_ViewBinding(final ConsentFragment target, View source) {
    this.target = target;

    View view;
    target.mConsentTitle = Utils.findRequiredViewAsType(source, R.id.fragment_consent__title, "field 'mConsentTitle'", TextView.class);
    target.mConsentDescription = Utils.findRequiredViewAsType(source, R.id.fragment_consent__description, "field 'mConsentDescription'", TextView.class);
    // The view is looked up once and reused both for the field cast and for the listener, so the
    // field and the click target are the same view instance.
    view = Utils.findRequiredView(source, R.id.fragment_consent__next_button, "field 'mConsentNextButton' and method 'onNextClicked'");
    target.mConsentNextButton = Utils.castView(view, R.id.fragment_consent__next_button, "field 'mConsentNextButton'", TextView.class);
    view7f0a01d4 = view;
    // DebouncingOnClickListener lets rapid repeated taps reach onNextClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked(p0);
      }
    });
    target.mConsentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_consent__consent_container, "field 'mConsentContainer'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fragment_consent__container, "field 'mContainer'", RelativeLayout.class);
    target.mButtonsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_consent__button_container, "field 'mButtonsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_consent__back_button, "field 'mConsentBackButton' and method 'onBackClicked'");
    target.mConsentBackButton = Utils.castView(view, R.id.fragment_consent__back_button, "field 'mConsentBackButton'", TextView.class);
    view7f0a01cf = view;
    // Debounced the same way as the next button; it forwards to onBackClicked with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  /**
   * After this call the binding holds no reference to the fragment, and the fragment holds none to
   * its views.
   */
  @Override
  public void unbind() {
    ConsentFragment target = this.target;
    // A second unbind() fails here before touching anything, because target was already set to
    // null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConsentTitle = null;
    target.mConsentDescription = null;
    target.mConsentNextButton = null;
    target.mConsentContainer = null;
    target.mContainer = null;
    target.mButtonsContainer = null;
    target.mConsentBackButton = null;

    // Listeners are removed as well, because each anonymous listener captures target and would
    // otherwise keep the fragment reachable from its views.
    view7f0a01d4.setOnClickListener(null);
    view7f0a01d4 = null;
    view7f0a01cf.setOnClickListener(null);
    view7f0a01cf = null;
  }
}
