/*
 * Binds LoginActivity's views and click handlers from a root view and undoes that binding in
 * unbind. The constructor looks up each required view, assigns it to the activity's fields and
 * wires click listeners to the activity's handler methods. It keeps the four clicked views in its
 * own fields so that unbind can detach their listeners. unbind clears the target first, so the
 * binding can be undone only once.
 */
package com.sytafen.go.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0a0191;

  private View view7f0a03e8;

  private View view7f0a03e7;

  private View view7f0a03e5;

  /**
   * Searches the activity's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // description is used in that exception's message.
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.loginErrorView = Utils.findRequiredViewAsType(source, R.id.login_error_text_view, "field 'loginErrorView'", TextView.class);
    target.loginInfo = Utils.findRequiredViewAsType(source, R.id.login_info, "field 'loginInfo'", TextView.class);
    target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.countrySpinner, "field 'countrySpinner'", Spinner.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // also kept in view7f0a0191 so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onSignInClicked'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", Button.class);
    view7f0a0191 = view;
    // The debouncing listener filters out rapid repeated clicks before doClick forwards to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClicked();
      }
    });
    target.countrySpinnerLayout = Utils.findRequiredViewAsType(source, R.id.countrySpinnerLayout, "field 'countrySpinnerLayout'", LinearLayout.class);
    // No field is assigned for login_form_inner; the reference is kept only so unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.login_form_inner, "method 'hideKeyobardInner'");
    view7f0a03e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKeyobardInner();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_form, "method 'hideKeyobard'");
    view7f0a03e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKeyobard();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onBackClick'");
    view7f0a03e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailView = null;
    target.mPasswordView = null;
    target.loginErrorView = null;
    target.loginInfo = null;
    target.countrySpinner = null;
    target.emailSignInButton = null;
    target.countrySpinnerLayout = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity after unbinding.
    view7f0a0191.setOnClickListener(null);
    view7f0a0191 = null;
    view7f0a03e8.setOnClickListener(null);
    view7f0a03e8 = null;
    view7f0a03e7.setOnClickListener(null);
    view7f0a03e7 = null;
    view7f0a03e5.setOnClickListener(null);
    view7f0a03e5 = null;
  }
}
