// Stand-in for the VisualOn OSMP SDK (com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderImpl): a small HLS
// downloader. open() reads the playlist (a master playlist's variants are the video tracks, its EXT-X-MEDIA entries the
// audio and subtitle tracks) and reports OPEN_COMPLETE; start() writes a local playlist, reports START_DOWNLOADING with
// its path, fetches the selected variant's segments into the asset's own folder one by one and reports END. It decrypts nothing.
package com.visualon.VOOSMPStreamingDownloader;

import android.os.Handler;
import android.os.Looper;

import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPVerificationInfo;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener.VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VOOSMPStreamingDownloaderImpl implements VOOSMPStreamingDownloader {

    private static final String LOCAL_PLAYLIST = "index.m3u8";
    private static final Pattern ATTR = Pattern.compile("([A-Z-]+)=(\"[^\"]*\"|[^,]*)");

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VOOSMPStreamingDownloaderListener mListener;
    private String mUrl;
    private File mDir;
    private int mGeneration;
    private volatile boolean mPaused;
    private volatile long mDownloaded;
    private volatile long mTotal;

    /** One track: its single property ("bitrate" for video, "language" otherwise) and, for video, its playlist. */
    private static class Track implements VOOSMPAssetProperty {
        final String key;
        final String value;
        final String uri;

        Track(String key, String value, String uri) {
            this.key = key;
            this.value = value;
            this.uri = uri;
        }

        @Override
        public int getPropertyCount() { return 1; }

        @Override
        public String getKey(int index) { return key; }

        @Override
        public Object getValue(int index) { return value; }
    }

    private final List<Track> mVideo = new ArrayList<>();
    private final List<Track> mAudio = new ArrayList<>();
    private final List<Track> mSubtitles = new ArrayList<>();
    private int mVideoIndex = -1;
    private int mAudioIndex = -1;
    private int mSubtitleIndex = -1;

    @Override
    public VO_OSMP_RETURN_CODE init(VOOSMPStreamingDownloaderListener listener, VOOSMPStreamingDownloaderInitParam param) {
        mListener = listener;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE open(final String url, int flag, String localDir, VOOSMPStreamingDownloaderOpenParam param) {
        if (mListener == null || url == null || localDir == null) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        mUrl = url;
        // each asset in its own folder, named after the path of its manifest's folder on the server
        mDir = new File(localDir, url.replaceAll("[?#].*", "").replaceAll("^[a-z]+://[^/]*/|/[^/]*$", "").replaceAll("[^\\w.-]+", "_"));
        mVideo.clear();
        mAudio.clear();
        mSubtitles.clear();
        mDownloaded = 0;
        mTotal = 0;
        final int generation = ++mGeneration;
        new Thread(() -> {
            try {
                readMaster(url, new String(fetch(url), StandardCharsets.UTF_8));
                send(generation, VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_OPEN_COMPLETE, null);
            } catch (IOException | RuntimeException e) {
                send(generation, VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_CHUNK_FAIL, null);
            }
        }, "vo-download-open").start();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    private void readMaster(String url, String body) {
        if (!body.startsWith("#EXTM3U")) {
            throw new IllegalArgumentException("not an HLS playlist");
        }
        String[] lines = body.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("#EXT-X-STREAM-INF:") && i + 1 < lines.length) {
                String bandwidth = attr(lines[i], "BANDWIDTH");
                mVideo.add(new Track("bitrate", bandwidth == null ? "0" : bandwidth, resolve(url, lines[i + 1].trim())));
            } else if (lines[i].startsWith("#EXT-X-MEDIA:")) {
                String type = attr(lines[i], "TYPE");
                String language = attr(lines[i], "LANGUAGE");
                if ("AUDIO".equals(type)) {
                    mAudio.add(new Track("language", language, null));
                } else if ("SUBTITLES".equals(type)) {
                    mSubtitles.add(new Track("language", language, null));
                }
            }
        }
        if (mVideo.isEmpty()) {
            // a media playlist: one video track, itself
            mVideo.add(new Track("bitrate", "0", url));
        }
        mVideoIndex = 0;
        mAudioIndex = mAudio.isEmpty() ? -1 : 0;
    }

    private static String attr(String line, String name) {
        Matcher m = ATTR.matcher(line.substring(line.indexOf(':') + 1));
        while (m.find()) {
            if (m.group(1).equals(name)) {
                return m.group(2).replace("\"", "");
            }
        }
        return null;
    }

    private static String resolve(String base, String ref) {
        try {
            return new URL(new URL(base), ref).toString();
        } catch (IOException e) {
            return ref;
        }
    }

    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void send(final int generation, final VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID id, final Object obj) {
        mHandler.post(() -> {
            if (generation == mGeneration && mListener != null) {
                mListener.onVOStreamingDownloaderEvent(id, 0, 0, obj);
            }
        });
    }

    @Override
    public VO_OSMP_RETURN_CODE start() {
        if (mUrl == null || mVideoIndex < 0) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        final int generation = mGeneration;
        final String mediaUrl = mVideo.get(mVideoIndex).uri;
        final File dir = mDir;
        mPaused = false;
        new Thread(() -> download(generation, mediaUrl, dir), "vo-download").start();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /** Writes the local playlist first, then each segment under the name the local playlist gives it. */
    private void download(int generation, String mediaUrl, File dir) {
        List<String> segments = new ArrayList<>();
        List<Long> durations = new ArrayList<>();
        File playlist = new File(dir, LOCAL_PLAYLIST);
        try {
            String[] lines = new String(fetch(mediaUrl), StandardCharsets.UTF_8).split("\r?\n");
            StringBuilder local = new StringBuilder();
            long duration = 0;
            for (String line : lines) {
                if (line.startsWith("#EXTINF:")) {
                    duration = (long) (Double.parseDouble(line.substring(8).split(",")[0]) * 1000);
                } else if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    segments.add(resolve(mediaUrl, line.trim()));
                    durations.add(duration);
                    mTotal += duration;
                    line = "segment" + (segments.size() - 1) + ".ts";
                }
                local.append(line).append('\n');
            }
            write(playlist, local.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            send(generation, VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_WRITE_CHUNK_FAIL, null);
            return;
        }
        send(generation, VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_START_DOWNLOADING, playlist.getAbsolutePath());
        for (int i = 0; i < segments.size(); i++) {
            while (mPaused && generation == mGeneration) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (generation != mGeneration) {
                return;
            }
            byte[] data;
            try {
                data = fetch(segments.get(i));
            } catch (IOException e) {
                send(generation, VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_CHUNK_FAIL, null);
                return;
            }
            try {
                write(new File(dir, "segment" + i + ".ts"), data);
            } catch (IOException e) {
                send(generation, VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_WRITE_CHUNK_FAIL, null);
                return;
            }
            mDownloaded += durations.get(i);
        }
        send(generation, VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_END, playlist.getAbsolutePath());
    }

    private static void write(File file, byte[] data) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /** Stops a running download; the files written so far stay. */
    @Override
    public VO_OSMP_RETURN_CODE stop() {
        mGeneration++;
        mPaused = false;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE close() {
        stop();
        mUrl = null;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE destroy() {
        close();
        mListener = null;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE pause() {
        mPaused = true;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE resume() {
        mPaused = false;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VOOSMPStreamingDownloaderProgressInfo getDuration() {
        return new VOOSMPStreamingDownloaderProgressInfo(mDownloaded, mTotal);
    }

    /** The url is a local playlist this downloader wrote: it and its segments are removed. */
    @Override
    public VO_OSMP_RETURN_CODE deleteContent(String url) {
        File playlist = new File(url.startsWith("file:") ? url.substring(5) : url);
        File[] files = playlist.getParentFile() == null ? null : playlist.getParentFile().listFiles();
        if (files == null) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        for (File file : files) {
            if (file.getName().matches("segment[0-9]+\\.ts")) {
                file.delete();
            }
        }
        playlist.delete();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setDRMLibrary(String libName, String apiName) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setDRMVerificationInfo(VOOSMPVerificationInfo info) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    // ---- track selection ----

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
    public VOOSMPAssetProperty getVideoProperty(int index) { return isVideoAvailable(index) ? mVideo.get(index) : null; }

    @Override
    public VOOSMPAssetProperty getAudioProperty(int index) { return isAudioAvailable(index) ? mAudio.get(index) : null; }

    @Override
    public VOOSMPAssetProperty getSubtitleProperty(int index) { return isSubtitleAvailable(index) ? mSubtitles.get(index) : null; }

    @Override
    public VOOSMPAssetIndex getPlayingAsset() { return getCurrentSelection(); }

    @Override
    public VOOSMPAssetIndex getCurrentSelection() {
        final int video = mVideoIndex, audio = mAudioIndex, subtitle = mSubtitleIndex;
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
    public VO_OSMP_RETURN_CODE selectVideo(int index) {
        if (!isVideoAvailable(index)) return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_PARAMID;
        mVideoIndex = index;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE selectAudio(int index) {
        if (!isAudioAvailable(index)) return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_PARAMID;
        mAudioIndex = index;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE selectSubtitle(int index) {
        if (!isSubtitleAvailable(index)) return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_PARAMID;
        mSubtitleIndex = index;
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
}
