/*
 * Drives the tablet search-results screen on top of the tablet list page. A hint overlay from
 * item_search_state stays hidden except after resetSearchView leaves the list empty. Progress
 * appears in the list footer and no results in the inherited noResultTextView. When the presenter
 * reports results, the list, params and query are all taken from the presenter. Clicking sort
 * backs up params and query, and the next onPrepareOptionsMenu gives both back to the presenter
 * without resubmitting the query or detaching the presenter.
 */
package com.sytafen.go.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.bus.events.GetFilterResultsEvent;
import com.sytafen.go.bus.events.SortSelectedEvent;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.data.model.MediaListParams;
import com.sytafen.go.listeners.SearchListener;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.squareup.otto.Subscribe;

import java.util.List;

public class SearchMediaListPageTabletFragment extends MediaListPageTabletFragment implements SearchListener {
    /**
     * Name reported to analytics through getScreenName.
     */
    public static final String SCREEN_NAME = "Search Screen";

    public static final String TAG = SearchMediaListPageTabletFragment.class.getSimpleName();
    /**
     * Hint overlay; hidden when created and on every sort, filter, search start or result, and
     * shown only from resetSearchView.
     */
    protected View mSerachStateView;
    protected MediaListParams mBackedUpMediaListParams;
    protected String mBackedUpQuery;

    /**
     * Like the phone version but also stores a title argument.
     */
    public static SearchMediaListPageTabletFragment newInstance(MediaList mediaList, MediaListParams mediaListParams, String title, Category parentCategory) {
        SearchMediaListPageTabletFragment fragment = new SearchMediaListPageTabletFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", title);
        args.putSerializable("mediaList", mediaList);
        args.putSerializable("mediaListParams", mediaListParams);
        args.putSerializable("category", parentCategory);
        args.putBoolean("searchResults", true);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, added on top of the root and hidden until a reset shows it.
        mSerachStateView = inflater.inflate(R.layout.item_search_state, null);
        mSearchPresenter.addSearchListener(this);
        root.addView(mSerachStateView);
        mSerachStateView.setVisibility(View.GONE);
        return root;
    }

    @Override
    @Subscribe
    public void onFilterResultsNeeded(GetFilterResultsEvent event) {
        super.onFilterResultsNeeded(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void showNoResultInfo() {
        // Shown only for an empty list, with translated text; mMediaList must be non-null here.
        if (mMediaList.size() == 0) {
            noResultTextView.setText(mTranslationController.getStringForKeyId(R.string.SER_TXT03));
            noResultTextView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    @Override
    public void onSortSet(SortSelectedEvent event) {
        super.onSortSet(event);
        // New results follow a sort or filter, so the hint overlay is hidden.
        mSerachStateView.setVisibility(View.GONE);
    }

    @Subscribe
    @Override
    public void onFiltersSet(FiltersSetEvent event) {
        super.onFiltersSet(event);
        mSerachStateView.setVisibility(View.GONE);
    }

    @Subscribe
    @Override
    public void onCloseWindowEvent(CloseWindowEvent event) {
        super.onCloseWindowEvent(event);
    }

    @Override
    protected boolean shouldSectionBeFilled() {
        return false;
    }

    @Override
    protected MediaType getFragmentMediaType() {
        return MediaType.ALL_KINDS;
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        boolean isKidsMode = UiHelper.isKidsMode(mApplicationSharedData);

        // Filter is hidden in kids mode whatever the superclass chose.
        if (isKidsMode) {
            filterItem.setVisible(false);
        }

        // Backups go back to the presenter once and both are cleared together; the query is not
        // resubmitted here.
        if (mBackedUpMediaListParams != null) {
            mSearchPresenter.setMediaListParams(mBackedUpMediaListParams);
            mSearchPresenter.setQuery(mBackedUpQuery);
            mBackedUpMediaListParams = null;
            mBackedUpQuery = null;
        }
    }

    @Override
    public void onSortClicked() {
        super.onSortClicked();
        // Copied so edits in the sort window leave the backup unchanged; the presenter stays
        // attached.
        mBackedUpMediaListParams = mMediaListParams.getCopy();
        mBackedUpQuery = mSearchPresenter.getQuery();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    private void clear() {
        mMediaList.clear();
        if (mAdapter != null) {
            mAdapter.removeAllItems();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifySearchView(List<IMedia> mMediaList, int originalResultsCount) {
        // The argument list and count are ignored; list, params and query all come from the
        // presenter.
        setNewMediaListAndParams(mSearchPresenter.getMediaList(), mSearchPresenter.getMediaListParams(), mSearchPresenter.getQuery());
        getFooterProgress().setVisibility(View.GONE);
        showFilterAndSort();
        mSerachStateView.setVisibility(View.GONE);
    }

    @Override
    public void onSearchStart() {
        // Paging restarts, the footer spinner replaces any no-results text, and the old rows are
        // cleared.
        resetOffset();
        allLoaded = false;

        hideNoResultInfo();
        getFooterProgress().setVisibility(View.VISIBLE);
        mSerachStateView.setVisibility(View.GONE);

        clear();
    }

    @Override
    public void onNoResults() {
        // Resets the load-more counter and hides the footer spinner along with showing sort/filter
        // and the empty-list text.
        timesScrollTriggeredLoadMore = 0;
        showFilterAndSort();
        showNoResultInfo();

        getFooterProgress().setVisibility(View.GONE);
    }

    @Override
    public void resetSearchView() {
        // The list is cleared only when on top, but the empty check below runs either way; an
        // empty list shows the hint and hides no-results, sort and filter.
        if (isCurrentOnBackstackTop()) {
            timesScrollTriggeredLoadMore = 0;
            clear();
        }

        if (mMediaList != null && mMediaList.size() == 0) {
            mSerachStateView.setVisibility(View.VISIBLE);
            hideNoResultInfo();
            hideFilterAndSort();
        }
    }

    private void hideFilterAndSort() {
        if (sortItem != null && filterItem != null) {
            sortItem.setVisible(false);
            filterItem.setVisible(false);
        }
    }

    /**
     * Unlike the phone screen, this does not check which fragment the activity shows; filter stays
     * hidden in kids mode.
     */
    private void showFilterAndSort() {
        if (sortItem != null && filterItem != null) {
            sortItem.setVisible(true);
            boolean isKidsMode = UiHelper.isKidsMode(mApplicationSharedData);
            filterItem.setVisible(!isKidsMode);
        }
    }

    @Override
    protected boolean customStateHandle(BaseFragment.FragmentState oldState, BaseFragment.FragmentState newState) {
        return true;
    }
}
