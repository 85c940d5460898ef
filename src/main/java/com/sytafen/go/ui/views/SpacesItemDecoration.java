/*
 * Gives each item half the configured space on its left and right, so neighbours end up a full
 * space apart. The first item's left offset and the last item's right offset come from fixed
 * paddings instead. Top and bottom offsets are left untouched.
 */
package com.sytafen.go.ui.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    private int mLastItemPosition;
    private int mFirstLeftPadding;
    private int mLastRightPadding;

    public SpacesItemDecoration(float space, int items, int firstLeftPadding, int lastRightPadding) {
        // Space 17 gives 8 per side, so 16 pixels between neighbours after truncation.
        this.mSpace = (int) (space / 2);
        // Fixed at construction, so the end padding follows the count given here, not the
        // adapter's current count.
        this.mLastItemPosition = items - 1;
        this.mFirstLeftPadding = firstLeftPadding;
        this.mLastRightPadding = lastRightPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if(parent.getChildAdapterPosition(view) == 0){
            outRect.left = mFirstLeftPadding;
        }else {
            outRect.left = mSpace;
        }

        if(parent.getChildAdapterPosition(view) == mLastItemPosition){
            outRect.right = mLastRightPadding;
        }else {
            outRect.right = mSpace;
        }
    }
}
