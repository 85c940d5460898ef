/*
 * Button that plays a media item's trailer through UiHelper.MediaLauncher with the trailer flag
 * set. createView sets the icon, label and view id, and attaches a listener that turns off
 * Chromecast in the media's restrictions before launching. updateView installs a different
 * listener that launches without changing restrictions, replacing the one from createView.
 */
package com.sytafen.go.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.sytafen.go.R;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.ui.custom.UiHelper;

/**
 * Trailer button.
 */
public class TrailerButton extends DetailsMediaButton {

    /**
     * Passed to the launcher; only the FragmentActivity constructor sets it, along with mMedia.
     */
    FragmentActivity mFragmentActivity;

    public TrailerButton(FragmentActivity context, Media media) {
        super(context);
        mMedia = media;
        this.mFragmentActivity = context;
        createView();
    }

    public TrailerButton(Context context, AttributeSet attr) {
        super(context, attr);
        createView();
    }

    public TrailerButton(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        createView();
    }

    public TrailerButton(Context context, AttributeSet attr, int defStyle, int defaultStyle) {
        super(context, attr, defStyle, defaultStyle);
        createView();
    }

    public void updateView() {
        // setOnClickListener keeps a single listener, so this replaces the one from createView.
        setOnClickListener(view -> new UiHelper.MediaLauncher(mFragmentActivity, mMedia, false)
                .setTrailer(true)
                .launchMedia());
    }

    protected void createView() {
        mButtomImageView.setImageResource(R.drawable.ic_trailer);
        mButtonTextView.setText(mTranslationController.getStringForKeyId(R.string.GEN_TRAILER).toUpperCase());
        mButtonTextView.setId(R.id.button_trailer);
        setOnClickListener(view -> prepareTrailersAndPlay());
    }


    private void prepareTrailersAndPlay() {
        // Marks Chromecast as unavailable in the media's restrictions before the launcher runs.
        mMedia.getRestrictions().setChromecastAvailable(false);
        new UiHelper.MediaLauncher(mFragmentActivity, mMedia, false)
                .setTrailer(true)
                .launchMedia();
    }
}
