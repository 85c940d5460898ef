/*
 * Mutable snapshot of a Media item's locked, in-home and live flags, copied once at construction.
 * Setters change only this snapshot, and later changes to the Media are not seen here.
 */
package com.sytafen.go.utils;

import com.sytafen.go.data.model.Media;

public class MediaState
{
    private boolean mIsLocked;
    private boolean mIsInHome;
    private boolean mIsLive;

    public MediaState( Media media )
    {
        mIsLocked = media.isLocked();
        // Both media and its restrictions are dereferenced, so neither may be null.
        mIsInHome = media.getRestrictions().getInHome();
        mIsLive = media.isLive();
    }

    public boolean isLocked()
    {
        return mIsLocked;
    }

    public void setLocked( boolean locked )
    {
        mIsLocked = locked;
    }

    public boolean isInHome()
    {
        return mIsInHome;
    }

    public void setInHome( boolean inHome )
    {
        mIsInHome = inHome;
    }

    public boolean isLive()
    {
        return mIsLive;
    }

    public void setLive( boolean live )
    {
        mIsLive = live;
    }
}
