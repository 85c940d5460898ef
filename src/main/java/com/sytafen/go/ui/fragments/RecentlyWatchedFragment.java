/*
 * Shows the user's recently watched list as a paged phone screen. sendMediaFeedRequest fetches a
 * page, and RecentlyWatchedMediaFeedObserver prepares it. It removes expired entries and fills the
 * section, passes the page to the base observer, then rewrites series entries and decides what to
 * fetch next. For series entries it either retitles them locally or requests the last watched
 * episode per season, replacing the matching entries in mMediaList before requesting cross-device
 * resume data. The resume and last-watched requests live in fields, so each new call cancels the
 * previous one and onStop cancels both.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.bus.events.SortSelectedEvent;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.LastWatchedEpisode;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.data.model.ResumePlayback;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.Utils;
import com.squareup.otto.Subscribe;

import java.util.List;

import rx.Observer;
import rx.Subscription;

public class RecentlyWatchedFragment extends MediaListPageFragment {

    public static final String TAG = "RecentlyWatchedFragment";

    public static final String SCREEN_NAME = "AssetListScreen";

    /**
     * Kept so getCrossDeviceResume can cancel a pending resume request before starting a new one,
     * and so onStop can cancel it.
     */
    private Subscription mResumeSubscription;
    /**
     * Kept so getLastWatchedEpisodes can cancel a pending request before starting a new one, and
     * so onStop can cancel it.
     */
    private Subscription mLastWatchedSubscription;
    /**
     * Inflated once per view creation and left detached; showNoResultInfo and hideNoResultInfo add
     * it to and remove it from rootView.
     */
    private View mNoResultView;

    public static RecentlyWatchedFragment newInstance(Category category, String title) {
        return newInstance(category, title, null);
    }

    /**
     * orders may be null, as the two-argument overload passes; it is stored under "sort_option"
     * next to the category and title.
     */
    public static RecentlyWatchedFragment newInstance(Category category, String title, String orders) {
        RecentlyWatchedFragment exploreFragment = new RecentlyWatchedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putString("title", title);
        bundle.putString("sort_option", orders);
        exploreFragment.setArguments(bundle);

        return exploreFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout params and the overlay is not
        // shown until showNoResultInfo adds it.
        mNoResultView = inflater.inflate(R.layout.overlay_recently_watched_empty, container, false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when a page was already loaded, even if it came back empty. Clearing the list
        // and resetting the offset makes the refetch start from the first page instead of
        // appending to the old entries.
        if (isAlreadyLoaded()) {
            resetOffset();
            mAdapter.getMediaList().clear();
            getMediaFeed();
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels the pending resume and last-watched requests, so their callbacks cannot update
        // the adapter or open error dialogs after the fragment has stopped.
        unsubscribe(mResumeSubscription);
        unsubscribe(mLastWatchedSubscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected MediaType getAdapterMediaType() {
        return MediaType.RECENTLY_WATCHED;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Sorting is always hidden on this screen, while filtering is hidden only in kids mode.
        sortItem.setVisible(false);

        if (UiHelper.isKidsMode(mApplicationSharedData)) {
            filterItem.setVisible(false);
        }
    }

    @Override
    @Subscribe
    public void onCloseWindowEvent(CloseWindowEvent event) { super.onCloseWindowEvent(event); }

    @Override
    @Subscribe
    public void onSortSet(SortSelectedEvent event) { super.onSortSet(event); }

    @Override
    @Subscribe
    public void onFiltersSet(FiltersSetEvent event) { super.onFiltersSet(event); }

    @Override
    protected void sendMediaFeedRequest() {
        // The list is made visible before every page request, including reloads from onResume.
        mRecyclerView.setVisibility(View.VISIBLE);
        // The observer is built with true for the base MediaFeedObserver, and its onNext below
        // starts the follow-up requests.
        mSubscription = mApiManager.getRecentlyWatchedList(
                mMediaListParams.getOffset(),
                mMediaListParams.getLimit(),
                mApplicationSharedData.getAdultMode(),
                mMediaListParams.getCat()
        ).subscribe(new RecentlyWatchedMediaFeedObserver(true));
    }

    /**
     * Replaces any pending resume request. On each result, resume data is matched to mMediaList by
     * id, and the adapter is refreshed only when at least one entry was updated. On error a dialog
     * is shown and the list is left unchanged.
     */
    private void getCrossDeviceResume(List<IMedia> iMediaList) {
        unsubscribe(mResumeSubscription);
        mResumeSubscription = mApiManager.getCrossDeviceResume(iMediaList)
                .subscribe(new Observer<ResumePlayback>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleErrorShowDialog(getActivity(), RecentlyWatchedFragment.this, e,
                                mApplicationSharedData, mTranslationController);
                    }

                    @Override
                    public void onNext(ResumePlayback resumePlayback) {
                        // update the media that have resume data
                        if (DataHelper.assignResumeMediaToMediaById(mMediaList, resumePlayback.getResumeMediaList())) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * seriesMediaList holds the series entries of mMediaList, already retitled by the feed
     * observer; their series ids become the single request parameter.
     */
    private void getLastWatchedEpisodes(final List<IMedia> seriesMediaList) {
        unsubscribe(mLastWatchedSubscription);
        mLastWatchedSubscription = mApiManager.getLastWatchedEpisode(DataHelper.generateSeriesIdsForApiParam(seriesMediaList))
                .subscribe(new Observer<LastWatchedEpisode>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleErrorShowDialog(getActivity(), RecentlyWatchedFragment.this, e,
                                mApplicationSharedData, mTranslationController);
                        // Even when the last-watched lookup fails, resume data is still requested
                        // for the whole list, and the downloading flag is cleared so the adapter
                        // leaves that state.
                        getCrossDeviceResume(mMediaList);
                        mAdapter.setLastWatchedDownloading(false);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(LastWatchedEpisode mediaList) {

                        // For example, take series entries A in season 7 and B in season 9 and a
                        // response with one episode from season 7. A is replaced at its own index
                        // by the merged episode, and B stays in the list with its id set to "".
                        for (IMedia media : seriesMediaList) {

                            boolean containsSeason = false;

                            Media mediaObj = (Media) media;

                            for (Media eachMedia : mediaList.getData()) {
                                // Entries are paired by season id, so both the returned episode
                                // and the listed entry need a season with an id.
                                if (eachMedia.getSeason().getId().equals(mediaObj.getSeason().getId())) {

                                    // alter last watched media title
                                    alterLastWatchedMedia(eachMedia);

                                    // merge last watched media with the photos of the listed media
                                    Media newMedia = Utils.mergeMediaWithPhotos(mGson, eachMedia, mediaObj);

                                    // replace the listed media, keeping its position in the media list
                                    if (mMediaList.indexOf(mediaObj) >= 0) {
                                        mMediaList.set(mMediaList.indexOf(mediaObj), newMedia);
                                        containsSeason = true;
                                    }
                                }
                            }

                            // no last watched episode returned for this series
                            if (!containsSeason) {
                                // The original object stays in the list; only its id is emptied to
                                // mark that no episode came back for it.
                                mediaObj.setId("");
                            }

                        }

                        // The refresh happens once after all replacements, and resume data is
                        // requested afterwards so it is matched by id against the replaced episode
                        // entries.
                        mAdapter.setLastWatchedDownloading(false);
                        mAdapter.notifyDataSetChanged();
                        getCrossDeviceResume(mMediaList);
                    }
                });
    }

    private void alterLastWatchedMedia(Media mediaEpisode) {
        mediaEpisode.setTitle(DataHelper.parseTitleForRecentlyWatchedSeries(mediaEpisode));
    }

    @Override
    protected void hideNoResultInfo() {
        ViewGroup view = (ViewGroup) rootView;

        // The overlay's root id is looked up first, so removeView runs only while the overlay is
        // attached.
        if (view.findViewById(R.id.overlay_recently_watched_empty__root) != null) {
            view.removeView(mNoResultView);
        }
    }

    @Override
    protected void showNoResultInfo() {
        // The overlay is added only for an empty list, and the id check keeps it from being added
        // a second time.
        if (mMediaList.size() == 0) {
            ViewGroup view = (ViewGroup) rootView;

            if (view.findViewById(R.id.overlay_recently_watched_empty__root) == null) {
                view.addView(mNoResultView);
            }
        }
    }

    protected class RecentlyWatchedMediaFeedObserver extends MediaFeedObserver {
        protected RecentlyWatchedMediaFeedObserver(boolean isRecentlyWatched) {
            super(isRecentlyWatched);
        }

        @Override
        public void onNext(MediaList mediaList) {
            // Expired entries are dropped using the saved order list, and the section is filled
            // before the base observer handles the page.
            DataHelper.filterExpiredContentFromContinueWatchingList(mediaList, mApplicationSharedData.loadOrderList());
            DataHelper.fillSection(mediaList, mCategory);
            // The flag is set before the base handling; the branches below clear it at once or
            // leave it to the last-watched callbacks.
            mAdapter.setLastWatchedDownloading(true);


            super.onNext(mediaList);

            // filter cases with no media response
            if (mMediaList.isEmpty()) {
                return;
            }

            // for series media, use the series title and ask for the last watched episode
            List<IMedia> mediaWithSeason = DataHelper.extractSeries(mMediaList);
            for (IMedia media : mediaWithSeason) {
                Media mediaObj = (Media) media;
                mediaObj.getDescription().setLongDescription(null);
                mediaObj.setTitle(mediaObj.getSeason().getSeries().getTitle());
            }

            // With this config on, episode titles are rewritten locally and neither last-watched
            // nor resume data is requested. With no series entries, only resume data is requested.
            // Otherwise the last-watched request runs and itself triggers the resume request.
            if (mAppConfigController.isSaDCEnabled()) {
                mAdapter.setLastWatchedDownloading(false);
                Stream.of(mediaWithSeason).filter(value -> value instanceof Media)
                        .forEach(media -> alterLastWatchedMedia((Media) media));
            } else if (mediaWithSeason.isEmpty()) {
                mAdapter.setLastWatchedDownloading(false);
                getCrossDeviceResume(mMediaList);
            } else {
                getLastWatchedEpisodes(mediaWithSeason);
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
