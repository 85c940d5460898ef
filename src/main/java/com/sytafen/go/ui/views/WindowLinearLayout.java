/*
 * Sizes a LinearLayout as a fraction of the space its parent offers, with the width and height
 * fractions read from styled attributes. onMeasure scales each dimension that has a non-negative
 * fraction, keeps it at least as large as the size stored on the previous pass, and stores the
 * result. Both sizes are then forced with EXACTLY specs. A dimension without a fraction takes the
 * offered size unchanged.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sytafen.go.R;

public class WindowLinearLayout extends LinearLayout {
    /**
     * -1 means no fraction, which leaves the dimension unscaled; only the constructors that take
     * attributes read a value.
     */
    private float proportionToParentWidth = -1;
    private float proportionToParentHeight = -1;
    private int mSpaceSizeWidth = 0;
    private int mSpaceSizeHeight = 0;

    public WindowLinearLayout(Context context) {
        super(context);
    }

    public WindowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseSpecialAttrs(context, attrs);
    }

    public WindowLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseSpecialAttrs(context, attrs);
    }

    private void parseSpecialAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WindowLinearLayout);
        // Styleable index 1 feeds the width and index 0 the height; the default -1 leaves a
        // dimension unscaled.
        proportionToParentWidth = a.getFloat(1, -1);
        proportionToParentHeight = a.getFloat(0, -1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Despite their names, these variables hold sizes, not modes; the parent's offered mode is
        // ignored.
        int widthMode = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getSize(heightMeasureSpec);

        if (proportionToParentHeight >= 0) {
            heightMode = (int) (proportionToParentHeight * heightMode);
            // Example: fraction 0.5 with 800 offered gives 400; if an earlier pass stored 500, the
            // result stays 500, so a scaled dimension never shrinks between passes.
            heightMode = Math.max(heightMode, mSpaceSizeHeight);
        }
        if (proportionToParentWidth >= 0) {
            widthMode = (int) (proportionToParentWidth * widthMode);
            widthMode = Math.max(widthMode, mSpaceSizeWidth);
        }

        // Stored on every pass, including unscaled dimensions, as the floor for the next
        // measurement.
        mSpaceSizeWidth = widthMode;
        mSpaceSizeHeight = heightMode;

        super.onMeasure(View.MeasureSpec.makeMeasureSpec(widthMode, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heightMode, View.MeasureSpec.EXACTLY));
    }
}
