/*
 * Attaches the series panel's views and click handlers to a PlayerSeriesFragment. The constructor
 * finds each view by id in the inflated layout, casts it to the field's type and assigns it to the
 * fragment's package-visible fields, and unbind clears them again. The background and the two
 * season arrows also get debouncing click listeners that forward to the fragment's handlers.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.WindowLinearLayout;

public class PlayerSeriesFragment_ViewBinding implements Unbinder {
  private PlayerSeriesFragment target;

  private View view2131559029;

  private View view2131559031;

  private View view2131559030;

  public PlayerSeriesFragment_ViewBinding(final PlayerSeriesFragment target, View source) {
    this.target = target;

    View view;
    // The background is both a field and a click target, so it is looked up once and then cast;
    // tapping it closes the panel through onBackgroundClick.
    view = Utils.findRequiredView(source, R.id.fragment_player_series__background, "field 'background' and method 'onBackgroundClick'");
    target.background = Utils.castView(view, R.id.fragment_player_series__background, "field 'background'", RelativeLayout.class);
    view2131559029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClick();
      }
    });
    // Both list views are bound on every device; the fragment hides whichever one the screen size
    // does not use.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.fragment_player_series__expandable_listview, "field 'expandableListView'", ExpandableListView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_player_series__listview, "field 'listView'", ListView.class);
    target.seasonName = Utils.findRequiredViewAsType(source, R.id.fragment_player_series__season_name, "field 'seasonName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_player_series__previous_season, "field 'previousSeason' and method 'onPreviousSeasonClick'");
    target.previousSeason = Utils.castView(view, R.id.fragment_player_series__previous_season, "field 'previousSeason'", ImageView.class);
    view2131559031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousSeasonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_player_series__next_season, "field 'nextSeason' and method 'onNextSeasonClick'");
    target.nextSeason = Utils.castView(view, R.id.fragment_player_series__next_season, "field 'nextSeason'", ImageView.class);
    view2131559030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextSeasonClick();
      }
    });
    // progress is held as a plain View and needs no cast, while the list spinner must be a
    // ProgressBar.
    target.progress = Utils.findRequiredView(source, R.id.fragment_player_series__progress, "field 'progress'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.windowContainer, "field 'contentLayout'", WindowLinearLayout.class);
    target.progressListView = Utils.findRequiredViewAsType(source, R.id.fragment_player_series__expandable_listview_progress, "field 'progressListView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local so its fields can still be cleared after the binding drops
    // its own reference, which marks it as unbound.
    PlayerSeriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.expandableListView = null;
    target.listView = null;
    target.seasonName = null;
    target.previousSeason = null;
    target.nextSeason = null;
    target.progress = null;
    target.contentLayout = null;
    target.progressListView = null;

    // Removing the listeners stops the anonymous listeners, which capture the target, from keeping
    // the fragment reachable through the views.
    view2131559029.setOnClickListener(null);
    view2131559029 = null;
    view2131559031.setOnClickListener(null);
    view2131559031 = null;
    view2131559030.setOnClickListener(null);
    view2131559030 = null;
  }
}
