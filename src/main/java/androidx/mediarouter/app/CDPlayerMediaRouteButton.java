package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Cast button of the player screen. It is shown only for media that may be cast; the player sets
 * that per media and then refreshes the button.
 */
public class CDPlayerMediaRouteButton extends MediaRouteButton {

    private boolean mMediaChromecastable = true;

    public CDPlayerMediaRouteButton(Context context) {
        super(context);
    }

    public CDPlayerMediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CDPlayerMediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaChromcastable(boolean mediaChromecastable) {
        mMediaChromecastable = mediaChromecastable;
    }

    public boolean isMediaChromecastable() {
        return mMediaChromecastable;
    }

    /**
     * Hides the button for media that may not be cast, and disables it so no route dialog opens.
     */
    public void refreshButton() {
        setEnabled(mMediaChromecastable);
        setVisibility(mMediaChromecastable ? View.VISIBLE : View.GONE);
        refreshDrawableState();
    }

    @Override
    public boolean showDialog() {
        return mMediaChromecastable && super.showDialog();
    }
}
