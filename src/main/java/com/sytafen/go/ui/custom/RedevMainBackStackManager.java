/*
 * Keeps the action bar of SytaFenGoActivity in step with whatever fragment is on top of its back
 * stack. On each back-stack change a CommonFragment reports its tab and category to the activity,
 * then the bar is set up for a collapsing or a plain toolbar; after that the main-tab, start and
 * root checks each overwrite logo, title and up-arrow settings in that order, so the last matching
 * case decides. It also clears the stack by issuing repeated back queries, tracks the selected
 * tab, holds the bottom-bar items used to recognise main-tab fragments, and flags reloadable
 * fragments for a forced reload.
 */
package com.sytafen.go.ui.custom;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.RedevBackStackManager;

import com.annimon.stream.Stream;
import com.sytafen.go.R;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.listeners.OnListReloadListener;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.fragments.EPGFilterFragment;
import com.sytafen.go.ui.fragments.FilterTabletFragment;
import com.sytafen.go.ui.fragments.FilterVodTabletFragment;
import com.sytafen.go.ui.fragments.SortFragment;
import com.sytafen.go.ui.fragments.base.CollapsingMVPFragment;
import com.sytafen.go.ui.fragments.base.CommonFragment;
import com.sytafen.go.ui.views.bottombar.BottomBarItem;
import com.sytafen.go.utils.ScreenSize;

import java.util.List;

import timber.log.Timber;

/**
 * Back stack manager for {@link SytaFenGoActivity} that configures the action bar
 * for the fragment currently on top.
 */
public class RedevMainBackStackManager extends RedevBackStackManager<SytaFenGoActivity> {

    /**
     * Must be set before isMainTabFragment sees a tagged fragment; only its first four items are
     * compared.
     */
    private List<BottomBarItem> mBottomBarItemList;

    /**
     * -1 means no tab selected; clearBackStack resets it to -1 when asked.
     */
    private int currentTab = -1; //Tab currently selected

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private Category mMainCategory;

    public RedevMainBackStackManager(SytaFenGoActivity baseActivity, int containerId) {
        super(baseActivity, containerId);
    }

    @Override
    public void onBackStackChanged() {
        Fragment currentFragment = getCurrentFragment();
        mBaseActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (isCommonFragment(currentFragment)) {
            CommonFragment commonFragment = ((CommonFragment) currentFragment);
            // The activity receives the fragment's own tab and category, so its selection follows
            // the fragment now on top, including after a back press.
            int tab = commonFragment.getSelectedTab();
            Category category = commonFragment.getSelectedCategory();
            mBaseActivity.onCategorySelected(tab, category);
            if (isCollapsingFragment(currentFragment)) {
                configureForCollapsingFragment(currentFragment);
            } else {
                configureNonCollapsingFragment(currentFragment);
            }
            //Update UI
            mBaseActivity.requestFitSystemWindows();
        }

        if (isMainTabFragment(currentFragment)) {
            configureForMainTabFragment();
        }

        if (isStartFragment()) {
            configureForStartFragment();
        }

        // Checked last, so for a root fragment the logo shows and the up arrow is hidden even if
        // an earlier branch enabled it.
        if (isRootFragment(currentFragment)) {
            configureForRootFragment();
        }
        Timber.e("CD", "onBackStackChanged");
        printStackStuff();
    }

    /**
     * Shows the activity toolbar with a back arrow and, unless it is a popup, the fragment title.
     */
    private void configureNonCollapsingFragment(Fragment currentFragment) {
        mBaseActivity.getToolbar().setVisibility(View.VISIBLE);
        setToolbar(mBaseActivity.getToolbar());
        mBaseActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        mBaseActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mBaseActivity.getSupportActionBar().setLogo(null);

        // Popup fragments such as sort and filter screens leave the previous title in place.
        boolean condition = !isPopupFragment(currentFragment);
        if (condition) {
            mBaseActivity.getSupportActionBar().setTitle(((CommonFragment) currentFragment).mTitle);

        }
    }

    private void configureForCollapsingFragment(Fragment currentFragment) {
        // Hide the activity toolbar on smartphones; the collapsing fragment provides its own.
        if (mBaseActivity.getScreenSize().equals(ScreenSize.SMARTPHONE)) {
            mBaseActivity.getToolbar().setVisibility(View.GONE);
        }
        setToolbar(((CollapsingMVPFragment) currentFragment).getToolbar());
        if (mBaseActivity.getSupportActionBar() != null) {
            mBaseActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mBaseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            mBaseActivity.getSupportActionBar().setLogo(null);
        }
    }

    private void configureForRootFragment() {
        if (mBaseActivity.getSupportActionBar() != null) {
            mBaseActivity.getSupportActionBar().setLogo(R.drawable.ic_allente_logo_toolbar);
            mBaseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            mBaseActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    private void configureForStartFragment() {
        if (mBaseActivity.getSupportActionBar() != null) {
            mBaseActivity.getSupportActionBar().setLogo(null);
            mBaseActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            mBaseActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    private void configureForMainTabFragment() {
        if (mBaseActivity.getSupportActionBar() != null) {
            mBaseActivity.getSupportActionBar().setLogo(null);
            mBaseActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            mBaseActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    private boolean isPopupFragment(Fragment fragment) {
        return fragment instanceof EPGFilterFragment || fragment instanceof SortFragment ||
                fragment instanceof FilterVodTabletFragment ||
                fragment instanceof FilterTabletFragment;
    }


    public boolean isMainTabFragment(Fragment fragment) {
        // A match means the fragment's tag equals the title of one of the first four bottom-bar
        // items; a tag "Movies" matches an item titled "Movies" at index 2 but not one at index 4,
        // and a null fragment or tag gives false.
        if (fragment != null && fragment.getTag() != null) {
            // TODO Not an optimal check, consider custom interface check instead
            return Stream.of(mBottomBarItemList)
                    .limit(4)
                    .filter(item -> fragment.getTag().equals(item.getTitle()))
                    .findFirst()
                    .isPresent();
        }
        return false;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    // Clear all Backstack
    public void clearBackStack(boolean includeStartFragment) {
        clearBackStack(includeStartFragment, true);
    }

    public void clearBackStackAndCache() {
        // Clears the whole stack, start fragment included, and resets the tab before clearing the
        // cache.
        clearBackStack(true);
        clearCache();
    }

    // Optionally clear Backstack including/excluding start fragment
    public void clearBackStack(boolean includeStartFragment, boolean setCurrentTabToNonSelected) {
        if (setCurrentTabToNonSelected) {
            currentTab = -1;
        }
        // With three entries and includeStartFragment false, two back queries run, leaving the
        // bottom one; an IndexOutOfBoundsException from one query is printed and the loop goes on,
        // then applyBackQuery is called once after all the queries.
        int burnBackStackCount = getMyStackCount() - (includeStartFragment ? 0 : 1);
        for (int i = 0; i < burnBackStackCount; i++) {
            try {
                onBackPressedQuery(null);
            }catch(IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }
        applyBackQuery();
    }

   public CommonFragment findFragmentByCategory(Category category) {
        // Finds the fragment only if it was added with the category name as its tag; a null
        // category gives null.
        return category != null ? (CommonFragment) mBaseActivity.getSupportFragmentManager().findFragmentByTag(category.getName()) : null;
    }
    
    public void refreshReloadableFragments() {
        // Only fragments currently held by the activity's fragment manager are flagged; each is
        // told to reload, not reloaded here.
        for (Fragment fragment : mBaseActivity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OnListReloadListener) {
                OnListReloadListener reloadable = (OnListReloadListener) fragment;
                reloadable.setForceReload();
            }
        }
    }

    public void setBottomBarItemList(List<BottomBarItem> bottomBarItemList) {
        mBottomBarItemList = bottomBarItemList;
    }

    public void setMainCategory(Category category) {
        mMainCategory = category;
    }

    public Category getMainCategory() {
        return mMainCategory;
    }
}
