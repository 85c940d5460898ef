/*
 * A RecyclerView that always comes to rest with an item aligned to its start. A fling is replaced
 * by a smooth scroll to the position the ISnappyLayoutManager picks from the velocity; when
 * scrolling goes idle under a SnappyLinearLayoutManager, a scroll listener smooth-scrolls to
 * getFixScrollPos unless the list end is fully shown or the first item already sits at the edge.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class SnappyRecyclerView extends RecyclerView{

    private boolean actionMoved = false;

    /**
     * Registered in every constructor, so the idle snap applies however the view is created.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if(getAdapter() == null){
                return;
            }

            // 0 is the idle scroll state; snapping only happens with SnappyLinearLayoutManager,
            // not with other ISnappyLayoutManager types.
            if(newState == 0 && getLayoutManager() instanceof SnappyLinearLayoutManager){
                SnappyLinearLayoutManager layoutManager = ((SnappyLinearLayoutManager)getLayoutManager());
                // Once the last item is fully visible, no snap is made, so the end of the list
                // stays in view.
                if(layoutManager.findLastCompletelyVisibleItemPosition() == getAdapter().getItemCount()-1){
                    //This is the last item, we do not scroll
                }else if(layoutManager.findFirstCompletelyVisibleItemPosition() == layoutManager.findFirstVisibleItemPosition()){
                    //Cell aligns perfectly with screen edge so we do not need to scroll
                }else{
                    // This scroll goes idle again when it ends; by then the first item is aligned,
                    // so the check above stops further snaps.
                    smoothScrollToPosition(layoutManager.getFixScrollPos(SnappyRecyclerView.this));
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    public SnappyRecyclerView(Context context) {
        super(context);
        addOnScrollListener(mOnScrollListener);
    }

    public SnappyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(mOnScrollListener);
    }

    public SnappyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(mOnScrollListener);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // RecyclerView.smoothScrollToPosition hands off to the layout manager, so the
        // snap-to-start scroller is used; returning true reports the fling as handled.
        if (getLayoutManager() instanceof ISnappyLayoutManager) {
            super.smoothScrollToPosition(((ISnappyLayoutManager) getLayoutManager())
                    .getPositionForVelocity(velocityX, velocityY, this));
            return true;
        }

        // Other layout managers get the normal fling.
        return super.fling(velocityX, velocityY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // Only the flag is updated here; every event still goes to the default handling.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                actionMoved = false;
                break;
            case MotionEvent.ACTION_UP:
                actionMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                actionMoved = true;
                break;
        }
        return super.onTouchEvent(e);
    }
}
