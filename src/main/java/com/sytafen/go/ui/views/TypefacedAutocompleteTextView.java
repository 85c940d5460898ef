/*
 * Autocomplete text field that, whichever constructor is used, injects the translation controller,
 * applies the normal font from TypefacesContainer and replaces any initial text with its
 * translation.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.utils.TypefacesContainer;

import javax.inject.Inject;

public class TypefacedAutocompleteTextView extends AppCompatAutoCompleteTextView {

    @Inject
    TranslationController mTranslationController;

    public TypefacedAutocompleteTextView(Context context) {
        super(context);
        initControl(context);
    }

    public TypefacedAutocompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context);
    }

    public TypefacedAutocompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initControl(context);
    }


    /**
     * Injection must come before initTranslationText, which dereferences mTranslationController.
     */
    public void initControl(Context context) {
        SytaFenGoApplication.getComponent().inject(this);
        setTypeface(TypefacesContainer.getInstance(context).getNormalFont());
        initTranslationText();
    }

    private void initTranslationText() {
        CharSequence text = getText();

        // The current text is used as the lookup key, so empty text is also passed to getString.
        if (text != null) {
            setText(mTranslationController.getString(text.toString()));
        }
    }

}
