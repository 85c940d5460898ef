/*
 * Base screen for paged EPG search results: it shows a placeholder panel until a search starts,
 * then fills a RecyclerView page by page as subclasses deliver data. Paging is triggered from two
 * places, a scroll listener that fires near the end of the list and the layout manager's
 * overscroll hook. Both funnel into getNewPartOfData, which uses downloadingFromApi so only one
 * page request runs at a time. Subclasses supply the current page number and start the request,
 * and results come back through onNewPartOfDataDelivered. The search manager's start, finish and
 * clear callbacks reset the paging flags and switch between progress, results and placeholder,
 * while a one-minute timer started in onCreate redraws the list until onDestroy.
 */
package com.sytafen.go.ui.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.data.common.Triple;
import com.sytafen.go.data.model.EPGChannelContainer;
import com.sytafen.go.data.model.EPGEventList;
import com.sytafen.go.data.model.interfaces.EpgContainerCountable;
import com.sytafen.go.listeners.EPGSearchListener;
import com.sytafen.go.ui.adapters.base.BaseEpgSearchAdapter;
import com.sytafen.go.ui.fragments.EPGFragment;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.ScreenSize;
import com.sytafen.go.utils.UserTypeHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;

public abstract class EPGSearchBaseFragment extends BaseFragment implements GA.GACompatible,EPGSearchListener {

    public static final String TAG = "EPGSearchBaseFragment";
    public RecyclerView mRecyclerView;
    /**
     * Set in onDetach; the progress helpers check it so they stop touching the adapter once the
     * fragment has left its activity.
     */
    boolean detached = false;
    /**
     * These three counts are a snapshot taken by refreshItemCounts and read by canShowMoreItems.
     */
    int firstVisibleItem;
    int totalItemCount;
    int visibleItemCount;
    protected TextView mEmtyHolderMsg, mNoResult;
    protected View mockView;
    private Subscription updateTimer;

    /**
     * Item count recorded when the last page landed; the scroll listener keeps loading true until
     * the adapter grows past it.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    /**
     * Starts true so nothing pages before the first result arrives. It is cleared by a delivery or
     * a search finish or clear, and set again when the scroll listener fires a request.
     */
    protected boolean blockPagination = true;

    /**
     * How close to the end of the list, in rows, the user may get before the next page is
     * requested.
     */
    private int visibleThreshold = 4;
    static final int TABLET_GRID_ITEMS_IN_ROW_COUNT = 4;
    protected ImageView magnifierImageView;
    protected ProgressBar searchProgress;

    /**
     * Derived from the server count in onNewPartOfDataDelivered; while it is 0, getNewPartOfData
     * issues no request.
     */
    protected int totalPages = 0;

    protected BaseEpgSearchAdapter mAdapter;
    protected LinearLayoutManager mLayoutManager;
    /**
     * Allows only one page request in flight. It is cleared on delivery, on an error, on search
     * clear, or when no pages remain.
     */
    protected AtomicBoolean downloadingFromApi = new AtomicBoolean(false);
    public abstract int getEpgPage();
    public  void getNewPartOfData(){
        // if downloadingFromApi was not true then set it to true and set rest of code should be executed
        final boolean callApi = !downloadingFromApi.getAndSet(true);
        if (callApi) {
            // A request goes out only when more pages exist; the flag then stays set until
            // onNewPartOfDataDelivered or a search clear releases it.
            if ((mAdapter != null && getEpgPage() < totalPages)) {
                triggerDownloadNewPage();
            } else {
                if (mAdapter != null) {
                    mAdapter.setProgressItemVisible(false);
                }
                // Nothing to fetch, so the flag is released here; otherwise every later call would
                // be blocked.
                downloadingFromApi.set(false);
            }
        }
    }
    public abstract void triggerDownloadNewPage();
    
    public void onNewPartOfDataDelivered(EpgContainerCountable items) {
        hideListProgress();
        List epgItems = items.getEpgItems();
        if (epgItems != null) {
            // Locked entries may be dropped here, so a non-empty page can filter down to nothing
            // and fall through to the no-result branch.
            List filteredList = UserTypeHelper.filterLockedEpgConsideringOttUser(epgItems);
            if (filteredList.size() > 0) {
                Integer countable = items.getCount();
                double countD = countable != null ? countable : 0;
                // Pages hold 15 items each, so a count of 37 gives ceil(2.47) = 3 pages. A missing
                // count yields 0 pages and stops paging.
                double ceil = Math.ceil(countD / 15.0);
                totalPages = (int)ceil;
                mAdapter.addAllItems(filteredList);

                //Hide no result in case of result received
                hideNoResultInfo();

                blockPagination = false;

                // set downloadingFromApi to false, so we can get next page from api
                downloadingFromApi.set(false);

                refreshItemCounts();
                // Keeps fetching while a short list still sits within the threshold of its end, so
                // a first page that does not fill the screen is followed by more without any
                // scrolling.
                if (getEpgPage() < totalPages && canShowMoreItems()) {
                    getNewPartOfData();
                }
                return;
            }
        }
        // over here we have nothing received from api
        showNoResultInfo();
        downloadingFromApi.set(false);
        // totalPages keeps its value from the previous delivery in this branch; if it is still 0,
        // no retry happens.
        if (getEpgPage() < totalPages) {
            getNewPartOfData();
        }
    }

    private void refreshItemCounts() {
        // Reads mRecyclerView and mLayoutManager, so this may only run after setAdapter.
        visibleItemCount = mRecyclerView.getChildCount();
        totalItemCount = mAdapter.getItemCount();
        firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // Registers this fragment for the search start, finish and clear callbacks handled below.
        mEPGSearchManager.addEPGSearchListener(this);
        startUpdate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        searchItem.setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root must be a FrameLayout because the placeholder view is stacked over the list as
        // an extra child.
        FrameLayout fragment = (FrameLayout) inflater.inflate(R.layout.fragment_search_epg, container, false);
        ButterKnife.bind(this, fragment);
        mRecyclerView = (RecyclerView) fragment.findViewById(R.id.recyclerView);
        // Inflated with a null parent, so the placeholder takes the FrameLayout's default layout
        // params when it is added.
        fragment.addView(mockView = inflater.inflate(R.layout.item_search_state, null));
        magnifierImageView = (ImageView) mockView.findViewById(R.id.magnifier);
        mEmtyHolderMsg = (TextView) mockView.findViewById(R.id.search_hint);
        mNoResult = (TextView) mockView.findViewById(R.id.no_results);
        searchProgress = (ProgressBar) mockView.findViewById(R.id.searchProgress);
        return fragment;
    }

    private int commonLayoutManagerOverScroll(int dy, int scrollRange) {
        // dy is the requested scroll and scrollRange is what the layout manager actually moved.
        // Asking for 40 pixels but moving 10 leaves 30 of overscroll, meaning the list hit its
        // end, so the next page is requested. The consumed amount is returned unchanged, so
        // scrolling itself is not altered.
        int overscroll = dy - scrollRange;
        if (overscroll > 0) {
            getNewPartOfData();
        }
        return scrollRange;
    }

    protected void setAdapter(BaseEpgSearchAdapter adapter){
        mAdapter = adapter;
        // Extra-large tablets get a 4-column grid. GridLayoutManager extends LinearLayoutManager,
        // so mLayoutManager and findFirstVisibleItemPosition work for both branches.
        if (getScreenSize().equals(ScreenSize.TABLET_XLARGE)) {
            mLayoutManager = new GridLayoutManager(getActivity(), TABLET_GRID_ITEMS_IN_ROW_COUNT) {
                @Override
                public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                    int scrollRange = super.scrollVerticallyBy(dy, recycler, state);
                    return EPGSearchBaseFragment.this.commonLayoutManagerOverScroll(dy, scrollRange);
                }
            };
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                    int scrollRange = super.scrollVerticallyBy(dy, recycler, state);
                    return EPGSearchBaseFragment.this.commonLayoutManagerOverScroll(dy, scrollRange);
                }
            };
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                refreshItemCounts();

                // While loading, wait until the item count grows past the count recorded at the
                // previous page, which marks that page as rendered.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Both flags are set before the request, so the listener fires once per page.
                // loading is cleared by the item count growing, and blockPagination by a delivery
                // or a search event.
                if (!blockPagination && !loading && canShowMoreItems()) {
                    loading = true;
                    blockPagination = true;
                    showListProgress();
                    getNewPartOfData();
                }
            }
        });
        // A newly set adapter starts emptied, with the placeholder showing.
        showMockView();
    }

    private boolean canShowMoreItems() {
        // True when the rows past the visible window are no more than the first visible position
        // plus 4. For example, 20 items with 6 visible and the first at 10 gives 14 <= 14, so more
        // are wanted.
        return (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold);
    }

    public void hideMockView() {
        if (mockView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmtyHolderMsg.setVisibility(View.GONE);
            magnifierImageView.setVisibility(View.GONE);
            mNoResult.setVisibility(View.GONE);
            mEmtyHolderMsg.setVisibility(View.GONE);
        }
    }

    public void showMockView() {
        if (mAdapter != null && mockView != null) {
            mRecyclerView.setVisibility(View.GONE);

            // Clears earlier results so the next search starts from an empty adapter.
            mAdapter.removeAllItems();

            mEmtyHolderMsg.setVisibility(View.VISIBLE);
            mEmtyHolderMsg.setText(mTranslationController.getStringForKeyId(R.string.SRC_TXT01));
            magnifierImageView.setVisibility(View.VISIBLE);
            mEmtyHolderMsg.setVisibility(View.VISIBLE);
            mNoResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe(updateTimer);
    }

    @Override
    public boolean unselectAllMenuItems() {
        return false;
    }

    public void hideListProgress() {
        if (mAdapter != null && !detached) {
            mAdapter.setProgressItemVisible(false);
        }
    }

    public void showListProgress() {
        if (mAdapter != null && !detached) {
            mAdapter.setProgressItemVisible(true);
        }
    }

    public void showProgress() {
        if (mAdapter != null && searchProgress != null && mEmtyHolderMsg != null && !detached) {
            searchProgress.setVisibility(View.VISIBLE);
            mEmtyHolderMsg.setVisibility(View.GONE);
            magnifierImageView.setVisibility(View.GONE);
            mNoResult.setVisibility(View.GONE);
            mAdapter.removeAllItems();
            mAdapter.setProgressItemVisible(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void hideProgress() {
        if (searchProgress != null && !detached) {
            searchProgress.setVisibility(View.GONE);
        }
    }

    protected void hideNoResultInfo() {
        mEmtyHolderMsg.setVisibility(View.GONE);
        mNoResult.setVisibility(View.GONE);
    }

    protected void showNoResultInfo() {
        // Acts only when the list is empty, so a page that filters to nothing after earlier pages
        // leaves the results visible.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mEmtyHolderMsg.setVisibility(View.GONE);
            mNoResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getScreenName() {
        return EPGFragment.TAG;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * search finished: hide progress indicators and unblock pagination
     */
    @Override
    public void onEPGSearchFinished(Triple<EPGEventList, EPGChannelContainer, EPGEventList> triple) {
        hideProgress();
        hideListProgress();
        blockPagination = false;
        // Resetting previousTotal lets the first growth in item count of the new result set end
        // the loading state in the scroll listener.
        previousTotal = 0;
    }

    /**
     * show progress
     */
    @Override
    public void onEPGSearchStart() {
        blockPagination = true;
        showProgress();
        hideMockView();
        hideListProgress();
    }

    /**
     * on clear, replace with mock layout view
     */
    @Override
    public void onEPGSearchClear() {
        // With totalPages at 0, getNewPartOfData sends no request until a new delivery sets it
        // again.
        totalPages = 0;
        blockPagination = false;
        downloadingFromApi.set(false);
        showMockView();
    }

    @Override
    public boolean scrollToTop() {
        // Reports whether the first visible child is partly scrolled above the top, measured
        // before the scroll starts.
        boolean showActionBar = mRecyclerView.getChildCount() != 0 && mRecyclerView.getChildAt(0).getTop() < 0;
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
        return showActionBar;
    }

    private void startUpdate() {
        // Emits at once and then every minute on RxJava's computation scheduler, which is why the
        // redraw is posted to the UI thread. Errors are swallowed, and the timer lives until
        // onDestroy unsubscribes it.
        updateTimer = Observable.interval(0, 1, TimeUnit.MINUTES)
                .subscribe(aLong -> {
                    if (mAdapter != null)
                        getActivity().runOnUiThread(() -> mAdapter.notifyDataSetChanged());
                }, throwable -> {
                });
    }

}
