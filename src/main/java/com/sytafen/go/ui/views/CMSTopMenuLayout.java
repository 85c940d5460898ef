/*
 * Builds a horizontally scrolling row of selectable titles on a CustomRadioGroup, with a centred
 * progress bar, for a presenter. menuDownloaded replaces the titles and the parallel mActions
 * list, then selects the first title. The group's listener, set once in the constructor, turns
 * each newly gained selection into a prepare-then-perform run of the matching action. selectItem
 * goes through the same group selection, so a tap and a call from code take one path.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.sytafen.go.R;
import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.actions.base.CMSAction;
import com.sytafen.go.ui.mvp.views.CMSTopMenuView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * View side of a CMS top menu: a horizontally scrolling row of titles, one selected at a time.
 * Selecting a title performs its action (typically loading a page into a placeholder); the first
 * title is selected when the menu arrives. A plain holder: the caller plants getRootView().
 */
public class CMSTopMenuLayout implements CMSTopMenuView {

    private final Context mContext;
    private final CMSContextFactory mCMSContextFactory;
    private final FrameLayout mRoot;
    private final CustomRadioGroup mItemsGroup;
    private final ProgressBar mProgressBar;
    /**
     * Index-aligned with the group's children. It may hold fewer entries than titles, or nulls;
     * the listener skips both.
     */
    private final List<CMSAction> mActions = new ArrayList<>();
    /**
     * state_selected comes first because a ColorStateList uses the first matching entry. The empty
     * state set matches anything, so it is the inactive fallback.
     */
    private final ColorStateList mItemColors;

    public CMSTopMenuLayout(Context context, CMSContextFactory cmsContextFactory) {
        mContext = context;
        mCMSContextFactory = cmsContextFactory;

        mRoot = new FrameLayout(context);
        mRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        mItemsGroup = new CustomRadioGroup(context);
        mItemsGroup.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(mItemsGroup, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRoot.addView(scrollView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.GONE);
        mRoot.addView(mProgressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mItemColors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.button_active),
                        ContextCompat.getColor(context, R.color.button_inactive)});

        mItemsGroup.setOnSelectedChangeListener((group, checkedId, isActivated) -> {
            // The group also calls with false for the title that loses the selection; only the
            // title that gains it runs an action.
            if (!isActivated) {
                return;
            }
            // The child's position is the action index: the third title gives index 2 and so
            // mActions.get(2).
            int index = group.indexOfChild(group.findViewById(checkedId));
            if (index >= 0 && index < mActions.size() && mActions.get(index) != null) {
                // An action loads what it opens in prepare(), which perform() relies on.
                CMSAction action = mActions.get(index);
                // perform runs only after prepare succeeds. On failure the error is logged and the
                // action is not performed.
                action.prepare().subscribe(prepared -> action.perform(), error -> Timber.e(error, "CMS top menu action failed"));
            }
        });
    }

    public View getRootView() {
        return mRoot;
    }

    /**
     * Titles and actions are parallel lists: the title at index i performs the action at index i.
     * An empty menu hides the view.
     */
    @Override
    public void menuDownloaded(List<String> newMenuItems, List<CMSAction> newMenuActionList) {
        // Removing the children also resets the group's selected id through its onViewRemoved. The
        // select call below therefore always counts as a change and fires the listener.
        mItemsGroup.removeAllViews();
        mActions.clear();
        if (newMenuItems == null || newMenuItems.isEmpty()) {
            hideView();
            return;
        }
        if (newMenuActionList != null) {
            // A null action list still shows the titles; those titles then do nothing when
            // selected.
            mActions.addAll(newMenuActionList);
        }
        // 12dp in pixels, for example 36px at density 3.0, used on all four sides of each title.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
        for (String title : newMenuItems) {
            TypefacedTextView item = new TypefacedTextView(mContext);
            item.setText(title);
            item.setSingleLine();
            item.setGravity(Gravity.CENTER);
            item.setTextColor(mItemColors);
            item.setPadding(padding, padding, padding, padding);
            // Selection and the listener's lookup both go by id, so each title needs its own.
            item.setId(View.generateViewId());
            mItemsGroup.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mRoot.setVisibility(View.VISIBLE);
        // The list is non-empty here, so child 0 exists; selecting it runs the first action at
        // once.
        mItemsGroup.select(mItemsGroup.getChildAt(0).getId());
    }

    /**
     * Selects the title at the position, which performs its action.
     */
    public void selectItem(int position) {
        // Out-of-range positions are ignored. Choosing the title that is already selected does
        // nothing, because the group's select returns early on the same id.
        if (position >= 0 && position < mItemsGroup.getChildCount()) {
            mItemsGroup.select(mItemsGroup.getChildAt(position).getId());
        }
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
        // Only logs; progress and visibility are left to the caller.
        Timber.e(error, "CMS top menu failed to load");
    }
}
