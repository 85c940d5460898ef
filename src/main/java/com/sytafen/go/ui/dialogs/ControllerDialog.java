/*
 * Customizes the Cast media route controller dialog after the superclass has built its views. It
 * recolours the title and subtitle, and it attaches two layout listeners. The first listener pulls
 * the dialog area upward once, the first time the content is shorter than the expandable area. The
 * second listener checks the current Cast session on each layout pass of the play/pause button,
 * using the superclass's private playback state. For a live stream that is playing and can be
 * paused, it swaps the button icon for a stop icon.
 */
package com.sytafen.go.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ContentFrameLayout;
import androidx.mediarouter.app.MediaRouteControllerDialog;

import com.sytafen.go.R;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import java.lang.reflect.Field;

import org.json.JSONException;

public class ControllerDialog extends MediaRouteControllerDialog {

    /**
     * Set in onCreate and read inside the button's own layout listener, so the listener can change
     * the icon of the button it is attached to.
     */
    ImageButton playPauseControlButton;

    public ControllerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These lookups rely on the superclass having inflated its layout in super.onCreate, so
        // they must stay after that call.
        ContentFrameLayout content = (ContentFrameLayout) findViewById(android.R.id.content);
        FrameLayout expandableArea = (FrameLayout) findViewById(R.id.mr_expandable_area);
        LinearLayout dialogArea = (LinearLayout) findViewById(R.id.mr_dialog_area);

        // When the content is shorter than the expandable area, shift the dialog area up
        // by half the difference, then stop listening.
        content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (content.getHeight() < expandableArea.getHeight()) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialogArea.getLayoutParams();
                    // Half the height difference becomes a negative top margin, for example an
                    // expandable area of 600 px and content of 400 px give a topMargin of -100.
                    params.topMargin = -((expandableArea.getHeight() - content.getHeight()) / 2);

                    // Removing the listener from inside the callback makes the shift happen once,
                    // so later layout passes do not shift the area again.
                    content.removeOnLayoutChangeListener(this);
                }
            }
        });

        TextView titleText = (TextView) findViewById(R.id.mr_control_title);
        titleText.setTextColor(this.getContext().getResources().getColor(R.color.heading_primary));

        TextView subtitleText = (TextView) findViewById(R.id.mr_control_subtitle);
        subtitleText.setTextColor(this.getContext().getResources().getColor(R.color.heading_primary));

        playPauseControlButton = (ImageButton) findViewById(R.id.mr_control_playback_ctrl);
        playPauseControlButton.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // The Cast context is resolved from the owner activity, and nothing happens without a
            // session manager and a session with a connected device.
            if (CastContext.getSharedInstance(getOwnerActivity()).getSessionManager() != null) {
                CastSession castSession = CastContext.getSharedInstance(getOwnerActivity()).getSessionManager().getCurrentCastSession();
                if (castSession != null && castSession.getCastDevice() != null) {
                    String contentType = null;
                    try {
                        if (castSession.getRemoteMediaClient() != null
                                && castSession.getRemoteMediaClient().getMediaInfo() != null
                                && castSession.getRemoteMediaClient().getMediaInfo().getCustomData() != null) {
                            contentType = (String) castSession.getRemoteMediaClient().getMediaInfo().getCustomData().get("contentType");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Read the superclass's private playback state via reflection
                    PlaybackStateCompat state = null;
                    try {
                        // The field is looked up on the direct superclass of the runtime class. On
                        // any reflection failure the exception is printed and state stays null, so
                        // isPlaying and canPause stay false and the icon is left alone.
                        Field mState = this.getClass().getSuperclass().getDeclaredField("mState");
                        mState.setAccessible(true);
                        state = (PlaybackStateCompat) mState.get(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    boolean isPlaying = false;
                    boolean canPause = false;
                    if (state != null) {
                        int stateNum = state.getState();
                        // Buffering counts as playing, so a live stream that is still loading also
                        // gets the stop icon.
                        isPlaying = stateNum == PlaybackStateCompat.STATE_BUFFERING
                                || stateNum == PlaybackStateCompat.STATE_PLAYING;
                        // The mask tests whether either pause action bit is present in the
                        // advertised actions. Any non-zero result means a pause is possible.
                        canPause = (state.getActions() & (PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE)) != 0;
                    }

                    if (castSession.getRemoteMediaClient() != null) {
                        boolean isLive = castSession.getRemoteMediaClient().isLiveStream();
                        // The stop icon is shown only when all three conditions hold. Otherwise
                        // the drawable chosen by the superclass stays on the button.
                        if (isLive && isPlaying && canPause) {
                            playPauseControlButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_stop_alone));
                        }
                    }
                }
            }
        });
    }
}
