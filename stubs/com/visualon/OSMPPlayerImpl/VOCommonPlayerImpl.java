// Stand-in for the VisualOn OSMP SDK (com.visualon.OSMPPlayerImpl.VOCommonPlayerImpl): a player that draws nothing. It reads the
// source's manifest (HLS or DASH) for duration, live window and audio/subtitle/video tracks, reports open complete, keeps a
// position on the clock while playing, pauses, seeks, reports the end of a VOD and sends the events on the main thread. An HLS
// stream's timed metadata (an #EXT-X-ID3 tag where it lies: the ID3 frames of the segment after it) goes to the listener as a
// VO_OSMP_SRC_CB_CUSTOMER_TAG event (a JSON string of the frames) as playback passes it.
package com.visualon.OSMPPlayerImpl;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.visualon.OSMPPlayer.VOOSMPDrmLicenseManager;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_HORIZONTAL;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_MODULE_TYPE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_PREFERENCE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_STATE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_VERTICAL;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_ZOOM_MODE;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VOCommonPlayerImpl implements VOCommonPlayer {

    /** Live playback starts this far behind the edge when nothing else is asked for. */
    private static final long LIVE_DEFAULT_OFFSET = -25000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mEndCheck = this::checkEnd;
    private final Runnable mTagCheck = this::checkTags;

    private VOCommonPlayerListener mListener;
    private VO_OSMP_STATE mState = VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED;
    private VO_OSMP_STATUS mStatus = VO_OSMP_STATUS.VO_OSMP_STATUS_INITIALIZING;
    private View mView;
    private int mOpenGeneration;

    private boolean mLive;
    /** The source carries a DRM protection header (DASH ContentProtection, an HLS key other than NONE). */
    private volatile boolean mProtected;
    private static final Map<Long, Boolean> sProtectedByDrmContext = new ConcurrentHashMap<>();
    private long mDuration;
    private long mWindow;
    /** VOD: content position at mClockBase. Live: offset from the live edge (<= 0). */
    private long mPosition;
    private long mClockBase;
    /** When the source was read: a live playlist's timeline ends (at its edge) there. */
    private long mReadAt;
    /** The timed metadata: where each lies on the playlist's timeline (ms) and its frames as JSON; the next one to pass. */
    private final List<Object[]> mTags = new ArrayList<>();
    private int mNextTag;

    private final List<Track> mVideo = new ArrayList<>();
    private final List<Track> mAudio = new ArrayList<>();
    private final List<Track> mSubtitles = new ArrayList<>();
    private int mAudioIndex = -1;
    private int mSubtitleIndex = -1;
    private int mVideoIndex = -1;
    private boolean mSubtitleEnabled;

    /** One track: a single property ("language" for audio/subtitles, "bitrate" for video). */
    private static class Track {
        final String key;
        final Object value;

        Track(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    private static class AssetProperty implements VOOSMPAssetProperty {
        private final Track mTrack;

        AssetProperty(Track track) {
            mTrack = track;
        }

        @Override
        public int getPropertyCount() { return 1; }

        @Override
        public String getKey(int index) { return mTrack.key; }

        @Override
        public Object getValue(int index) { return mTrack.value; }
    }

    // ---- life cycle ----

    @Override
    public VO_OSMP_RETURN_CODE init(VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param) {
        if (mState == VO_OSMP_STATE.VO_OSMP_STATE_DESTROYED) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        mState = VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener) {
        mListener = listener;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /**
     * Reads the source (http(s), file: or a plain path) on a worker thread; the result arrives on the main thread as
     * VO_OSMP_SRC_CB_OPEN_FINISHED, or as VO_OSMP_SRC_CB_CONNECTION_FAIL / VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR followed by
     * VO_OSMP_CB_ERROR.
     */
    @Override
    public VO_OSMP_RETURN_CODE open(final String source, VO_OSMP_SRC_FLAG flag, VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param) {
        if (mState == VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED || mState == VO_OSMP_STATE.VO_OSMP_STATE_DESTROYED || source == null) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        final String url = source.startsWith("http") ? encode(source) : source;
        resetSource();
        mState = VO_OSMP_STATE.VO_OSMP_STATE_OPENING;
        mStatus = VO_OSMP_STATUS.VO_OSMP_STATUS_LOADING;
        final int generation = ++mOpenGeneration;
        final VOOSMPDrmLicenseManager drm = param == null ? null : param.getDrmLicenseManager();
        Runnable work = () -> {
            VO_OSMP_CB_EVENT_ID failure = null;
            try {
                parse(url, read(url));
                if (drm != null) {
                    sProtectedByDrmContext.put(drm.getContext(), mProtected);
                }
            } catch (IOException e) {
                failure = VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_FAIL;
            } catch (RuntimeException e) {
                failure = VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR;
            }
            final VO_OSMP_CB_EVENT_ID result = failure;
            mHandler.post(() -> onSourceRead(generation, result));
        };
        if (flag == VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_SYNC) {
            work.run();
        } else {
            new Thread(work, "vo-open").start();
        }
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    private void onSourceRead(int generation, VO_OSMP_CB_EVENT_ID failure) {
        if (generation != mOpenGeneration || mState != VO_OSMP_STATE.VO_OSMP_STATE_OPENING) {
            return;
        }
        if (failure != null) {
            mState = VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED;
            mStatus = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
            send(failure, 0, 0, null);
            send(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ERROR, failure.getValue(), 0, null);
            return;
        }
        mState = VO_OSMP_STATE.VO_OSMP_STATE_OPENED;
        mStatus = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
        mPosition = mLive ? Math.max(-mWindow, LIVE_DEFAULT_OFFSET) : 0;
        mReadAt = now();
        mAudioIndex = mAudio.isEmpty() ? -1 : 0;
        mVideoIndex = mVideo.isEmpty() ? -1 : 0;
        send(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED, 0, 0, null);
        if (mLive) {
            send(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO,
                    VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_LIVESEEKABLE.getValue(), 0, null);
        }
    }

    @Override
    public VO_OSMP_RETURN_CODE start() {
        if (!isOpened()) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        if (mStatus == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
        }
        VO_OSMP_STATE old = mState;
        if (mLive && mStatus == VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED) {
            // the edge moved on while paused
            mPosition = Math.max(-mWindow, mPosition - (now() - mClockBase));
        }
        if (!mLive && mPosition >= mDuration) {
            mPosition = 0;
        }
        mClockBase = now();
        mStatus = VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING;
        mState = VO_OSMP_STATE.VO_OSMP_STATE_PLAYING;
        send(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAYSTATE_CHANGED, mState.getValue(), old.getValue(), null);
        send(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_START_BUFFER, 0, 0, null);
        send(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_STOP_BUFFER, 0, 0, null);
        scheduleEnd();
        checkTags();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE pause() {
        if (mStatus != VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        mPosition = getPosition();
        mClockBase = now();
        VO_OSMP_STATE old = mState;
        mStatus = VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED;
        mState = VO_OSMP_STATE.VO_OSMP_STATE_PAUSED;
        mHandler.removeCallbacks(mEndCheck);
        mHandler.removeCallbacks(mTagCheck);
        send(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAYSTATE_CHANGED, mState.getValue(), old.getValue(), null);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE stop() {
        if (!isOpened()) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        mHandler.removeCallbacks(mEndCheck);
        mHandler.removeCallbacks(mTagCheck);
        mPosition = mLive ? Math.max(-mWindow, LIVE_DEFAULT_OFFSET) : 0;
        mStatus = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
        mState = VO_OSMP_STATE.VO_OSMP_STATE_STOPPED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE close() {
        if (mState == VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED || mState == VO_OSMP_STATE.VO_OSMP_STATE_DESTROYED) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        mOpenGeneration++;
        resetSource();
        mState = VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED;
        mStatus = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE destroy() {
        mOpenGeneration++;
        resetSource();
        mListener = null;
        mState = VO_OSMP_STATE.VO_OSMP_STATE_DESTROYED;
        mStatus = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    private void resetSource() {
        mHandler.removeCallbacks(mEndCheck);
        mHandler.removeCallbacks(mTagCheck);
        mTags.clear();
        mNextTag = 0;
        mVideo.clear();
        mAudio.clear();
        mSubtitles.clear();
        mAudioIndex = mSubtitleIndex = mVideoIndex = -1;
        mLive = mProtected = false;
        mDuration = mWindow = mPosition = 0;
    }

    private boolean isOpened() {
        return mState == VO_OSMP_STATE.VO_OSMP_STATE_OPENED || mState == VO_OSMP_STATE.VO_OSMP_STATE_PLAYING
                || mState == VO_OSMP_STATE.VO_OSMP_STATE_PAUSED || mState == VO_OSMP_STATE.VO_OSMP_STATE_STOPPED;
    }

    // ---- position ----

    private static long now() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public boolean canBePaused() {
        return mStatus == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING;
    }

    @Override
    public long getPosition() {
        if (!isOpened()) {
            return 0;
        }
        if (mLive) {
            if (mStatus == VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED) {
                return Math.max(-mWindow, mPosition - (now() - mClockBase));
            }
            return mPosition;
        }
        if (mStatus == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
            return Math.min(mDuration, mPosition + (now() - mClockBase));
        }
        return mPosition;
    }

    @Override
    public void setPosition(long position) {
        if (!isOpened()) {
            return;
        }
        mPosition = mLive ? Math.max(-mWindow, Math.min(0, position)) : Math.max(0, Math.min(mDuration, position));
        mClockBase = now();
        send(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_SEEK_COMPLETE, 0, 0, null);
        scheduleEnd();
        // from the new position on: the metadata before it is not played
        for (mNextTag = 0; mNextTag < mTags.size() && (long) mTags.get(mNextTag)[0] < timeline(); mNextTag++) { }
        checkTags();
    }

    @Override
    public long getMinPosition() {
        return mLive ? -mWindow : 0;
    }

    @Override
    public long getMaxPosition() {
        return mLive ? 0 : mDuration;
    }

    @Override
    public long getDuration() {
        return mLive ? mWindow : mDuration;
    }

    @Override
    public boolean isLiveStreaming() {
        return mLive;
    }

    @Override
    public int getValidBufferDuration() {
        return isOpened() ? 20000 : 0;
    }

    @Override
    public VO_OSMP_STATUS getPlayerStatus() {
        return mStatus;
    }

    @Override
    public VO_OSMP_STATE getPlayerState() {
        return mState;
    }

    private void scheduleEnd() {
        mHandler.removeCallbacks(mEndCheck);
        if (!mLive && mStatus == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
            mHandler.postDelayed(mEndCheck, Math.max(0, mDuration - getPosition()));
        }
    }

    private void checkEnd() {
        if (mLive || mStatus != VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
            return;
        }
        if (getPosition() < mDuration) {
            scheduleEnd();
            return;
        }
        mPosition = mDuration;
        mStatus = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
        mState = VO_OSMP_STATE.VO_OSMP_STATE_STOPPED;
        send(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_COMPLETE, 0, 0, null);
    }

    /** The playhead on the playlist's timeline: live, its edge moves on with the clock from where it was read. */
    private long timeline() {
        return mLive ? mWindow + (now() - mReadAt) + getPosition() : getPosition();
    }

    /** Hands on the timed metadata that playback has passed, and waits for the next. */
    private void checkTags() {
        mHandler.removeCallbacks(mTagCheck);
        while (mStatus == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING && mNextTag < mTags.size() && (long) mTags.get(mNextTag)[0] <= timeline()) {
            send(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CUSTOMER_TAG, 0, 0, mTags.get(mNextTag++)[1]);
        }
        if (mStatus == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING && mNextTag < mTags.size()) {
            mHandler.postDelayed(mTagCheck, (long) mTags.get(mNextTag)[0] - timeline());
        }
    }

    private void send(VO_OSMP_CB_EVENT_ID id, int param1, int param2, Object obj) {
        VOCommonPlayerListener listener = mListener;
        if (listener != null) {
            listener.onVOEvent(id, param1, param2, obj);
        }
    }

    // ---- source reading ----

    /** As a real player does: characters a URL may not carry as they are (quotes, |, spaces, non-ASCII) are percent-encoded. */
    private static String encode(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            if (b <= ' ' || "\"|<>\\^`{}".indexOf(b) >= 0) {
                out.append(String.format("%%%02X", b & 0xff));
            } else {
                out.append((char) b);
            }
        }
        return out.toString();
    }

    private static String read(String url) throws IOException {
        InputStream in;
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")) {
            in = new URL(url).openStream();
        } else {
            in = new FileInputStream(new File(url));
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static String attr(String line, String name) {
        Matcher m = Pattern.compile("(?:^|[,:\\s])" + name + "=(\"([^\"]*)\"|[^,\\s>]*)").matcher(line);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    private void parse(String url, String text) throws IOException {
        String body = text.trim();
        mProtected = isProtected(body);
        if (body.startsWith("#EXTM3U")) {
            parseHls(url, body);
        } else if (body.contains("<MPD")) {
            parseDash(body);
        } else {
            throw new IllegalArgumentException("unknown source format");
        }
    }

    private void parseHls(String url, String body) throws IOException {
        String variant = null;
        String[] lines = body.split("\\r?\\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#EXT-X-MEDIA:")) {
                String type = attr(line, "TYPE");
                String lang = attr(line, "LANGUAGE");
                if ("AUDIO".equals(type)) {
                    mAudio.add(new Track("language", lang == null ? "" : lang));
                } else if ("SUBTITLES".equals(type)) {
                    mSubtitles.add(new Track("language", lang == null ? "" : lang));
                }
            } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                String bandwidth = attr(line, "BANDWIDTH");
                mVideo.add(new Track("bitrate", bandwidth == null ? "0" : bandwidth));
                if (variant == null && i + 1 < lines.length) {
                    variant = lines[i + 1].trim();
                }
            }
        }
        if (variant != null) {
            String variantUrl = URI.create(url).resolve(variant).toString();
            readHlsMedia(read(variantUrl));
        } else {
            readHlsMedia(body);
        }
    }

    private static boolean isProtected(String body) {
        return body.contains("<ContentProtection") || Pattern.compile("#EXT-X-(SESSION-)?KEY:(?!METHOD=NONE)").matcher(body).find();
    }

    /**
     * For the DRM plug-in: whether the source last opened under its context (VOOSMPDrmLicenseManager.getContext())
     * needs a licence; true while unknown.
     */
    public static boolean isSourceProtected(long drmContext) {
        return !Boolean.FALSE.equals(sProtectedByDrmContext.get(drmContext));
    }

    private void readHlsMedia(String body) {
        mProtected |= isProtected(body);
        double seconds = 0;
        boolean ended = false;
        for (String raw : body.split("\\r?\\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                seconds += Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value);
            } else if (line.startsWith("#EXT-X-ENDLIST") || line.startsWith("#EXT-X-PLAYLIST-TYPE:VOD")) {
                ended = true;
            } else if (line.startsWith("#EXT-X-ID3:")) {
                org.json.JSONObject frames = new org.json.JSONObject();
                Matcher m = Pattern.compile("([A-Z0-9]+)=\"([^\"]*)\"").matcher(line);
                while (m.find()) {
                    try {
                        frames.put(m.group(1), m.group(2));
                    } catch (org.json.JSONException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
                mTags.add(new Object[]{(long) (seconds * 1000), frames.toString()});
            }
        }
        setTimeline(!ended, (long) (seconds * 1000));
    }

    private void parseDash(String body) {
        boolean live = "dynamic".equals(attr(body.substring(body.indexOf("<MPD")), "type"));
        String mpd = body.substring(body.indexOf("<MPD"), body.indexOf('>', body.indexOf("<MPD")));
        long length = isoDuration(attr(mpd, live ? "timeShiftBufferDepth" : "mediaPresentationDuration"));
        Matcher sets = Pattern.compile("<AdaptationSet\\b([^>]*)>(.*?)</AdaptationSet>", Pattern.DOTALL).matcher(body);
        while (sets.find()) {
            String head = sets.group(1);
            String content = sets.group(2);
            String kind = attr(head, "contentType");
            String mime = attr(head, "mimeType");
            if (mime == null) {
                mime = attr(content, "mimeType");
            }
            String lang = attr(head, "lang");
            if ("audio".equals(kind) || (mime != null && mime.startsWith("audio"))) {
                mAudio.add(new Track("language", lang == null ? "" : lang));
            } else if ("text".equals(kind) || (mime != null && (mime.startsWith("text") || mime.contains("ttml")))) {
                mSubtitles.add(new Track("language", lang == null ? "" : lang));
            } else {
                Matcher reps = Pattern.compile("<Representation\\b([^>]*)>?").matcher(content);
                while (reps.find()) {
                    String bandwidth = attr(reps.group(1), "bandwidth");
                    mVideo.add(new Track("bitrate", bandwidth == null ? "0" : bandwidth));
                }
            }
        }
        setTimeline(live, length);
    }

    private void setTimeline(boolean live, long length) {
        mLive = live;
        if (live) {
            mWindow = length;
        } else {
            mDuration = length;
        }
    }

    /** "PT1H2M3.5S" in milliseconds; null or unreadable gives 0. */
    private static long isoDuration(String value) {
        if (value == null) {
            return 0;
        }
        Matcher m = Pattern.compile("P(?:(\\d+)D)?T?(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?").matcher(value);
        if (!m.matches()) {
            return 0;
        }
        double seconds = 0;
        if (m.group(1) != null) seconds += Long.parseLong(m.group(1)) * 86400;
        if (m.group(2) != null) seconds += Long.parseLong(m.group(2)) * 3600;
        if (m.group(3) != null) seconds += Long.parseLong(m.group(3)) * 60;
        if (m.group(4) != null) seconds += Double.parseDouble(m.group(4));
        return (long) (seconds * 1000);
    }

    // ---- tracks ----

    @Override
    public int getVideoCount() { return mVideo.size(); }

    @Override
    public int getAudioCount() { return mAudio.size(); }

    @Override
    public int getSubtitleCount() { return mSubtitles.size(); }

    @Override
    public boolean isVideoAvailable(int index) { return index >= 0 && index < mVideo.size(); }

    @Override
    public boolean isAudioAvailable(int index) { return index >= 0 && index < mAudio.size(); }

    @Override
    public boolean isSubtitleAvailable(int index) { return index >= 0 && index < mSubtitles.size(); }

    @Override
    public VOOSMPAssetProperty getVideoProperty(int index) { return isVideoAvailable(index) ? new AssetProperty(mVideo.get(index)) : null; }

    @Override
    public VOOSMPAssetProperty getAudioProperty(int index) { return isAudioAvailable(index) ? new AssetProperty(mAudio.get(index)) : null; }

    @Override
    public VOOSMPAssetProperty getSubtitleProperty(int index) { return isSubtitleAvailable(index) ? new AssetProperty(mSubtitles.get(index)) : null; }

    @Override
    public VOOSMPAssetIndex getPlayingAsset() { return currentIndex(); }

    @Override
    public VOOSMPAssetIndex getCurrentSelection() { return currentIndex(); }

    private VOOSMPAssetIndex currentIndex() {
        final int video = mVideoIndex;
        final int audio = mAudioIndex;
        final int subtitle = mSubtitleEnabled ? mSubtitleIndex : -1;
        return new VOOSMPAssetIndex() {
            @Override
            public int getVideoIndex() { return video; }

            @Override
            public int getAudioIndex() { return audio; }

            @Override
            public int getSubtitleIndex() { return subtitle; }
        };
    }

    @Override
    public VO_OSMP_RETURN_CODE selectVideo(int index) { return select(isVideoAvailable(index), () -> mVideoIndex = index); }

    @Override
    public VO_OSMP_RETURN_CODE selectAudio(int index) { return select(isAudioAvailable(index), () -> mAudioIndex = index); }

    @Override
    public VO_OSMP_RETURN_CODE selectSubtitle(int index) { return select(isSubtitleAvailable(index), () -> mSubtitleIndex = index); }

    private static VO_OSMP_RETURN_CODE select(boolean available, Runnable apply) {
        if (!available) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_PARAMID;
        }
        apply.run();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE commitSelection() { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE clearSelection() { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setPreferredAudioLanguage(String[] iso639CodeList) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setPreferredSubtitleLanguage(String[] iso639CodeList) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE enableSubtitle(boolean enable) {
        mSubtitleEnabled = enable;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    // ---- settings the stand-in accepts without effect (it draws nothing) ----

    @Override
    public VO_OSMP_RETURN_CODE setView(View view) {
        mView = view;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE redrawVideo() { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setPreference(VO_OSMP_PREFERENCE preference) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE enableVOAdaptivePlayback(boolean enable) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE addConfiguration(String json) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE enableFullScreen(boolean enable) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setLicenseContent(byte[] data) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String path) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setBitrateThreshold(int upper, int lower) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setDRMLibrary(String libName, String apiName) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public String getVersion(VO_OSMP_MODULE_TYPE module) { return "stand-in"; }

    @Override
    public VO_OSMP_RETURN_CODE setZoomMode(VO_OSMP_ZOOM_MODE mode, Rect rect) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitlePath(String path) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleBoundingBox(int top, int left, int bottom, int right) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleWindowBackgroundOpacity(int opacity) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontBackgroundOpacity(int opacity) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontEdgeColor(int color) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontEdgeType(int type) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontEdgeOpacity(int opacity) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleGravity(VO_OSMP_HORIZONTAL horizontal, VO_OSMP_VERTICAL vertical) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE enableSubtitleAutoAdjustment(boolean enable) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }
}
