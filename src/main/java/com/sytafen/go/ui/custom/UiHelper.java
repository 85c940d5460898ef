/*
 * Sends the user from a media action to the right screen and sets list icons to match the user's
 * access, using static helpers over Android intents, fragment transactions and ImageView state. A
 * playback request passes a fixed series of gates: guest login, geoblocking, a Cast session the
 * media cannot use, EPG-only accounts, locked content and in-home restrictions. A gate that fails
 * opens a popup, a login prompt, an upsale screen or a locked screen instead of the player.
 * Requests that pass every gate usually end in MediaLauncher, which may claim a free product
 * through the API before it starts PlayerActivity. The only state shared between calls is the
 * static progress dialog that showProgressDialog reuses.
 */
package com.sytafen.go.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.MediaChangedEvent;
import com.sytafen.go.bus.events.RefreshAllMedialistEvent;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction;
import com.sytafen.go.data.custom.DownloadStatusEnums;
import com.sytafen.go.data.custom.ImageType;
import com.sytafen.go.data.custom.MediaLockedType;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.ChannelProgram;
import com.sytafen.go.data.model.EPGChannel;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.Episode;
import com.sytafen.go.data.model.ExternalLinks;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.OfferResponseDTO;
import com.sytafen.go.data.model.ProductDetails;
import com.sytafen.go.data.model.ProductList;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.data.model.ResumeMedia;
import com.sytafen.go.data.model.SportEvent;
import com.sytafen.go.data.model.base.EmptyResponse;
import com.sytafen.go.data.model.request.PurchaseRequest;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.player.PlayerActivity;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.BuyMovieActivity;
import com.sytafen.go.ui.activities.GenericPopupActivity;
import com.sytafen.go.ui.activities.InHomeScannerAcitvity;
import com.sytafen.go.ui.activities.LockedMediaActivity;
import com.sytafen.go.ui.activities.PurchaseRentSelectionActivity;
import com.sytafen.go.ui.activities.UpSaleActivity;
import com.sytafen.go.ui.activities.UpSaleSpinnerActivity;
import com.sytafen.go.ui.dialogs.AssetInfoDialog;
import com.sytafen.go.ui.dialogs.KidsModeDialog;
import com.sytafen.go.ui.dialogs.ProgressDialog;
import com.sytafen.go.ui.fragments.SportDetailsFragment;
import com.sytafen.go.ui.fragments.est.EstDetailFragment;
import com.sytafen.go.ui.fragments.est.EstSeriesDetailFragment;
import com.sytafen.go.ui.views.ProgressWheel;
import com.sytafen.go.utils.AdultMode;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.GoogleCastAvailability;
import com.sytafen.go.utils.TooltipStatus;
import com.sytafen.go.utils.Utils;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds only static members, and the private constructor below stops it from being instantiated,
 * so every helper is called on the class itself.
 */
public class UiHelper {

    /**
     * Index of the one product list element that launchMedia looks at when it decides whether a
     * free product must be purchased; any later elements are ignored.
     */
    private static final int FIRST = 0;

    /**
     * Marker strings for the content description of EPG item icons.
     * chooseMediaActionIconForEPGChannel writes PLUS or LOCKED, and it clears the description when
     * no icon is shown.
     */
    public static final String EPG_ITEM_CONTENT_DESCRIPTION_PLUS = "epg-item-plus";
    public static final String EPG_ITEM_CONTENT_DESCRIPTION_LOCKED = "epg-item-locked";
    public static final String EPG_ITEM_CONTENT_DESCRIPTION_IN_HOME = "epg-item-in-home";
    public static final String EPG_ITEM_CONTENT_DESCRIPTION_PLAY = "epg-item-play";

    /**
     * One dialog reference shared by every showProgressDialog call, whichever FragmentManager it
     * was added to.
     */
    private static ProgressDialog mProgressDialog;

    private UiHelper() {
    }

    public static void showInHomeScannerActivity(FragmentActivity activity, Media media, boolean playerMode, boolean isProductVerify){
        // The empty list is set on the media object itself, so the media later handed to the
        // scanner carries an empty list instead of null.
        if (media != null && media.getExternalLinksList() == null)
            media.setExternalLinksList(new ArrayList<>());
        String nrkDeepLinkUrl = null;

        // Takes the first link whose type reads "android" in any letter case. For example, with
        // link types "ios" then "Android", the second link's href is used and the loop stops
        // there.
        if (media != null && media.getExternalLinksList() != null && media.getExternalLinksList().size() > 0){
            for (ExternalLinks link : media.getExternalLinksList())
                if (link.getType().toLowerCase().equals("android")){
                    nrkDeepLinkUrl = link.getHref();
                    break;
                }
        }

        // A matching link takes the user out of the app. Without one, the in-home scanner gets the
        // media, the player_mode and verify_product flags and the current screen orientation as
        // extras.
        if (nrkDeepLinkUrl != null)
            openOutsideApp(activity, nrkDeepLinkUrl);
        else {
            Intent intent = new Intent(activity, InHomeScannerAcitvity.class);
            intent.putExtra("locked_media", media);
            intent.putExtra("player_mode", playerMode);
            intent.putExtra("verify_product", isProductVerify);
            intent.putExtra("screen_orientation", Utils.getScreenOrientation(activity));
            activity.startActivity(intent);
        }
    }

    /**
     * One method does both jobs: visible true shows a fresh non-cancelable dialog and visible
     * false hides the one attached under the "progressDialog" tag. A null manager does nothing and
     * returns null.
     */
    public static ProgressDialog showProgressDialog(FragmentManager fragmentManager, boolean visible){
        if(fragmentManager == null) {
            return null;
        }
        // Before a new dialog is shown, a previous one that is still visible is dismissed, so a
        // second call doesn't stack dialogs. If that dismissal throws IllegalStateException, the
        // trace is printed and the field is overwritten just below anyway.
        if(mProgressDialog!= null && mProgressDialog.isVisible() && visible){
            try
            {
                mProgressDialog.dismissAllowingStateLoss();
                mProgressDialog = null;
            }
            catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if(visible) {
            // Because setCancelable is false, the back key cannot remove the dialog; only a later
            // call with visible false can. commitAllowingStateLoss lets the add go through even
            // after the activity has saved its state.
            mProgressDialog = new ProgressDialog();
            mProgressDialog.setCancelable(false);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(mProgressDialog, "progressDialog");
            ft.commitAllowingStateLoss();

        } else {
            // Hiding looks the dialog up by tag in this manager rather than trusting the static
            // field, so it dismisses whatever is actually attached there. The field then holds
            // that fragment, or null if none was found, and that value is returned.
            mProgressDialog = (ProgressDialog) fragmentManager.findFragmentByTag("progressDialog");
            if(mProgressDialog != null) {
                try
                {
                    mProgressDialog.dismissAllowingStateLoss();
                }  catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        return mProgressDialog;
    }

    public static void showRentPurchaseActivityIntent(Context context, Media media, ProductListElement productListElement,
                                                      GuestModeController guestModeController) {
        // A guest gets the login popup tagged with the RENT action. A signed-in user reaches the
        // selection screen only when both context and productListElement are non-null; otherwise
        // nothing happens. guestModeController itself must not be null.
        if (guestModeController.checkIfIsAnonymousUser()) {
            guestModeController.openLogInPopup(context, media, AssetDeepLinkAction.AssetDLActions.RENT);
        } else {
            if (context != null && productListElement != null) {
                Intent intent = new Intent(context, PurchaseRentSelectionActivity.class);
                intent.putExtra("media", media);
                intent.putExtra("product_list_element", productListElement);
                context.startActivity(intent);
            }
        }
    }

    public static void showBuyMovieActivityIntent(Context context, Media media, ProductListElement productListElement,
                                                  ProductDetails productDetails, GuestModeController guestModeController) {
        // Same flow as the rent helper, but with the BUY action. Here the guard is on
        // productDetails, and productListElement may be null and is passed on as it is.
        if (guestModeController.checkIfIsAnonymousUser()) {
            guestModeController.openLogInPopup(context, media, AssetDeepLinkAction.AssetDLActions.BUY);
        } else {
            if (context != null && productDetails != null) {
                Intent intent = new Intent(context, BuyMovieActivity.class);
                intent.putExtra("media", media);
                intent.putExtra("product_list_element", productListElement);
                intent.putExtra("product_details", productDetails);
                context.startActivity(intent);
            }
        }
    }

    public static KidsModeDialog showKidsModeDialog(FragmentManager fragmentManager, String operationUUID, String simpleName) {
        // Shows the dialog under the tag "KidsModeDialog" and returns the instance it showed.
        KidsModeDialog dialog = KidsModeDialog.newInstance(operationUUID, simpleName);
        dialog.show(fragmentManager, "KidsModeDialog");
        return dialog;
    }

    public static void showErrorDialog(Context activity, String title, String message, String positiveButtonText, boolean isClosePopup){
        // The popup's content is built by GenericPopupActivity.getErrorPopup.
        // FLAG_ACTIVITY_NEW_TASK lets this start from any Context, including a non-Activity one,
        // which Android otherwise rejects.
        Intent intent = new Intent(activity, GenericPopupActivity.class);
        intent.putExtra("generic_popup",
                GenericPopupActivity.getErrorPopup(activity, title,
                        message, positiveButtonText, isClosePopup));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void showUnknownErrorDialog(Context context, TranslationController translationController){
        // This and the next two helpers fetch the title, message and close-button text through the
        // translation controller by resource key, and always pass isClosePopup as true.
        showErrorDialog(context, translationController.getStringForKeyId(R.string.GEN_ERR04),
               translationController.getStringForKeyId(R.string.GEN_ERR05),
               translationController.getStringForKeyId(R.string.GEN_CLOSE), true);
    }

    public static void showNoInternetDialog(Context context, TranslationController translationController){
        // Same title and close button as the unknown-error popup, with the GEN_ERR09 message.
        showErrorDialog(context, translationController.getStringForKeyId(R.string.GEN_ERR04),
                translationController.getStringForKeyId(R.string.GEN_ERR09),
                translationController.getStringForKeyId(R.string.GEN_CLOSE), true);
    }

    public static void showRenewGoOnlineDialog(Context context, TranslationController translationController){
        // Same title and close button, with the DOWNLOAD_ACTION_SHEET_GO_ONLINE_TO_RENEW message.
        showErrorDialog(context, translationController.getStringForKeyId(R.string.GEN_ERR04),
                translationController.getStringForKeyId(R.string.DOWNLOAD_ACTION_SHEET_GO_ONLINE_TO_RENEW),
                translationController.getStringForKeyId(R.string.GEN_CLOSE), true);
    }

    public static void showLockedMediaActivity(Context context, Media media) {
        // Passes no product element and no EPG event, so only the media half of the upsale test in
        // the full overload can apply.
        showLockedMediaActivity(context, media, null, null);
    }

    public static void showLockedMediaActivity(Context context, Media media, ProductListElement productListElement, EPGEvent epgEvent) {
        // Because && binds tighter than ||, the test reads (media with an id AND upsale enabled
        // AND the "user_products" list does not cover the media AND the media can update its
        // offer) OR (upsale enabled AND an EPG event is given AND that event can update its
        // offer). For example, a null media with an eligible EPG event still goes to the upsale
        // screen. Anything else opens the locked screen with the media, the element and the
        // orientation.
        if (media != null && media.getId() != null &&
                SytaFenGoApplication.get(context).getAppConfigController().isUpsaleEnabled() &&
                !DataHelper.checkIfMediaContainsProducts(media, SytaFenGoApplication.get(context).
                        getLoginController().getProducts("user_products")) && media.isAvailableToUpdateOffer() ||
                SytaFenGoApplication.get(context).getAppConfigController().isUpsaleEnabled() &&
                        epgEvent != null && epgEvent.isAvailableToUpdateOffer()) {
            startUpgradaOfferActivity(context, media, epgEvent);
        } else {
            Intent intent = new Intent(context, LockedMediaActivity.class);
            intent.putExtra("locked_media", media);
            intent.putExtra("product_list_element", productListElement);
            intent.putExtra("screen_orientation", Utils.getScreenOrientation(context));
            context.startActivity(intent);
        }
    }

    public static void showCallCustomerServiceActivity(Context context) {
        // Opens the locked screen with only the orientation extra, without media or lock type.
        Intent intent = new Intent(context, LockedMediaActivity.class);
        intent.putExtra("screen_orientation", Utils.getScreenOrientation(context));
        context.startActivity(intent);
    }

    public static void showLockedMediaActivity(Context context, MediaLockedType lockedMediaType, Media locked_media) {
        // With upsale enabled, only OUT_OF_SUBSCRIPTION is diverted to the offer screen. Other
        // types, such as GEO_LOCALIZATION, open the locked screen with just the type and the
        // orientation; this overload does not pass the media to that screen.
        if (SytaFenGoApplication.get(context).getAppConfigController().isUpsaleEnabled() &&
                lockedMediaType.equals(MediaLockedType.OUT_OF_SUBSCRIPTION)) {
            startUpgradaOfferActivity(context, locked_media, null);
        } else if (context != null && lockedMediaType != null) {
            Intent intent = new Intent(context, LockedMediaActivity.class);
            intent.putExtra("locked_media_type", lockedMediaType);
            intent.putExtra("screen_orientation", Utils.getScreenOrientation(context));
            context.startActivity(intent);
        }
    }

    public static void showLockedMediaActivity(Context context, MediaLockedType type, Media media, Intent intent) {
        if (SytaFenGoApplication.get(context).getAppConfigController().isUpsaleEnabled() &&
                type.equals(MediaLockedType.OUT_OF_SUBSCRIPTION)) {
            startUpgradaOfferActivity(context, media, null);
        } else if (context != null && type != null) {
            // The locked type is put before the caller's extras are copied in, so a
            // "locked_media_type" key in the source intent replaces it. The orientation is put
            // last, so the current orientation always wins.
            Intent activityIntent = new Intent(context, LockedMediaActivity.class);
            activityIntent.putExtra("locked_media_type", type);
            activityIntent.putExtras(intent);
            activityIntent.putExtra("screen_orientation", Utils.getScreenOrientation(context));
            context.startActivity(activityIntent);
        }
    }

    public static void showLockedMediaActivity(Context context, MediaLockedType lockedMediaType, Intent intent) {
        if (context != null && lockedMediaType != null) {
            // Same extra copying as the overload above, but with no upsale check: the locked
            // screen always opens when context and type are non-null.
            Intent upsaleIntent = new Intent(context, LockedMediaActivity.class);
            upsaleIntent.putExtra("locked_media_type", lockedMediaType);
            upsaleIntent.putExtras(intent);
            upsaleIntent.putExtra("screen_orientation", Utils.getScreenOrientation(context));
            context.startActivity(upsaleIntent);
        }
    }

    /**
     * Shows UpSaleSpinnerActivity
     */
    public static void showUpsaleSpinnerActivity(Context context, Media media,
                                                 OfferResponseDTO offerResponseDTO, Boolean isOpenedFromDeeplink) {
        // Nothing starts unless both context and offer are present; media is optional. Because the
        // flag is a boxed Boolean, Java resolves putExtra to its Serializable overload, so a null
        // flag is stored rather than unboxed.
        if (context != null && offerResponseDTO != null) {
            Intent offerIntent = new Intent(context, UpSaleSpinnerActivity.class);
            if (media != null) {
                offerIntent.putExtra("media", media);
            }
            offerIntent.putExtra("offer_response", offerResponseDTO);
            offerIntent.putExtra("triggered_by_deep_link_action", isOpenedFromDeeplink);
            context.startActivity(offerIntent);
        }
    }

    /**
     * Shows UpSaleActivity
     */
    public static void showUpsaleActivity(Context context, OfferResponseDTO offerResponseDTO,
                                                 Boolean isOpenedFromDeeplink) {
        // Same as the spinner variant, but no media is passed.
        if (context != null && offerResponseDTO != null) {
            Intent offerIntent = new Intent(context, UpSaleActivity.class);
            offerIntent.putExtra("offer_response", offerResponseDTO);
            offerIntent.putExtra("triggered_by_deep_link_action", isOpenedFromDeeplink);
            context.startActivity(offerIntent);
        }
    }

    private static void startUpgradaOfferActivity(Context context, Media media, EPGEvent epgEvent) {
        // Unlike the public wrappers, this does no null checks: the media extra is always put,
        // even when null. The EPG event is added only when one is given.
        Intent offerIntent = new Intent(context, UpSaleActivity.class);
        offerIntent.putExtra("media", media);
        if (epgEvent != null) {
            offerIntent.putExtra("epg_event", epgEvent);
        }
        context.startActivity(offerIntent);
    }

    public static void showRootDetectedDialog(FragmentActivity mainActivity, TranslationController translationController){
        // Uses the GEN_ERR06 title and GEN_ERR07 message with the shared close button.
        showErrorDialog(mainActivity,
                translationController.getStringForKeyId(R.string.GEN_ERR06),
                translationController.getStringForKeyId(R.string.GEN_ERR07),
                translationController.getStringForKeyId(R.string.GEN_CLOSE),
                true);
    }

    public static void showIncorrecDomainDialog(Context mainActivity, TranslationController translationController){
        // Uses the COUNTRY_CHANGED_LOGIN_TITLE and COUNTRY_CHANGED_LOGIN strings with the shared
        // close button.
        showErrorDialog(mainActivity,
                translationController.getStringForKeyId(R.string.COUNTRY_CHANGED_LOGIN_TITLE),
                translationController.getStringForKeyId(R.string.COUNTRY_CHANGED_LOGIN),
                translationController.getStringForKeyId(R.string.GEN_CLOSE),
                true);
    }

    public static AssetInfoDialog showAssetInfoDialog(FragmentManager fragmentManager, IMedia mMedia) {
        AssetInfoDialog assetInfoDialog = null;
        // Only a plain Media that is not catch-up, grouped catch-up or live gets the dialog. If a
        // dialog is already attached under the tag, it is returned instead of a second one being
        // shown. Any other input returns null.
        if (mMedia instanceof Media && !((Media)mMedia).isCatchUp() && !((Media)mMedia).isGroupedCatchup() &&
                !((Media)mMedia).isLive()) {
            assetInfoDialog = (AssetInfoDialog) fragmentManager.findFragmentByTag("AssetInfoDialog");
            if (assetInfoDialog == null) {
                assetInfoDialog = AssetInfoDialog.newInstance(mMedia);
                assetInfoDialog.show(fragmentManager, "AssetInfoDialog");
            }
        }
        return assetInfoDialog;
    }

    public static void showChromecastUnavailableDialog(FragmentActivity mainActivity,
                Media media, Episode episode, Bundle bundle, TranslationController translationController){
        // The media, episode and bundle ride along with the popup spec so the popup has them; a
        // null activity does nothing.
        if (mainActivity != null){
            Intent intent = new Intent(mainActivity, GenericPopupActivity.class);
            intent.putExtra("media", media);
            intent.putExtra("episode", episode);
            intent.putExtra("bundle", bundle);
            intent.putExtra("generic_popup",
                    GenericPopupActivity.getChromecastUnavailablePopup(mainActivity, translationController));
            mainActivity.startActivity(intent);
        }
    }

    public static void playFromDetailScreen(FragmentActivity activity, Media media, Bundle bundle, boolean isProductVerify,
                                            TranslationController translationController){
        // Cast counts as active when the Cast framework is available and its current session is
        // connected or connecting.
        int isChromecastActive = 0;
        if (GoogleCastAvailability.isAvailable(activity)) {
            CastSession castSession = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession();
            if (castSession != null && (castSession.isConnected() || castSession.isConnecting())) {
                isChromecastActive = 1;
            }
        }
        // Active Cast with media that cannot be cast shows the unavailable popup, and the bundle
        // goes only to that popup. Otherwise MediaLauncher plays the media with product
        // verification as requested, and the launcher builds its own bundle.
        if (!media.isChromecastEnabled() && isChromecastActive != 0) {
            UiHelper.showChromecastUnavailableDialog(activity, media, null, bundle,
                    translationController);
        } else {
            new UiHelper.MediaLauncher(activity, media, false)
                    .verifyProduct(isProductVerify)
                    .launchMedia();
        }
    }

    public static boolean playOrShowMedia(Context context, Media media, ApplicationSharedData applicationSharedData,
                                          NavigationFragmentManager navigationFragmentManager,
                                          TranslationController translationController,
                                          GuestModeController guestModeController,
                                          BusProvider busProvider) {
       // Delegates with a null bundle, which the full overload replaces with an empty one.
       return playOrShowMedia(context, media, applicationSharedData, navigationFragmentManager, translationController,
                guestModeController, busProvider, null);
    }

    public static boolean playOrShowMedia(Context context, Media media, ApplicationSharedData applicationSharedData,
                                       NavigationFragmentManager navigationFragmentManager,
                                       TranslationController translationController,
                                       GuestModeController guestModeController,
                                       BusProvider busProvider, Bundle bundle) {
        // The media is always put under "media" so the player can read it, whether the caller gave
        // a bundle or not.
        if (bundle == null)
            bundle = new Bundle();

        bundle.putSerializable("media", media);

        // Live and pure-event media pass these gates in order: guest login, geoblock, Cast,
        // EPG-only account, locked-with-offer, then player. The first four return false. Opening
        // the upgrade offer leaves this branch and reaches the final return true, the same result
        // as starting the player.
        if (media.isLive() || media.isPureEvent()){
            if (applicationSharedData.isAnnonymousUser()){
                guestModeController.openLogInPopup(context, media, AssetDeepLinkAction.AssetDLActions.PLAY);
                return false;
            }

            if (applicationSharedData.isGeoblocked()){
                showLockedMediaActivity(context, MediaLockedType.GEO_LOCALIZATION, media);
                return false;
            }

            int isChromecastActive = 0;
            if (GoogleCastAvailability.isAvailable(context)) {
                CastSession castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
                if (castSession != null && (castSession.isConnected() || castSession.isConnecting())) {
                    isChromecastActive = 1;
                }
            }

            if (!media.isChromecastEnabled() && isChromecastActive != 0) {
                // The context is cast to FragmentActivity, so callers reaching this branch must
                // pass one.
                showChromecastUnavailableDialog((FragmentActivity) context, media, null, null, translationController);
                return false;
            } else if(applicationSharedData.isEpgUser()){
                showLockedMediaActivity(context, MediaLockedType.OUT_OF_SUBSCRIPTION, media);
                return false;
            } else if (media.isLocked() && media.isAvailableToUpdateOffer()){
                    startUpgradaOfferActivity(context, media, null);
            } else {
                PlayerActivity.launchPlayer(busProvider, context, bundle);
                return true;
            }
        }else {
            // Content that is neither live nor a pure event opens a details page instead of
            // playing: the series screen with no episode selected, or EstDetailFragment titled
            // with the media title.
            if (media.isSeries())
                openSeriesEpisodeDetails(navigationFragmentManager, media, null);
            else
                navigationFragmentManager.loadFragment(EstDetailFragment.newInstance(media.getTitle(), media), "EstDetailFragment");
        }
        return true;
    }

    public static void openSeriesEpisodeDetails(NavigationFragmentManager navigationFragmentManager, Media series, Media episode){
        // Loads the series screen with the given series and the episode to show, which may be
        // null, under the tag "Series Screen".
        navigationFragmentManager.loadFragment(EstSeriesDetailFragment.newInstance(series, episode), "Series Screen");
    }

    public static void openMediaDetailsPage(Media mediaInList, NavigationFragmentManager navigationFragmentManager) {
        // Makes the same series-or-detail choice as the non-live branch of playOrShowMedia, with
        // no deep-link action.
        if (mediaInList.isSeries()){
            openSeriesEpisodeDetails(navigationFragmentManager, mediaInList, null);
        }else
          navigationFragmentManager.loadFragment(EstDetailFragment.newInstance(mediaInList.getTitle(), mediaInList), "EstDetailFragment");
    }

    public static void openMediaDetailsPage(Media mediaInList, NavigationFragmentManager navigationFragmentManager,
                                            AssetDeepLinkAction.AssetDLActions action) {
        // For FAVOURITE, DOWNLOAD, BUY and RENT, tryToNullableWindowActivity runs before the
        // screen loads. The series screen gets the same media both as series and as episode,
        // together with the action.
        if (action != null && isActionRequireReload(action)) {
            navigationFragmentManager.tryToNullableWindowActivity();
        }
        if (mediaInList.isSeries()){
            navigationFragmentManager.loadFragment(EstSeriesDetailFragment.newInstance(mediaInList, mediaInList, action), "Series Screen");
        } else {
            navigationFragmentManager.loadFragment(EstDetailFragment.newInstance(mediaInList.getTitle(), mediaInList, action),
                    "EstDetailFragment");
        }
    }

    /**
     *
     * @param action incoming deep link action
     * @return true if after action execute required to reload media
     */
    private static boolean isActionRequireReload(AssetDeepLinkAction.AssetDLActions action) {
        // PLAY, and any action not listed, returns false.
        switch (action) {
            case FAVOURITE:
            case DOWNLOAD:
            case BUY:
            case RENT:
                return true;
            case PLAY:
            default:
                return false;
        }
    }


    public static void handleMediaActionIcon(IMedia mediaInList, Context context, InHomeStatus inHomeStatus,
                                             LoginController loginController, ApplicationSharedData applicationSharedData,
                                             TranslationController translationController, GuestModeController guestModeController) {

        // Delegates with no channel list.
        handleMediaActionIcon(mediaInList, context, inHomeStatus, loginController, applicationSharedData, null,
                translationController, guestModeController);
    }

    public static void handleMediaActionIcon(IMedia mediaInList, Context context, InHomeStatus inHomeStatus,
                                              LoginController loginController, ApplicationSharedData applicationSharedData,
                                             List<ChannelMedia> listMedia, TranslationController translationController,
                                             GuestModeController guestModeController) {

        // Guests skip everything below and only get the login popup, without media. For members, a
        // ChannelMedia contributes its origin media; any other IMedia type leaves media null.
        if (!applicationSharedData.isAnnonymousUser()){
            Media media = null;
            if (mediaInList instanceof Media)
                media = (Media) mediaInList;

            if (mediaInList instanceof ChannelMedia)
                media = ((ChannelMedia)mediaInList).getOriginMedia();

            // Geoblock is checked first, then EPG-only accounts, then locked media; each of these
            // ends on a locked screen.
            if (applicationSharedData.isGeoblocked()) {
                showLockedMediaActivity(context, MediaLockedType.GEO_LOCALIZATION, media);
                return;
            }

            if (applicationSharedData.isEpgUser())
                showLockedMediaActivity(context, media);
            else {
                if (media.isLocked()) {
                    showLockedMediaActivity(context, media);
                }
                else {

                    // In-home access starts as true only when the feature is disabled.
                    // Restrictions on the media, or failing that on its channel, replace this with
                    // DataHelper's verdict. For example, status NotInHome with no restrictions
                    // anywhere leaves it false, so the scanner opens.
                    boolean isMediaInInHome = inHomeStatus.equals(InHomeStatus.FeatureDisabled);
                    if (media.getRestrictions() != null){
                        isMediaInInHome = DataHelper.checkIfLiveMediaIsAccessibleInHome(media, inHomeStatus);
                    }else if (media.getChannel() != null && media.getChannel().getRestrictions() != null){
                        isMediaInInHome = DataHelper.checkIfLiveMediaIsAccessibleInHome(media.getChannel().getRestrictions().getInHome(), inHomeStatus);
                    }

                    if (!isMediaInInHome) {
                        // The context must be a FragmentActivity here and in the launch branch
                        // below.
                        showInHomeScannerActivity((FragmentActivity) context, media, false, false);
                    }
                    else {
                        int isChromecastActive = 0;
                        if (GoogleCastAvailability.isAvailable(context)) {
                            CastSession castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
                            if (castSession != null && (castSession.isConnected() || castSession.isConnecting())) {
                                isChromecastActive = 1;
                            }
                        }

                        // Same Cast test as in playFromDetailScreen. The launcher below is built
                        // without verifyProduct, so the product list comes from the launcher's
                        // unset product element.
                        if (!media.isChromecastEnabled() && isChromecastActive != 0) {
                            UiHelper.showChromecastUnavailableDialog((FragmentActivity) context, media, null, null, translationController);
                        } else {
                            new UiHelper.MediaLauncher((FragmentActivity) context, media,
                                    false)
                                    .launchMedia();
                        }
                    }
                }
            }
        }else
            guestModeController.openLogInPopup(context);
    }

    @SuppressWarnings("unused")
    private static boolean isChromecastConnected(Context context) {
        // Returns true when the Cast framework is available and the current session is connected
        // or connecting. This is the same test the other methods write inline.
        boolean isChromecastActive = false;
        if (GoogleCastAvailability.isAvailable(context)) {
            CastSession castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
            if (castSession != null && (castSession.isConnected() || castSession.isConnecting())) {
                isChromecastActive = true;
            }
        }
        return isChromecastActive;
    }

    public static boolean playOrShowMediaFromList(IMedia iMedia, Context context, InHomeStatus inHomeStatus,
                                               ApplicationSharedData applicationSharedData,
                                               NavigationFragmentManager navigationFragmentManager,
                                                  TranslationController translationController,
                                                  GuestModeController guestModeController,
                                                  BusProvider busProvider) {

        boolean mediaPlaying = false;

        // A Media goes to playOrShowMedia unless it is live or a pure event and also locked. For
        // example, a locked on-demand movie still goes there and ends on its details page.
        if (iMedia instanceof Media ){
            Media media = (Media)iMedia;
            if (!(media.isLive() || media.isPureEvent()) || !media.isLocked()) {
                mediaPlaying = playOrShowMedia(context, media, applicationSharedData, navigationFragmentManager,
                        translationController, guestModeController, busProvider);
            }else {
                // Locked live media sends a member to the locked screen (which may pick upsale)
                // and a guest to login with PLAY. Both report true.
                if (!applicationSharedData.isAnnonymousUser())
                    showLockedMediaActivity(context, media);
                else
                    guestModeController.openLogInPopup(context, media, AssetDeepLinkAction.AssetDLActions.PLAY);

                mediaPlaying = true;
            }
        }

        // For a ChannelMedia, an unlocked origin plays when DataHelper finds it reachable in-home;
        // otherwise geoblock takes priority over the scanner. A locked origin leads to a geo
        // screen, an OUT_OF_SUBSCRIPTION screen for members, or login for guests. Only the
        // playOrShowMedia path changes the returned flag.
        if (iMedia instanceof ChannelMedia) {
            ChannelMedia channelMedia = (ChannelMedia) iMedia;
            Media media = channelMedia.getOriginMedia();
            if (!media.isLocked()) {
                if (DataHelper.checkIfLiveMediaIsAccessibleInHome(media, inHomeStatus))
                    mediaPlaying = playOrShowMedia(context, media, applicationSharedData, navigationFragmentManager,
                            translationController, guestModeController, busProvider);
                else if (applicationSharedData.isGeoblocked())
                    showLockedMediaActivity(context, MediaLockedType.GEO_LOCALIZATION, media);
                else
                    showInHomeScannerActivity((FragmentActivity)context, media, false, false);
            }else {
                if (applicationSharedData.isGeoblocked())
                    showLockedMediaActivity(context, MediaLockedType.GEO_LOCALIZATION, media);
                else {
                    if (!applicationSharedData.isAnnonymousUser())
                        showLockedMediaActivity(context, MediaLockedType.OUT_OF_SUBSCRIPTION, media);
                    else
                        guestModeController.openLogInPopup(context, media, AssetDeepLinkAction.AssetDLActions.PLAY);
                }


            }
        }

        return mediaPlaying;
    }

    public static void chooseLiveMediaActionCircleIconForNewGuestMode(ImageView itemIcon) {
        // Guest mode always gets the play icon, whatever the media state.
        itemIcon.setImageResource(R.drawable.ic_asset_play);
    }

    public static void chooseLiveMediaActionCircleIcon(Media media, ImageView itemIcon, InHomeStatus inHomeStatus, ApplicationSharedData applicationSharedData, GuestModeController guestModeController){
        // The icon is always made visible. The play-or-home branch applies when the media is
        // unlocked for a signed-in non-EPG user, or whenever the guest controller reports an
        // anonymous user; both anonymity sources are consulted. All other cases mark the view id
        // as locked and show the plus icon when an offer exists, or the lock icon otherwise.
        itemIcon.setVisibility(View.VISIBLE);
        if (!media.isLocked() && !applicationSharedData.isEpgUser() && !applicationSharedData.isAnnonymousUser()
                || guestModeController.checkIfIsAnonymousUser()) {
            // Media restrictions must be non-null here. Guests never get the home icon, and the
            // view id is changed only when the home icon is shown.
            if (media.getRestrictions().getInHome() && inHomeStatus.equals(InHomeStatus.NotInHome) && !guestModeController.checkIfIsAnonymousUser()) {
                itemIcon.setImageResource(R.drawable.ic_media_home);
                itemIcon.setId(R.id.item__inhome);
            } else {
                itemIcon.setImageResource(R.drawable.ic_asset_play);
            }
        } else {
            itemIcon.setId(R.id.item__locked);
            if (media.isAvailableToUpdateOffer()) {
                itemIcon.setImageResource(R.drawable.ic_plus_live);
            } else
                itemIcon.setImageResource(R.drawable.ic_media_lock);
        }
    }

    public static void chooseLiveMediaActionCircleIcon(EPGEvent epgEvent, boolean isInhome, ImageView itemIcon,
                                                       InHomeStatus inHomeStatus, ApplicationSharedData applicationSharedData,
                                                       GuestModeController guestModeController){
        // Locked-like states are checked first: a locked event, an EPG-only account or an
        // anonymous user from shared data. Even then, a guest per the controller sees the play
        // icon. The caller supplies the in-home flag, and this method never changes visibility.
        if (epgEvent.isLocked() || applicationSharedData.isEpgUser() || applicationSharedData.isAnnonymousUser()) {
            if (guestModeController.checkIfIsAnonymousUser()){
                itemIcon.setImageResource(R.drawable.ic_asset_play);
            }else {
                itemIcon.setId(R.id.item__locked);
                if (epgEvent.isAvailableToUpdateOffer()) {
                    itemIcon.setImageResource(R.drawable.ic_plus_live);
                } else
                    itemIcon.setImageResource(R.drawable.ic_media_lock);
            }
        } else {
            if (isInhome && inHomeStatus.equals(InHomeStatus.NotInHome) && !guestModeController.checkIfIsAnonymousUser()) {

                itemIcon.setImageResource(R.drawable.ic_media_home);
                itemIcon.setId(R.id.item__inhome);
            }
            else {
                itemIcon.setImageResource(R.drawable.ic_asset_play);
            }
        }
    }

    public static void chooseLiveMediaActionCircleIcon(boolean isLocked, boolean isInhome, ImageView itemIcon,
                                                       InHomeStatus inHomeStatus, ApplicationSharedData applicationSharedData,
                                                       GuestModeController guestModeController) {

        // Same decision as the EPG event variant, but from plain flags: there is no offer check,
        // so a locked state always shows the lock icon.
        if (isLocked || applicationSharedData.isEpgUser() || applicationSharedData.isAnnonymousUser()) {
            if (guestModeController.checkIfIsAnonymousUser()){
                itemIcon.setImageResource(R.drawable.ic_asset_play);
            }else {
                itemIcon.setId(R.id.item__locked);
                itemIcon.setImageResource(R.drawable.ic_media_lock);
            }
        } else {
            if (isInhome && inHomeStatus.equals(InHomeStatus.NotInHome) && !guestModeController.checkIfIsAnonymousUser()) {
                itemIcon.setImageResource(R.drawable.ic_media_home);
                itemIcon.setId(R.id.item__inhome);
            } else {

                itemIcon.setImageResource(R.drawable.ic_asset_play);
            }
        }
    }

    public static void chooseLiveMediaAdditionalIcon(Media media, ImageView itemIcon, InHomeStatus inHomeStatus, ApplicationSharedData applicationSharedData, GuestModeController guestModeController){
        // Reads the in-home flag from the media's restrictions, which must be non-null, and
        // delegates.
        chooseLiveMediaAdditionalIcon(media, media.getRestrictions().getInHome(), itemIcon, inHomeStatus,
                applicationSharedData, guestModeController );
    }

    public static void chooseLiveMediaAdditionalIcon(Media media, boolean isInhome, ImageView itemIcon, InHomeStatus inHomeStatus,
                                                     ApplicationSharedData applicationSharedData, GuestModeController guestModeController) {
        // The small secondary icon shows plus or a small lock for locked media unless the user is
        // a guest. A locked item seen by a guest falls through to the in-home test. The icon is
        // GONE when neither a lock nor an in-home block applies.
        if (media.isLocked() && !guestModeController.checkIfIsAnonymousUser()) {
            itemIcon.setVisibility(View.VISIBLE);
            itemIcon.setId(R.id.item__locked);
            if (media.isAvailableToUpdateOffer()) {

                itemIcon.setImageResource(R.drawable.ic_plus);

            } else {
                itemIcon.setImageResource(R.drawable.ic_lock_small);
            }
        } else {
            if (isInhome && inHomeStatus.equals(InHomeStatus.NotInHome)) {
                itemIcon.setImageResource(R.drawable.ic_home_small);
                itemIcon.setVisibility(View.VISIBLE);
                itemIcon.setId(R.id.item__inhome);
            } else {
                itemIcon.setVisibility(View.GONE);
            }
        }
    }

    public static void chooseLiveMediaActionOnlyPlaySate(boolean isLocked, boolean isInhome, ImageView itemIcon, InHomeStatus inHomeStatus,
                                                         ApplicationSharedData applicationSharedData, GuestModeController guestModeController) {
        // Shows nothing but the play icon, or hides the view with GONE. It is hidden for members
        // in a locked-like state and when in-home access blocks a non-guest.
        if (isLocked || applicationSharedData.isEpgUser() || applicationSharedData.isAnnonymousUser()) {
            if (guestModeController.checkIfIsAnonymousUser()){
                itemIcon.setImageResource(R.drawable.ic_asset_play);
                itemIcon.setVisibility(View.VISIBLE);
            }else {
                itemIcon.setVisibility(View.GONE);
            }
        } else {
            if (isInhome && inHomeStatus.equals(InHomeStatus.NotInHome) && !guestModeController.checkIfIsAnonymousUser()) {
                itemIcon.setVisibility(View.GONE);
            } else {
                itemIcon.setImageResource(R.drawable.ic_asset_play);
                itemIcon.setVisibility(View.VISIBLE);
            }
        }
    }


    public static void chooseMediaActionIcon(Media item, ImageView itemIcon, InHomeStatus inHomeStatus,
                                             GuestModeController guestModeController){
        // INVISIBLE keeps the icon's layout space for guests. Unlocked items show, in priority
        // order, the in-home icon, the cart icon or nothing. A null or locked item shows a visible
        // plus or small lock.
        if (guestModeController.checkIfIsAnonymousUser()) {
            itemIcon.setVisibility(View.INVISIBLE);
        } else {
            if (item != null && ! item.isLocked() ) {
                if (item.getRestrictions() != null && item.getRestrictions().getInHome()
                        && !inHomeStatus.equals(InHomeStatus.FeatureDisabled)
                        && inHomeStatus.equals(InHomeStatus.NotInHome)) {

                    itemIcon.setImageResource(R.drawable.ic_home_small);
                    itemIcon.setVisibility(View.VISIBLE);
                    itemIcon.setId(R.id.item__inhome);
                } else if (item.isShoppingCardVisible()) {
                    itemIcon.setImageResource(R.drawable.ic_list_cart);
                    itemIcon.setVisibility(View.VISIBLE);
                    itemIcon.setId(R.id.item__shopping_cart);
                } else {
                    itemIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                itemIcon.setVisibility(View.VISIBLE);
                itemIcon.setId(R.id.item__locked);
                if (item != null && item.isAvailableToUpdateOffer()) {
                    itemIcon.setImageResource(R.drawable.ic_plus);
                } else {
                    itemIcon.setImageResource(R.drawable.ic_lock_small);

                }
            }
        }
    }

    public static void chooseMediaActionIconForEPG(EPGEvent item, ImageView itemIcon, InHomeStatus inHomeStatus, boolean isEPGSearch) {
        if (item != null && ! item.isLocked() ) {
            // When a channel is present, its restrictions must be non-null. An event without a
            // channel never gets the home icon.
            if (item.getChannel() != null
                    && item.getChannel().getRestrictions().getInHome()
                    && !inHomeStatus.equals(InHomeStatus.FeatureDisabled)
                    && inHomeStatus.equals(InHomeStatus.NotInHome)) {

                itemIcon.setImageResource(R.drawable.ic_home_small);
                itemIcon.setVisibility(View.VISIBLE);
                itemIcon.setId(R.id.item__inhome);
            } else{
                itemIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            // For locked events, the image and id are still set, but the view stays INVISIBLE
            // unless isEPGSearch is true, so only search results show it.
            itemIcon.setVisibility(View.VISIBLE);
            itemIcon.setId(R.id.item__locked);
            if (item != null && item.isAvailableToUpdateOffer()) {
                itemIcon.setImageResource(R.drawable.ic_plus);
            } else {
                itemIcon.setImageResource(R.drawable.ic_lock_small);
            }
            if(!isEPGSearch) {
                itemIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void chooseMediaActionIconForEPGChannel(EPGChannel channel, ImageView itemIcon) {

        // A null channel is treated as locked and shows the lock icon with the LOCKED description.
        // An unlocked channel hides the icon and clears its description.
        if (channel != null && !channel.isProductLocked()) {

            itemIcon.setVisibility(View.INVISIBLE);
            itemIcon.setContentDescription(null);
        } else {
            itemIcon.setVisibility(View.VISIBLE);

            if (channel != null && channel.isAvailableToUpdateOffer()) {
                itemIcon.setImageResource(R.drawable.ic_plus);
                itemIcon.setContentDescription(EPG_ITEM_CONTENT_DESCRIPTION_PLUS);
            } else {
                itemIcon.setImageResource(R.drawable.ic_lock_small);
                itemIcon.setContentDescription(EPG_ITEM_CONTENT_DESCRIPTION_LOCKED);
            }
        }
    }

    public static void chooseMediaActionIcon(Media item, ImageView itemIcon, InHomeStatus inHomeStatus, boolean isIgnoreProductCheck,
                                             GuestModeController guestModeController) {
        // A null item with the ignore flag hides the icon with GONE. A null item without the flag
        // goes to the delegate, which shows the lock icon.
        if (item == null && isIgnoreProductCheck){
            itemIcon.setVisibility(View.GONE);
        }else {
            chooseMediaActionIcon(item, itemIcon, inHomeStatus, guestModeController);
        }
    }

    public static void chooseMediaSeriesActionIcon(Media item, ImageView itemIcon, InHomeStatus inHomeStatus, Media episode,
                                                   ApplicationSharedData applicationSharedData,
                                                   OfflineResumePositionController offlineResumePositionController) {
        // Picks a level of a level-list drawable: 1 for locked or geoblocked, 2 for in-home
        // restricted while NotInHome, 3 for a finished episode, 0 otherwise. The item's
        // restrictions must be non-null once the lock test passes.
        if (item.isLocked() || applicationSharedData.isGeoblocked()) {
            itemIcon.setImageLevel(1);
        } else {
            if (item.getRestrictions().getInHome() && inHomeStatus.equals(InHomeStatus.NotInHome)) {

                itemIcon.setImageLevel(2);
            } else {
                // Level 3 needs both an offline resume entry for the episode and the episode's own
                // resume marked finished; episode must be non-null here.
                if (offlineResumePositionController.getResumeMediaForMedia(episode) != null &&
                        episode.getResumeMedia() != null && episode.getResumeMedia().isFinished()) {

                    itemIcon.setImageLevel(3);
                } else
                    itemIcon.setImageLevel(0);
            }
        }
        // Forces a redraw after the level change.
        itemIcon.invalidate();
    }

    public static void fillLiveMediaProgressBar(ProgressBar progressBar, ChannelProgram channelProgram) {
        if (channelProgram != null) {
            try {
                // Max is the program span and progress is the time elapsed since its start, both
                // compared with System.currentTimeMillis. For example, start 1000 and end 4000
                // give max 3000; at now = 2500, progress is 1500, half full. Any exception,
                // including a null bar, is printed and the bar is left unchanged.
                long maxProgress = channelProgram.getTimestampEnd() - channelProgram.getTimestampStart();
                progressBar.setMax((int) maxProgress);
                progressBar.setProgress((int) (System.currentTimeMillis() - channelProgram.getTimestampStart()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void fillMediaPositionProgressBar(ProgressBar progressBar, Media item, ResumeMedia resumeMedia) {
        // The guard tests the item's own resume entry and length, but the drawn position comes
        // from the resumeMedia argument, which must be non-null when the guard passes. A finished
        // resume fills the bar to its max. Otherwise both max and progress are reset to 0.
        if (item.getResumeMedia() != null && item.getDetails().getLength() != null) {
            progressBar.setMax(DateTimeHelper.minutesToSeconds(item.getDetails().getLength()));
            progressBar.setProgress(resumeMedia.isFinished() ? progressBar.getMax() : resumeMedia.getPosition().intValue());
        } else {
            progressBar.setMax(0);
            progressBar.setProgress(0);
        }
    }

    public static void fillEpisodePositionProgressWheel(ProgressWheel progressWheel, Media item, OfflineResumePositionController offlineResumePositionController) {
        // Sets the wheel to position over length as a fraction. For example, position 2700 against
        // a converted length of 5400 gives 0.5. The controller must return a resume entry for the
        // item, and item details must be non-null.
        if (item.getDetails().getLength() != null) {
            progressWheel.setProgress((float)offlineResumePositionController.getResumeMediaForMedia(item).getPosition() /
                    (float)DateTimeHelper.minutesToSeconds(item.getDetails().getLength()));
        } else {
            progressWheel.setProgress(0);
        }
    }

    public static boolean isKidsMode(ApplicationSharedData applicationSharedData) {
        // True only when adult mode is enabled and set to KIDS. Enabled with any other mode
        // returns false.
        return applicationSharedData.isAdultModeEnabled()
                && applicationSharedData.getAdultMode().equals(AdultMode.KIDS);
    }

    public static boolean isAnnonymousUser(ApplicationSharedData applicationSharedData) {
        return applicationSharedData.isAnnonymousUser();
    }

    public static void openOutsideApp(Activity activity, String url){
        // queryIntentActivities with flags 0 lists the activities that can view the URI. If at
        // least one exists, that intent starts; otherwise the popup from
        // GenericPopupActivity.getInstallNrkPopup opens.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        boolean isIntentSafe = activities.size() > 0;
        if (isIntentSafe)
            activity.startActivity(intent);
        else {
            Intent popupIntent = new Intent(activity, GenericPopupActivity.class);
            popupIntent.putExtra("generic_popup",
                    GenericPopupActivity.getInstallNrkPopup(activity));
            activity.startActivity(popupIntent);
        }
    }

    public static void startSportEvent(Context context, SportEvent event, ApplicationSharedData applicationSharedData,
                                       NavigationFragmentManager navigationFragmentManager,
                                       TranslationController translationController,
                                       GuestModeController guestModeController,
                                       BusProvider busProvider) {

        // Catch-up or grouped catch-up media plays at once. Any other event, including one with no
        // media, opens SportDetailsFragment.
        if (event.getMedia() != null && (event.getMedia().isCatchUp() || event.getMedia().isGroupedCatchup())) {
            playOrShowMedia(context, event.getMedia(), applicationSharedData, navigationFragmentManager,
                    translationController, guestModeController, busProvider);
        } else {
            navigationFragmentManager.loadFragment(SportDetailsFragment.newInstance(event), "RedevEPGDetailsViewFragment");
        }
    }

    public static void openSportEventAndStart(Context context, boolean startOver, SportEvent event,
                                       ApplicationSharedData applicationSharedData,
                                       NavigationFragmentManager navigationFragmentManager,
                                       TranslationController translationController,
                                       GuestModeController guestModeController,
                                       BusProvider busProvider, ServerTimeController serverTimeController) {

        // The details screen is always loaded first, and playback starts after it only when the
        // event has media. With startOver, the rewind is catch-up start minus server time. For
        // example, a start 30 minutes before server time gives -1,800,000 ms.
        navigationFragmentManager.loadFragment(SportDetailsFragment.newInstance(event), "RedevEPGDetailsViewFragment");
        if (event.getMedia() != null) {

            Bundle bundle = new Bundle();
            if (startOver) {
                long rewindTime = event.getCatchupEventStartDate().getTime() -
                        serverTimeController.getCurrentServerTime();
                bundle.putLong("rewind_time_millis", rewindTime);
                bundle.putLong("sport_event_start_date", event.getCatchupEventStartDate().getTime());
            }

            playOrShowMedia(context, event.getMedia(), applicationSharedData, navigationFragmentManager,
                    translationController, guestModeController, busProvider, bundle);
        }
    }

    public static void openSportEvent(SportEvent event, NavigationFragmentManager navigationFragmentManager) {
        navigationFragmentManager.loadFragment(SportDetailsFragment.newInstance(event), "RedevEPGDetailsViewFragment");
    }

    public static void showRecordingCancelPopup(Context context, TranslationController translationController) {
        if (context != null) {
            Intent intent = new Intent(context, GenericPopupActivity.class);
            intent.putExtra("generic_popup",
                    GenericPopupActivity.getConfirmRecordingCancelpopup(context, translationController));
            context.startActivity(intent);
        }
    }

    public static void showTooltipForOfflineMedia(Context context, TranslationController translationController,
                                                  ApplicationSharedData applicationSharedData, DownloadStatusEnums status, Media media) {
        if (context != null) {
            Intent intent = new Intent(context, GenericPopupActivity.class);
            // The popup spec depends on the download status. The media extra is added only for
            // NO_ENOUGHT_SPACE and the default case; the provider and device limit popups instead
            // receive the media when they are built.
            switch (status) {
                case NO_ENOUGHT_SPACE:
                    intent.putExtra("generic_popup",
                            GenericPopupActivity.getStorageFullPopup(context, translationController));
                    intent.putExtra("media", media);
                    break;
                case NO_INTERNET_CONNECTION:
                    intent.putExtra("generic_popup",
                            GenericPopupActivity.getWifiBrokenPopup(context, translationController));
                    break;
                case DM_ASSET_DEVICE_LIMIT:
                    intent.putExtra("generic_popup",
                            GenericPopupActivity.getAssetDeviceLimitPopup(context, translationController));
                    break;
                case DM_PROVIDER_LIMIT:
                    intent.putExtra("generic_popup",
                            GenericPopupActivity.getProviderLimitPopup(context, translationController, applicationSharedData, media));
                    break;
                case DM_ASSET_LIMIT:
                    intent.putExtra("generic_popup",
                            GenericPopupActivity.getAssetLimitPopup(context, translationController));
                    break;
                case DM_DEVICE_LIMIT:
                    intent.putExtra("generic_popup",
                            GenericPopupActivity.getDeviceLimitPopup(context, translationController, media));
                    break;
                default:
                    intent.putExtra("generic_popup",
                            GenericPopupActivity.getGeneralIssuePopup(context, translationController));
                    intent.putExtra("media", media);
                    break;
            }
            context.startActivity(intent);
        }
    }

    public static void showTooltipForExpiresMedia(Context context, TranslationController translationController,
                                                  TooltipStatus status, int hoursLeftOnce, int hoursLeftTwo) {
        if (context != null) {
            Intent intent = new Intent(context, GenericPopupActivity.class);
            // Both expiry statuses use the same popup builder with the two hour counts. Any other
            // status still starts GenericPopupActivity, but with no "generic_popup" extra.
            switch (status) {
                case DOWNLOAD_EXPIRES:
                    intent.putExtra("generic_popup",
                            GenericPopupActivity.getDownloadedContentPopup(context, translationController, hoursLeftOnce, hoursLeftTwo));
                    break;
                case DOWNLOAD_EXPIRED:
                    intent.putExtra("generic_popup",
                            GenericPopupActivity.getDownloadedContentPopup(context, translationController, hoursLeftOnce, hoursLeftTwo));
                    break;
                default:
                    break;
            }
            context.startActivity(intent);
        }
    }

    public static void showContentNotAvailable(Context context, TranslationController translationController, Media media) {
        if (context != null) {
            // Builds the content-not-available popup and passes the media along; a null context
            // does nothing.
            Intent intent = new Intent(context, GenericPopupActivity.class);
            intent.putExtra("generic_popup",
                    GenericPopupActivity.getContentNotAvailable(context, translationController));
            intent.putExtra("media", media);

            context.startActivity(intent);
        }
    }

    public static void showStbContentOnlyPopup(Context context, TranslationController translationController) {
        if (context != null) {
            // Opens the popup from getSTbContentOnluPopup; a null context does nothing.
            Intent intent = new Intent(context, GenericPopupActivity.class);
            intent.putExtra("generic_popup",
                    GenericPopupActivity.getSTbContentOnluPopup(context, translationController));
            context.startActivity(intent);
        }
    }

    public static ImageType getImageType(String url) {
        // Any occurrence of ".svg" counts, so "x.svg?v=2" is SVG. Everything else, JPEG included,
        // is reported as PNG. url must be non-null.
        return url.contains(".svg") ? ImageType.SVG_FILE : ImageType.PNG_FILE;
    }

    public static boolean isValidContextForGlide(final Context context) {
        // Null returns false, and an Activity that is destroyed or finishing returns false. Any
        // non-Activity context, such as the application, counts as usable.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;

            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    /**
     * Starts the player for a media. When product verification is requested, or a free product is
     * known, the free product is purchased first while a progress dialog is shown.
     */
    @SuppressWarnings("unused")
    public static class MediaLauncher {

        /**
         * Set by the constructor and the chained setters, then read in launchMedia and its
         * callbacks; unset flags stay false and unset references stay null.
         */
        FragmentActivity mFragmentActivity;
        Media mMedia;
        Bundle mBundle;
        boolean mTrailer;
        Episode mEpisode;
        ProductListElement mProductListElement;
        boolean mSentChangeMedia;
        String mTriggeredBy;
        boolean mVerifyProduct;
        boolean mHasMediaVuuMatch;


        /**
         * Filled by the component injection in the constructor; launchMedia uses all three.
         */
        @Inject
        BusProvider mBusProvider;
        @Inject
        ApiManager mApiManager;
        @Inject
        TranslationController mTranslationController;

        public MediaLauncher(FragmentActivity activity, Media media, boolean hasMediaVuuMatch) {
            // Injection runs before anything else so the API, bus and translations are ready by
            // the time launchMedia runs.
            SytaFenGoApplication.getComponent().inject(this);
            mFragmentActivity = activity;
            mMedia = media;
            mHasMediaVuuMatch = hasMediaVuuMatch;
        }

        /**
         * Each setter stores one option and returns this, so calls can be chained before
         * launchMedia.
         */
        public MediaLauncher setBundle(Bundle bundle){
            mBundle = bundle;
            return this;
        }

        public MediaLauncher setTrailer(boolean trailer) {
            mTrailer = trailer;
            return this;
        }

        public MediaLauncher setEpisode(Episode episode) {
            mEpisode = episode;
            return this;
        }

        public MediaLauncher setProductListElement(ProductListElement productListElement) {
            mProductListElement = productListElement;
            return this;
        }

        public MediaLauncher setSentChangeMedia(boolean sentChangeMedia) {
            mSentChangeMedia = sentChangeMedia;
            return this;
        }

        public MediaLauncher setTriggeredBy(String triggeredBy) {
            mTriggeredBy = triggeredBy;
            return this;
        }

        public MediaLauncher verifyProduct(boolean verifyProduct){
            mVerifyProduct = verifyProduct;
            return this;
        }

        public void launchMedia() {

            Observable<EmptyResponse> emptyResponseObservable;
            // Runs only for non-null media that is unlocked or played as a trailer. Locked
            // non-trailer media and null media do nothing at all.
            if (mMedia != null && !mMedia.isLocked() || (mMedia != null && mTrailer)) {

                Observable<ProductList> observable;

                // With verification, the product list is fetched by media id. Without it, the
                // preset element is wrapped in a one-item ProductList, so no network call is made
                // for the list.
                if (mVerifyProduct) {
                    observable = mApiManager.getProductList(mMedia.getId());
                } else {
                    observable = Observable.just(new ProductList(mProductListElement));
                }
                // If the first element offers free product details for this media, that product is
                // purchased and a RefreshAllMedialistEvent is posted once the purchase response
                // arrives. Otherwise an EmptyResponse is emitted at once. Either way, onNext below
                // fires once the observable emits.
                emptyResponseObservable = observable.flatMap(productList ->
                        productList != null && productList.getCount() > 0 &&
                                productList.getProductListElements().get(FIRST).
                                        getFreeProductDetails(mMedia) != null ?
                                mApiManager.purchaseProduct(new PurchaseRequest(productList.
                                        getProductListElements().get(FIRST).getId(), productList.
                                        getProductListElements().get(FIRST).getFreeProductDetails(mMedia).getId().intValue()))
                                        .doOnNext(purchaseResponse ->
                                        mBusProvider.post(new RefreshAllMedialistEvent(mMedia)))
                                : Observable.just(new EmptyResponse()));

                // The progress dialog is shown only when work may be slow: verification was
                // requested, or the preset element has a free product to purchase.
                boolean longTask = false;
                ProgressDialog progressDialog = new ProgressDialog();
                if (mVerifyProduct || (mProductListElement != null && mProductListElement.getFreeProductDetails(mMedia) != null))
                    longTask = true;
                final boolean showProgress = longTask;
                // Network work runs on the io scheduler and callbacks arrive through the
                // main-thread scheduler. When launchMedia runs on the main thread, the dialog
                // below is therefore shown before any callback can dismiss it.
                Subscription subscription = emptyResponseObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<EmptyResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On any failure, the dialog is dismissed if it was shown and the
                                // generic unknown-error popup opens.
                                if (showProgress)
                                progressDialog.dismiss();
                                showUnknownErrorDialog(mFragmentActivity, mTranslationController);
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(EmptyResponse emptyResponse) {
                                // With mSentChangeMedia set, a MediaChangedEvent is posted instead
                                // of starting the player. Otherwise the player receives the
                                // caller's bundle, or a new one, filled with the media, the match
                                // flag and any trigger, trailer or episode extras.
                                if (mSentChangeMedia)
                                    mBusProvider.post(new MediaChangedEvent(mMedia, false));
                                else {
                                    Bundle bundle;
                                    if (mBundle != null)
                                        bundle = mBundle;
                                    else
                                        bundle = new Bundle();
                                    bundle.putSerializable("media", mMedia);
                                    bundle.putSerializable("media_vuu_match", mHasMediaVuuMatch);

                                    if (mTriggeredBy != null)
                                        bundle.putString("triggered_by", mTriggeredBy);

                                    if (mTrailer)
                                    bundle.putBoolean("trailer", true);

                                    if (mEpisode != null)
                                        bundle.putSerializable("episode", mEpisode);

                                    PlayerActivity.launchPlayer(mBusProvider, mFragmentActivity, bundle);
                                }
                                if (showProgress)
                                progressDialog.dismiss();
                            }
                        });

                if (showProgress) {
                    // The running subscription is handed to the dialog before it is shown under
                    // the tag "ProgressDialog".
                    progressDialog.setAttachedSubscription(subscription);
                    progressDialog.show(mFragmentActivity.getSupportFragmentManager(), "ProgressDialog");
                }
            }
        }
    }
}
