/*
 * Presents one item of a my-content list. It keeps the view and the media paired with its orders,
 * and a click hands that media, together with the presenter's controllers, to the shared
 * play-or-show helper.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;
import android.util.Pair;

import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.Order;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.ItemMyContentView;

import java.util.List;

public abstract class ItemMyContentPresenter extends BasePresenter {

    protected final ItemMyContentView mView;
    protected Pair<Media, List<Order>> mMediaOrderListPair;

    public ItemMyContentPresenter(Context context, ItemMyContentView view) {
        super(context);
        mView = view;
    }

    public void setMediaOrderListPairList(Pair<Media, List<Order>> mediaOrderListPair) {
        mMediaOrderListPair = mediaOrderListPair;
    }

    /**
     * Only the media half of the pair is used here. setMediaOrderListPairList must run before any
     * click, or reading first fails on a null pair.
     */
    public void onClicked() {
        UiHelper.playOrShowMediaFromList(mMediaOrderListPair.first, mContext, null, mApplicationSharedData, mNavigationFragmentManager,
                mTranslationController, mGuestModeController, mBusProvider);
    }
}
