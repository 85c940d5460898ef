/*
 * Simulates image ads over a player view by playing a list of MockAd items as a chain. Playback is
 * paused before the first ad, and each ad is a centred ImageView kept for its length in seconds,
 * then removed. After the last ad an end callback runs, by default resuming playback. Midroll
 * breaks repeat on an RxJava timer, and the destroyed flag makes each step that checks it return
 * early.
 */
package com.sytafen.go.player.ads;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.annimon.stream.function.Supplier;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.utils.ImageUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;

public class MockAdHandler {
    public static final boolean ADS_ENABLED = false;
    /**
     * Milliseconds between the starts of two midroll breaks; with two five-second mock ads, 30000
     * leaves about 20 seconds of content between breaks.
     */
    public static int MIDROLL_INTERVAL = 30000;

    PlaybackAnalyticsContainer mPlaybackAnalyticsContainer;
    Supplier<Long> mGetPosition;
    Runnable mPausePlayback;
    Runnable mRunPlayback;
    Runnable mOnPrerollPlayed;

    MockAd[] preRolls = new MockAd[]{
            new MockAd("burger", "123", "http://24.media.tumblr.com/tumblr_lrzjg5o0O61r3dgmdo1_r1_500.gif")
    };

    MockAd[] midRolls = new MockAd[]{
            new MockAd("tide", "4567", "https://media.giphy.com/media/j6e8L4sG973sk/giphy.gif"),
            new MockAd("cola", "891011", "http://25.media.tumblr.com/tumblr_m8i6rmeQDH1r49l3lo1_500.gif")
    };

    int nextAdPlay;
    FrameLayout adContainer;

    /**
     * A timer already pending still removes its image and reports the finish, but the chain stops
     * at the next check.
     */
    boolean destroyed;

    public MockAdHandler(
            FrameLayout container,
            Runnable onPrerollPlayed,
            Runnable pausePlayback,
            Runnable runPlayback,
            Supplier<Long> getPosition,
            PlaybackAnalyticsContainer playbackAnalyticsContainer
    ) {
        // Ads are disabled, so playback continues right away as if the preroll had finished
        onPrerollPlayed.run();
    }

    /**
     * Runs the task at once and triggers the first midroll break one interval later; playMidrolls
     * then reschedules itself.
     */
    private void scheduleMidrolls(Runnable runnable) {
        runnable.run();
        Observable.timer(MIDROLL_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        playMidrolls();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public void playMidrolls() {
        if (destroyed)
            return;

        // A fresh mutable list is needed because nextFromSequence removes items, which the
        // fixed-size list from Arrays.asList would reject.
        LinkedList<MockAd> queue = new LinkedList<>();
        queue.addAll(Arrays.asList(midRolls));
        this.startPlaySequence(queue, null);
        // The timer starts with the break, not after it, and every call schedules one more, so a
        // second outside call starts a parallel chain.
        Observable.timer(MIDROLL_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        playMidrolls();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * An empty list does nothing, not even pause playback; a null customEndEvent falls back to
     * stopPlayingAds, which resumes playback.
     */
    public void startPlaySequence(List<MockAd> adsToPlay, Runnable customEndEvent) {
        if (adsToPlay.size() > 0) {
            this.startPlayingAds();
            this.nextFromSequence(adsToPlay, customEndEvent == null ? this::stopPlayingAds : customEndEvent);
        }
    }

    /**
     * Expects a non-empty list and consumes it from the head: with [tide, cola], tide plays with a
     * follow-up that calls back here with [cola], and cola plays with onStop.
     */
    public void nextFromSequence(List<MockAd> adsToPlay, Runnable onStop) {
        if (destroyed)
            return;

        MockAd ad = adsToPlay.get(0);
        adsToPlay.remove(0);
        this.playAd(ad, adsToPlay.size() > 0 ? () -> nextFromSequence(adsToPlay, onStop) : onStop);
    }

    public void startPlayingAds() {
        if (destroyed)
            return;

        mPausePlayback.run();
    }

    public void stopPlayingAds() {
        if (destroyed)
            return;

        mRunPlayback.run();
    }

    public void playAd(MockAd ad, Runnable nextTask) {
        if (destroyed)
            return;

        mPlaybackAnalyticsContainer.onAdPlay(ad);

        ImageView adiv = new ImageView(adContainer.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adiv.setLayoutParams(params);

        // Both tasks enter the container's message queue in order, so the view is attached before
        // its image starts loading.
        adContainer.post(() -> adContainer.addView(adiv));
        adContainer.post(() -> ImageUtils.loadImage(adContainer.getContext(), ad.getImageSrc(), adiv));

        // The callback runs on RxJava's timer scheduler, not the UI thread, which is why the view
        // removal is posted.
        Observable.timer(ad.getLength(), TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        adContainer.post(() -> adContainer.removeView(adiv));
                        mPlaybackAnalyticsContainer.onAdFinish(ad);
                        nextTask.run();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }
}
