/*
 * Declares two RecyclerView queries: a target position for a fling velocity, and a position to
 * settle on.
 */
package com.sytafen.go.ui.views;

import androidx.recyclerview.widget.RecyclerView;

public interface ISnappyLayoutManager {

    public int getPositionForVelocity(int velocityX, int velocityY, RecyclerView recyclerView);


    public int getFixScrollPos(RecyclerView recyclerView);

}
