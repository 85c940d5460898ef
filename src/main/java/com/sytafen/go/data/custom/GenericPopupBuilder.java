/*
 * Fluent builder for GenericPopup. Each setter stores one value and returns the same builder, so
 * calls can be chained, and createGenericPopup copies the current values into a new popup. Setters
 * may be called in any order. Any setter that is not called leaves the Java default: null for
 * strings and button configs, 0 for the logo and false for the finish flag.
 */
package com.sytafen.go.data.custom;

import com.sytafen.go.ui.activities.GenericPopupActivity;

public class GenericPopupBuilder {
    private GenericPopupActivity.ButtonConfig mPositiveButtonConfig;
    private GenericPopupActivity.ButtonConfig mNegativeButtonConfig;
    /**
     * This is a primitive int, so an unset logo reaches the popup as 0 rather than null.
     */
    private int mLogoDrawable;
    private String mTitle;
    private String mDescription;
    private String mPositiveButtonText;
    private String mNegativeButtonText;
    private boolean mFinishOnPopupClosed;
    private String mAdditionalImageUrl;

    public GenericPopupBuilder setPositiveButtonConfig(GenericPopupActivity.ButtonConfig positiveButtonConfig) {
        mPositiveButtonConfig = positiveButtonConfig;
        return this;
    }

    public GenericPopupBuilder setNegativeButtonConfig(GenericPopupActivity.ButtonConfig negativeButtonConfig) {
        mNegativeButtonConfig = negativeButtonConfig;
        return this;
    }

    public GenericPopupBuilder setLogoDrawable(int logoDrawable) {
        mLogoDrawable = logoDrawable;
        return this;
    }

    public GenericPopupBuilder setTitle(String title) {
        mTitle = title;
        return this;
    }

    public GenericPopupBuilder setDescription(String description) {
        mDescription = description;
        return this;
    }

    public GenericPopupBuilder setPositiveButtonText(String positiveButtonText) {
        mPositiveButtonText = positiveButtonText;
        return this;
    }

    public GenericPopupBuilder setNegativeButtonText(String negativeButtonText) {
        mNegativeButtonText = negativeButtonText;
        return this;
    }

    public GenericPopupBuilder setFinishOnPopupClosed(boolean finishOnPopupClosed) {
        mFinishOnPopupClosed = finishOnPopupClosed;
        return this;
    }

    public GenericPopupBuilder setAdditionalImageUrl(String additionalImageUrl) {
        mAdditionalImageUrl = additionalImageUrl;
        return this;
    }

    /**
     * Each call builds a new popup from the values held at that moment, so one builder can produce
     * several popups, and later setter calls do not affect popups already created.
     */
    public GenericPopup createGenericPopup() {
        return new GenericPopup(mPositiveButtonConfig, mNegativeButtonConfig, mLogoDrawable, mAdditionalImageUrl,
                mTitle, mDescription, mPositiveButtonText, mNegativeButtonText, mFinishOnPopupClosed);
    }
}
