/*
 * Feeds a RecyclerView with a list of editorial EPG entries, one row per entry, showing artwork,
 * title, start time, duration and, for events already under way, a play button and a progress bar.
 * The application component supplies the injected dependencies during construction, and the caller
 * passes in the fragment, the in-home status and the channel list adapter. Tapping a row opens a
 * details fragment for its event. Tapping play fetches media through ApiManager, then starts
 * playback or opens an in-home scanner or a locked-media screen, depending on user type, lock
 * state and in-home access. Rx subscriptions made here are stored in one list that onDestroy
 * unsubscribes, so the owner must call onDestroy when the screen goes away.
 */
package com.sytafen.go.ui.adapters;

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

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.model.EPGChannel;
import com.sytafen.go.data.model.EPGEditorial;
import com.sytafen.go.data.model.EPGEvent;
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
import com.sytafen.go.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

public class EPGEditorialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 60 * 1000 gives 60000 milliseconds.
     */
    public static final int MILIS_IN_MINUTE = 60 * 1000;
    @Inject
    BusProvider dataBus;
    @Inject
    ConnectivityUtils mConnectivityUtils;
    @Inject
    ApiManager mApiManager;
    @Inject
    ApplicationSharedData mApplicationSharedData;
    @Inject
    TranslationController mTranslationController;
    @Inject
    ConvivaController mConvivaController;
    @Inject
    NavigationFragmentManager mNavigationFragmentManager;
    @Inject
    AnalyticsAggregator mAnalyticsAggregator;
    @Inject
    AppConfigController mAppConfigController;
    @Inject
    GuestModeController mGuestModeController;
    /**
     * Holds the subscriptions started by play taps and by the analytics lookup, so that onDestroy
     * can cancel any that are still running.
     */
    private ArrayList<Subscription> mSubscriptions = new ArrayList<>();
    /**
     * getInHomeStatus reads this both while a row is bound and when media arrives after a play
     * tap, so setInHomeStatus affects rows bound later and requests that are still pending.
     */
    private InHomeStatus mInHomeStatus;
    /**
     * May be null, since the short constructor passes null; getItemCount then reports zero, so
     * onBindViewHolder never indexes into it.
     */
    private List<EPGEditorial> mEPGEditorials;
    EPGFragment mEPGFragment;
    SimpleDateFormat startTimeFormater;
    private EPGChannelListAdapter mEPGChannelListAdapter;
    private final GA.GACompatible gaCompatibile;

    public EPGEditorialAdapter(EPGFragment epgFragment, GA.GACompatible gaCompatibile) {
        // Leaves the list, the in-home status and the channel list adapter null, so getItemCount
        // returns 0 for an adapter built this way.
        this(epgFragment, null, null, null, gaCompatibile);
    }

    public EPGEditorialAdapter(EPGFragment epgFragment, List<EPGEditorial> epgEditorials,
                               InHomeStatus inHomeStatus,
                               EPGChannelListAdapter epgChannelListViewHolder,
                               GA.GACompatible gaCompatibile) {
        mInHomeStatus = inHomeStatus;
        mEPGEditorials = epgEditorials;
        mEPGFragment = epgFragment;
        startTimeFormater = new SimpleDateFormat("HH:mm");
        mEPGChannelListAdapter = epgChannelListViewHolder;
        this.gaCompatibile = gaCompatibile;
        // Fills the @Inject fields. They are all null until this call, so it has to finish before
        // any row is bound.
        SytaFenGoApplication.getComponent().inject(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is also passed on to the holder.
        return new EPGEditorialViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_editorial_event, parent, false), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final EPGEditorialViewHolder evh = (EPGEditorialViewHolder) holder;
        // Positions map one-to-one onto list entries.
        final EPGEditorial editorial = mEPGEditorials.get(position);
        evh.setEPGEditorial(editorial);
        final EPGEvent event = editorial.getEpgEvent();
        // An editorial without an event hides its row rather than removing it, so it still counts
        // toward getItemCount.
        if (event != null) {
            String epgEventImageUrl = null;
            // Uses the editorial's own 484x272 image when the whole chain is present; otherwise
            // the channel image in the else branch is loaded.
            if (editorial.getImages() != null && editorial.getImages().getEpgEvent484x272() != null) {
                epgEventImageUrl = editorial.getImages().getEpgEvent484x272().getUrl();
            }

            if (epgEventImageUrl != null) {
                ImageUtils.loadImage(mEPGFragment.getActivity(), epgEventImageUrl, evh.image);
            } else {
                //fallback to epg channel image
                ImageUtils.loadImage(mEPGFragment.getActivity(), editorial.getEpgEvent().getChannel().getImages().getEpgChannel484x272(), evh.image);
            }

            // Holders are recycled, so the recording icons are reset on every bind. GONE frees the
            // icon's space, while INVISIBLE keeps the space of the series icon in the layout.
            evh.recordingIcon.setVisibility(View.GONE);
            evh.recordingSeriesIcon.setVisibility(View.INVISIBLE);

            evh.title.setText(editorial.getEpgEvent().getName());
            // Stores the adapter position as an Integer on the row view, for any code that reads
            // the tag.
            evh.itemView.setTag(Integer.valueOf(position));

            // The duration text and the start text both come from the event's start and end epoch
            // milliseconds, and the start text is followed by the BULLET_DOT string.
            evh.duration.setText(DateTimeHelper.getEditorialDurationInterval(editorial.getEpgEvent().getDetails().getEventStart().getTime(),
                    editorial.getEpgEvent().getDetails().getEventEnd().getTime()));
            evh.startTime.setText(DateTimeHelper.getEditorialStartFormat(
                    editorial.getEpgEvent().getDetails().getEventStart().getTime(),
                    mTranslationController
            ) + mEPGFragment.getString(R.string.BULLET_DOT));

            // The clock is read once, so the live check and the progress value use the same
            // instant.
            long currentTime = System.currentTimeMillis();
            // These defaults are reset before the checks below, because a recycled holder may
            // still show the previous row's play button, progress bar, recording block or
            // selection.
            evh.progressIndicator.setVisibility(View.GONE);
            evh.playButton.setVisibility(View.GONE);
            evh.progressBlock.setVisibility(editorial.isRecordingRequestInProgess() ? View.VISIBLE : View.GONE);
            evh.outsideLayerRelativeLayout.setSelected(false);

            // The comparison is strict, so an event starting at exactly this millisecond is
            // treated as not yet started.
            if (currentTime > editorial.getEpgEvent().getDetails().getEventStart().getTime()) {
                if (currentTime < editorial.getEpgEvent().getDetails().getEventEnd().getTime()) {
                    // Live case. For a start of 20:00, an end of 21:00 and a current time of
                    // 20:20, max is 3,600,000 and progress is 1,200,000 ms, a third of the bar.
                    evh.playButton.setVisibility(View.VISIBLE);
                    evh.progressIndicator.setVisibility(View.VISIBLE);
                    // The millisecond span is cast to int, which can hold spans up to about 24.8
                    // days.
                    evh.progressIndicator.setMax((int) (editorial.getEpgEvent().getDetails().getEventEnd().getTime() - editorial.getEpgEvent().getDetails().getEventStart().getTime()));
                    evh.progressIndicator.setProgress((int) (currentTime - editorial.getEpgEvent().getDetails().getEventStart().getTime()));
                }
                // A started event that has a media id shows play even after it has ended, so the
                // play button can appear without the progress bar.
                if (editorial.getEpgEvent().getMediaId() != null) {
                    evh.playButton.setVisibility(View.VISIBLE);
                }

                // Holds the editorial link's channel id as text; this id is what getMediaForId
                // receives when play is tapped.
                final String mrmEventId = editorial.getLink().getChannelId().toString();

                // UiHelper is given the editorial's lock flag, the channel's in-home restriction,
                // the current in-home status, the shared data and the guest-mode controller,
                // together with the play button.
                UiHelper.chooseLiveMediaActionCircleIcon(editorial.isLocked(), editorial.getEpgEvent().getChannel().getRestrictions().getInHome(),
                        evh.playButton,
                        getInHomeStatus(), mApplicationSharedData, mGuestModeController);

                // Selects the outer layout for locked events or for EPG users; every other row
                // keeps the false set above.
                evh.outsideLayerRelativeLayout.setSelected(editorial.getEpgEvent().isLocked() || mApplicationSharedData.isEpgUser());

                // The listener is attached only for started events; on other rows the button was
                // hidden above.
                evh.playButton.setOnClickListener(v -> {
                    final ProgressDialog progress = new ProgressDialog();
                    // The dialog is shown before the request is sent and is dismissed in both
                    // callbacks.
                    progress.show(mEPGFragment.getChildFragmentManager(), "progressDialog");
                    final Subscription playBackSubscription = mApiManager.getMediaForId(mrmEventId)
                            .subscribe(
                                    media -> {
                                        // EPG users get the locked-media screen. Other users with
                                        // an unlocked event play the media when it has a channel
                                        // that passes the in-home check, and otherwise get the
                                        // in-home scanner. Other users with a locked event get
                                        // nothing launched; only the dialog is dismissed.
                                        if (!mApplicationSharedData.isEpgUser()) {
                                            if (!editorial.getEpgEvent().isLocked()) {
                                                // The in-home check uses the status as it is when
                                                // the media arrives, not as it was at bind time.
                                                if (media.getChannel() != null
                                                        && DataHelper.checkIfLiveMediaIsAccessibleInHome(
                                                        media.getChannel().getRestrictions().getInHome(),
                                                        getInHomeStatus())) {
                                                    UiHelper.playFromDetailScreen(mEPGFragment.getActivity(), media, mEPGFragment.getArguments(), false, mTranslationController);
                                                } else {
                                                    UiHelper.showInHomeScannerActivity(
                                                            mEPGFragment.getActivity(),
                                                            media,
                                                            false,
                                                            false
                                                    );
                                                }
                                            }
                                        } else {
                                            UiHelper.showLockedMediaActivity(mEPGFragment.getActivity(), media);
                                        }
                                        progress.dismiss();
                                    },
                                    e -> {
                                        // The progress dialog is dismissed first, and then
                                        // ErrorHandler reports the failure against the fragment's
                                        // activity.
                                        progress.dismiss();
                                        ErrorHandler.handleErrorShowDialog(mEPGFragment.getActivity(), gaCompatibile, e, mApplicationSharedData, mTranslationController);
                                    }
                            );
                    // Stored so that onDestroy can cancel a request that is still pending when the
                    // screen closes.
                    mSubscriptions.add(playBackSubscription);
                });

            }

            // A row tap opens details for any event, started or not, and the fragment is loaded
            // under the tag "RedevEPGDetailsViewFragment".
            evh.eventLay.setOnClickListener(v -> mNavigationFragmentManager.loadFragment(RedevEPGDetailsViewFragment.newInstance(editorial.getEpgEvent()),
                    "RedevEPGDetailsViewFragment"));
            evh.itemView.setVisibility(View.VISIBLE);
        } else {
            evh.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Call this when the owning fragment goes away. The subscriptions stay in the list after they
     * are unsubscribed.
     */
    public void onDestroy() {
        for (Subscription subscription : this.mSubscriptions) {
            subscription.unsubscribe();
        }
    }

    /**
     * Fetches the full EPG event by channel id and event id. When record is true it reports a
     * remote recording set, with the channel and who set it, to analytics; otherwise it reports a
     * cancelled recording.
     */
    private void getMediaForRemoteRecordingtMixpanel(final EPGChannel epgChannel, EPGEvent
            event, final String recordingSetBy, final boolean record) {
        final Subscription getEPGEventSubscription = mApiManager.getEPGEvent(
                event.getChannelId(),
                event.getId()
        ).subscribe(new Observer<EPGEvent>() {
            @Override
            public void onNext(EPGEvent epgEvent) {
                if (record) {
                    mAnalyticsAggregator.remoteRecordingSet(epgChannel, epgEvent,
                            recordingSetBy);
                } else {
                    mAnalyticsAggregator.recordingCanceled(epgEvent, recordingSetBy);
                }
            }

            @Override
            public void onCompleted() {
            }

            // A failed lookup sends no analytics report and shows nothing.
            @Override
            public void onError(Throwable e) {
            }
        });
        // Stored so that onDestroy can cancel the lookup.
        mSubscriptions.add(getEPGEventSubscription);
    }

    public InHomeStatus getInHomeStatus() {
        return mInHomeStatus;
    }

    public void setInHomeStatus(InHomeStatus inHomeStatus) {
        this.mInHomeStatus = inHomeStatus;
    }

    /**
     * The list must be non-null and i must be within range.
     */
    public EPGEditorial getItem(int i) {
        return mEPGEditorials.get(i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mEPGEditorials != null ? mEPGEditorials.size() : 0;
    }

    /**
     * Row holder whose view fields are filled by ButterKnife.bind in its constructor, through the
     * matching ViewBinding class.
     */
    public class EPGEditorialViewHolder extends RecyclerView.ViewHolder {
        TextView duration;

        ImageView image;

        ImageView playButton;

        TextView startTime;

        ProgressBar progressIndicator;

        TextView title;

        FrameLayout eventLay;

        ImageView recordingIcon;

        ImageView recordingSeriesIcon;

        View progressBlock;

        RelativeLayout outsideLayerRelativeLayout;

        /**
         * The editorial bound last to this row; it is replaced on every onBindViewHolder.
         */
        EPGEditorial mEPGEditorial;

        public EPGEditorialViewHolder(final View itemView, final ViewGroup parent) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Makes eventLay accept clicks and long clicks; its click listener is set again on
            // each bind.
            eventLay.setLongClickable(true);
            eventLay.setClickable(true);
        }

        public void setEPGEditorial(final EPGEditorial epgEditorial) {
            mEPGEditorial = epgEditorial;

        }



    }


}
