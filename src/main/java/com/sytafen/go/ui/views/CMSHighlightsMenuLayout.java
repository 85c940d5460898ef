/*
 * Holds a highlights carousel for a presenter: a pager, a dot indicator laid over its bottom edge,
 * and a centred progress bar, all in one frame. Each setItems call builds a new SportsPagerAdapter
 * from the stored context, component and factory. It wraps the adapter in an InfinitePagerAdapter
 * when asked to, then rebinds the indicator so the dots follow the new adapter.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.actions.base.CMSAction;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.data.model.cms.Menu;
import com.sytafen.go.ui.adapters.SportsPagerAdapter;
import com.sytafen.go.ui.adapters.base.InfinitePagerAdapter;
import com.sytafen.go.ui.mvp.views.CMSHighlightsMenuView;
import com.sytafen.go.ui.views.pageindicator.CircleInfinitePageIndicator;
import com.sytafen.go.utils.ScreenHelper;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * View side of a CMS highlights menu: a pager of sport highlight tiles (SportsPagerAdapter) with
 * a dot indicator. With infinite scroll the pager wraps around. A plain holder: the caller plants
 * getRootView().
 */
public class CMSHighlightsMenuLayout implements CMSHighlightsMenuView {

    private final Context mContext;
    private final CMSContextFactory mCMSContextFactory;
    private final Component mComponent;
    private final FrameLayout mRoot;
    private final InfiniteViewPager mViewPager;
    private final CircleInfinitePageIndicator mPageIndicator;
    private final ProgressBar mProgressBar;

    public CMSHighlightsMenuLayout(Context context, CMSContextFactory cmsContextFactory, Component component) {
        mContext = context;
        mCMSContextFactory = cmsContextFactory;
        mComponent = component;

        mRoot = new FrameLayout(context);
        mRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mViewPager = new InfiniteViewPager(context);
        // A unique id lets the pager's state be saved and restored like any view with an id.
        mViewPager.setId(View.generateViewId());
        // The pager takes the height of its first page.
        mViewPager.setGetCurrentChildSize(true);
        mRoot.addView(mViewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPageIndicator = new CircleInfinitePageIndicator(context);
        // 8dp converted to pixels by screen density; at density 2.0 this gives 16px.
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        // The indicator is a sibling in the FrameLayout with bottom gravity, so it overlays the
        // lower part of the pager rather than sitting below it.
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        indicatorParams.bottomMargin = margin;
        mRoot.addView(mPageIndicator, indicatorParams);

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.GONE);
        mRoot.addView(mProgressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public View getRootView() {
        return mRoot;
    }

    /**
     * One page per menu, each with its actions. isCacheFirst is the presenter's infinite-scroll
     * choice: true wraps the pages around without end.
     */
    @Override
    public void setItems(List<Menu> menuItems, HashMap<Menu, List<CMSAction>> menuActions, boolean isCacheFirst) {
        SportsPagerAdapter adapter = new SportsPagerAdapter(mContext, mComponent, menuItems, menuActions,
                mCMSContextFactory, ScreenHelper.isTablet(mContext));
        // The wrapper is what makes paging wrap around; without it the pager stops at the first
        // and last menu.
        mViewPager.setAdapter(isCacheFirst ? new InfinitePagerAdapter(adapter) : adapter);
        // Bound after setAdapter so the indicator reads the new adapter and not a previous one.
        mPageIndicator.setViewPager(mViewPager);
        // getRealCount is read from the unwrapped adapter, so it counts menus, not wrapped
        // positions: 3 menus show 3 dots, and a single menu hides the dots.
        mPageIndicator.setVisibility(adapter.getRealCount() > 1 ? View.VISIBLE : View.GONE);
        // Arriving items undo an earlier hideView.
        mRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideView() {
        mRoot.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable error) {
        // Only logs. Progress and visibility are left as they were, so hideProgress and hideView
        // stay with the caller.
        Timber.e(error, "CMS highlights menu failed to load");
    }
}
