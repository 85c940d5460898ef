/*
 * Describes a popup in one fixed object: logo, optional extra image URL, title, description, the
 * text and configuration of two buttons, and a flag read through finishOnPopupClosed. It is built
 * through GenericPopupBuilder, and every field is set once in the constructor and read only
 * through getters, so a popup's content cannot change after creation. Serializing it also requires
 * the ButtonConfig values to be serializable.
 */
package com.sytafen.go.data.custom;

import com.sytafen.go.ui.activities.GenericPopupActivity;

import java.io.Serializable;

public class GenericPopup implements Serializable {
    private GenericPopupActivity.ButtonConfig mPositiveButtonConfig;
    private GenericPopupActivity.ButtonConfig mNegativeButtonConfig;
    /**
     * This field is boxed but filled from an int parameter, so it is never null once constructed.
     */
    private Integer mLogoDrawable;
    private String mTitle;
    private String mDescription;
    private String mPositiveButtonText;
    private String mNegativeButtonText;
    /**
     * The false default is always overwritten by the constructor.
     */
    private boolean mFinishOnPopupClosed = false;
    private String mAdditionalImageUrl;

    /**
     * The argument order differs from the getters: the image URL comes before the title.
     */
    public GenericPopup(GenericPopupActivity.ButtonConfig positiveButtonConfig, GenericPopupActivity.ButtonConfig negativeButtonConfig,
                        int logoDrawable, String additionalImageUrl, String title, String description, String positiveButtonText,
                        String negativeButtonText, boolean finishOnPopupClosed) {
        mPositiveButtonConfig = positiveButtonConfig;
        mNegativeButtonConfig = negativeButtonConfig;
        mLogoDrawable = logoDrawable;
        mAdditionalImageUrl = additionalImageUrl;
        mTitle = title;
        mDescription = description;
        mPositiveButtonText = positiveButtonText;
        mNegativeButtonText = negativeButtonText;
        mFinishOnPopupClosed = finishOnPopupClosed;
    }

    public GenericPopupActivity.ButtonConfig getPositiveButtonConfig() {
        return mPositiveButtonConfig;
    }

    public GenericPopupActivity.ButtonConfig getNegativeButtonConfig() {
        return mNegativeButtonConfig;
    }

    public Integer getLogoDrawable() {
        return mLogoDrawable;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getPositiveButtonText() {
        return mPositiveButtonText;
    }

    public String getNegativeButtonText() {
        return mNegativeButtonText;
    }

    public boolean finishOnPopupClosed() {
        return mFinishOnPopupClosed;
    }

    public String getAdditionalImageUrl() {
        return mAdditionalImageUrl;
    }
}
