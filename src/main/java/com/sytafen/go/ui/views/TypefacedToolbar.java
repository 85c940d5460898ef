package com.sytafen.go.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sytafen.go.utils.TypefacesContainer;

/**
 * A toolbar implementation with the requirement for custom typeface.
 */
public class TypefacedToolbar extends Toolbar {

  /**
   * Unlike the other views here, nothing is injected and titles are not translated; they are shown
   * as given.
   */
  public TypefacedToolbar(Context context) {
    super(context);
    initControl(context, null, 0);
  }

  public TypefacedToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initControl(context, attrs, 0);
  }

  public TypefacedToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initControl(context, attrs, defStyleAttr);
  }

  /**
   * Setup the toolbar. Nothing to set up at the moment.
   * @param context Context to use.
   * @param attrs Additional attributes if any.
   * @param defStyle Default style attribute.
   */
  private void initControl(Context context, AttributeSet attrs, int defStyle) {
  }

  /**
   * Set the title using the string value of the given resid and apply the font.
   * @param resId Resource id in string value.
   */
  @Override
  public void setTitle(int resId) {
    // super.setTitle may add the title TextView as a child, so the font has to be applied after
    // it.
    super.setTitle(resId);
    setFont();
  }

  /**
   * Set the title text to the specified character sequence and apply the font.
   * @param title Character sequence to put as a title.
   */
  @Override
  public void setTitle(CharSequence title) {
    // The font is reapplied on every call, because the title view may only exist once a non-empty
    // title is set.
    super.setTitle(title);
    setFont();
  }

  /**
   * Set the normal font on all text view children.
   */
  private void setFont() {
    // Only direct children are visited. Every TextView among them, including the subtitle, gets
    // the normal font, but TextViews nested deeper keep their own.
    for (int index = 0; index < getChildCount(); index++) {
      final View view = getChildAt(index);

      if (view instanceof TextView) {
        ((TextView) view).setTypeface(TypefacesContainer
        .getInstance(getContext()).getNormalFont());
      }
    }
  }

}
