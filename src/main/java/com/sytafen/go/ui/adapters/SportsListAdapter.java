/*
 * Feeds a RecyclerView with sport events, each shown as a card whose layout is fixed by the list
 * type. An optional loading row always sits last while progress is enabled. onCreateViewHolder
 * builds either a ProgressViewHolder or a StandardViewHolder that gets its own
 * ItemSportsPresenter. onBindViewHolder resizes the loading row or hands the event at that
 * position to the presenter, and the holder implements ItemSportContentView so onSportEventSet can
 * fill its views. Callers replace or append data through setData, toggle the loading row through
 * setProgressEnabled, and call refreshProgress to advance progress bars and drop finished events
 * from the on-now list.
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.custom.ListType;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.SportEvent;
import com.sytafen.go.data.model.UserProduct;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.mvp.presenters.ItemSportsPresenter;
import com.sytafen.go.ui.mvp.views.ItemSportContentView;
import com.sytafen.go.ui.mvp.views.SportsView;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.ImageUtils;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;
import com.sytafen.go.utils.TestHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Adapter for list of sports
 */

public class SportsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The first four values are the card view types, one of which mItemType holds. -1 marks the
     * loading row, so it cannot clash with any card type.
     */
    public static final int ITEM_TYPE_HORIZONTAL = 0;
    public static final int ITEM_TYPE_HORIZONTAL_BIG = 1;
    public static final int ITEM_TYPE_VERTICAL = 2;
    public static final int ITEM_TYPE_VERTICAL_NOW = 3;
    public static final int ITEM_TYPE_PROGRESS = -1;
    /**
     * A full-width row in getSpanSizeLookUp spans this many columns, so it has to equal the span
     * count of the GridLayoutManager using the lookup.
     */
    public static final int TABLET_COLUMNS = 4;
    @Inject
    TranslationController mTranslationController;

    @Inject
    LoginController mLoginController;

    @Inject
    ApplicationSharedData mApplicationSharedData;

    @Inject
    ServerTimeController mServerTimeController;

    @Inject
    GuestModeController mGuestModeController;


    /**
     * Backing list: adapter position i maps to mMediaList.get(i), and the loading row, when
     * enabled, sits at index size().
     */
    private List<SportEvent> mMediaList = new ArrayList<>();
    /**
     * Starts true, so a new adapter reports one item, the loading row, before any data arrives.
     */
    private boolean mProgressEnabled = true;

    private final Context mContext;
    private final ContentProviders mContentProviders;
    private final Component mComponent;
    /**
     * Stays 0 (ITEM_TYPE_HORIZONTAL) if the list type matches none of the switch cases.
     */
    private int mItemType;

    private SportsView mSportsView;

    private InHomeStatus mInHomeStatus = null;
    /**
     * Passed to every StandardViewHolder, which hands it to TestHelper together with each title.
     */
    private String mScreenName = "Sport";


    public SportsListAdapter(Context context, ListType listType, Component component, SportsView sportsView) {
        // Injection must come first, because the next lines read mApplicationSharedData, which is
        // null until Dagger fills it.
        SytaFenGoApplication.getComponent().inject(this);
        setInHomeStatus(mApplicationSharedData.getInHomeStatus());
        mComponent = component;
        mSportsView = sportsView;
        // Content providers are loaded once here and shared by every holder for its image and logo
        // lookups.
        mContentProviders = mApplicationSharedData.loadContentProviders();
        mContext = context;
        switch (listType) {
            case HORIZONTAL_BIG:
                mItemType = ITEM_TYPE_HORIZONTAL_BIG;
                break;
            case HORIZONTAL:
                mItemType = ITEM_TYPE_HORIZONTAL;
                break;
            case VERTICAL:
                mItemType = ITEM_TYPE_VERTICAL;
                break;
            case ON_NOW:
                mItemType = ITEM_TYPE_VERTICAL_NOW;
                break;
        }
    }


    /**
     * Besides the inflated view, each card holder gets the tablet flag and whether the component
     * carries the tomorrow tag. Both are computed again on every holder creation.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == ITEM_TYPE_PROGRESS) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_item_sport_progress, parent, false);
            viewHolder = new ProgressViewHolder(v);
            parent.setTag(viewHolder);
            return viewHolder;
        }

        switch (viewType) {
            case ITEM_TYPE_HORIZONTAL:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_sports_event_horizontal, parent, false);
                break;
            case ITEM_TYPE_HORIZONTAL_BIG:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_sports_event_horizontal_big, parent, false);
                break;
            case ITEM_TYPE_VERTICAL:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_sports_event_vertical, parent, false);
                break;
            case ITEM_TYPE_VERTICAL_NOW:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_sports_event_vertical_now, parent, false);
                break;
        }
        // A view type other than the five constants leaves v null, and the ViewHolder constructor
        // throws on a null item view.
        StandardViewHolder standardViewHolder = new StandardViewHolder(v,
                mTranslationController,
                mServerTimeController,
                mContentProviders,
                viewType,
                ScreenHelper.getScreenSize(mContext).equals(ScreenSize.TABLET_XLARGE),
                mComponent.getTags().contains("tomorrow"),
                mScreenName,
                mGuestModeController);
        parent.setTag(standardViewHolder);
        // Each holder gets its own presenter, which onBindViewHolder later reaches through
        // getPresenter.
        standardViewHolder.setPresenter(new ItemSportsPresenter(mContext, standardViewHolder));
        viewHolder = standardViewHolder;

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Be aware - holder type will depend on view type, different progress bar is used than for other items
        if (getItemViewType(position) == ITEM_TYPE_PROGRESS) {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // Example: the loading row alone at position 0 becomes MATCH_PARENT wide and
            // WRAP_CONTENT high, filling an empty list. After some items in a horizontal list, it
            // takes one card's dimensions.
            progressViewHolder.setSize(getProgressWidth(position), getProgressHeight(position));
        } else {
            StandardViewHolder standardViewHolder = (StandardViewHolder) holder;
            // The position is used directly as a list index, which holds because only the last
            // position can be the loading row. The in-home status is read again on every bind.
            standardViewHolder.getPresenter().setSportsEvent(mMediaList.get(position), getInHomeStatus());
        }
    }


    /**
     * Only the horizontal types get a fixed height, and the vertical types keep WRAP_CONTENT at
     * every position. getDimension returns pixels as a float, and the cast truncates them.
     */
    private int getProgressHeight(int position) {
        // On first position progress height wraps its content
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (position == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            switch (mItemType) {
                case ITEM_TYPE_HORIZONTAL:
                    height = (int) (mContext.getResources().getDimension(R.dimen.item_sports_event_horizontal_height));
                    break;
                case ITEM_TYPE_HORIZONTAL_BIG:
                    height = (int) (mContext.getResources().getDimension(R.dimen.item_sports_event_horizontal_height_big));
                    break;
            }
        }
        return height;
    }

    /**
     * Mirrors getProgressHeight with the width dimensions, and for the vertical types the width
     * stays MATCH_PARENT.
     */
    private int getProgressWidth(int position) {
        // On first position progress width will change to match width of full RecyclerView
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (position == 0) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            switch (mItemType) {
                case ITEM_TYPE_HORIZONTAL:
                    width = (int) (mContext.getResources().getDimension(R.dimen.item_sports_event_horizontal_width));
                    break;
                case ITEM_TYPE_HORIZONTAL_BIG:
                    width = (int) (mContext.getResources().getDimension(R.dimen.item_sports_event_horizontal_width_big));
            }
        }
        return width;
    }

    @Override
    public int getItemCount() {
        // Example: 10 events with progress enabled gives 11, where position 10 is the loading row.
        return mMediaList.size() + (isProgressEnabled() ? 1 : 0);
    }

    public boolean isProgressEnabled() {
        return mProgressEnabled;
    }

    /**
     * Enabling when already enabled rebinds the existing loading row instead of inserting a second
     * one. Disabling when already disabled does nothing. Each notification uses getListCount(),
     * the loading row's index.
     */
    public void setProgressEnabled(boolean progressEnabled) {
        if (progressEnabled) {
            if (!mProgressEnabled) {
                mProgressEnabled = true;
                // The flag flips before the notification, so getItemCount already counts the new
                // row when RecyclerView queries it.
                notifyItemInserted(getListCount());
            } else {
                notifyItemChanged(getListCount());
            }
        }
        if (mProgressEnabled && !progressEnabled) {
            mProgressEnabled = false;
            notifyItemRemoved(getListCount());
        }
    }


    /**
     * Lock flags are recomputed first, from the user's products, anonymity and geoblocking, for
     * the events already held. The list then changes: newList true replaces it, false appends.
     * This method sends no notification, so the caller has to notify the adapter afterwards.
     */
    public void setData(List<SportEvent> list, boolean newList) {

        List<UserProduct> userProducts = mLoginController.getProducts("user_products");
        List<UserProduct> purchasableProducts = mLoginController.getProducts("purchasable_products");
        List<UserProduct> estProducts = mLoginController.getProducts("est_products");
        boolean isAnnonymousUser = mApplicationSharedData.isAnnonymousUser();
        boolean isGeoblocked = mApplicationSharedData.isGeoblocked();

        for (SportEvent row : mMediaList) {
            if (row.getMedia() != null) {
                row.getMedia().setLocked(DataHelper.isLocked(row.getMedia(),
                        userProducts,
                        purchasableProducts,
                        estProducts,
                        isGeoblocked,
                        isAnnonymousUser,
                        mGuestModeController));
            }
        }

        if (newList) {
            // The caller's list object becomes the backing list itself, so later appends and
            // removals here also change it.
            mMediaList = list;
        } else {
            mMediaList.addAll(list);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // While progress is enabled the last position is the loading row. Every other position
        // shares the single card type.
        if (isProgressEnabled() && position == (getItemCount() - 1)) {
            return ITEM_TYPE_PROGRESS;
        }

        return mItemType;
    }

    /**
     * Full-width rows are the loading row of an empty list, and the trailing loading row of a
     * vertical list on an extra-large tablet. Everything else takes one column, e.g. with 0 events
     * and progress on, position 0 spans 4.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookUp() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // If we are showing progress and list is empty, then span will be full grid size
                if (isProgressEnabled() && getListCount() == 0) {
                    return TABLET_COLUMNS;
                }

                // If we are showing progress as the last item of a vertical list on a tablet, then span will be full grid size
                if (isProgressEnabled() && ScreenHelper.getScreenSize(mContext).equals(ScreenSize.TABLET_XLARGE) && position == (getItemCount() - 1)
                        && (mItemType == ITEM_TYPE_VERTICAL || mItemType == ITEM_TYPE_VERTICAL_NOW)) {
                    return TABLET_COLUMNS;
                }
                return 1;
            }
        };
    }


    /**
     * Walks only the attached child views, not the whole data set, and skips loading rows. In the
     * on-now list, an event whose catch-up end is before server time is removed. Every other card
     * only updates its progress bar.
     */
    public void refreshProgress(RecyclerView recyclerView) {

        // The child count is read once, before the loop starts.
        int listSize = recyclerView.getChildCount();

        for (int i = 0; i < listSize; i++) {
            View view = recyclerView.getChildAt(i);

            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
            if (!(viewHolder instanceof StandardViewHolder)) {
                continue;
            }
            StandardViewHolder standardViewHolder = (StandardViewHolder) viewHolder;

            if (standardViewHolder.getSportEvent().getCatchupEventEndDate().getTime() < mServerTimeController.getCurrentServerTime()
                    && mItemType == ITEM_TYPE_VERTICAL_NOW) { // Item in now-box must be removed when it's time for it is gone

                removeItem(standardViewHolder.getSportEvent());
            } else {
                standardViewHolder.refreshProgress();
            }
        }
    }


    /**
     * Matches the event with equals, removes the first match, notifies its position and tells the
     * sports view the count dropped. An event not in the list changes nothing.
     */
    private void removeItem(SportEvent sportEvent) {
        int itemPosition = 0;
        boolean moveGoalFound = false;

        for (int i = 0; i < mMediaList.size(); i++) {
            if (mMediaList.get(i).equals(sportEvent)) {
                itemPosition = i;
                moveGoalFound = true;
                break;
            }
        }
        if (moveGoalFound) {
            // remove(Object) also drops the first equal element, so it agrees with itemPosition.
            mMediaList.remove(sportEvent);
            notifyItemRemoved(itemPosition);

            mSportsView.notifyItemInAdapterReduced();
        }
    }

    public int getListCount() {
        return mMediaList.size();
    }

    /**
     * Holder for the loading row. setSize resizes it on every bind.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mProgressView;

        private final View mItemView;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Mutates the existing LayoutParams in place, and no requestLayout is issued here.
         */
        public void setSize(int width, int height) {
            mProgressView.getLayoutParams().width = width;
            mProgressView.getLayoutParams().height = height;
        }

    }

    /**
     * Renders one SportEvent as an ItemSportContentView. Fields with no matching view in the
     * inflated layout stay null and are checked before use, except mLogo, which the binding
     * requires.
     */
    public static class StandardViewHolder extends RecyclerView.ViewHolder implements ItemSportContentView {

        ImageView mImage;

        TextView mTitle;

        TextView mHour;

        ImageView mAdditionalIcon;

        ImageView mLogo;

        TextView mDescription;

        TextView mMediaInfo;

        View mRecordingIcon;

        View mRecordingSeriesIcon;

        ProgressBar mChannelProgressBar;

        View mView;

        private ItemSportsPresenter mPresenter;

        private SportEvent mSportEvent;
        private final TranslationController mTranslationController;
        private final ContentProviders mContentProviders;
        private final ServerTimeController mServerTimeController;
        private final int mViewType;
        /**
         * True only on extra-large tablets, and it selects the tablet image formats.
         */
        private final boolean mIsTablet;
        /**
         * Set when the component carries the tomorrow tag, and passed to the start-time formatter.
         */
        private final boolean mIsTomorrow;
        private String mScreenName;
        private final GuestModeController mGuestModeController;

        public StandardViewHolder(View itemView,
                                  TranslationController translationController,
                                  ServerTimeController serverTimeController,
                                  ContentProviders contentProviders,
                                  int viewType,
                                  boolean isTablet,
                                  boolean isTomorrow,
                                  String screenName,
                                  GuestModeController guestModeController) {
            super(itemView);
            mView = itemView;
            mViewType = viewType;
            mTranslationController = translationController;
            mGuestModeController = guestModeController;
            mServerTimeController = serverTimeController;
            mContentProviders = contentProviders;
            mIsTablet = isTablet;
            mIsTomorrow = isTomorrow;
            mScreenName = screenName;
            ButterKnife.bind(this, itemView);
        }

        public void setPresenter(ItemSportsPresenter presenter) {
            mPresenter = presenter;
        }


        /**
         * Reached from the container's click listener. It relies on setPresenter having run, which
         * onCreateViewHolder does.
         */
        public void onViewHolderClicked() {
            mPresenter.onClicked();
        }

        /**
         * Needs onSportEventSet to have run first, because it reads mSportEvent. Times are epoch
         * milliseconds compared with server time. The bar is INVISIBLE, keeping its space, until
         * the start. Progress is the time elapsed since the start, and ProgressBar clamps it to
         * 0..max.
         */
        public void refreshProgress() {

            if (mChannelProgressBar != null) {

                if (mSportEvent.getCatchupEventStartDate().getTime() > mServerTimeController.getCurrentServerTime()) {
                    mChannelProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    mChannelProgressBar.setVisibility(View.VISIBLE);
                }

                long progress = mServerTimeController.getCurrentServerTime() - mSportEvent.getCatchupEventStartDate().getTime();
                mChannelProgressBar.setProgress((int) progress);
            }
        }

        public ItemSportsPresenter getPresenter() {
            return mPresenter;
        }

        /**
         * The event is stored first, because refreshProgress and getSportEvent read the field, and
         * each view that is present is then filled.
         */
        @Override
        public void onSportEventSet(SportEvent sportEvent, String mediaInfo, InHomeStatus inHomeStatus) {
            mSportEvent = sportEvent;

            // Main text line
            if (mTitle != null) {
                mTitle.setText(sportEvent.getTitle());
                TestHelper.fillSportMetaData(mTitle, sportEvent, mScreenName);
            }

            // Description
            if (mDescription != null) {
                mDescription.setText(sportEvent.getShortDescription());
            }

            // Progress bar for "NOW"
            if (mChannelProgressBar != null) {
                // The max has to be set before refreshProgress so the progress lands on the right
                // scale. Example: start 10:00 and end 12:00 give max 7,200,000, so at 11:00
                // progress is 3,600,000 and the bar is half full.
                mChannelProgressBar.setMax((int) (mSportEvent.getCatchupEventEndDate().getTime() - mSportEvent.getCatchupEventStartDate().getTime()));
                refreshProgress();
            }
            //Image
            if (mImage != null) {
                ImageUtils.loadImage(
                        mImage.getContext(),
                        mSportEvent.getImageWithFormatOrLogo(getImageType(mViewType), mContentProviders),
                        mImage);
            }

            // Media info
            if (mMediaInfo != null) {
                mMediaInfo.setText(mediaInfo);
            }

            // Event time
            if (mHour != null) {
                mHour.setText(DateTimeHelper.getSportStartTimeFormat(
                        sportEvent.getCatchupEventStartDate().getTime(),
                        sportEvent.getCatchupEventEndDate().getTime(),
                        mIsTomorrow,
                        mTranslationController));
            }

            // Media action icon
            UiHelper.chooseMediaActionIcon(
                    mSportEvent.getMedia(),
                    mAdditionalIcon,
                    inHomeStatus,
                    mSportEvent.isPure(),
                    mGuestModeController);

            // Without media the channel logo is hidden. With media, the logo shows only when the
            // event has an image in this card's format.
            if (sportEvent.getMedia() == null) {
                mLogo.setVisibility(View.GONE);
                if (mMediaInfo != null) {
                    mMediaInfo.setText("");
                }
            } else {
                sportEvent.isLocked();
                // If the event has an image in the required format, show the channel logo over it
                if (mSportEvent.getImages().hasImage(getImageType(getItemViewType()))) {
                    ImageUtils.loadImage(mLogo.getContext(), null, mLogo);
                    mLogo.setVisibility(View.VISIBLE);
                    String channelLogo = DataHelper.getChannelLogoUri(sportEvent.getMedia(), mContentProviders.getContentProviders());
                    ImageUtils.loadImage(mLogo.getContext(), channelLogo, mLogo);
                } else {
                    mLogo.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Get correct image type based on view type and screen size.
         */
        private String getImageType(int viewType) {
            // On tablets, big horizontal cells get the large cell format and every other type the
            // standard tablet cell. On phones, both horizontal types share one cell format and the
            // vertical types fall to the list format, e.g. ITEM_TYPE_VERTICAL_NOW on a phone gives
            // phone_list_256x144.
            if (mIsTablet) {
                switch (viewType) {

                    case ITEM_TYPE_HORIZONTAL_BIG:
                        return "tablet_cell_1118x684";

                    case ITEM_TYPE_HORIZONTAL:
                    default:
                        return "tablet_cell_702x396";
                }
            } else {
                switch (viewType) {
                    case ITEM_TYPE_HORIZONTAL_BIG:
                    case ITEM_TYPE_HORIZONTAL:
                        return "phone_cell_536x302";

                    default:
                        return "phone_list_256x144";
                }
            }
        }

        public View getView() {
            return mView;
        }

        public SportEvent getSportEvent() {
            return mSportEvent;
        }

    }

    /**
     * Read on every bind. Changing it does not rebind visible rows, so a caller that changes it
     * has to notify the adapter to refresh them.
     */
    public InHomeStatus getInHomeStatus() {
        return mInHomeStatus;
    }

    public void setInHomeStatus(InHomeStatus inHomeStatus) {
        mInHomeStatus = inHomeStatus;
    }


}
