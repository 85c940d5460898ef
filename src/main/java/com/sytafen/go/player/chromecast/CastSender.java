/*
 * Links the app to a Cast receiver over a custom namespace. Outgoing requests are JSON built with
 * Gson and sent on whatever session `CastContext` reports as current at send time. Incoming
 * messages arrive in `onMessageReceived`, are dispatched on their `type` field and reposted as bus
 * events. Subtitle and audio list replies also feed two subjects zipped together, and each matched
 * pair posts one `ChromecastSubtitlesAudioReadyEvent`. A session must first be hooked up with
 * `addMessageReceivedCallback` before replies are delivered here.
 */
package com.sytafen.go.player.chromecast;

import android.content.Context;
import android.util.Log;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.AudioStreamListEvent;
import com.sytafen.go.bus.events.ChromecastSubtitlesAudioReadyEvent;
import com.sytafen.go.bus.events.CurrentSelectedChromecastVideoInfo;
import com.sytafen.go.bus.events.FinishPlayerEvent;
import com.sytafen.go.bus.events.SubtitleListEvent;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.custom.ChromecastGenericMessage;
import com.sytafen.go.data.custom.ChromecastMessageType;
import com.sytafen.go.data.custom.ChromecastStream;
import com.sytafen.go.data.custom.ChromecastStreamList;
import com.sytafen.go.data.custom.PlayerAudioTrack;
import com.sytafen.go.data.custom.PlayerSubtitleTrack;
import com.sytafen.go.data.custom.SelectedChromecastInfo;
import com.sytafen.go.player.requests.AppInfoRequest;
import com.sytafen.go.player.requests.GetAudioListRequest;
import com.sytafen.go.player.requests.GetSubtitlesListRequest;
import com.sytafen.go.player.requests.GhostKillerRequest;
import com.sytafen.go.player.requests.LiveUpdateEvent;
import com.sytafen.go.player.requests.SetAudioRequest;
import com.sytafen.go.player.requests.SetSubtitlesRequest;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.PlayerUtils;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.subjects.BehaviorSubject;

public class CastSender implements Cast.MessageReceivedCallback {

    private Context mContext;

    public static final String TAG = "CHROMECAST_INFO";

    /**
     * Sending and callback registration both read this one value, so the receiver must listen on
     * the same namespace string.
     */
    public static String namespace = "urn:x-cast:com.sytafen.go";

    private String getNamespace() {
        return namespace;
    }

    private Cast.Listener mCastClientListener;
    private CastSession mCastSession;

    private Gson gson = new Gson();

    @Inject
    BusProvider dataBus;

    @Inject
    ApplicationSharedData mApplicationSharedData;

    @Inject
    TranslationController mTranslationController;

    /**
     * The subtitle-list branch of `onMessageReceived` pushes into this subject and the audio-list
     * branch pushes into the other. Neither is ever completed.
     */
    private BehaviorSubject<Boolean> subtitlesSubject = BehaviorSubject.create();
    private BehaviorSubject<Boolean> audioSubject= BehaviorSubject.create();

    public CastSender(Context context) {
        super();
        mContext = context;
        gson = new Gson();
        SytaFenGoApplication.getComponent().inject(this);
        // `zip` pairs emissions in arrival order. For example, two subtitle lists and one audio
        // list give one ready event, and the second is posted only when a second audio list
        // arrives. The subscription is made here, so it exists before any message can be received.
        Observable.zip(subtitlesSubject, audioSubject, (aBoolean, aBoolean2) -> true)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        dataBus.post(new ChromecastSubtitlesAudioReadyEvent());
                    }
                });
    }

    /**
     * The cached session is refreshed from `CastContext` on every send, so a new or ended session
     * takes effect on the next message.
     */
    public void sendMessage(String message) {
        try {
            if (mCastSession != CastContext.getSharedInstance(mContext)
                    .getSessionManager().getCurrentCastSession()) {
                mCastSession = CastContext.getSharedInstance(mContext)
                        .getSessionManager().getCurrentCastSession();
            }
            // With no current session the message is silently dropped; callers get no signal.
            if (mCastSession == null) {
                return;
            }

            Log.d(TAG, "receiver info onMessageSended: " + message + " sessionID: " + mCastSession.getSessionId());
            mCastSession.sendMessage(namespace, message)
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status result) {
                            // Delivery failure is only logged; the message is not retried.
                            if (!result.isSuccess()) {
                                Log.e(TAG, "receiver info Sending message failed");
                            }
                        }
                    });

        } catch (Exception e) {
            // Any exception during lookup or send is caught and logged, so callers never see a
            // failure from `sendMessage`.
            Log.e(TAG, "Exception while sending message", e);
        }
    }

    public void requestSubtitle() {
        sendMessage(gson.toJson(new GetSubtitlesListRequest()));
    }

    public void requestAudio() {
        sendMessage(gson.toJson(new GetAudioListRequest()));
    }

    public void requestUpdate() {
        sendMessage(gson.toJson(new LiveUpdateEvent()));
    }

    /**
     * Uses the same message type as `requestUpdate`, but sends the caller's populated event
     * instead of a default one.
     */
    public void sendNewSeekbarPosition(LiveUpdateEvent activePosition) {
        sendMessage(gson.toJson(activePosition));
    }

    public void resetGhostStreamKillerTimer() {
        sendMessage(gson.toJson(new GhostKillerRequest()));
    }

    public void setAudio(PlayerAudioTrack track) {
        sendMessage(gson.toJson(new SetAudioRequest(track.getId())));
    }

    public void setSubtitle(PlayerSubtitleTrack track) {
        // A null track is treated as turning subtitles off, which sends id -1.
        if (track == null)
            disableSubtitle();
        else
            sendMessage(gson.toJson(new SetSubtitlesRequest(track.getId())));
    }

    public void disableSubtitle() {
        // -1 is the "no subtitle" id; incoming `SUBTITLES_CHANGED` messages with no selection are
        // mapped to the same value.
        sendMessage(gson.toJson(new SetSubtitlesRequest(-1)));
    }

    public void addMessageReceivedCallback(CastSession castSession) {
        try {
            Log.d(TAG, "receiver info add callback");
            if (castSession != null) {
                // Any existing callback on the namespace is removed before this object registers,
                // then app info is sent with the stored domain name. If registration throws
                // `IOException`, the app info is not sent.
                removeMessageReceivedCallback(castSession);

                castSession.setMessageReceivedCallbacks(getNamespace(), this);
                sendAppInfo(mApplicationSharedData.getDomainName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendAppInfo(String domainName) {
        sendMessage(gson.toJson(new AppInfoRequest(domainName, true)));
    }

    public void removeMessageReceivedCallback(CastSession castSession) {
        try {
            Log.d(TAG, "receiver info remove callback");
            if (castSession != null)
                castSession.removeMessageReceivedCallbacks(getNamespace());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        Type type;
        type = new TypeToken<ChromecastGenericMessage>() {
        }.getType();
        // The message is parsed twice: first for its type, then into the class that type needs.
        // Messages without a known type are ignored, and only SUBTITLES_CHANGED catches parse
        // errors.
        ChromecastGenericMessage genericMessage = gson.fromJson(message, type);

        Log.d(TAG, "receiver info onMessageReceived: " + message);
        // Messages whose type is absent or unknown to the enum are dropped before the switch.
        if (genericMessage.getType() == null)
            return;
        switch (genericMessage.getType()) {
            case AUDIO_CHANGED:
                type = new TypeToken<SelectedChromecastInfo>() {
                }.getType();
                SelectedChromecastInfo audio = gson.fromJson(message, type);
                // The selected id is forwarded as-is. Unlike `SUBTITLES_CHANGED`, there is no
                // null-to-minus-one mapping and no exception handling here.
                dataBus.post(new CurrentSelectedChromecastVideoInfo(audio.getSelectedId(), ChromecastMessageType.AUDIO_CHANGED));
                break;
            case ENDED:
                dataBus.post(new FinishPlayerEvent());
                break;
            case GHOST_KILLER:
                // The receiver's ghost-killer ping is answered only while the app is in the
                // foreground; in the background no reply is sent.
                if (SytaFenGoApplication.isAppInForeground())
                    sendMessage(gson.toJson(new GhostKillerRequest()));
                break;
            case SUBTITLE_STREAM_LIST:
                type = new TypeToken<ChromecastStreamList>() {
                }.getType();
                ChromecastStreamList streamListSubs = gson.fromJson(message, type);
                ArrayList<PlayerSubtitleTrack> playerSubtitleTracksArrayList = new ArrayList<>();
                PlayerSubtitleTrack subtitles;
                for (ChromecastStream stream : streamListSubs.getChromecastStreams()) {
                    // Each stream's language is turned into a display name through `PlayerUtils`
                    // with the translation controller. The track is built unselected and then
                    // given the receiver's selected state.
                    subtitles = new PlayerSubtitleTrack(stream.getId(), PlayerUtils.getCountryName(stream.getLanguage(), mContext, mTranslationController), false, null);
                    subtitles.setSelected(stream.isSelected());
                    playerSubtitleTracksArrayList.add(subtitles);
                }
                // Subtitle tracks are sorted by their natural order before posting; the audio list
                // below is posted in the receiver's order.
                Collections.sort(playerSubtitleTracksArrayList);
                dataBus.post(new SubtitleListEvent(playerSubtitleTracksArrayList));
                // Marks the subtitle half of the zipped ready signal, after the list event has
                // been posted.
                subtitlesSubject.onNext(true);
                break;
            case AUDIO_STREAM_LIST:
                type = new TypeToken<ChromecastStreamList>() {
                }.getType();
                ChromecastStreamList streamList = gson.fromJson(message, type);
                ArrayList<PlayerAudioTrack> playerAudioTracks = new ArrayList<>();

                for (ChromecastStream stream : streamList.getChromecastStreams()) {
                    PlayerAudioTrack track = new PlayerAudioTrack(stream.getId(), PlayerUtils.getCountryName(stream.getLanguage(), mContext, mTranslationController));
                    track.setSelected(stream.isSelected());
                    playerAudioTracks.add(track);
                }
                dataBus.post(new AudioStreamListEvent(playerAudioTracks));
                // Marks the audio half of the zipped ready signal. Combined with a pending
                // subtitle emission, this triggers the ready event.
                audioSubject.onNext(true);
                break;

            case SUBTITLES_CHANGED:
                type = new TypeToken<SelectedChromecastInfo>() {
                }.getType();
                try {
                    SelectedChromecastInfo subtitles1 = gson.fromJson(message, type);
                    // A missing selection becomes -1, matching what `disableSubtitle` sends.
                    if (subtitles1.getSelectedId() == null)
                        subtitles1.setSelectedId(-1);
                    dataBus.post(new CurrentSelectedChromecastVideoInfo(subtitles1.getSelectedId(), ChromecastMessageType.SUBTITLES_CHANGED));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case LIVE_UPDATE:
                // The raw message is deserialized straight into `LiveUpdateEvent` and posted as
                // that object, so bus subscribers for that type receive the receiver's update.
                dataBus.post(gson.fromJson(message, LiveUpdateEvent.class));
                break;
        }
    }

}
