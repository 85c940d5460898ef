/*
 * Shows channel search results from the inherited mList in a RecyclerView, reusing
 * EpgSearchAdapter.ViewHolder for channel rows. A row gets a play button and click handling when
 * its type is live or catchup, or when the user is anonymous. A tap runs playChannel, which asks
 * ApiManager for the channel's media behind a progress dialog and hands the result to UiHelper.
 * The latest request is held in getMediaSubscription so the owner can cancel it with unsubscribe.
 */
package com.sytafen.go.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.EPGChannel;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.adapters.base.BaseEpgSearchAdapter;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.dialogs.ProgressDialog;
import com.sytafen.go.ui.fragments.base.EPGSearchBaseFragment;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.ImageUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

/**
 * Adapter for the channel results of the EPG search: one row per channel with its picture, name,
 * lock state and a play button for live and catch-up channels. Rows use the search event layout;
 * an optional progress row follows the last channel.
 */
public class EPGSearchChannelListAdapter extends BaseEpgSearchAdapter<EPGChannel> {

    /**
     * These are the view types returned by getItemViewType: 1 for the trailing progress row and 0
     * for channel rows.
     */
    protected static final int ITEM_TYPE_PROGRESS = 1;
    protected static final int NORMAL_VIEW = 0;

    @Inject
    ApiManager mApiManager;
    @Inject
    TranslationController mTranslationController;
    @Inject
    LoginController mLoginController;
    @Inject
    GuestModeController mGuestModeController;
    @Inject
    AppConfigController mAppConfigController;

    /**
     * Only the request of the latest play tap is kept, so unsubscribe() cancels that one.
     */
    private Subscription getMediaSubscription;

    private GA.GACompatible gaCompatibile;
    private EPGSearchBaseFragment mEPGSearchFragment;

    public EPGSearchChannelListAdapter(EPGSearchBaseFragment epgSearchFragment, InHomeStatus inHomeStatus, GA.GACompatible gaCompatibile) {
        super(epgSearchFragment.getActivity(), inHomeStatus);
        // Injection runs in the constructor, so the injected controllers are set before any row is
        // bound.
        SytaFenGoApplication.getComponent().inject(this);
        this.gaCompatibile = gaCompatibile;
        this.mEPGSearchFragment = epgSearchFragment;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than NORMAL_VIEW gets the progress layout.
        if (viewType == NORMAL_VIEW) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_epg_search_event, parent, false);
            return new EpgSearchAdapter.ViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item_progress, parent, false);
        return new ProgressViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderDefault, int position) {
        // Progress rows have nothing to bind; only channel rows go past this point.
        if (!(holderDefault instanceof EpgSearchAdapter.ViewHolder)) {
            return;
        }
        // Channel rows sit at positions below mList.size(); the progress row at mList.size() has
        // already returned above.
        final EPGChannel channel = mList.get(position);
        final EpgSearchAdapter.ViewHolder holder = (EpgSearchAdapter.ViewHolder) holderDefault;

        // The channel picture is the main image, so no separate logo is overlaid.
        holder.chanelLogo.setVisibility(View.INVISIBLE);
        // Cleared first, so a recycled row shows no stale picture when this channel has no 484x272
        // image.
        holder.image.setImageDrawable(null);
        if (channel.getImages() != null && channel.getImages().getEpgChannel484x272() != null) {
            ImageUtils.loadImage(mActivity, channel.getImages().getEpgChannel484x272(), holder.image);
        }

        holder.recordingIcon.setVisibility(View.GONE);
        holder.recordingSeriesIcon.setVisibility(View.INVISIBLE);
        holder.progressIndicator.setVisibility(View.GONE);
        holder.title.setText(channel.getName());
        // Resets fields that earlier bindings of this holder may have filled.
        holder.additionalInfo.setText(null);
        holder.itemView.setTag(position);

        UiHelper.chooseMediaActionIconForEPGChannel(channel, holder.additionalButton);
        // Selected state marks rows that are locked or seen by an EPG-only user.
        holder.outsideLayerRelativeLayout.setSelected(channel.isLocked() || mApplicationSharedData.isEpgUser());

        boolean playable = "live".equals(channel.getType()) || "catchup".equals(channel.getType());
        // Anonymous users get the play button on every channel type, and their tap goes to the
        // login path in playChannel.
        if (playable || mApplicationSharedData.isAnnonymousUser()) {
            // A channel without restrictions counts as not limited to in-home use.
            boolean inHomeOnly = channel.getRestrictions() != null && channel.getRestrictions().getInHome();
            UiHelper.chooseLiveMediaActionOnlyPlaySate(channel.isLocked(), inHomeOnly, holder.playButton,
                    getInHomeStatus(), mApplicationSharedData, mGuestModeController);
            // One listener serves both the button and the whole row.
            View.OnClickListener playListener = view -> playChannel(channel);
            holder.playButton.setOnClickListener(playListener);
            holder.eventLay.setOnClickListener(playListener);
        } else {
            holder.playButton.setVisibility(View.GONE);
            // Clears listeners left by an earlier binding of this recycled row.
            holder.playButton.setOnClickListener(null);
            holder.eventLay.setOnClickListener(null);
        }
    }

    /**
     * Fetches the channel's media, then lets UiHelper play it or show why it cannot play.
     * Anonymous users make no request; UiHelper receives a null media and offers the login.
     */
    private void playChannel(EPGChannel channel) {
        if (mApplicationSharedData.isAnnonymousUser()) {
            UiHelper.handleMediaActionIcon(null, mEPGSearchFragment.getActivity(), getInHomeStatus(),
                    mLoginController, mApplicationSharedData, mTranslationController, mGuestModeController);
            return;
        }
        // The dialog is shown on the fragment's child manager and dismissed in onError or onNext.
        final ProgressDialog progressDialog = new ProgressDialog();
        progressDialog.show(mEPGSearchFragment.getChildFragmentManager(), "progressDialog");
        // Cancels the previous tap's request, if it is still pending, before the field is
        // overwritten.
        unsubscribe();
        getMediaSubscription = mApiManager.getMediaForId(channel.getChannelId()).subscribe(new Observer<Media>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                ErrorHandler.handleErrorShowDialog(mEPGSearchFragment.getActivity(), gaCompatibile, e, mApplicationSharedData, mTranslationController);
            }

            @Override
            public void onNext(Media media) {
                // The media is handled before the dialog is dismissed, so the dialog stays up
                // while UiHelper acts.
                UiHelper.handleMediaActionIcon(media, mEPGSearchFragment.getActivity(), getInHomeStatus(),
                        mLoginController, mApplicationSharedData, mTranslationController, mGuestModeController);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // With mIsProgressItemVisible set and 5 channels, position 5 is the progress row and
        // positions 0 to 4 are channels; without it, every position is NORMAL_VIEW.
        return mIsProgressItemVisible && position == mList.size() ? ITEM_TYPE_PROGRESS : NORMAL_VIEW;
    }

    /**
     * Does nothing when no request was made or the last one has already ended, so the owner can
     * call it during teardown at any time.
     */
    public void unsubscribe() {
        if (getMediaSubscription != null && !getMediaSubscription.isUnsubscribed()) {
            getMediaSubscription.unsubscribe();
        }
    }
}
