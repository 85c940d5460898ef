/*
 * Hosts the search field and a three-page pager with events, channels and catch-ups, each page
 * built by SectionsPagerAdapter. Both typing and submitting send the text to the shared search
 * manager. This fragment registers as one of the manager's listeners in onCreate and turns
 * listening off in onDestroy. Result callbacks show and fill the tab counters, except for OTT
 * users. A finished search moves the pager to a tab that has results. The search view's query
 * listener is attached in onPrepareOptionsMenu and again on SearchExpandedEvent, in both cases
 * only while this fragment is on top of the back stack.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.SearchExpandedEvent;
import com.sytafen.go.data.common.Triple;
import com.sytafen.go.data.model.EPGChannelContainer;
import com.sytafen.go.data.model.EPGEventList;
import com.sytafen.go.data.model.ott.UserTypeStatus;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.listeners.EPGSearchListener;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.views.pageindicator.TabPageIndicator;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.UserTypeHelper;
import com.squareup.otto.Subscribe;

public class EPGSearchTabsFragment extends BaseFragment implements ViewPager.OnPageChangeListener, GA.GACompatible,  EPGSearchListener, SearchView.OnQueryTextListener {
    public static final String TAG = "EPGSearchTabsFragment";

    /**
     * Set by the ButterKnife binding in onCreateView, so both are null before that and after
     * unbind.
     */
    TabPageIndicator mIndicator;
    ViewPager mViewPager;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Taken from searchItem's action view in onPrepareOptionsMenu; it stays null until the menu
     * has been prepared while this fragment is on top.
     */
    private SearchView mSearchView;

    /**
     * Keeps up to three pages alive on each side of the current one, so on page 0 both other pages
     * stay created and none of the three is destroyed while paging.
     */
    public static final int VIEW_PAGER_OFFSET_LIMIT = 3;

    public static EPGSearchTabsFragment newInstance() {
        Bundle args = new Bundle();
        EPGSearchTabsFragment fragment = new EPGSearchTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe
    public void searchExpandedEvent(SearchExpandedEvent event) {
        // Fragments below the top of the back stack ignore the event, and the null check covers an
        // event that arrives before the menu was prepared.
        if (isCurrentOnBackstackTop()) {
            if (mSearchView != null) {
                mSearchView.setOnQueryTextListener(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registers for search results. This pairs with the removeAllEPGSearchListener call in
        // onDestroy.
        mEPGSearchManager.addEPGSearchListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        mEPGSearchManager.removeAllEPGSearchListener();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (isCurrentOnBackstackTop()) {

            // expand the search view only when the search item is created for the first time
            boolean searchItemWasNull = searchItem == null;
            // searchItem is dereferenced right after this call, so the super call must leave it
            // set. Its earlier null state was saved just before for the first-time check.
            super.onPrepareOptionsMenu(menu);

            mSearchView = (SearchView) searchItem.getActionView();
            mSearchView.setOnQueryTextListener(this);
            searchItem.setVisible(true);
            if (searchItemWasNull) {
                // Expands only on the first creation, so preparing the menu again does not reopen
                // a search field the user has collapsed.
                MenuItemCompat.expandActionView(searchItem);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_tab_search, container, false);
        ButterKnife.bind(this, root);

        // Uses the child fragment manager, so the three pages belong to this fragment, not to the
        // activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mSectionsPagerAdapter);

        mViewPager.setOffscreenPageLimit(VIEW_PAGER_OFFSET_LIMIT);
        // The indicator is attached only after the adapter is set, so it can read the page count
        // and titles.
        mIndicator.setViewPager(mViewPager);
        // Page swipes go to onPageSelected, which keeps the indicator's selection in step with the
        // pager.
        mViewPager.addOnPageChangeListener(this);

        // Start browsing with first tab
        mIndicator.setSelected(0);

        // on start fragment no counter is shown.
        mIndicator.showChannelsCounter(false);
        mIndicator.showEpgCounter(false);
        mIndicator.showCatchupsCounter(false);

        return root;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mIndicator.setSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public String getScreenName() {
        return getFragmentTag();
    }

    @Override
    public boolean scrollToTop() {
        return false;
    }

    @Override
    protected boolean customStateHandle(FragmentState oldState, FragmentState newState) {
        return true;
    }

    @Override
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {
    }

    @Override
    public boolean unselectAllMenuItems() {
        return false;
    }


    @Override
    public void onEPGSearchStart() {
    }

    @Override
    public void onEPGSearchFinished(Triple<EPGEventList, EPGChannelContainer, EPGEventList> resultTriple) {
        // Results can arrive while no view is bound, so mViewPager is checked for null. Example:
        // with counts events=0, channels=4 and catch-ups=2, both later branches run and the pager
        // ends on tab 2. With events=5, only tab 0 is chosen. With all counts at 0, nothing moves.
        if (null != resultTriple && mViewPager != null) {
            if (resultTriple.first.getCount() > 0) {
                mIndicator.setSelected(0);
                // Calls onPageSelected directly for tab 0, because setCurrentItem does not report
                // a page change when tab 0 is already the current page.
                onPageSelected(0);
                mViewPager.setCurrentItem(0, true);
            }
            if (resultTriple.first.getCount() == 0 && resultTriple.second.getCount() > 0)
            {
                    mIndicator.setSelected(1);
                    mViewPager.setCurrentItem(1, true);
            }
            if (resultTriple.first.getCount() == 0 && resultTriple.third.getCount() > 0 )
            {
                    mIndicator.setSelected(2);
                    mViewPager.setCurrentItem(2, true);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting sends the same query as typing does, and it also takes focus away from the
        // field.
        mEPGSearchManager.getAllSearchData(s);
        mSearchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Each text change starts a full search with the current text, including an empty string
        // after the field is cleared.
        mEPGSearchManager.getAllSearchData(s);
        return true;
    }

    @Override
    public void onEPGSearchClear() {
        // Returns the counters to the same zeroed, hidden state that onCreateView sets up.
        if (null != mIndicator) {
            mIndicator.setChannelsCounter(0);
            mIndicator.setEpgCounter(0);
            mIndicator.setCatchupsCounter(0);

            // when clearing counters hide part of counters, that should be hidden
            mIndicator.showChannelsCounter(false);
            mIndicator.showEpgCounter(false);
            mIndicator.showCatchupsCounter(false);
        }
    }

    @Override
    public void onEPGChannelContainer(EPGChannelContainer epgChannelContainer) {
        if (null != mIndicator) {
            // For OTT users the counter stays hidden.
            if (UserTypeHelper.getGetUserType() == UserTypeStatus.OTT) {
                // search tabs fragment
            } else {
                // The counter is made visible before its value is set; for OTT users it is never
                // shown.
                mIndicator.showChannelsCounter(true);
                mIndicator.setChannelsCounter(epgChannelContainer.getCount());
            }
        }
    }

    @Override
    public void onEPGEventList(EPGEventList epgChannelsList) {
        // epg fragment
        if (null != mIndicator) {
            // OTT users get no events counter, the same as in the channels callback.
            if (UserTypeHelper.getGetUserType() == UserTypeStatus.OTT) {
                // search tabs fragment
            } else {
                mIndicator.showEpgCounter(true);
                mIndicator.setEpgCounter(epgChannelsList.getCount());
            }
        }
    }

    @Override
    public void onEPGCatchupList(EPGEventList epgCatchupsList) {
        if (null != mIndicator) {
            if (UserTypeHelper.getGetUserType() == UserTypeStatus.OTT) {
                // search tabs fragment
            } else {
                mIndicator.showCatchupsCounter(true);
                mIndicator.setCatchupsCounter(epgCatchupsList.getCount());
            }
        }
    }

    @Override
    public void onEPGError(Throwable error) {
        // Only the dialog is shown here; there is no download flag or empty state to reset at this
        // level.
        ErrorHandler.handleErrorShowDialog(getActivity(), ((GA.GACompatible) getActivity()), error, mApplicationSharedData, mTranslationController);
    }

    /**
     * Supplies a fixed set of three pages. Position 0 is events, 1 is channels and 2 is catch-ups,
     * and titles, fragments and getCount must agree on that order.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from translation keys; any position outside 0 to 2 gets a null title.
            switch (position) {
                case 0:
                    return mTranslationController.getStringForKeyId(R.string.GEN_EVENTS);
                case 1:
                    return mTranslationController.getStringForKeyId(R.string.CAT_TXT07);
                case 2:
                    return mTranslationController.getStringForKeyId(R.string.GEN_CATCHUPS);
            }
            return null;
        }


        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position exists yet,
            // so each call builds a new page.
            switch (position) {
                case 0:
                    return EPGSearchFragment.newInstance();
                case 1:
                    return EPGSearchChannelsFragment.newInstance();
                case 2:
                    return EPGSearchCatchupFragment.newInstance();
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page instead of just detaching it, using commitAllowingStateLoss so
            // removal also works after state has been saved. If the transaction throws, the error
            // is ignored and the fragment stays where it was.
            FragmentManager manager = ((Fragment) object).getFragmentManager();
            if (manager != null) {
                FragmentTransaction trans = manager.beginTransaction();
                try {
                    trans.remove((Fragment) object);
                    trans.commitAllowingStateLoss();
                } catch (Exception ignored) {

                }
            }
        }


        @Override
        public int getCount() {
            // Must match the 0 to 2 cases in getPageTitle and getItem; any other position would
            // get a null fragment.
            return 3;
        }
    }
}
