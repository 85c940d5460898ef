/*
 * Button that swaps in a font from TypefacesContainer and translates its text, like
 * TypefacedAppCompatButton. It differs in that the style is read from the raw textStyle layout
 * attribute instead of the current typeface, and it skips translation in edit mode. The
 * constructors that take attributes call initControl. The one-argument constructor skips both
 * steps, leaving the default font and the original text. setTextStyle lets callers switch fonts
 * later using the same style mapping.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.utils.TypefacesContainer;

import javax.inject.Inject;

public class TypefacedButton extends AppCompatButton {

    @Inject
    TranslationController mTranslationController;

    @Inject
    ApplicationSharedData mApplicationSharedData;

    public TypefacedButton(Context context) {
        super(context);
    }

    public TypefacedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context, attrs);
    }

    public TypefacedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initControl(context, attrs);
    }


    public void initControl(Context context, AttributeSet attrs) {

        if (!isInEditMode()) {
            SytaFenGoApplication.getComponent().inject(this);

            Resources.Theme theme = context.getTheme();
            TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView, 0, 0);

            // Index 0 is the first TypefacedTextView styleable attribute; recycle in finally
            // releases the array even if reading fails.
            boolean useDifferentTypeface = false;

            try {
                useDifferentTypeface = typedArray.getBoolean(0, false);
            } finally {
                typedArray.recycle();
            }

            // -1 means no textStyle attribute was found, which falls to the default case and the
            // normal font.
            int textStyle = -1;

            if (attrs != null) {
                // Scans raw attribute names for one named exactly "textStyle" and reads it as an
                // int; for example, bold gives 1, which matches Typeface.BOLD, while bold|italic
                // gives 3 and falls to the normal font.
                for (int i = 0; i < attrs.getAttributeCount(); i++) {
                    if (attrs.getAttributeName(i).equals("textStyle")) {
                        textStyle = attrs.getAttributeIntValue(i, textStyle);
                        break;
                    }
                }
            }

            Typeface typeface = null;

            // In kids mode with the flag set, the bold font overrides whatever textStyle was
            // found.
            if (useDifferentTypeface && UiHelper.isKidsMode(mApplicationSharedData)) {
                typeface = TypefacesContainer.getInstance(context).getBoldFont();

            } else {
                switch (textStyle) {
                    case Typeface.BOLD:
                        typeface = TypefacesContainer.getInstance(context).getBoldFont();
                        break;
                    case Typeface.NORMAL:
                        typeface = TypefacesContainer.getInstance(context).getNormalFont();
                        break;
                    case Typeface.ITALIC:
                        typeface = TypefacesContainer.getInstance(context).getLightFont();
                        break;
                    default:
                        typeface = TypefacesContainer.getInstance(context).getNormalFont();
                        break;
                }
            }
            setTypeface(typeface);

        }

        // mTranslationController is injected only outside edit mode, so translation must be
        // skipped there too.
        if (!isInEditMode()) {
            initTranslationText();
        }
    }

    /**
     * Same style-to-font mapping as initControl, without the kids-mode override; context is only
     * used to reach TypefacesContainer.
     */
    public void setTextStyle(Context context, int textStyle) {
        Typeface typeface = null;
        switch (textStyle) {
            case Typeface.BOLD:
                typeface = TypefacesContainer.getInstance(context).getBoldFont();
                break;
            case Typeface.NORMAL:
                typeface = TypefacesContainer.getInstance(context).getNormalFont();
                break;
            case Typeface.ITALIC:
                typeface = TypefacesContainer.getInstance(context).getLightFont();
                break;
            default:
                typeface = TypefacesContainer.getInstance(context).getNormalFont();
                break;
        }

        setTypeface(typeface);
    }

    private void initTranslationText() {
        CharSequence text = getText();

        // The current text is the lookup key, so empty text is also sent to getString.
        if (text != null) {
            setText(mTranslationController.getString(text.toString()));
        }
    }


}
