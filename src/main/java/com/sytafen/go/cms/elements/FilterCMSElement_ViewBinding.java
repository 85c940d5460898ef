/*
 * ButterKnife view binding for FilterCMSElement. The constructor looks up each required view in
 * the inflated source, assigns it to the element's fields and routes clicks on the show-more
 * button and the title to onMoreClicked and onListTitleClicked. unbind reverses this by nulling
 * the fields and removing both click listeners.
 */
package com.sytafen.go.cms.elements;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class FilterCMSElement_ViewBinding implements Unbinder {
  private FilterCMSElement target;

  private View mShowMoreButtonView;

  private View mListTitleView;

  public FilterCMSElement_ViewBinding(final FilterCMSElement target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout, naming the field in the
    // message, so sport_list must contain all five ids.
    target.mTitleContainer = Utils.findRequiredView(source, R.id.sport_list__title_container, "field 'mTitleContainer'");
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.sport_list__container, "field 'mContainer'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sport_list__recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sport_list__show_more_button, "field 'mShowMoreButton' and method 'onMoreClicked'");
    target.mShowMoreButton = Utils.castView(view, R.id.sport_list__show_more_button, "field 'mShowMoreButton'", Button.class);
    mShowMoreButtonView = view;
    // DebouncingOnClickListener ignores a click that comes right after one already handled, so a
    // quick double tap opens the list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_list__title, "field 'mListTitle' and method 'onListTitleClicked'");
    target.mListTitle = Utils.castView(view, R.id.sport_list__title, "field 'mListTitle'", TextView.class);
    mListTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListTitleClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FilterCMSElement target = this.target;
    // A second unbind throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleContainer = null;
    target.mContainer = null;
    target.mRecyclerView = null;
    target.mShowMoreButton = null;
    target.mListTitle = null;

    mShowMoreButtonView.setOnClickListener(null);
    mShowMoreButtonView = null;
    mListTitleView.setOnClickListener(null);
    mListTitleView = null;
  }
}
