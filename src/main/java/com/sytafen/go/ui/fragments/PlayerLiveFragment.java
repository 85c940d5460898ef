/*
 * Shows a list of live channels over the player and keeps their program data current. onCreateView
 * builds the list with a spinner visible and requests the live category's media feed. Each result
 * replaces the channel list and, while the fragment is resumed, registers that list with the
 * programs download manager. The manager's first onProgramsRefresh for a view hands the channels
 * to the adapter and hides the spinner; later calls only redraw. onResume and onPause register and
 * unregister, and onDestroyView cancels the feed request and resets the first-refresh flag.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.data.model.MediaListParams;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.player.PlayerActivity;
import com.sytafen.go.services.ProgramsDownloadListener;
import com.sytafen.go.ui.adapters.PlayerChannelListAdapter;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.views.WindowLinearLayout;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;

public class PlayerLiveFragment extends BaseFragment implements ProgramsDownloadListener, GA.GACompatible {

    public static final String TAG = "PLAYER_LIVE_FRAGMENT";
    public static final String TRIGGER = "channel.list";
    public static final String SCREEN_NAME = "Live Channels Player Screen";

	/**
	 * Holds the id of the playing media as a string; onCreateView parses it with Integer.valueOf,
	 * which throws if it is null or not a number.
	 */
	private String currentMediaId;
	/**
	 * Set by the first onProgramsRefresh of each view. Channels are added to that view's adapter
	 * only once, and later refreshes just redraw. onDestroyView clears it for the next view.
	 */
	private boolean nextProgramsInit = false;
	private PlayerChannelListAdapter mAdapter;
	private LinearLayoutManager mLayoutManager;
	private ArrayList<ChannelMedia> mChannelList;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.windowContainer)
    WindowLinearLayout contentLayout;

    @BindView(R.id.fragment_player_live__background)
    View background;

    private int marginId;

    @OnClick(R.id.fragment_player_live__background)
    public void onBackgroundClick(){
		dataBus.post(new CloseWindowEvent());
    }

    @BindView(R.id.fragment_player_live__progress)
    View progress;

    /**
     * Kept so that onDestroyView can cancel the request; it stays null when no live category is
     * stored.
     */
    private Subscription mMediaFeedSubscription;

    public static PlayerLiveFragment newInstance(int marginId, String currentMediaId) {
        PlayerLiveFragment fragment = new PlayerLiveFragment();
        Bundle args = new Bundle();
        args.putInt("margin_id", marginId);
        // Stored with putSerializable and read back with getString, which works because the value
        // is a String.
        args.putSerializable("media_id", currentMediaId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getParamsFromBundle(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        registerListenerIfPossible();
        if (mAdapter != null) {
            if (mRecyclerView != null && mAdapter.getItemCount() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
		// Because the listener is unregistered on every pause, refreshes arrive only between
		// onResume and onPause.
		mProgramsDownloadManager.unregister(this);
        super.onPause();
    }

    @Override
    public void onInHomeStatusChanged(InHomeStatus status) {
        // Assumes onCreateView has already run, since the adapter is created there.
        mAdapter.refreshInHomeStatus(status);
    }

    private void setMargin() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) background.getLayoutParams();
        int rightMargin = 0;

        // Each ternary replaces rightMargin only when marginId equals its constant, so an unknown
        // id leaves 0.
        rightMargin = marginId == PlayerActivity.MARGIN_SMALL ? getResources().getDimensionPixelSize(R.dimen.player_margin_type_0) : rightMargin;
        rightMargin = marginId == PlayerActivity.MARGIN_MEDIUM ? getResources().getDimensionPixelSize(R.dimen.player_margin_type_1) : rightMargin;
        rightMargin = marginId == PlayerActivity.MARGIN_LARGE ? getResources().getDimensionPixelSize(R.dimen.player_margin_type_2) : rightMargin;

        background.setPadding(
                lp.leftMargin,
                lp.topMargin,
                rightMargin,
                lp.bottomMargin
        );
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_player_live, container, false);
		ButterKnife.bind(this, rootView);
        setMargin();

		// init views
		mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setHasFixedSize(false);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), mLayoutManager.getOrientation());
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_list_divider_player_live));
		mRecyclerView.addItemDecoration(dividerItemDecoration);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mAdapter = new PlayerChannelListAdapter(getActivity(), getCurrentInHomeStatus(), getLoginController());
        mAdapter.setCurrentMediaId(Integer.valueOf(currentMediaId));
		mRecyclerView.setAdapter(mAdapter);

		// init programs
		progressOn();
        getLiveMediaFeed();

		return rootView;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps a late feed result from being handled after this view is gone.
        unsubscribe(mMediaFeedSubscription);
        nextProgramsInit = false;
    }

    private void progressOff() {
		progress.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.VISIBLE);
	}

	private void progressOn() {
		progress.setVisibility(View.VISIBLE);
		mRecyclerView.setVisibility(View.GONE);
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
    }

	@Override
	public void onProgramsRefresh() {
		if (!nextProgramsInit) {
			nextProgramsInit = true;
			mAdapter.setProgressItemVisible(false);
			// Uses mChannelList as it stands now, which is the list from the latest feed result.
			mAdapter.addAllChannels(mChannelList);
			progressOff();
		}
		mAdapter.notifyDataSetChanged(); // notify either way
	}

	@Override
	public void onProgramsRefreshError(Throwable throwable) {
		// On error, only the adapter's progress item is hidden, and the dialog is reported against
		// this fragment as its GACompatible.
		mAdapter.setProgressItemVisible(false);
		ErrorHandler.handleErrorShowDialog(getActivity(), this, throwable, mApplicationSharedData, mTranslationController);
	}

    @Override
    public void onViewStateRestored(Bundle savedState) {
        super.onViewStateRestored(savedState);
        getParamsFromBundle(savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("margin_id", marginId);
        outState.putSerializable("media_id", currentMediaId);
    }

    private void getParamsFromBundle(Bundle arguments) {
        if (arguments == null) return;
        marginId = arguments.getInt("margin_id");
        currentMediaId = arguments.getString("media_id");
    }

	private void registerListenerIfPossible() {
		// A missing or empty list is never registered, so the manager is only handed loaded
		// channels.
		if (mChannelList != null && !mChannelList.isEmpty()) {
			mProgramsDownloadManager.register(this, mChannelList);
		}
	}

	private void getLiveMediaFeed() {
		// Starts empty so that registerListenerIfPossible does nothing until a result arrives. If
		// no live category is stored, no request is made and the list stays empty.
		mChannelList = new ArrayList<>();

		Category liveCategory = mApplicationSharedData.loadLiveCategory(mApplicationSharedData.getAdultMode());
		if (liveCategory != null) {
			MediaListParams params = new MediaListParams();
			// Requests the first 200 items of the live category, starting at offset 0, across all
			// content types.
			params.setLimit(200);
			params.setContentType("all");
			params.setOffset(0);
			params.setId(liveCategory.getId());

			mMediaFeedSubscription = mApiManager.getMediaFeed(params)
					.subscribe(new Observer<MediaList>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							// Casts the host activity to GA.GACompatible, so the activity must
							// implement it.
							ErrorHandler.handleErrorShowDialog(getActivity(), (GA.GACompatible) getActivity(), e, mApplicationSharedData, mTranslationController);
						}

						@Override
						public void onNext(MediaList mediaList) {
							// Each emission replaces the list and, while resumed, registers the
							// manager with the new one. While paused, onResume registers it.
							mChannelList = new ArrayList<>();
							mChannelList.addAll(DataHelper.prepareInitialChannelMediaList(mediaList.getMedia()));
                            if (isResumed()) {
                                registerListenerIfPossible();
                            }
						}
					});
		}
	}

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
