/*
 * Binds LoginSsoActivity's view fields to views found by id and wires its error button's click to
 * onErrorButtonClick; unbind reverses both. Binding must happen after the activity's layout is
 * set. Every lookup is required, and a missing id throws an IllegalStateException whose message
 * names the field.
 */
package com.sytafen.go.ui.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class LoginSsoActivity_ViewBinding implements Unbinder {
  private LoginSsoActivity target;

  /**
   * Kept apart from target.mErrorButton so that unbind can still detach the click listener after
   * the target's fields are cleared.
   */
  private View mErrorButtonView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content
   * hierarchy can be found.
   */
  public LoginSsoActivity_ViewBinding(LoginSsoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginSsoActivity_ViewBinding(final LoginSsoActivity target, View source) {
    this.target = target;

    View view;
    target.mEndpointChangeView = Utils.findRequiredView(source, R.id.endpointChangeView, "field 'mEndpointChangeView'");
    target.mFeatureChangeView = Utils.findRequiredView(source, R.id.featureChangeView, "field 'mFeatureChangeView'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_login_sso_web, "field 'mWebView'", WebView.class);
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.activity_login_sso__web_container, "field 'mWebViewContainer'", FrameLayout.class);
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.activity_login_sso__error_container, "field 'mErrorContainer'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mErrorDescription = Utils.findRequiredViewAsType(source, R.id.activity_login_sso__description, "field 'mErrorDescription'", TextView.class);
    target.mErrorIcon = Utils.findRequiredViewAsType(source, R.id.activity_login_sso__image, "field 'mErrorIcon'", ImageView.class);
    // Looked up as a plain View first and cast afterwards, so the same object serves both the
    // typed field and the listener registration. castView throws if the view is not an
    // AppCompatButton.
    view = Utils.findRequiredView(source, R.id.activity_login_sso__error_button, "field 'mErrorButton' and method 'onErrorButtonClick'");
    target.mErrorButton = Utils.castView(view, R.id.activity_login_sso__error_button, "field 'mErrorButton'", AppCompatButton.class);
    mErrorButtonView = view;
    // The debouncing listener drops further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap calls onErrorButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginSsoActivity target = this.target;
    // A second unbind throws rather than silently doing nothing. Target is cleared before the
    // fields, so the binding holds no reference to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEndpointChangeView = null;
    target.mFeatureChangeView = null;
    target.mWebView = null;
    target.mWebViewContainer = null;
    target.mErrorContainer = null;
    target.mToolbar = null;
    target.mErrorDescription = null;
    target.mErrorIcon = null;
    target.mErrorButton = null;

    mErrorButtonView.setOnClickListener(null);
    mErrorButtonView = null;
  }
}
