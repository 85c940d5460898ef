/*
 * Drives the channel list of the EPG screen. Each row shows one channel's logo and a horizontal
 * list of its events, and an editorial row can come first at position 0. The time from midnight
 * seven days back to midnight eight days ahead is split into 12-hour windows. These windows are
 * fetched on demand through ApiManager and stored per channel. They are then merged into
 * actualList from the contiguous downloaded run around the current date. actualDate is the shared
 * time cursor: scrolling one row broadcasts a time that every other row scrolls to, and a jump of
 * two hours or more reloads data behind hide and show animations. Full refreshes wait while an
 * event or channel menu is open, and channel rows carry a quick menu that adds or removes
 * favourites.
 */
package com.sytafen.go.ui.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.ChannelMenuClosedEvent;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.annotations.RecordingsState;
import com.sytafen.go.data.custom.VideoType;
import com.sytafen.go.data.model.Details;
import com.sytafen.go.data.model.EPGChannel;
import com.sytafen.go.data.model.EPGChannelEventDetials;
import com.sytafen.go.data.model.EPGChannelEventDetialsContainer;
import com.sytafen.go.data.model.EPGEditorial;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.base.EmptyResponse;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.listeners.EPGTimeListener;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.EPGFragment;
import com.sytafen.go.ui.views.SnappyLinearLayoutManager;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.ImageUtils;
import com.sytafen.go.utils.UserTypeHelper;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/*
 *  this adapter manages 3 indexes
 *   inner adapter use real index, which is mapping to EPGChannel from this adapter
 *   this adapter has epgEditorial as index 0, if epgEditorial enabled, and then follows real index
 *   when epgEditorial is disabled, or 'favourites' mode is enabled adapter index matches real index
 *
 * */
public class EPGChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements EPGTimeListener {
	private static final int MS_IN_MIN = 60000;
	/**
	 * A gap of this many minutes or more between the current and the requested date makes
	 * scrollToTime reload around the new date instead of scrolling the rows in place.
	 */
	private static final int MIN_DIFF_IN_MIN_TO_JUMP = 120;

	public static final int ITEM_REGULAR = 0;
	public static final int ITEM_EDITORIAL = 1;

	public static final int WINDOW_HOUR_WIDTH = 12;
	/**
	 * Twelve hours in milliseconds, 43,200,000. Even 32 windows times this, 1,382,400,000, stays
	 * within int range, which indexToDate relies on when it multiplies an int index.
	 */
	public static final int WINDOW_MS_WIDTH = (WINDOW_HOUR_WIDTH * MS_IN_MIN) * 60;

	/**
	 * Per-window download states. EMPTY windows may be requested, DOWNLOAD_IN_PROGRESS keeps
	 * prefetching from repeating a request, DOWNLOADED windows hold data, and NOT_AVAILABLE marks
	 * a response with no usable events. A failed request also puts the window back to EMPTY.
	 */
	public static final int EMPTY = 0;
	public static final int DOWNLOAD_IN_PROGRESS = 1;
	public static final int DOWNLOADED = 2;
	public static final int NOT_AVAILABLE = 3;

	@Inject
	AppConfigController mAppConfigController;

	@Inject
	GuestModeController mGuestModeController;

	@Inject
	ApplicationSharedData mApplicationSharedData;

	@Inject
	BusProvider dataBus;

	@Inject
	ConvivaController mConvivaController;

	@Inject
	TranslationController mTranslationController;

	@Inject
	AnalyticsAggregator mAnalyticsAggregator;

	private final GA.GACompatible gaCompatibile;
	private FragmentActivity mActivity;
	EPGFragment mFragment;
	EPGTimeListener mEPGTimeListener;
	/**
	 * The event adapter currently set on each holder is kept here, so refreshProduct reaches them
	 * all.
	 */
	private List<EPGEventListAdapter> mEPGEventListAdapters = new ArrayList<>();

	private InHomeStatus mInHomeStatus;
	/**
	 * Channels in display order. The array index is the real index used by actualList, by every
	 * window's stored array, by idsToIndexesMap and by each holder's currentChannelIndex. A
	 * successful download replaces this array with a filtered one.
	 */
	EPGChannel[] mEPGChannels;
	/**
	 * Holds channel ids rather than channels. It is filled from the constructor argument and
	 * changed only after a favourite request succeeds.
	 */
	HashSet<String> mEPGFavouriteChannels;
	/**
	 * One slot per 12-hour window, in time order; dateToWindowIndex decides which slot a date
	 * falls in.
	 */
	EventProviderWindow[] mWindows;
	/**
	 * Events per real channel index, joined across the contiguous downloaded windows around the
	 * last delivered window. Each bound row's event adapter gets its channel's entry.
	 */
	EPGEvent[][] actualList;
	/**
	 * Ids with an add or remove favourite request still pending. While an id is here, its row
	 * shows a progress view and its logo stops taking clicks.
	 */
	HashSet<String> mEPGFavouriteChannelsRequestInProgress;
	boolean isEventMenuOpened;
	boolean isChannelMenuOpened;
	/**
	 * Set when a refresh was skipped because a menu was open; refreshIfMenusClosed runs it once
	 * both menus are closed.
	 */
	boolean refreshWhenPossible;
	protected List<EPGEditorial> mEditorialList;

	ApiManager mApiManager;

	ArrayList<Subscription> mSubscriptions = new ArrayList<>();

	/**
	 * Maps channel id to real index and is rebuilt whenever mEPGChannels changes. Downloaded event
	 * details are placed by looking up their id here.
	 */
	private HashMap<String, Integer> idsToIndexesMap;

	/**
	 * Shared by every row's inner events list, so event item views are reused across channels.
	 */
	RecyclerView.RecycledViewPool mRecycledViewPool;

	/**
	 * Every channel-row holder ever created, in creation order. Holders are only added, in
	 * onCreateViewHolder, so broadcasts also reach holders that are not currently bound.
	 */
	private LinkedHashSet<EPGChannelListViewHolder> actualHolders;

	/**
	 * Midnight seven days before creation and midnight eight days after it; the window grid spans
	 * exactly these fifteen days.
	 */
	long startBorderDateMS;
	long endBorderDateMS;

	private boolean isEditorialEnabled = false;
	private Date actualDate;


	/**
	 * Fifteen days make 30 twelve-hour windows, plus two for the partial windows at the edges,
	 * giving 32.
	 */
	public int WINDOW_COUNT;
	/**
	 * Shift in milliseconds that aligns window boundaries to six hours before the current whole
	 * hour instead of to startBorderDateMS. dateToWindowIndex adds it and indexToDate subtracts
	 * it.
	 */
	long leftOffset;

	LinearLayoutManager layoutManager;

	public EPGChannelListAdapter(FragmentActivity activity, EPGChannel[] epgChannelList, EPGChannel[] epgFavouriteChannels, List<EPGEditorial> epgEditorialList, InHomeStatus paused, ApiManager apiManager,
	                             EPGFragment fragment, GA.GACompatible gaCompatible, Date jumpToInnerTime) {

		mActivity = activity;
		// Injection fills the @Inject controllers here, before any of them is used below.
		SytaFenGoApplication.getComponent().inject(this);
		mRecycledViewPool = new RecyclerView.RecycledViewPool();
		mEPGChannels = epgChannelList;
		mFragment = fragment;
		this.gaCompatibile = gaCompatible;
		mInHomeStatus = paused;

		mEPGFavouriteChannels = new HashSet<>();
		mEPGFavouriteChannelsRequestInProgress = new HashSet<>();
		mEditorialList = epgEditorialList;

		if(mEditorialList != null && mEditorialList.size() > 0) {
			isEditorialEnabled = true;
		}

		// The favourites argument must not be null; only the channel ids are kept.
		for(int i = 0; i < epgFavouriteChannels.length; i++) {
			mEPGFavouriteChannels.add(epgFavouriteChannels[i].getChannelId());
		}

		// A null channel list becomes an empty array, so the length checks and getItemCount need
		// no null checks.
		if(mEPGChannels == null) {
			mEPGChannels = new EPGChannel[0];
		}

		idsToIndexesMap = new HashMap<>();
		// One slot per channel, all null until the first window is delivered.
		actualList = new EPGEvent[mEPGChannels.length][];

		populateIdsToIndexesMap();


		// The channel list's layout manager must be a LinearLayoutManager; onChannelListScrolled
		// uses it to find visible positions.
		layoutManager = (LinearLayoutManager) mFragment.getChannelList().getLayoutManager();
		mFragment.getChannelList().addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				onChannelListScrolled();
			}
		});

		actualHolders = new LinkedHashSet<>();

		// actualDate is set before the window grid exists, but nothing reads it until the
		// jumpToTime call at the end.
		if(jumpToInnerTime != null) {
			setActualDate(jumpToInnerTime);
		} else {
			setActualDate(Calendar.getInstance().getTime());
		}

		mApiManager = apiManager;
		// Start border is today minus seven days at 00:00:00.000.
		Calendar cal = Calendar.getInstance(); // creates calendar
		cal.add(Calendar.DATE, -7);
		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		Timber.i("startBorderDateMS" + cal.getTime());
		startBorderDateMS = cal.getTime().getTime();

		// Adding 15 days to the start border gives midnight eight days after today.
		cal.add(Calendar.DATE, 15);
		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.HOUR_OF_DAY, 0);


		Timber.i("endBorderDateMS" + cal.getTime());
		endBorderDateMS = cal.getTime().getTime();

		Calendar cal2 = Calendar.getInstance(); // creates calendar
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);
		cal2.set(Calendar.MILLISECOND, 0);
		Date date = cal2.getTime();

		// Current time floored to the hour, minus six hours; window boundaries are aligned to this
		// instant.
		long nowInMs = date.getTime() - (6 * MS_IN_MIN * 60);

		WINDOW_COUNT = (int) ((endBorderDateMS - startBorderDateMS) / WINDOW_MS_WIDTH + 2);

				/* nowInMs             (some time after start of window)
					 | -------- | ------------------------ | ------------
					 | ---------------- offset ------------ |
					 | ---- timeSpent ---- |
				*/

		long timeSpent = nowInMs - (int) ((nowInMs - startBorderDateMS) / WINDOW_MS_WIDTH) * WINDOW_MS_WIDTH - startBorderDateMS;
		// timeSpent is how far nowInMs lies into a 12-hour step counted from startBorderDateMS,
		// and leftOffset is the rest of that step. Example: at 15:40, nowInMs is 09:00 today, 177
		// hours after the start border. 177 mod 12 is 9 hours, so leftOffset is 3 hours, and
		// window 15 begins exactly at 09:00 today.
		leftOffset = WINDOW_MS_WIDTH - timeSpent;

		mWindows = new EventProviderWindow[WINDOW_COUNT];
		for(int i = 0; i < WINDOW_COUNT; i++) {
			mWindows[i] = new EventProviderWindow();
		}

		// Runs after the windows exist. With no holders yet, it takes the progress branch of
		// jumpToTime and starts loading the window that contains actualDate.
		jumpToTime(getActualDate());
	}

	public Date getActualDate() {
		return actualDate;
	}

	public void setActualDate(Date actualDate) {
		this.actualDate = actualDate;
	}

	/**
	 * A duplicate channel id keeps the index of its last occurrence.
	 */
	private void populateIdsToIndexesMap() {
		idsToIndexesMap.clear();
		int i = 0;
		while(i < mEPGChannels.length) {
			idsToIndexesMap.put(mEPGChannels[i].getChannelId(), i);
			i++;
		}
	}

	/**
	 * Moves the stored windows and the shown rows from previousChannels' indexes to the indexes in
	 * idsToIndexesMap, then refreshes the list.
	 */
	private void remapStoredEvents(EPGChannel[] previousChannels) {
		// Equal lengths are taken as an unchanged channel list, so nothing is moved.
		if(previousChannels.length == mEPGChannels.length) {
			return;
		}
		EPGEvent[][] movedList = new EPGEvent[mEPGChannels.length][];
		// Channels missing from the new list lose their events, and channels new to the list start
		// with null rows.
		for(int i = 0; i < previousChannels.length; i++) {
			Integer to = idsToIndexesMap.get(previousChannels[i].getChannelId());
			if(to != null) {
				movedList[to] = actualList[i];
			}
		}
		actualList = movedList;
		for(EventProviderWindow w : mWindows) {
			EPGChannelEventDetials[] stored = w.getEPGChannelEventDetialsList();
			if(stored != null) {
				EPGChannelEventDetials[] moved = new EPGChannelEventDetials[mEPGChannels.length];
				// stored is indexed like previousChannels, so each entry moves to its channel's
				// new index.
				for(int i = 0; i < stored.length; i++) {
					Integer to = idsToIndexesMap.get(previousChannels[i].getChannelId());
					if(to != null) {
						moved[to] = stored[i];
					}
				}
				w.setEPGChannelEventDetialsList(moved);
			}
		}
		notifyDataSetChangedifPossible();
	}

	/**
	 * Passing null reuses the refresh path of onRecordingsStateChanged before the error dialog is
	 * shown and the error is reported to ConvivaController.
	 */
	public void onRecordingsStateError(Throwable e) {
		this.onRecordingsStateChanged(null);
		ErrorHandler.handleErrorShowDialog(this.mActivity, this.gaCompatibile, e, mApplicationSharedData,mTranslationController);
		mConvivaController.sendRecordingError(e);
	}

	/**
	 * The editorial adapter is refreshed directly, so it updates even when an open menu defers the
	 * channel rows.
	 */
	public void onRecordingsStateChanged(RecordingsState result) {
		notifyDataSetChangedifPossible();
		if(isEditorialEnabled && mEPGEditorialAdapter != null) {
			mEPGEditorialAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Refreshes a row's inner events list when that row becomes the first or last visible
	 * position, so rows entering at either edge redraw with current data. The remembered positions
	 * stop repeat refreshes while the same row stays at that edge.
	 */
	private void onChannelListScrolled() {
		int firstVisible = layoutManager.findFirstVisibleItemPosition();
		if(firstVisible != -1 && lastVisibleFromTop != firstVisible) {
			refreshChannelView(firstVisible);
			lastVisibleFromTop = firstVisible;
		}
		int lastVisible = layoutManager.findLastVisibleItemPosition();
		if(lastVisible != -1 && lastVisibleFromBottom != lastVisible) {
			refreshChannelView(lastVisible);
			lastVisibleFromBottom = lastVisible;
		}
	}

	int lastVisibleFromTop = -1;
	int lastVisibleFromBottom = -1;

	/**
	 * Matches the list position against currentChannelIndex and refreshes only the first holder
	 * found.
	 */
	private void refreshChannelView(int index) {
		for(EPGChannelListViewHolder holder : actualHolders) {
			if(holder.currentChannelIndex == index) {
				holder.mEPGEventListAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Refreshes only when a refresh was deferred and both menus are closed; opening a menu never
	 * triggers one.
	 */
	private void refreshIfMenusClosed() {
		if(!isEventMenuOpened && !isChannelMenuOpened && refreshWhenPossible) {
			refreshWhenPossible = false;
			notifyDataSetChanged();
		}
	}

	public void setIsEventMenuOpened(boolean value) {
		isEventMenuOpened = value;
		refreshIfMenusClosed();
	}

	public void setIsChannelMenuOpened(boolean value) {
		isChannelMenuOpened = value;
		refreshIfMenusClosed();
	}

	public boolean isAnyMenuOpened() {
		return isEventMenuOpened() || isChannelMenuOpened();
	}

	public boolean isEventMenuOpened() {
		return isEventMenuOpened;
	}

	public boolean isChannelMenuOpened() {
		return isChannelMenuOpened;
	}

	public void setEPGTimeListener(EPGTimeListener EPGTimeListener) {
		mEPGTimeListener = EPGTimeListener;
	}

	@Override
	public void scrollToTime(Date d, int originalCausedElement) {
		// No row has index -1, so every row's scroll listener is detached and the programmatic
		// scrolls below do not broadcast times back.
		startedScrolling(-1);
		// Example: moving from 10:00 to 11:30 is 90 minutes, under 120, so the rows scroll in
		// place. Moving to 12:00 is exactly 120 minutes, so the adapter jumps and reloads.
		if(Math
				.abs(((getActualDate().getTime() - d.getTime()) / MS_IN_MIN)) < MIN_DIFF_IN_MIN_TO_JUMP) {
			scrollToInnerTime(d, originalCausedElement);
		} else {
			jumpToTime(d);
		}
	}

	public void showList() {
		mFragment.getGeneralProgress().setVisibility(View.GONE);
		mFragment.hideRvProgress();
	}

	/**
	 * When rows are already shown, every row animates out. Only the row at the first completely
	 * visible position carries the listener that changes the date and loads it. Otherwise the
	 * progress view is shown and loading starts at once.
	 */
	private void jumpToTime(Date date) {
		if(!actualHolders.isEmpty() && mFragment.getGeneralProgress().getVisibility() != View.VISIBLE && !mFragment.isNoData()) {
			LinearLayoutManager layoutManager = (LinearLayoutManager) mFragment.getChannelList().getLayoutManager();
			final int currentlyVisible = layoutManager.findFirstCompletelyVisibleItemPosition() + editorialIndexModification();
			for(EPGChannelListViewHolder epgChannelListViewHolder : actualHolders) {
				if(epgChannelListViewHolder.currentChannelIndex != currentlyVisible) {
					epgChannelListViewHolder.animateOut(null);
				} else {
					final Date dateToJump = date;
					epgChannelListViewHolder.animateOut(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							Timber.i("animateOut start");
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							Timber.i("animateOut end");
							// The date changes only after the hide animation ends, so the rows
							// keep showing the old date while they disappear.
							mFragment.showRvProgress();
							mFragment.hideNoData();
							setActualDate(dateToJump);
							goToDate(getActualDate());
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
				}
			}
		} else {
			// No rows, a visible progress view or the no-data state leaves nothing to animate.
			mFragment.getGeneralProgress().setVisibility(View.VISIBLE);
			mFragment.hideNoData();
			setActualDate(date);
			goToDate(getActualDate());
		}
	}

	/**
	 * Sets the shared cursor and asks each row to scroll to d. The row whose currentChannelIndex
	 * equals uniqueId keeps its position (see scrollToElement).
	 */
	public void scrollToInnerTime(Date d, int uniqueId) {
		Timber.i("scrollToInnerTime ADAPTER" + d + " " + uniqueId);
		setActualDate(d);
		for(EPGChannelListViewHolder epgChannelListViewHolder : actualHolders) {
			epgChannelListViewHolder.scrollToTime(d, uniqueId);
		}
	}

	/**
	 * Keeps the scroll listener only on the row with the given index. A touched row calls this, so
	 * only the row the user moves reports times and the others follow.
	 */
	protected void startedScrolling(int currentChannelIndex) {
		for(EPGChannelListViewHolder epgChannelListViewHolder : actualHolders) {
			if(epgChannelListViewHolder.currentChannelIndex != currentChannelIndex) {
				epgChannelListViewHolder.removeScrollListener();
			} else {
				epgChannelListViewHolder.restoreScrollListener();
			}
		}
	}

	/**
	 * A user scroll in one row is applied to every row and then passed on to the outer listener.
	 */
	private void scrolledToTime(Date d, int uniqueId) {
		scrollToInnerTime(d, uniqueId);
		if(mEPGTimeListener != null) {
			mEPGTimeListener.scrollToTime(d, uniqueId);
		}
	}

	/**
	 * Called when windowIndex holds data, either directly from goToDate or after its download. If
	 * a progress view is up, a load has just finished. Progress and no-data are then hidden, and
	 * every row animates in after its next layout, once the new data is laid out.
	 */
	public void eventsDelivered(int windowIndex) {
		Log.e("CD675", "events delivered " + windowIndex);
		if(mFragment.getGeneralProgress().getVisibility() == View.VISIBLE ||
				mFragment.getRvProgress().getVisibility() == View.VISIBLE) {

			mFragment.hideNoData();
			mFragment.getGeneralProgress().setVisibility(View.GONE);
			mFragment.hideRvProgress();


			LinearLayoutManager layoutManager = (LinearLayoutManager) mFragment.getChannelList().getLayoutManager();
			final int currentlyVisible = layoutManager.findFirstCompletelyVisibleItemPosition() + editorialIndexModification();
			// Each layout listener removes itself after firing, so the animation runs once per
			// delivery.
			for(final EPGChannelListViewHolder epgChannelListViewHolder : actualHolders) {
				if(epgChannelListViewHolder.currentChannelIndex != currentlyVisible) {
					epgChannelListViewHolder.eventsList
							.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
								@Override
								public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
									epgChannelListViewHolder
											.animateIn(null);
									epgChannelListViewHolder.eventsList
											.removeOnLayoutChangeListener(this);
								}
							});
				} else {
					epgChannelListViewHolder.eventsList
							.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
								@Override
								public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
									epgChannelListViewHolder
											.animateIn(new Animation.AnimationListener() {
												@Override
												public void onAnimationStart(Animation animation) {
													Timber.i("animateIn start");
												}

												@Override
												public void onAnimationEnd(Animation animation) {
													Timber.i("animateIn realEnd");
												}

												@Override
												public void onAnimationRepeat(
														Animation animation) {
												}
											});
									epgChannelListViewHolder.eventsList
											.removeOnLayoutChangeListener(this);
								}
							});
				}
			}
		}
		// An empty channel list shows the no-data text even though the progress views were hidden
		// above.
		if(mEPGChannels.length == 0) {
			mFragment.showNoDataWithText();
		}
		// Rebuilds all rows from the downloaded run around windowIndex. windowIndex must be
		// DOWNLOADED, because getActualList reads its stored array.
		actualList = getActualList(windowIndex);
		notifyDataSetChangedifPossible();

		// Neighbours are prefetched only when the delivered window is the one containing
		// actualDate, and only if they are EMPTY. Windows in progress or marked unavailable are
		// not requested again here.
		if(dateToWindowIndex(getActualDate()) == windowIndex) {
			if(windowIndex > 0) {
				if(mWindows[windowIndex - 1].getEventWindowSate() == EMPTY) {
					startDownload(windowIndex - 1);
				}
			}
			if(windowIndex < WINDOW_COUNT - 1) {
				if(mWindows[windowIndex + 1].getEventWindowSate() == EMPTY) {
					startDownload(windowIndex + 1);
				}
			}
		}
	}

	/**
	 * While an event or channel menu is open, full refreshes are postponed until
	 * refreshIfMenusClosed runs them. The flag keeps only one refresh pending, however many calls
	 * were skipped.
	 */
	public void notifyDataSetChangedifPossible() {
		if(isAnyMenuOpened()) {
			refreshWhenPossible = true;
		} else {
			notifyDataSetChanged();
		}
	}

	/**
	 * Skips the menu check and refreshes only the inner event lists, not the row bindings.
	 */
	public void refreshNow() {
		Timber.i("refreshNow ;<");
		for(EPGChannelListViewHolder epgChannelListViewHolder : actualHolders) {
			epgChannelListViewHolder.mEPGEventListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		switch(viewType) {
			case ITEM_REGULAR:
				View v1 = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_epg_channel_list, parent, false);
				final EPGChannelListViewHolder epgChannelListViewHolder = new EPGChannelListViewHolder(
						v1);
				// Only channel-row holders are tracked; editorial holders never receive time
				// broadcasts.
				actualHolders.add(epgChannelListViewHolder);
				viewHolder = epgChannelListViewHolder;
				break;
			// Any unknown view type falls through to the editorial layout.
			case ITEM_EDITORIAL:
			default:
				View v2 = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_epg_editorial_list, parent, false);
				EPGEditorialListViewHolder epgEditorialListViewHolder = new EPGEditorialListViewHolder(
						v2);
				viewHolder = epgEditorialListViewHolder;
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Position 0 is the editorial row only when editorials are enabled and isAllSelected() is
		// true. Every other position maps to real index position minus the editorial offset.
		// Example: with the editorial row shown, position 3 binds channel 2.
		if(!isEditorialEnabled || position != 0 || !mApplicationSharedData.isAllSelected()) {
			bindRegularEPGChannel((EPGChannelListViewHolder) holder,
					position - editorialIndexModification());
		} else {
			bindEditorialEPGChannel((EPGEditorialListViewHolder) holder);
		}
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		if(holder instanceof EPGChannelListViewHolder) {
			EPGChannelListViewHolder viewHolder = (EPGChannelListViewHolder) holder;
			// Clearing the logo and detaching the events adapter stops a reused row from showing
			// another channel's data before it is bound again.
			viewHolder.channelLogo.setImageBitmap(null);
			viewHolder.eventsList.setAdapter(null);

		}
		super.onViewRecycled(holder);
	}

	@Override
	public int getItemViewType(int position) {
		if(position == 0 && isEditorialEnabled && mApplicationSharedData.isAllSelected()) {
			return ITEM_EDITORIAL;
		}
		return ITEM_REGULAR;
	}


	@Override
	public int getItemCount() {
		return mEPGChannels.length + editorialIndexModification();
	}

	/**
	 * Offset between adapter position and real index: 1 while the editorial row is shown,
	 * otherwise 0. Shared data is read on each call, so a change there moves positions only after
	 * a refresh.
	 */
	private int editorialIndexModification() {
		return isEditorialEnabled && mApplicationSharedData.isAllSelected() ? 1 : 0;
	}


	/**
	 * Returns the index of the window that contains date, clamped to 0..WINDOW_COUNT-1 so that
	 * dates outside the grid use the edge windows. Example with leftOffset of 3 hours: any time
	 * from 09:00 to 20:59 today gives (177 to 188.98 hours + 3) / 12 = 15.
	 */
	private int dateToWindowIndex(Date date) {
		int i = (int) ((date.getTime() + leftOffset - startBorderDateMS) / WINDOW_MS_WIDTH);

		if(i >= WINDOW_COUNT) {
			i = WINDOW_COUNT - 1;
		}
		if(i < 0) {
			i = 0;
		}
		return i;
	}

	/**
	 * Start instant of window i, the inverse of dateToWindowIndex, clamped to the border dates.
	 * Example with leftOffset of 3 hours: window 0 would start 3 hours before the start border, so
	 * it is clamped to it. Window 31 would start at 369 hours, past the 360-hour end border, so it
	 * is clamped to endBorderDateMS.
	 */
	private Date indexToDate(int i) {
		long p = i * WINDOW_MS_WIDTH + startBorderDateMS - leftOffset;
		if(p < startBorderDateMS) {
			p = startBorderDateMS;
		} else if(p > endBorderDateMS) {
			p = endBorderDateMS;
		}
		Date ret = new Date();
		ret.setTime(p);
		return ret;
	}

	/**
	 * A DOWNLOADED window is delivered at once; every other state, NOT_AVAILABLE included, starts
	 * a request for the window.
	 */
	public void goToDate(Date actualDate) {
		int actual = dateToWindowIndex(actualDate);
		if(actual >= mWindows.length) {
			actual = mWindows.length - 1;
		}
		if(actual < 0) {
			actual = 0;
		}
		if(mWindows[actual].getEventWindowSate() == DOWNLOADED) {
			eventsDelivered(actual);
		} else {
			startDownload(actual);
		}
	}

	/**
	 * Prefetches the window after the one containing the given date, if it was never requested or
	 * its last request failed.
	 */
	public void scrollingRight(Date actualDate) {
		int actual = dateToWindowIndex(actualDate) + 1;
		Timber.i("scrollingRight " + actual + " date " + actualDate);
		if(actual < WINDOW_COUNT) {
			if(mWindows[actual].getEventWindowSate() == EMPTY) {
				startDownload(actual);
			}
		}
	}

	/**
	 * Mirror of scrollingRight for the previous window; at index 0 there is nothing to the left.
	 */
	public void scrollingLeft(Date actualDate) {
		int actual = dateToWindowIndex(actualDate) - 1;

		Timber.i("scrollingLeft " + actual + " date " + actualDate);

		if(actual >= 0) {
			if(mWindows[actual].getEventWindowSate() == EMPTY) {
				startDownload(actual);
			}
		}
	}

	/**
	 * position is already the real index, corrected for the editorial row.
	 */
	private void bindRegularEPGChannel(EPGChannelListViewHolder epgChannelListViewHolder,
	                                   int position) {
		String epgChannelImageUrl = null;
		if(null != mEPGChannels[position].getImages()) {
			epgChannelImageUrl = mEPGChannels[position].getImages().getEpgChannel484x272();
		}
		ImageUtils.loadImage(mActivity, epgChannelImageUrl, epgChannelListViewHolder.channelLogo);
		// The scroll listener comes back only when startedScrolling picks this row, so the
		// positioning scroll below does not broadcast a time to other rows.
		epgChannelListViewHolder.removeScrollListener();
		// A fresh event adapter is built on every bind, from this channel's entry of actualList
		// and the row's last measured width. setEPGEventListAdapter swaps it into
		// mEPGEventListAdapters.
		final EPGEventListAdapter eventListAdapter =
				new EPGEventListAdapter(mFragment, mEPGChannels[position],
						actualList[position], mInHomeStatus, epgChannelListViewHolder
						.eventListWidth, this, gaCompatibile);

		epgChannelListViewHolder.setEPGEventListAdapter(eventListAdapter);
		epgChannelListViewHolder.eventsList
				.setAdapter(epgChannelListViewHolder.mEPGEventListAdapter);
		epgChannelListViewHolder.eventsList.setVisibility(mFragment.isNoData() ? View.GONE : View.VISIBLE);
		// Resetting the selection makes scrollToTime search from the first event. -1 as uniqueId
		// never matches a row index, so the row is positioned at once, without smooth scrolling.
		epgChannelListViewHolder.currentlySelected = -1;
		epgChannelListViewHolder.currentChannelIndex = position;
		epgChannelListViewHolder.scrollToTime(getActualDate(), -1, false, true);

		epgChannelListViewHolder.bindChannelToFavouriteLayout();
	}

	EPGEditorialAdapter mEPGEditorialAdapter;

	/**
	 * A new editorial adapter is built on each bind and also kept in mEPGEditorialAdapter, so
	 * recording changes can refresh it. The list is hidden when there are no channels.
	 */
	private void bindEditorialEPGChannel(EPGEditorialListViewHolder epgEditorialListViewHolder) {
		epgEditorialListViewHolder.mEPGEditorialAdapter = mEPGEditorialAdapter = new EPGEditorialAdapter(mFragment, mEditorialList, mInHomeStatus, this, gaCompatibile);
		epgEditorialListViewHolder.editorialsList.setAdapter(epgEditorialListViewHolder.mEPGEditorialAdapter);

		if(mEPGChannels != null && mEPGChannels.length > 0) {
			epgEditorialListViewHolder.editorialsList.setVisibility(View.VISIBLE);
		} else {
			epgEditorialListViewHolder.editorialsList.setVisibility(View.GONE);
		}

	}

	/**
	 * Requests one window's events, from its start to the next window's start. Equal bounds mean
	 * both were clamped to the same border, so the window has no time span and nothing is
	 * requested. With leftOffset of 3 hours this happens for window 31.
	 */
	private void startDownload(final int window) {
		Date oneWeekAgo = indexToDate(window);
		Date oneWeekFromNow = indexToDate(window + 1);

		if(oneWeekAgo.equals(oneWeekFromNow)) {
			return;
		}
		Log.e("CD675", "startDownload " + window + " " + oneWeekAgo + " " + oneWeekFromNow);


		// The window is marked before subscribing, so prefetch calls skip it while the request
		// runs.
		mWindows[window].setEventWindowSate(DOWNLOAD_IN_PROGRESS);

		Subscription subscriptions = mApiManager.getEPGEvents(
				oneWeekAgo, oneWeekFromNow,
				null,
				null,
				10000,
				0, null)
				.flatMap(new Func1<EPGChannelEventDetialsContainer, Observable<EPGChannelEventDetialsContainer>>() {

					@Override
					public Observable<EPGChannelEventDetialsContainer> call(EPGChannelEventDetialsContainer epgChannelEventDetialsContainer) {
						return Observable.just(epgChannelEventDetialsContainer);
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<EPGChannelEventDetialsContainer>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						Timber.i("onError " + window);
						// A failure puts the window back to EMPTY, so prefetching or goToDate can
						// request it again. The dialog appears only when the failed window is the
						// one the user is on.
						mWindows[window].setEventWindowSate(EMPTY);
						if(dateToWindowIndex(getActualDate()) == window) {
							mFragment.getGeneralProgress().setVisibility(View.GONE);
							mFragment.hideRvProgress();
							ErrorHandler.handleErrorShowDialog(mActivity, gaCompatibile, e, mApplicationSharedData, mTranslationController);
						}
					}

					@Override
					public void onNext(final EPGChannelEventDetialsContainer results) {
						// UserTypeHelper filters the details before any check, so a response can
						// turn out empty after filtering.
						EPGChannelEventDetials[] rawResults =
								UserTypeHelper.filterNotLockedAndNotEpg(
										results.getEPGChannelEventDetialsList());

						results.setEPGChannelEventDetialsList(rawResults);

						Timber.i("onNext " + window);
						// The current window is worked out from actualDate when the response
						// arrives, which can differ from when the request started.
						int currentIndex = dateToWindowIndex(getActualDate());
						if(rawResults == null || rawResults.length == 0) {
							Log.e("CD675", "NOT_AVAILABLE " + window);
							// Prefetching skips NOT_AVAILABLE windows, but goToDate still requests
							// them again. Every channel is reported to ConvivaController as
							// missing metadata.
							mWindows[window].setEventWindowSate(NOT_AVAILABLE);

							if(currentIndex == window) {
								mFragment.getGeneralProgress().setVisibility(View.GONE);
								mFragment.hideRvProgress();
								mFragment.showNoData();
							}

							Stream.of(Arrays.asList(mEPGChannels))
									.forEach(r -> mConvivaController
											.sendMissingMetadataError(r.getChannelId(), r.getName()));
						} else {
							// The channel list is narrowed to channels with prepared EPG content
							// in this response. The id map and the stored windows are rebuilt
							// before the new details are placed.
							EPGChannel[] previousChannels = mEPGChannels;
							mEPGChannels = UserTypeHelper
									.filterWithPreparedEpgContent(mEPGChannels,
											results.getEPGChannelsList());
							EPGChannelEventDetials[] epgChannelEventDetials =
									new EPGChannelEventDetials[mEPGChannels.length];
							populateIdsToIndexesMap();
							remapStoredEvents(previousChannels);
							// Details are placed by id at the channel's new index. Ids not in the
							// list are dropped, and channels absent from the response stay null.
							Stream.of(results.getEPGChannelEventDetialsList())
									.forEach(r -> {
										if(idsToIndexesMap.containsKey(r.getId())) {
											epgChannelEventDetials[idsToIndexesMap
													.get(r.getId())] = (r);
										}
										if(r.getEvents() == null || r.getEvents().isEmpty()) {
											mConvivaController.sendMissingMetadataError(r.getId(), r.getName());
										}
									});
							mWindows[window].setEPGChannelEventDetialsList(epgChannelEventDetials);
							Log.e("CD675", "DOWNLOADED " + window);

							// Borders are taken before this window is marked DOWNLOADED, so they
							// describe the run that existed before it arrived.
							int[] myindexes = getBordersForCurrentIndex(currentIndex);

							mWindows[window].setEventWindowSate(DOWNLOADED);
							// The window is delivered only when the current window has data and
							// this window lies inside or next to that run. Example: with current
							// window 15 and windows 14 to 16 downloaded, the borders are 14 and
							// 16. Window 17 is then delivered. Window 19 is only stored, and it
							// appears once a later delivery's run reaches it.
							if(mWindows[currentIndex].getEventWindowSate() == DOWNLOADED &&
									(myindexes[0] - 1 <= window && myindexes[1] + 1 >= window)) {
								eventsDelivered(window);
							}
						}
					}
				});
		// Kept so onDestroy can unsubscribe it.
		mSubscriptions.add(subscriptions);
	}

	/**
	 * Prefetches the windows on both sides of actualDate.
	 */
	public void loadNeighbourWindowsIfNeeded() {
		scrollingRight(getActualDate());
		scrollingLeft(getActualDate());
	}

	/**
	 * Download state and per-channel details for one window; the details array is indexed by real
	 * channel index.
	 */
	public class EventProviderWindow {
		private EPGChannelEventDetials[] mEPGChannelEventDetialsList;
		private int mEventWindowSate = EMPTY;

		public EPGChannelEventDetials[] getEPGChannelEventDetialsList() {
			return mEPGChannelEventDetialsList;
		}

		public int getEventWindowSate() {
			return mEventWindowSate;
		}

		public void setEventWindowSate(int EventWindowSate) {
			mEventWindowSate = EventWindowSate;
		}

		public void setEPGChannelEventDetialsList(EPGChannelEventDetials[] EPGChannelEventDetialsList) {
			this.mEPGChannelEventDetialsList = EPGChannelEventDetialsList;
		}
	}

	/**
	 * Channel row: a logo with a favourite indicator and a quick menu, plus a horizontal events
	 * list kept in time with the other rows.
	 */
	public class EPGChannelListViewHolder extends RecyclerView.ViewHolder
			implements EPGTimeListener {
		public static final int EVENT_ITEM_VIEW_CACHE_SIZE = 3;

		ImageView channelLogo;

		RecyclerView eventsList;

		View logoContainer;

		ImageView favouriteIcon;

		View favouriteProgress;

		/**
		 * Width of the events list measured at first layout; 0 until then.
		 */
		int eventListWidth;
		EPGEventListAdapter mEPGEventListAdapter;
		/**
		 * Position in the event adapter of the event this row is aligned to; -1 until scrollToTime
		 * picks one.
		 */
		int currentlySelected = -1;
		/**
		 * Real channel index bound to this row, set in bindRegularEPGChannel; -1 before the first
		 * bind.
		 */
		int currentChannelIndex = -1;

		Animation hideEventAnimation;
		Animation showEventAnimation;

		RecyclerView.OnScrollListener mOnScrollListener;

		public EPGChannelListViewHolder(final View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

			SnappyLinearLayoutManager layoutManager = new SnappyLinearLayoutManager(mActivity,
					LinearLayoutManager.HORIZONTAL, false);


			eventsList.setLayoutManager(layoutManager);
			eventsList.setItemViewCacheSize(EVENT_ITEM_VIEW_CACHE_SIZE);
			eventsList.setRecycledViewPool(mRecycledViewPool);

			setEPGEventListAdapter(new EPGEventListAdapter(mFragment, EPGChannelListAdapter.this, gaCompatibile));
			eventsList.setAdapter(mEPGEventListAdapter);

			// Touching this row makes it the only one that keeps its scroll listener. Returning
			// false lets the list still handle the touch.
			eventsList.setOnTouchListener((v, event) -> {
				startedScrolling(currentChannelIndex);
				return false;
			});

			mOnScrollListener = new RecyclerView.OnScrollListener() {
				Date lastScrolledTime = null;
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					// When scrolling stops, time snaps to the first visible event: now if that
					// event is live, otherwise the event's start. The time is broadcast to the
					// other rows, and then this row aligns itself to it, forced and smooth.
					if(newState == RecyclerView.SCROLL_STATE_IDLE) {
						lastScrolledTime = null;
						int firstVisible = ((LinearLayoutManager) eventsList.getLayoutManager())
								.findFirstVisibleItemPosition();
						if(firstVisible == -1) {
							firstVisible = 0;
						}
						if(mEPGEventListAdapter.getRealItemCount() > firstVisible) {
							EPGEvent event = mEPGEventListAdapter.getItem(firstVisible);
							Date d;
							Details details = event.getDetails();
							long currentTimeMillis = System.currentTimeMillis();

							if(details.getEventStart().getTime() < currentTimeMillis &&
									details.getEventEnd().getTime() > currentTimeMillis) {
								d = new Date(currentTimeMillis);
							} else {
								d = details.getEventStart();
							}
							scrolledToTime(d, currentChannelIndex);
							scrollToTime(d, -1, true, true);
						}
					}
				}

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					// While scrolling, the time at the left edge is clustered by DateTimeHelper
					// and broadcast. A step of under 300 seconds from the last accepted time
					// updates lastScrolledTime. A larger step is still broadcast while the list
					// moves, but it is not remembered.
					Date currentScrollTime = DateTimeHelper.clusterDate(getCurrentScrollTime(), 5);
					if(lastScrolledTime == null || Math.abs(currentScrollTime.getTime() - lastScrolledTime.getTime()) < 300 * 1000) {
						lastScrolledTime = currentScrollTime;
						scrolledToTime(currentScrollTime, currentChannelIndex);
					}
					else {
						if(eventsList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
							scrolledToTime(currentScrollTime, currentChannelIndex);
						}
					}
				}
			};

			ViewTreeObserver observer = eventsList.getViewTreeObserver();
			// Runs once: it records the width used to size events, pushes it to the current event
			// adapter, then removes itself.
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					eventListWidth = eventsList.getWidth();
					if(mEPGEventListAdapter != null) {
						mEPGEventListAdapter.setRecyclerViewWidth(eventListWidth);
						mEPGEventListAdapter.notifyDataSetChanged();
					}
					eventsList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});
			logoContainer.setLongClickable(true);
			logoContainer.setClickable(true);

			showEventAnimation = AnimationUtils.loadAnimation(mActivity.getApplicationContext(),
					R.anim.show_event);
			AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
			showEventAnimation.setInterpolator(accelerateInterpolator);

			hideEventAnimation = AnimationUtils.loadAnimation(mActivity.getApplicationContext(),
					R.anim.hide_event);
			DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
			hideEventAnimation.setInterpolator(decelerateInterpolator);

			//disable FAB menu for anonymous user
			if(!mApplicationSharedData.isAnnonymousUser()) {
				mFragment.getChannelQuickMenu().getActionMenu()
						.attachToView(logoContainer, new FloatingActionMenu.MenuStateChangeListener() {
							@Override
							public void onMenuOpened(FloatingActionMenu floatingActionMenu) {
							}

							@Override
							public void onMenuOpeningStarted(
									final FloatingActionMenu floatingActionMenu) {
								// Marks the channel menu open, so list refreshes wait while it is
								// shown. The favourite state is read once here and used by the
								// click below.
								setIsChannelMenuOpened(true);

								final boolean isFavourite = mEPGFavouriteChannels
										.contains(mEPGChannels[currentChannelIndex].getChannelId());
								int imageResId =
										isFavourite ? R.drawable.ic_heart_checked : R.drawable.ic_heart_unchecked_floating_bar;

								mFragment.getChannelQuickMenu().getFavLayout().setImageResource(imageResId);
								mFragment.getChannelQuickMenu().getFavouritesButtonItem().setTitle(isFavourite ? mTranslationController
										.getStringForKeyId(R.string.FAV_REMOVE) :
										mTranslationController.getStringForKeyId(R.string.FAV_ADD));
								mFragment.getChannelQuickMenu().getFavouritesButtonItem().setEnabled(true);
								mFragment.getChannelQuickMenu().getFavouritesButtonItem()
										.setSelected(isFavourite);

								mFragment.getChannelQuickMenu().getFavLayout()
										.setOnClickListener(view -> {
											// The click acts on the row's channel at click time.
											// Its id stays in the in-progress set, so a rebind
											// shows progress, until the add or remove request
											// answers.
											final EPGChannel channel = mEPGChannels[currentChannelIndex];
											if(mEPGChannels[currentChannelIndex].isProductLocked() && !mGuestModeController.checkIfIsAnonymousUser()) {
												favouriteIcon.setVisibility(View.VISIBLE);
												favouriteProgress.setVisibility(View.GONE);
												UiHelper.chooseMediaActionIconForEPGChannel(mEPGChannels[currentChannelIndex], favouriteIcon);
											} else {
												hideFavouriteIcon();
												favouriteProgress.setVisibility(View.VISIBLE);
											}

											mEPGFavouriteChannelsRequestInProgress.add(
													mEPGChannels[currentChannelIndex].getChannelId());

											if(isFavourite) {
												Subscription s = mApiManager.removeFavourite(VideoType.CHANNEL.getName(), mEPGChannels[currentChannelIndex].getChannelId())
														.subscribe(new Observer<List<EmptyResponse>>() {
															@Override
															public void onCompleted() {
															}

															@Override
															public void onError(Throwable e) {
																// On failure only the pending flag is cleared. The
																// favourite set is unchanged, and the refresh puts
																// rows back to their previous state.
																mEPGFavouriteChannelsRequestInProgress.remove(channel.getChannelId());
																notifyDataSetChangedifPossible();
																ErrorHandler.handleErrorShowDialog(mActivity, gaCompatibile, e, mApplicationSharedData, mTranslationController);

															}

															@Override
															public void onNext(List<EmptyResponse> result) {
																mEPGFavouriteChannelsRequestInProgress
																		.remove(channel
																				.getChannelId());
																// On success the set is updated before the refresh,
																// so bindChannelToFavouriteLayout sees the new
																// state.
																mEPGFavouriteChannels.remove(channel.getChannelId());
																mFragment.removedFromFavourites(channel);
																mAnalyticsAggregator.removedFromFavorites(channel);
																notifyDataSetChangedifPossible();
															}
														});

												mSubscriptions.add(s);
											} else {
												Subscription s = mApiManager.addFavourite(VideoType.CHANNEL.getName(), mEPGChannels[currentChannelIndex].getChannelId())
														.subscribe(new Observer<List<EmptyResponse>>() {
															@Override
															public void onCompleted() {
															}

															@Override
															public void onError(Throwable e) {
																mEPGFavouriteChannelsRequestInProgress.remove(channel.getChannelId());
																notifyDataSetChangedifPossible();
																ErrorHandler.handleErrorShowDialog(mActivity, gaCompatibile, e, mApplicationSharedData, mTranslationController);

															}

															@Override
															public void onNext(
																	List<EmptyResponse> result) {
																mEPGFavouriteChannelsRequestInProgress
																		.remove(channel.getChannelId());
																mEPGFavouriteChannels.add(channel.getChannelId());
																mFragment.addedToFavourites(channel);
																mAnalyticsAggregator.addToFavorites(channel);
																notifyDataSetChangedifPossible();
															}
														});
												mSubscriptions.add(s);
											}
										});
							}

							@Override
							public void onMenuClosed(FloatingActionMenu floatingActionMenu) {
								// Closing is reported only through a ChannelMenuClosedEvent on the
								// data bus.
								dataBus.post(new ChannelMenuClosedEvent());
							}
						});
			}
		}

		public void setEPGEventListAdapter(EPGEventListAdapter epgEventListAdapter) {
			// Replaces this holder's previous adapter in mEPGEventListAdapters, so the list holds
			// one adapter per holder.
			mEPGEventListAdapters.remove(this.mEPGEventListAdapter);
			this.mEPGEventListAdapter = epgEventListAdapter;
			mEPGEventListAdapters.add(mEPGEventListAdapter);
		}

		final void hideFavouriteIcon() {
			favouriteIcon.setVisibility(View.GONE);
			favouriteIcon.setContentDescription(null);
		}

		public void animateOut(final Animation.AnimationListener animationListener) {
			// The list is made visible first, so the animation is seen even if the row was hidden.
			eventsList.setVisibility(View.VISIBLE);
			hideEventAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if(animationListener != null) {
						animationListener.onAnimationStart(animation);
					}
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					eventsList.clearAnimation();
					if(animationListener != null) {
						animationListener.onAnimationEnd(animation);
					}
					// The row stays invisible until animateIn, and the caller's end callback runs
					// before it is hidden.
					eventsList.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					if(animationListener != null) {
						animationListener.onAnimationRepeat(animation);
					}
				}
			});
			eventsList.clearAnimation();
			eventsList.startAnimation(hideEventAnimation);

		}

		public void animateIn(final Animation.AnimationListener animationListener) {
			eventsList.setVisibility(View.VISIBLE);
			showEventAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if(animationListener != null) {
						animationListener.onAnimationStart(animation);
					}
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					eventsList.clearAnimation();
					if(animationListener != null) {
						animationListener.onAnimationEnd(animation);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					if(animationListener != null) {
						animationListener.onAnimationRepeat(animation);
					}
				}
			});
			eventsList.clearAnimation();
			eventsList.startAnimation(showEventAnimation);
		}

		private void removeScrollListener() {
			eventsList.removeOnScrollListener(mOnScrollListener);
		}

		private void restoreScrollListener() {
			eventsList.addOnScrollListener(mOnScrollListener);
		}

		private View currentElement() {
			// With editorials enabled and more than one child on screen, the second child counts
			// as the current element, otherwise the first.
			if(isEditorialEnabled && eventsList.getChildCount() > 1) {
				return eventsList.getChildAt(1);
			} else {
				return eventsList.getChildAt(0);
			}
		}

		private int getCurrentElement() {
			Timber.i(mEPGEventListAdapter.lastElementEnabled + " " + mEPGEventListAdapter.getRealItemCount());
			View view = currentElement();
			// The child's tag must be an Integer.
			return (int) view.getTag();
		}

		/**
		 * Fraction of the current element scrolled out to the left. Example: a child at left -30
		 * and right 70 gives 30 / (30 + 70) = 0.3.
		 */
		private double getCurrentElementHiddenPart() {
			View view = currentElement();
			int left = Math.abs(view.getLeft());
			int right = Math.abs(view.getRight());
			return left / ((double) (left + right));
		}

		/**
		 * Time at the left edge: now if the first visible event is live, otherwise its start plus
		 * its duration times the hidden fraction. Example: an event from 20:00 to 21:00 with 0.25
		 * hidden gives 20:15.
		 */
		private Date getCurrentScrollTime() {
			int firstIndex = ((LinearLayoutManager) eventsList.getLayoutManager()).findFirstVisibleItemPosition();
			if (firstIndex==0 && mEPGEventListAdapter.getItemCount()==0) {
				Log.e("CD",""+"eventsList.getLayoutManager().getChildCount() " + eventsList.getLayoutManager().getChildCount());
				Log.e("CD",""+"eventsList.getChildCount() " + eventsList.getChildCount());
			}

			EPGEvent event = mEPGEventListAdapter.getItem(firstIndex);
			Date d;
			Details details = event.getDetails();
			long currentTimeMillis = System.currentTimeMillis();

			if(details.getEventStart().getTime() < currentTimeMillis &&
					details.getEventEnd().getTime() > currentTimeMillis) {
				d = new Date(currentTimeMillis);
			} else {
				d = new Date((long) ((details.getEventStart().getTime()) +
						(details.getEventEnd().getTime() - details.getEventStart().getTime())
								* getCurrentElementHiddenPart()));
			}
			return d;
		}

		@Override
		public void scrollToTime(Date d, int uniqueId) {
			// Broadcast path: smooth scrolling, with no forced move when d stays inside the
			// selected event.
			scrollToTime(d, uniqueId, true, false);
		}

		private void scrollToTime(Date d, int uniqueId, boolean smoothScroll, boolean isForced) {
			Timber.i("ScrollToTime " + d + " currently selected: " + currentlySelected +
					" event size: " + mEPGEventListAdapter.getRealItemCount() + "chanell position+ "
					+ currentChannelIndex);

			// Searches again only when nothing is selected or d falls outside the selected event.
			// A time before the event's end, which here means before its start, scans left; any
			// other time scans right. Example: for a selected event from 20:00 to 21:00, d at
			// 19:30 scans left, and d at 21:00 scans right because the end is exclusive.
			if(currentlySelected == -1 || (mEPGEventListAdapter.getRealItemCount() > 0 && (d
					.getTime() < mEPGEventListAdapter.getItem(currentlySelected).getDetails()
					.getEventStart().getTime() || d
					.getTime() >= mEPGEventListAdapter.getItem(currentlySelected).getDetails()
					.getEventEnd().getTime()))) {
				if(currentlySelected != -1 && d
						.getTime() < mEPGEventListAdapter.getItem(currentlySelected).getDetails()
						.getEventEnd().getTime()) {
					// At the first event when going left, or the last event when going right,
					// there is nothing further to scan, so only the neighbouring windows are
					// checked.
					if(currentlySelected == 0) {
						checkIfLoadNewWindows();
					} else {
						int i = currentlySelected;
						while(i >= 0) {
							if(scrollToElementIfIsCurrentToLeft(i, d, uniqueId, smoothScroll)) {
								break;
							}
							i--;
						}
					}
				} else {
					if(currentlySelected == mEPGEventListAdapter.getRealItemCount() - 1) {
						checkIfLoadNewWindows();
					} else {
						if(currentlySelected == -1) {
							currentlySelected = 0;
						}
						int i = currentlySelected;
						while(i < mEPGEventListAdapter.getRealItemCount()) {
							if(scrollToElementIfIsCurrentToRight(i, d, uniqueId, smoothScroll)) {
								break;
							}
							i++;
						}
					}
				}
			} else {
				// When d is inside the selected event, the row moves only if forced, as after a
				// bind or when scrolling goes idle.
				if(isForced) {
					scrollToElement(currentlySelected, d, uniqueId, smoothScroll);
				}
			}
		}

		/**
		 * Stops at the first event that ends after d, or at the last event, so a time past all
		 * events selects the final one.
		 */
		private boolean scrollToElementIfIsCurrentToRight(int i, Date d, int uniqueId,
		                                                  boolean smoothScroll) {
			if(d.getTime() >= mEPGEventListAdapter.getItem(i).getDetails().getEventEnd().getTime()
					&& i != mEPGEventListAdapter.getRealItemCount() - 1) {
				return false;
			} else {
				scrollToElement(i == -1 ? 0 : i, d, uniqueId, smoothScroll);
				return true;
			}
		}

		/**
		 * Stops when the previous event ended at or before d, or at the first event; i - 1 + 1 is i.
		 */
		private boolean scrollToElementIfIsCurrentToLeft(int i, Date d, int uniqueId,
		                                                 boolean smoothScroll) {
			if(i - 1 == -1 || d.getTime() >= mEPGEventListAdapter.getItem(i - 1).getDetails()
					.getEventEnd().getTime()) {
				scrollToElement(i - 1 + 1, d, uniqueId, smoothScroll);
				return true;
			} else {
				return false;
			}
		}

		private void scrollToElement(int i, Date d, int uniqueId, boolean smoothScroll) {
			Timber.i("ScrollToTime idx: " + i + " channel index: " + currentChannelIndex);
			currentlySelected = i;
			// The row whose index equals uniqueId is the one the user is scrolling, so it keeps
			// its position. The selection and the neighbour-window check still run for it.
			if(currentChannelIndex != uniqueId) {
				if(smoothScroll) {
					eventsList.smoothScrollToPosition(i);
				} else {
					eventsList.scrollToPosition(i);
				}
			}
			checkIfLoadNewWindows();
		}

		/**
		 * Prefetches the windows around the start of the first visible event and the end of the
		 * last one, so data loads before the user scrolls there.
		 */
		private void checkIfLoadNewWindows() {
			if(mEPGEventListAdapter.getRealItemCount() == 0) {
				return;
			}
			int firstIndex = ((LinearLayoutManager) eventsList.getLayoutManager())
					.findFirstVisibleItemPosition();
			if(firstIndex != -1) {
				Timber.i("firstIndex " + firstIndex);
				scrollingLeft(mEPGEventListAdapter.getItem(firstIndex).getDetails().getEventStart());
			}
			int lastIndex = ((LinearLayoutManager) eventsList.getLayoutManager())
					.findLastVisibleItemPosition();
			// The last visible position can lie past the real events, so it is clamped to the last
			// one.
			if(lastIndex >= mEPGEventListAdapter.getRealItemCount()) {
				lastIndex = mEPGEventListAdapter.getRealItemCount() - 1;
			}
			Timber.i("lastIndex " + lastIndex);
			if(lastIndex != -1) {
				scrollingRight(mEPGEventListAdapter.getItem(lastIndex).getDetails().getEventEnd());
			}
		}

		/**
		 * For non-anonymous users, locked products show the media action icon instead of the
		 * heart. Otherwise the heart shows only for a favourite with no request pending, and the
		 * progress view shows while a request is pending. The logo takes no clicks during that
		 * time.
		 */
		public void bindChannelToFavouriteLayout() {
			final boolean isFavourite = mEPGFavouriteChannels.contains(mEPGChannels[currentChannelIndex].getChannelId());
			final boolean requestInProgress = mEPGFavouriteChannelsRequestInProgress.contains(mEPGChannels[currentChannelIndex].getChannelId());
			logoContainer.setClickable(!requestInProgress);
			if(mEPGChannels[currentChannelIndex].isProductLocked() && !mGuestModeController.checkIfIsAnonymousUser()) {
				favouriteIcon.setVisibility(View.VISIBLE);
				favouriteProgress.setVisibility(View.GONE);
				UiHelper.chooseMediaActionIconForEPGChannel(
						mEPGChannels[currentChannelIndex],
						favouriteIcon);
			} else {
				favouriteIcon.setImageResource(R.drawable.ic_heart_checked);

				int favIntVisibility = isFavourite && !requestInProgress ? View.VISIBLE : View.GONE;
				if(favIntVisibility == View.GONE) {
					hideFavouriteIcon();
				} else {
					favouriteIcon.setVisibility(favIntVisibility);
				}
				favouriteProgress.setVisibility(!requestInProgress ? View.GONE : View.VISIBLE);
			}
		}
	}

	/**
	 * Row at position 0 that holds editorials; bindEditorialEPGChannel gives it a new adapter on
	 * each bind.
	 */
	public class EPGEditorialListViewHolder extends RecyclerView.ViewHolder {
		ImageView channelLogo;

		RecyclerView editorialsList;

		View logoContainer;

		EPGEditorialAdapter mEPGEditorialAdapter;

		public EPGEditorialListViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

			SnappyLinearLayoutManager layoutManager = new SnappyLinearLayoutManager(mActivity,
					LinearLayoutManager.HORIZONTAL, false);

			editorialsList.setLayoutManager(layoutManager);

			mEPGEditorialAdapter = new EPGEditorialAdapter(mFragment, gaCompatibile);

		}
	}

	/**
	 * True only when the window containing the date is DOWNLOADED.
	 */
	public boolean isDataForDateAvailable(Date dateAndActualTime) {
		return mWindows[dateToWindowIndex(dateAndActualTime)].getEventWindowSate() == DOWNLOADED;
	}

	/**
	 * Releases each row's event adapter and unsubscribes every request this adapter started.
	 */
	public void onDestroy() {
		for(EPGChannelListViewHolder epgChannelListViewHolder : actualHolders) {
			epgChannelListViewHolder.mEPGEventListAdapter.onDestroy();
		}
		for(Subscription mSubscription : mSubscriptions) {
			mSubscription.unsubscribe();
		}
	}

	/**
	 * The new status goes to every row's current event adapter and is also used for adapters built
	 * on later binds.
	 */
	public void setInHomeStatus(InHomeStatus inHomeStatus) {
		this.mInHomeStatus = inHomeStatus;
		for(EPGChannelListViewHolder epgChannelListViewHolder : actualHolders) {
			epgChannelListViewHolder.mEPGEventListAdapter.setInHomeStatus(inHomeStatus);
		}
		notifyDataSetChangedifPossible();
	}

	/**
	 * Widens outward from currentIndex while neighbouring windows are DOWNLOADED and returns
	 * [left, right]. Example: with windows 13 to 16 downloaded and 12 and 17 not, index 15 gives
	 * [13, 16]. An index that is not downloaded gives [index, index].
	 */
	private int[] getBordersForCurrentIndex(int currentIndex) {

		int left = currentIndex;
		int right = currentIndex;

		for(int i = currentIndex; i > -1; i--) {
			if(mWindows[i].getEventWindowSate() == DOWNLOADED) {
				left = i;
			} else {
				break;
			}
		}

		for(int i = currentIndex; i < mWindows.length; i++) {
			if(mWindows[i].getEventWindowSate() == DOWNLOADED) {
				right = i;
			} else {
				break;
			}
		}

		return new int[]{left, right};
	}

	public void refreshProduct() {
		// Reaches every adapter held in mEPGEventListAdapters, one per holder, then refreshes the
		// rows.
		Stream.of(mEPGEventListAdapters)
				.forEach(e -> {
					e.refreshProduct();
				});
		notifyDataSetChangedifPossible();
	}

	/**
	 * For each real channel index, joins its events from window left to window right in window
	 * order, skipping windows where the channel has no entry. A channel with no events gets an
	 * empty array.
	 */
	public EPGEvent[][] getActualList(int index) {

		EPGEvent[][] ret = new EPGEvent[mEPGChannels.length][];
		final int[] mybounds = getBordersForCurrentIndex(index);
		int left = mybounds[0];
		int right = mybounds[1];
		Timber.i("left " + left + " right " + right);
		for(int i = 0; i < mEPGChannels.length; i++) {
			LinkedList<EPGEvent> epgEvents = new LinkedList<>();
			for(int j = left; j < right + 1; j++) {
				EPGChannelEventDetials[] test = mWindows[j].getEPGChannelEventDetialsList();
				if(test[i] != null && test[i].getEvents() != null) {
					epgEvents.addAll(test[i].getEvents());
				}
			}
			ret[i] = new EPGEvent[epgEvents.size()];
			ret[i] = epgEvents.toArray(ret[i]);
		}
		return ret;
	}

	public boolean anyWindowDownloaded() {
		// Guards calls made before the constructor has built the window array.
		if(mWindows == null) {
			return false;
		}
		for(int j = 0; j < mWindows.length; j++) {
			if(mWindows[j].getEventWindowSate() == DOWNLOADED) {
				return true;
			}
		}
		return false;
	}

	public boolean isEditorialEnabled() {
		return isEditorialEnabled;
	}

	/**
	 * Only sets the flag; positions change once the list is refreshed.
	 */
	public void setEditorialEnabled(boolean editorialEnabled) {
		isEditorialEnabled = editorialEnabled;
	}

	/**
	 * Only stores the list; the editorial row picks it up on its next bind.
	 */
	public void setEditorialList(List<EPGEditorial> epgList) {
		mEditorialList = epgList;
	}
}
