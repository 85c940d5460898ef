/*
 * Looks up the downloads fragment's recycler view, empty screen and find-more button by id and
 * assigns them to its fields. It also attaches a debounced click listener to the button that calls
 * onFindMoreClicked. unbind nulls the fields and detaches that listener; calling it a second time
 * throws IllegalStateException.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class MyDownloadsFragment_ViewBinding implements Unbinder {
  private MyDownloadsFragment target;

  /**
   * Keeps the button so that unbind can remove its click listener.
   */
  private View view2131296512;

  /**
   * target is final because the click listener below captures it.
   */
  public MyDownloadsFragment_ViewBinding(final MyDownloadsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_my_downloads_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyScreen = Utils.findRequiredViewAsType(source, R.id.fragment_my_downloads_empty, "field 'mEmptyScreen'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_my_downloads__find_more, "field 'test' and method 'onFindMoreClicked'");
    target.test = Utils.castView(view, R.id.fragment_my_downloads__find_more, "field 'test'", Button.class);
    view2131296512 = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding one to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindMoreClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyDownloadsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails at the check above instead of touching the
    // released views.
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyScreen = null;
    target.test = null;

    // Detaching the listener releases its reference to the fragment.
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
  }
}
