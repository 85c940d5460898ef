/*
 * Wraps the Cast mini controller. When Cast is available, it inflates the library controller with
 * a custom theme, tints its progress bar and hooks in a UI controller. That UI controller
 * refreshes the subtitle and cover image on every media status update. When Cast is unavailable,
 * it shows an empty layout instead. The fragment hides itself when connectivity is lost and
 * remembers the media announced on the event bus. Tapping the controller opens the player with
 * that media. Bus and connectivity registration happen in onCreateView and are undone in
 * onDestroyView.
 */
package com.sytafen.go.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.ChromecastMediaEvent;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.player.PlayerActivity;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.GoogleCastAvailability;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;
import com.google.android.gms.common.images.WebImage;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.json.JSONException;

public class MyMiniControllerFragment extends MiniControllerFragment implements ConnectivityUtils.ConnectionStateChangeListener, View.OnClickListener {
    private TextView castingView;
    private ImageView iconImage;
    private View root;
    /**
     * Last media received from a ChromecastMediaEvent; null until one arrives, and passed to the
     * player on click.
     */
    private Media media = null;

    @Inject
    protected BusProvider dataBus;
    @Inject TranslationController mTranslationController;
    @Inject ConnectivityUtils mConnectivityUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first because the next two lines use the injected bus and
        // connectivity helper.
        SytaFenGoApplication.getComponent().inject(this);
        // Registration happens even without Cast, in which case root stays null and
        // connectionStateChanged does nothing.
        dataBus.register(this);
        mConnectivityUtils.addListener(this);

        if (GoogleCastAvailability.isAvailable(getContext())) {

            final Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.CustomCastMiniController);
            LayoutInflater themeInflater = inflater.cloneInContext(contextThemeWrapper);
            root = super.onCreateView(themeInflater, container, savedInstanceState);

            View container_current = root.findViewById(R.id.container_current);
            container_current.setOnClickListener(this);
            container_current.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.body_primary));
            castingView = (TextView) root.findViewById(R.id.subtitle_view);
            iconImage = (ImageView) root.findViewById(R.id.icon_view);
            // Each media status update from the cast session calls updateCastingView through this
            // controller.
            getUIMediaController().bindViewToUIController(root, new SytaFenUIController());

            ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
            // mutate keeps the tint from affecting other views that share the same drawable state.
            progressBar.getProgressDrawable().mutate()
                    .setColorFilter(getResources().getColor(R.color.color_secondary), PorterDuff.Mode.SRC_IN);

            return root;
        } else {
            // In this branch root, castingView and iconImage stay null, and the later null checks
            // depend on that.
            return inflater.inflate(R.layout.cast_mini_controller_empty, container, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register and addListener in onCreateView.
        dataBus.unregister(this);
        mConnectivityUtils.removeListener(this);
    }

    @Override
    public void connectionStateChanged() {
        // This only hides the controller; it becomes visible again only through updateCastingView
        // when a media session is active.
        if (!mConnectivityUtils.isConnected() && root != null) {
            root.setVisibility(View.GONE);
        }
    }

    private class SytaFenUIController extends UIController {

        @Override
        public void onMediaStatusUpdated() {
            updateCastingView();
        }
    }

    /**
     * Makes the controller visible only when a session with a device is connected or connecting
     * and its remote client has a media session; it then loads the first metadata image, if any.
     * Separately, it sets the subtitle to the device name unless the custom data marks the content
     * as "VOD Episode".
     */
    private void updateCastingView() {
        if(castingView != null) {
            if(CastContext.getSharedInstance(getActivity()).getSessionManager() == null) {
                return;
            }
            CastSession currentCastSession = CastContext.getSharedInstance(getActivity()).getSessionManager().getCurrentCastSession();
            if (currentCastSession != null && currentCastSession.getCastDevice() != null) {
                if (currentCastSession.isConnected() || currentCastSession.isConnecting()) {
                    if (currentCastSession.getRemoteMediaClient() != null) {
                        if (currentCastSession.getRemoteMediaClient().hasMediaSession()) {
                            // show mini controller
                            root.setVisibility(View.VISIBLE);
                            root.invalidate();
                            if (iconImage != null) {
                                if (currentCastSession.getRemoteMediaClient().getMediaInfo() != null && currentCastSession.getRemoteMediaClient().getMediaInfo().getMetadata() != null) {
                                    if (currentCastSession.getRemoteMediaClient().getMediaInfo().getMetadata().hasImages()) {
                                        WebImage imageUrl = currentCastSession.getRemoteMediaClient().getMediaInfo().getMetadata().getImages().get(0);
                                        String cover_imageUrl = imageUrl.getUrl().toString();
                                        cover_imageUrl = cover_imageUrl.replace("http://", "https://");
                                        Glide.with(this).load(cover_imageUrl)
                                            .into(iconImage);
                                    }
                                }
                            }
                        }
                    }
                }
                String contentType = null;
                try {
                    if (currentCastSession.getRemoteMediaClient() != null && currentCastSession.getRemoteMediaClient().getMediaInfo() != null) {
                        if (currentCastSession.getRemoteMediaClient().getMediaInfo().getCustomData() != null) {
                            contentType = (String) currentCastSession.getRemoteMediaClient().getMediaInfo().getCustomData().get("contentType");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For episodes the subtitle is left unchanged.
                if (contentType != null && contentType.equals("VOD Episode")) {
                    // no need to update the title for chromecast episodes
                    return;
                }
                String deviceName = currentCastSession.getCastDevice().getFriendlyName();
                // A null friendly name is passed as an empty string parameter.
                castingView.setText(mTranslationController.getStringForKeyIdWithParams(R.string.CAST_11, new String[]{deviceName != null ? deviceName : ""}));
            }
        }
    }

    @Subscribe
    public void subscribeChromecastMediaEvent(ChromecastMediaEvent media) {
        this.media = media.getMedia();
    }

    @Override
    public void onClick(View v) {
        // Opens the player even when no media event has arrived; in that case the "media" extra is
        // simply omitted.
        Intent intent = new Intent(getContext(), PlayerActivity.class);
        if (this.media != null) {
            intent.putExtra("media", this.media);
        }
        getContext().startActivity(intent);
    }
}
