/*
 * Shows live channels for the player, each row with a logo, lock icon, current program title and
 * progress bar, optionally followed by one loading row. Channels only accumulate through
 * addAllChannels. While mIsProgressItemVisible is true, a trailing row at index mediaList.size()
 * is added, and getItemCount, getItemViewType and setProgressItemVisible keep that offset in step.
 * currentMediaId marks the playing channel. A bind highlights it, and a click on another
 * accessible channel switches to it and posts events on the bus. Locked or out-of-home channels
 * open the locked screen, an external link or the scanner screen.
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.HideLiveListAfterOpenExternalApp;
import com.sytafen.go.bus.events.LiveMediaChangeEvent;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.utils.DataHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PlayerChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type codes; the progress type is used only for the single trailing row.
     */
    private static final int ITEM_TYPE_NORMAL = 1;
    private static final int ITEM_TYPE_PROGRESS = 100;
    @Inject
    protected BusProvider dataBus;
    @Inject
    TranslationController mTranslationController;
    @Inject
    GuestModeController mGuestModeController;
    /**
     * When true, one extra row at index mediaList.size() shows a loading indicator after the
     * channels.
     */
    boolean mIsProgressItemVisible;
    private List<ChannelMedia> mediaList = new ArrayList<>();
    private InHomeStatus mInHomeStatus;
    private LoginController mLoginController;
    private Context context;
    /**
     * Id of the playing channel, compared with each ChannelMedia id; it starts at 0 until set.
     */
    private int currentMediaId;

    public PlayerChannelListAdapter(final Context context, final InHomeStatus inHomeStatus, final LoginController loginController) {
        this.context = context;
        this.mInHomeStatus = inHomeStatus;
        this.mLoginController = loginController;
        SytaFenGoApplication.getComponent().inject(this);
    }

    /**
     * Appends without removing duplicates, so a channel added twice shows twice.
     */
    public void addAllChannels(final List<ChannelMedia> channelList) {
        mediaList.addAll(channelList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 10 channels with the progress row visible gives 11 rows.
        if (mIsProgressItemVisible) {
            return mediaList.size() + 1;
        } else {
            return mediaList.size();
        }
    }

    /**
     * Channel count alone, excluding the progress row.
     */
    public int getRealSize() {
        return mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mIsProgressItemVisible && position == mediaList.size()) {
            return PlayerChannelListAdapter.ITEM_TYPE_PROGRESS;
        } else {
            return PlayerChannelListAdapter.ITEM_TYPE_NORMAL;
        }
    }

    public void setProgressItemVisible(final boolean newState) {
        // Returning on no change keeps the insert and remove notifications from counting the
        // progress row twice.
        if (mIsProgressItemVisible == newState)
            return;

        mIsProgressItemVisible = newState;
        if (newState) {
            // The progress row's index equals the channel count; for example, with 10 channels it
            // is inserted at row 10.
            notifyItemInserted(mediaList.size());
        } else {
            notifyItemRemoved(mediaList.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      final int viewType) {

        RecyclerView.ViewHolder viewHolder;
        if (viewType == ITEM_TYPE_NORMAL) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_player_channel, parent,
                            false);
            viewHolder = new ViewHolder(itemView);
        } else { //ITEM_TYPE_PROGRESS
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_item_progress, parent,
                            false);
            viewHolder = new ProgressViewHolder(itemView);
        }
        // Each creation overwrites the parent's tag with the newest holder.
        parent.setTag(viewHolder);
        return viewHolder;
    }

    /**
     * Only stores the id. Highlights change on the next rebind, such as the full refresh done in
     * the click handler.
     */
    public void setCurrentMediaId(final int currentMediaId) {
        this.currentMediaId = currentMediaId;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                 final int i) {

        // Progress rows need no binding, so only channel holders are filled.
        if (viewHolder instanceof ViewHolder) {
            ChannelMedia channelData = mediaList.get(i);
            ViewHolder holder = (ViewHolder) viewHolder;
            final Media originMedia = channelData.getOriginMedia();

            Glide.with(context)
                    .load(originMedia.getImages().getIpadLive484x272())
                    .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                    .into(holder.channelLogo);

            UiHelper.chooseMediaActionIcon(originMedia, holder.lockIcon, mInHomeStatus, mGuestModeController);

            holder.item.setSelected(channelData.getId() == currentMediaId);

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Clicking the channel that is already playing does nothing.
                    if (channelData.getId() == currentMediaId)
                        return;

                    // Unlocked and accessible in home switches the channel. Unlocked but not
                    // accessible opens an external link when one exists, or the in-home scanner
                    // otherwise. Locked opens the locked media screen.
                    if (!originMedia.isLocked()) {
                        if (DataHelper.checkIfLiveMediaIsAccessibleInHome(originMedia, mInHomeStatus)) {
                            setCurrentMediaId(channelData.getId());
                            // A full refresh lets the previously playing row and the new one both
                            // rebind their highlight and progress drawable.
                            notifyDataSetChanged();
                            dataBus.post(new LiveMediaChangeEvent(channelData.getOriginMedia()));
                            dataBus.post(new CloseWindowEvent());
                        } else {
                            if (originMedia.getExternalLinksList().size() > 0) {
                                dataBus.post(new HideLiveListAfterOpenExternalApp(originMedia));
                            } else {
                                // The constructor's context must be a FragmentActivity for this
                                // cast and the locked-screen cast to succeed.
                                UiHelper.showInHomeScannerActivity((FragmentActivity) context, originMedia, true, false);
                            }
                        }
                    } else {
                        UiHelper.showLockedMediaActivity((FragmentActivity) context, originMedia);
                    }
                }
            });

            // The first program is taken as the current one. The title is set to empty when it is
            // missing, which also clears text left by a recycled row.
            if (channelData.getPrograms() != null && channelData.getPrograms().length > 0) {
                if (channelData.getPrograms()[0] != null && channelData.getPrograms()[0].getTitle() != null) {
                    holder.title.setText(channelData.getPrograms()[0].getTitle());
                } else {
                    holder.title.setText("");
                }
            } else {
                holder.title.setText("");
            }

            // The progress drawable is chosen on every bind because a recycled holder may have
            // shown the playing channel before.
            if (channelData.getId() == currentMediaId) {
                // Current channel playing
                holder.currentProgress.setProgressDrawable(ContextCompat.getDrawable(context,
                        R.drawable.selector_channel_progress_active));
            } else {
                holder.currentProgress.setProgressDrawable(ContextCompat.getDrawable(context,
                        R.drawable.layer_channel_progress_normal));
            }

            if (channelData.getPrograms() != null && channelData.getPrograms().length > 0) {
                UiHelper.fillLiveMediaProgressBar(holder.currentProgress, channelData.getPrograms()[0]);
            } else {
                // With no programs the bar is reset to 0, so a recycled row shows no stale
                // progress.
                holder.currentProgress.setProgress(0);
            }
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it are not followed by any notify
     * call.
     */
    public List<ChannelMedia> getMediaList() {
        return mediaList;
    }

    public void refreshInHomeStatus(final InHomeStatus pInHomeStatus) {
        // Stores the new status and rebinds all rows, so lock icons and the click routing use it.
        mInHomeStatus = pInHomeStatus;
        notifyDataSetChanged();
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ProgressViewHolder(View itemView) {
            super(itemView);

            view = itemView;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View item;
        public ImageView channelLogo;
        public ImageView lockIcon;
        public ProgressBar currentProgress;
        public TextView title;

        /**
         * Looks up the row's child views once per holder, so binds reuse them instead of searching
         * again.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            this.item = itemView;
            this.channelLogo = (ImageView) itemView
                    .findViewById(R.id.item_player_channel__logo);
            this.lockIcon = (ImageView) itemView
                    .findViewById(R.id.item_player_channel__locked);
            this.currentProgress = (ProgressBar) itemView
                    .findViewById(R.id.item_player_channel__current_progress);
            this.title = (TextView) itemView
                    .findViewById(R.id.item_player_channel__title);
        }
    }
}
