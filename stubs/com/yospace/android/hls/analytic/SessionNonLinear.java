// Stand-in for the YoSpace ad SDK (com.yospace.android.hls.analytic.SessionNonLinear): a catch-up (VOD) ad session. The stand-in
// has no ad server: the session reads its stream's playlist (the master's first variant) and takes the breaks that its timed
// metadata marks (#EXT-X-ID3 tags with YMID/YSEQ/YTYP/YDUR where they lie: "S" starts an advert, a break if none is open, the
// last of "n:n" in YSEQ closes it); it is reported to the listener on a worker thread, as the SDK does. As the player's playhead
// enters and leaves a break and its adverts, the listeners are told.
package com.yospace.android.hls.analytic;

import com.yospace.android.hls.analytic.advert.AdBreak;
import com.yospace.android.hls.analytic.advert.Advert;
import com.yospace.util.event.Event;
import com.yospace.util.event.EventListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SessionNonLinear extends Session {

    public SessionNonLinear(SessionProperties properties) {
        super(properties, PlaybackMode.NONLINEAR);
    }

    public static void create(EventListener<Session> listener, SessionProperties properties) {
        final SessionNonLinear session = new SessionNonLinear(properties);
        new Thread(() -> {
            if (session.getState() == State.INITIALISED) {
                session.readBreaks();
            }
            listener.handle(new Event<>(session));
        }, "yospace-session").start();
    }

    private void readBreaks() {
        try {
            String playlist = read(getPlayerUrl());
            Matcher variant = Pattern.compile("#EXT-X-STREAM-INF:[^\n]*\n\\s*(\\S+)").matcher(playlist);
            if (variant.find()) {
                playlist = read(URI.create(getPlayerUrl()).resolve(variant.group(1)).toString());
            }
            double seconds = 0;
            AdBreak open = null;
            for (String line : playlist.split("\\r?\\n")) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring("#EXTINF:".length()).split(",")[0]);
                } else if (line.startsWith("#EXT-X-ID3:")) {
                    String type = frame(line, "YTYP");
                    String sequence = frame(line, "YSEQ");
                    if ("S".equals(type)) {
                        if (open == null) {
                            open = new AdBreak((long) (seconds * 1000), 0);
                            mAdBreaks.add(open);
                        }
                        open.addAdvert(new Advert(frame(line, "YMID"), null, (long) (seconds * 1000),
                                (long) (Double.parseDouble(frame(line, "YDUR")) * 1000), null));
                    } else if ("E".equals(type) && sequence != null && sequence.split("[:/]")[0].equals(sequence.split("[:/]")[1])) {
                        open = null;
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // a stream that can't be read has no breaks
        }
    }

    private static String frame(String line, String name) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Override
    protected void onPlayhead() {
        AdBreak inBreak = null;
        Advert inAdvert = null;
        for (AdBreak adBreak : mAdBreaks) {
            for (Advert advert : adBreak.getAdverts()) {
                if (mPlayhead >= advert.getStartMillis() && mPlayhead < advert.getStartMillis() + advert.getDuration()) {
                    inBreak = adBreak;
                    inAdvert = advert;
                }
            }
        }
        if (mCurrentAdvert != null && mCurrentAdvert != inAdvert) {
            Advert ended = mCurrentAdvert;
            mCurrentAdvert = null;
            for (AnalyticEventListener l : mListeners) {
                l.onAdvertEnd(ended);
            }
        }
        if (mCurrentAdBreak != null && mCurrentAdBreak != inBreak) {
            AdBreak ended = mCurrentAdBreak;
            mCurrentAdBreak = null;
            for (AnalyticEventListener l : mListeners) {
                l.onAdvertBreakEnd(ended);
            }
        }
        if (inBreak != null && mCurrentAdBreak == null) {
            mCurrentAdBreak = inBreak;
            for (AnalyticEventListener l : mListeners) {
                l.onAdvertBreakStart(inBreak);
            }
        }
        if (inAdvert != null && mCurrentAdvert == null) {
            mCurrentAdvert = inAdvert;
            for (AnalyticEventListener l : mListeners) {
                l.onAdvertStart(inAdvert);
            }
        }
    }
}
