package com.sytafen.go.utils;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.MediaDownloadServiceController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction;
import com.sytafen.go.data.custom.ActionProduct;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.UiHelper;

/**
 * Decides what an asset's button offers (download state, lock, in-home, rent or buy, free) and
 * opens the matching flow when it is tapped.
 */
public class AssetUtils {

    private final ApiManager mApiManager;
    private final ApplicationSharedData mApplicationSharedData;
    private final InHomeManager mInHomeManager;
    private final DownloadList mDownloadList;
    private final AppConfigController mAppConfigController;
    private final TranslationController mTranslationController;
    private final BusProvider mBusProvider;
    private final LoginController mLoginController;
    private final GuestModeController mGuestModeController;

    public AssetUtils(ApiManager apiManager, ApplicationSharedData applicationSharedData, InHomeManager inHomeManager,
                      DownloadList downloadList, AppConfigController appConfigController,
                      TranslationController translationController, BusProvider busProvider,
                      LoginController loginController, GuestModeController guestModeController) {
        mApiManager = apiManager;
        mApplicationSharedData = applicationSharedData;
        mInHomeManager = inHomeManager;
        mDownloadList = downloadList;
        mAppConfigController = appConfigController;
        mTranslationController = translationController;
        mBusProvider = busProvider;
        mLoginController = loginController;
        mGuestModeController = guestModeController;
    }

    /**
     * An entry of the download list wins, since it can be played offline. Then the lock and the
     * in-home restriction, then the product's action: deny locks, upgrade offers the upsale, and
     * purchase offers the free, rent and buy products it has. What is left is ready to download,
     * or playable online only when the asset may not be downloaded.
     */
    public DownloadList.AssetState determinateAssetState(ProductListElement productListElement, Media media) {
        DownloadList.AssetState downloadState = mDownloadList.getAssetState(media.getId());
        if (downloadState != DownloadList.AssetState.READY_TO_DOWNLOAD) {
            return downloadState;
        }
        if (productListElement != null) {
            if (isInHomeRestricted(media)) {
                return DownloadList.AssetState.ASSET_IN_HOME;
            }
            String action = productListElement.getAction();
            if (ActionProduct.DENY.toString().equals(action)) {
                return DownloadList.AssetState.ASSET_LOCK;
            }
            if (ActionProduct.UPGRADE.toString().equals(action)) {
                return DownloadList.AssetState.AVAILABLE_FOR_UPDATE;
            }
            if (ActionProduct.PURCHASE.toString().equals(action)) {
                if (productListElement.getFreeProductDetails(media) != null) {
                    return DownloadList.AssetState.AVAILABLE_FOR_FREE;
                }
                boolean rent = productListElement.getRentalProductDetails(media) != null;
                boolean buy = productListElement.getESTProductDetails(media) != null;
                if (rent && buy) {
                    return DownloadList.AssetState.ASSET_RENT_OR_BUY;
                } else if (rent) {
                    return DownloadList.AssetState.ASSET_RENT;
                } else if (buy) {
                    return DownloadList.AssetState.ASSET_BUY;
                }
                return DownloadList.AssetState.ASSET_LOCK;
            }
        } else if (media.isLocked()) {
            return DownloadList.AssetState.ASSET_LOCK;
        }
        if (isInHomeRestricted(media)) {
            return DownloadList.AssetState.ASSET_IN_HOME;
        }
        return MediaDownloadServiceController.isDownloadable(mAppConfigController, media, mApplicationSharedData)
                ? DownloadList.AssetState.READY_TO_DOWNLOAD : DownloadList.AssetState.ASSET_NOT_RESTRICTED;
    }

    /**
     * Whether the asset may be played online now: a product must allow play, or without a product
     * the asset must not be locked, and an in-home asset needs the user at home.
     */
    public boolean isPlayable(ProductListElement productListElement, Media media) {
        if (media == null || isInHomeRestricted(media)) {
            return false;
        }
        if (productListElement != null) {
            return ActionProduct.PLAY.toString().equals(productListElement.getAction());
        }
        return !media.isLocked();
    }

    /**
     * Guests are asked to log in and nothing is queued without a connection; otherwise the asset
     * goes to the download service, which checks free space and the Wi-Fi setting itself.
     */
    public void addMediaToDownloadQueue(FragmentActivity activity, Media media, ProductListElement productListElement,
                                        MediaDownloadServiceController mediaDownloadServiceController) {
        if (mGuestModeController.checkIfIsAnonymousUser()) {
            mGuestModeController.openLogInPopup(activity, media, AssetDeepLinkAction.AssetDLActions.DOWNLOAD);
        } else if (!Utils.hasInternetConnection(activity)) {
            UiHelper.showNoInternetDialog(activity, mTranslationController);
        } else {
            mediaDownloadServiceController.addToQueue(media);
        }
    }

    public void onRentClick(Context context, Media media, ProductListElement productListElement) {
        UiHelper.showBuyMovieActivityIntent(context, media, productListElement,
                productListElement != null ? productListElement.getRentalProductDetails(media) : null, mGuestModeController);
    }

    public void onBuyClick(Context context, Media media, ProductListElement productListElement) {
        UiHelper.showBuyMovieActivityIntent(context, media, productListElement,
                productListElement != null ? productListElement.getESTProductDetails(media) : null, mGuestModeController);
    }

    /**
     * Both rent and buy are offered: the selection screen lets the user pick one.
     */
    public void onRentBuySelectionClick(Context context, Media media, ProductListElement productListElement) {
        UiHelper.showRentPurchaseActivityIntent(context, media, productListElement, mGuestModeController);
    }

    /**
     * Only one of rent or buy is offered: its checkout opens directly.
     */
    public void onAnyFromRentBuyClick(Context context, Media media, ProductListElement productListElement) {
        UiHelper.showBuyMovieActivityIntent(context, media, productListElement,
                productListElement != null ? productListElement.getAnyTvodProductDetails(media) : null, mGuestModeController);
    }

    /**
     * Opens the upsale offer when one applies, else the locked screen.
     */
    public void onLockedClick(Context context, ProductListElement productListElement, Media media) {
        UiHelper.showLockedMediaActivity(context, media, productListElement, null);
    }

    public void onInHomeClick(Context context, Media media) {
        onInHomeClick(context, media, false);
    }

    /**
     * Opens the in-home scanner; verifyProduct asks it to check the product before playing.
     */
    public void onInHomeClick(Context context, Media media, boolean verifyProduct) {
        if (context instanceof FragmentActivity) {
            UiHelper.showInHomeScannerActivity((FragmentActivity) context, media, false, verifyProduct);
        }
    }

    private boolean isInHomeRestricted(Media media) {
        return media.getRestrictions() != null && media.getRestrictions().getInHome()
                && InHomeStatus.NotInHome.equals(mApplicationSharedData.getInHomeStatus());
    }
}
