/*
 * Holds one mutable flag that starts unlocked and is read and set by callers.
 */
package com.sytafen.go.ui;

public class SplashLock {

    private boolean isLocked = false;

    public SplashLock(){

    }

    public boolean isLocked(){
        return isLocked;
    }

    public void setIsLocked(boolean locked){
        isLocked = locked;
    }

}
