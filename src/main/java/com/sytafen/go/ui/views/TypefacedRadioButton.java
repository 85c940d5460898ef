/*
 * Radio button that gets a translation controller from the application component when constructed,
 * switches to the normal font from TypefacesContainer, and replaces the text set in XML with its
 * translation. Each constructor calls initControl after the superclass has applied the attributes,
 * so the text to translate is already present.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.utils.TypefacesContainer;

import javax.inject.Inject;

/**
 * Radio button which uses the normal font and a translated text.
 */
public class TypefacedRadioButton extends AppCompatRadioButton {
  @Inject
  TranslationController mTranslationController;

  public TypefacedRadioButton(final Context context) {
    super(context);
    initControl(context);
  }

  public TypefacedRadioButton(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initControl(context);
  }

  public TypefacedRadioButton(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    initControl(context);
  }

  /**
   * Setup this control.
   * @param context Context to use.
   */
  public void initControl(final Context context) {
    // Must run before initTranslationText, which dereferences mTranslationController; unlike some
    // sibling views, this one injects even in the layout editor.
    SytaFenGoApplication.getComponent().inject(this);
    setTypeface(TypefacesContainer.getInstance(context).getNormalFont());
    initTranslationText();
  }

  private void initTranslationText() {
    CharSequence text = getText();
    // A null text is left alone; any other text, empty included, is passed through the controller.
    if (text != null) {
      setText(mTranslationController.getString(text.toString()));
    }
  }
}
