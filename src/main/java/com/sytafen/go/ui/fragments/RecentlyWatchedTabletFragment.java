/*
 * Shows the user's recently watched list as a paged tablet screen. sendMediaFeedRequest cancels
 * the previous page request and subscribes RecentlyWatchedMediaFeedObserver. The observer filters
 * expired entries, fills the selected category's section, passes the page to the base observer,
 * then retitles series entries. It then either rewrites titles locally, requests cross-device
 * resume data directly, or first requests last watched episodes per season and merges them into
 * mMediaList. Resume and last-watched requests sit in fields that each new call and onStop cancel.
 * A detached empty-result overlay is added to or removed from rootView as the list empties or
 * fills.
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
import com.sytafen.go.bus.events.GetFilterResultsEvent;
import com.sytafen.go.bus.events.SortSelectedEvent;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.LastWatchedEpisode;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.data.model.ResumePlayback;
import com.sytafen.go.data.rest.exceptions.GetTokenCanceledException;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.Utils;
import com.squareup.otto.Subscribe;

import java.io.InterruptedIOException;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public class RecentlyWatchedTabletFragment extends MediaListPageTabletFragment {

    public static final String TAG = "RecentlyWatchedTabletFragment";

    /**
     * Held so a new resume request, or onStop, can cancel the one still pending.
     */
    private Subscription mResumeSubscription;
    /**
     * Held so a new last-watched request, or onStop, can cancel the one still pending.
     */
    private Subscription mLastWatchedSubscription;
    /**
     * Created in onCreateView without being attached; only showNoResultInfo puts it into rootView.
     */
    private View mNoResultView;

    public static RecentlyWatchedTabletFragment newInstance(Category category, String title) {
        return newInstance(category, title, null);
    }

    /**
     * The sort option may be null, which the two-argument overload passes; all three values go
     * into the arguments bundle.
     */
    public static RecentlyWatchedTabletFragment newInstance(Category category, String title, String orders) {

        RecentlyWatchedTabletFragment exploreFragment = new RecentlyWatchedTabletFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putString("title", title);
        bundle.putString("sort_option", orders);
        exploreFragment.setArguments(bundle);

        return exploreFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false keeps the overlay out of the hierarchy until the list
        // turns out to be empty.
        mNoResultView = inflater.inflate(R.layout.overlay_recently_watched_empty, container, false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refetched only after a page has loaded once. Resetting the offset and
        // clearing the adapter's list makes the reload start from the first page instead of
        // appending.
        if (isAlreadyLoaded()) {
            resetOffset();
            mAdapter.getMediaList().clear();
            getMediaFeed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops both follow-up requests so no callback updates the adapter or opens a dialog after
        // the fragment has stopped.
        unsubscribe(mResumeSubscription);
        unsubscribe(mLastWatchedSubscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Sorting is always hidden here; filtering is hidden only when kids mode is on.
        sortItem.setVisible(false);

        if (UiHelper.isKidsMode(mApplicationSharedData)) {
            filterItem.setVisible(false);
        }
    }

    @Override
    @Subscribe
    public void onFilterResultsNeeded(GetFilterResultsEvent event) { super.onFilterResultsNeeded(event); }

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
    protected MediaType getFragmentMediaType() {
        return MediaType.RECENTLY_WATCHED;
    }

    @Override
    protected void sendMediaFeedRequest() {
        // Any earlier page request is cancelled first, so a late response cannot be applied after
        // a newer request has started.
        unsubscribe(mSubscription);
        mSubscription = mApiManager.getRecentlyWatchedList(
                mMediaListParams.getOffset(),
                mMediaListParams.getLimit(),
                mApplicationSharedData.getAdultMode(),
                mMediaListParams.getCat()
        ).subscribe(new RecentlyWatchedMediaFeedObserver(true));
    }

    /**
     * Cancels the previous resume request. Each result is matched against mMediaList by id, and
     * the adapter refreshes only if something was assigned. A failure shows a dialog and leaves
     * the list as it was.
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
                        ErrorHandler.handleErrorShowDialog(RecentlyWatchedTabletFragment.this.getActivity(), RecentlyWatchedTabletFragment.this, e,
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
     * The series ids of the given entries form the request parameter; those entries were already
     * retitled by the feed observer.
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
                        // Interrupted I/O and a cancelled token request are ignored. Only other
                        // errors show a dialog, fall back to requesting resume data, and clear the
                        // downloading flag.
                        if (!(e instanceof InterruptedIOException) && !(e instanceof GetTokenCanceledException)) {
                            ErrorHandler.handleErrorShowDialog(RecentlyWatchedTabletFragment.this.getActivity(), RecentlyWatchedTabletFragment.this, e,
                                    mApplicationSharedData, mTranslationController);
                            getCrossDeviceResume(mMediaList);
                            mAdapter.setLastWatchedDownloading(false);
                            mAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onNext(LastWatchedEpisode mediaList) {

                        // For example, take listed series entries A in season 3 and B in season 5
                        // and a response with one episode from season 3. A's slot is replaced by
                        // the merged episode, and B remains with an empty id.
                        for (IMedia media : seriesMediaList) {

                            boolean containsSeason = false;

                            Media mediaObj = (Media) media;

                            for (Media eachMedia : mediaList.getData()) {
                                // Matching is by season id, so a response holding several episodes
                                // of one season would overwrite the same slot more than once.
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
                                // The unmatched entry keeps its place in the list; its id is
                                // emptied to show that no last-watched episode was found.
                                mediaObj.setId("");
                            }

                        }

                        // The refresh runs once after the loop, and resume data is requested last
                        // so it matches against the replaced entries.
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

        // The overlay is removed only when its root id is found in rootView, that is, while it is
        // attached.
        if (view.findViewById(R.id.overlay_recently_watched_empty__root) != null) {
            view.removeView(mNoResultView);
        }
    }

    @Override
    protected void showNoResultInfo() {
        // Shown only for an empty list, and the id lookup prevents a duplicate addView.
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
            // Expired entries are filtered with the saved order list, and the section is filled
            // from selectedCategory before the base observer runs.
            DataHelper.filterExpiredContentFromContinueWatchingList(mediaList, mApplicationSharedData.loadOrderList());
            DataHelper.fillSection(mediaList, selectedCategory);
            // Set before the base handling; cleared below either directly or by the last-watched
            // callbacks.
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

            // Three outcomes: with this config on, titles are rewritten locally and nothing more
            // is fetched; with no series entries, only resume data is fetched; otherwise
            // last-watched episodes are fetched, which then triggers the resume request.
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
        // Uses the phone fragment's screen name, so both layouts report the same screen.
        return RecentlyWatchedFragment.SCREEN_NAME;
    }
}
