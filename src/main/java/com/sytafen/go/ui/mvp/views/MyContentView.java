/*
 * Declares the operations of a content list: a no-results message, a progress bar with a
 * refreshing flag, two empty views, and data given as pairs of a media item and its list of
 * orders.
 */
package com.sytafen.go.ui.mvp.views;

import android.util.Pair;

import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.Order;

import java.util.List;

public interface MyContentView {
    void showNoResultsInfo();

    void setMediaOrderListPairList(List<Pair<Media,List<Order>>> mediaOrderListPairList);

    void showProgressBar(boolean isRefreshing);

    void setNonPurchasableEmptyViewVisible(boolean shouldBeHidden);

    void setPurchasableEmptyViewVisible(boolean shouldBeHidden);
}
