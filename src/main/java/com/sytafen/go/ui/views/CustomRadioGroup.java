package com.sytafen.go.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout that keeps at most one child selected, like a RadioGroup whose children may be any
 * view. The selected child gets setSelected(true), so state_selected colours follow it. A tap on a
 * child selects it.
 */
public class CustomRadioGroup extends LinearLayout {

    /**
     * Called with isActivated false for the child that loses the selection, then with true for
     * the one that gains it.
     */
    public interface OnSelectedChangeListener {
        void onSelectedChanged(CustomRadioGroup group, int checkedId, boolean isActivated);
    }

    private OnSelectedChangeListener mOnSelectedChangeListener;
    private int mSelectedId = View.NO_ID;

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        mOnSelectedChangeListener = listener;
    }

    public int getSelectedId() {
        return mSelectedId;
    }

    public void select(int viewId) {
        select(viewId, false);
    }

    /**
     * Selecting the child that is already selected changes nothing. In silent mode the selection
     * moves without calling the listener. An id with no child only clears the old selection.
     */
    public void select(int viewId, boolean silentMode) {
        if (viewId == mSelectedId) {
            return;
        }
        final int previousId = mSelectedId;
        mSelectedId = viewId;

        if (previousId != View.NO_ID) {
            View previous = findViewById(previousId);
            if (previous != null) {
                previous.setSelected(false);
                if (!silentMode && mOnSelectedChangeListener != null) {
                    mOnSelectedChangeListener.onSelectedChanged(this, previousId, false);
                }
            }
        }

        View selected = viewId != View.NO_ID ? findViewById(viewId) : null;
        if (selected != null) {
            selected.setSelected(true);
            if (!silentMode && mOnSelectedChangeListener != null) {
                mOnSelectedChangeListener.onSelectedChanged(this, viewId, true);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child.getId() == View.NO_ID) {
            child.setId(View.generateViewId());
        }
        child.setOnClickListener(v -> select(v.getId()));
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child.getId() == mSelectedId) {
            mSelectedId = View.NO_ID;
        }
    }
}
