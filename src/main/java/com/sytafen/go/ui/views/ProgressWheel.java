/*
 * Draws a circular progress indicator with two stroked paints on one square rectangle computed in
 * onDraw. The constructor reads colours and stroke widths from styled attributes, defaulting to a
 * white bar, a transparent rim and 3dp widths; setBarColor and setRimColor can change the colours
 * later. Progress is kept as a clamped fraction in mProgress. setProgress animates toward the new
 * value and redraws on each frame. setProgressWithoutAnimation, detaching from the window and each
 * new setProgress first cancel any running animation.
 */
package com.sytafen.go.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sytafen.go.R;

/**
 * Circular progress: a full rim circle with a bar arc over it, drawn clockwise from 12 o'clock.
 * Progress runs from 0 (empty) to 1 (full circle).
 */
public class ProgressWheel extends View {

    /**
     * Every change takes this long whatever its size: 0 to 1 and 0.5 to 0.6 both take 300ms.
     */
    private static final long ANIMATION_DURATION_MS = 300;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();

    private float mProgress = 0f;
    /**
     * Separate from the view's own padding; the one-argument setPadding below sets only this.
     */
    private int mWheelPadding = 0;
    /**
     * Null when no animation is running, so at most one animator drives mProgress at a time.
     */
    private ValueAnimator mAnimator;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float defaultWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // With null attrs, as when built in code, every read below falls back to its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
        int barColor = a.getColor(R.styleable.ProgressWheel_pw_barColor, Color.WHITE);
        int rimColor = a.getColor(R.styleable.ProgressWheel_pw_rimColor, Color.TRANSPARENT);
        float barWidth = a.getDimension(R.styleable.ProgressWheel_pw_barWidth, defaultWidth);
        float rimWidth = a.getDimension(R.styleable.ProgressWheel_pw_rimWidth, defaultWidth);
        // A TypedArray comes from a shared pool and must be recycled once read.
        a.recycle();

        mBarPaint.setStyle(Paint.Style.STROKE);
        // Butt caps end the bar exactly at its sweep angle, with no rounded overhang past the
        // progress.
        mBarPaint.setStrokeCap(Paint.Cap.BUTT);
        mBarPaint.setColor(barColor);
        mBarPaint.setStrokeWidth(barWidth);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setColor(rimColor);
        mRimPaint.setStrokeWidth(rimWidth);
    }

    /**
     * Moves the bar to the given fraction over a short animation; values outside 0..1 are clamped.
     */
    public void setProgress(float progress) {
        final float target = clamp(progress);
        // Cancelling before the comparison means a call with the current value still stops an
        // animation heading elsewhere. For example, a 0→1 animation at 0.4 followed by
        // setProgress(0.4) stops the wheel at 0.4.
        cancelAnimation();
        if (target == mProgress) {
            return;
        }
        // Starting from the current value, which may be mid-animation, avoids a jump when one
        // animation interrupts another.
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(ANIMATION_DURATION_MS);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    /**
     * Sets the bar at once; used by callers that drive their own animation frame by frame.
     */
    public void setProgressWithoutAnimation(float progress) {
        cancelAnimation();
        mProgress = clamp(progress);
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setBarColor(int color) {
        mBarPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        mRimPaint.setColor(color);
        invalidate();
    }

    /**
     * Inset of the wheel on every side, in pixels, on top of the view's own padding.
     */
    public void setPadding(int padding) {
        mWheelPadding = padding;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half the wider stroke keeps the whole
        // ring inside the padding. A 6px stroke is inset by 3px.
        float stroke = Math.max(mBarPaint.getStrokeWidth(), mRimPaint.getStrokeWidth());
        float left = getPaddingLeft() + mWheelPadding + stroke / 2f;
        float top = getPaddingTop() + mWheelPadding + stroke / 2f;
        float right = getWidth() - getPaddingRight() - mWheelPadding - stroke / 2f;
        float bottom = getHeight() - getPaddingBottom() - mWheelPadding - stroke / 2f;
        // Keeps the wheel round and centred when the view is not square.
        float size = Math.min(right - left, bottom - top);
        // A view too small for the strokes draws nothing, rather than drawing an inverted
        // rectangle.
        if (size <= 0) {
            return;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        // A 200×100 view with no padding and a 4px stroke gives left 2, right 198, top 2 and
        // bottom 98. The size is then 96, the centre is (100, 50), and the bounds run from 52 to
        // 148 across and 2 to 98 down.
        mCircleBounds.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);

        canvas.drawArc(mCircleBounds, 0, 360, false, mRimPaint);
        if (mProgress > 0f) {
            // Angle 0 is 3 o'clock and positive sweeps go clockwise, so -90 starts at 12 o'clock.
            // Progress 0.25 sweeps 90° to 3 o'clock.
            canvas.drawArc(mCircleBounds, -90, mProgress * 360f, false, mBarPaint);
        }
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private static float clamp(float progress) {
        // NaN would pass through max and min unchanged, so it is treated as empty. Other values
        // are clamped: 1.5 becomes 1 and -0.2 becomes 0.
        if (Float.isNaN(progress)) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, progress));
    }
}
