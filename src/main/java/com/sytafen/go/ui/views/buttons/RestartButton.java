/*
 * Restart button for the details screen with a fixed restart icon and translated label. It also
 * has methods that switch it between a normal, clickable state and a greyed, non-clickable one.
 */
package com.sytafen.go.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.sytafen.go.R;

public class RestartButton extends DetailsBaseButton {

    public RestartButton(Context context) {
        super(context);
        createView();
    }

    public RestartButton(Context context, AttributeSet attr) {
        super(context, attr);
        createView();
    }

    public RestartButton(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        createView();
    }

    public RestartButton(Context context, AttributeSet attr, int defStyle, int defaultStyle) {
        super(context, attr, defStyle, defaultStyle);
        createView();
    }

    /**
     * Does nothing; the label and icon never depend on state and are set once in createView.
     */
    public void updateView() {

    }

    /**
     * Runs from every constructor, so it reads mTranslationController during construction.
     */
    protected void createView() {
        mButtomImageView.setImageResource(R.drawable.ic_restart);
        mButtonTextView.setText(mTranslationController.getStringForKeyId(R.string.RESTART_PLAY_FROM_START).toUpperCase());
    }

    /**
     * Swaps in the grey icon and the blocked text colour, and turns off both enabled and
     * clickable. enableButton reverses each of these four steps.
     */
    public void disableButton() {
        mButtomImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_restart_grey));
        mButtonTextView.setTextColor(getResources().getColor(R.color.blocked_recording_color));
        setEnabled(false);
        setClickable(false);
    }

    public void enableButton() {
        mButtomImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_restart));
        mButtonTextView.setTextColor(getResources().getColor(R.color.body_primary));
        setEnabled(true);
        setClickable(true);
    }
}
