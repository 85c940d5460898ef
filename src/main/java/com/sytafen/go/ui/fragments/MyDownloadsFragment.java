/*
 * Shows downloaded media in a grid, in one of two modes: all downloads grouped, or the episodes of
 * a single series. onCreate picks the mode from the arguments, either a "series_id" key or a
 * serialized "media" item that is a series episode, and loads the first list. onCreateView builds
 * the grid and opens the passed media, if there is one. While the fragment is resumed and on top
 * of the back stack, it follows download-list changes and reloads. In series mode, if a change
 * leaves the list empty, it navigates back.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytafen.go.R;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.listeners.FooterListener;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.adapters.MyDownloadsAdapter;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.Utils;

import java.util.List;

import rx.Observer;
import rx.Subscription;

public class MyDownloadsFragment extends BaseFragment implements FooterListener {

    /**
     * Grid columns: one on phones, two on tablets.
     */
    public static final int COLUMN_COUNT_PHONE = 1;
    public static final int COLUMN_COUNT_TABLET = 2;

    private int mColumnCount;
    private MyDownloadsAdapter mAdapter;

    private Subscription mDownloadListChangeSubscription;
    private Subscription mMediaSubscription;

    // Show all downloaded media
    private List<Media> mMediaList;

    public static MyDownloadsFragment newInstance() {

        return new MyDownloadsFragment();
    }

    // Show list of episode of a series
    private boolean isSeries;
    private Integer mSeriesId;
    /**
     * Media to open on first display; handleInitMedia opens it and then clears it.
     */
    private Media mMedia;

    /**
     * putInt unboxes seriesId, so passing null throws a NullPointerException here.
     */
    public static MyDownloadsFragment newInstance(Integer seriesId) {
        MyDownloadsFragment fragment = new MyDownloadsFragment();
        Bundle args = new Bundle();
        args.putInt("series_id", seriesId);
        fragment.setArguments(args);

        return fragment;
    }

    @BindView(R.id.fragment_my_downloads_recycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.fragment_my_downloads_empty)
    public FrameLayout mEmptyScreen;

    @BindView(R.id.fragment_my_downloads__find_more) public Button test;

    private View mRootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMedia = (Media) getArguments().getSerializable("media");
        }
        // "series_id" is read before the media. A series episode in "media" then overrides it: for
        // an episode whose series id is 7, mSeriesId becomes 7 whatever "series_id" held.
        if (getArguments() != null && getArguments().keySet().contains("series_id")) {
            isSeries = true;
            mSeriesId = getArguments().getInt("series_id");
        }
        if (mMedia != null && mMedia.isSeries()) {
            isSeries = true;
            mSeriesId = mMedia.getSeason().getSeries().getId();
        }

        if (isSeries) {
            mMediaList = mDownloadList.getEpisodesList(mSeriesId);
            if (mMediaList != null && mMediaList.size() > 0) {
                // The series title is taken from the first episode; with no episodes, mTitle keeps
                // its previous value.
                mTitle = mMediaList.get(0).getSeason().getSeries().getTitle();
            }
        } else {
            mTitle = mTranslationController.getStringForKeyId(R.string.DOWNLOAD_PAGE_TITLE);
            mMediaList = mDownloadList.getGroupedList();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_my_downloads, container, false);
        ButterKnife.bind(this, mRootView);

        test.setContentDescription("home-layout, find-more-downloads, video");

        // mColumnCount must be set before initRecyclerview, which passes it to both the layout
        // manager and the span lookup.
        mColumnCount = ScreenHelper.isTablet(getContext()) ? COLUMN_COUNT_TABLET : COLUMN_COUNT_PHONE;
        initRecyclerview();

        // Runs after initRecyclerview so the adapter already holds data when the position of the
        // passed media is looked up.
        handleInitMedia();

        return mRootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Only the fragment on top of the back stack listens, so fragments hidden beneath it do
        // not refresh.
        if (isCurrentOnBackstackTop()) {
            listenForMediaChange();
        }
    }

    @Override
    public void onPause() {
        // The subscriptions are dropped both here and in onDestroyView; they are only created
        // again in onResume.
        unsubscribe(mDownloadListChangeSubscription);
        unsubscribe(mMediaSubscription);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        unsubscribe(mDownloadListChangeSubscription);
        unsubscribe(mMediaSubscription);
        super.onDestroyView();
    }

    private void initRecyclerview() {
        // Requires mMediaList to be non-null, as loaded in onCreate.
        enableEmptyScreen(mMediaList.isEmpty());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), mColumnCount);
        mAdapter = new MyDownloadsAdapter(getActivity(), this, mTitle);
        // The adapter supplies the span size of each item for the chosen column count.
        gridLayoutManager.setSpanSizeLookup(mAdapter.getSpanSizeLookup(mColumnCount));

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        if (!mMediaList.isEmpty()) {
            if (!isSeries) {
                mAdapter.setData(mMediaList);
            } else {
                mAdapter.setSeriesData(mMediaList);
            }
        }
    }

    public void handleInitMedia() {
        if (mMedia != null) {
            // Scrolls to the passed media first, then opens it as if the user had clicked it.
            mRecyclerView.scrollToPosition(mAdapter.getPositionOfSelectedMedia(mMedia));
            mAdapter.onItemClicked(mMedia);
        }
        mMedia = null;
    }

    private void listenForMediaChange() {
        // The first reload passes true, so an already empty series list shows the empty screen
        // rather than navigating back. Later change events reload with false.
        refreshList(true);
        mDownloadListChangeSubscription = mDownloadList.onDownloadListChanged().subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only printed; after onError the subscription receives no further
                // changes.
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                refreshList(false);
            }
        });
    }

    private void enableEmptyScreen(boolean enable) {
        if (enable) {
            mEmptyScreen.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyScreen.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the list for the current mode. An empty result in series mode after a change, such
     * as removing the last episode, leaves the screen. Any other empty result shows the empty
     * screen, and a non-empty result is handed to the adapter.
     */
    private void refreshList(boolean initialRefresh) {
        if (isSeries) {
            mMediaList = mDownloadList.getEpisodesList(mSeriesId);
        } else {
            mMediaList = mDownloadList.getGroupedList();
        }

        if (mMediaList.isEmpty()) {
            if (isSeries && !initialRefresh) {
                //navigate back to Series screen
                Handler handler = new Handler();
                // The back press is posted, so it runs after the change callback has returned. It
                // is skipped if the fragment is no longer attached to an activity.
                handler.post(() -> {
                    try {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                enableEmptyScreen(true);
            }

        } else {
            enableEmptyScreen(false);
            if (isSeries) {
                mAdapter.setSeriesData(mMediaList);
            } else {
                mAdapter.setData(mMediaList);
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        searchItem.setVisible(true);
    }

    @Override
    protected boolean customStateHandle(FragmentState oldState, FragmentState newState) {
        // Reports every state change as handled.
        return true;
    }

    @OnClick(R.id.fragment_my_downloads__find_more)
    public void onFindMoreClicked() {
        onFooterClick();
    }

    @Override
    public void onFooterClick() {
        if (Utils.hasInternetConnection(getActivity())) {
            // Series details open only when a series id is known and the first item has both a
            // season and a series. Otherwise the menu switches to the find-more section.
            if ((mSeriesId != null) && (mMediaList != null && !mMediaList.isEmpty() &&
                (mMediaList.get(0) != null && mMediaList.get(0).getSeason() != null &&
                    mMediaList.get(0).getSeason().getSeries() != null))) {
                showSeriesDetails(mMediaList.get(0));
            } else {
                ((SytaFenGoActivity) getActivity()).selectMenuItemByTag("find-more-downloads", false);
            }
        } else {
            UiHelper.showNoInternetDialog(getActivity(), mTranslationController);
        }
    }

    @Override
    public boolean scrollToTop() {
        // Returns whether the list was scrolled away from the top before jumping there. The cast
        // holds because GridLayoutManager extends LinearLayoutManager.
        boolean needToScroll = mRecyclerView.computeVerticalScrollOffset() != 0;
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        return needToScroll;
    }

    private void showSeriesDetails(Media media) {
        UiHelper.openSeriesEpisodeDetails(mNavigationFragmentManager, media, null);
    }
}
