/*
 * Connects the scanner activity's annotated fields to views in its layout and attaches click
 * handlers to its four buttons. Each lookup fails with an exception that names the field when the
 * id is missing or the view has the wrong type. unbind nulls every field, detaches the listeners,
 * and refuses a second call.
 */
package com.sytafen.go.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class InHomeScannerAcitvity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private InHomeScannerAcitvity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View scanAgainView;

  private View watchLaterView;

  private View scanLaterView;

  private View watchNowView;

  public InHomeScannerAcitvity_ViewBinding(InHomeScannerAcitvity target) {
    // Searches from the window's decor view, so the content view must already be set when binding
    // happens.
    this(target, target.getWindow().getDecorView());
  }

  public InHomeScannerAcitvity_ViewBinding(final InHomeScannerAcitvity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the quoted text in its message.
    target.decoderScanContainer = Utils.findRequiredView(source, R.id.dialog_inhome_scanner__decoder_scan_container, "field 'decoderScanContainer'");
    target.decoderFoundContainer = Utils.findRequiredView(source, R.id.dialog_inhome_scanner__decoder_found_container, "field 'decoderFoundContainer'");
    target.decoderNotFoundContainer = Utils.findRequiredView(source, R.id.dialog_inhome_scanner__decoder_not_found_container, "field 'decoderNotFoundContainer'");
    target.bubbleProgressContainer = Utils.findRequiredView(source, R.id.dialog_inhome_scanner__bubble_progress_container, "field 'bubbleProgressContainer'");
    // The typed lookup also checks that the view is an ImageView before it is assigned.
    target.bubbleProgress = Utils.findRequiredViewAsType(source, R.id.dialog_inhome_scanner__bubble_progress, "field 'bubbleProgress'", ImageView.class);
    // The view is fetched once and then cast, so the same instance serves as both the field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.dialog_inhome_scanner__scan_again, "field 'scanAgain' and method 'onScanClicked'");
    target.scanAgain = Utils.castView(view, R.id.dialog_inhome_scanner__scan_again, "field 'scanAgain'", Button.class);
    scanAgainView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_inhome_scanner__watch_later, "field 'watchLater' and method 'onCancelClicked'");
    target.watchLater = Utils.castView(view, R.id.dialog_inhome_scanner__watch_later, "field 'watchLater'", Button.class);
    watchLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_inhome_scanner__scan_later, "field 'scanLater' and method 'onScanLaterClicked'");
    target.scanLater = Utils.castView(view, R.id.dialog_inhome_scanner__scan_later, "field 'scanLater'", Button.class);
    scanLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanLaterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_inhome_scanner__watch_now, "field 'watchNow' and method 'onWatchNow'");
    target.watchNow = Utils.castView(view, R.id.dialog_inhome_scanner__watch_now, "field 'watchNow'", Button.class);
    watchNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWatchNow();
      }
    });
    target.scannerText = Utils.findRequiredViewAsType(source, R.id.dialog_inhome_scanner__text, "field 'scannerText'", TextView.class);
  }

  @Override
  public void unbind() {
    InHomeScannerAcitvity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.decoderScanContainer = null;
    target.decoderFoundContainer = null;
    target.decoderNotFoundContainer = null;
    target.bubbleProgressContainer = null;
    target.bubbleProgress = null;
    target.scanAgain = null;
    target.watchLater = null;
    target.scanLater = null;
    target.watchNow = null;
    target.scannerText = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity.
    scanAgainView.setOnClickListener(null);
    scanAgainView = null;
    watchLaterView.setOnClickListener(null);
    watchLaterView = null;
    scanLaterView.setOnClickListener(null);
    scanLaterView = null;
    watchNowView.setOnClickListener(null);
    watchNowView = null;
  }
}
