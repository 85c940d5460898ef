/*
 * Binds the progress bar and web view of an UpSaleActivity to its fields and clears them again.
 * Construction looks both views up at once and throws if either is absent or of the wrong type.
 * unbind() nulls the fields and forgets the target, so a second call throws IllegalStateException.
 */
package com.sytafen.go.ui.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class UpSaleActivity_ViewBinding implements Unbinder {
  private UpSaleActivity target;

  public UpSaleActivity_ViewBinding(UpSaleActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public UpSaleActivity_ViewBinding(UpSaleActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_upgrade_offer__progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_upgrade_offer__web, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    UpSaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebView = null;
  }
}
