/*
 * Text input layout that picks its font from the current typeface style and the kids-mode setting,
 * then translates its hint. initControl injects dependencies, reads a boolean flag from the
 * TypefacedTextView styleable, and maps the style to the bold, light or normal font from
 * TypefacesContainer. In the layout editor it skips injection, font selection and translation.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.utils.TypefacesContainer;
import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

/**
 * Text input layout which has predefined font depending on style attribute.
 */
public class TypefacedTextInputLayout extends TextInputLayout {
  @Inject
  TranslationController mTranslationController;
  @Inject
  ApplicationSharedData mApplicationSharedData;


  public TypefacedTextInputLayout(final Context context) {
    super(context);
    initControl(context, null, 0);
  }

  public TypefacedTextInputLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initControl(context, attrs, 0);
  }

  public TypefacedTextInputLayout(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    initControl(context, attrs, defStyle);
  }

  /**
   * Setup this control.
   * @param context Context to use.
   */
  public void initControl(Context context, final AttributeSet attrs, int defStyle) {
    if (!isInEditMode()) {
      SytaFenGoApplication.getComponent().inject(this);
        boolean boldInKids = false;
        // defStyle is passed as both default style attribute and default style resource; the one-
        // and two-argument constructors pass 0, so no default style is consulted.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TypefacedTextView, defStyle, defStyle);

        try {
            boldInKids = typedArray.getBoolean(0, false);
        } finally {
            typedArray.recycle();
        }
        Typeface typeface;
        // The style comes from the typeface the superclass already holds, not from attrs; with no
        // typeface it counts as 0 (normal). For example, a style of 2 (Typeface.ITALIC) selects
        // the light font.
        int textStyle = getTypeface() != null ? getTypeface().getStyle() : 0;
        // Kids-mode bold overrides the style; bold-italic (3) falls to the default branch and gets
        // the normal font.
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
    initTranslationHintText();
  }

  private void initTranslationHintText() {
    CharSequence hint = getHint();
    // The edit-mode check is needed because the controller is never injected in the layout editor.
    if (hint != null && !isInEditMode()) {
      setHint(mTranslationController.getString(hint.toString()));
    }
  }
}
