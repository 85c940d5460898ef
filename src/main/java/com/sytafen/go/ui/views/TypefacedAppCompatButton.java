/*
 * Button that replaces its font with one from TypefacesContainer and replaces its text with the
 * TranslationController's string for that text. The constructors that take attributes call
 * initControl, which injects dependencies, reads the first TypefacedTextView styleable attribute,
 * picks a font and then translates the text. The one-argument constructor does none of this, so a
 * button created in code keeps the default font, null injected fields and untranslated text.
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

public class TypefacedAppCompatButton extends AppCompatButton {

    @Inject
    TranslationController mTranslationController;

    @Inject
    ApplicationSharedData mApplicationSharedData;

    public TypefacedAppCompatButton(Context context) {
        super(context);
    }

    public TypefacedAppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context, attrs);
    }

    public TypefacedAppCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initControl(context, attrs);
    }


    public void initControl(Context context, AttributeSet attrs) {

        // In the layout editor nothing is injected, so the font step is skipped.
        if (!isInEditMode()) {
            SytaFenGoApplication.getComponent().inject(this);

            Resources.Theme theme = context.getTheme();
            TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView, 0, 0);
            boolean useDifferentTypeface = false;
            // Index 0 is the first attribute of the TypefacedTextView styleable; recycle runs in
            // finally so the array is released even if reading fails.
            try {
                useDifferentTypeface = typedArray.getBoolean(0, false);
            } finally {
                typedArray.recycle();
            }

            // The style comes from the typeface the super constructor already set; a null typeface
            // counts as NORMAL.
            int textStyle = getTypeface() != null ? getTypeface().getStyle() : 0;
            Typeface typeface = null;
            // In kids mode with the flag set, the bold font is used whatever textStyle says.
            if (useDifferentTypeface && UiHelper.isKidsMode(mApplicationSharedData)) {
                typeface = TypefacesContainer.getInstance(context).getBoldFont();

            } else {
                // ITALIC maps to the light font; BOLD_ITALIC and any other value fall through to
                // the normal font.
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

        // Runs even in edit mode, where mTranslationController was not injected, so it depends on
        // initTranslationText checking edit mode itself.
        initTranslationText();
    }


    private void initTranslationText() {
        CharSequence text = getText();

        if (text != null && !isInEditMode()) {
            setText(mTranslationController.getString(text.toString()));
        }
    }


}
