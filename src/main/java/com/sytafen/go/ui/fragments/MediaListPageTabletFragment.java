/*
 * Shows a paged, scrollable grid of media for a tablet screen and leaves the media type to
 * subclasses. The list is fetched in pages of LIMIT items, and each page is added to mMediaList,
 * which the grid adapter displays. Sort and filter choices come back over the event bus, matched
 * by this fragment's UUID, and each one clears the grid and fetches again from offset 0.
 * getMediaFeed builds MediaListParams from the offset, the sort and the filters, and
 * MediaFeedObserver adds the results, moves the offset forward, marks the end of the list and may
 * start another fetch. In ALL_KINDS mode the channel items found in the list are handed to the
 * programs download manager so their program data can be refreshed.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.FilterCompletedEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.bus.events.GetFilterResultsEvent;
import com.sytafen.go.bus.events.SortSelectedEvent;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.data.custom.FilterDay;
import com.sytafen.go.data.custom.FilterDayType;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.custom.SortOptions;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.Genre;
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
import com.sytafen.go.ui.activities.base.BackstackActivity;
import com.sytafen.go.ui.adapters.MediaListPageGridAdapter;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.views.HeaderFooterGridView;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

public abstract class MediaListPageTabletFragment extends BaseFragment
	implements ProgramsDownloadListener, MediaListPageGridAdapter.OnMediaItemClickListener, GA.GACompatible, OnListReloadListener {

	public static final String TAG = "MediaListPageTabletFragment";

	/**
	 * Page size, used both as the request limit and as the amount mOffset grows after every page,
	 * whatever the page's real size.
	 */
	protected static final int LIMIT = 20;

	/**
	 * Indexes into mMenuItemSelectedTab.
	 */
	private static final int SORT_MENU_ITEM_INDEX = 0;
	private static final int FILTER_MENU_ITEM_INDEX = 1;

	protected View rootView;

	protected TextView noResultTextView;

	private HeaderFooterGridView gridView;

	protected MediaListPageGridAdapter mAdapter;

	protected OrderList mOrderList;

	/**
	 * Offset for the next request. It is set to the size of a preloaded list, grows by LIMIT after
	 * each page and returns to 0 through resetOffset.
	 */
	protected int mOffset = 0;
	/**
	 * Counts loads started by scrolling. onNext keeps fetching while this count times LIMIT is at
	 * least the adapter's item count.
	 */
	protected int timesScrollTriggeredLoadMore = 0;

	private View footerProgress;

	/**
	 * Set by setForceReload and used up by the next triggerReload.
	 */
	private boolean mIsForceReload;
	/**
	 * True from the start of a request until onNext or onError runs. While true, scrolling cannot
	 * start another load.
	 */
	private boolean mIsMediaFeedDownloading = false;

	protected Category mCategory;
	/**
	 * Passed to the adapter when it is built. Click handlers index it by grid position, and
	 * onScroll checks its size.
	 */
	protected List<IMedia> mMediaList = new ArrayList<>();
	private MediaListPageGridAdapter.Mode adapterMode;

	/**
	 * Selection flags for the sort and filter menu items, indexed by the constants above.
	 */
	private boolean[] mMenuItemSelectedTab = new boolean[2]; //sort, filter
	private SortOptions sortOption = SortOptions.NONE;
	private String mOrders = null;
	protected MediaListParams mMediaListParams;
	private List<ChannelMedia> mAllChannelMediaList = new ArrayList<>();

	/**
	 * Set when the adapter is first built, so a recreated view keeps the existing list instead of
	 * fetching again.
	 */
	protected boolean mAlreadyLoaded = false;

	/**
	 * Set by onNext once the offset passes the server's total, and cleared at the start of every
	 * fetch. While set, scrolling loads nothing more.
	 */
	protected boolean allLoaded = false;
	/**
	 * Total count from the last response, reported to the filter screen in FilterCompletedEvent.
	 */
	private int mediaCount = 0;

	/**
	 * When true, no initial fetch is made, and reaching the end of the grid is passed to
	 * myTVODsScrollListener instead of loading a page.
	 */
	protected boolean doNotLoadMediaList = false;

	protected Subscription mSubscription;
	protected Subscription mResumeSubscription;

	/**
	 * Most recent filter choice. Null means no filter. The filter menu action creates a default
	 * one the first time.
	 */
	private FiltersSetEvent filtersSetEvent;

	private boolean isFromSearch = false;

	private MyTVODsScrollListener myTVODsScrollListener;

	/**
	 * Always posts the current count. When a download is running and no count is known yet, a -1
	 * event is posted first, so that case sends -1 and then 0.
	 */
	public void onFilterResultsNeeded(GetFilterResultsEvent event) {
		if (mIsMediaFeedDownloading && mediaCount == 0) {
			dataBus.post(new FilterCompletedEvent(-1));
		}
		if (mediaCount > 0) {
			dataBus.post(new FilterCompletedEvent(mediaCount));
		} else {
			dataBus.post(new FilterCompletedEvent(mediaCount));
		}
	}

	@Override
	public void setForceReload() {
		mIsForceReload = true;
	}

	@Override
	public void triggerReload() {
		if (mIsForceReload) {
			resetOffset();
			mAdapter.removeAllItems();
			mAdapter.notifyDataSetChanged();
			getMediaFeed();
			Log.e("PC forceReload", mTitle + " " + toString());
			mIsForceReload = false;
		}
	}

	@Subscribe
	public void onSortSet(SortSelectedEvent sortSelectedEvent) {
		if (!sortSelectedEvent.getFragmentUUID().equals(getUUID())) {
			return;
		}
		this.sortOption = sortSelectedEvent.getSortOptions();
		resetOffset();
		mAdapter.removeAllItems();
		mAdapter.notifyDataSetChanged();
		getMediaFeed();
	}

	@Subscribe
	public void onFiltersSet(FiltersSetEvent filtersSetEvent) {
		if (!filtersSetEvent.getFragmentUUID().equals(getUUID())) {
			return;
		}
		this.filtersSetEvent = filtersSetEvent;
		resetOffset();
		mAdapter.removeAllItems();
		mAdapter.notifyDataSetChanged();
		getMediaFeed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, category and title stay unset and the sort stays NONE.
		if (getArguments() != null) {
			mCategory = (Category) getArguments().getSerializable("category");
			mTitle = getArguments().getString("title");
			mOrders = getArguments().getString("sort_option");
			// A known sort string maps to its option, the default marker maps to DEFAULT, and
			// anything else, null included, maps to NONE.
			if (SortOptions.isKnownSortOption(mOrders)) {
				sortOption = SortOptions.getSortOption(mOrders);
			} else if (SortOptions.isDefaultSortOption(mOrders)) {
				sortOption = SortOptions.DEFAULT;
			} else {
				sortOption = SortOptions.NONE;
			}
		}
		// Needed so onPrepareOptionsMenu and onOptionsItemSelected are called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		triggerReload();
		// Registration happens only for ALL_KINDS fragments and is matched by the unregister call
		// in onPause.
		if (getFragmentMediaType().equals(MediaType.ALL_KINDS)) {
			mProgramsDownloadManager.register(this, mAllChannelMediaList);
		}
	}

	@Override
	public void onPause() {
		if (getFragmentMediaType().equals(MediaType.ALL_KINDS)) {
			mProgramsDownloadManager.unregister(this);
		}
		super.onPause();
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_media_list_page_tablet, container, false);
		noResultTextView = (TextView) rootView.findViewById(R.id.no_results_textview);
		gridView = (HeaderFooterGridView) rootView.findViewById(R.id.gridView);
		// Footer spinner shown while a page is being fetched and hidden when the response or error
		// arrives.
		footerProgress = inflater.inflate(R.layout.gridview_item_progress, null, false);
		gridView.addFooterView(footerProgress);

		gridView.setLongClickable(true);
		gridView.setHapticFeedbackEnabled(true);

		adapterMode = MediaListPageGridAdapter.Mode.NORMAL;

		// Having the searchResults key at all marks the view as search results. Its value true
		// switches the adapter to ALL_KINDS, and false keeps NORMAL.
		if (getArguments() != null && getArguments().containsKey("searchResults")) {
			isFromSearch = true;
			if (getArguments().getBoolean("searchResults")) {
				adapterMode = MediaListPageGridAdapter.Mode.ALL_KINDS;
			}
		} else {
			if (getFragmentMediaType().equals(MediaType.RECENTLY_WATCHED)) {
				adapterMode = MediaListPageGridAdapter.Mode.RECENTLY_WATCHED;
			} else if (getFragmentMediaType().equals(MediaType.FAVOURITES)) {
				adapterMode = MediaListPageGridAdapter.Mode.FAVOURITES;
			}
		}

		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// Loads more only when the list is not finished, already has items (an empty list
				// is handled by the initial fetch), the last visible cell has reached the end, and
				// no request is running.
				if (!allLoaded
						&& mMediaList.size() > 0
						&& ((firstVisibleItem + visibleItemCount >= totalItemCount)
						|| mAdapter.getCount() <= gridView.getLastVisiblePosition())
						&& !mIsMediaFeedDownloading) {
					// With doNotLoadMediaList set, the end of the page is reported to the scroll
					// listener, if one is set, instead of fetching.
					if (!doNotLoadMediaList) {
						getMediaFeedBecauseScrolledToBottom();
					} else if (myTVODsScrollListener != null) {
						myTVODsScrollListener.onScrollToEndPage();
					}
				}
			}
		});

		// The adapter is built and data loaded only the first time or when the list is empty.
		// Otherwise the existing adapter and list are attached to the new grid.
		if ((savedInstanceState == null && mAlreadyLoaded == false) || mMediaList.isEmpty()) {
			mAdapter = new MediaListPageGridAdapter(getActivity(), mMediaList,
				mApplicationSharedData.loadContentProviders(), adapterMode, getCurrentInHomeStatus(), mTitle);

			mAlreadyLoaded = true;

			// A list passed in the arguments is shown without a network call. Otherwise fresh
			// parameters are created and the first page is fetched, unless loading is turned off.
			boolean hasMediaList = getArguments() != null && getArguments().containsKey("mediaList");
			if (hasMediaList) {
				setNewMediaListAndParams((MediaList) getArguments().getSerializable("mediaList"),
					(MediaListParams) getArguments().getSerializable("mediaListParams"));
			} else {
				mMediaListParams = new MediaListParams();
				if (!doNotLoadMediaList) {
					getMediaFeed();
				}
			}
		}
		gridView.setAdapter(mAdapter);
		// Runs after the adapter is set, so setOrderList also passes the order list on to it.
		setOrderList(mApplicationSharedData.loadOrderList());
		mAdapter.setOnMediaItemClickListener(this);

		return rootView;
	}

	public void setNewMediaListAndParams(MediaList mediaList, MediaListParams mediaListParams, String name) {
		mTitle = name;
		setNewMediaListAndParams(mediaList, mediaListParams);
	}

	/**
	 * Needs the adapter and footer view, so it must run after onCreateView has built them. The
	 * offset becomes the raw number of received items, so the next page starts after them; e.g. 20
	 * items give offset 20.
	 */
	public void setNewMediaListAndParams(MediaList mediaList, MediaListParams mediaListParams) {
		mMediaListParams = mediaListParams;
		mAdapter.removeAllItems();
		mOffset = mediaList.getMedia().size();
		mMediaList.addAll(DataHelper.prepareAllMediaList(mediaList.getMedia()));
		mAdapter.notifyDataSetChanged();
		footerProgress.setVisibility(View.GONE);
		// Rebuilds the channel subset from the whole list, not just the new items, before handing
		// it to the download manager.
		if (adapterMode.equals(MediaListPageGridAdapter.Mode.ALL_KINDS)) {
			mAllChannelMediaList.clear();
			mAllChannelMediaList.addAll(DataHelper.findAllChannelMedia(mMediaList));
			mProgramsDownloadManager.update(this, mAllChannelMediaList);
		}
	}

	@Override
	public void onMediaItemClickListener(View view, int position) {
		// Opens or plays the item at the clicked grid position in mMediaList.
		UiHelper.playOrShowMediaFromList(mMediaList.get(position), getActivity(), getCurrentInHomeStatus(),
			mApplicationSharedData, mNavigationFragmentManager, mTranslationController, mGuestModeController, mBusProvider);
	}

	@Override
	public boolean onMediaItemLongClickListener(int position) {
		UiHelper.showAssetInfoDialog(getFragmentManager(), mMediaList.get(position));
		return true;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Menu changes are made only when this fragment is on top of the back stack. A null sort
		// option counts as sortable.
		if (isCurrentOnBackstackTop) {
			searchItem.setVisible(true);
			sortItem = menu.findItem(R.id.action_sort);
			filterItem = menu.findItem(R.id.action_filter);
			boolean sortAndFilterVisible = sortOption == null || !sortOption.equals(SortOptions.NOT_SORTABLE);
			sortItem.setVisible(sortAndFilterVisible);
			filterItem.setVisible(sortAndFilterVisible);

			if (isMenuItemSelected(sortItem)) {
				sortItem.setIcon(R.drawable.ic_action_sort_by_size_active);
			}

			// The filter icon shows as active while a filter is set or the filter panel is open.
			filterItem.setIcon((DataHelper.isFilterEmpty(filtersSetEvent) && !isMenuItemSelected(filterItem)) ?  R.drawable.ic_action_filter : R.drawable.ic_action_filter_active);


			mTranslationController.translateMenu(menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (isCurrentOnBackstackTop) {
			int id = item.getItemId();
			// Closes any open sort or filter panel and clears both selection flags before the
			// tapped item is handled.
			unselectAllMenuItems();

			if (id == R.id.action_sort) {
				if (!isMenuItemSelected(sortItem)) {
					selectMenuItem(sortItem, true);
					item.setIcon(R.drawable.ic_action_sort_by_size_active);
					onSortClicked();

					((BackstackActivity) getActivity()).loadFragment(setupWindowFragmentTransaction(),
						R.id.full_fragment_holder, SortFragment.newInstance(sortOption, getUUID(), getFragmentMediaType(), SortOptions.isDefaultSortOption(mOrders), null), "SortFragment");
				}

				return true;
			} else if (id == R.id.action_filter) {
				if (!isMenuItemSelected(filterItem)) {
					selectMenuItem(filterItem, true);
					item.setIcon(R.drawable.ic_action_filter_active);

					// Turns the category ids in the current parameters into genres with empty
					// names, so the filter screen starts with them pre-selected.
					ArrayList<Genre> genres = new ArrayList<>();
					if (mMediaListParams != null && mMediaListParams.getCat() != null && !mMediaListParams.getCat().equals("")) {
						int[] catList = mMediaListParams.getCatArray();
						for (int i = 0; i < catList.length; ++i) {
							genres.add(new Genre(catList[i], ""));
						}
					}
					// Catch-up filters default to the last week. Other media types start with no
					// day. A filter already chosen is reused, and the last argument tells the
					// panel whether sorting is shown.
					if (getFragmentMediaType().equals(MediaType.CATCH_UP)) {
						if (filtersSetEvent == null) {
							filtersSetEvent = new FiltersSetEvent(new FilterDay("", FilterDayType.LAST_WEEK), null, genres, getUUID());
						}
						((BackstackActivity) getActivity()).loadFragment(setupWindowFragmentTransaction(), R.id.full_fragment_holder,
							FilterTabletFragment.newInstance(filtersSetEvent, getFragmentMediaType(), sortItem != null && sortItem.isVisible()), "FilterTabletFragment");

					} else {
						if (filtersSetEvent == null) {
							filtersSetEvent = new FiltersSetEvent(null, null, genres, getUUID());
						}
						((BackstackActivity) getActivity()).loadFragment(setupWindowFragmentTransaction(), R.id.full_fragment_holder,
							FilterVodTabletFragment.newInstance(filtersSetEvent, getFragmentMediaType(), sortItem != null && sortItem.isVisible()), "FilterVodTabletFragment");
					}
				}

				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Receives one page of results, shared by getMediaFeed and getMediaFeedByIds.
	 */
	protected class MediaFeedObserver implements Observer<MediaList> {

		/**
		 * When true, allLoaded is never set, so scrolling keeps requesting pages. Every
		 * construction shown here passes false.
		 */
		private boolean mIsRecentlyWatched;

		protected MediaFeedObserver(boolean isRecentlyWatched) {
			mIsRecentlyWatched = isRecentlyWatched;
		}

		@Override
		public void onCompleted() {
		}

		@Override
		public void onError(Throwable e) {
			// Ends the loading state so scrolling can retry. The empty-results message is skipped
			// for offline errors, which ErrorHandler reports on its own.
			footerProgress.setVisibility(View.GONE);
			mIsMediaFeedDownloading = false;
			ErrorHandler.handleErrorShowDialog(getActivity(), MediaListPageTabletFragment.this, e, mApplicationSharedData, mTranslationController);
			if (!OfflineDataController.isOfflineException(e)) {
				showNoResultInfo();
			}
		}

		@Override
		public void onNext(MediaList mediaList) {
			// Subclasses can turn off filling the section through shouldSectionBeFilled.
			if (shouldSectionBeFilled()) {
				DataHelper.fillSection(mediaList, mCategory);
			}

			mediaCount = mediaList.getCount();
			dataBus.post(new FilterCompletedEvent(mediaCount));

			int mediaListSize = mediaList.getMedia().size();
			boolean hasResults = mediaListSize > 0;
			if (hasResults) {
				mMediaList.addAll(DataHelper.prepareAllMediaList(mediaList.getMedia()));
				mAdapter.notifyDataSetChanged();
				if (adapterMode.equals(MediaListPageGridAdapter.Mode.ALL_KINDS)) {
					mAllChannelMediaList.clear();
					mAllChannelMediaList.addAll(DataHelper.findAllChannelMedia(mMediaList));
					mProgramsDownloadManager.update(MediaListPageTabletFragment.this, mAllChannelMediaList);
				}
			}
			// Grows by LIMIT even when the page is short or empty.
			mOffset += LIMIT;

			// With a total of 45, the offset goes 20, 40, 60, and only after the third page (60 >
			// 45) is the list finished. With exactly 40, allLoaded stays false until a further
			// page is fetched.
			if (mOffset > mediaList.getCount()
					&& !mIsRecentlyWatched) {
				allLoaded = true;
			}

			showNoResultInfo();
			mIsMediaFeedDownloading = false;
			footerProgress.setVisibility(View.GONE);
			// Tops up the grid after scroll loads: after two scroll loads (2 × 20 = 40) with 35
			// items shown, another page is fetched. An empty page or allLoaded ends the chain.
			if (mediaListSize > 0 && (timesScrollTriggeredLoadMore * LIMIT) >= mAdapter.getCount() && allLoaded == false) {
				getMediaFeed();
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Cancels pending requests so their callbacks don't touch views that no longer exist.
		unsubscribe(mSubscription);
		unsubscribe(mResumeSubscription);
		super.onDestroyView();
	}

	/**
	 * Kept in mSubscription, so the next fetch or onDestroyView can cancel it. Subclasses may
	 * override this to use a different request.
	 */
	protected void sendMediaFeedRequest() {
		mSubscription = mApiManager.getMediaFeed(mMediaListParams)
			.subscribe(new MediaFeedObserver(false));
	}

	private void getMediaFeedBecauseScrolledToBottom() {
		if (!mIsMediaFeedDownloading) {
			timesScrollTriggeredLoadMore++;
			getMediaFeed();
		}
	}

	public void getMediaFeed() {
		// Cancels any request still running, so only the newest response is added to the grid.
		unsubscribe(mSubscription);
		allLoaded = false;

		mIsMediaFeedDownloading = true;
		footerProgress.setVisibility(View.VISIBLE);

		mMediaListParams.setOffset(mOffset);
		mMediaListParams.setLimit(LIMIT);
		mMediaListParams.setOrders(mOrders);
		mMediaListParams.setSort(sortOption);
		// Category and channels are cleared on every request, so the channels come only from the
		// current filter.
		mMediaListParams.setCat(null);
		mMediaListParams.setChannelsArray(null);

		// Without a category, the id already held in the parameters is used.
		if (mCategory != null) {
			mMediaListParams.setId(mCategory.getId());
		}

		hideNoResultInfo();

		if (filtersSetEvent != null) {
			if (filtersSetEvent.getDay() != null) {
				mMediaListParams.setStartAfter(filtersSetEvent.getDay());
			}
			if (filtersSetEvent.getChannelList() != null) {
				mMediaListParams.setChannelsArray(filtersSetEvent.getChannelList());
			}
			if (filtersSetEvent.getGenreList() != null) {
				mMediaListParams.setGenres(filtersSetEvent.getGenreList());
			}
		}

		sendMediaFeedRequest();
	}

	/**
	 * Decides the adapter mode, whether the download manager is registered, and which filter panel
	 * opens.
	 */
	abstract protected MediaType getFragmentMediaType();

	protected boolean shouldSectionBeFilled() {
		return true;
	}

	public void onSortClicked() {
	}

	/**
	 * Fetches specific items by id, bypassing MediaListParams, and uses the same observer, so
	 * mOffset still grows by LIMIT on the response.
	 */
	protected void getMediaFeedByIds(String mediaIds) {
		unsubscribe(mSubscription);
		allLoaded = false;
		mIsMediaFeedDownloading = true;
		footerProgress.setVisibility(View.VISIBLE);
		hideNoResultInfo();
		gridView.setVisibility(View.VISIBLE);
		mSubscription = mApiManager.getMediaFeedByIds(mediaIds)
			.subscribe(new MediaFeedObserver(false));
	}

	protected void hideNoResultInfo() {
		noResultTextView.setVisibility(View.GONE);
	}

	/**
	 * Only shows the message for an empty list. Hiding it is left to hideNoResultInfo at the start
	 * of each fetch.
	 */
	protected void showNoResultInfo() {
		if (mMediaList.size() == 0) {
			noResultTextView.setVisibility(View.VISIBLE);
		}
	}

	@Subscribe
	public void onCloseWindowEvent(CloseWindowEvent closeWindowEvent) {
		unselectAllMenuItems();
	}

	@Override
	public boolean unselectAllMenuItems() {
		boolean unselected = false;

		if (getActivity().getSupportFragmentManager().findFragmentByTag("SortFragment") != null) {
			getActivity().onBackPressed();
			unselected = true;
		}
		if (getActivity().getSupportFragmentManager().findFragmentByTag("FilterTabletFragment") != null) {
			getActivity().onBackPressed();
			unselected = true;
		}
		if (getActivity().getSupportFragmentManager().findFragmentByTag("FilterVodTabletFragment") != null) {
			getActivity().onBackPressed();
			unselected = true;
		}

		if (sortItem != null) {
			selectMenuItem(sortItem, false);
			sortItem.setIcon(R.drawable.ic_action_sort_by_size);
		}
		if (filterItem != null) {
			selectMenuItem(filterItem, false);
			// A filter that is set keeps the active filter icon after its panel closes.
			if (DataHelper.isFilterEmpty(filtersSetEvent)) {
				filterItem.setIcon(R.drawable.ic_action_filter);
			}
		}
		return unselected;
	}

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	private void selectMenuItem(MenuItem menuItem, boolean menuItemSelect) {
		// Items are matched by equality against the current menu fields. Other items are ignored.
		if (menuItem.equals(sortItem)) {
			mMenuItemSelectedTab[SORT_MENU_ITEM_INDEX] = menuItemSelect;
		}
		if (menuItem.equals(filterItem)) {
			mMenuItemSelectedTab[FILTER_MENU_ITEM_INDEX] = menuItemSelect;
		}
	}

	/**
	 * Unknown menu items count as not selected.
	 */
	private boolean isMenuItemSelected(MenuItem menuItem) {
		if (menuItem.equals(sortItem)) {
			return mMenuItemSelectedTab[SORT_MENU_ITEM_INDEX];
		}
		if (menuItem.equals(filterItem)) {
			return mMenuItemSelectedTab[FILTER_MENU_ITEM_INDEX];
		}
		return false;
	}

	public boolean isAlreadyLoaded() {
		return mAlreadyLoaded;
	}

	@Override
	public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {
		mAdapter.refreshInHomeStatus(inHomeStatus);
	}

	@Override
	public void onProgramsRefresh() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onProgramsRefreshError(Throwable e) {
		ErrorHandler.handleErrorShowDialog(getActivity(), this, e, mApplicationSharedData, mTranslationController);
	}

	@Override
	public boolean scrollToTop() {

		// An empty grid, or one whose first child is not scrolled above the top, counts as already
		// at the top. The return value says whether a scroll was needed.
		boolean isOnFirstPosition = gridView.getChildCount() == 0 ||
				gridView.getChildAt(0).getTop() >= 0;

		if (gridView != null && gridView.getChildCount() > 0) {
			gridView.smoothScrollToPositionFromTop(0, 0);
		}
		return !isOnFirstPosition;
	}

	/**
	 * Stored even before the adapter exists, so onCreateView can hand it over later.
	 */
	public void setOrderList(OrderList mOrderList) {
		this.mOrderList = mOrderList;
		if (mAdapter != null) {
			mAdapter.setOrderList(mOrderList);
		}
	}

	public View getFooterProgress() {
		return footerProgress;
	}

	protected void setMyTVODsScrollListener(MyTVODsScrollListener scrollListener) {
		this.myTVODsScrollListener = scrollListener;
	}

	private void getCrossDeviceResume(List<Media> resumes) {
		// Resume positions are fetched only for signed-in users. The grid is redrawn only when a
		// resume entry matched an item in the list by id.
		if (!mApplicationSharedData.isAnnonymousUser()) {
			unsubscribe(mResumeSubscription);
			mResumeSubscription = mApiManager.getCrossDeviceResume(resumes)
				.subscribe(new Action1<ResumePlayback>() {
					@Override
					public void call(ResumePlayback resumePlayback) {
						boolean mediaListUpdated = DataHelper.assignResumeMediaToMediaById(mMediaList, resumePlayback.getResumeMediaList());
						if (mediaListUpdated) {
							mAdapter.notifyDataSetChanged();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						ErrorHandler.handleErrorShowDialog(getActivity(), MediaListPageTabletFragment.this, throwable, mApplicationSharedData, mTranslationController);
					}
				});
		}
	}

	/**
	 * Also resets the scroll-load count, so the top-up check in onNext starts over with the new
	 * list.
	 */
	public void resetOffset() {
		mOffset = 0;
		timesScrollTriggeredLoadMore = 0;
	}
} // end of class
