/*
 * Drives one CMS component's sports-event list. It fetches pages of a filter by its slug, then
 * fetches the media for each page's events in one request, attaches lock data to the matching
 * media, and hands the filtered events to the view. A lifecycle subject switches it between resume
 * and pause. On resume it starts a 30-second progress tick and, for components tagged "on-now" or
 * "later-today", a five-minute reload from page one. mPage is shared by loadNextPage, the media
 * callback that advances it and refreshData that resets it; disposePresenter ends every
 * subscription.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.bus.events.UpdateAfterChangeProductEvent;
import com.sytafen.go.cms.helper.LiveCycleState;
import com.sytafen.go.data.custom.ListType;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.data.model.SportEvent;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.data.model.cms.FilterPage;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.SportsView;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.UserTypeHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class SportsListPresenter extends BasePresenter implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Receives all list output; every callback that touches it is observed on the main thread or
     * arrives from the filter request.
     */
    private final SportsView mSportsView;
    private Subscription mSubscriptionRefreshProgress;
    /**
     * Subscription to the filter-page request; the media request that follows it is held
     * separately in mGetMediaFeedSubscription.
     */
    private Subscription mSubscriptionMediaFeed;
    private Subscription mLiveCycleSubscription;
    private final BehaviorSubject<LiveCycleState> mLiveCycleState;
    private final Component mComponent;
    /**
     * 1-based page number that the next loadNextPage requests; it advances only after a non-empty
     * page has been shown.
     */
    private Integer mPage = 1;
    private final ListType mListType;
    private Subscription mShortRecordingsSubscription;
    private Subscription mSubscriptionRefreshData;
    /**
     * Server time in milliseconds of the last refreshData; null until the first refresh, so
     * onResume skips its stale check until then.
     */
    private Long mLastRefreshTime;
    /**
     * Non-null while this presenter is registered with the in-home manager; lets onPause remove
     * the registration and onResume add it.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mInHomeListener;
    /**
     * Last in-home status seen; starts null, so the first "inhome" preference change always counts
     * as a change.
     */
    private InHomeStatus mInHomeStatus;
    private Subscription mGetMediaFeedSubscription;

    /**
     * If the lifecycle subject already holds a state, subscribing replays it at once, so onResume
     * or onPause runs before the list is configured and the first page is requested.
     */
    public SportsListPresenter(FragmentManager fragmentManager, Context context, Component component, SportsView sportsView, BehaviorSubject<LiveCycleState> liveCycleState, ListType listType) {
        super(context);
        SytaFenGoApplication.getComponent().inject(this);
        mComponent = component;
        mSportsView = sportsView;
        mLiveCycleState = liveCycleState;
        mListType = listType;
        mLiveCycleSubscription = liveCycleState.subscribe(new Subscriber<LiveCycleState>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LiveCycleState liveCycleState) {
                if (liveCycleState.isResumed()) {
                    onResume();
                } else {
                    onPause();
                }
            }

        });
        configureList();
        loadNextPage();
    }

    /**
     * VERTICAL and ON_NOW get the vertical layout, HORIZONTAL and HORIZONTAL_BIG the horizontal
     * one; any other list type gets neither. Fullscreen is applied independently of the type.
     */
    private void configureList() {
        if (mComponent.isFullscreen()) {
            mSportsView.setFullscreen();
        }

        if (mListType == ListType.VERTICAL || mListType == ListType.ON_NOW) {
            mSportsView.configureVerticalList();
        }

        if (mListType == ListType.HORIZONTAL || mListType == ListType.HORIZONTAL_BIG) {
            mSportsView.configureHorizontalList();
        }
        mSportsView.setListTitle(mComponent.getTitle());
    }

    /**
     * Stops both timers and nulls their fields so that the null checks in onResume create fresh
     * ones on the next resume.
     */
    private void onPause() {
        if (mInHomeListener != null) {
            mInHomeManager.removeOnInHomeStatusChangedListener(this);
            mInHomeListener = null;
        }
        unsubscribe(mSubscriptionRefreshProgress);
        unsubscribe(mSubscriptionRefreshData);
        mSubscriptionRefreshData = null;
        mSubscriptionRefreshProgress = null;
        mServerTimeController.onPause();
    }

    /**
     * Timers are created only when their field is null, so repeated resumes without a pause do not
     * stack intervals.
     */
    private void onResume() {
        if (mInHomeListener == null) {
            mInHomeListener = this;
            mInHomeManager.addOnInHomeStatusChangedListener(mInHomeListener);
        }
        mInHomeManager.addOnInHomeStatusChangedListener(this);
        if (mSubscriptionRefreshProgress == null) {
            // Every 30 seconds on the main thread, asks the view to redraw the progress of its
            // items; no data is fetched.
            mSubscriptionRefreshProgress = Observable.interval(30, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            mSportsView.refreshProgress();
                        }
                    });
        }
        // Only live or same-day components get periodic reloads; other lists keep the pages they
        // have loaded.
        if (mComponent.getTags().contains("on-now") || mComponent.getTags().contains("later-today")) {
            // 1000 * 60 * 5 is 300,000 ms. With a last refresh at 1,000,000 and server time
            // 1,300,001, the list is stale and reloads at once rather than waiting for the next
            // five-minute tick.
            if ((mLastRefreshTime != null) && (mLastRefreshTime + 1000 * 60 * 5 < mServerTimeController.getCurrentServerTime())) {
                refreshData();
            }
            if (mSubscriptionRefreshData == null) {
                mSubscriptionRefreshData = Observable.interval(5, TimeUnit.MINUTES)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Long>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Long aLong) {
                                refreshData();
                            }
                        });
            }
        }
    }

    /**
     * Restarts the list from page one. Both in-flight requests are cancelled first so that a
     * response for an older page cannot be shown or advance mPage after the reset. The view's data
     * is cleared after the new request has been started.
     */
    private void refreshData() {
        mLastRefreshTime = mServerTimeController.getCurrentServerTime();
        mSportsView.setAllLoaded(true);
        if (mSubscriptionMediaFeed != null) {
            mSubscriptionMediaFeed.unsubscribe();
            mSubscriptionMediaFeed = null;
        }
        if (mGetMediaFeedSubscription != null) {
            mGetMediaFeedSubscription.unsubscribe();
            mGetMediaFeedSubscription = null;
        }
        mPage = 1;
        loadNextPage();
        mSportsView.setAllLoaded(false);
        mSportsView.removeData();
    }

    /**
     * Joins the events' media ids with commas; for ids "a", "b" and "c" the result is "a,b,c".
     * loadNextPage only calls this with non-empty content.
     */
    private void getMediaFromFilterPage(final FilterPage filterPage) {
        String mediaIds = null;
        for (SportEvent sportEvent : filterPage.getContent()) {
            if (mediaIds == null) {
                mediaIds = sportEvent.getMediaId();
            } else {
                mediaIds += "," + sportEvent.getMediaId();
            }
        }

        // Matching runs on the computation scheduler: each event gets every media whose id equals
        // its media id, with locks set first. The nested loop costs events × media comparisons.
        mGetMediaFeedSubscription = mApiManager.getMediaFeedByIds(mediaIds).observeOn(Schedulers.computation()).flatMap(
                new Func1<MediaList, Observable<? extends MediaList>>() {
                    @Override
                    public Observable<? extends MediaList> call(MediaList mediaList) {
                        // fill sport event media obj
                        for (SportEvent sportEvent : filterPage.getContent()) {
                            for (Media mediaElement : mediaList.getMedia()) {
                                if (mediaElement.getId().equals(sportEvent.getMediaId())) {

                                    DataHelper.setLocksToMedia(mediaElement, mApplicationSharedData, mLoginController, mGuestModeController, mAppConfigController);
                                    sportEvent.setMedia(mediaElement);
                                }
                            }
                        }
                        return Observable.just(mediaList);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MediaList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed media request shows an empty list instead of leaving the old one in
                // place.
                mSportsView.setData(new ArrayList<SportEvent>());

            }

            @Override
            public void onNext(MediaList mediaList) {
                // The "more" button is hidden when the configured limit covers all results; for a
                // limit of 10 and 8 total elements it is hidden. Otherwise it shows only for
                // non-fullscreen vertical or on-now lists.
                DataHelper.fillSection(mediaList, mComponent);
                Integer limit = mComponent.getExtraData().getLimit();
                if (limit != null && limit >= filterPage.getTotalElements()) {
                    mSportsView.hideMoreButton();
                } else {

                    if (mComponent.isFullscreen() || (mListType != ListType.VERTICAL && mListType != ListType.ON_NOW)) {
                        mSportsView.hideMoreButton();
                    } else {
                        mSportsView.showMoreButton();
                    }
                }
                mSportsView.setData(UserTypeHelper.filterSportPage(filterPage, mAppConfigController, mApplicationSharedData).getContent());
                // Advancing the page only here means an empty or failed page is requested again
                // under the same number on the next call.
                mPage++;
            }
        });

    }

    /**
     * onPause runs first to unregister the in-home listener and stop the server time controller.
     * The lifecycle subscription is then dropped, so no later resume can restart the timers.
     */
    @Override
    public void disposePresenter() {
        super.disposePresenter();
        onPause();
        unsubscribe(mSubscriptionMediaFeed);
        unsubscribe(mSubscriptionRefreshProgress);
        unsubscribe(mGetMediaFeedSubscription);
        unsubscribe(mLiveCycleSubscription);
        unsubscribe(mSubscriptionRefreshData);
        unsubscribe(mShortRecordingsSubscription);
        mSubscriptionMediaFeed = null;
        mSubscriptionRefreshProgress = null;
        mGetMediaFeedSubscription = null;
        mLiveCycleSubscription = null;
        mSubscriptionRefreshData = null;
        mShortRecordingsSubscription = null;
    }

    /**
     * Bus event: after a product change, lock states may differ, so the whole list reloads from
     * page one.
     */
    @Subscribe
    public void onUpdateAfterChangeProductEvent(UpdateAfterChangeProductEvent event) {
        refreshData();
    }

    /**
     * Public so the view can request further pages. Vertical lists use a page size that depends on
     * fullscreen; other lists use the default size.
     */
    public void loadNextPage() {
        mSubscriptionMediaFeed = mApiManager.getFilter(mComponent.getData().getFilterSlug(), null, mPage, isVertical() ? mComponent.getExtraData().getSizeOfPage(mComponent.isFullscreen()) : mComponent.getExtraData().getDefaultSizeOfPage()).subscribe(
                new Subscriber<FilterPage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mSportsView.setAllLoaded(true);
                        mSportsView.setData(new ArrayList<>());
                    }

                    @Override
                    public void onNext(FilterPage sportEventFilterPage) {
                        // For ON_NOW, events whose catch-up end date is not after the current
                        // server time are dropped before paging checks and display.
                        if (mListType == ListType.ON_NOW) {
                            sportEventFilterPage.setContent(
                                    Stream.of(sportEventFilterPage.getContent())
                                            .filter(e -> e.getCatchupEventEndDate().getTime() > mServerTimeController.getCurrentServerTime())
                                            .collect(Collectors.toList()));
                        }
                        // Reaching the last page tells the view to stop asking for more.
                        if (sportEventFilterPage.getTotalPages() == mPage) {
                            mSportsView.setAllLoaded(true);
                        }
                        // An empty page, including one emptied by the ON_NOW filter, shows an
                        // empty list and ends loading without a media request.
                        if (sportEventFilterPage.getContent().size() == 0) {
                            mSportsView.setData(new ArrayList<SportEvent>());
                            mSportsView.setAllLoaded(true);
                        } else {
                            getMediaFromFilterPage(sportEventFilterPage);
                        }
                    }
                });
    }

    private boolean isVertical() {
        return mListType == ListType.ON_NOW || mListType == ListType.VERTICAL;
    }

    /**
     * Only the "inhome" key is handled; a missing value reads as FeatureDisabled. The view is
     * notified only when the parsed status differs from the last one seen.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if (key.equals("inhome")) {
            InHomeStatus currentInHomeStatus = InHomeStatus.toInHomeStatus(sharedPreferences.getString("inhome", InHomeStatus.FeatureDisabled.toString()));
            final boolean hasStatusChanged = currentInHomeStatus != mInHomeStatus;
            mInHomeStatus = currentInHomeStatus;
            if (hasStatusChanged) {
                Timber.d("InHome status changed, currently: " + mInHomeStatus);
                mSportsView.onInHomeStatusChanged(mInHomeStatus);
            }
        }
    }

}
