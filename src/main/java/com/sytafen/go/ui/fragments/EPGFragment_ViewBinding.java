/*
 * Connects an EPGFragment's view fields to views looked up by id under the given root, and makes a
 * tap on the hour text view call onHourClick through a debouncing listener. The constructor fills
 * every field; unbind later empties them and detaches that listener. Unbind works only once,
 * because it clears the stored target.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.NavigationStripView;

public class EPGFragment_ViewBinding implements Unbinder {
  private EPGFragment target;

  /**
   * Holds the hour text view so that unbind can detach its click listener after the fragment's
   * references are gone.
   */
  private View view7f0a02d2;

  public EPGFragment_ViewBinding(final EPGFragment target, View source) {
    this.target = target;

    View view;
    target.channelList = Utils.findRequiredViewAsType(source, R.id.fragment_main_epg__channels_recycler_view, "field 'channelList'", RecyclerView.class);
    target.navigationStripView = Utils.findRequiredViewAsType(source, R.id.fragment_main_epg__navigation_strip, "field 'navigationStripView'", NavigationStripView.class);
    target.generalProgress = Utils.findRequiredView(source, R.id.fragment_main_epg__general_progress, "field 'generalProgress'");
    target.rvProgress = Utils.findRequiredView(source, R.id.fragment_main_epg__rv_progress, "field 'rvProgress'");
    target.noDataInfoTextView = Utils.findRequiredViewAsType(source, R.id.fragment_main_epg__no_data_info, "field 'noDataInfoTextView'", TextView.class);
    target.noFavouritesDataInfoTextView = Utils.findRequiredViewAsType(source, R.id.fragment_main_epg__no_favourites_data_info, "field 'noFavouritesDataInfoTextView'", TextView.class);
    // ButterKnife's required lookups fail at once when the id is missing from the layout, so the
    // fragment never runs with a null view.
    view = Utils.findRequiredView(source, R.id.fragment_tv_guide__hour_text_view, "method 'onHourClick'");
    view7f0a02d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHourClick();
      }
    });
  }

  @Override
  public void unbind() {
    EPGFragment target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelList = null;
    target.navigationStripView = null;
    target.generalProgress = null;
    target.rvProgress = null;
    target.noDataInfoTextView = null;
    target.noFavouritesDataInfoTextView = null;

    // The listener is detached before the reference is dropped, so a later tap on the view can no
    // longer reach the fragment.
    view7f0a02d2.setOnClickListener(null);
    view7f0a02d2 = null;
  }
}
