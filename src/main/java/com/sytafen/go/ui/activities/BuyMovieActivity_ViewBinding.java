/*
 * Fills the nine view fields of BuyMovieActivity by looking up their ids under a root view; it
 * runs when ButterKnife.bind is called in onCreate. findRequiredViewAsType throws if an id is
 * missing or the view has another type, using the field name in the message.
 */
package com.sytafen.go.ui.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class BuyMovieActivity_ViewBinding implements Unbinder {
  private BuyMovieActivity target;

  @UiThread
  public BuyMovieActivity_ViewBinding(BuyMovieActivity target) {
    // With no root view given, the window's decor view is used, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyMovieActivity_ViewBinding(BuyMovieActivity target, View source) {
    this.target = target;

    target.mNoSssoContainer = Utils.findRequiredViewAsType(source, R.id.activity_buy_movie_no_sso, "field 'mNoSssoContainer'", FrameLayout.class);
    target.mSsoWebView = Utils.findRequiredViewAsType(source, R.id.activity_buy_movie_sso_web, "field 'mSsoWebView'", WebView.class);
    target.movieTitle = Utils.findRequiredViewAsType(source, R.id.dialog_buy__title, "field 'movieTitle'", TextView.class);
    target.headerRental = Utils.findRequiredViewAsType(source, R.id.dialog_text_header, "field 'headerRental'", TextView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.dialog_buy__input_password, "field 'passwordView'", EditText.class);
    target.confirmOrder = Utils.findRequiredViewAsType(source, R.id.dialog_buy_movie_positive_button, "field 'confirmOrder'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.dialog_buy_movie_negative_button, "field 'cancel'", Button.class);
    target.pinInformation = Utils.findRequiredViewAsType(source, R.id.dialog_buy_movie_pin_information, "field 'pinInformation'", TextView.class);
    target.rentPeriod = Utils.findRequiredViewAsType(source, R.id.dialog_buy__rent_duration, "field 'rentPeriod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyMovieActivity target = this.target;
    // A second unbind throws because the target has already been cleared; afterwards every bound
    // field of the activity is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoSssoContainer = null;
    target.mSsoWebView = null;
    target.movieTitle = null;
    target.headerRental = null;
    target.passwordView = null;
    target.confirmOrder = null;
    target.cancel = null;
    target.pinInformation = null;
    target.rentPeriod = null;
  }
}
