/*
 * Runs a program-guide screen that lists channels with their events and editorial ads. The channel
 * list and the editorial ads are fetched together. Editorials that have ended are dropped, and the
 * rest are linked to their events. The screen then picks the all-channels or favourites view from
 * a shared flag, fetches the favourites list and builds a new list adapter, wired both ways with
 * the navigation strip. A one-minute timer refreshes the adapter but waits while a quick menu is
 * open, and the menu-closed events run any refresh that was put off. The @Subscribe handlers open
 * the date-jump dialog, switch the filter and reload after product changes, all working on the
 * shared arrays mAllChannels, mFavouriteChannels, mChannels and the list mEPGEditorials.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.ChannelMenuClosedEvent;
import com.sytafen.go.bus.events.CloseEpgFilterMenuEvent;
import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.DateJumpSelectedEvent;
import com.sytafen.go.bus.events.EPGFilterEvent;
import com.sytafen.go.bus.events.EventsMenuClosedEvent;
import com.sytafen.go.bus.events.EventsMenuOpenedEvent;
import com.sytafen.go.bus.events.OpenJumpEvent;
import com.sytafen.go.bus.events.UpdateAfterChangeProductEvent;
import com.sytafen.go.data.common.Pair;
import com.sytafen.go.data.custom.VideoType;
import com.sytafen.go.data.model.EPGChannel;
import com.sytafen.go.data.model.EPGChannelContainer;
import com.sytafen.go.data.model.EPGEditorial;
import com.sytafen.go.data.model.EPGEditorialAdsContainer;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.activities.base.BackstackActivity;
import com.sytafen.go.ui.adapters.EPGChannelListAdapter;
import com.sytafen.go.ui.custom.EPGMenuAnimationHandler;
import com.sytafen.go.ui.dialogs.JumpToDateDialog;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.views.NavigationStripView;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

import timber.log.Timber;

public class EPGFragment
        extends BaseFragment
        implements GA.GACompatible {

    /**
     * Used both as the fragment tag and as the analytics screen name.
     */
    public static final String TAG = "EPGFragment";

    /**
     * onStart keeps the strip's selected date only if it is later than now minus this value plus 3
     * days, which is 10 days back.
     */
    public static final int MAX_DESC_ASC_DAYS = 7;
    @BindView(R.id.channel_list_events)
    RecyclerView channelList;
    @BindView(R.id.rv_progress)
    View generalProgress;
    @BindView(R.id.navigation)
    NavigationStripView navigationStripView;
    @BindView(R.id.no_data_info)
    TextView noDataInfoTextView;
    @BindView(R.id.no_favourites_info)
    TextView noFavouritesDataInfoTextView;
    View rvProgress;
    /**
     * The full channel list from the latest load, with upsell and lock flags already set on each
     * channel.
     */
    private EPGChannel[] mAllChannels;
    /**
     * The user's current favourites, reset to an empty array on each load and then filled by
     * getFavouritesList or changed by addedToFavourites and removedFromFavourites.
     */
    private EPGChannel[] mFavouriteChannels;
    /**
     * The array handed to the adapter: either mAllChannels itself or a filtered subset of it.
     */
    private EPGChannel[] mChannels;
    private EPGChannelListAdapter mEPGChannelListAdapter;
    private EPGEditorialAdsContainer mEPGEditorialAdsContainer;
    private Subscription mFavouriteListSubscription;
    private Subscription mShortRecordingsSubscription;
    /**
     * Starts true and showInfoDialog sets it to false, so from the second opening on,
     * openJumpDialog dismisses the previous dialog before showing a new one.
     */
    private boolean isHidden = true;
    private Subscription epgUpdateTimer;
    private Subscription mChannelsEditorialSubscription;
    /**
     * Editorials whose linked event was found. It is cleared on every channel load and passed to
     * each new adapter.
     */
    private List<EPGEditorial> mEPGEditorials = new ArrayList<>();
    /**
     * Toggle state of the filter menu item: true while the filter window is open.
     */
    private boolean itemMenuSelected;
    EPGFilterFragment epgFilterFragment;
    JumpToDateDialog jumpToDateDialog;
    EventQuickMenu mEventQuickMenu;
    ChannelQuickMenu mChannelQuickMenu;
    /**
     * Set when a timer tick arrives while a quick menu is open; refreshIfPossible uses it up once
     * a menu closes.
     */
    private boolean refreshWhenPossible;
    /**
     * Exposed through isNoData. showNoData sets it and hideNoData clears it.
     */
    private boolean noData;
    /**
     * The last view name from an EPGFilterEvent. The value "all" selects every channel, and it is
     * also passed to the filter window when that window opens.
     */
    String viewName;
    private Subscription mEditorialsSubscription;

    /**
     * The title is stored under "title" and read back into mTitle in onCreate.
     */
    public static EPGFragment newInstance(String title) {
        EPGFragment fragment = new EPGFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.navigation_time_txt)
    void onHourClick() {
        openJumpDialog();
    }

    /**
     * The timer is stopped here because startEpgUpdate replaces epgUpdateTimer without cancelling
     * it, so each start needs a matching stop or ticks would double.
     */
    @Override
    public void onStop() {
        navigationStripView.onStopView();
        super.onStop();
        stopEpgUpdate();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (navigationStripView != null) {
            Date date;
            // With MAX_DESC_ASC_DAYS at 7 the cutoff is now minus 10 days. A date selected 3 days
            // ago is kept, while one from 12 days ago is replaced by the current time.
            if (navigationStripView.getSelectedDate().after(new DateTime().minusDays(MAX_DESC_ASC_DAYS + 3).toDate())) {
                date = navigationStripView.getSelectedDate();
            } else {
                date = Calendar.getInstance().getTime();
            }
            if (mEPGChannelListAdapter != null) {
                mEPGChannelListAdapter.setActualDate(date);
            }
            navigationStripView.onStart(date);
        }
        // Runs the favourites fetch again and rebuilds the adapter, but only after channels have
        // loaded and only in favourites mode for a signed-in user.
        if (mChannels != null && (!mApplicationSharedData.isAllSelected() && !mApplicationSharedData.isAnnonymousUser())) {
            setFavouriteChannelsScreen();
        }
        startEpgUpdate();
    }

    @Subscribe
    public void openJumpDialogEvent(OpenJumpEvent openJumpEvent) {
        openJumpDialog();
    }

    @Subscribe
    public void chooseEpgFilter(EPGFilterEvent epgFilterEvent) {
        viewName = epgFilterEvent.getView();
        epgFilterDialog();
    }

    /**
     * Only drops the reference; the window itself is closed elsewhere.
     */
    @Subscribe
    public void closeFilterMenu(CloseEpgFilterMenuEvent event) {
        if (epgFilterFragment != null) {
            epgFilterFragment = null;
        }
    }

    /**
     * Applies the chosen filter rather than opening a dialog. Anonymous users always get all
     * channels, and both paths end in getFavouritesList, which rebuilds the adapter.
     */
    private void epgFilterDialog() {
        showRvProgress();
        hideNoData();
        if (viewName != null && (viewName.equals("all") || mApplicationSharedData.isAnnonymousUser())) {
            setAllChannelsScreen();
        } else {
            setFavouriteChannelsScreen();
        }
    }

    /**
     * mChannels is set to all channels before the favourites fetch, so the adapter built
     * afterwards still learns which channels are favourites.
     */
    private void setAllChannelsScreen() {
        mApplicationSharedData.setIsAllSelected(true);
        epgFilterItem.setIcon(R.drawable.ic_heart_unchecked);
        setChannelsToAll();
        getFavouritesList();
    }

    /**
     * mChannels is not changed here; it becomes the favourites subset only when the favourites
     * response arrives.
     */
    private void setFavouriteChannelsScreen() {
        mApplicationSharedData.setIsAllSelected(false);
        epgFilterItem.setIcon(R.drawable.ic_heart_checked);
        getFavouritesList();
    }

    private void openJumpDialog() {
        if (isHidden) {
            showInfoDialog();
        } else {
            jumpToDateDialog.dismiss();
            showInfoDialog();
        }
    }

    /**
     * Views are bound before setupViews and loadData because loadData uses channelList and
     * navigationStripView right away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main_epg, container, false);
        ButterKnife.bind(this, v);
        setupViews();
        loadData();
        return v;
    }

    /**
     * The heart icon mirrors the shared flag: unchecked means all channels and checked means
     * favourites. The filter item is hidden for anonymous users.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        searchItem.setVisible(true);
        epgFilterItem.setVisible(true);
        if (mApplicationSharedData.isAllSelected()) {
            epgFilterItem.setIcon(R.drawable.ic_heart_unchecked);
        } else {
            epgFilterItem.setIcon(R.drawable.ic_heart_checked);
        }
        if (mApplicationSharedData.isAnnonymousUser()) {
            epgFilterItem.setVisible(false);
        }
        mTranslationController.translateMenu(menu);
    }

    /**
     * The first tap opens EPGFilterFragment in the window container under the tag
     * "EPGFilterFragment". A second tap closes it through unselectAllMenuItems. The base handler
     * runs in both cases.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_epg_filter) {
            if (!itemMenuSelected) {
                unselectAllMenuItems();
                itemMenuSelected = true;
                epgFilterFragment = EPGFilterFragment.newInstance(viewName, mApplicationSharedData.isAllSelected());
                ((BackstackActivity) getActivity()).loadFragment(setupWindowFragmentTransaction(), R.id.fragment_container_windows, epgFilterFragment, "EPGFilterFragment");
            } else {
                unselectAllMenuItems();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
        }
        setHasOptionsMenu(true);
    }

    /**
     * Returns true when the state change is handled here. Losing the connection is ignored once
     * any window has been downloaded, so the loaded guide stays visible, and on reconnect the
     * adapter loads neighbouring windows. It returns false for everything else, leaving the change
     * to the base class.
     */
    @Override
    protected boolean customStateHandle(FragmentState oldState, FragmentState newState) {

        if ((newState == FragmentState.NO_CONNECTION) && mEPGChannelListAdapter != null && mEPGChannelListAdapter.anyWindowDownloaded()) {
            return true;
        }
        if (mEPGChannelListAdapter != null && newState == FragmentState.NORMAL && oldState == FragmentState.NO_CONNECTION) {
            mEPGChannelListAdapter.loadNeighbourWindowsIfNeeded();
            return true;
        }
        return false;
    }

    /**
     * Only the channel quick menu is built here. It needs the activity and context, so it is
     * created during onCreateView.
     */
    private void setupViews() {
        mChannelQuickMenu = new ChannelQuickMenu();
    }

    /**
     * The strip stays locked until channelsDownloaded attaches an adapter and unlocks it.
     */
    private void loadData() {
        channelList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        navigationStripView.setLocked(true);
        navigationStripView.scrollToDate(Calendar.getInstance().getTime());
        getEPGChannelsAndEditorials();
    }

    /**
     * zip emits one pair only after both requests have emitted, and a failure in either goes to
     * onError. The earlier subscription is cancelled first so repeated reloads, such as after a
     * product change, do not overlap.
     */
    private void getEPGChannelsAndEditorials() {
        unsubscribe(mChannelsEditorialSubscription);
        mChannelsEditorialSubscription = Observable.zip(
                mApiManager.getEPGChannels(),
                mApiManager.getEPGEditorialAds(),
                Pair::new)
                .subscribe(new Observer<Pair<EPGChannelContainer, EPGEditorialAdsContainer>>() {
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleErrorShowDialog(getActivity(), EPGFragment.this, e, mApplicationSharedData, mTranslationController);
                        showNoDataWithText();
                        hideRvProgress();
                    }

                    @Override
                    public void onNext(Pair<EPGChannelContainer, EPGEditorialAdsContainer> epgChannelContainerEPGEditorialAdsContainerPair) {
                        mAllChannels = epgChannelContainerEPGEditorialAdsContainerPair.a.getEPGChannels();
                        // Sets each channel's upsell flag and product-lock flag from the user's
                        // products before any view uses the channels.
                        Stream.of(mAllChannels).forEach(channel -> {
                            channel.setAvailableToUpdateOffer(DataHelper.isAvailableToUpdateOffer(mApplicationSharedData.getUpsalelList(), channel));
                            channel.setProductLocked(DataHelper.isEpgEventLocked(channel.getUserProducts(), mLoginController.getProducts("user_products"), mApplicationSharedData));
                        });
                        // Favourites start empty so the adapter has a valid array even if the
                        // favourites request fails in all-channels mode.
                        mFavouriteChannels = new EPGChannel[0];
                        mEPGSearchManager.setEPGChannelContainerAll(epgChannelContainerEPGEditorialAdsContainerPair.a);
                        // Drop editorials that have already ended
                        ListIterator<EPGEditorial> iterator = epgChannelContainerEPGEditorialAdsContainerPair.b.getEPGEditorials().listIterator();
                        // The removal changes the container's own list, and that container is kept
                        // in mEPGEditorialAdsContainer. An editorial whose end time is earlier
                        // than now is removed.
                        while (iterator.hasNext()) {
                            EPGEditorial editorial = iterator.next();
                            if (editorial.getDateEnd().getTime() < System.currentTimeMillis()) {
                                iterator.remove();
                            }
                        }
                        mEPGEditorialAdsContainer = epgChannelContainerEPGEditorialAdsContainerPair.b;
                        mEPGEditorials.clear();
                        // When editorials remain, picking the screen waits until their events
                        // resolve; otherwise it happens now, using the same rule: favourites only
                        // when not all-selected and not anonymous.
                        if (mEPGEditorialAdsContainer.getEPGEditorials() != null && mEPGEditorialAdsContainer.getEPGEditorials().size() > 0) {
                            getEpgEventsForEditorials(mEPGEditorialAdsContainer);
                        } else {
                            if (!mApplicationSharedData.isAllSelected() && !mApplicationSharedData.isAnnonymousUser()) {
                                setFavouriteChannelsScreen();
                            } else {
                                setAllChannelsScreen();
                            }
                        }
                        // Redraws the current adapter with the new data. The screen choice above
                        // later replaces the adapter through channelsDownloaded.
                        if (mEPGChannelListAdapter != null) {
                            mEPGChannelListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Fetches the events linked from the editorials as one list. On error mEPGEditorials stays
     * empty but the screen is still chosen, so the channel list loads without ads.
     */
    private void getEpgEventsForEditorials(EPGEditorialAdsContainer epgEditorialAdsContainer) {
        mEditorialsSubscription = mApiManager.getZippedResponse(mApiManager.getObservableProductList(mEPGEditorialAdsContainer))
                .subscribe(new Observer<List<EPGEvent>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (!mApplicationSharedData.isAllSelected() && !mApplicationSharedData.isAnnonymousUser()) {
                            setFavouriteChannelsScreen();
                        } else {
                            setAllChannelsScreen();
                        }
                    }

                    @Override
                    public void onNext(List<EPGEvent> epgEvents) {
                        // Null entries are dropped first because the matching below calls getId on
                        // each event.
                        List<EPGEvent> epgEventsList = new ArrayList<>();
                        for (EPGEvent eventItem : epgEvents){
                            if(eventItem!=null){
                                epgEventsList.add(eventItem);
                            }
                        }
                        // Each event is compared with every editorial link, and a matching
                        // editorial is given that event and added to mEPGEditorials once per
                        // match.
                        for (EPGEvent epgEvent : epgEventsList) {
                            for (int i = 0; i < mEPGEditorialAdsContainer.getEPGEditorials().size(); i++) {
                                if (epgEvent.getId().equals(mEPGEditorialAdsContainer.getEPGEditorials().get(i).getLink().getEventId())) {
                                    mEPGEditorialAdsContainer.getEPGEditorials().get(i).setEpgEvent(epgEvent);
                                    mEPGEditorials.add(mEPGEditorialAdsContainer.getEPGEditorials().get(i));
                                }
                            }
                        }
                        if (!mApplicationSharedData.isAllSelected() && !mApplicationSharedData.isAnnonymousUser()) {
                            setFavouriteChannelsScreen();
                        } else {
                            setAllChannelsScreen();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * The initial delay of 0 makes the first tick fire at once on start, then every minute.
     * interval emits on a background scheduler, so refreshNow moves the work to the UI thread.
     */
    private void startEpgUpdate() {
        epgUpdateTimer = Observable.interval(0, 1, TimeUnit.MINUTES).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long conterId) {
                Timber.i("refresh request");
                // While a menu is open the refresh is put off so the open menu is not disturbed.
                if (mEPGChannelListAdapter != null && mEPGChannelListAdapter.isAnyMenuOpened()) {
                    refreshWhenPossible = true;
                } else {
                    refreshNow();
                }
            }
        });
    }

    /**
     * If the strip is following the current time, both the strip and the adapter scroll to now;
     * otherwise the adapter only redraws and keeps its position.
     */
    private void refreshNow() {
        if (mEPGChannelListAdapter != null && navigationStripView != null) {
            getActivity().runOnUiThread(() -> {
                mEPGChannelListAdapter.refreshNow();
                Date currentDate = Calendar.getInstance().getTime();
                if (navigationStripView.isNow()) {
                    navigationStripView.scrollToTime(currentDate, -1);
                    mEPGChannelListAdapter.scrollToTime(currentDate, -1);
                } else {
                    mEPGChannelListAdapter.notifyDataSetChangedifPossible();
                }
            });
        }
    }

    /**
     * Marks an event menu as open so timer ticks are put off.
     */
    @Subscribe
    public void eventsMenuOpenedEventHandle(EventsMenuOpenedEvent event) {
        mEPGChannelListAdapter.setIsEventMenuOpened(true);
    }

    /**
     * Clears the menu flag, then runs any refresh that was put off while it was open.
     */
    @Subscribe
    public void eventsMenuClosedEventHandle(EventsMenuClosedEvent event) {
        mEPGChannelListAdapter.setIsEventMenuOpened(false);
        refreshIfPossible();
    }

    /**
     * Only closing is handled for the channel menu; the flag it clears is read through
     * isAnyMenuOpened.
     */
    @Subscribe
    public void channelMenuClosedEventHandle(ChannelMenuClosedEvent event) {
        mEPGChannelListAdapter.setIsChannelMenuOpened(false);
        refreshIfPossible();
    }

    /**
     * Reloads channels and editorials from scratch; onUpdateAfterChangeProductEvent also receives
     * this event type.
     */
    @Subscribe
    public void onBoughtAsset(UpdateAfterChangeProductEvent event) {
        getEPGChannelsAndEditorials();
    }

    /**
     * Runs at most one refresh that was put off, clearing the flag first.
     */
    private void refreshIfPossible() {
        if (refreshWhenPossible) {
            refreshWhenPossible = false;
            refreshNow();
        }
    }

    public void stopEpgUpdate() {
        if (epgUpdateTimer != null) {
            epgUpdateTimer.unsubscribe();
        }
    }

    /**
     * The old adapter's actual date is carried into the new one so a rebuild keeps the shown day;
     * on the first build it is null. The old adapter is destroyed before the new one is built from
     * mChannels, mFavouriteChannels and mEPGEditorials, and the strip and adapter are then
     * registered as each other's time listeners.
     */
    private void channelsDownloaded() {
        Date date = null;
        if (mEPGChannelListAdapter != null) {
            date = mEPGChannelListAdapter.getActualDate();
            mEPGChannelListAdapter.onDestroy();
        }
        mEPGChannelListAdapter = new EPGChannelListAdapter(getActivity(), mChannels, mFavouriteChannels, mEPGEditorials, getCurrentInHomeStatus(), mApiManager, EPGFragment.this, this, date);
        channelList.setAdapter(mEPGChannelListAdapter);
        navigationStripView.setLocked(false);
        mEPGChannelListAdapter.setEPGTimeListener(navigationStripView);
        navigationStripView.setEPGTimeListener(mEPGChannelListAdapter);
    }

    /**
     * Requires toRemove to be in the array exactly once, since the new array is one shorter. For
     * example, three favourites with one match become two. mChannels is not changed.
     */
    public void removedFromFavourites(EPGChannel toRemove) {
        EPGChannel[] channels = new EPGChannel[mFavouriteChannels.length - 1];
        int j = 0;
        for (int i = 0; i < mFavouriteChannels.length; ++i) {
            if (!mFavouriteChannels[i].getChannelId().equals(toRemove.getChannelId())) {
                channels[j] = mFavouriteChannels[i];
                j++;
            }
        }
        mFavouriteChannels = channels;
    }

    /**
     * Appends toAdd at the end, so two favourites become three with toAdd at index 2.
     */
    public void addedToFavourites(EPGChannel toAdd) {
        mFavouriteChannels = Arrays.copyOf(mFavouriteChannels, mFavouriteChannels.length + 1);
        mFavouriteChannels[mFavouriteChannels.length - 1] = toAdd;
    }

    @Subscribe
    public void onJumpedFromDialog(DateJumpSelectedEvent jump) {
        // Date chosen in the jump dialog; the strip scrolls to it, and the adapter follows through
        // the shared time listener.
        navigationStripView.forcedScrollToTime(jump.getDate());
    }

    @Subscribe
    public void onUpdateAfterChangeProductEvent(UpdateAfterChangeProductEvent event) {
        if (mEPGChannelListAdapter != null) {
            mEPGChannelListAdapter.refreshProduct();
        }
    }

    /**
     * Cancels pending requests so their callbacks no longer reach views that are being destroyed.
     * The update timer is stopped in onStop instead.
     */
    @Override
    public void onDestroyView() {
        unsubscribe(mChannelsEditorialSubscription);
        unsubscribe(mFavouriteListSubscription);
        unsubscribe(mShortRecordingsSubscription);
        unsubscribe(mEditorialsSubscription);
        if (mEPGChannelListAdapter != null) {
            mEPGChannelListAdapter.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * A back press removes the filter window when it is present. The return value tells whether
     * one was closed, and the toggle is always cleared.
     */
    @Override
    public boolean unselectAllMenuItems() {
        boolean wasAnySelected = false;
        if (getFragmentManager().findFragmentByTag("EPGFilterFragment") != null) {
            getActivity().onBackPressed();
            wasAnySelected = true;
        }
        itemMenuSelected = false;
        return wasAnySelected;
    }

    @Override
    public boolean scrollToTop() {
        // Computed before scrolling: true only when the list has children and the first attached
        // child sits partly above the top edge.
        boolean hasScrolled = channelList.getChildCount() != 0 && (channelList.getChildAt(0).getTop() < 0);
        if (channelList != null) {
            channelList.smoothScrollToPosition(0);
        }
        return hasScrolled;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Passes the status to the current adapter; new adapters get it through
     * getCurrentInHomeStatus.
     */
    @Override
    public void onInHomeStatusChanged(InHomeStatus status) {
        if (mEPGChannelListAdapter != null) {
            mEPGChannelListAdapter.setInHomeStatus(status);
        }
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    public View getRvProgress() {
        return generalProgress;
    }

    public void showRvProgress() {
        getRvProgress().setVisibility(View.VISIBLE);
    }

    public void hideRvProgress() {
        getRvProgress().setVisibility(View.GONE);
    }

    /**
     * Sets the flag and redraws; which text view shows is decided by showNoDataWithText.
     */
    public void showNoData() {
        noData = true;
        if (mEPGChannelListAdapter != null) {
            mEPGChannelListAdapter.notifyDataSetChangedifPossible();
        }
    }

    public void hideNoData() {
        noDataInfoTextView.setVisibility(View.GONE);
        noFavouritesDataInfoTextView.setVisibility(View.GONE);
        noData = false;
        if (mEPGChannelListAdapter != null) {
            mEPGChannelListAdapter.notifyDataSetChangedifPossible();
        }
    }

    /**
     * All-channels mode shows the general no-data text, and favourites mode shows the favourites
     * text.
     */
    public void showNoDataWithText() {
        if (mApplicationSharedData.isAllSelected()) {
            noDataInfoTextView.setVisibility(View.VISIBLE);
            noFavouritesDataInfoTextView.setVisibility(View.GONE);
        } else {
            noDataInfoTextView.setVisibility(View.GONE);
            noFavouritesDataInfoTextView.setVisibility(View.VISIBLE);
        }
        showNoData();
    }

    public boolean isNoData() {
        return noData;
    }

    public View getGeneralProgress() {
        return generalProgress;
    }

    public RecyclerView getChannelList() {
        return channelList;
    }

    /**
     * The dialog opens on the strip's clustered selected date and is shown in the child fragment
     * manager. It always returns true.
     */
    private boolean showInfoDialog() {
        jumpToDateDialog = JumpToDateDialog.newInstance(navigationStripView.getClusteredSelectedDate());
        isHidden = false;
        jumpToDateDialog.show(getChildFragmentManager(), "InHomeScannerAcitvity");
        return true;
    }

    /**
     * Anonymous users skip the request and get an adapter with all channels and no favourites. In
     * all-channels mode the adapter is built even if the request fails. In favourites mode an
     * empty list shows the no-data text but still builds an empty adapter, and the page view is
     * logged only in that mode.
     */
    private void getFavouritesList() {
        if (!mApplicationSharedData.isAnnonymousUser()) {
            hideNoData();
            mFavouriteListSubscription = mApiManager
                    .favouritesList(VideoType.CHANNEL.getName())
                    .subscribe(new Subscriber<EPGChannelContainer>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleErrorShowDialog(getActivity(), EPGFragment.this, e, mApplicationSharedData, mTranslationController);
                            if (mApplicationSharedData.isAllSelected()) {
                                channelsDownloaded();
                            } else {
                                showNoDataWithText();
                                hideRvProgress();
                            }
                        }

                        @Override
                        public void onNext(EPGChannelContainer epgChannelContainer) {
                            mFavouriteChannels = epgChannelContainer.getEPGChannels();
                            if (!mApplicationSharedData.isAllSelected()) {
                                if (mFavouriteChannels.length == 0) {
                                    showNoDataWithText();
                                }
                                setChannelsToFavourites(mFavouriteChannels);
                                channelsDownloaded();
                                mAnalyticsAggregator.pageView("Fav-EPG-List");
                            } else {
                                channelsDownloaded();
                            }
                        }
                    });
        } else {
            channelsDownloaded();
        }
    }

    private void setChannelsToAll() {
        // Shares the same array rather than a copy.
        mChannels = mAllChannels;
    }

    /**
     * The result follows mAllChannels order, not favourites order, and a favourite missing from
     * mAllChannels is left out. For example, all = [A,B,C] and favourites = [C,A] give [A,C].
     */
    private void setChannelsToFavourites(EPGChannel[] favouriteChannels) {
        List<EPGChannel> channels = new LinkedList<>();
        for (EPGChannel channel : mAllChannels) {
            for (EPGChannel favChannel : favouriteChannels) {
                if (favChannel.getChannelId().equals(channel.getChannelId())) {
                    channels.add(channel);
                    break;
                }
            }
        }
        mChannels = new EPGChannel[channels.size()];
        mChannels = channels.toArray(mChannels);
    }

    @Subscribe
    public void onCloseWindowEvent(CloseWindowEvent event) {
        unselectAllMenuItems();
    }

    public EventQuickMenu getEventQuickMenu() {
        return mEventQuickMenu;
    }

    public ChannelQuickMenu getChannelQuickMenu() {
        return mChannelQuickMenu;
    }

    /**
     * Holds a reminder button and a floating menu. The reminder item is built and exposed through
     * getters, while the menu is built here without items.
     */
    public class EventQuickMenu {

        FloatingActionMenu actionMenu;
        private ImageView reminderIcon;
        private FloatingActionMenu.Item reminderButtonItem;

        public EventQuickMenu() {
            SubActionButton.Builder itemBuilder = new SubActionButton.Builder(getActivity())
                    .setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.button_sub_action_selector));

            reminderIcon = new ImageView(getActivity());
            reminderIcon.setId(R.id.reminder_button);
            reminderIcon.setScaleType(ImageView.ScaleType.CENTER);
            reminderIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_reminder));
            reminderIcon.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            reminderButtonItem = new FloatingActionMenu.Item(itemBuilder.setContentView(reminderIcon).build());

            reminderButtonItem.setTitle(mTranslationController.getStringForKeyId(R.string.add_reminder));

            actionMenu = new FloatingActionMenu.Builder(getActivity())
                    .setAnimationHandler(new EPGMenuAnimationHandler())
                    .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_secondary))
                    .build();
        }

        public ImageView getReminderIcon() {
            return reminderIcon;
        }

        public FloatingActionMenu.Item getReminderButtonItem() {
            return reminderButtonItem;
        }

        public FloatingActionMenu getActionMenu() {
            return actionMenu;
        }
    }

    /**
     * Holds a single favourite button in a floating menu. The arc runs from 270 to 272 degrees and
     * relocation is off, so the menu keeps the position it is opened at.
     */
    public class ChannelQuickMenu {

        private ImageView favLayout;
        private FloatingActionMenu.Item favouritesButtonItem;
        private FloatingActionMenu actionMenu;

        public ChannelQuickMenu() {
            Timber.i("buildChannelQuickMenu");
            SubActionButton.Builder itemBuilder = new SubActionButton.Builder(getActivity())
                    .setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.button_sub_action_selector));

            favLayout = new ImageView(getActivity());
            favLayout.setId(R.id.favourite_button);
            favLayout.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_heart_unchecked_floating_bar));
            favLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            favouritesButtonItem = new FloatingActionMenu.Item(itemBuilder.setContentView(favLayout).build());

            actionMenu = new FloatingActionMenu
                    .Builder(getActivity())
                    .addItem(favouritesButtonItem)
                    .setStartAngle(270)
                    .setEndAngle(272)
                    .setAllowRelocation(false)
                    .setAnimationHandler(new EPGMenuAnimationHandler())
                    .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_secondary))
                    .build();
        }

        public FloatingActionMenu getActionMenu() {
            return actionMenu;
        }

        public ImageView getFavLayout() {
            return favLayout;
        }

        public FloatingActionMenu.Item getFavouritesButtonItem() {
            return favouritesButtonItem;
        }
    }
}
