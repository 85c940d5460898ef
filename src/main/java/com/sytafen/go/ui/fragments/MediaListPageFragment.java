/*
 * Shows a media list in a RecyclerView and loads it page by page, LIMIT items at a time.
 * getMediaFeed builds mMediaListParams from mOffset, the sort option and the current filters, then
 * sends the request; MediaFeedObserver appends each response, advances mOffset, sets allLoaded and
 * may chain another page. Scrolling to the last row starts the next page, unless
 * doNotLoadMediaList hands the event to the MyTVODs listener instead. Sort and filter bus events
 * for this fragment's UUID clear the list and reload it from offset 0. onCreateView must run
 * before any load, because it creates mAdapter and mMediaListParams.
 */
package com.sytafen.go.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.FilterCompletedEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.bus.events.SortSelectedEvent;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.custom.SortOptions;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.data.model.MediaListParams;
import com.sytafen.go.data.model.OrderList;
import com.sytafen.go.data.model.ResumePlayback;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.listeners.MyTVODsScrollListener;
import com.sytafen.go.listeners.OnListReloadListener;
import com.sytafen.go.services.ProgramsDownloadListener;
import com.sytafen.go.ui.activities.FilterActivity;
import com.sytafen.go.ui.activities.VodFilterActivity;
import com.sytafen.go.ui.activities.base.BackstackActivity;
import com.sytafen.go.ui.adapters.MediaListPageRecyclerViewAdapter;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Abstract page showing a media list that is loaded page by page while scrolling.
 */
public abstract class MediaListPageFragment
        extends BaseFragment
        implements ProgramsDownloadListener, GA.GACompatible, OnListReloadListener
{
    public static final String TAG = "MediaListPageFragment";
    /**
     * Page size for each request; mOffset grows by this amount per response, even when fewer items
     * come back.
     */
    protected static final int LIMIT = 10;
    protected LinearLayoutManager mLayoutManager;
    private boolean searchResults;
    /**
     * Offset of the next page to request; resetOffset sets it to 0 and setNewMediaListAndParams
     * sets it to the size of the list it is given.
     */
    protected int mOffset;
    protected MediaListPageRecyclerViewAdapter mAdapter;
    /**
     * Passed to the adapter's constructor; the scroll check and showNoResultInfo read its size.
     */
    protected List<IMedia> mMediaList = new ArrayList<IMedia>();
    /**
     * Channel media gathered from ALL_KINDS pages; it is registered with the programs download
     * manager in onResume and refreshed after each page in onNext.
     */
    protected List<ChannelMedia> mAllChannelMediaList = new ArrayList<>();
    /**
     * True from the start of a request until onNext or onError; while it is set, scroll-triggered
     * loads are skipped.
     */
    protected boolean mIsMediaFeedDownloading;
    protected boolean mAlreadyLoaded = false;
    /**
     * Set once mOffset passes the server's total count; every getMediaFeed call clears it again.
     */
    protected boolean allLoaded = false;
    protected Category mCategory;
    protected boolean mSortMenuItemSelected;
    protected MediaListParams mMediaListParams;

    /**
     * filterEvent that contains all choosen filters(channels, genres, days)
     */
    protected FiltersSetEvent filtersSetEvent = getDetaultFilter();
    protected OrderList mOrderList;

    /**
     * Replaced in onCreate from the "sort_option" argument when arguments are present.
     */
    protected SortOptions sortOption = SortOptions.NONE;

    /**
     * doNotLoadMediaList flag switches between infinite scroll and the MyTVODs scroll listener
     */
    protected boolean doNotLoadMediaList = false;
    /**
     * Views
     */
    protected RecyclerView mRecyclerView;
    /**
     * Once hideNoResultInfoPermanent sets this, showNoResultInfo never shows the text again.
     */
    private boolean permanentNoResultsHide = false;
    protected TextView noResultTextView;
    private MyTVODsScrollListener myTVODsScrollListener;

    /**
     * Rx
     */
    protected Subscription mSubscription;
    protected Subscription mNextProgramsSubscription;
    protected Subscription mResumeSubscription;
    protected View rootView;
    private boolean mIsForceReload;
    /**
     * Raw "sort_option" argument; it is sent as the orders value on every request and tells
     * SortFragment whether a default sort applies.
     */
    private String mOrders;

    /**
     * Events meant for other fragments are dropped by UUID; the list reloads from offset 0 only
     * when the sort actually changes.
     */
    @Subscribe
    public void onSortSet(SortSelectedEvent sortOptionEvent)
    {
        if(!sortOptionEvent.getFragmentUUID().equals(getUUID()))
        {
            return;
        }
        if(sortOption == null || !sortOption.equals(sortOptionEvent.getSortOptions()))
        {
            sortOption = sortOptionEvent.getSortOptions();
            clearMediaList();
            getMediaFeed();
        }
    }

    @Subscribe
    public void onFiltersSet(FiltersSetEvent filtersSetEvent){
        if(!filtersSetEvent.getFragmentUUID().equals(getUUID()))
        {
            return;
        }
        // Different filters store the new event, update the icon and reload; equal filters only
        // store the event and update the icon.
        if(!(this.filtersSetEvent.equals(filtersSetEvent)))
        {
            setFilterAndAdjustIcon(filtersSetEvent);
            clearMediaList();
            getMediaFeed();
        }
        else
        {
            setFilterAndAdjustIcon(filtersSetEvent);
        }
    }

    @Override
    public void setForceReload()
    {
        mIsForceReload = true;
    }

    /**
     * Runs from onResume; a reload requested through setForceReload happens once and the flag is
     * then cleared.
     */
    @Override
    public void triggerReload()
    {
        if (mIsForceReload)
        {
            clearMediaList();
            getMediaFeed();
            Log.e("PC forceReload", mTitle + " " + toString());
            mIsForceReload = false;
        }
    }

    protected abstract MediaType getAdapterMediaType();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mCategory = (Category) getArguments().getSerializable(
                    "category");
            mTitle = getArguments().getString("title");
            mOrders = getArguments().getString("sort_option");
            // A known option maps to its enum, a default marker maps to DEFAULT and anything else
            // gives NONE.
            if (SortOptions.isKnownSortOption(mOrders)) {
                sortOption = SortOptions.getSortOption(mOrders);
            } else if (SortOptions.isDefaultSortOption(mOrders)) {
                sortOption = SortOptions.DEFAULT;
            } else {
                sortOption = SortOptions.NONE;
            }
        }
        searchResults = getArguments() != null && getArguments().getBoolean("searchResults", false);
        setHasOptionsMenu(true);
        // Loaded before onCreateView so the adapter constructor receives it; setmOrderList
        // forwards it only once an adapter exists.
        setmOrderList(mApplicationSharedData.loadOrderList());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        triggerReload();
        // Only ALL_KINDS lists track programs; this registration pairs with the unregister in
        // onPause.
        if (getAdapterMediaType().equals(MediaType.ALL_KINDS))
        {
            mProgramsDownloadManager.register(this, mAllChannelMediaList);
        }
    }

    @Override
    public void onPause()
    {
        if (getAdapterMediaType().equals(MediaType.ALL_KINDS))
        {
            mProgramsDownloadManager.unregister(this);
        }
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_media_list_page, container, false);
        //initial set up on views
        noResultTextView = (TextView) rootView.findViewById(R.id.no_results_textview);
        mRecyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(false);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads more only when nothing is pending, more data exists and the list is not
                // empty. Example: with 11 adapter rows, a last visible position of 10 meets
                // itemCount - 1 and starts the load.
                boolean triggerLoadMore = !allLoaded && !mIsMediaFeedDownloading
                        && mMediaList.size() > 0
                        && mLayoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1;
                if (triggerLoadMore) {
                    if(doNotLoadMediaList) {
                        if(myTVODsScrollListener != null)
                        {
                            myTVODsScrollListener.onScrollToEndPage();
                        }
                    } else {
                        getMediaFeedBecauseScrolledToBottom();
                    }
                }
            }
        });

        // A new adapter and new params are built on first creation or whenever the list is empty.
        // Otherwise the adapter from an earlier view is reattached, so loaded items survive view
        // recreation.
        if ((savedInstanceState == null && !mAlreadyLoaded) ||
                mMediaList.isEmpty())
        {
            mAdapter = new MediaListPageRecyclerViewAdapter(getActivity(),
                    mMediaList, mApplicationSharedData.loadContentProviders(),
                    getAdapterMediaType(), getCurrentInHomeStatus(),
                    getLoginController(),
                    mOrderList,
                    mTitle, searchResults);
            mAlreadyLoaded = true;
            mMediaListParams = new MediaListParams();

            if (mCategory != null)
            {
                mMediaListParams.setId(mCategory.getId());
            }

            // Search results and the doNotLoadMediaList mode do not load automatically; they are
            // filled through setNewMediaListAndParams or getMediaFeedByIds.
            if (!doNotLoadMediaList && !searchResults)
            {
                getMediaFeed();
            }
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setAdapter(mAdapter);
        return rootView;
    }

    /**
     * Also resets the scroll counter, so the auto-fill check in onNext starts again for a fresh
     * list.
     */
    public void resetOffset() {
        mOffset = 0;
        timesScrollTriggeredLoadMore = 0;
    }

    /**
     * Needs mAdapter, so it can only run after onCreateView.
     */
    private void clearMediaList() {
        resetOffset();
        mAllChannelMediaList.clear();
        mAdapter.removeAllItems();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A response without a media list leaves everything unchanged.
     */
    public void setNewMediaListAndParams(MediaList mediaList, MediaListParams mediaListParams) {
        if (mediaList.getMedia() != null) {
            setNewMediaListAndParams(DataHelper.prepareAllMediaList(mediaList.getMedia()), mediaListParams);
        }
    }

    /**
     * The next page continues after the given items. Example: 25 items set mOffset to 25, so the
     * next request asks for offset 25.
     */
    public void setNewMediaListAndParams(List<IMedia> mediaList, MediaListParams mediaListParams) {
        mMediaListParams = mediaListParams;
        mAdapter.removeAllItems();
        mOffset = mediaList.size();
        mMediaList.addAll(mediaList);
        mAdapter.setProgressItemVisible(true);
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * An empty filter (no channels, genres or day) tagged with this fragment's UUID.
     */
    public FiltersSetEvent getDetaultFilter(){
        return new FiltersSetEvent(null, null, null, getUUID());
    }

    public void setFilterAndAdjustIcon(FiltersSetEvent filtersSetEvent){
        this.filtersSetEvent = filtersSetEvent;
        if(filterItem != null){
            filterItem.setIcon(DataHelper.isFilterEmpty(this.filtersSetEvent) ?
                    R.drawable.ic_action_filter : R.drawable.ic_action_filter_active);
        }
    }

    /*
    ------------------
    Options menu
    ------------------
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        // Only the fragment on top of the back stack touches the menu. Sort and filter are hidden
        // for NOT_SORTABLE and shown when sortOption is null.
        if (isCurrentOnBackstackTop)
        {
            searchItem.setVisible(true);
            boolean shouldSortingAndFiltersVisible = sortOption != null ?
                    !sortOption.equals(SortOptions.NOT_SORTABLE) : true;

            sortItem.setVisible(shouldSortingAndFiltersVisible);
            filterItem.setVisible(shouldSortingAndFiltersVisible);
            if (mSortMenuItemSelected)
            {
                sortItem.setIcon(R.drawable.ic_action_sort_by_size_active);
            }
            filterItem.setIcon(DataHelper.isFilterEmpty(filtersSetEvent) ? R.drawable.ic_action_filter : R.drawable.ic_action_filter_active);
            mTranslationController.translateMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While on top, any sort or filter tap counts as handled; other ids fall through to super.
        // unselectAllMenuItems first closes an open SortFragment and resets the icons.
        boolean handle = isCurrentOnBackstackTop;
        if (isCurrentOnBackstackTop) {
            int itemId = item.getItemId();
            unselectAllMenuItems();
            if (itemId == R.id.action_sort) {
                if (!mSortMenuItemSelected) {
                    mSortMenuItemSelected = true;
                    item.setIcon(R.drawable.ic_action_sort_by_size_active);
                    // The search query is read before the onSortClicked hook runs and is passed on
                    // to SortFragment.
                    String query = mSearchPresenter.getQuery();
                    onSortClicked();
                    ((BackstackActivity) getActivity()).loadFragment(
                            setupWindowFragmentTransaction(),
                            R.id.frame_container,
                            SortFragment.newInstance(sortOption, getUUID(), getAdapterMediaType(),
                                    SortOptions.isDefaultSortOption(mOrders), query),
                            "SortFragment");
                }
            }  else if (itemId == R.id.action_filter) {
                // Catch-up lists use FilterActivity; every other media type uses
                // VodFilterActivity.
                if(getAdapterMediaType().equals(MediaType.CATCH_UP)){
                    startFilterActivity(FilterActivity.class);
                } else {
                    startFilterActivity(VodFilterActivity.class);
                }
            } else {
                handle = false;
            }
        }
        return handle || super.onOptionsItemSelected(item);
    }

    /**
     * The activity receives the current filters and the media type as extras.
     */
    private void startFilterActivity(Class clazz){
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra("filters_set", filtersSetEvent);
        intent.putExtra("filters_mode", getAdapterMediaType());
        startActivity(intent);
    }

    @Override
    public void onDestroyView()
    {
        // Ends all three subscriptions so no response touches views that have been released.
        unsubscribe(mSubscription);
        unsubscribe(mNextProgramsSubscription);
        unsubscribe(mResumeSubscription);
        super.onDestroyView();
    }

    @Override
    public boolean scrollToTop()
    {
        // Reports whether the list was scrolled before the smooth scroll starts: the first child
        // sits above the top edge. A null or empty list gives false.
        boolean viewWasScrolled = (mRecyclerView == null || mRecyclerView.getChildCount() == 0) ? false : (mRecyclerView
                .getChildAt(0).getTop() < 0);

        if (mRecyclerView != null)
        {
            mRecyclerView.smoothScrollToPosition(0);
        }
        return viewWasScrolled;
    }


    protected void sendMediaFeedRequest()
    {
        mRecyclerView.setVisibility(View.VISIBLE);
        mSubscription = mApiManager.getMediaFeed(mMediaListParams)
                .subscribe(new MediaFeedObserver(false));
    }

    /**
     * Asks for items by ids and leaves mOffset and mMediaListParams unchanged.
     */
    protected void getMediaFeedByIds(String ids){
        unsubscribe(mSubscription);
        allLoaded = false;
        mIsMediaFeedDownloading = true;
        mAdapter.setProgressItemVisible(true);
        hideNoResultInfo();
        mRecyclerView.setVisibility(View.VISIBLE);
        mSubscription = mApiManager.getMediaFeedByIds(ids).subscribe(new MediaFeedObserver(false));
    }

    /**
     * additional counter is used to prevent multiple triggers of scroll to bottom on small data
     */
    int timesScrollTriggeredLoadMore = 0;
    /**
     * Each scroll-triggered load increments the counter that onNext compares with the adapter
     * size.
     */
    private void getMediaFeedBecauseScrolledToBottom() {
            if (!mIsMediaFeedDownloading) {
                timesScrollTriggeredLoadMore++;
                getMediaFeed();
            }
    }

    protected void getMediaFeed()
    {
       // Cancelling the pending request keeps a stale response from appending to the list.
       unsubscribe(mSubscription);
        allLoaded = false;
        mIsMediaFeedDownloading = true;
        mAdapter.setProgressItemVisible(true);
        hideNoResultInfo();
        mMediaListParams.setOffset(mOffset);
        mMediaListParams.setLimit(LIMIT);
        mMediaListParams.setOrders(mOrders);

        //Sort option
        mMediaListParams.setSort(sortOption);

        // Category and channels are cleared on every call; the filter block then sets channels
        // again when any are chosen.
        mMediaListParams.setCat(null);
        mMediaListParams.setChannelsArray(null);

        if(filtersSetEvent != null){
            if(filtersSetEvent.getDay() != null){
                mMediaListParams.setStartAfter(filtersSetEvent.getDay());
            }

            if(filtersSetEvent.getChannelList()!= null && filtersSetEvent.getChannelList().size() > 0){
                mMediaListParams.setChannelsArray(filtersSetEvent.getChannelList());
            }

            if(filtersSetEvent.getGenreList()!= null && filtersSetEvent.getGenreList().size() > 0){
                mMediaListParams.setGenres(filtersSetEvent.getGenreList());
            }
        }

        sendMediaFeedRequest();
    }

    private void getCrossDeviceResume(List<Media> medias)
    {
        if(!mApplicationSharedData.isAnnonymousUser())
        {
            unsubscribe(mResumeSubscription);
            mResumeSubscription =  mApiManager.getCrossDeviceResume(medias).subscribe(
                    new Action1<ResumePlayback>() {
                        @Override
                        public void call(ResumePlayback resume) {
                            if (DataHelper.assignResumeMediaToMediaById(mMediaList, resume.getResumeMediaList())) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }, e -> ErrorHandler.handleErrorShowDialog(
                            getActivity(), MediaListPageFragment.this, e, mApplicationSharedData, mTranslationController));
        }
    }

    protected void hideNoResultInfo()
    {
        noResultTextView.setVisibility(View.GONE);
    }

    /**
     * Unlike hideNoResultInfo, this also stops showNoResultInfo from ever showing the text again.
     */
    protected void hideNoResultInfoPermanent()
    {
        permanentNoResultsHide = true;
        noResultTextView.setVisibility(View.GONE);
    }

    protected void showNoResultInfo()
    {
        // The text appears only when no items have loaded.
        if (mMediaList.size() == 0 && !permanentNoResultsHide)
        {
            noResultTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when an open SortFragment was closed by a back press. It always clears the sort
     * selection and resets both icons.
     */
    @Override
    public boolean unselectAllMenuItems()
    {
        boolean isShown = false;
        if(getFragmentManager().findFragmentByTag("SortFragment") != null)
        {
            getActivity().onBackPressed();
            isShown = true;
        }

        mSortMenuItemSelected = false;
        if (sortItem != null)
        {
            sortItem.setIcon(R.drawable.ic_action_sort_by_size);
        }
        if(filterItem != null)
        {
            filterItem.setIcon(DataHelper.isFilterEmpty(filtersSetEvent) ? R.drawable.ic_action_filter : R.drawable.ic_action_filter_active);
        }
        return isShown;
    }

    public boolean isAlreadyLoaded()
    {
        return mAlreadyLoaded;
    }

    public void onCloseWindowEvent(CloseWindowEvent event)
    {
        unselectAllMenuItems();
    }

    @Override
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus)
    {
        mAdapter.setInHomeStatus(inHomeStatus);
    }

    @Override
    public void onProgramsRefresh()
    {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onProgramsRefreshError(Throwable e)
    {
        ErrorHandler.handleErrorShowDialog(getActivity(), MediaListPageFragment.this, e, mApplicationSharedData, mTranslationController);
    }

    /**
     * When true, onNext passes each response and mCategory to DataHelper.fillSection.
     */
    protected boolean shouldSectionBeFilled(){
        return true;
    }

    public void onSortClicked(){}

    /**
     * Hooks called from MediaFeedObserver; they do nothing here.
     */
    protected void getMediaFeedOnNext(MediaList mediaList){};
    protected void getMediaFeedOnCompleted(){};
    protected void getMediaFeedOnError(Throwable e){};

    /**
     * mIsRecentlyWatched true keeps allLoaded false, so paging never stops on the server count.
     */
    protected class MediaFeedObserver implements Observer<MediaList>
    {
        private boolean mIsRecentlyWatched;

        protected MediaFeedObserver(boolean isRecentlyWatched)
        {
            mIsRecentlyWatched = isRecentlyWatched;
        }

        @Override
        public void onCompleted()
        {
            getMediaFeedOnCompleted();
        }

        @Override
        public void onError(Throwable e)
        {
            // Clears the progress row and the pending flag so that loading can be tried again;
            // offline errors show no "no results" text.
            mAdapter.setProgressItemVisible(false);
            mIsMediaFeedDownloading = false;
            ErrorHandler.handleErrorShowDialog(getActivity(), MediaListPageFragment.this, e, mApplicationSharedData, mTranslationController);
            if (!OfflineDataController.isOfflineException(e))
            {
                showNoResultInfo();
            }
            getMediaFeedOnError(e);
        }

        @Override
        public void onNext(MediaList mediaList)
        {
            // Order: fill the section, post the count, call the hook, hide progress, then append.
            if(shouldSectionBeFilled()) {
                DataHelper.fillSection(mediaList, mCategory);
            }
            dataBus.post(new FilterCompletedEvent(mediaList.getCount()));
            getMediaFeedOnNext(mediaList);
            mAdapter.setProgressItemVisible(false);
            boolean hasMedia;
            int resultAppendedAt = -1;
            if ((hasMedia = mediaList.getMedia().size() > 0))
            {
                mRecyclerView.setVisibility(View.VISIBLE);
                ArrayList<IMedia> listToShow = DataHelper.prepareAllMediaList(mediaList.getMedia());
                resultAppendedAt = mAdapter.addItemsToBottom(listToShow);
                if (getAdapterMediaType().equals(MediaType.ALL_KINDS))
                {
                    mAllChannelMediaList.addAll(DataHelper.findAllChannelMedia(listToShow));
                    mProgramsDownloadManager.update(MediaListPageFragment.this, mAllChannelMediaList);
                }
            }

            // Example: count 23 gives offsets 0, 10 and 20; mOffset then reaches 30 > 23 and
            // allLoaded is set. With count 20, one extra empty request at offset 20 is needed
            // before 30 > 20.
            mOffset += LIMIT;
            showNoResultInfo();
            if(mOffset > mediaList.getCount() && !mIsRecentlyWatched)
            {
                allLoaded = true;
            }

            mIsMediaFeedDownloading = false;
            // A first page appended at a position below LIMIT counts as one scroll trigger, so the
            // check below can fill the screen on its own.
            if(timesScrollTriggeredLoadMore == 0 && resultAppendedAt > -1 && resultAppendedAt < LIMIT) {
                timesScrollTriggeredLoadMore++;
            }

            /*
             Keep loading while the loaded items don't fill the pages
             requested so far and more data is available
            */
            if(hasMedia && timesScrollTriggeredLoadMore * LIMIT >= mAdapter.getItemCount()
                    && !allLoaded){
                getMediaFeed();
            }
        }
    }

    /**
     * Setters and getters.
     */

    @Override
    public String getFragmentTag()
    {
        return TAG;
    }

    /**
     * Stores the list and forwards it to the adapter when one exists, so this can be called before
     * onCreateView.
     */
    public void setmOrderList(OrderList orderList)
    {
        mOrderList = orderList;
        if (mAdapter != null)
        {
            mAdapter.setmOrderList(orderList);
        }
    }

    /**
     * Receives end-of-list events in place of paging while doNotLoadMediaList is set.
     */
    protected void setMyTVODsScrollListener(MyTVODsScrollListener myTVODsScrollListener) {
        this.myTVODsScrollListener = myTVODsScrollListener;
    }

    protected void showRecyclerView()
    {
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    protected void hideRecyclerView()
    {
        mRecyclerView.setVisibility(View.GONE);
    }
}
