/*
 * Styles a list or detail item from a Media's lock state. designByMediaState wraps the media in a
 * MediaState once, then passes it to the three steps that style the primary texts, the secondary
 * texts and the lock layer supplied by a StateDesignable. Null arrays, null entries and a null
 * layer are skipped, so an item may leave out any part.
 */
package com.sytafen.go.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sytafen.go.R;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.ui.StateDesignable;

public class StateDesignableUtils {

    private StateDesignableUtils() {
        //empty
    }

    /**
     * Builds the MediaState once so all three steps see the same lock state.
     */
    public static void designByMediaState(StateDesignable stateDesignable, Media media) {
        MediaState mediaState = new MediaState(media);

        designPrimaryTextViews(stateDesignable.getPrimaryTextViews(), mediaState);
        designSecondaryTextViews(stateDesignable.getSecondaryTextViews(), mediaState);
        designLockLayer(stateDesignable.getLockLayer(), mediaState);
    }

    public static void designPrimaryTextViews(TextView[] primaryTextViews, MediaState mediaState) {
        if (primaryTextViews != null) {
            for (TextView textView : primaryTextViews) {
                if (textView != null) {
                    // Locked and unlocked media both get white primary text.
                    if(mediaState.isLocked()) {
                        textView.setTextColor(Color.WHITE);
                    } else {
                        textView.setTextColor(Color.WHITE);
                    }
                }
            }
        }
    }

    public static void designSecondaryTextViews(TextView[] secondaryTextViews, MediaState mediaState) {
        if (secondaryTextViews != null) {
            for (TextView textView : secondaryTextViews) {
                if (textView != null) {
                    if (mediaState.isLocked()) {
                        // Both branches use the body_secondary color resolved from the view's own
                        // context, so the color does not change with lock state.
                        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.body_secondary));
                    } else {
                        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.body_secondary));
                    }
                }
            }
        }
    }


    public static void designLockLayer(View lockLayer, MediaState mediaState) {
        if (lockLayer != null) {
            // The layer's selected state is true exactly when the media is locked.
            lockLayer.setSelected(mediaState.isLocked());
        }
    }
}
