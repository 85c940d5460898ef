/*
 * Decides which action buttons (locked, rental, buy, download, trailer) and which play-button
 * style an asset detail view shows, from the media's lock and in-home restrictions, its products
 * fetched from the API and whether the user is a guest. refreshView runs restriction handling, reg
 * info and availability text before the superclass refresh. Restriction handling either draws the
 * buttons at once or calls getProductInfo, whose asynchronous result branches on asset state and
 * ends in productsQueried and onAllButtonsAdded. A deep-link action stored at construction is
 * consumed once there, so a PLAY action starts playback after the buttons are in place. When a
 * config flag is on, extra music and location metadata is also fetched at construction and sets
 * hasMediaVuuMatch, which is passed on when media is launched.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.app.Activity;
import android.widget.ImageView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.RefreshAllMedialistEvent;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.MediaDownloadServiceController;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction;
import com.sytafen.go.data.common.Pair;
import com.sytafen.go.data.custom.ActionProduct;
import com.sytafen.go.data.custom.DownloadStatusEnums;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductDetails;
import com.sytafen.go.data.model.ProductList;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.data.model.UserProduct;
import com.sytafen.go.data.model.vuu.locations.LocationForTitleResponseDTO;
import com.sytafen.go.data.model.vuu.music.MusicForTitleResponseDTO;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.mvp.views.DetailsInterface;
import com.sytafen.go.utils.AssetUtils;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class EstDetailPresenter extends CommonDetailPresenter {

    /**
     * Stays false until the extra metadata query emits a pair with at least one non-empty list,
     * and is reset to false on error; passed to every MediaLauncher this presenter creates.
     */
    public boolean hasMediaVuuMatch = false;

    /**
     * Kinds of button passed to the view's addButton; the view decides how each one is drawn.
     */
    public enum ButtonType {
        LOCKED, RENTAL, BUY, TRAILER, DOWNLOAD
    }

    @Inject
    AssetUtils mAssetUtils;

    protected DetailsInterface mDetailsInterface;

    private Subscription mMediaSubscription;
    /**
     * Computed in handleRestrictions and read by addDownloadButton, so a download button added
     * before handleRestrictions has run sees the default false.
     */
    private boolean mIsMediaLocked;
    /**
     * Holds the latest product list response; null until getProductInfo delivers one, in which
     * case the click handlers pass a null product element.
     */
    protected ProductList mProductList;
    private Subscription mVuuSubscription;
    /**
     * Pending deep-link action; takeAction sets it to null once it has been acted on, so it fires
     * at most once per presenter.
     */
    private AssetDeepLinkAction.AssetDLActions mAction;

    /**
     * Injection fills mAssetUtils; the metadata query starts here, so its result can arrive before
     * or after the buttons are built.
     */
    public EstDetailPresenter(Activity context, DetailsInterface detailsInterface, Media media, AssetDeepLinkAction.AssetDLActions action) {
        super(context, context, media);
        SytaFenGoApplication.getComponent().inject(this);
        mAction = action;
        this.mDetailsInterface = detailsInterface;
        setInterface(detailsInterface);
        if (mAppConfigController.isVuuPilotEnabled()) {
            checkIfExtraMetadataIsAvailable();
        }
    }

    private void checkIfExtraMetadataIsAvailable() {
        // Searches by title and year, then fetches music and locations for the first match in
        // parallel and zips both lists into one Pair. An empty search result throws inside
        // flatMap, which RxJava routes to onError.
        mVuuSubscription = mApiManager.getVuuSearchTitle(mMedia.getTitle(), mMedia.getDetails().getYear())
                .flatMap(searchTitleResponseDTOS -> {
                    if (searchTitleResponseDTOS.size() > 0) {
                        return Observable.zip(mApiManager.getVuuMusicForTitle(searchTitleResponseDTOS.get(0).getID()),
                                mApiManager.getVuuLocationForTitle(searchTitleResponseDTOS.get(0).getID()),
                                Pair::new);
                    }
                    // No matching title: reported through onError
                    throw new IllegalArgumentException();
                })
                .subscribe(new Subscriber<Pair<List<MusicForTitleResponseDTO>, List<LocationForTitleResponseDTO>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hasMediaVuuMatch = false;
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(
                            Pair<List<MusicForTitleResponseDTO>, List<LocationForTitleResponseDTO>> extraMetadataPair) {
                        // The view receives the pair even when both lists are empty; only the flag
                        // below reflects whether anything matched.
                        mDetailsInterface.initializeExtraMetadataRecyclerViews(extraMetadataPair);
                        hasMediaVuuMatch = extraMetadataPair.a.size() > 0 || extraMetadataPair.b.size() > 0;
                    }
                });
    }

    @Override
    public void refreshView() {
        // Buttons and availability text are set up before super.refreshView runs.
        handleRestrictions();
        getRegInformation();
        checkAvailableSection();
        super.refreshView();
    }

    /**
     * TVOD assets hide the availability block. Catch-up and grouped catch-up assets show the days
     * left, and all others show an expiry date.
     */
    public void checkAvailableSection() {
        if (!mMedia.isTvod()) {
            if (mMedia.isCatchUp() || mMedia.isGroupedCatchup()) {
                handleAvailableDateForCatchup();
            } else {
                handleAvailableDateForSvod();
            }
        } else {
            mDetailsInterface.hideAvailableContainer();
        }
    }

    public void onRentClick() {
        // Looks the product up again by media id in the latest list, rather than using the cached
        // mProductListElement.
        ProductListElement productListElement = mProductList != null
            ? ProductListElement.getProductById(mProductList.getProductListElements(), mMedia.getId()) : null;
        mAssetUtils.onRentClick(mContext, mMedia, productListElement);
    }

    public void onBuyClick() {
        ProductListElement productListElement = mProductList != null
            ? ProductListElement.getProductById(mProductList.getProductListElements(), mMedia.getId()) : null;
        mAssetUtils.onBuyClick(mContext, mMedia, productListElement);
    }

    public void onPlayEpisodeClicked(boolean guest) {
        ProductListElement productListElement = mProductList != null
            ? ProductListElement.getProductById(mProductList.getProductListElements(), mMedia.getId()) : null;
        // Lock is checked before the in-home restriction and before asset state, so a locked media
        // never reaches the purchase branches.
        if (isLocked()) {
            mAssetUtils.onLockedClick(mContext, productListElement, mMedia);
        } else if (isInHome()) {
            mAssetUtils.onInHomeClick(mContext, mMedia);
        } else {
            switch (mAssetUtils.determinateAssetState(productListElement, mMedia)) {
                case ASSET_RENT_OR_BUY:
                    // A guest gets the login popup with the RENT action, and the rent-or-buy
                    // selection is still opened right after.
                    if (guest) {
                        mGuestModeController.openLogInPopup(mContext, mMedia, AssetDeepLinkAction.AssetDLActions.RENT);
                    }
                    mAssetUtils.onRentBuySelectionClick(mContext, mMedia, productListElement);
                    break;
                case ASSET_RENT:
                    if (guest) {
                        mGuestModeController.openLogInPopup(mContext, mMedia, AssetDeepLinkAction.AssetDLActions.RENT);
                    }
                    mAssetUtils.onAnyFromRentBuyClick(mContext, mMedia, productListElement);
                    break;
                case ASSET_BUY:
                    if (guest) {
                        // For buy-only assets the popup carries BUY, so the purchase intent is
                        // kept through login.
                        mGuestModeController.openLogInPopup(mContext, mMedia, AssetDeepLinkAction.AssetDLActions.BUY);
                    }
                    mAssetUtils.onAnyFromRentBuyClick(mContext, mMedia, productListElement);
                    break;
                case AVAILABLE_FOR_FREE:
                    // Free assets launch with the product element attached; the default branch
                    // launches without one.
                    new UiHelper.MediaLauncher(mNavigationFragmentManager.getActivity(), mMedia, hasMediaVuuMatch).setProductListElement(productListElement).launchMedia();
                    break;
                case ASSET_LOCK:
                    mAssetUtils.onLockedClick(mContext, null, mMedia);
                    break;
                case ASSET_IN_HOME:
                    mAssetUtils.onInHomeClick(mContext, mMedia);
                    break;
                default:
                    new UiHelper.MediaLauncher(mNavigationFragmentManager.getActivity(), mMedia, hasMediaVuuMatch).launchMedia();
                    break;
            }
        }
    }

    /**
     * Example: an unpublish date three days ahead gives days = 3 and the text "days left" with
     * "3". Zero or negative hides the block. With no dates at all nothing is changed, so any
     * earlier availability text stays.
     */
    private void handleAvailableDateForCatchup() {
        if (mMedia != null && mMedia.getDates() != null && mMedia.getDates().size() > 0 && mMedia.getDates().get(0).getUnpublishDate() != null) {
            long days = DateTimeHelper.getDayDifferenceToDate(mMedia.getDates().get(0).getUnpublishDate());
            if (days <= 0) {
                mDetailsInterface.hideAvailableContainer();
            } else {
                mDetailsInterface.setAvailableInformation(
                        mTranslationController.getStringForKeyId(R.string.AD_CATCHUP_FOR),
                        mTranslationController.getStringForKeyIdWithParams(R.string.CATCHUP_DAYS_LEFT, String.valueOf(days))
                );
            }
        }
    }

    /**
     * Shows the first date entry's unpublish time in expanded format, or hides the block when
     * there is no such date.
     */
    private void handleAvailableDateForSvod() {
        if (mMedia.getDates() != null && mMedia.getDates().size() > 0 && mMedia.getDates().get(0).getUnpublishDate() != null) {
            mDetailsInterface.setAvailableInformation(mTranslationController.getStringForKeyId(R.string.AD_CATCHUP_UNTIL),
                    DateTimeHelper.getExpandedDateFormat(mMedia.getDates().get(0).getUnpublishDate().getTime()));
        } else {
            mDetailsInterface.hideAvailableContainer();
        }
    }

    @Override
    protected void updateTooltipInfo(DownloadStatusEnums status, Media offlineMedia) {
        // The tooltip is hidden only when no branch below asks to keep it and the device is
        // connected; offline, this method never hides it.
        boolean shouldHideTooltip = true;
        // A rental in PLAY state shows its validTo time as the rental expiry.
        if (mProductListElement != null && mProductListElement.getAction().equals(ActionProduct.PLAY.toString()) && mProductListElement.getRentalProductDetails(mMedia) != null) {
            mDetailsInterface.setTooltipRentalExpires(mProductListElement.getValidTo());
            shouldHideTooltip = false;
        }
        if(offlineMedia != null) {
            // A false return from either offline helper keeps the tooltip visible.
            if (!showLicenseExpirationInfo(offlineMedia.getDownloadStatus())) {
                shouldHideTooltip = false;
            }
            if (!showFailedInfo(status, offlineMedia)) {
                shouldHideTooltip = false;
            }
        }
        if (mConnectivityUtils.isConnected() && shouldHideTooltip) {
            mDetailsInterface.hideTooltip();
        }
    }

    public void handleRestrictions() {
        // Locked means locked by the media itself, or in-home-only while the app's stored status
        // is NotInHome.
        mIsMediaLocked = mMedia.isLocked() || (mMedia.getRestrictions() != null && mMedia.getRestrictions().getInHome() && mApplicationSharedData.getInHomeStatus().equals(InHomeStatus.NotInHome));

        // Only signed-in users get the LOCKED button; a locked asset seen by a guest falls through
        // to the product path below.
        if (mIsMediaLocked && !mGuestModeController.checkIfIsAnonymousUser()) {
            mDetailsInterface.addButton(mMedia, ButtonType.LOCKED);
            mDetailsInterface.showButtonContainer();
            mDetailsInterface.hidePlayButton();
            mDetailsInterface.setDownloadAvailableVisibility(false);
        } else {
            // Guests always query products. If the media also has EST or rental products,
            // getProductInfo runs a second time, and that call unsubscribes the first request.
            if(mGuestModeController.checkIfIsAnonymousUser()){
                mDetailsInterface.showButtonContainer();
                getProductInfo();
            }
            if (mMedia.hasESTProduct() || mMedia.hasRentalProduct()) {
                mDetailsInterface.hidePlayButton();
                mDetailsInterface.showButtonContainer();
                getProductInfo();
            } else if (!mGuestModeController.checkIfIsAnonymousUser()){
                addDownloadButton();
                if (MediaDownloadServiceController.isDownloadable(mAppConfigController, mMedia, mApplicationSharedData)) {
                    mDetailsInterface.setDownloadAvailableVisibility(true);
                }
                mDetailsInterface.setRegularPlayButton();
                handleMediaTrailer();
                onAllButtonsAdded();
            }
        }
    }

    private void addDownloadButton() {
        // Requires a downloadable media that is either unlocked or viewed by a guest; otherwise
        // the call does nothing.
        if (MediaDownloadServiceController.isDownloadable(mAppConfigController, mMedia, mApplicationSharedData) && (!mIsMediaLocked || mGuestModeController.checkIfIsAnonymousUser())) {
            mDetailsInterface.addButton(mMedia, ButtonType.DOWNLOAD);
            mDetailsInterface.showButtonContainer();
            mDetailsInterface.setDownloadAvailableVisibility(true);
            mDetailsInterface.updateDownloadButton(mMedia, mProductListElement);
        }
    }

    public void getProductInfo() {
        // The progress indicator stays visible until onAllButtonsAdded hides it, which happens on
        // both success and error.
        mDetailsInterface.showButtonLoadingProgress();
        // Cancels any earlier product request, so only the latest response builds buttons.
        unsubscribe(mMediaSubscription);
        mMediaSubscription = mApiManager.getProductList(mMedia.getId()).subscribe(new Subscriber<ProductList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On failure, the screen is still finished with no products, so download, trailer
                // and the deep-link play still get handled.
                productsQueried(null, null);
            }

            @Override
            public void onNext(ProductList productList) {
                mProductList = productList;
                // May be null when no element matches the media id; then both product details stay
                // null and asset state is judged from the media alone.
                mProductListElement = ProductListElement.getProductById(mProductList.getProductListElements(), mMedia.getId());
                ProductDetails estProduct = null;
                ProductDetails rentalProduct = null;
                if (mProductListElement != null) {
                    estProduct = mProductListElement.getESTProductDetails(mMedia);
                    rentalProduct = mProductListElement.getRentalProductDetails(mMedia);
                }

                DownloadList.AssetState assetState = mAssetUtils.determinateAssetState(mProductListElement, mMedia);
                // Analytics fire for each product that is offered, whatever asset state follows.
                if (rentalProduct != null) {
                    mAnalyticsAggregator.rentalSelected(mMedia);
                }
                if (estProduct != null) {
                    mAnalyticsAggregator.purchaseSelected(mMedia);
                }
                switch (assetState) {
                    case ASSET_RENT_OR_BUY:
                        mDetailsInterface.addButton(mMedia, ButtonType.RENTAL);
                        mDetailsInterface.updateRentalButton(mProductListElement, rentalProduct);
                        mDetailsInterface.addButton(mMedia, ButtonType.BUY);
                        mDetailsInterface.updateBuyButton(mProductListElement, estProduct);
                        mDetailsInterface.setPrices(estProduct, rentalProduct);
                        mDetailsInterface.setRentOrBuyCartPlayButton();
                        break;
                    case ASSET_RENT:
                        mDetailsInterface.addButton(mMedia, ButtonType.RENTAL);
                        mDetailsInterface.updateRentalButton(mProductListElement, rentalProduct);
                        mDetailsInterface.setPrices(estProduct, rentalProduct);
                        mDetailsInterface.setRentCartPlayButton();
                        break;
                    case ASSET_BUY:
                        mDetailsInterface.addButton(mMedia, ButtonType.BUY);
                        mDetailsInterface.updateBuyButton(mProductListElement, estProduct);
                        mDetailsInterface.setPrices(estProduct, rentalProduct);
                        mDetailsInterface.setBuyCartPlayButton();
                        break;
                    case ASSET_LOCK:
                        mDetailsInterface.updateLockedButton(mProductListElement);
                        mDetailsInterface.setDownloadAvailableVisibility(false);
                        // Guests keep the play button on locked assets, so tapping it can lead to
                        // login.
                        if(!mGuestModeController.checkIfIsAnonymousUser()){
                            mDetailsInterface.hidePlayButton();
                        }
                        break;
                    case AVAILABLE_FOR_FREE:
                        addDownloadButton();
                        mDetailsInterface.updateDownloadButton(mMedia, mProductListElement);
                        mDetailsInterface.setRegularPlayButton();
                        break;
                    case ASSET_IN_HOME:
                        // Signed-in users get the in-home play style and guests the regular one,
                        // but hidePlayButton below hides it again for signed-in users.
                        if(!mGuestModeController.checkIfIsAnonymousUser()) {
                            mDetailsInterface.setInHomePlayButton();
                        }else {
                            mDetailsInterface.setRegularPlayButton();
                        }
                        // In-home assets are also shown as locked
                        mDetailsInterface.updateLockedButton(mProductListElement);
                        mDetailsInterface.setDownloadAvailableVisibility(false);
                        if(!mGuestModeController.checkIfIsAnonymousUser()){
                            mDetailsInterface.hidePlayButton();
                        }
                        break;
                    // Covers states not listed above, such as an asset already owned. With a
                    // rental, only the rental price is shown and the tooltip is refreshed from the
                    // download list. With an EST product, prices are cleared and the bought view
                    // is shown, and this overrides the rental case when both exist.
                    default:
                        mDetailsInterface.updateDownloadButton(mMedia, mProductListElement);
                        mDetailsInterface.setRegularPlayButton();
                        if (rentalProduct != null) {
                            mDetailsInterface.setPrices(estProduct, null);
                            updateTooltipInfo(mDownloadList.getMediaById(mMedia.getId()));
                        }
                        if (estProduct != null) {
                            mDetailsInterface.setPrices(null, null);
                            mDetailsInterface.showBoughtView();
                        }
                        break;
                }
                // Runs after every successful response, whatever the asset state.
                productsQueried(estProduct, rentalProduct);
            }
        });
    }

    private void productsQueried(ProductDetails estProduct, ProductDetails rentalProduct) {
        // User-owned product lists are read by these keys and, with the stored order list, decide
        // whether the media counts as the user's own TVOD.
        List<UserProduct> purchaseProducts = mLoginController.getProducts("purchasable_products");
        List<UserProduct> estProducts = mLoginController.getProducts("est_products");
        if(DataHelper.isMyTvod(mMedia, mApplicationSharedData.loadOrderList(), purchaseProducts, estProducts)) {
            // Owned TVOD gets the download button (subject to its lock check). Otherwise a
            // downloadable media only shows download availability, and a guest also gets the
            // button when nothing is for sale.
            addDownloadButton();
        }else{
            if (MediaDownloadServiceController.isDownloadable(mAppConfigController, mMedia, mApplicationSharedData)) {
                mDetailsInterface.setDownloadAvailableVisibility(true);
                if(mGuestModeController.checkIfIsAnonymousUser() &&  estProduct == null && rentalProduct == null){
                    addDownloadButton();
                }
            }
        }
        // Trailer is added last, after purchase and download buttons.
        handleMediaTrailer();
        onAllButtonsAdded();
    }

    private void handleMediaTrailer() {
        if (mMedia.getStreams() != null && mMedia.getStreams().getTrailer() != null) {
            mDetailsInterface.addButton(mMedia, ButtonType.TRAILER);
        }
    }

    /**
     * Called once the button set is complete: clears loading, lets the view collapse an empty
     * container, then handles a pending PLAY deep link.
     */
    private void onAllButtonsAdded() {
        mDetailsInterface.hideButtonLoadingProgress();
        mDetailsInterface.hideButtonContainerIfPossible();
        if (takeAction(AssetDeepLinkAction.AssetDLActions.PLAY)) {
            // Passes guest = false; takeAction has already ruled out anonymous users here.
            onPlayEpisodeClicked(false);
        }
    }

    /**
     * True once for the stored action when the user is logged in: a guest's action is carried out
     * after the login.
     */
    public boolean takeAction(AssetDeepLinkAction.AssetDLActions action) {
        // Any other stored action, such as RENT or BUY, stays pending, and a guest's PLAY also
        // stays pending until a later call runs after login.
        boolean take = mAction == action && !mGuestModeController.checkIfIsAnonymousUser();
        if (take) {
            mAction = null;
        }
        return take;
    }

    public void configureMediaIcon(ImageView mMediaIcons) {
        // Icon choice takes the current in-home status and guest mode into account, alongside the
        // media.
        UiHelper.chooseLiveMediaActionCircleIcon(mMedia, mMediaIcons, getCurrentInHomeStatus(), mApplicationSharedData, mGuestModeController);
    }

    private void getRegInformation() {
        // The reg section shows only when details carry a reg id; otherwise it is hidden with a
        // null id.
        if (mMedia.getDetails() != null && mMedia.getDetails().getRegId() != null) {
            mDetailsInterface.showRegSection(true, mMedia.getDetails().getRegId());
        } else {
            mDetailsInterface.showRegSection(false, null);
        }
    }

    @Override
    public void disposePresenter() {
        // Also cancels the product and metadata requests, so their callbacks stop after disposal.
        super.disposePresenter();
        unsubscribe(mMediaSubscription);
        unsubscribe(mVuuSubscription);
    }

    /**
     * Always reports the state as handled. The no-connection screen is applied only when no media
     * is loaded at all.
     */
    public boolean customStateHandle(BaseFragment.FragmentState fragmentState) {
        if (fragmentState == BaseFragment.FragmentState.NO_CONNECTION && mMedia == null) {
            mDetailsInterface.applyNoConnectionScreen();
        }
        return true;
    }

    private boolean isLocked() {
        // A null media is treated as locked, which sends a play tap to the locked handler.
        return mMedia == null || mMedia.isLocked();
    }

    private boolean isInHome() {
        // Uses getCurrentInHomeStatus, whereas handleRestrictions reads the status from
        // mApplicationSharedData directly.
        return mMedia.getRestrictions() != null && mMedia.getRestrictions().getInHome() && getCurrentInHomeStatus().equals(InHomeStatus.NotInHome);
    }

    /**
     * Otto delivers this event; it reloads cross-device resume data but does not rebuild the
     * buttons.
     */
    @Subscribe
    public void refreshAfterBuy(RefreshAllMedialistEvent event) {
        getCrossDeviceResume();
    }

    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {
        // The view resets its buttons first; refreshView then rebuilds them with the restriction
        // check run again.
        mDetailsInterface.refreshButtons();
        refreshView();
    }
}
