/*
 * Flat button whose font is chosen from its XML attributes and the kids-mode setting, and whose
 * text is replaced by a translation. initControl injects the translation controller and shared
 * data, reads a boolean flag and the raw textStyle value, then picks the bold, light or normal
 * font from TypefacesContainer. In the layout editor all of this is skipped and the text stays
 * untranslated.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.utils.TypefacesContainer;

import javax.inject.Inject;

/**
 * Button which has predefined font depending on style attribute.
 */
public class TypefacedFButton extends FlatButton {
    @Inject
    TranslationController mTranslationController;
    @Inject
    ApplicationSharedData mApplicationSharedData;


    public TypefacedFButton(final Context context) {
        super(context);
        initControl(context, null);
    }

    public TypefacedFButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initControl(context, attrs);
    }

    public TypefacedFButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initControl(context, attrs);
    }

    /**
     * Setup this control.
     *
     * @param context Context to use.
     */
    public void initControl(Context context, final AttributeSet attrs) {
        // Nothing is injected in the layout editor, so font choice and translation are both
        // skipped there.
        if (!isInEditMode()) {
            SytaFenGoApplication.getComponent().inject(this);

            boolean boldInKids = false;
            Resources.Theme theme = context.getTheme();
            TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView, 0, 0);
            try {
                // Index 0 of the TypefacedTextView styleable; a missing value gives false, so kids
                // mode alone never forces bold.
                boldInKids = typedArray.getBoolean(0, false);
            } finally {
                typedArray.recycle();
            }

            int textStyle = -1;
            if (attrs != null) {
                for (int i = 0; i < attrs.getAttributeCount(); i++) {
                    // textStyle is found by scanning raw attribute names rather than through a
                    // styleable; the first match wins, and -1 means absent. For textStyle="bold"
                    // the value is 1, equal to Typeface.BOLD.
                    if (attrs.getAttributeName(i).equals("textStyle")) {
                        textStyle = attrs.getAttributeIntValue(i, -1);
                        break;
                    }
                }
            }

            Typeface typeface;
            // Kids-mode bold takes priority over textStyle. Otherwise italic (2) maps to the light
            // font, and anything else, including bold|italic (3) and absent (-1), maps to the
            // normal font.
            if (boldInKids && UiHelper.isKidsMode(mApplicationSharedData)) {
                typeface = TypefacesContainer.getInstance(context).getBoldFont();
            } else {
                switch (textStyle) {
                    case Typeface.BOLD:
                        typeface = TypefacesContainer.getInstance(context).getBoldFont();
                        break;
                    case Typeface.ITALIC:
                        typeface = TypefacesContainer.getInstance(context).getLightFont();
                        break;
                    default:
                        typeface = TypefacesContainer.getInstance(context).getNormalFont();
                }
            }

            setTypeface(typeface);
        }
        // Called in every mode; initTranslationText checks edit mode itself because the controller
        // is not injected there.
        initTranslationText();
    }

    private void initTranslationText() {
        CharSequence text = this.getText();
        if (text != null && !isInEditMode()) {
            this.setText(mTranslationController.getString(text.toString()));
        }
    }
}
