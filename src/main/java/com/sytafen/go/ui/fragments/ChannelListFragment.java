/*
 * Shows the channels of one category in a RecyclerView, fetched from the API manager in pages of
 * CHANNEL_CHUNCK. On phones the list is vertical; on tablets, and always in the details instance,
 * it is a horizontal strip. onCreateView builds the list, resets paging and asks for the first
 * page. A scroll listener asks for the next page once the last real item is visible, but only
 * while no request is pending and the end has not been reached. Each page is merged with the
 * adapter's items and passed to the adapter and to the programs download manager. That manager is
 * registered between onResume and onPause and calls back through onProgramsRefresh. Product-change
 * events recompute locks on a background thread and then redraw on the UI thread.
 */
package com.sytafen.go.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.UpdateAfterChangeProductEvent;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.MediaListParams;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.services.ProgramsDownloadListener;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.adapters.ChannelListAdapter;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.ScreenHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class ChannelListFragment extends BaseFragment implements ProgramsDownloadListener, GA.GACompatible {

    /**
     * Page size for each request. A page shorter than this marks the end. For example, with 450
     * channels and full pages, requests start at offsets 0, 200 and 400, and the third page (50
     * items) sets allLoaded.
     */
    public static final int CHANNEL_CHUNCK = 200;
    public final static String TAG = ChannelListFragment.class.getSimpleName();
    public static final String SCREEN_NAME = "Channel List Screen";
    private final static String KEY_CHANNEL_LIST = "channelList";
    private final static String KEY_ELEMENT_TO_SCROLL = "elementToScroll";
    /**
     * Argument key: when present, its value decides isPlain; otherwise the device type does.
     */
    private final static String MODE_PLAIN = "modePlain";
    private Category mCategory;
    private ChannelListAdapter mAdapter;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.fragment_channel_list_progress_container)
    View progressContainer;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Becomes true once a short page arrives, and then stops scroll-triggered loads until
     * onCreateView loads again.
     */
    private boolean allLoaded = false;

    /**
     * Passed to the adapter when it is created, and replaced by a new list whenever a non-empty
     * page arrives. refreshProductLock walks this list.
     */
    private List<ChannelMedia> channelMediaList = new ArrayList<>();

    private LinearLayoutManager mLayoutManager;

    private List<Subscription> mSubscriptionList = new ArrayList<>();

    /**
     * Makes onCreateView reread the arguments only the first time a view is built without saved
     * state; onCreate reads them in every case.
     */
    private boolean mAlreadyLoaded;
    private TextView noResultTextView;
    private boolean isPlain;
    /**
     * Set from the moment a request starts until its response or error is handled, so scroll
     * events during a request do not start another one.
     */
    private boolean mIsMediaFeedDownloading = false;
    private boolean initiated = false;
    /**
     * Offset of the next page. onCreateView loads again from 0.
     */
    private int mOffset = 0;


    /**
     * Sets no MODE_PLAIN, so orientation follows the device. The "title" argument carries the
     * origin fragment tag and becomes mTitle.
     */
    public static ChannelListFragment newInstance(Category category, String originFragmentTag) {
        ChannelListFragment instance = new ChannelListFragment();
        Bundle args = new Bundle();
        args.putString("title", originFragmentTag);
        args.putSerializable("category", category);
        instance.setArguments(args);
        return instance;
    }
    /**
     * Always horizontal because MODE_PLAIN is false. The list jumps to elementToScroll each time
     * the view is created.
     */
    public static ChannelListFragment newDetailsInstance(Category category, int elementToScroll, String originTitle) {
        ChannelListFragment instance = new ChannelListFragment();
        Bundle args = new Bundle();
        args.putBoolean(MODE_PLAIN, false);
        args.putInt(KEY_ELEMENT_TO_SCROLL, elementToScroll);
        args.putString("title", originTitle);
        args.putSerializable("category", category);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public boolean scrollToTop() {
        // Computed before scrolling. It is true only when the first visible child sits partly
        // before the start edge (top, or left when horizontal), meaning the list was not already at the start.
        boolean b = mRecyclerView.getChildCount() != 0 && (isPlain ? mRecyclerView.getChildAt(0).getTop() : mRecyclerView.getChildAt(0).getLeft()) < 0;
        if (mRecyclerView != null) mRecyclerView.smoothScrollToPosition(0);
        // Reports the value computed before the scroll began, not the state after it.
        return b;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * isPlain must be known before onCreateView, which uses it for the adapter and the layout
     * orientation.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null && getArguments().containsKey(MODE_PLAIN))
            isPlain = getArguments().getBoolean(MODE_PLAIN);
        else
            isPlain = !ScreenHelper.isTablet(getContext());
    }

    /**
     * Relies on mAdapter, which exists only after the first onCreateView.
     */
    @Override
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {
        mAdapter.setInHomeStatus(inHomeStatus);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArgs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers with the adapter's current channels so that program data is fetched for them.
        // It is paired with the unregister call in onPause.
        mProgramsDownloadManager.register(this, mAdapter.getMediaList());
    }

    @Override
    public void onPause() {
        mProgramsDownloadManager.unregister(this);
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        searchItem.setVisible(true);
        // Null when the menu has no TV guide entry.
        if (tvGuideItem != null) {
            tvGuideItem.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The TV guide icon opens the TV guide, as the bottom bar's TV Guide does.
        if (item.getItemId() == R.id.action_tv_guide) {
            ((SytaFenGoActivity) getActivity()).selectMenuItemByTag("tv-guide", false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_list, container, false);

        // A restored fragment skips this branch; it still has the arguments from onCreate.
        if (savedInstanceState == null && !mAlreadyLoaded) {
            mAlreadyLoaded = true;
            loadArgs();
        }

        // The adapter outlives the view, but the reload below starts again from offset 0.
        if (mAdapter == null) {
            mAdapter = new ChannelListAdapter(mCategory, getActivity(), dataBus, isPlain, mTitle, getCurrentInHomeStatus(), channelMediaList);
        }

        ButterKnife.bind(this, view);
        noResultTextView = (TextView) view.findViewById(R.id.no_results_textview);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(isPlain ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The divider uses the same orientation as the list, so it falls between rows or between
        // columns.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_recycler_divider_channels_details));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // Paging is reset before the request, and the request is made only after noResultTextView
        // and mAdapter, which getMediaFeed touches, have been set. The response arrives later,
        // after the adapter is attached.
        progressOn();
        mOffset = 0;
        allLoaded = false;
        getMediaFeed();

        mRecyclerView.setAdapter(mAdapter);

        if (getArguments() != null && getArguments().containsKey(KEY_ELEMENT_TO_SCROLL)) {
            mRecyclerView.scrollToPosition(getArguments().getInt(KEY_ELEMENT_TO_SCROLL));
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, with 200 channels loaded, the request fires once position 199 is
                // visible. The two flags stop a second request while one is pending and any
                // request after the end.
                if (!mIsMediaFeedDownloading && mLayoutManager.findLastVisibleItemPosition() >= mAdapter.getRealSize() - 1 && !allLoaded) {
                    getMediaFeed();
                }
            }
        });

        return view;
    }

    private void loadArgs() {
        if (getArguments() != null) {
            // mTitle is an inherited field that is passed to the adapter.
            mTitle = getArguments().getString("title");
            mCategory =(Category)getArguments().getSerializable("category");
        }
    }


    /**
     * Requests up to CHANNEL_CHUNCK channels of mCategory from mOffset. mCategory must be set by
     * this point.
     */
    private void getMediaFeed() {
        // The progress row and the downloading flag are set before the request is made, so the
        // scroll listener sees the flag at once.
        mAdapter.setProgressItemVisible(true);
        mIsMediaFeedDownloading=true;
        // Captured when the request is made, because the response changes mOffset before this
        // value is used.
        final boolean firstPage = mOffset == 0;
        MediaListParams mediaListParams = new MediaListParams();
        mediaListParams.setLimit(CHANNEL_CHUNCK);
        mediaListParams.setOffset(mOffset);
        mediaListParams.setId(mCategory.getId());
        noResultTextView.setVisibility(View.GONE);
        // The subscription is kept so that onDestroyView can cancel a response that arrives after
        // the view is gone.
        Subscription subscription = mApiManager.getMediaFeed(mediaListParams)
                .subscribe(
                        mediaList -> {
                            // The next page follows the last one asked for (the API manager moves
                            // the offset past pages that are empty once filtered).
                            mOffset = mediaListParams.getOffset() + CHANNEL_CHUNCK;
                            // An empty page leaves the adapter and the download manager untouched.
                            if (mediaList.getMedia().size() != 0) {
                                DataHelper.fillSection(mediaList, mCategory);
                                channelMediaList.clear();
                                // The list is replaced by the newly prepared list: the first page
                                // alone, a later page after the channels already shown.
                                channelMediaList = DataHelper.prepareInitialChannelMediaList(mediaList.getMedia());
                                // For example, with 200 channels shown and a second page of 200,
                                // the list becomes the old 200 followed by the new 200, 400 in
                                // all.
                                if (!firstPage) channelMediaList.addAll(0, mAdapter.getMediaList());


                                ArrayList<ChannelMedia> items = (ArrayList<ChannelMedia>) channelMediaList;


                                mAdapter.addAllChannels(items);
                                mAdapter.setProgressItemVisible(false);
                                mProgramsDownloadManager.update(this, channelMediaList);
                                progressOff();
                                mIsMediaFeedDownloading=false;
                                mProgramsDownloadManager.update(this, mAdapter.getMediaList());
                            }
                            // Also runs for an empty response. It is the only path that sets
                            // allLoaded; "No results" shows only when the list is empty.
                            if (mediaList.getMedia().size() < CHANNEL_CHUNCK) {
                                allLoaded = true;
                                mAdapter.setProgressItemVisible(false);
                                progressBar.setVisibility(View.GONE);
                                mIsMediaFeedDownloading=false;
                                if (mAdapter.getMediaList().isEmpty()) {
                                    noResultTextView.setVisibility(View.VISIBLE);
                                }
                            }
                        }, e -> {
                            progressOff();
                            mAdapter.setProgressItemVisible(false);
                            mIsMediaFeedDownloading=false;
                            ErrorHandler.handleErrorShowDialog(getActivity(), this, e, mApplicationSharedData, mTranslationController);
                            if (mAdapter.getMediaList().isEmpty()) {
                                noResultTextView.setVisibility(View.VISIBLE);
                            }
                        });
        mSubscriptionList.add(subscription);
    }

    /**
     * Hides the list behind the full progress view until data arrives. progressOff reverses all
     * three changes.
     */
    private void progressOn() {
        progressBar.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void progressOff() {
        progressBar.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean unselectAllMenuItems() {
        return false;
    }

    /**
     * Lock recomputation runs on the computation scheduler. The redraw is then posted to the UI
     * thread, but only while the fragment is attached; errors are only printed.
     */
    @Subscribe
    public void onUpdateAfterChangeProductEvent(UpdateAfterChangeProductEvent ev) {
        Completable.fromAction(() -> refreshProductLock()).subscribeOn(Schedulers.computation()).subscribe(
                () -> {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> mAdapter.notifyDataSetChanged());
                    }
                },
                e -> {
                    e.printStackTrace();
                });
    }

    /**
     * Updates each channel's origin media in place, so only a redraw is needed afterwards.
     */
    private void refreshProductLock() {
        Stream.of(channelMediaList)
                .forEach(
                        mediaItem -> DataHelper.setLocksToMedia(mediaItem.getOriginMedia(), mApplicationSharedData, mLoginController, mGuestModeController, mAppConfigController)
                );
    }


    @Override
    public void onDestroyView() {
        // Cancels every subscription started since the fragment was created, finished or not.
        for (Subscription subscription : mSubscriptionList) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onProgramsRefresh() {
        // Redraws everything, because the refreshed program data may touch any row.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onProgramsRefreshError(Throwable throwable) {
        // A dialog appears only for an error with a message and while an activity is attached;
        // other errors are dropped.
        if (throwable != null && throwable.getMessage() != null && getActivity() != null) {
            ErrorHandler.handleErrorShowDialog(getActivity(), this, throwable, mApplicationSharedData, mTranslationController);
        }
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
