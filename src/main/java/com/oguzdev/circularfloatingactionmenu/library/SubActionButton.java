package com.oguzdev.circularfloatingactionmenu.library;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A round button of the menu: a background drawable around one content view. The content keeps
 * its own click listener; the menu watches the touches to grow the pressed button.
 */
public class SubActionButton extends FrameLayout {

    /**
     * Size of a button and the inset of its content, in dp.
     */
    static final int BUTTON_SIZE_DP = 48;
    static final int CONTENT_PADDING_DP = 8;

    private View contentView;
    /**
     * Sees every touch of the button after its content has; set by the menu.
     */
    OnTouchListener touchObserver;

    public SubActionButton(Activity activity, LayoutParams layoutParams, Drawable backgroundDrawable,
                           View contentView) {
        super(activity);
        setLayoutParams(layoutParams);
        setBackground(backgroundDrawable);
        int padding = dp(activity, CONTENT_PADDING_DP);
        setPadding(padding, padding, padding, padding);
        if (contentView != null) {
            setContentView(contentView);
        }
        setClickable(true);
    }

    public void setContentView(View contentView) {
        if (this.contentView != null) {
            removeView(this.contentView);
        }
        this.contentView = contentView;
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (touchObserver != null) {
            touchObserver.onTouch(this, ev);
        }
        return handled;
    }

    static int dp(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Builds a button of the default size, placed by margins in the menu's container.
     */
    public static class Builder {
        private final Activity activity;
        private LayoutParams layoutParams;
        private Drawable backgroundDrawable;
        private View contentView;

        public Builder(Activity activity) {
            this.activity = activity;
            int size = dp(activity, BUTTON_SIZE_DP);
            layoutParams = new LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
        }

        public Builder setLayoutParams(LayoutParams params) {
            this.layoutParams = params;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public SubActionButton build() {
            return new SubActionButton(activity, new LayoutParams(layoutParams), backgroundDrawable, contentView);
        }
    }
}
