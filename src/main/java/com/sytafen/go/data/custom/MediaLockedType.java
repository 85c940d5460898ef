/*
 * Reasons a media item can be locked, with a classifier that picks one and resource ids for the
 * matching title and description text.
 */
package com.sytafen.go.data.custom;

import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.data.model.UserProduct;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.DataHelper;

import java.util.List;

public enum MediaLockedType {
    GEO_LOCALIZATION, OUT_OF_SUBSCRIPTION, ANONYMOUS;

    /**
     * Checks run in a fixed priority: geoblocking wins over anonymous use, which wins over the
     * product checks. After those, OUT_OF_SUBSCRIPTION is returned when the media shares none of
     * the user's products or when isContentAvailableInSubscription is true; in the remaining case
     * the result is null. The product list under "user_products" is read before any check, even
     * when an early branch returns.
     */
    public static MediaLockedType determineType(Media media, ProductListElement productListElement, LoginController loginController,
                                                ApplicationSharedData applicationSharedData, GuestModeController guestModeController) {

        List<UserProduct> userProducts = loginController.getProducts("user_products");

        if (applicationSharedData.isGeoblocked()) {
            return GEO_LOCALIZATION;
        } else if (applicationSharedData.isAnnonymousUser()) {
            return MediaLockedType.ANONYMOUS;
        } else if (!DataHelper.checkIfMediaContainsProducts(media, userProducts)) {
            return MediaLockedType.OUT_OF_SUBSCRIPTION;
        } else {
            if (DataHelper.isContentAvailableInSubscription(productListElement, media, loginController, guestModeController)) {
                return MediaLockedType.OUT_OF_SUBSCRIPTION;
            } else {
                return null;
            }
        }
    }

    /**
     * OUT_OF_SUBSCRIPTION takes the default branch here and in getTitle; GEN_POP_SUBSCR_INFO
     * serves as both the anonymous description and the geolocation title.
     */
    public int getDescription() {
        switch (this) {
            case GEO_LOCALIZATION: {
                return R.string.GEO_BLOCKED_MSG;
            }
            case ANONYMOUS: {
                return R.string.GEN_POP_SUBSCR_INFO;
            }
            default: {
                return R.string.AST_INF02;
            }
        }
    }

    public int getTitle() {
        switch (this) {
            case ANONYMOUS: {
                return R.string.GEN_POP_SUBSCR_MESG;
            }
            case GEO_LOCALIZATION: {
                return R.string.GEN_POP_SUBSCR_INFO;
            }
            default: {
                return R.string.AST_INF01;
            }
        }
    }

}
