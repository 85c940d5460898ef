/*
 * A TextView that swaps its typeface for one of three shared fonts, picked by the numeric
 * textStyle attribute in its XML; each constructor ends in initControl, which fetches the fonts
 * from the single TypefacesContainer.
 */
package com.nhaarman.supertooltips;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefacedTextView extends TextView {

    public TypefacedTextView(Context context) {
        super(context);
        initControl(context, null);
    }

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context, attrs);
    }

    public TypefacedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initControl(context, attrs);
    }

    public void initControl(Context context, AttributeSet attrs) {

        // Skipped in the layout editor preview, where the view keeps its default typeface and no
        // font is looked up.
        if (!isInEditMode()) {
            Typeface typeface;
            int textStyle = -1;
            if (attrs != null) {
                // Attributes are matched by name alone and the first match wins; with no attrs or
                // no match, textStyle stays -1.
                for (int i = 0; i < attrs.getAttributeCount(); i++) {
                    if (attrs.getAttributeName(i).equals("textStyle")) {
                        textStyle = attrs.getAttributeIntValue(i, -1);
                        break;
                    }
                }
            }
            // 1 picks bold and 2 light; 0, -1 and any other value, such as 3, fall back to the
            // normal font.
            switch (textStyle) {
                case 0:
                    typeface = TypefacesContainer.getInstance(context).getNormalFont();
                    break;
                case 1:
                    typeface = TypefacesContainer.getInstance(context).getBoldFont();
                    break;
                case 2:
                    typeface = TypefacesContainer.getInstance(context).getLightFont();
                    break;
                default:
                    typeface = TypefacesContainer.getInstance(context).getNormalFont();
                    break;
            }
            setTypeface(typeface);
        }
    }

}
