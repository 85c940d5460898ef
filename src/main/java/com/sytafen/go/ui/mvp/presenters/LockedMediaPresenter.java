/*
 * Drives the screen shown for media the user cannot play. The constructor reads the media, the
 * lock type and a player-mode flag from the launching intent, works out the lock type when the
 * intent does not carry one, and then fills the activity's view. Geo and subscription locks get a
 * translated title and a description that includes a support phone number chosen by domain.
 * Anonymous users get their own layout, and any other type leaves the view untouched. The activity
 * must itself implement the view, or it is finished at once.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.sytafen.go.data.custom.MediaLockedType;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.LockedMediaView;

public class LockedMediaPresenter extends BasePresenter {

    public static final String TAG = "LockedMediaPresenter";

    private LockedMediaView mLockedMediaView;
    private MediaLockedType mMediaLockedType;
    private Media mMedia;
    private boolean mIsPlayerMode;

    public LockedMediaPresenter(FragmentActivity activity, Intent intent) {
        super(activity);
        // Needs both a non-null intent and an activity that implements the view. Otherwise the
        // activity is closed, and the early return skips init.
        if (intent != null && activity instanceof LockedMediaView) {
            mLockedMediaView = (LockedMediaView) activity;
            mIsPlayerMode = intent.getBooleanExtra("player_mode", false);
            if (intent.hasExtra("locked_media")) {
                mMedia = (Media) intent.getSerializableExtra("locked_media");
            }
            // The lock type is chosen in order. An explicit extra wins; next, it is derived from
            // the media, the optional product element and the login state; with neither, it falls
            // back to the subscription lock.
            if (intent.hasExtra("locked_media_type")) {
                mMediaLockedType = (MediaLockedType) intent.getSerializableExtra("locked_media_type");
            } else if (mMedia != null) {
                ProductListElement productListElement = null;
                if (intent.hasExtra("product_list_element")) {
                    productListElement = (ProductListElement) intent.getSerializableExtra("product_list_element");
                }
                mMediaLockedType = MediaLockedType
                        .determineType(mMedia, productListElement, mLoginController, mApplicationSharedData,
                                mGuestModeController);
            } else if (mMedia == null) {
                Log.e(TAG, "No locked mMedia type");
                mMediaLockedType = MediaLockedType.OUT_OF_SUBSCRIPTION;
            }
        } else {
            Log.e(TAG, "No locked mMedia type");
            activity.finish();
            return;
        }
        init();
    }

    private void init() {
        switch (mMediaLockedType) {
            case GEO_LOCALIZATION:
            case OUT_OF_SUBSCRIPTION:
                mLockedMediaView.initForStandard(
                        mTranslationController.getStringForKeyId(mMediaLockedType.getTitle()),
                        mTranslationController.getStringForKeyIdWithParams(mMediaLockedType.getDescription(),
                                new String[]{getPhoneNumber()}));
                break;
            case ANONYMOUS:
                mLockedMediaView.initForAnonymous();
                break;
            default:
                break;
        }
    }

    private String getPhoneNumber() {
        // Keys are picked by domain id 0 to 3. Any other id yields an empty string, which is still
        // inserted into the description.
        switch (mApplicationSharedData.getDomain().getId()) {
            case 0:
                return mTranslationController.getString("CUSTOMER_PHONE_NO");
            case 1:
                return mTranslationController.getString("CUSTOMER_PHONE_DK");
            case 2:
                return mTranslationController.getString("CUSTOMER_PHONE_SE");
            case 3:
                return mTranslationController.getString("CUSTOMER_PHONE_FI");
            default:
                return "";
        }
    }

}
