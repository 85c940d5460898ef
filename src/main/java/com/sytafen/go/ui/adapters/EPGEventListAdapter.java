/*
 * Feeds one channel's programme-guide events into a horizontal RecyclerView, one card per event,
 * with an optional blank spacer after the last event. The spacer's width is the leftover space
 * once whole cards fill the list width. It is shown or hidden by lastElementSwitch, which runs on
 * construction and on every width change. Binding a card loads its image with Glide, falling back
 * to the channel image, and draws a progress bar for a programme now airing. For started events it
 * also wires a play button that fetches the media by ID. Those fetch subscriptions are kept until
 * onDestroy. refreshProduct recomputes each event's lock flag off the main thread, then redraws.
 */
package com.sytafen.go.ui.adapters;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction;
import com.sytafen.go.data.model.EPGChannel;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.dialogs.ProgressDialog;
import com.sytafen.go.ui.fragments.EPGFragment;
import com.sytafen.go.ui.fragments.RedevEPGDetailsViewFragment;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.MediaTypes;
import com.sytafen.go.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.inject.Inject;

import rx.Completable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class EPGEventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two values returned by getItemViewType: a normal event card, or the trailing spacer.
     */
    public static final int VIEW_TYPE_NORMAL = 2;
    public static final int VIEW_TYPE_EMPTY = 1;
    @Inject
    AnalyticsAggregator mAnalyticsAggregator;

    /**
     * True when getItemCount should add the spacer slot after the last event.
     */
    boolean lastElementEnabled = false;

    @Inject
    TranslationController mTranslationController;
    @Inject
    ConvivaController mConvivaController;

    @Inject
    LoginController mLoginController;

    @Inject
    ConnectivityUtils mConnectivityUtils;

    @Inject
    NavigationFragmentManager mNavigationFragmentManager;

    @Inject
    BusProvider dataBus;

    @Inject
    ApiManager mApiManager;

    @Inject
    GuestModeController mGuestModeController;

    @Inject
    ApplicationSharedData mApplicationSharedData;

    @Inject
    AppConfigController mAppConfigController;

    /**
     * Events in display order; null means no items at all (see getItemCount).
     */
    EPGEvent[] mEPGEvents;
    EPGFragment mEPGFragment;
    EPGChannel mEPGChannel;
    /**
     * 24-hour clock text for a card's start time, e.g. "20:05".
     */
    SimpleDateFormat startTimeFormater;
    /**
     * Width of the hosting list in pixels; 0 means not known yet.
     */
    int recyclerViewWidth;
    /**
     * Pixels left over after the most whole event cards fit in recyclerViewWidth; becomes the
     * spacer's width.
     */
    int emptyElementWidth;
    private InHomeStatus mInHomeStatus;
    private final GA.GACompatible gaCompatibile;
    /**
     * Width of one regular event card, read from resources once in the constructor.
     */
    private final float mEpgWidth;

    private EPGChannelListAdapter mEPGChannelListAdapter;

    /**
     * Media fetches started from play-button clicks, held so onDestroy can unsubscribe them.
     */
    private ArrayList<Subscription> mSubscriptions = new ArrayList<>();

    public EPGEventListAdapter(final EPGFragment epgFragment,
                               final EPGChannelListAdapter epgChannelListViewHolder,
                               final GA.GACompatible gaCompatibile) {
        // Starts with no channel, no events and width 0, so getItemCount returns 0 until events
        // are supplied.
        this(epgFragment, null, null, null, 0, epgChannelListViewHolder, gaCompatibile);
    }

    public EPGEventListAdapter(final EPGFragment epgFragment,
                               final EPGChannel epgChannel,
                               final EPGEvent[] media,
                               final InHomeStatus inHomeStatus,
                               final int recyclerViewWidth,
                               final EPGChannelListAdapter epgChannelListViewHolder,
                               final GA.GACompatible gaCompatibile) {
        this.mInHomeStatus = inHomeStatus;
        mEPGEvents = media;
        mEPGFragment = epgFragment;
        mEPGChannel = epgChannel;
        startTimeFormater = new SimpleDateFormat("HH:mm");
        this.recyclerViewWidth = recyclerViewWidth;
        // Needs epgFragment to be non-null, because resources are read through it here.
        mEpgWidth = mEPGFragment.getResources().getDimension(R.dimen.epg_single_regular_event_width);
        mEPGChannelListAdapter = epgChannelListViewHolder;
        this.gaCompatibile = gaCompatibile;
        // Sizing runs before injection, which works only because these two steps use no injected
        // field.
        calculateEmptyViewWidth();
        lastElementSwitch();
        SytaFenGoApplication
                .getComponent()
                .inject(this);

    }

    /**
     * Example: width 1000 and card width 300 give 3 whole cards and a 100-pixel spacer. Width 0
     * gives a spacer width of 0.
     */
    private void calculateEmptyViewWidth() {
        float epgElementWidth = mEPGFragment.getResources().getDimension(R.dimen.epg_single_regular_event_width);
        // The int cast truncates, giving the count of cards that fit completely.
        int numberOfVisibleRegularEvents = (int) (recyclerViewWidth / epgElementWidth);
        emptyElementWidth = (int) (recyclerViewWidth - numberOfVisibleRegularEvents * epgElementWidth);
    }

    /**
     * Call when the list is measured or resized; this recomputes the spacer and redraws every row.
     */
    public void setRecyclerViewWidth(final int width) {
        this.recyclerViewWidth = width;
        calculateEmptyViewWidth();
        lastElementSwitch();
    }

    /**
     * Does nothing when there are no events. Otherwise lock flags are computed on a computation
     * thread and notifyDataSetChanged is posted to the main looper, because RecyclerView must be
     * updated on the UI thread. Errors are only printed.
     */
    public void refreshProduct() {
        if (mEPGEvents != null && mEPGEvents.length > 0) {
            Completable.fromAction(() -> refreshProductLock())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(() -> new Handler(Looper.getMainLooper()).post(() -> notifyDataSetChanged()), (error) -> error.printStackTrace());
        }
    }


    //Not to block UI thread we refresh lock here
    private void refreshProductLock() {
        // Writes each event's lock flag in place, from its own product list compared with the
        // user's products held by the login controller.
        Stream.of(mEPGEvents)
                .forEach(media-> media.setLocked(DataHelper.isEpgEventLocked(media.getUserProducts(),mLoginController.getProducts("user_products"),mApplicationSharedData)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                // The parent is passed to the holder, which stores nothing from it.
                return new EPGEventViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_epg_regular_event, parent, false), parent);
            case VIEW_TYPE_EMPTY:
                return new EPGEmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_epg_empty, parent, false));
            default:
                // Any other view type produces no holder.
                return null;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only the index one past the last event is the spacer. That index exists only when
        // lastElementEnabled adds it to the item count.
        if (position != mEPGEvents.length) {
            return VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_EMPTY;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Spacer row: only its width is set, to the leftover space computed in
        // calculateEmptyViewWidth.
        if (position == mEPGEvents.length) {
            EPGEmptyViewHolder mHolder = (EPGEmptyViewHolder) holder;
            ViewGroup.LayoutParams layoutParams = mHolder.itemView.getLayoutParams();
            layoutParams.width = emptyElementWidth;
            mHolder.itemView.setLayoutParams(layoutParams);
            mHolder.itemView.requestLayout();
        } else {
            final EPGEventViewHolder epgEventViewHolder = (EPGEventViewHolder) holder;
            final EPGEvent epgEvent = mEPGEvents[position];
            // The holder keeps the event it shows, replacing the one from any earlier binding of
            // this recycled view.
            epgEventViewHolder.setEPGEvent(epgEvent);
            String url = null;
            // Only the 484x272 event image is used; without it the channel image is loaded
            // instead.
            if (epgEvent.getImages() != null && epgEvent.getImages().getEpgEvent484x272() != null) {
                url = epgEvent.getImages().getEpgEvent484x272().getUrl();
            }
            // The event image loads only while the fragment is attached and has an activity, since
            // Glide is bound to that activity.
            if (url != null && mEPGFragment != null && mEPGFragment.isAdded() && mEPGFragment.getActivity() != null) {
                // Handler on the binding thread, used to start the fallback load after the failed
                // request's callback has returned, not inside it.
                Handler handler = new Handler();
                Glide.with(mEPGFragment.getActivity())
                        .load(url)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // On failure the channel's 484x272 image is loaded into the same
                                // view, if the channel has images and the activity still exists.
                                if (mEPGChannel.getImages() != null && mEPGFragment.getActivity() != null) {
                                    handler.post((() -> Glide.with(mEPGFragment.getActivity())
                                            .load(mEPGChannel.getImages().getEpgChannel484x272())
                                            .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                                            .into(epgEventViewHolder.image)));
                                }
                                // Returning false lets Glide continue its normal failure handling
                                // on the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                return false;
                            }
                        })
                        .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                        .into(epgEventViewHolder.image);
            } else {
                // No event image URL, or no attached fragment: the channel image is loaded
                // directly, and this branch checks only for an activity.
                if (mEPGChannel.getImages() != null && mEPGFragment.getActivity() != null) {
                    Glide.with(mEPGFragment.getActivity())
                            .load(mEPGChannel.getImages().getEpgChannel484x272())
                            .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                            .into(epgEventViewHolder.image);
                }
            }
            epgEventViewHolder.title.setText(epgEvent.getName());
            epgEventViewHolder.itemView.setTag(position);
            epgEventViewHolder.duration.setText(DateTimeHelper.getEpgDurationFormat(epgEvent.getDuration(), mTranslationController));
            // Assumes every event has details with a start date; a missing one fails here.
            epgEventViewHolder.startTime.setText(startTimeFormater.format(epgEvent.getDetails().getEventStart()));

            final long currentTime = System.currentTimeMillis();
            // Play button and progress bar start hidden on every bind, so a recycled view shows no
            // leftovers; only the branches below make them visible. The spinner block shows while
            // a recording request is running.
            epgEventViewHolder.progressIndicator.setVisibility(View.GONE);
            epgEventViewHolder.playButton.setVisibility(View.GONE);
            epgEventViewHolder.progressBlock.setVisibility(epgEvent.isRecordingRequestInProgess() ? View.VISIBLE : View.GONE);

            epgEventViewHolder.outsideLayerRelativeLayout.setSelected(false);
            boolean isActive = false;
            // Only events that have started get progress or play handling. Future events keep a
            // hidden play button, and no click listener is set here.
            if (currentTime > epgEvent.getDetails().getEventStart().getTime()) {
                isActive = currentTime < epgEvent.getDetails().getEventEnd().getTime();
                if (isActive) {
                    epgEventViewHolder.progressIndicator.setVisibility(View.VISIBLE);
                    // The bar works in milliseconds. Example: a 60-minute programme 15 minutes in
                    // gives max 3600000 and progress 900000.
                    epgEventViewHolder.progressIndicator.setMax((int) (epgEvent.getDetails().getEventEnd().getTime() - epgEvent.getDetails().getEventStart().getTime()));
                    epgEventViewHolder.progressIndicator.setProgress((int) (currentTime - epgEvent.getDetails().getEventStart().getTime()));
                }

                // Play handling applies only to live, catch-up and EPG channel types. Other types,
                // or no type, get their click listener removed below.
                if (mEPGChannel.getType() != null
                        && (mEPGChannel.getType().equals(MediaTypes.LIVE.toString()) || mEPGChannel.getType().equals(MediaTypes.CATCHUP.toString()) || mEPGChannel.getType().equals(MediaTypes.EPG.toString()))) {

                    // A programme airing now plays through the channel ID; one that has ended
                    // plays through its own media ID.
                    final String channelID = isActive ? epgEvent.getChannelId() : epgEvent.getMediaId();

                    if (channelID != null) {
                        epgEventViewHolder.playButton.setVisibility(View.VISIBLE);
                    }


                    // EPG-type channels never show the play button. Other types let UiHelper set
                    // its state from the lock flag, the channel's in-home restriction and the
                    // current in-home status.
                    if (mEPGChannel != null && mEPGChannel.getType().equals(MediaTypes.EPG.toString())) {
                        epgEventViewHolder.playButton.setVisibility(View.GONE);
                    } else {


                        UiHelper.chooseLiveMediaActionOnlyPlaySate(epgEvent.isLocked(),mEPGChannel.getRestrictions().getInHome(),epgEventViewHolder.playButton,
                                getInHomeStatus(), mApplicationSharedData, mGuestModeController);
                    }
                    // The extra icon is chosen for every event that reaches this branch, EPG
                    // channels included.
                    UiHelper.chooseMediaActionIconForEPG(epgEvent, epgEventViewHolder.additionalButton, mInHomeStatus, false);


                    // Applied after the UiHelper calls, so a missing ID always leaves the button
                    // hidden, whatever those calls set.
                    if (channelID == null) {
                        epgEventViewHolder.playButton.setVisibility(View.GONE);
                    }
                    // Locked events, and all events for an EPG user, are drawn in the selected
                    // state.
                    epgEventViewHolder.outsideLayerRelativeLayout.setSelected((epgEvent.isLocked() || mApplicationSharedData.isEpgUser()) ? true : false);
                    epgEventViewHolder.playButton.setOnClickListener((view) -> {
                        // Anonymous users get the login popup, which carries this event and a
                        // play-EPG deep-link action, instead of playback.
                        if (!mApplicationSharedData.isAnnonymousUser()) {
                            // With no ID and content restricted to the set-top box, an explanatory
                            // popup is shown and nothing is fetched.
                            if (channelID == null && Utils.isAvailableOnlyOnSTB(mEPGChannel, epgEvent)) {
                                UiHelper.showStbContentOnlyPopup(mEPGFragment.getActivity(),mTranslationController);
                            } else {


                                // Shown in the fragment's child fragment manager and dismissed on
                                // either error or data.
                                final ProgressDialog progressDialog = new ProgressDialog();
                                progressDialog.show(mEPGFragment.getChildFragmentManager(), "progressDialog");

                                // This call depends on the injected fields, which the constructor
                                // fills last.
                                Subscription subscriptionMedia = mApiManager.getMediaForId(channelID)
                                        .subscribe(new Observer<Media>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                progressDialog.dismiss();

                                                // If asset is available only on stb and call failed then show info text
                                                if (e.getMessage() != null && e.getMessage().contains("404") && Utils.isAvailableOnlyOnSTB(mEPGChannel, epgEvent)) {
                                                    UiHelper.showStbContentOnlyPopup(mEPGFragment.getActivity(),mTranslationController);
                                                } else {
                                                    ErrorHandler.handleErrorShowDialog(mEPGFragment.getActivity(), gaCompatibile, e, mApplicationSharedData,mTranslationController);
                                                }
                                            }

                                            @Override
                                            public void onNext(Media media) {
                                                // Hands the fetched media to UiHelper, which picks
                                                // the action for it, and only then closes the
                                                // dialog.
                                                UiHelper.handleMediaActionIcon(media, mEPGFragment.getActivity(), mInHomeStatus, mEPGFragment.getLoginController(), mApplicationSharedData, mTranslationController,mGuestModeController);
                                                progressDialog.dismiss();
                                            }
                                        });
                                // Kept so onDestroy can stop delivery if the adapter is torn down
                                // mid-fetch.
                                mSubscriptions.add(subscriptionMedia);
                            }
                        } else {
                            mGuestModeController.openLogInPopup(mEPGFragment.getContext(),epgEvent, AssetDeepLinkAction.AssetDLActions.PLAY_EPG);
                        }
                    });
                } else {
                    // Clears any listener left from an earlier binding of this recycled view.
                    epgEventViewHolder.playButton.setOnClickListener(null);
                }
            }

            // Skipped while the list width is still 0, i.e. unknown.
            if (recyclerViewWidth != 0) {
                float number = ((recyclerViewWidth) / mEpgWidth);

                if (number < 1) {
                    ViewGroup.LayoutParams layoutParams = epgEventViewHolder.itemView.getLayoutParams();
                    // Narrows the card only when the list is narrower than one card. number times
                    // mEpgWidth equals the list width, e.g. 250 / 300 = 0.833, giving 250 pixels.
                    layoutParams.width = (int) (number * mEpgWidth);
                    epgEventViewHolder.itemView.setLayoutParams(layoutParams);
                }
            }

            // Tapping the card body opens the event's detail screen through the navigation
            // manager, whether or not the event has started.
            epgEventViewHolder.eventLay.setOnClickListener((view) -> {
                RedevEPGDetailsViewFragment redevEPGDetailsViewFragment = RedevEPGDetailsViewFragment.newInstance(epgEvent);
                mNavigationFragmentManager.loadFragment(redevEPGDetailsViewFragment, "RedevEPGDetailsViewFragment");
            });

        }
    }

    /**
     * Unsubscribes every fetch started from a play button, so its callbacks no longer reach the
     * fragment or its dialogs.
     */
    public void onDestroy() {
        for (Subscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }
    }

    public void lastElementSwitch() {
        // The flag changes only when there is leftover space. Width 250 with card 300 disables the
        // spacer, and width 1000 enables it. Width 900 leaves it unchanged, because the spacer
        // width is 0.
        if (emptyElementWidth != 0) {
            float epgElementWidth = mEPGFragment.getResources().getDimension(R.dimen.epg_single_regular_event_width);
            if (recyclerViewWidth < epgElementWidth) {
                lastElementEnabled = false;
            } else {
                lastElementEnabled = true;
            }
        }
        // Always redraws, since the item count may have gained or lost the spacer slot.
        notifyDataSetChanged();
    }


    public class EPGEventViewHolder extends RecyclerView.ViewHolder {

        TextView duration;

        ImageView image;

        ImageView additionalButton;

        ImageView playButton;

        TextView startTime;

        ProgressBar progressIndicator;

        TextView title;

        FrameLayout eventLay;

        View progressBlock;

        RelativeLayout outsideLayerRelativeLayout;

        EPGEvent mEPGEvent;

        /**
         * Stores the event shown by this card; onBindViewHolder calls it each time the holder is
         * reused.
         */
        public void setEPGEvent(EPGEvent EPGEvent) {
            mEPGEvent = EPGEvent;
        }


        public EPGEventViewHolder(View itemView, final ViewGroup parent) {
            super(itemView);
            // Fills the widget fields through the generated view binding; every listed view must
            // exist in the row layout.
            ButterKnife.bind(this, itemView);
            eventLay.setLongClickable(true);
            eventLay.setClickable(true);
        }

    }

    /**
     * Holder for the blank spacer row; it has no fields, and onBindViewHolder sets only its width.
     */
    public class EPGEmptyViewHolder extends RecyclerView.ViewHolder {

        public EPGEmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public InHomeStatus getInHomeStatus() {
        return mInHomeStatus;
    }

    /**
     * The new status is used the next time rows are bound; nothing is redrawn here.
     */
    public void setInHomeStatus(final InHomeStatus inHomeStatus) {
        this.mInHomeStatus = inHomeStatus;
    }

    /**
     * Valid only for positions below getRealItemCount; the spacer position is past the end of the
     * array.
     */
    public EPGEvent getItem(final int position) {
        return mEPGEvents[position];
    }

    @Override
    public int getItemCount() {
        int epgEmptyElement = 0;
        if (lastElementEnabled) {
            epgEmptyElement = 1;
        }
        // Example: 5 events with the spacer enabled give 6 items, and position 5 is the spacer.
        return mEPGEvents != null ? mEPGEvents.length + epgEmptyElement : 0;
    }

    /**
     * Counts events only, without the spacer slot.
     */
    public int getRealItemCount() {
        return mEPGEvents != null ? mEPGEvents.length : 0;
    }
}
