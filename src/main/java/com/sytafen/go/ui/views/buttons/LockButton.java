/*
 * Shows an upgrade, unlock or in-home action for a media item or EPG event, and routes a tap to
 * the matching screen. updateView picks the icon and translated label from the media and event
 * state. It then installs a click listener that opens either the locked-media screen or the
 * in-home scanner. The constructors call it once through createView, before any event or product
 * element can be set. Callers that set those later must call updateView again to refresh the
 * label.
 */
package com.sytafen.go.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.sytafen.go.R;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.ui.custom.UiHelper;

public class LockButton extends DetailsMediaButton {

    private ProductListElement mProductListElement;
    private EPGEvent mEpgEvent;

    public LockButton(Context context, Media media) {
        super(context);
        mMedia = media;
        createView();
    }

    public LockButton(Context context, AttributeSet attr) {
        super(context, attr);
        createView();
    }

    public LockButton(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        createView();
    }

    public LockButton(Context context, AttributeSet attr, int defStyle, int defaultStyle) {
        super(context, attr, defStyle, defaultStyle);
        createView();
    }

    /**
     * Because && binds tighter than ||, the media and the event are tested separately for upgrade.
     * Example: with null media and a locked, upgradable event, the button shows the plus icon and
     * UPGRADE.
     */
    public void updateView() {
        if (mMedia != null && mMedia.isLocked() && mMedia.isAvailableToUpdateOffer()
                || (mEpgEvent != null && mEpgEvent.isLocked() && mEpgEvent.isAvailableToUpdateOffer())) {
            mButtomImageView.setImageResource(R.drawable.ic_plus_middle);
            mButtonTextView.setText(mTranslationController.getStringForKeyId(R.string.UPGRADE).toUpperCase());
        } else {
            mButtomImageView.setImageResource(mediaShouldBeLocked() ? R.drawable.ic_lock : R.drawable.ic_home);
            mButtonTextView.setText(mTranslationController.getStringForKeyId(mediaShouldBeLocked() ? R.string.GEN_HOW_TO_UNLOCK : R.string.GEN_IN_HOME).toUpperCase());
        }
        // The listener re-evaluates mediaShouldBeLocked at tap time, using the fields as they are
        // then.
        setOnClickListener(view -> {
            if (mediaShouldBeLocked()) {
                // Casts the context, so the button must be hosted in a FragmentActivity.
                UiHelper.showLockedMediaActivity((FragmentActivity) getContext(), mMedia, mProductListElement, mEpgEvent);
            } else {
                UiHelper.showInHomeScannerActivity((FragmentActivity) getContext(), mMedia, false, true);
            }
        });
    }

    /**
     * True for missing media, locked media, or an upgradable event. Example: unlocked media with
     * an upgradable event still counts as locked.
     */
    private boolean mediaShouldBeLocked() {
        return mMedia == null || mMedia.isLocked() || (mEpgEvent != null && mEpgEvent.isAvailableToUpdateOffer());
    }

    public void setProductListElement(ProductListElement productListElement) {
        mProductListElement = productListElement;
    }

    public void setEpgEvent(EPGEvent epgEvent) {
        mEpgEvent = epgEvent;
    }

    protected void createView() {
        updateView();
    }
}
