/*
 * Adds a media field to the base detail button and redraws the button whenever that media is set.
 */
package com.sytafen.go.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.sytafen.go.data.model.Media;

public abstract class DetailsMediaButton extends DetailsBaseButton {

    protected Media mMedia;
    
    public DetailsMediaButton(Context context) {
        super(context);
    }
    public DetailsMediaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public DetailsMediaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public DetailsMediaButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    /**
     * Calls updateView straight away, so any other data the subclass reads there must be set
     * before this call.
     */
    public void setmMedia(Media media) {
        mMedia = media;
        updateView();
    }

}
