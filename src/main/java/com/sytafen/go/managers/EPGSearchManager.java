/*
 * Runs the EPG page search: typed queries pass through a debounced subject, and each new query of
 * three or more characters starts three requests at once, for events, channels and catch-ups,
 * whose combined result goes to every registered EPGSearchListener. The last query, the page
 * number of each list and the result count of each list are shared state. A new query resets them,
 * and the getNewPartOf methods read them to fetch further pages of a single list. After each full
 * result, the channel media list is rebuilt and handed to the programs download manager.
 */
package com.sytafen.go.managers;

import android.app.Application;
import android.content.Context;

import com.annimon.stream.Stream;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.common.Triple;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.EPGChannelContainer;
import com.sytafen.go.data.model.EPGEventList;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.listeners.EPGSearchListener;
import com.sytafen.go.services.ProgramsDownloadListener;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.ErrorHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.subjects.PublishSubject;

/**
 * This class manages all data related to the searching bar from the EPG Page
 */
public class EPGSearchManager implements ProgramsDownloadListener {

    /**
     * Page size sent as the limit with every request, both in the combined search and in the
     * follow-up page loads.
     */
    public static final int EPG_SEARCH_LIMIT = 15;

    @Inject
    ApiManager mApiManager;

    @Inject
    ProgramsDownloadManager mProgramsDownloadManager;

    @Inject
    ApplicationSharedData mApplicationSharedData;

    @Inject
    LoginController mLoginController;

    @Inject
    AnalyticsAggregator mAnalyticsAggregator;

    @Inject
    SearchPresenter mSearchPresenter;

    @Inject
    TranslationController mTranslationController;

    /**
     * Holds the combined three-request search so that starting a newer query can cancel one that
     * is still running.
     */
    private Subscription mSubscription;
    /**
     * There is one subscription per list for follow-up pages, and each is unsubscribed before its
     * next request, so only the latest page load of that list can report back.
     */
    private Subscription mEventsSubscription;
    private Subscription mChannelsSubscription;
    private Subscription mCatchupSubscription;

    /**
     * Pages start at 1. The getNewPartOf methods increment them, and both a new query and a
     * too-short query reset them to 1.
     */
    private int mEpgPage = 1;
    private int mChannelsPage = 1;
    private int mCatchupPage = 1;

    /**
     * Set from getCount() of each list in the latest full search and reset to 0 when a new query
     * starts; their sum is sent to analytics.
     */
    public int mEpgLimit = 0;
    public int mChannelsLimit = 0;
    public int mCatchupLimit = 0;

    /**
     * Starts empty so that no real query counts as a repeat of it; the follow-up page requests
     * reuse whatever text it holds.
     */
    private String lastSearchQuery = "";

    // EPG Search listener
    private List<EPGSearchListener> mEPGSearchListenerList = new ArrayList<>();
    /**
     * Receives raw query text from getAllSearchData; configureSearchListener attaches the only
     * subscriber shown.
     */
    private PublishSubject<String> searchSubject = PublishSubject.create();

    //Media List
    private List<ChannelMedia> mChannelList;

    /**
     * Application context, used when the offline error dialog is shown.
     */
    private Context mContext;

    @Inject
    public EPGSearchManager(Application application) {
        mContext = application;

        // Injection has to run before configureSearchListener, because that method reads
        // mProgramsDownloadManager straight away.
        SytaFenGoApplication.getComponent().inject(this);

        configureSearchListener();
    }

    /**
     * Called once from the constructor, so a single subscriber handles every query for the life of
     * the manager.
     */
    private void configureSearchListener(){

        // This keeps the manager's own list instance; it is refilled on each search and the
        // same list is handed back through update().
        mChannelList = mProgramsDownloadManager.getChannelList();
        // A query is passed on only after 750 ms with no newer one, so typing "new" then "news"
        // quickly gives one search for "news"; handling then runs on the Android main thread.
        searchSubject
                .debounce(750, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final String query) {
                        // Skips a debounced value equal to the last handled one, for example after
                        // typing "newsx" and deleting the "x" within one pause.
                        if (lastSearchQuery.equals(query)) {
                            return;
                        }
                        // canSearch needs more than two characters.
                        if (canSearch(query)) {
                            mSearchPresenter.setQuery(query);
                            mAnalyticsAggregator.search(query, false);
                            notifyStartSearch();

                            // A new query starts paging from the beginning
                            mEpgPage = 1;
                            mChannelsPage = 1;
                            mCatchupPage = 1;
                            mEpgLimit = 0;
                            mChannelsLimit = 0;
                            mCatchupLimit = 0;

                            // Cancels an unfinished combined search, so results for an older query
                            // cannot reach listeners after a newer one starts.
                            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                                mSubscription.unsubscribe();
                            }

                            // zip emits one Triple only after all three requests have each
                            // produced a value; if any of them fails, onError runs instead and no
                            // Triple is emitted.
                            mSubscription = Observable.zip(mApiManager.searchEpgEvents(EPG_SEARCH_LIMIT, mEpgPage, query), mApiManager.getEPGChannels(EPG_SEARCH_LIMIT, mChannelsPage, query), mApiManager.searchEpgCatchups(EPG_SEARCH_LIMIT, mChannelsPage, query), new Func3<EPGEventList, EPGChannelContainer, EPGEventList, Triple<EPGEventList, EPGChannelContainer, EPGEventList>>() {
                                @Override
                                public Triple<EPGEventList, EPGChannelContainer, EPGEventList> call(EPGEventList epgEventList, EPGChannelContainer epgChannelContainer, EPGEventList epgCatchupList) {
                                    return new Triple<>(epgEventList, epgChannelContainer, epgCatchupList);
                                }
                            })                          // and then subscribe/observe as every other observable
                                    .subscribe(new Observer<Triple<EPGEventList, EPGChannelContainer, EPGEventList>>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // On failure, listeners get the error first and then a
                                            // finish call with a null result.
                                            notifyEPGError(e);
                                            notifyFinishSearch(null);

                                            // The dialog is shown only for errors that
                                            // OfflineDataController classes as offline; other
                                            // errors reach listeners only.
                                            if (OfflineDataController.isOfflineException(e)) {
                                                ErrorHandler.handleErrorShowDialog(mContext, () -> {
                                                    return null;
                                                }, e, null, mApplicationSharedData, mTranslationController, false);
                                            }
                                        }

                                        @Override
                                        public void onNext(Triple<EPGEventList, EPGChannelContainer, EPGEventList> triple) {
                                            // Before listeners see the channels, each one gets two
                                            // flags: whether an upsell offer applies, based on the
                                            // upsale list, and whether it is locked, by comparing
                                            // its products with the user's "user_products".
                                            Stream.of(triple.second.getEPGChannelsList()).forEach(epgChannel -> {
                                                epgChannel.setAvailableToUpdateOffer(DataHelper.isAvailableToUpdateOffer(mApplicationSharedData.getUpsalelList(), epgChannel));
                                                epgChannel.setProductLocked(DataHelper.isEpgEventLocked(epgChannel.getUserProducts(),
                                                        mLoginController.getProducts("user_products"), mApplicationSharedData));
                                            });

                                            // Listeners are notified in this order: events,
                                            // channels, catch-ups, and then finish with the whole
                                            // Triple.
                                            notifyEPGEventList(triple.first);
                                            notifyEPGChannelContainer(triple.second);
                                            notifyEPGCatchupList(triple.third);
                                            notifyFinishSearch(triple);

                                            //Keep the result counts of each list
                                            mEpgLimit = triple.first.getCount();
                                            mChannelsLimit = triple.second.getCount();
                                            mCatchupLimit = triple.third.getCount();


                                            //Analytic data
                                            mAnalyticsAggregator.searchResults(query, mEpgLimit + mChannelsLimit + mCatchupLimit);
                                            // The list is cleared and refilled in place, so anyone
                                            // already holding getmChannelList() sees the new
                                            // contents.
                                            mChannelList.clear();
                                            mChannelList.addAll(DataHelper.prepareInitialChannelMediaList(mProgramsDownloadManager.getMedias()));
                                            //Update list of channel to be downloaded
                                            mProgramsDownloadManager.update(EPGSearchManager.this, mChannelList);
                                        }
                                    });

                        } else {
                            // A query that is too short clears the listeners' results; only the
                            // page numbers are reset here, and the counts keep their old values.
                            notifyEPGSearchClear();

                            // Query too short: reset paging
                            mEpgPage = 1;
                            mChannelsPage = 1;
                            mCatchupPage = 1;
                        }
                        // Stored on both branches, so repeating the same short query is also
                        // skipped by the check above.
                        lastSearchQuery = query;
                    }

                });
    }


    /**
     * Listeners are notified in the order they were added; a listener added twice receives each
     * callback twice.
     */
    public void addEPGSearchListener(EPGSearchListener mEPGSearchListener) {
        mEPGSearchListenerList.add(mEPGSearchListener);
    }

    public void removeAllEPGSearchListener() {
        mEPGSearchListenerList.clear();
    }

    /**
     * Only pushes the query into the subject; the search itself starts after the debounce, not
     * during this call.
     */
    public void getAllSearchData(String query) {
        searchSubject.onNext(query);
    }

    /**
     * The page is advanced before the request, so the first call after a search loads page 2 for
     * lastSearchQuery.
     */
    public void getNewPartOfChannels() {
        // Move to the next page of channels and load it
        mChannelsPage += 1;

        if (mChannelsSubscription != null && !mChannelsSubscription.isUnsubscribed()) {
            mChannelsSubscription.unsubscribe();
        }
        mChannelsSubscription = mApiManager.getEPGChannels(EPG_SEARCH_LIMIT, getChannelsPage(), getLastSearchQuery())
                .subscribe(new Observer<EPGChannelContainer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here finish is reported before the error, which is the reverse of the
                        // order used by the full search.
                        notifyFinishSearch(null);
                        notifyEPGError(e);
                    }

                    @Override
                    public void onNext(EPGChannelContainer epgChannelContainerAll) {
                        // Only the channel container is delivered. The counts stay as they were,
                        // and the upsell and lock flags are not set on these channels.
                        notifyEPGChannelContainer(epgChannelContainerAll);
                    }
                });
    }

    /**
     * Advances the event page first and then loads it for lastSearchQuery, delivering only the
     * event list to listeners.
     */
    public void getNewPartOfEvents() {
        // Move to the next page of events and load it
        mEpgPage += 1;

        if (mEventsSubscription != null && !mEventsSubscription.isUnsubscribed()) {
            mEventsSubscription.unsubscribe();
        }
        mEventsSubscription = mApiManager.searchEpgEvents(EPG_SEARCH_LIMIT, mEpgPage, getLastSearchQuery())
                .subscribe(new Observer<EPGEventList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyFinishSearch(null);
                        notifyEPGError(e);
                    }

                    @Override
                    public void onNext(EPGEventList epgEventListAll) {
                        notifyEPGEventList(epgEventListAll);
                    }
                });
    }

    /**
     * Advances the catch-up page first and then loads it for lastSearchQuery, delivering only the
     * catch-up list to listeners.
     */
    public void getNewPartOfCatchups() {
        // Move to the next page of catch ups and load it
        mCatchupPage += 1;

        if (mCatchupSubscription != null && !mCatchupSubscription.isUnsubscribed()) {
            mCatchupSubscription.unsubscribe();
        }
        mCatchupSubscription = mApiManager.searchEpgCatchups(EPG_SEARCH_LIMIT, mCatchupPage, getLastSearchQuery())
                .subscribe(new Observer<EPGEventList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyFinishSearch(null);
                        notifyEPGError(e);
                    }

                    @Override
                    public void onNext(EPGEventList epgEventListAll) {
                        notifyEPGCatchupList(epgEventListAll);
                    }
                });
    }

    /**
     * "ab" fails and "abc" passes; a null query would throw a NullPointerException.
     */
    private boolean canSearch(String query) {
        return query.length() > 2;
    }

    /**
     * The notify helpers loop over the listeners directly, so a listener that throws stops the
     * rest, and adding or removing a listener during a loop throws
     * ConcurrentModificationException.
     */
    private void notifyStartSearch() {
        for (EPGSearchListener listener : mEPGSearchListenerList) {
            listener.onEPGSearchStart();
        }
    }

    private void notifyFinishSearch(Triple<EPGEventList, EPGChannelContainer, EPGEventList> triple) {
        for (EPGSearchListener listener : mEPGSearchListenerList) {
            listener.onEPGSearchFinished(triple);
        }
    }

    private void notifyEPGEventList(EPGEventList epgEventListAll) {
        for (EPGSearchListener listener : mEPGSearchListenerList) {
            listener.onEPGEventList(epgEventListAll);
        }
    }

    private void notifyEPGChannelContainer(EPGChannelContainer epgChannelContainerAll) {
        for (EPGSearchListener listener : mEPGSearchListenerList) {
            listener.onEPGChannelContainer(epgChannelContainerAll);
        }
    }

    private void notifyEPGCatchupList(EPGEventList epgEventListAll) {
        for (EPGSearchListener listener : mEPGSearchListenerList) {
            listener.onEPGCatchupList(epgEventListAll);
        }
    }

    private void notifyEPGSearchClear() {
        for (EPGSearchListener listener : mEPGSearchListenerList) {
            listener.onEPGSearchClear();
        }
    }

    private void notifyEPGError(Throwable e) {
        for (EPGSearchListener listener : mEPGSearchListenerList) {
            listener.onEPGError(e);
        }
    }

    public int getEpgPage() {
        return mEpgPage;
    }

    /**
     * A value set here is incremented before use, so setEpgPage(3) makes the next
     * getNewPartOfEvents request page 4.
     */
    public void setEpgPage(int epgPage) {
        mEpgPage = epgPage;
    }

    public int getChannelsPage() {
        return mChannelsPage;
    }

    /**
     * Increments without loading anything; a later getNewPartOfChannels increments again before
     * its request.
     */
    public void addChannelsPage() {
        mChannelsPage += 1;
    }

    /**
     * Returns the catch-up page number, which is the same counter that getNewPartOfCatchups
     * increments.
     */
    public int getCatchupOffset() {
        return mCatchupPage;
    }

    /**
     * Adds exactly one to the catch-up page on each call.
     */
    public void addCatchupPage(int catchupOffset) {
        mCatchupPage += 1;
    }

    public String getLastSearchQuery() {
        return lastSearchQuery;
    }

    /**
     * Changes the text that later page requests use, without searching; if the next debounced
     * query equals this value, it is skipped.
     */
    public void setLastSearchQuery(String lastSearchQuery) {
        this.lastSearchQuery = lastSearchQuery;
    }

    /**
     * Refresh results from the download manager are ignored.
     */
    @Override
    public void onProgramsRefresh() {

    }

    @Override
    public void onProgramsRefreshError(Throwable e) {

    }

    /**
     * Read and written only through these two accessors; the search flow never sets it.
     */
    private EPGChannelContainer EPGChannelContainerAll;

    public EPGChannelContainer getEPGChannelContainerAll() {
        return EPGChannelContainerAll;
    }

    public void setEPGChannelContainerAll(EPGChannelContainer EPGChannelContainerAll) {
        this.EPGChannelContainerAll = EPGChannelContainerAll;
    }

    /**
     * Returns the same list instance that each full search refills.
     */
    public List<ChannelMedia> getmChannelList() {
        return mChannelList;
    }
}
