/*
 * Builds a CMS container's view tree in code and shows or hides its parts as the presenter calls
 * the CMSContainerView methods. The constructor fixes the shape once. At the top level it is a
 * column with a navigation strip over a NestedScrollView that holds the content stack; otherwise
 * the content stack sits directly in the root frame. refreshViews sorts each child into one of the
 * two stacks and removeViews empties them. The progress bar is added to the frame last so it
 * overlays the content.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.ui.mvp.views.CMSContainerView;

import java.util.List;

import timber.log.Timber;

/**
 * View side of a CMS container (page or custom placeholder), built in code. It is a plain holder,
 * not a View: the caller plants getRootView(). Child views are stacked vertically. At the top
 * level the stack scrolls, and navigation elements (top menus) stay fixed above it.
 */
public class CMSContainerLayout implements CMSContainerView {

    private final CMSContextFactory mCMSContextFactory;
    /**
     * Fixed at construction; refreshViews uses it to decide whether navigation children get their
     * own strip.
     */
    private final boolean mTopLevel;
    private final FrameLayout mRoot;
    /**
     * Null unless top level. removeViews checks for null, and refreshViews only picks it when
     * mTopLevel is true.
     */
    private final LinearLayout mNavigationContainer;
    private final LinearLayout mContentContainer;
    /**
     * The view that the empty-state methods toggle: the scroll view at the top level, the bare
     * content stack otherwise.
     */
    private final View mContentHolder;
    private final ProgressBar mProgressBar;

    public CMSContainerLayout(Context context, CMSContextFactory cmsContextFactory, boolean topLevel) {
        mCMSContextFactory = cmsContextFactory;
        mTopLevel = topLevel;

        mRoot = new FrameLayout(context);
        // At the top level the root fills its parent, so the scroll view has a bounded height to
        // scroll in. A nested container wraps its content so it can sit inside another container's
        // stack.
        mRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                topLevel ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));

        mContentContainer = new LinearLayout(context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);

        if (topLevel) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            mNavigationContainer = new LinearLayout(context);
            mNavigationContainer.setOrientation(LinearLayout.VERTICAL);
            column.addView(mNavigationContainer, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            NestedScrollView scrollView = new NestedScrollView(context);
            // Stretches the content stack to at least the visible height when the content is
            // shorter than the screen.
            scrollView.setFillViewport(true);
            scrollView.addView(mContentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Height 0 with weight 1 gives the scroll view all the height left below the
            // navigation strip, so the strip stays in place while the content scrolls.
            column.addView(scrollView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            mContentHolder = scrollView;
            mRoot.addView(column, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mNavigationContainer = null;
            mContentHolder = mContentContainer;
            mRoot.addView(mContentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Added after the content so it draws on top, centred; it starts GONE until showProgress.
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.GONE);
        mRoot.addView(mProgressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public View getRootView() {
        return mRoot;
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
    public void showView() {
        mRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideView() {
        mRoot.setVisibility(View.GONE);
    }

    /**
     * Replaces the children with the given views, in order. Each pair's first value tells whether
     * the view is a navigation element; at the top level those go to the fixed area above the
     * scrolling content. Null views are skipped.
     */
    @Override
    public void refreshViews(List<Pair<Boolean, View>> visibilityViewPair) {
        // Clearing comes first, so a null list leaves both stacks empty rather than keeping old
        // children.
        removeViews();
        if (visibilityViewPair == null) {
            return;
        }
        for (Pair<Boolean, View> pair : visibilityViewPair) {
            View view = pair.second;
            if (view == null) {
                continue;
            }
            // A view can have only one parent, and addView would throw if it were still attached
            // elsewhere.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // A null flag counts as content; the null check avoids a NullPointerException when
            // unboxing the Boolean.
            boolean isNavigation = pair.first != null && pair.first;
            // In a nested container, navigation views have no strip, so they land in the content
            // stack in list order.
            LinearLayout target = mTopLevel && isNavigation ? mNavigationContainer : mContentContainer;
            target.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void removeViews() {
        mContentContainer.removeAllViews();
        if (mNavigationContainer != null) {
            mNavigationContainer.removeAllViews();
        }
    }

    /**
     * No child is visible: the content area is hidden, leaving an empty container.
     */
    @Override
    public void showEmptyView() {
        // At the top level the navigation strip lies outside mContentHolder and stays visible.
        mContentHolder.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        mContentHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Throwable error) {
        // A failed load ends loading, so the spinner is hidden; the error is only logged and no
        // message is shown.
        mProgressBar.setVisibility(View.GONE);
        Timber.e(error, "CMS container failed to load");
    }
}
