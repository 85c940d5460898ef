/*
 * For a rental item, adds the remaining rental validity on top of the base presenter's handling.
 * It finds the first asset on a rental order whose id equals the media's id and passes its
 * validity text to the view with the media.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;
import android.util.Pair;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.Order;
import com.sytafen.go.data.model.OrderAsset;
import com.sytafen.go.ui.mvp.views.ItemMyContentView;
import com.sytafen.go.utils.DateTimeHelper;

import java.util.List;

public class RentalItemMyContentPresenter extends ItemMyContentPresenter {
    public RentalItemMyContentPresenter(Context context, ItemMyContentView view) {
        super(context, view);
    }

    @Override
    public void setMediaOrderListPairList(Pair<Media, List<Order>> mediaOrderListPairList) {
        // The super call must come first: the asset filter reads mMediaOrderListPair, and media
        // ids are parsed with Integer.parseInt, so they must be numeric. With no matching rental
        // asset the text stays empty.
        super.setMediaOrderListPairList(mediaOrderListPairList);

        String validityText = "";
        Optional<OrderAsset> firstAsset = Stream.of(mediaOrderListPairList.second)
         .filter(order -> order.getProductDetails().amIRental() && order.getAssets() != null)
         .flatMap(order -> Stream.of(order.getAssets())
                 .filter(asset -> asset.getId() == Integer.parseInt(mMediaOrderListPair.first.getId())))
             .findFirst();

        if (firstAsset.isPresent()) {
            validityText = DateTimeHelper.getRentalDuration(firstAsset.get().getValidTo(), mContext, mTranslationController);
        }
        mView.onMediaSet(mediaOrderListPairList.first, validityText);
    }
}
