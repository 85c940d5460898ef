/*
 * Loads the user's active purchases and rentals and shows the matching media. init requests two
 * order lists, tagged EST and RENTAL, and merges them into one OrderList, which is saved to shared
 * data and kept in mOrderList. Only after that does it request the media for every asset id in
 * those orders. Each media item is then flagged from its matching orders, reordered with rented
 * items first, paired with its orders and handed to the view. Either request failing shows the
 * no-results view and an error dialog.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.app.Activity;
import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.data.model.Order;
import com.sytafen.go.data.model.OrderAsset;
import com.sytafen.go.data.model.OrderList;
import com.sytafen.go.ui.adapters.MyContentAdapter;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.MyContentView;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.OrderListStatus;
import com.sytafen.go.utils.OrderListTag;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * Presenter for my content screen.
 *
 */
@SuppressWarnings("WeakerAccess")
public class MyContentPresenter extends BasePresenter {
    private final MyContentView mMyContentView;
    private final Activity mActivity;
    /**
     * Read by the media handlers, so it must be set before the media request is made. getOrderList
     * does this in onCompleted.
     */
    private OrderList mOrderList;

    private Subscription mOrderListSubscription;
    private Subscription mMediaFeedSubscription;

    public MyContentPresenter(Activity activity, MyContentView myContentsView) {
        super(activity);
        mActivity = activity;
        mMyContentView = myContentsView;
    }

    private void getOrderList() {
        this.mOrderListSubscription = mApiManager.getOrderList(OrderListStatus.ACTIVE, true, true, OrderListTag.EST)
                .mergeWith(mApiManager.getOrderList(OrderListStatus.ACTIVE, true, true, OrderListTag.RENTAL))
                .subscribe(new Observer<OrderList>() {
                    // Accumulates across both merged streams. The first list emitted becomes the
                    // result and later lists' orders are appended to it, so that first OrderList
                    // object is changed in place.
                    OrderList orderList = null;

                    // Runs once, after both requests finish. If neither emitted, orderList is
                    // still null: null is saved and the id string passed on is empty.
                    @Override
                    public void onCompleted() {
                        mApplicationSharedData.saveOrderList(this.orderList);
                        setOrderList(this.orderList);
                        getMediaFeedByIds(getIdsFromOrderList(this.orderList));
                    }

                    // Merging stops on the first error, so onCompleted never runs and no media is
                    // requested. The activity must implement GA.GACompatible, or the cast throws
                    // ClassCastException.
                    @Override
                    public void onError(Throwable e) {
                        showNoResultInfo();
                        ErrorHandler.handleErrorShowDialog(mActivity, (GA.GACompatible) mActivity, e, mApplicationSharedData, mTranslationController);
                    }

                    @Override
                    public void onNext(OrderList orderList) {
                        if (this.orderList == null)
                            this.orderList = orderList;
                        else
                            this.orderList.getOrders().addAll(orderList.getOrders());
                    }
                });
    }

    /**
     * Order list is needed to filter media elements which where not purchased / rented.
     *
     * @param orderList order list object contains order information
     */
    private void setOrderList(OrderList orderList) {
        this.mOrderList = orderList;
    }

    /**
     * The ids arrive as one comma-separated string built by getIdsFromOrderList.
     */
    private void getMediaFeedByIds(String ids) {
        this.mMediaFeedSubscription = mApiManager.getMediaFeedByIds(ids)
                .subscribe(new Observer<MediaList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNoResultInfo();
                        ErrorHandler.handleErrorShowDialog(mActivity, (GA.GACompatible) mActivity, e, mApplicationSharedData, mTranslationController);
                    }

                    // Flags must be set before sorting, because the sort filters on them. Media
                    // with neither flag never reaches the view.
                    @Override
                    public void onNext(MediaList mediaList) {
                        setMediaAsPurchasedOrRented(mediaList);
                        sortListToPurchasedAndRented(mediaList);
                        setData(getMediaOrderPairedList(sortListToPurchasedAndRented(mediaList)));
                    }
                });
    }

    /**
     * Pairs each media with every order that holds an asset of the same id, and a media without
     * orders gets an empty list. Media ids must parse as integers, or Integer.parseInt throws
     * NumberFormatException.
     */
    private List<Pair<Media, List<Order>>> getMediaOrderPairedList(ArrayList<Media> mediaList) {
        // For each media, this scans every order and each order's assets, parsing the media id
        // once per asset.
        return Stream.of(mediaList).map(media -> {
            List<Order> orders = Stream.of(mOrderList.getOrders())
                    .filter(order -> Stream.of(order.getAssets())
                            .filter(asset -> asset.getId() == Integer.parseInt(media.getId()))
                            .findFirst()
                            .isPresent())
                    .collect(Collectors.toList());

            return new Pair<>(media, orders);
        }).collect(Collectors.toList());
    }

    /**
     * Sorts media list so that elements that has been rented would be placed to beginning of media list
     *
     * @param mediaList media list that is wanted to sort
     * @return media list where elements that has been rented, are placed to beginning of list
     */
    private ArrayList<Media> sortListToPurchasedAndRented(MediaList mediaList) {
        ArrayList<Media> mediaArrayList = new ArrayList<>();
        // Rented items come first, then purchased ones. A media flagged both ways appears twice,
        // and one flagged neither way is dropped. For example, A rented, B purchased and C both
        // gives [A, C, B, C].
        mediaArrayList.addAll(Stream.of(mediaList.getMedia()).filter(Media::isRented).collect(Collectors.toList()));
        mediaArrayList.addAll(Stream.of(mediaList.getMedia()).filter(Media::isPurchased).collect(Collectors.toList()));
        return mediaArrayList;
    }

    /**
     * Flags only move from false to true. Each matching asset ORs its order's amIEst and amIRental
     * into the media's current flags. For example, media 7 with one EST order and one rental order
     * ends with both flags true.
     */
    private void setMediaAsPurchasedOrRented(MediaList mediaList) {
        Stream.of(mediaList.getMedia()).forEach(media -> {
            Stream.of(mOrderList.getOrders()).forEach(order -> {
                Stream.of(order.getAssets())
                        .filter(asset -> asset.getId() == Integer.parseInt(media.getId()))
                        .forEach(asset -> {
                            media.setIsPurchased(order.getProductDetails().amIEst() || media.isPurchased());
                            media.setIsRented(order.getProductDetails().amIRental() || media.isRented());
                        });
            });
        });
    }

    private void showNoResultInfo() {
        mMyContentView.showProgressBar(false);
        mMyContentView.showNoResultsInfo();
    }

    @SuppressWarnings("Convert2streamapi")
    public String getIdsFromOrderList(OrderList orderList) {
        // Example: two orders with assets 12 and 34, then 56, give "12,34,56". A null list or null
        // orders gives "", and duplicate ids are kept.
        final StringBuilder stringBuilder = new StringBuilder("");
        if (orderList != null && orderList.getOrders() != null)
            Stream.of(orderList.getOrders()).forEach(order -> {
                if (order.getAssets() != null)
                    for (OrderAsset orderAsset : order.getAssets()) {

                        // The comma goes in only when something precedes the id, so the string has
                        // no leading or trailing comma.
                        if (stringBuilder.length() != 0)
                            stringBuilder.append(",");

                        stringBuilder.append(orderAsset.getId());
                    }
            });
        return stringBuilder.toString();
    }

    public void setData(List<Pair<Media, List<Order>>> mediaOrderListPairList) {
        // Since isPurchaseAvailable returns true, the count is the full number of pairs.
        int itemCount = isPurchaseAvailable() ? mediaOrderListPairList.size() : MyContentAdapter.getRentalCount(mediaOrderListPairList);
        if (itemCount == 0) {
            showNoResultInfo();
        } else {
            mMyContentView.showProgressBar(false);
            mMyContentView.setMediaOrderListPairList(mediaOrderListPairList);
        }
    }

    /**
     * With isPurchaseAvailable true, the purchasable empty view is shown and the non-purchasable
     * one hidden.
     */
    private void initView() {
        mMyContentView.setPurchasableEmptyViewVisible(isPurchaseAvailable());
        mMyContentView.setNonPurchasableEmptyViewVisible(!isPurchaseAvailable());
    }

    @Override
    public void disposePresenter() {
        unsubscribe(mMediaFeedSubscription);
        unsubscribe(mOrderListSubscription);
        super.disposePresenter();
    }

    /**
     * The view is set up before the request, so the empty views are chosen before any data
     * arrives.
     */
    public void init() {
        initView();
        getOrderList();
    }

    /**
     * Fixed true, so setData counts all pairs and initView picks the purchasable empty view.
     */
    private boolean isPurchaseAvailable() {
        return true;
    }
}
