/*
 * Base for equal-width detail action buttons made of an image and a text label. Every constructor
 * runs init, which inflates the shared single-button layout, looks up both child views and then
 * asks the application component to inject the shared data, translation and guest-mode
 * controllers. Subclasses fill the views in updateView.
 */
package com.sytafen.go.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.views.TypefacedTextView;

import javax.inject.Inject;

public abstract class DetailsBaseButton extends LinearLayout {

    @Inject
    protected ApplicationSharedData mApplicationSharedData;
    @Inject
    protected TranslationController mTranslationController;
    @Inject
    protected GuestModeController mGuestModeController;

    /**
     * Both references are null until init has inflated the layout. Subclasses can use them only
     * after the super constructor has returned.
     */
    protected ImageButton mButtomImageView;
    protected TypefacedTextView mButtonTextView;
    
    public DetailsBaseButton(Context context) {
        super(context);
        init();
    }
    public DetailsBaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public DetailsBaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public DetailsBaseButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setText(String text) {
        mButtonTextView.setText(text);
    }

    private void init() {
        inflate(getContext(), R.layout.est_detail_single_button, this);
        // Width 0 with weight 1 makes sibling buttons in a horizontal LinearLayout split the row
        // equally. With three buttons, each takes a third of the width.
        setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mButtomImageView = (ImageButton) findViewById(R.id.single_button_image);
        mButtonTextView = (TypefacedTextView) findViewById(R.id.single_button_text);
        // Injection comes after the view lookups, so the controllers are not yet set while the
        // layout is being inflated.
        SytaFenGoApplication.getComponent().inject(this);
    }

    public abstract void updateView(); 
}
