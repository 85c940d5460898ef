/*
 * Maps integer levels to drawables through inclusive ranges added in order with chainable add
 * calls. A lookup returns the drawable of the first range that holds the level, or null if none
 * does. Each drawable is loaded from resources once, when its entry is added, so a Context is
 * needed only at add time.
 */
package com.sytafen.go.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.annimon.stream.Stream;

import java.util.ArrayList;

public class LevelDrawable {
    ArrayList<LevelDrawableEntry> mEntries = new ArrayList<>();

    public LevelDrawable add( Context context, int level, int resourceId )
    {
        return add( new LevelDrawableEntry( context, level, resourceId ) );
    }

    public LevelDrawable add( Context context, int fromLevel, int toLevel, int resourceId )
    {
        return add( new LevelDrawableEntry( context, fromLevel, toLevel, resourceId ) );
    }

    public LevelDrawable add( LevelDrawableEntry levelDrawableEntry )
    {
        mEntries.add( levelDrawableEntry );
        return this;
    }

    /**
     * Ranges may overlap, and the earliest added one wins. For example, after add(0,10,a) and
     * add(5,5,b), level 5 gives a.
     */
    public Drawable getDrawableForLevel( int level )
    {
        return Stream.of( mEntries )
                .filter( entry -> entry.containsLevel( level ) )
                .map( LevelDrawableEntry::getEntryDrawable )
                .findFirst()
                .orElse( null );
    }

    /**
     * Holds one range together with the drawable loaded for it.
     */
    private class LevelDrawableEntry
    {
        private int mFromLevel;
        private int mToLevel;
        private Drawable entryDrawable;


        /**
         * A single level becomes the range [level, level].
         */
        public LevelDrawableEntry(Context context, int level, int resourceId) {
            this( context, level, level, resourceId );
        }

        public LevelDrawableEntry(Context context, int fromLevel, int toLevel, int resourceId) {
            this.mFromLevel = fromLevel;
            this.mToLevel = toLevel;
            this.entryDrawable = AppCompatResources.getDrawable( context, resourceId );
        }

        boolean containsLevel(int level)
        {
            // Both bounds are inclusive, and a range whose from exceeds to matches no level.
            return mFromLevel <= level && level <= mToLevel;
        }

        Drawable getEntryDrawable()
        {
            return entryDrawable;
        }
    }
}
