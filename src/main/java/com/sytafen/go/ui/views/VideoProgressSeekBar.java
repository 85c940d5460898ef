/*
 * Lets several listeners observe one seek bar. The bar registers itself as the single platform
 * listener and forwards each progress, start-tracking and stop-tracking callback to every listener
 * in its set. The overridden setter adds to that set instead of replacing a listener, and passing
 * null empties it.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.annimon.stream.Stream;

import java.util.HashSet;

public class VideoProgressSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    /**
     * Being a set, it keeps one copy of a listener added twice, and its iteration order does not
     * follow the order of registration.
     */
    HashSet<OnSeekBarChangeListener> mOnSeekBarChangeListeners;

    public VideoProgressSeekBar(Context context) {
        super(context);
        init();
    }

    public VideoProgressSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoProgressSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // Null clears every registered listener at once; there is no way to remove just one.
        if (l == null) {
            mOnSeekBarChangeListeners.clear();
        } else {
            mOnSeekBarChangeListeners.add(l);
        }
    }

    private void init() {
        // Calls the super setter, because the override would add this to its own set, and the set
        // does not exist yet at this point.
        super.setOnSeekBarChangeListener(this);
        mOnSeekBarChangeListeners = new HashSet<>();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each listener receives the same seek bar, progress and fromUser values in turn.
        Stream.of(mOnSeekBarChangeListeners).forEach(
                it -> it.onProgressChanged(seekBar, progress, fromUser)
        );
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Stream.of(mOnSeekBarChangeListeners).forEach(
                it -> it.onStartTrackingTouch(seekBar)
        );
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Stream.of(mOnSeekBarChangeListeners).forEach(
                it -> it.onStopTrackingTouch(seekBar)
        );
    }
}
