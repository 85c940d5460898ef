/*
 * Declares one callback delivering an offer and one reporting an offer error.
 */
package com.sytafen.go.ui.mvp.views;

import com.sytafen.go.data.model.OfferResponseDTO;

public interface UpSaleView {

    void updateOfferInfo(OfferResponseDTO  offer);

    void offerError();
}
