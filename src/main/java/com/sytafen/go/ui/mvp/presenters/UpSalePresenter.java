/*
 * Shows an upsell offer for a media item or EPG event. The constructor reports the click to
 * analytics, then either shows an offer passed in or fetches one. getOffer sends the item's user
 * product ids, joined by getVodLibs into a comma list, to the offers API. When no ids are
 * available, the view gets offerError instead of a request.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.OfferResponseDTO;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.UpSaleView;

import javax.inject.Inject;

import rx.Subscriber;

public class UpSalePresenter extends BasePresenter {

    @Inject
    ApiManager mApiManager;
    private UpSaleView mUpSaleView;
    private Media mMedia;
    private OfferResponseDTO mOfferResponseDTO;
    private EPGEvent mEpgEvent;

    public UpSalePresenter(Context context, UpSaleView upSaleView, Media media, OfferResponseDTO offerResponseDTO, Boolean triggeredByDeepLinkAction, EPGEvent epgEvent) {
        super(context);
        SytaFenGoApplication.getComponent().inject(this);
        mUpSaleView = upSaleView;
        mMedia = media;
        mOfferResponseDTO = offerResponseDTO;
        mEpgEvent = epgEvent;

        mAnalyticsAggregator.upsaleClicked(mMedia, triggeredByDeepLinkAction);

        if (mOfferResponseDTO != null) {
            mUpSaleView.updateOfferInfo(mOfferResponseDTO);
        } else {
            getOffer();
        }
    }

    /**
     * Public so the view can retry. Both API failures and missing product ids end in offerError; a
     * successful response replaces the offer shown.
     */
    public void getOffer() {
        if (getVodLibs() != null) {
            mApiManager.getAvailableOffers(getVodLibs())
                    .subscribe(new Subscriber<OfferResponseDTO>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mUpSaleView.offerError();
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(OfferResponseDTO offerResponseDTO) {
                            mUpSaleView.updateOfferInfo(offerResponseDTO);
                        }
                    });
        } else {
            mUpSaleView.offerError();
        }
    }

    /**
     * An EPG event takes precedence over the media. If an event is set but has no products, this
     * returns null without falling back to the media. Products with ids 3 and 7 give "3,7".
     */
    private String getVodLibs() {
        if (mEpgEvent != null) {
            if (mEpgEvent.getUserProducts() != null) {
                return Stream.of(mEpgEvent.getUserProducts()).map(product -> product.getId().toString()).collect(Collectors.joining(","));
            }
        }
        else {
            if (mMedia.getUserProducts() != null) {
                return Stream.of(mMedia.getUserProducts()).map(product -> product.getId().toString()).collect(Collectors.joining(","));
            }
        }
        return null;
    }
}
