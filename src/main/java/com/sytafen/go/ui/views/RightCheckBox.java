/*
 * A row with a label, an optional subtext and a checkbox, where a tap anywhere on the container
 * toggles the box. The checked state lives only in the inner checkbox; isChecked, equals and
 * hashCode all delegate to it. The background turns to color_background while checked if
 * mChangeBackgroundOnSelect is set, and is refreshed after each tap, after setChecked and after
 * the flag changes.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.utils.ScreenHelper;

public class RightCheckBox extends LinearLayout {

    /**
     * Reports the wrapper view rather than the inner CompoundButton.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(RightCheckBox checkBox, boolean isChecked);
    }

    @BindView(R.id.view_checkbox_right__text)
    TypefacedTextView mTextView;

    @BindView(R.id.view_checkbox_right__subtext)
    TypefacedTextView mSubTextView;

    @BindView(R.id.view_checkbox_right__checkbox)
    TypefacedAppCompatCheckBox mAppCompatCheckBox;

    @BindView(R.id.view_checkbox_right__container)
    ViewGroup mContainerViewGroup;

    /**
     * While false, updateBackgroundColor always sets a transparent background.
     */
    private boolean mChangeBackgroundOnSelect = false;

    public RightCheckBox(Context context) {
        super(context);
        init(null);
    }

    public RightCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RightCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public RightCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || mAppCompatCheckBox.equals(obj);
    }

    @Override
    public int hashCode() {
        return mAppCompatCheckBox.hashCode();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        mContainerViewGroup.setClickable(clickable);
    }

    private void init(AttributeSet attrs) {

        // Inflates into this view, and binding must follow so the annotated fields find their
        // views.
        LayoutInflater.from(getContext()).inflate(R.layout.view_checkbox_right, this);
        ButterKnife.bind(this);

        if (attrs != null) {

            // Only android:text is read, so it is index 0 of the TypedArray.
            int[] attrsArray = new int[] {
                    android.R.attr.text,
            };

            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, attrsArray);

            CharSequence text = typedArray.getText(0);

            if (text != null) {
                // The XML text is treated as a localization key, not as display text.
                mTextView.setLocalizedText(text.toString());
            }

            typedArray.recycle();
        }

        // performClick toggles the box and then fires its click listener, so container taps also
        // refresh the background.
        mContainerViewGroup.setOnClickListener(view -> mAppCompatCheckBox.performClick());
        // Runs after each tap's toggle, on the box or through the container.
        mAppCompatCheckBox.setOnClickListener(view -> updateBackgroundColor());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        // Null clears the inner listener; otherwise the callback is wrapped to pass this row
        // instead of the CompoundButton.
        if (onCheckedChangeListener == null) {
            mAppCompatCheckBox.setOnCheckedChangeListener(null);
        } else {
            mAppCompatCheckBox.setOnCheckedChangeListener((compoundButton, check) -> onCheckedChangeListener.onCheckedChanged(RightCheckBox.this, check));
        }
    }

    /**
     * Taps toggle the box through performClick and never pass here; the box's click listener
     * updates the background for them.
     */
    public void setChecked(boolean check) {
        // CompoundButton notifies its checked-change listener here when the state actually
        // changes.
        mAppCompatCheckBox.setChecked(check);
        updateBackgroundColor();

    }

    private void updateBackgroundColor() {
        if (mChangeBackgroundOnSelect && isChecked()) {
            setBackgroundColor(getContext().getResources().getColor(R.color.color_background));
        } else {
            setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        }
    }

    public boolean isChecked() {
        return mAppCompatCheckBox.isChecked();
    }

    /**
     * The argument is a key resolved by setLocalizedText, unlike setSubText, which shows its
     * argument as given.
     */
    public void setText(String localizationKey) {
        mTextView.setLocalizedText(localizationKey);
    }

    public void setSubText(String description) {
        mSubTextView.setText(description);
    }

    public void setSubtextVisibility(int visibility) {
        mSubTextView.setVisibility(visibility);
    }

    public boolean isChangeBackgroundOnSelect() {
        return mChangeBackgroundOnSelect;
    }

    public void setChangeBackgroundOnSelect(boolean changeBackgroundOnSelect) {
        // The background is refreshed at once so the new setting applies to the current state.
        mChangeBackgroundOnSelect = changeBackgroundOnSelect;

        updateBackgroundColor();
    }

    public void setFontSize(int fontSize) {
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    public void setCheckboxLikeIos(Context context) {
        mAppCompatCheckBox.styleLikeIos(context);
        // The cast relies on the checkbox's parent in view_checkbox_right being a LinearLayout.
        LinearLayout.LayoutParams params = (LayoutParams) mAppCompatCheckBox.getLayoutParams();
        // A 24dp square: at density 2 this is 48 by 48 pixels.
        params.width = (int) ScreenHelper.convertDpToPixel(24, context);
        params.height = params.width;
        mAppCompatCheckBox.setLayoutParams(params);
    }
}
