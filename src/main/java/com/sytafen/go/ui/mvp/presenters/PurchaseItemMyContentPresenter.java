/*
 * Passes the media and its orders to the shared my-content base presenter. It then builds a
 * subtitle that joins the media's genres, limited by createGenresInfo's argument of 1, and its
 * formatted length with DataHelper.separateWithDot. The view receives the media together with that
 * subtitle.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;
import android.util.Pair;

import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.Order;
import com.sytafen.go.ui.mvp.views.ItemMyContentView;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;

import java.util.List;

public class PurchaseItemMyContentPresenter extends ItemMyContentPresenter {

    public PurchaseItemMyContentPresenter(Context context, ItemMyContentView view) {
        super(context, view);
    }

    @Override
    public void setMediaOrderListPairList(Pair<Media, List<Order>> mediaOrderListPair) {
        super.setMediaOrderListPairList(mediaOrderListPair);
        String genres = DataHelper.separateWithDot(DataHelper.createGenresInfo(mediaOrderListPair.first.getGenres(), 1), DateTimeHelper.getEpgDurationFormat(mediaOrderListPair.first.getDetails().getLength(), mTranslationController), mContext);
        mView.onMediaSet(mediaOrderListPair.first, genres);
    }

}
