/*
 * Text view that swaps its font for one from TypefacesContainer based on the current typeface
 * style, and translates its text. initControl injects the controller and shared data, maps the
 * style to the bold, light or normal font, then translates whatever text the XML set. setTextStyle
 * reapplies the same mapping later, and setLocalizedText translates a key supplied at runtime.
 * Outside the layout editor, injection must run first, since both translation methods dereference
 * mTranslationController.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.TypefacesContainer;

import javax.inject.Inject;

/**
 * Text view which has predefined font depending on style attribute.
 */
public class TypefacedTextView extends AppCompatTextView {
    @Inject
    TranslationController mTranslationController;
    @Inject
    ApplicationSharedData mApplicationSharedData;

    public TypefacedTextView(final Context context) {
        super(context);
        initControl(context, null, 0);
    }

    public TypefacedTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initControl(context, attrs, 0);
    }

    public TypefacedTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initControl(context, attrs, defStyle);
    }

    /**
     * Setup this control.
     *
     * @param context Context to use.
     */
    public void initControl(final Context context, final AttributeSet attrs, final int defStyle) {
        if (!isInEditMode()) {
            SytaFenGoApplication.getComponent().inject(this);

            Resources.Theme theme = context.getTheme();
            // defStyle serves as both default style attribute and default style resource; the
            // array is recycled in finally, so it is released even if reading throws.
            TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView, defStyle, defStyle);
            try {
                typedArray.getBoolean(0, false);
            } finally {
                typedArray.recycle();
            }

            Typeface typeface;
            // The style is taken from the typeface the superclass applied from XML; a null
            // typeface counts as 0 and lands in the default branch.
            int textStyle = getTypeface() != null ? getTypeface().getStyle() : 0;
                switch (textStyle) {
                    case Typeface.BOLD:
                        typeface = TypefacesContainer.getInstance(context).getBoldFont();
                        break;
                    // Bold-italic (3) gets the normal font, the same as plain or unknown styles.
                    case Typeface.BOLD_ITALIC:
                        typeface = TypefacesContainer.getInstance(context).getNormalFont();
                        break;
                    case Typeface.ITALIC:
                        typeface = TypefacesContainer.getInstance(context).getLightFont();
                        break;
                    default:
                        typeface = TypefacesContainer.getInstance(context).getNormalFont();
                }
            setTypeface(typeface);
        }
        initTranslationText();
    }

    /**
     * Translates a key supplied at runtime; a null key leaves the text unchanged. There is no
     * edit-mode check, so it relies on initControl having injected the controller.
     */
    public void setLocalizedText(String key) {
        if (key != null) {
            this.setText(mTranslationController.getString(key.toString()));
        }
    }

    private void initTranslationText() {
        CharSequence text = getText();
        // Skipped in the layout editor, where mTranslationController is still null because
        // injection did not run.
        if (text != null && !isInEditMode()) {
            setText(mTranslationController.getString(text.toString()));
        }
    }

    /**
     * Same style-to-font mapping as initControl, for changing the style after construction. For
     * example, 1 (BOLD) gives the bold font and 2 (ITALIC) the light one.
     */
    public void setTextStyle(Context context, int textStyle) {
        switch (textStyle) {
            case Typeface.BOLD:
                setTypeface(TypefacesContainer.getInstance(context).getBoldFont());
                break;
            case Typeface.BOLD_ITALIC:
                setTypeface(TypefacesContainer.getInstance(context).getNormalFont());
                break;
            case Typeface.ITALIC:
                setTypeface(TypefacesContainer.getInstance(context).getLightFont());
                break;
            default:
                setTypeface(TypefacesContainer.getInstance(context).getNormalFont());
        }
    }
}
