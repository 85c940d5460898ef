/*
 * Shows EPG search results in a RecyclerView, with an optional loading row after the last event.
 * onCreateViewHolder inflates either an event row or the loading row, using the view type from
 * getItemViewType. onBindViewHolder fills event rows from mList and looks up each event's channel
 * through the injected search manager. A bound row takes its image, date text, airing progress and
 * play button state from the current time and the user's status. Its clicks either fetch the media
 * through ApiManager or open the event details screen, and the latest media request is kept so
 * unsubscribe() can cancel it.
 */
package com.sytafen.go.ui.adapters;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.EPGChannel;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.adapters.base.BaseEpgSearchAdapter;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.dialogs.ProgressDialog;
import com.sytafen.go.ui.fragments.RedevEPGDetailsViewFragment;
import com.sytafen.go.ui.fragments.base.EPGSearchBaseFragment;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.EpgChannelUtils;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.ImageUtils;
import com.sytafen.go.utils.Utils;

import java.util.Date;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

/**
 * Adapter for the EPG list in search criteria
 */
public class EpgSearchAdapter extends BaseEpgSearchAdapter<EPGEvent> {

    /**
     * View type for the trailing loading row. Every other position uses NORMAL_VIEW.
     */
    protected static final int ITEM_TYPE_PROGRESS = 1;
    protected static final int NORMAL_VIEW = 0;

    @Inject
    ApiManager mApiManager;
    @Inject
    TranslationController mTranslationController;
    @Inject
    NavigationFragmentManager mNavigationFragmentManager;
    @Inject
    GuestModeController mGuestModeController;

    /**
     * When true, one extra row sits after the events at index mList.size(). getItemCount,
     * getItemViewType and setProgressItemVisible must all agree on this.
     */
    protected boolean mIsProgressItemVisible = false;
    /**
     * Holds only the request started by the latest play-button click, so unsubscribe() cancels
     * just that one.
     */
    private Subscription getMediaSubscription;

    private GA.GACompatible gaCompatibile;
    private EPGSearchBaseFragment mEPGSearchFragment;


    public EpgSearchAdapter(EPGSearchBaseFragment epgSearchFragment, InHomeStatus inHomeStatus, GA.GACompatible gaCompatibile) {
        super(epgSearchFragment.getActivity(), inHomeStatus);
        // Injection runs after super(), so the injected fields, including those the base class
        // reads such as the search manager and shared data, are set before any row is bound.
        SytaFenGoApplication.getComponent().inject(this);
        this.gaCompatibile = gaCompatibile;
        this.mEPGSearchFragment = epgSearchFragment;
    }

    /**
     * Holds the inflated loading row. onBindViewHolder leaves it as inflated.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than NORMAL_VIEW gets the loading layout.
        if (viewType == NORMAL_VIEW) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_epg_search_event, parent, false);
            holder =  new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_item_progress, parent, false);
            holder =  new ProgressViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderDefault, final int position) {
        // Loading rows fail this check and are left untouched.
        if (holderDefault instanceof ViewHolder) {
            FragmentActivity mActivity = (FragmentActivity)this.mActivity;
            final EPGEvent item = mList.get(position);
            // The channel supplies the logo, the fallback image, the type and the restrictions
            // used below.
            final EPGChannel mEPGChannel = EpgChannelUtils.getEPGChannel(mEPGSearchManager,item.getChannelId());
            final ViewHolder holder = (ViewHolder) holderDefault;

            String urlString = null;
            // The channel logo is drawn over the image only when the event has its own image.
            // Otherwise the channel image takes the image slot and the logo is hidden.
            if (item.getImages() != null && item.getImages().getEpgEvent484x272() != null) {
                urlString = item.getImages().getEpgEvent484x272().getUrl();

                if (mEPGChannel.getImages() != null && mEPGChannel.getImages().getEpgChannel484x272() != null) {
                    holder.chanelLogo.setVisibility(View.VISIBLE);
                    Glide.with(this.mActivity).load(mEPGChannel.getImages().getEpgChannel484x272())
                            .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                            .into(holder.chanelLogo);
                }
            }

            if (urlString != null) {
                final Handler handler = new Handler();
                final String picURL = urlString;
                Glide.with(this.mActivity).load(picURL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, Target<Drawable> target, boolean isFirstResource) {
                        // When the event image fails to load, the channel image goes into the main
                        // image slot instead. The load is posted through a Handler created on the
                        // binding thread, so it starts as a separate message after this Glide
                        // callback has returned.
                        if (mEPGChannel.getImages() != null) {
                            holder.chanelLogo.setVisibility(View.INVISIBLE);
                            if (mEPGChannel.getImages() != null && mEPGChannel.getImages().getEpgChannel484x272() != null) {
                                handler.post(() -> ImageUtils.loadImage(mActivity, mEPGChannel.getImages().getEpgChannel484x272(), holder.image));
                            }
                        }
                        // Returning false leaves the failure to Glide's normal handling for the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, @Nullable Object model, Target<Drawable> target, @Nullable DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                        .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                        .into(holder.image);
            }
            else {
                if (mEPGChannel.getImages() != null) {
                    // Use channel images instead
                    holder.chanelLogo.setVisibility(View.INVISIBLE);
                    if (mEPGChannel.getImages() != null && mEPGChannel.getImages().getEpgChannel484x272() != null) {
                        ImageUtils.loadImage(mActivity, mEPGChannel.getImages().getEpgChannel484x272(), holder.image);
                    }
                }
            }

            // Rows are recycled, so the state set conditionally below is reset first: the
            // recording icons, progress bar, play button, selection and additional button all
            // start hidden or cleared.
            holder.recordingIcon.setVisibility(View.GONE);
            holder.recordingSeriesIcon.setVisibility(View.INVISIBLE);

            holder.title.setText(item.getName());
            holder.itemView.setTag(position);
            // One timestamp serves the date text, the started check and the progress, so all three
            // agree within one bind.
            long currentTime = System.currentTimeMillis();

            //Hide the progress indicator by default
            holder.progressIndicator.setVisibility(View.GONE);
            //Hide play button
            holder.playButton.setVisibility(View.GONE);
            holder.outsideLayerRelativeLayout.setSelected(false);
            // An event starting today shows a shorter date text than one on another day.
            if (DateTimeHelper.isSameDayInMS(item.getDetails().getEventStart(), new Date(currentTime))) {
                // If it airs today show only time. Otherwise show whole date
                holder.additionalInfo.setText(
                        DateTimeHelper.getSimpleSearchEpgDateFormat(item.getDetails().getEventStart().getTime(),item.getDuration().intValue(), mActivity, mTranslationController)
                );
            }
            else {
                holder.additionalInfo.setText(
                        DateTimeHelper.getFullSearchEpgDateFormat(item.getDetails().getEventStart().getTime(),item.getDuration().intValue(), mActivity, mTranslationController)
                );
            }

            // Hide by default and only set visible if valid.
            holder.additionalButton.setVisibility(View.INVISIBLE);
            // Only events that have already started get progress, a play button state or a play
            // click handler. Future events keep the defaults set above.
            if (currentTime > item.getDetails().getEventStart().getTime()) {
                final boolean isAiringNow = currentTime < item.getDetails().getEventEnd().getTime();

                if (isAiringNow) {
                    //Set progress indicator visible
                    holder.progressIndicator.setVisibility(View.VISIBLE);
                    //Set progress indicator state
                    holder.progressIndicator.setMax((int)(item.getDetails().getEventEnd().getTime() - item.getDetails().getEventStart().getTime()));
                    // Both values are in milliseconds. For an event from 10:00 to 11:00 bound at
                    // 10:15, the max is 3,600,000 and the progress is 900,000, which fills a
                    // quarter of the bar.
                    holder.progressIndicator.setProgress((int)(currentTime - item.getDetails().getEventStart().getTime()));
                }

                // Anonymous users always see the play button
                if (mApplicationSharedData.isAnnonymousUser()) {
                    holder.playButton.setVisibility(View.VISIBLE);
                    // Image level 1 picks a state of the button drawable. The UiHelper calls below
                    // may set the button again for live or catchup channels.
                    holder.playButton.setImageLevel(1);
                }

                // A null channel type counts as neither live nor catchup, so the click listener is
                // cleared instead.
                if (mEPGChannel.getType() != null && (mEPGChannel.getType().equals("live") || mEPGChannel.getType().equals("catchup"))) {
                    // Only show play button if we have something to show
                    String possibleMediaId = isAiringNow ? item.getChannelId() : item.getMediaId();
                    if (possibleMediaId != null) {
                        holder.playButton.setVisibility(View.VISIBLE);
                    }
                    UiHelper.chooseLiveMediaActionOnlyPlaySate(true, mEPGChannel.getRestrictions().getInHome(), holder.playButton, getInHomeStatus(), mApplicationSharedData,mGuestModeController);
                    UiHelper.chooseMediaActionIconForEPG(item, holder.additionalButton,getInHomeStatus(), true);
                    // The outer layout is marked selected when the event is locked or the user is
                    // an EPG user.
                    holder.outsideLayerRelativeLayout.setSelected(item.isLocked() || mApplicationSharedData.isEpgUser());
                    holder.playButton.setOnClickListener(view -> {
                        // Signed-in users fetch the media first. Anonymous users go straight to
                        // UiHelper with null media.
                        if (!mApplicationSharedData.isAnnonymousUser()) {
                            final ProgressDialog progressDialog = new ProgressDialog();
                            progressDialog.show( mEPGSearchFragment.getChildFragmentManager(), "progressDialog");
                            // Uses the isAiringNow captured at bind time, so an event that ends
                            // while the row stays on screen still plays by channel id until the
                            // row is bound again.
                            String mediaId = isAiringNow ? item.getChannelId() : item.getMediaId();
                            getMediaSubscription = mApiManager.getMediaForId(mediaId).subscribe(new Observer<Media>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The dialog is dismissed on error and again after a media
                                    // result arrives in onNext.
                                    progressDialog.dismiss();
                                    ErrorHandler.handleErrorShowDialog(mEPGSearchFragment.getActivity(), gaCompatibile, e, mApplicationSharedData, mTranslationController);
                                }

                                @Override
                                public void onNext(Media media) {
                                    UiHelper.handleMediaActionIcon(media, mEPGSearchFragment.getActivity(),
                                            getInHomeStatus(), mEPGSearchFragment.getLoginController(), mApplicationSharedData, mTranslationController, mGuestModeController);
                                    progressDialog.dismiss();
                                }
                            });
                        } else {
                            UiHelper.handleMediaActionIcon(null, mEPGSearchFragment.getActivity(), getInHomeStatus(), mEPGSearchFragment.getLoginController(), mApplicationSharedData, mTranslationController,  mGuestModeController);
                        }
                    });
                } else {
                    // Clears any listener left from an earlier binding of this recycled row.
                    holder.playButton.setOnClickListener(null);
                }
            }

            // Events open to an offer update get the additional button icon, even if they have not
            // started yet.
            if (item.isAvailableToUpdateOffer()) {
                UiHelper.chooseMediaActionIconForEPG(item, holder.additionalButton, getInHomeStatus(), true);
            }

            // Tapping the row opens the event details and hides the soft keyboard.
            holder.eventLay.setOnClickListener(v -> {
                mNavigationFragmentManager.loadFragment(RedevEPGDetailsViewFragment.newInstance(item), "RedevEPGDetailsViewFragment");
                Utils.hideSoftKeyboard(mActivity);
            });

        }

    }

    @Override
    public void setProgressItemVisible(boolean visibility) {

        // Returning early avoids a second insert or remove notification for a row that is already
        // in the wanted state.
        if (mIsProgressItemVisible == visibility) {
            return;
        }

        mIsProgressItemVisible = visibility;
        if (visibility) {
            // The loading row sits at mList.size(), just after the last event. The flag is updated
            // before notifying, so getItemCount already includes or excludes that row.
            notifyItemInserted(mList.size());
        } else {
            notifyItemRemoved(mList.size());
        }
    }

    @Override
    public void removeAllItems() {
        // A visible loading row survives the clear, so the item count becomes 1 instead of 0.
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 events and the loader shown, position 5 is the loader and positions 0 to 4 are
        // events.
        return mIsProgressItemVisible && position == mList.size()
                ? ITEM_TYPE_PROGRESS
                : NORMAL_VIEW;
    }

    @Override
    public int getItemCount() {

        if (mIsProgressItemVisible) {
            return mList.size() + 1;
        }

        return mList.size();
    }

    /**
     * Cancels the latest media request if it is still running. A request from an earlier click
     * that was replaced is not reached.
     */
    public void unsubscribe() {
        if (getMediaSubscription != null && !getMediaSubscription.isUnsubscribed()) {
            getMediaSubscription.unsubscribe();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_epg_search_event__additional_info)
        TextView additionalInfo;
        @BindView(R.id.item_epg_search_event__image)
        ImageView image;
        @BindView(R.id.item_epg_search_event__play_button)
        ImageView playButton;
        @BindView(R.id.item_epg_search_event__progress_indicator)
        ProgressBar progressIndicator;
        @BindView(R.id.item_epg_search_event__title)
        TextView title;
        @BindView(R.id.item_epg_search_event__lay)
        FrameLayout eventLay;
        @BindView(R.id.item_epg_search_event__recording_icon)
        ImageView recordingIcon;
        @BindView(R.id.item_epg_search_event__recording_series_icon)
        ImageView recordingSeriesIcon;
        @BindView(R.id.outsideLayerRelativeLayout)
        RelativeLayout outsideLayerRelativeLayout;
        @BindView(R.id.item_epg_search_event__channel_logo)
        ImageView chanelLogo;

        @BindView(R.id.item_epg_search_event__additionalIcon)
        ImageView additionalButton;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
