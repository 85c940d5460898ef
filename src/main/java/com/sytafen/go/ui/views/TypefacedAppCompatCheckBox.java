/*
 * Checkbox that, whichever constructor is used, injects the translation controller, sets the
 * normal font from TypefacesContainer and translates its initial text. Unlike the buttons, it does
 * no edit-mode check and reads no attributes.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.utils.TypefacesContainer;

import javax.inject.Inject;

public class TypefacedAppCompatCheckBox extends AppCompatCheckBox {

    @Inject
    TranslationController mTranslationController;

    public TypefacedAppCompatCheckBox(Context context) {
        super(context);
        initControl(context);
    }

    public TypefacedAppCompatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context);
    }

    public TypefacedAppCompatCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initControl(context);
    }


    public void initControl(Context context) {
        // Injection must come first because initTranslationText uses mTranslationController.
        SytaFenGoApplication.getComponent().inject(this);
        setTypeface(TypefacesContainer.getInstance(context).getNormalFont());
        initTranslationText();


        // Below Lollipop the background is removed; newer versions keep the one the theme
        // provides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setBackground(null);
        }
    }

    /**
     * Replaces the check mark with the selector_checkbox_ios drawable; it is not applied
     * automatically and must be called after construction.
     */
    public void styleLikeIos(Context context) {
        setButtonDrawable(context.getResources().getDrawable(R.drawable.selector_checkbox_ios));
    }


    private void initTranslationText() {
        CharSequence text = getText();

        if (text != null) {
            setText(mTranslationController.getString(text.toString()));
        }
    }

}
