/*
 * Lays out a user's content as a grid with a rental section and a purchase section. Each section
 * is headed by a full-width divider row and, when it has no items, a full-width empty-message row.
 * Adapter positions are mapped onto indexes in the single media/order pair list by subtracting the
 * header rows in front of them. Every count is recomputed from that list on each call. Content
 * rows share one layout and differ only in the presenter attached at creation, which receives the
 * pair on each bind and handles clicks. addMediaOrderListPairList must be called before the
 * adapter is queried.
 */
package com.sytafen.go.ui.adapters;

import android.app.Activity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.Order;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.mvp.presenters.ItemMyContentPresenter;
import com.sytafen.go.ui.mvp.presenters.PurchaseItemMyContentPresenter;
import com.sytafen.go.ui.mvp.presenters.RentalItemMyContentPresenter;
import com.sytafen.go.ui.mvp.views.ItemMyContentView;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.ImageUtils;
import com.sytafen.go.utils.TestHelper;

import java.util.List;

import javax.inject.Inject;

public class MyContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids: the two content types are negative and the four header types positive.
     * getItemViewType picks one per position and onCreateViewHolder switches on it.
     */
    private static final int ITEM_TYPE_PURCHASE = -2;
    private static final int ITEM_TYPE_RENTAL = -1;
    private static final int ITEM_TYPE_RENTAL_DIVIDER = 1;
    private static final int ITEM_TYPE_RENTAL_EMPTY = 2;
    private static final int ITEM_TYPE_PURCHASE_DIVIDER = 3;
    private static final int ITEM_TYPE_PURCHASE_EMPTY = 4;

    public static final int TABLET_COLUMNS = 4;

    /**
     * Set during the constructor's injection and handed to every content row, which reads content
     * providers from it to find channel logos.
     */
    @Inject
    ApplicationSharedData mApplicationSharedData;

    /**
     * Media paired with its orders. Rented items must come before purchased ones, since
     * getPositionInList maps the rows after the purchase divider onto the indexes that follow the
     * rental count.
     */
    private List<Pair<Media, List<Order>>> mMediaOrderListPairList;
    private final Activity mActivity;
    private String mScreenName;

    public MyContentAdapter(Activity activity, String screenName) {
        // Injection runs first, so mApplicationSharedData is already set when onCreateViewHolder
        // passes it to a row.
        SytaFenGoApplication.getComponent().inject(this);
        mActivity = activity;
        mScreenName = screenName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView;
        NormalViewHolder normalViewHolder;
        VoidViewHolder voidViewHolder;
        // Both content types inflate the same row layout and differ only in the presenter, which
        // is what makes a purchase row and a rental row behave differently on bind and click.
        // Header types get a VoidViewHolder that has nothing to bind.
        switch (viewType) {
            case ITEM_TYPE_PURCHASE:
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_content,
                        parent,
                        false);
                normalViewHolder = new NormalViewHolder(inflatedView, mApplicationSharedData, mScreenName);
                normalViewHolder.setPresenter(new PurchaseItemMyContentPresenter(mActivity, normalViewHolder));
                // The parent's tag is overwritten with each new holder, so it refers to the last
                // holder created.
                parent.setTag(normalViewHolder);
                return normalViewHolder;
            case ITEM_TYPE_RENTAL:
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_content,
                        parent,
                        false);
                normalViewHolder = new NormalViewHolder(inflatedView, mApplicationSharedData, mScreenName);
                normalViewHolder.setPresenter(new RentalItemMyContentPresenter(mActivity, normalViewHolder));
                parent.setTag(normalViewHolder);
                return normalViewHolder;
            case ITEM_TYPE_RENTAL_DIVIDER:
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_content_rented,
                        parent,
                        false);
                voidViewHolder = new VoidViewHolder(inflatedView);
                parent.setTag(voidViewHolder);
                return voidViewHolder;
            case ITEM_TYPE_RENTAL_EMPTY:
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_content_rented_empty,
                        parent,
                        false);
                voidViewHolder = new VoidViewHolder(inflatedView);
                parent.setTag(voidViewHolder);
                return voidViewHolder;
            case ITEM_TYPE_PURCHASE_DIVIDER:
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_content_purchased,
                        parent,
                        false);
                voidViewHolder = new VoidViewHolder(inflatedView);
                parent.setTag(voidViewHolder);
                return voidViewHolder;
            case ITEM_TYPE_PURCHASE_EMPTY:
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_content_purchased_empty,
                        parent,
                        false);
                voidViewHolder = new VoidViewHolder(inflatedView);
                parent.setTag(voidViewHolder);
                return voidViewHolder;

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows carry no data, so only content rows are bound; the row's presenter receives
        // the pair at the list index derived from the position.
        if ((getItemViewType(position) == ITEM_TYPE_RENTAL) || (getItemViewType(position) == ITEM_TYPE_PURCHASE)) {
            ((NormalViewHolder) holder).getPresenter()
                                       .setMediaOrderListPairList(mMediaOrderListPairList.get(getPositionInList(position)));
        }

    }

    @Override
    public int getItemCount() {
        // Rows are the content items, plus one empty-message row per empty section, plus two
        // dividers. Example: 2 rentals and 3 purchases give 5 + 0 + 0 + 2 = 7 rows; no rentals and
        // 2 purchases give 2 + 0 + 1 + 2 = 5 rows. size() is called on the list, so the list must
        // already be set.
        return ((isPurchaseAvailable()) ? (mMediaOrderListPairList.size()) : (getRentalCount()))
               + ((displayEmptyPurchased()) ? (1) : (0))
               + ((displayEmptyRental()) ? (1) : (0))
               + ((isPurchaseAvailable()) ? (2) : (0)); //Adding 2 if purchase is enabled, for the two dividers
    }

    /**
     * Stores the reference as given, so every count and position mapping reads the caller's list,
     * including any later changes to it.
     */
    public void addMediaOrderListPairList(List<Pair<Media, List<Order>>> mediaOrderListPairList) {
        mMediaOrderListPairList = mediaOrderListPairList;
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder implements ItemMyContentView {

        /**
         * Set by onCreateViewHolder right after construction. Clicks and binds both go to it, so
         * it must be set before either happens.
         */
        private ItemMyContentPresenter mPresenter;

        LinearLayout mContainer;
        TextView mMediaInfo;
        ImageView mImage;
        TextView mTitle;
        ImageView mChannelLogo;

        private ApplicationSharedData mApplicationSharedData;
        private String mScreenName;
        View mView;

        public NormalViewHolder(View itemView, ApplicationSharedData applicationSharedData, String screenName) {
            super(itemView);
            mView = itemView;
            this.mApplicationSharedData = applicationSharedData;
            this.mScreenName = screenName;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called by the debounced container click listener that ButterKnife.bind attaches in the
         * constructor.
         */
        public void onViewHolderClicked() {
            mPresenter.onClicked();
        }

        public void setPresenter(ItemMyContentPresenter presenter) {
            mPresenter = presenter;
        }

        public ItemMyContentPresenter getPresenter() {
            return mPresenter;
        }

        @Override
        public void onMediaSet(Media media, String mediaInfo) {
            TestHelper.fillMediaMetaData(mTitle, media, mScreenName);
            mTitle.setText(media.getTitle());
            mMediaInfo.setText(mediaInfo);
            // Live media uses the live artwork. Other media uses the 484x272 artwork, or the
            // splash image when that is null.
            ImageUtils.loadImage(mImage.getContext(),
                                 media.isLive() ? media.getImages().getIpadLive484x272()
                                                : media.getImages().getIpad484x272() != null ? media.getImages().getIpad484x272()
                                                                                             : media.getImages().getSplash(),
                                 mImage);
            String iconUrl = DataHelper.findChannelLogoUri(media, mApplicationSharedData.loadContentProviders().getContentProviders());

            // Both branches set visibility because holders are recycled: a row that showed a logo
            // for earlier media must hide it when the new media has none.
            if (iconUrl != null) {
                mChannelLogo.setVisibility(View.VISIBLE);
                Glide.with(mChannelLogo.getContext())
                     .load(iconUrl)
                     .transition(
                             GenericTransitionOptions.with(R.anim.zoom_in)
                     )
                     .into(mChannelLogo);
            } else {
                mChannelLogo.setVisibility(View.GONE);
            }
        }

        public View getView() {
            return mView;
        }
    }

    public static class VoidViewHolder extends RecyclerView.ViewHolder {

        public VoidViewHolder(View itemView) {
            super(itemView);
        }

    }

    //Controls whether Purchase is shown in MyContent
    private boolean isPurchaseAvailable() {
        // Because this returns true, every method below takes its purchase-enabled branch, with
        // two dividers, empty-message rows and the offsets in getPositionInList.
        return true;
    }

    /**
     * True only when the rental section needs its empty-message row.
     */
    public boolean displayEmptyRental() {
        return isPurchaseAvailable() && getRentalCount() == 0;
    }

    public boolean displayEmptyPurchased() {
        return isPurchaseAvailable() && getPurchasedCount() == 0;
    }

    public int getRentalCount() {
        return getRentalCount(mMediaOrderListPairList);
    }

    /**
     * Counts pairs whose media is rented. It is static so a list can be counted without an
     * adapter.
     */
    public static int getRentalCount(List<Pair<Media, List<Order>>> mediaOrderListPairList) {
        return (int) Stream.of(mediaOrderListPairList)
                           .filter(mediaListPair -> mediaListPair.first.isRented())
                           .count();
    }

    public int getPurchasedCount() {
        return (int) ((isPurchaseAvailable()) ? Stream.of(mMediaOrderListPairList)
                                                      .filter(mediaListPair -> mediaListPair.first.isPurchased())
                                                      .count() : 0);
    }

    public boolean isRentalDivider(int position) {
        return isPurchaseAvailable() && position == 0;
    }

    public boolean isPurchasedDivider(int position) {
        return isPurchaseAvailable() && position == getPurchasedStartItem();
    }

    public boolean isEmptyRentalInfo(int position) {
        // With purchases shown, the empty-rental row sits just below the rental divider at
        // position 1; otherwise it would be the first row.
        return getRentalCount() == 0 && ((isPurchaseAvailable()) ? (position == 1)
                                                                 : (position == 0));
    }

    public boolean isEmptyPurchasesInfo(int position) {
        // The empty-purchases row directly follows the purchase divider.
        return isPurchaseAvailable() && position == (getPurchasedStartItem() + 1) && getPurchasedCount() == 0;
    }

    public int getPurchasedStartItem() {
        // Position of the purchase divider: the rentals, plus the rental divider, plus the
        // empty-rental row when shown. Example: 2 rentals give 3, and 0 rentals give 0 + 1 + 1 =
        // 2.
        return getRentalCount()
               + 1 //add the Rental divider
               + ((displayEmptyRental()) ? (1) : (0)); //If no rentals, add 1 to spot the message  "No rentals"
    }

    /**
     * Turns a content row's position into a list index by removing the header rows before it.
     * Example with 2 rentals and 3 purchases: position 4 is past the divider at 3, so it becomes 4
     * - 1 - 1 = 2, the first purchase. With no rentals and 2 purchases, position 3 becomes 3 - 1 -
     * 1 - 1 = 0.
     */
    private int getPositionInList(int position) {
        if (!isPurchaseAvailable()) {
            return position;
        }

        // Strictly greater, because callers rule out the divider position itself before mapping.
        if (position > getPurchasedStartItem()) {
            position--;//Purchased Divider
        }

        if (getRentalCount() == 0) {
            position--;//For "You have not rented content yet"
        }
        position--;//For Rentals Divider

        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Header checks come first, so getPositionInList is reached only for content rows; those
        // rows are then typed by whether their media is purchased.
        if (isEmptyPurchasesInfo(position)) {
            return ITEM_TYPE_PURCHASE_EMPTY;
        } else if (isEmptyRentalInfo(position)) {
            return ITEM_TYPE_RENTAL_EMPTY;
        } else if (isRentalDivider(position)) {
            return ITEM_TYPE_RENTAL_DIVIDER;
        } else if (isPurchasedDivider(position)) {
            return ITEM_TYPE_PURCHASE_DIVIDER;
        } else if (mMediaOrderListPairList.get(getPositionInList(position)).first.isPurchased()) {
            return ITEM_TYPE_PURCHASE;
        } else {
            return ITEM_TYPE_RENTAL;
        }
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookUp() {
        // Dividers and empty-message rows take 4 cells, so each fills a row of a 4-column grid;
        // content rows take 1.
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isEmptyPurchasesInfo(position)) {
                    return 4;
                } else if (isEmptyRentalInfo(position)) {
                    return 4;
                } else if (isPurchasedDivider(position)) {
                    return 4;
                } else if (isRentalDivider(position)) {
                    return 4;
                }
                return 1;
            }
        };
    }
}
