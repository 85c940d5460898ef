package com.sytafen.go.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sytafen.go.R;

/**
 * ImageView whose height follows its measured width at a fixed ratio. The default is the
 * 484x272 ratio of the asset images, so list and pager rows keep their shape before an image
 * has loaded.
 */
public class AspectRatioImageView extends AppCompatImageView {

    /**
     * Height divided by width of the 484x272 asset images.
     */
    public static final float DEFAULT_ASPECT_RATIO = 272f / 484f;

    private float mAspectRatio = DEFAULT_ASPECT_RATIO;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        // A ratio of 0 or less keeps the default.
        float ratio = a.getFloat(R.styleable.AspectRatioImageView_arv_aspectRatio, DEFAULT_ASPECT_RATIO);
        a.recycle();
        if (ratio > 0) {
            mAspectRatio = ratio;
        }
    }

    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * The width is taken as measured; the height is width * ratio. Example: 484 px wide gives 272 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (width > 0) {
            setMeasuredDimension(width, Math.round(width * mAspectRatio));
        }
    }
}
