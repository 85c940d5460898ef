/*
 * Feeds a RecyclerView with media rows, optional day-header rows for catch-up lists, and an
 * optional loading footer at the end. Adapter positions and list indices differ: mDayLabelMap
 * holds labels keyed by adapter position, getItemCount and getItemViewType add those keys and the
 * footer to the media count, and findRealPosition removes the labels before a row reads
 * mMediaList. Labels are computed when the list is first given and on each addItemsToBottom, every
 * time before the new items are appended. onBindViewHolder fills a row from the media's live,
 * catch-up, resume, rental and lock state and installs click handlers that play the item or show
 * its info dialog.
 */
package com.sytafen.go.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.Order;
import com.sytafen.go.data.model.OrderAsset;
import com.sytafen.go.data.model.OrderList;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.views.AspectRatioImageView;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.TestHelper;
import com.sytafen.go.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MediaListPageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType. onCreateViewHolder tests only the normal and
     * day-label ids, so ITEM_TYPE_PROGRESS and any other value get the progress layout.
     */
    private static final int ITEM_TYPE_DAY_LABEL = 200;

    private static final int ITEM_TYPE_NORMAL = 1;

    private static final int ITEM_TYPE_PROGRESS = 100;

    /**
     * These injected fields are filled by the component call at the start of the private
     * constructor, before any other field is assigned.
     */
    @Inject
    AppConfigController mAppConfigController;

    @Inject
    ApplicationSharedData mApplicationSharedData;

    @Inject
    BusProvider mBusProvider;

    @Inject
    GuestModeController mGuestModeController;

    @Inject
    NavigationFragmentManager mNavigationFragmentManager;

    @Inject
    OfflineResumePositionController mOfflineResumePositionController;

    @Inject
    TranslationController mTranslationController;
    private InHomeStatus mInHomeStatus;
    private MediaType mAdapterMediaType;
    /**
     * Maps an adapter position to its header text. Each key is a position in the combined sequence
     * of labels and media, not an index into mMediaList.
     */
    private HashMap<Integer, String> mDayLabelMap;
    /**
     * Kept by reference from the constructor, so addItemsToBottom, replaceItems and removeAllItems
     * change the caller's list too, and getMediaList returns this same object.
     */
    private List<IMedia> mMediaList;
    private LoginController mLoginController;
    private String mTitle;
    Activity mActivity;
    private OrderList mOrderList;
    private boolean searchResults;
    private ContentProviders contentProviders;
    private boolean mLastWatchedDownloading;
    /**
     * True while a loading footer occupies the position just after the last label or media row.
     */
    boolean mIsProgressItemVisible;

    /**
     * Delegates first, so injection and catch-up labels are done before contentProviders and
     * searchResults are set.
     */
    public MediaListPageRecyclerViewAdapter(Activity activity, List<IMedia> mediaList, ContentProviders contentProviders, MediaType mode, InHomeStatus inHomeStatus, LoginController loginController, OrderList orderList, String title, boolean searchResults) {
        this(activity, mediaList, mode, inHomeStatus, loginController, orderList, title);
        this.contentProviders = contentProviders;
        this.searchResults = searchResults;
    }

    /**
     * mode must be non-null, since it is compared with equals. For CATCH_UP, mMediaList is still
     * null when generateDaysLabels runs, which makes that method open a day for the first entry.
     */
    private MediaListPageRecyclerViewAdapter(Activity activity, List mediaList, MediaType mode, InHomeStatus inHomeStatus, LoginController loginController, OrderList orderList, String title) {
        //initializing injected components.
        SytaFenGoApplication.getComponent().inject(this);
        mInHomeStatus = inHomeStatus;
        mAdapterMediaType = mode;
        mDayLabelMap = new HashMap<>();
        mActivity = activity;
        mOrderList = orderList;
        // labels are generated before the list is set, so the first item always gets its day label
        if (mAdapterMediaType.equals(MediaType.CATCH_UP)) {
            // Example: three items starting on days A, A, B get labels at positions 0 and 3, so
            // the adapter shows label, A, A, label, B.
            generateDaysLabels(0, mediaList);
        }
        mMediaList = mediaList;
        mIsProgressItemVisible = false;
        mLoginController = loginController;
        this.mTitle = title;
    }

    /**
     * Each inflation passes false for attachToRoot because RecyclerView attaches item views
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        //Normal type
        if (viewType == ITEM_TYPE_NORMAL) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_item_text, parent, false);

            viewHolder = new NormalViewHolder(view, mApplicationSharedData);
        } else if (viewType == ITEM_TYPE_DAY_LABEL) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_item_day_label, parent, false);
            viewHolder = new DayLabelViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_item_progress, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }

        //holding custom ViewHolder data
        parent.setTag(viewHolder);

        return viewHolder;
    }

    public List<? extends IMedia> getMediaList() {
        return mMediaList;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Day labels read their text by raw adapter position, because that is how mDayLabelMap is
        // keyed. Progress footers need no data.
        if (!(holder instanceof NormalViewHolder)) {
            if (holder instanceof DayLabelViewHolder) {
                DayLabelViewHolder dayLabelViewHolder = (DayLabelViewHolder) holder;
                dayLabelViewHolder.dayTextView.setText(mDayLabelMap.get(position));
            }
            return;
        }

        // Turns the adapter position into a list index by discounting every label at or before it.
        int realPosition = findRealPosition(position);

        NormalViewHolder normalViewHolder = (NormalViewHolder) holder;

        final IMedia iMedia = mMediaList.get(realPosition);

        Media media;

        ChannelMedia channelMedia = null;
        // A channel entry wraps a Media. The wrapper is kept in channelMedia for program data, and
        // its origin media drives the rest of the bind.
        if (iMedia instanceof ChannelMedia) {
            channelMedia = (ChannelMedia) iMedia;
            media = channelMedia.getOriginMedia();
        } else {
            media = (Media) iMedia;
        }

        TestHelper.fillMediaMetaData(normalViewHolder.title, media, mTitle);
        List genres = new ArrayList<>();

        //hide last watched item if is downloading
        if (mAdapterMediaType.equals(MediaType.RECENTLY_WATCHED) || mAdapterMediaType.equals(MediaType.FAVOURITES)) {

            // Holders are reused, so the else branch must restore the visibility and enabled state
            // that an earlier early return may have changed. The return skips all other binding,
            // including the click handler.
            if (media.isSeries() && isLastWatchedDownloading()) {
                normalViewHolder.rowContainer.setVisibility(View.INVISIBLE);
                normalViewHolder.lastWatchedEpisodeProgressBar.setVisibility(View.VISIBLE);
                normalViewHolder.getView().setEnabled(false);
                return;
            } else {
                normalViewHolder.rowContainer.setVisibility(View.VISIBLE);
                normalViewHolder.lastWatchedEpisodeProgressBar.setVisibility(View.GONE);
                normalViewHolder.getView().setEnabled(true);
            }
        }

        // This branch reads channelMedia, so live media must arrive wrapped in a ChannelMedia.
        if (media.isLive()) {
            normalViewHolder.playButton.setVisibility(View.VISIBLE);
            normalViewHolder.checkIcon.setVisibility(View.GONE);
            normalViewHolder.rentLay.setVisibility(View.GONE);
            normalViewHolder.channelIcon.setVisibility(View.INVISIBLE);

            // Only the first program is shown. genres keeps the empty list made above when the
            // channel has no genres.
            if (channelMedia.getPrograms() != null && channelMedia.getPrograms().length > 0) {
                normalViewHolder.title.setText(channelMedia.getPrograms()[0].getTitle());

                if (!channelMedia.getOriginMedia().getGenres().isEmpty()) {
                    genres = channelMedia.getOriginMedia().getGenres();
                }

                normalViewHolder.type.setText(DataHelper.createMediaInfo(genres, channelMedia.getPrograms()[0].getTimestampStart(), channelMedia.getPrograms()[0].getTimestampEnd(), mActivity, mTranslationController));
                UiHelper.fillLiveMediaProgressBar(normalViewHolder.channelProgressBar, channelMedia.getPrograms()[0]);
                normalViewHolder.channelProgressBar.setVisibility(View.VISIBLE);
            } else {
                // Clears the text and hides the progress bar so a reused holder does not keep
                // another channel's program.
                normalViewHolder.title.setText("");
                normalViewHolder.type.setText("");
                normalViewHolder.channelProgressBar.setVisibility(View.GONE);
            }

            boolean isInHome;
            if (channelMedia.getOriginMedia() != null) {
                isInHome = channelMedia.getOriginMedia().getRestrictions().getInHome();
            } else {
                isInHome = false;
            }

            UiHelper.chooseLiveMediaActionOnlyPlaySate(channelMedia.getOriginMedia().isLocked(), isInHome, normalViewHolder.playButton, mInHomeStatus, mApplicationSharedData, mGuestModeController);
            UiHelper.chooseMediaActionIcon(channelMedia.getOriginMedia(), normalViewHolder.additionalIcon, mInHomeStatus, mGuestModeController);
        } else {
            normalViewHolder.checkIcon.setVisibility(View.GONE);
            normalViewHolder.channelProgressBar.setVisibility(View.GONE);

            // In history and favourites, an unfinished resume entry shows a bar at the saved
            // position and a finished one shows the check icon. Both were hidden just above, so
            // other reused rows do not keep them.
            if ((mAdapterMediaType.equals(MediaType.RECENTLY_WATCHED) || mAdapterMediaType.equals(MediaType.FAVOURITES)) && !media.isLive() && mOfflineResumePositionController.getResumeMediaForMedia(media) != null) {
                if (!mOfflineResumePositionController.getResumeMediaForMedia(media).isFinished()) {
                    normalViewHolder.channelProgressBar.setVisibility(View.VISIBLE);
                    UiHelper.fillMediaPositionProgressBar(normalViewHolder.channelProgressBar, media, mOfflineResumePositionController.getResumeMediaForMedia(media));
                } else {
                    normalViewHolder.checkIcon.setVisibility(View.VISIBLE);
                }
            }

            normalViewHolder.playButton.setVisibility(View.GONE);

            // Series episodes show the series title, except in recently watched, where the
            // episode's own title is used.
            if (media.isSeries() && !mAdapterMediaType.equals(MediaType.RECENTLY_WATCHED)) {
                normalViewHolder.title.setText(media.getSeason().getSeries().getTitle());
            } else {
                normalViewHolder.title.setText(media.getTitle());
            }

            normalViewHolder.type.setText(DataHelper.createMediaInfo(media.getGenres(), media.getDetails().getLength(), mActivity, mTranslationController));

            // The logo stays hidden unless contentProviders was given and yields a URL. It is set
            // invisible first because the holder may still show an earlier row's logo.
            String channelIconUrl = null;
            if (contentProviders != null)
                channelIconUrl = DataHelper.findChannelLogoUri(media, contentProviders.getContentProviders());
            normalViewHolder.channelIcon.setVisibility(View.INVISIBLE);
            if (channelIconUrl != null) {
                Glide.with(mActivity)
                        .load(channelIconUrl)
                        .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                        .into(normalViewHolder.channelIcon);
                normalViewHolder.channelIcon.setVisibility(View.VISIBLE);
            }

            UiHelper.chooseMediaActionIcon(media, normalViewHolder.additionalIcon, mInHomeStatus, mGuestModeController);

            // Re-enables the row. In this non-live branch the expression is always true.
            normalViewHolder.getView().setEnabled(!media.isLive() || !media.isLocked());

            // The rental block shows only when an order list exists and getOrderAsset finds a
            // rental asset with an end date. Otherwise it is hidden.
            if (mOrderList != null) {
                normalViewHolder.rentLay.setVisibility(View.VISIBLE);

                OrderAsset orderAsset = getOrderAsset(mOrderList, media.getId());

                if (orderAsset != null && orderAsset.getValidTo() != null) {
                    normalViewHolder.rentEnd.setText(DateTimeHelper.getRentalDuration(orderAsset.getValidTo(), mActivity, mTranslationController));
                } else {
                    normalViewHolder.rentLay.setVisibility(View.GONE);
                }
            } else
                normalViewHolder.rentLay.setVisibility(View.GONE);
        }

        normalViewHolder.outsideLayerRelativeLayout.setSelected(media.isLocked());


        // Live media use the live image. Other media use the 484x272 image and fall back to the
        // splash image when that is null.
        Glide.with(mActivity)
                .load(media.isLive() ? media.getImages().getIpadLive484x272() : (media.getImages().getIpad484x272() != null ? media.getImages().getIpad484x272() : media.getImages().getSplash()))
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .into(normalViewHolder.imageView);

        // Click handlers are replaced on every bind because holders are reused. Playback gets
        // iMedia, which may be the ChannelMedia wrapper, while the favourites check uses the
        // unwrapped media.
        final Media finalMedia = media;


        normalViewHolder.setOnViewHolderClick(new NormalViewHolder.OnViewHolderClick() {
            @Override
            public void onItemClick() {
                Utils.hideSoftKeyboard(mActivity);
                UiHelper.playOrShowMediaFromList(iMedia, mActivity, mInHomeStatus, mApplicationSharedData, mNavigationFragmentManager, mTranslationController, mGuestModeController, mBusProvider);
            }

            @Override
            public boolean onItemLongClick() {
                // Returning true consumes the long press only when the info dialog is shown. The
                // cast requires the activity to be a FragmentActivity.
                if (finalMedia.canShowFavourites(mApplicationSharedData, mGuestModeController)) {
                    UiHelper.showAssetInfoDialog(((FragmentActivity) mActivity).getSupportFragmentManager(), iMedia);
                    return true;
                } else
                    return false;
            }
        });

        // Catch-up rows show a start time: the full date in a CATCH_UP list or outside kids mode,
        // otherwise only the weekday.
        if (media.isCatchUp() || media.isGroupedCatchup()) {
            normalViewHolder.timeTextView.setVisibility(View.VISIBLE);
            if (mAdapterMediaType.equals(MediaType.CATCH_UP) || !UiHelper.isKidsMode(mApplicationSharedData)) {
                normalViewHolder.timeTextView.setText(DateTimeHelper.getMediaDateFormatted(media.getEventStartTimestamp()));
            } else {
                normalViewHolder.timeTextView.setText(DateTimeHelper.getDayOfWeek(media.getEventStartTimestamp(), mActivity, mTranslationController));
            }
        } else {
            normalViewHolder.timeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks only at rental orders that have at least one asset, and compares only each order's
     * first asset. Its int id is turned into a string to match the media id, so asset 42 matches
     * id "42". Returns null when nothing matches.
     */
    private OrderAsset getOrderAsset(OrderList orderList, String id) {
        for (Order order : orderList.getOrders()) {
            if (order.getAssets() != null && order.getAssets().size() > 0) {
                if (order.getProductDetails().amIRental()) {
                    OrderAsset orderAsset = (OrderAsset) order.getAssets().get(0);
                    if (Integer.toString(orderAsset.getId()).equals(id))
                        return orderAsset;
                }
            }
        }
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // Example: 10 media and 2 labels give 12 rows, or 13 with the footer at position 12.
        if (mIsProgressItemVisible) {
            return mMediaList.size() + mDayLabelMap.size() + 1;
        } else {
            return mMediaList.size() + mDayLabelMap.size();
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Label positions take precedence. The footer is the single position right after all
        // labels and media.
        if (mDayLabelMap.containsKey(position)) {
            return ITEM_TYPE_DAY_LABEL;
        } else {
            if (mIsProgressItemVisible && position == mMediaList.size() + mDayLabelMap.size())
                return ITEM_TYPE_PROGRESS;
            else
                return ITEM_TYPE_NORMAL;
        }

    }

    /**
     * Example: labels at 0 and 3 lay out as label, item0, item1, label, item2. For position 4, two
     * keys lie at or below 4, so the index is 2. The loop runs in time linear in position.
     */
    private int findRealPosition(int position) {
        int offset = 0;
        for (int i = 0; i <= position; i++) {
            if (mDayLabelMap.containsKey(i)) {
                offset++;
            }
        }
        return position - offset;
    }

    public void setProgressItemVisible(boolean progressItemVisible) {
        // Skips when unchanged, so RecyclerView is never told of an insert or removal that did not
        // happen. The footer sits at the count of labels plus media.
        if (mIsProgressItemVisible == progressItemVisible)
            return;
        this.mIsProgressItemVisible = progressItemVisible;
        if (progressItemVisible)
            notifyItemInserted(mMediaList.size() + mDayLabelMap.size());
        else
            notifyItemRemoved(mMediaList.size() + mDayLabelMap.size());
    }

    public int addItemsToBottom(List<IMedia> mediaList) {
        // Taken before labels and items are added, this is the first new adapter position.
        int oldSize = mMediaList.size() + mDayLabelMap.size();

        int dayLabelsAdded = 0;
        // Labels are generated before addAll because generateDaysLabels compares the first new
        // item with the current last item of mMediaList.
        if (mAdapterMediaType.equals(MediaType.CATCH_UP)) {
            dayLabelsAdded = generateDaysLabels(mMediaList.size() + mDayLabelMap.size(), mediaList);
        }

        mMediaList.addAll(mediaList);

        // Example: with 5 items and 1 label already present, 3 new items crossing one day change
        // add 1 label, so positions 6 through 9 are inserted.
        notifyItemRangeInserted(oldSize, mediaList.size() + dayLabelsAdded);

        // The return counts media only, not the labels inserted with them.
        return mediaList.size();
    }

    /**
     * Clears and refills the same list object, then redraws every row.
     */
    public void replaceItems(List<IMedia> mediaList) {
        mMediaList.clear();
        mMediaList.addAll(mediaList);
        notifyDataSetChanged();
    }

    /**
     * Adds a label for each new item whose start day differs from the item before it, and returns
     * how many it added. oldSize is the adapter position where the batch begins. Each label goes
     * at oldSize plus the labels already placed in this batch plus i, which is exactly the slot
     * ahead of its item. Every item is cast to Media, so catch-up lists must hold plain Media.
     */
    private int generateDaysLabels(int oldSize, List<IMedia> mediaList) {

        int numLabels = 0;


        for (int i = 0; i < mediaList.size(); i++) {
            Media previousMedia;


            if (i == 0) {
                // With no existing items, the first new item always opens a day, and its label
                // goes at key 0.
                if (mMediaList == null || mMediaList.size() == 0) {
                    mDayLabelMap.put(0, DateTimeHelper.getMediaStartFormated(((Media) mediaList.get(i)).getEventStartTimestamp(), mActivity, mTranslationController));
                    numLabels++;
                    continue;
                }
                // Otherwise the first new item is compared with the last existing one, so a batch
                // that continues the same day adds no label at its start.
                previousMedia = (Media) mMediaList.get(mMediaList.size() - 1);
            } else {

                previousMedia = (Media) mediaList.get(i - 1);
            }


            if (!DateTimeHelper.isSameDay(((Media) mediaList.get(i)).getEventStartTimestamp(), previousMedia.getEventStartTimestamp())) {
                mDayLabelMap.put(oldSize + numLabels + i, DateTimeHelper.getMediaStartFormated(((Media) mediaList.get(i)).getEventStartTimestamp(), mActivity, mTranslationController));
                numLabels++;
            }
        }

        return numLabels;
    }

    public void removeAllItems() {
        mMediaList.clear();
        // Labels are cleared along with the items, so the next addItemsToBottom places labels from
        // position 0 again and labels its first item.
        mDayLabelMap.clear();
        notifyDataSetChanged();
    }

    public void setInHomeStatus(InHomeStatus inHomeStatus) {
        // Every row is rebound so play and action icons are chosen again for the new status.
        mInHomeStatus = inHomeStatus;
        notifyDataSetChanged();
    }

    /******************** VIEW HOLDERS **********************************/

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        View view;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }

    public static class DayLabelViewHolder extends RecyclerView.ViewHolder {

        TextView dayTextView;
        View view;

        public DayLabelViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            // Fills dayTextView through the matching _ViewBinding class, which throws if the
            // layout lacks that view.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Registers itself for clicks and long clicks in its constructor and forwards them to whatever
     * callback the latest bind installed.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView title;

        TextView type;

        TextView timeTextView;

        AspectRatioImageView imageView;

        ImageView additionalIcon;

        ImageView playButton;

        ImageView channelIcon;

        RelativeLayout outsideLayerRelativeLayout;

        ProgressBar channelProgressBar;

        ProgressBar lastWatchedEpisodeProgressBar;

        ImageView checkIcon;

        ViewGroup rowContainer;

        RelativeLayout rentLay;

        TextView rentEnd;

        View view;
        OnViewHolderClick onViewHolderClick;
        /**
         * Used only to refuse long presses from anonymous users.
         */
        ApplicationSharedData mApplicationSharedData;

        public NormalViewHolder(View itemView, ApplicationSharedData applicationSharedData) {
            super(itemView);

            this.view = itemView;
            ButterKnife.bind(this, view);

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

            this.mApplicationSharedData = applicationSharedData;
        }

        public void setOnViewHolderClick(OnViewHolderClick onViewHolderClick) {
            this.onViewHolderClick = onViewHolderClick;
        }

        @Override
        public void onClick(View v) {
            if (onViewHolderClick != null) {
                onViewHolderClick.onItemClick();
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Anonymous users never reach the callback, so the long press is not consumed for
            // them. A missing callback also returns false.
            if (!mApplicationSharedData.isAnnonymousUser()) {
                if (onViewHolderClick != null) {
                    return onViewHolderClick.onItemLongClick();
                } else
                    return false;
            } else
                return false;
        }

        public TextView getTitleView() {
            return title;
        }

        public TextView getTypeView() {
            return type;
        }

        public View getView() {
            return this.view;
        }

        /**
         * onItemLongClick returns whether the long press was consumed.
         */
        public interface OnViewHolderClick {
            void onItemClick();

            boolean onItemLongClick();
        }

    }

    public boolean isLastWatchedDownloading() {
        return mLastWatchedDownloading;
    }

    /**
     * Sends no notification, so rows apply the new value only on their next bind.
     */
    public void setLastWatchedDownloading(boolean lastWatchedDownloading) {
        this.mLastWatchedDownloading = lastWatchedDownloading;
    }

    public void setmOrderList(OrderList mOrderList) {
        // Applies lock states to the current media list before storing the order list. It sends no
        // notification, so visible rows show both changes only after their next bind.
        DataHelper.setLocksToMedia(mMediaList, mApplicationSharedData, mLoginController, mGuestModeController,mAppConfigController);
        this.mOrderList = mOrderList;
    }
}
