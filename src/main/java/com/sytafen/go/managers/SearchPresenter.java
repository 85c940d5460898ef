/*
 * Runs searching for a search screen. A debounced watcher on the SearchView turns typed text into
 * media-feed requests through ApiManager. Each result, empty result or failure is reported to the
 * single SearchListener. Several members share state: mQuery is the last delivered query and is
 * also the text put back into the view, and mMediaListParams is reused by every request.
 * setSearchView supplies the view and activity and then starts the watcher, results are only
 * passed on after setCanSearch(true), and release stops both the watcher and any request in
 * flight.
 */
package com.sytafen.go.managers;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;

import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.data.model.MediaListParams;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.listeners.SearchListener;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.Utils;
import com.jakewharton.rxbinding.support.v7.widget.RxSearchView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchPresenter implements GA.GACompatible {

    public static final String SCREEN_NAME = "Search Screen";

    /**
     * Reused by every request: search overwrites the text, the offset and the category id, and
     * removeFiltersAndSort clears the category, orders and sort each time watching restarts.
     * setMediaListParams can replace the whole object.
     */
    private MediaListParams mMediaListParams;

    /**
     * Read by the next search's analytics call and then reset to false, so a true value covers one
     * search only.
     */
    private boolean isFromVoiceSearch = false;

    private ApplicationSharedData mApplicationSharedData;
    private ApiManager mApiManager;
    /**
     * Starts empty and is set to null by release. The text handler only searches while this is
     * non-null and differs from the new text.
     */
    private String mQuery = "";
    private Category mSearchCategory;
    private Subscription mSubscription;
    private SytaFenGoActivity mSytaFenGoActivity;
    private MediaList mMediaList;
    private Subscription mTextChangeSubscription;
    private SearchView mSearchView;
    private FragmentActivity mActivity;
    private SearchListener mSearchListener;
    private boolean canSearch = false; /*search results are only delivered while this is set*/
    private TranslationController mTranslationController;
    private AnalyticsAggregator mAnalyticsAggregator;

    public SearchPresenter(ApiManager apiManager,
                           ApplicationSharedData applicationSharedData,
                           AnalyticsAggregator analyticsAggregator,
                           TranslationController translationController) {
        mApiManager = apiManager;
        mApplicationSharedData = applicationSharedData;
        mAnalyticsAggregator = analyticsAggregator;
        mTranslationController = translationController;
        // The category depends on adult mode; search reloads it each time, so this first value
        // only matters until then.
        mSearchCategory = applicationSharedData.loadSearchCategory(applicationSharedData.getAdultMode());
        mMediaListParams = new MediaListParams();
    }

    public void addSearchListener(SearchListener searchListener) {
        mSearchListener = searchListener;
    }

    public void initQueryTextChanges() {
        removeFiltersAndSort();

        // Cancels the old watcher so that only one stream can start searches.
        if (mTextChangeSubscription != null && !mTextChangeSubscription.isUnsubscribed()) {
            mTextChangeSubscription.unsubscribe();
        }

        // The 500 ms debounce means only text left unchanged for half a second is handled. The
        // text that setSearchView puts back equals mQuery, so it does not start a new search.
        mTextChangeSubscription = RxSearchView.queryTextChanges(mSearchView)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        // Empty or one-character text resets the view and is stored as mQuery. For
                        // example, if the user searches "ab", clears it to "" and types "ab"
                        // again, the second "ab" differs from "" and searches again.
                        if (charSequence == null || charSequence.length() <= 1) {
                            showSearchMockView();
                            String query = charSequence == null ? null : charSequence.toString();
                            mQuery = query;
                        } else {
                            // Text equal to the last delivered query is skipped. mQuery only
                            // changes when results arrive, so text repeated before a response
                            // comes back is searched again.
                            if (mQuery != null && !mQuery.equals(charSequence.toString()) && mActivity != null) {
                                if (!Utils.hasInternetConnection(mActivity)) {
                                    UiHelper.showNoInternetDialog(mActivity, mTranslationController);
                                } else {
                                    search(charSequence.toString());
                                }
                            }
                        }
                    }
                });
    }

    private void search(final String query) {


        // The category is reloaded on every search, so the current adult-mode setting decides it.
        mSearchCategory = mApplicationSharedData.loadSearchCategory(mApplicationSharedData.getAdultMode());

        if (mSearchCategory == null) {
            // The dialog uses the activity from setSytaFenGoActivity(), not the one given to
            // setSearchView().
            UiHelper.showUnknownErrorDialog(mSytaFenGoActivity, mTranslationController);
            // onNoResults is sent here even though onSearchStart was never sent for this query.
            notifyNoResults();
            return;
        }

        // With no listener, the method stops before any analytics or network call.
        if (mSearchListener == null) {
            return;
        }

        // Cancels the previous request so that a slower, older response cannot replace newer
        // results.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        notifySearchStart();

        mAnalyticsAggregator.search(query, isFromVoiceSearch);
        // Clears the voice flag right after it is recorded, so later typed searches are not marked
        // as voice searches.
        setIfIsFromVoiceSearch(false);

        mMediaListParams.setSearch(query);
        // Offset 0 asks for the first page of results for the new text.
        mMediaListParams.setOffset(0);
        mMediaListParams.setId(mSearchCategory.getId());

        mSubscription = mApiManager.getMediaFeed(mMediaListParams, true).subscribe(new Subscriber<MediaList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure is shown as "no results". mQuery is left unchanged, so the same text
                // can trigger a retry.
                notifyNoResults();
            }

            @Override
            public void onNext(final MediaList mediaList) {
                // While canSearch is false, the response is dropped, and mQuery and mMediaList
                // keep their old values.
                if (!SearchPresenter.this.canSearch) {
                    return;
                }
                // The server count is read before the list is prepared, and that count is what
                // later decides whether results are shown.
                int originalCount = mediaList.getCount();
                mQuery = query;

                // A count of 0 sends onNoResults. notifySearchResults then sends nothing, because
                // it needs a count above 0, but analytics still records the 0.
                if (mediaList.getCount() == 0) {
                    notifyNoResults();
                }
                ArrayList<IMedia> mediaArrayList = DataHelper.prepareAllMediaList(mediaList.getMedia());
                mAnalyticsAggregator.searchResults(query, mediaList.getCount());
                mMediaList = mediaList;
                notifySearchResults(mediaArrayList, originalCount);
            }
        });
    }

    private void notifyNoResults() {
        if (mSearchListener != null) {
            mSearchListener.onNoResults();
        }
    }

    private void notifySearchStart() {
        if (mSearchListener != null) {
            mSearchListener.onSearchStart();
        }
    }

    private void notifySearchResults(ArrayList<IMedia> mediaArrayList, int originalResultsCount) {
        // Results are sent only when the list is non-null and the server count is above zero.
        if (mSearchListener != null && mediaArrayList != null && originalResultsCount > 0) {
            mSearchListener.notifySearchView(mediaArrayList, originalResultsCount);
        }
    }

    private void showSearchMockView() {
        if (mSearchListener != null) {
            mSearchListener.resetSearchView();
        }
    }

    public void release() {
        // A null query blocks searching until short text resets it to a non-null value.
        this.mQuery = null;
        unsubscribe();
    }

    private void unsubscribe() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mTextChangeSubscription != null && !mTextChangeSubscription.isUnsubscribed()) {
            mTextChangeSubscription.unsubscribe();
        }
    }

    public MediaListParams getMediaListParams() {
        return mMediaListParams;
    }

    public String getQuery() {
        return mQuery;
    }

    public MediaList getMediaList() {
        return mMediaList;
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    public void setSearchView(FragmentActivity activity, SearchView searchView, MenuItem searchItem, boolean isExpanded) {
        // Cancels both the watcher and any request in flight before the view is swapped.
        unsubscribe();
        mSearchView = searchView;
        // When expanded, the stored query is put back and submitted; otherwise it is put back
        // without submitting.
        if (isExpanded) {
            MenuItemCompat.expandActionView(searchItem);
            mSearchView.setQuery(mQuery, true);
        } else {
            searchView.setQuery(mQuery, false);
        }
        // The activity is set before the watcher starts, because the text handler skips searching
        // while it is null.
        mActivity = activity;
        initQueryTextChanges();
    }

    public void setSytaFenGoActivity(SytaFenGoActivity sytaFenGoActivity) {
        this.mSytaFenGoActivity = sytaFenGoActivity;
    }

    public boolean canSearch() {
        return canSearch;
    }

    public void setCanSearch(boolean canSearch) {
        this.canSearch = canSearch;
    }

    public void setIfIsFromVoiceSearch(boolean isFromVoiceSearch) {
        this.isFromVoiceSearch = isFromVoiceSearch;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    public void setMediaListParams(MediaListParams mediaListParams) {
        mMediaListParams = mediaListParams;
    }

    /**
     * Clears category, orders and sort so that a new search does not keep filters or ordering from
     * earlier lists.
     */
    private void removeFiltersAndSort() {
        mMediaListParams.setCat(null);
        mMediaListParams.setOrders(null);
        mMediaListParams.setSort(null);
    }
}
