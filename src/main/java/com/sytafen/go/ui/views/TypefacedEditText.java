/*
 * Edit text that gets its controller injected when built, then switches to the normal font outside
 * the layout editor. It replaces its text, hint and IME action label with translated strings and
 * applies an optional background tint read from the CDEditText styleable. Every constructor calls
 * initControl after the superclass has parsed the XML, so the values being translated are the ones
 * set in layout.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.utils.TypefacesContainer;

import javax.inject.Inject;

/**
 * Edit text view which uses the normal font, translated texts and an optional background tint.
 */
public class TypefacedEditText extends AppCompatEditText {
    /**
     * Sentinel default for the tint lookup; when getColor returns it, no tint is applied and the
     * existing background tint stays.
     */
    public static final int UNDEFINED_LINE_COLOR = -1;
  @Inject
  TranslationController mTranslationController;

  public TypefacedEditText(final Context context) {
    super(context);
    initControl(context, null);
  }

  public TypefacedEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initControl(context, attrs);
  }

  public TypefacedEditText(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    initControl(context, attrs);
  }

  /**
   * Setup the control.
   * @param context Context to use.
   */
  public void initControl(final Context context, AttributeSet attrs) {
    // Injection comes before initTranslationText because that method dereferences
    // mTranslationController.
    SytaFenGoApplication.getComponent().inject(this);
    if (!isInEditMode()) {
        setTypeface(TypefacesContainer.getInstance(context).getNormalFont());
    }

    initTranslationText();
    parseSpecialAttrs(context, attrs);
  }

    private void parseSpecialAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CDEditText);
        // Index 0 is the first attribute of the CDEditText styleable; when it is missing, getColor
        // returns UNDEFINED_LINE_COLOR.
        int color = typedArray.getColor(0, UNDEFINED_LINE_COLOR);
        if (color != UNDEFINED_LINE_COLOR) {
            setSupportBackgroundTintList(ColorStateList.valueOf(color));
        }
        // The array is recycled only after its last read, since reading a recycled TypedArray
        // throws.
        typedArray.recycle();
    }

  private void initTranslationText() {
    CharSequence text = getText();
    if (text != null) {
      setText(mTranslationController.getString(text.toString()));
    }

    CharSequence hint = getHint();
    if (hint != null) {
      setHint(mTranslationController.getString(hint.toString()));
    }

    CharSequence actionLabel = getImeActionLabel();
    if (actionLabel != null) {
      // The current action id is read back and passed along so only the label text changes.
      setImeActionLabel(mTranslationController.getString(actionLabel.toString()),
                        getImeActionId());
    }
  }
}
