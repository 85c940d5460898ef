package com.sytafen.go.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.utils.TypefacesContainer;

import javax.inject.Inject;

/**
 * Check box which uses the normal font and a translated text.
 */
public class TypefacedCheckBox extends AppCompatCheckBox {
    /**
     * Set by SytaFenGoApplication's component in initControl, before the text is translated.
     */
    @Inject
    TranslationController mTranslationController;

    public TypefacedCheckBox(final Context context) {
        super(context);
        initControl(context);
    }

    public TypefacedCheckBox(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initControl(context);
    }

    public TypefacedCheckBox(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initControl(context);
    }

    /**
     * Setup this control.
     * @param context Context to use.
     */
    public void initControl(final Context context) {
        // Injection must come first, because initTranslationText reads mTranslationController
        // right after.
        SytaFenGoApplication.getComponent().inject(this);
        // Every constructor applies the normal font, so any text style from the layout is
        // replaced.
        setTypeface(TypefacesContainer.getInstance(context).getNormalFont());
        initTranslationText();
    }

    private void initTranslationText() {
        CharSequence text = getText();
        if (text != null) {
            // The text set by the super constructor, for example from android:text, is used as a
            // key and replaced by its translation.
            setText(mTranslationController.getString(text.toString()));
        }
    }
}
