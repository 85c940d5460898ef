/*
 * Interface through which an implementer exposes its primary and secondary text views, extra
 * action icons and a lock layer view.
 */
package com.sytafen.go.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface StateDesignable {
    TextView[] getPrimaryTextViews();
    TextView[] getSecondaryTextViews();
    ImageView[] getAdditionalMediaActionIcons();
    View getLockLayer();
}
