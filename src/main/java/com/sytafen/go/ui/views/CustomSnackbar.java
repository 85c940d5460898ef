/*
 * Wraps a Material Snackbar so that its stock text and action are hidden and an inflated custom
 * layout is shown instead, with a title, an optional message and an optional arrow. Setters chain
 * on one instance and only store values. build(parent) then creates the Snackbar and fills the
 * layout from those fields. show() relies on the Snackbar that build assigns. dismissImmediately
 * and showOnResumed toggle the built views' visibility without going through the Snackbar's own
 * dismiss.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sytafen.go.R;
import com.google.android.material.snackbar.Snackbar;

public class CustomSnackbar {

    /**
     * -1 means no background was chosen; build applies the resource only when it differs from -1.
     */
    private int mBackgroundResource = -1;
    private String mTitle;
    private String mMsg;
    private SnackbarLength mDuration = SnackbarLength.LONG;
    private boolean mSwipe = true;
    private boolean mShowArrow = true;
    private Snackbar mSnackBar;
    private Snackbar.SnackbarLayout mSnackbarView;
    private View mContentView;
    private LayoutInflater mLayoutInflater;

    public enum SnackbarLength {
        INDEFINITE,
        SHORT,
        LONG,
    }

    /**
     * Only the inflater is kept from the context, and Builder is the only way to create an
     * instance.
     */
    private CustomSnackbar(Context context) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static CustomSnackbar Builder(Context context) {
        return new CustomSnackbar(context);
    }

    public CustomSnackbar background(int res) {
        mBackgroundResource = res;
        return this;
    }

    public CustomSnackbar title(String title) {
        mTitle = title;
        return this;
    }

    public CustomSnackbar msg(String msg) {
        mMsg = msg;
        return this;
    }

    public CustomSnackbar showArrow(boolean showArrow) {
        mShowArrow = showArrow;
        return this;
    }

    public CustomSnackbar duration(SnackbarLength duration) {
        mDuration = duration;
        return this;
    }

    public CustomSnackbar swipe(boolean swipe) {
        mSwipe = swipe;
        return this;
    }

    /**
     * With a null parent nothing is created, mSnackBar keeps its previous value, and the same
     * instance is still returned for chaining.
     */
    public CustomSnackbar build(View parent) {
        if (parent != null) {
            switch (mDuration) {
                case INDEFINITE:
                    mSnackBar = Snackbar.make(parent, "", Snackbar.LENGTH_INDEFINITE);
                    break;

                case SHORT:
                    mSnackBar = Snackbar.make(parent, "", Snackbar.LENGTH_SHORT);
                    break;

                case LONG:
                    mSnackBar = Snackbar.make(parent, "", Snackbar.LENGTH_LONG);
                    break;
            }

            mSnackbarView = (Snackbar.SnackbarLayout) mSnackBar.getView();

            // With swipe off, the CoordinatorLayout behavior is cleared on the first pre-draw,
            // once layout params exist. The listener removes itself so it runs only once, and the
            // cast assumes the parent is a CoordinatorLayout.
            if (!mSwipe) {
                mSnackbarView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                mSnackbarView.getViewTreeObserver()
                                        .removeOnPreDrawListener(this);
                                ((CoordinatorLayout.LayoutParams) mSnackbarView.getLayoutParams())
                                        .setBehavior(null);
                                return true;
                            }
                        });
            }

            mSnackbarView.setPadding(0, 0, 0, 0);
            mSnackbarView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            // INVISIBLE rather than GONE hides the stock text and action while they still take
            // part in layout measurement.
            TextView action = mSnackbarView.findViewById(R.id.snackbar_action);
            action.setVisibility(View.INVISIBLE);
            TextView text = mSnackbarView.findViewById(R.id.snackbar_text);
            text.setVisibility(View.INVISIBLE);

            // Inflated with a null root, the custom view is then inserted at index 0, ahead of the
            // stock children.
            mContentView = mLayoutInflater.inflate(R.layout.snackbar_download, null);
            mContentView.findViewById(R.id.snackbar_download__arrow_right).setVisibility(
                    mShowArrow ? View.VISIBLE : View.GONE);
            if (mBackgroundResource != -1) {
                mContentView.setBackgroundResource(mBackgroundResource);
            }
            TextView tvTitle = mContentView.findViewById(R.id.snackbar_download__title);
            // The title is set even when null, unlike the message below, which is hidden when
            // absent.
            tvTitle.setText(mTitle);

            TextView tvMsg = mContentView.findViewById(R.id.snackbar_download__text);
            if (mMsg != null) {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(mMsg);
            } else {
                tvMsg.setVisibility(View.GONE);
            }

            mSnackbarView.addView(mContentView, 0);
        }
        return this;
    }

    public void show() {
        mSnackBar.show();
    }

    /**
     * Returns false before any build, or after a build that had a null parent.
     */
    public boolean isShowing() {
        if (mSnackBar != null) {
            return mSnackBar.isShown();
        }
        return false;
    }

    public void dismiss() {
        if (mSnackBar != null) {
            mSnackBar.dismiss();
        }
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * Hides both views at once without animation, and does nothing when no content view was built.
     * The Snackbar's own dismiss is not called.
     */
    public void dismissImmediately() {
        if (getContentView() != null) {
            getContentView().clearAnimation();
            getContentView().setVisibility(View.GONE);
            mSnackbarView.clearAnimation();
            mSnackbarView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes both views visible again, undoing dismissImmediately. It does nothing before a
     * successful build.
     */
    public void showOnResumed() {
        if (mSnackbarView != null) {
            getContentView().setVisibility(View.VISIBLE);
            mSnackbarView.setVisibility(View.VISIBLE);
        }
    }
}
