/*
 * Event carrying one integer depth, fixed at construction and read through getDepth.
 */
package com.sytafen.go.bus.events;

public class CloseAssetDetailsByDepth {

    private final int depth;

    public CloseAssetDetailsByDepth(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }
}
