/*
 * Shows a list of channels in one of two layouts, chosen once by isPlain. The rich layout shows
 * the current programme with its description, start and end times and progress, plus up to two
 * upcoming shows. The plain layout shows the current title, its time interval, a progress bar and
 * an extra action icon. An optional trailing progress row, toggled by setProgressItemVisible, is
 * added after the last channel. The channel list is the one passed in, replaced in place by
 * addAllChannels, and dependencies are injected in the constructor. Logo and play taps go through
 * UiHelper.playOrShowMediaFromList, while in plain mode a row tap posts a LoadFragmentEvent on the
 * data bus to open details at that position.
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.LoadFragmentEvent;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.ChannelProgram;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.ChannelListFragment;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.ImageUtils;
import com.sytafen.go.utils.TestHelper;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

/**
 * Uses the base ViewHolder type because three holder kinds share this adapter: rich, plain and
 * progress.
 */
public class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as passed in and changed in place by addAllChannels, so the caller's list sees the same
     * clears and additions.
     */
    private List<ChannelMedia> mediaList;
    private Context context;
    private Bus mDataBus;
    /**
     * When true, one extra progress row sits at index mediaList.size(), right after the last
     * channel.
     */
    boolean mIsProgressItemVisible;
    /**
     * The two view type ids only need to differ from each other; getItemViewType and
     * onCreateViewHolder compare against them.
     */
    private static final int ITEM_TYPE_NORMAL = 0x0001;
    private static final int ITEM_TYPE_PROGRESS = 0x0064;
    private String mTitle;
    private InHomeStatus mInHomeStatus;
    private Category mCategory;

    @Inject
    LoginController loginController;

    @Inject
    NavigationFragmentManager mNavigationFragmentManager;
    @Inject
    BusProvider mBusProvider;
    @Inject
    GuestModeController mGuestModeController;

    @Inject
    TranslationController mTranslationController;
    @Inject
    AppConfigController mAppConfigController;
    @Inject
    ApplicationSharedData mApplicationSharedData;

    /**
     * Fixed at construction; it picks the layout for every normal row, never per item.
     */
    boolean mIsPlain = false;

    public ChannelListAdapter(Category category,Context context, Bus dataBus, boolean isPlain, String title, InHomeStatus inHomeStatus, List<ChannelMedia> mediaList) {
        this.context = context;
        // Injection runs in the constructor so the injected controllers are set before
        // RecyclerView can call any bind method.
        SytaFenGoApplication.getComponent().inject(this);
        this.mediaList = mediaList;
        this.mIsPlain = isPlain;
        mDataBus = dataBus;
        mTitle = title;
        mInHomeStatus = inHomeStatus;
        mCategory=category;
    }

    /**
     * Replaces the contents with a clear followed by addAll, then does a full refresh. The
     * argument must be a different list from the adapter's own, because clear would empty it
     * before the copy.
     */
    public void addAllChannels(List<ChannelMedia> media) {
        mediaList.clear();
        mediaList.addAll(media);
        notifyDataSetChanged();
    }

    /**
     * Counts the progress row when it is shown. For example, 10 channels with progress visible
     * gives 11.
     */
    @Override
    public int getItemCount() {
        if (mIsProgressItemVisible) {
            return mediaList.size() + 1;
        } else {
            return mediaList.size();
        }
    }

    /**
     * Number of channels only, ignoring the progress row. For example, it returns 10 where
     * getItemCount returns 11.
     */
    public int getRealSize(){
        return mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot just past the last channel is a progress row. With 10 channels and
        // progress visible, position 10 is progress and positions 0 to 9 are normal.
        if (mIsProgressItemVisible && position == mediaList.size()) {
            return ITEM_TYPE_PROGRESS;
        }
        return ITEM_TYPE_NORMAL;
    }

    public void setProgressItemVisible(boolean visible) {
        // This guard keeps the adapter from sending two inserts or two removes in a row, which
        // would put RecyclerView's item count out of step with getItemCount.
        if (mIsProgressItemVisible == visible) {
            return;
        }

        mIsProgressItemVisible = visible;

        if (visible) {
            // Inserts at the index just past the last channel, which is the same index
            // getItemViewType treats as the progress row.
            notifyItemInserted(mediaList.size());
        } else {
            notifyItemRemoved(mediaList.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == ITEM_TYPE_NORMAL) {
            if (mIsPlain) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_list_plain, parent, false);
                holder = new PlainViewHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_list, parent, false);
                holder = new ViewHolder(view);
            }
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_progress, parent, false);
            holder = new ProgressViewHolder(view);
        }
        // The RecyclerView's tag ends up pointing to whichever holder was created most recently.
        parent.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // Checks the holder type to choose which binding to run. A ProgressViewHolder falls
        // through both branches and gets no binding.
        if (viewHolder instanceof ViewHolder) {
            final ChannelMedia media = mediaList.get(i);
            ChannelListAdapter.ViewHolder holder = (ViewHolder) viewHolder;

            ImageUtils.loadImage(context, media.getOriginMedia().getImages().getIpadLive484x272(), holder.channelLogo);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    UiHelper.playOrShowMediaFromList(media, context, mInHomeStatus,mApplicationSharedData, mNavigationFragmentManager, mTranslationController, mGuestModeController,mBusProvider);
                }
            };

            holder.itemView.setOnClickListener(listener);
            TestHelper.fillMediaMetaData(holder.itemView, media.getOriginMedia(), mTitle);

            // Every slot starts INVISIBLE and is raised only when its programme exists. This
            // resets recycled rows, and INVISIBLE keeps the layout space so row heights stay the
            // same.
            int firstShowVisibility = View.INVISIBLE;
            int secondShowVisibility = View.INVISIBLE;
            int thirdShowVisibility = View.INVISIBLE;


            // Reset so a recycled row shows no leftover progress when this channel has no current
            // programme.
            holder.currentProgress.setProgress(0);

            if (media.getPrograms() != null) {
                // The programs array is read as current at index 0, next at index 1 and the one
                // after at index 2.
                ChannelProgram program = media.getPrograms()[0];
                if (program != null) {
                    firstShowVisibility = View.VISIBLE;

                    holder.title.setText(program.getTitle());
                    holder.description.setText(program.getLongDescription());

                    holder.startTime.setText(DateTimeHelper.getMediaTimeFormatted(program.getTimestampStart()));
                    holder.endTime.setText(DateTimeHelper.getMediaTimeFormatted(program.getTimestampEnd()));

                    // Max is the programme length in milliseconds and progress is the time elapsed
                    // so far. For a 10:00–11:00 show viewed at 10:15, max is 3,600,000 and
                    // progress is 900,000, so the bar is a quarter full.
                    holder.currentProgress.setMax((int) (program.getTimestampEnd() - program.getTimestampStart()));
                    holder.currentProgress.setProgress((int) (System.currentTimeMillis() - program.getTimestampStart()));
                }
                // The length checks keep shorter arrays from indexing past their end. Null entries
                // leave their slot invisible.
                if (media.getPrograms().length > 1 && media.getPrograms()[1] != null) {
                    secondShowVisibility = View.VISIBLE;

                    ChannelProgram nextProgram = media.getPrograms()[1];
                    holder.nextTitle.setText(nextProgram.getTitle());
                    holder.nextStartTime.setText(DateTimeHelper.getMediaTimeFormatted(nextProgram.getTimestampStart()));

                }
                if (media.getPrograms().length > 2 && media.getPrograms()[2] != null) {
                    thirdShowVisibility = View.VISIBLE;

                    ChannelProgram secondNextProgram = media.getPrograms()[2];
                    holder.secondNextTitle.setText(secondNextProgram.getTitle());
                    holder.secondNextStartTime.setText(DateTimeHelper.getMediaTimeFormatted(secondNextProgram.getTimestampStart()));

                }
            }

            holder.title.setVisibility(firstShowVisibility);
            holder.description.setVisibility(firstShowVisibility);
            holder.startTime.setVisibility(firstShowVisibility);
            holder.endTime.setVisibility(firstShowVisibility);
            // The progress bar is always shown, even when there is no current programme; in that
            // case it stays at the 0 set above.
            holder.currentProgress.setVisibility(View.VISIBLE);

            holder.nextTitle.setVisibility(secondShowVisibility);
            holder.nextStartTime.setVisibility(secondShowVisibility);

            holder.secondNextTitle.setVisibility(thirdShowVisibility);
            holder.secondNextStartTime.setVisibility(thirdShowVisibility);

            // The "coming next" label is hidden only when both upcoming slots are hidden.
            if (secondShowVisibility == thirdShowVisibility && secondShowVisibility == View.INVISIBLE) {
                holder.comingNext.setVisibility(View.INVISIBLE);
            } else {
                holder.comingNext.setVisibility(View.VISIBLE);
            }
            // Guests get the guest circle icon and then only the play-state choice. Logged-in
            // users get the full circle-icon choice based on the media.
            if (mGuestModeController.checkIfIsAnonymousUser()) {
                mGuestModeController.chooseLiveMediaActionCircleIconForGuest(holder.getPlayButton());
                boolean isInHome = false;
                if (media.getOriginMedia() != null) {
                    isInHome = media.getOriginMedia().getRestrictions().getInHome();
                }
                UiHelper.chooseLiveMediaActionOnlyPlaySate(media.getOriginMedia().isLocked(), isInHome, holder.getPlayButton(), mInHomeStatus, mApplicationSharedData,mGuestModeController);
            } else {
                UiHelper.chooseLiveMediaActionCircleIcon(media.getOriginMedia(), holder.getPlayButton(), mInHomeStatus, mApplicationSharedData,mGuestModeController);
            }
        } else if (viewHolder instanceof PlainViewHolder) {
            final ChannelMedia media = mediaList.get(i);

            PlainViewHolder holder = (PlainViewHolder) viewHolder;

            // Both views start visible and are hidden below when there is no programs array or no
            // current programme, which undoes any hiding left from the row's previous use.
            holder.title.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);

            if (media.getPrograms() != null) {
                ChannelProgram program = media.getPrograms()[0];
                if (program != null) {
                    holder.title.setText(program.getTitle());
                    holder.time.setText(DateTimeHelper.getDurationInterval(program.getTimestampStart(), program.getTimestampEnd()));
                    UiHelper.fillLiveMediaProgressBar(holder.currentProgress, program);
                } else {
                    holder.title.setVisibility(View.INVISIBLE);
                    holder.time.setVisibility(View.INVISIBLE);
                    holder.currentProgress.setProgress(0);
                }
            } else {
                holder.title.setVisibility(View.INVISIBLE);
                holder.time.setVisibility(View.INVISIBLE);
                holder.currentProgress.setProgress(0);
            }

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    UiHelper.playOrShowMediaFromList(media, context, mInHomeStatus,mApplicationSharedData, mNavigationFragmentManager, mTranslationController, mGuestModeController,mBusProvider);
                }
            };
            // The logo and play button start playback or show the media, while a tap on the row
            // itself opens details (set further down). The additional layout also uses this play
            // listener.
            holder.channelLogo.setOnClickListener(listener);
            holder.playButton.setOnClickListener(listener);
            TestHelper.fillMediaMetaData(holder.channelLogo, media.getOriginMedia(), mTitle);
            if(mGuestModeController.checkIfIsAnonymousUser()) {
                mGuestModeController.chooseLiveMediaActionCircleIconForGuest(holder.getPlayButton());
                boolean isInHome = false;
                if (media.getOriginMedia() != null) {
                    isInHome = media.getOriginMedia().getRestrictions().getInHome();
                }
                UiHelper.chooseLiveMediaActionOnlyPlaySate(media.getOriginMedia().isLocked(), isInHome, holder.getPlayButton(), mInHomeStatus, mApplicationSharedData,mGuestModeController);
            }else{
                // Logged-in users get the same play-state choice as guests, plus the additional
                // icon that the guest branch leaves untouched.
                boolean inHome=false;
                if (media.getOriginMedia()!=null)
                    inHome=media.getOriginMedia().getRestrictions().getInHome();
                UiHelper.chooseLiveMediaActionOnlyPlaySate(media.getOriginMedia().isLocked(), inHome,holder.getPlayButton(),mInHomeStatus,mApplicationSharedData,mGuestModeController);

                UiHelper.chooseLiveMediaAdditionalIcon(media.getOriginMedia(), holder.getAdditionalIcon(), mInHomeStatus, mApplicationSharedData,mGuestModeController);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the details fragment for this category at position i, the position
                    // captured when this row was bound. The fragment's TAG and the context's class
                    // go with it.
                    mDataBus.post(new LoadFragmentEvent(ChannelListFragment.newDetailsInstance(mCategory,i,mTitle), ChannelListFragment.TAG, context.getClass()));
                }
            });

            holder.additionalLay.setOnClickListener(listener);

            ImageUtils.loadImage(context, media.getOriginMedia().getImages().getIpadLive484x272(), holder.channelLogo);

        }
    }

    /**
     * Returns the live list the adapter uses, not a copy.
     */
    public List<ChannelMedia> getMediaList() {
        return mediaList;
    }

    /**
     * In-home state feeds into every row's action icon choice, so all rows are rebound.
     */
    public void setInHomeStatus(InHomeStatus inHomeStatus) {
        mInHomeStatus = inHomeStatus;
        notifyDataSetChanged();
    }

    /**
     * Holder for the trailing loading row; it has no data to bind.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ProgressViewHolder(View v) {
            super(v);
            view = v;
        }
    }

    /**
     * Holder for the rich layout. Through MediaCustomizable, getTime and getTitle return null for
     * this layout, so callers using the interface must handle null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements MediaCustomizable {

        public TextView startTime;
        public TextView endTime;
        public ProgressBar currentProgress;
        public TextView title;
        public TextView description;
        public TextView nextStartTime;
        public TextView secondNextStartTime;
        public TextView nextTitle;
        public TextView secondNextTitle;
        public ImageView channelLogo;
        public ImageView playButton;
        public TextView comingNext;

        public ViewHolder(View v) {
            super(v);
            startTime = v.findViewById(R.id.startTime);
            endTime = v.findViewById(R.id.endTime);
            currentProgress = v.findViewById(R.id.currentProgress);
            title = v.findViewById(R.id.title);
            description = v.findViewById(R.id.description);
            nextStartTime = v.findViewById(R.id.next_time_start);
            secondNextStartTime = v.findViewById(R.id.sec_next_time_start);
            nextTitle = v.findViewById(R.id.next_title);
            secondNextTitle = v.findViewById(R.id.sec_next_title);
            channelLogo = v.findViewById(R.id.channelLogo);
            playButton = v.findViewById(R.id.playButton);
            comingNext = v.findViewById(R.id.comingNext);
        }

        @Override
        public ProgressBar getCurrentProgress() {
            return currentProgress;
        }

        @Override
        public ImageView getChannelLogo() {
            return channelLogo;
        }

        @Override
        public ImageView getPlayButton() {
            return playButton;
        }

        @Override
        public TextView getTime() {
            return null;
        }

        @Override
        public TextView getTitle() {
            return null;
        }
    }

    /**
     * Holder for the plain layout. It adds additionalIcon and additionalLay, which the non-guest
     * branch fills and wires to the play listener.
     */
    public static class PlainViewHolder extends RecyclerView.ViewHolder implements MediaCustomizable {
        public ProgressBar currentProgress;
        public TextView title;
        public TextView time;
        public ImageView channelLogo;
        public ImageView playButton;
        public ImageView additionalIcon;
        public View additionalLay;

        public PlainViewHolder(View itemView) {
            super(itemView);
            currentProgress = itemView.findViewById(R.id.currentProgress);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            channelLogo = itemView.findViewById(R.id.channelLogo);
            playButton = itemView.findViewById(R.id.playButton);
            additionalIcon = itemView.findViewById(R.id.additionalIcon);
            additionalLay = itemView.findViewById(R.id.additionalLay);
        }

        @Override
        public TextView getTime() {
            return time;
        }

        @Override
        public TextView getTitle() {
            return title;
        }

        @Override
        public ProgressBar getCurrentProgress() {
            return currentProgress;
        }

        @Override
        public ImageView getChannelLogo() {
            return channelLogo;
        }

        @Override
        public ImageView getPlayButton() {
            return playButton;
        }

        public ImageView getAdditionalIcon() {
            return additionalIcon;
        }

    }

    /**
     * Common view accessors that both row holders implement so they can be handled through one
     * type.
     */
    private interface MediaCustomizable {

        TextView getTime();

        TextView getTitle();

        ProgressBar getCurrentProgress();

        ImageView getChannelLogo();

        ImageView getPlayButton();
    }
}
