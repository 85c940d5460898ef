/*
 * Serializable record of one offline download. It holds per-track states for audio and subtitle
 * tracks keyed by integer, a video-done flag, and the stream-reported fraction of the current
 * step. It also keeps size, location, bitrate, add time and the latest status-with-detail pair.
 * getProgress folds the track states into one weighted fraction. finishTracksDownloading closes a
 * step and sets the finished flag once no track is still untouched. No method here adds map
 * entries; callers fill the maps through the getters, which return the live maps.
 */
package com.sytafen.go.data.custom;

import com.annimon.stream.Stream;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.data.common.Pair;
import com.sytafen.go.data.model.MediaContentInfo;
import com.sytafen.go.data.model.VideoStream;
import com.sytafen.go.utils.Bitrate;
import com.sytafen.go.utils.Utils;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener;

import java.io.Serializable;
import java.util.HashMap;

public class DownloadStatus implements Serializable {

    /**
     * Progress weights: video counts 100, each audio track 40, each subtitle track 5.
     */
    public static final int VIDEO_TRACK_WEIGHT = 100;
    public static final int AUDIO_TRACK_WEIGHT = 40;
    public static final int SUBTITLE_TRACK_WEIGHT = 5;

    /**
     * Track key to state. Edits made through getSubtitleTracks or getAudioTracks change progress
     * directly.
     */
    private HashMap<Integer, TRACK_DOWNLOAD_STATUS> mSubtitleTracks = new HashMap<>();
    private HashMap<Integer, TRACK_DOWNLOAD_STATUS> mAudioTracks = new HashMap<>();
    private boolean mVideoDownloaded = false;
    private Bitrate mOfflineBitrate;
    /**
     * Divided by 1,000,000 in getDownloadSizeInMB.
     */
    private Long mDownloadSize = 0L;
    private String mDownloadLocation;
    /**
     * Creation time in epoch milliseconds unless replaced through setAddDate.
     */
    private Long mAddDate = System.currentTimeMillis();
    private boolean mAllowDownloadOnCellular;
    /**
     * Fraction of the current step. Values above 1 push getProgress above 1.
     */
    private float mProgress = 0;
    /**
     * Latest status with its detail object. The status may be a non-error such as ADDED, which
     * hasErrors excludes.
     */
    private Pair<DownloadStatusEnums, Object> mError;
    private MediaContentInfo mMediaContentInfo;
    private VideoStream mOfflineStream = null;
    /**
     * Set only in finishTracksDownloading and never reset in this class.
     */
    private boolean mFinished = false;
    private boolean mDeleteInProgressOrToDelete = false;
    private int deviceLimit;

    /**
     * Finished downloads never wait, and with no internet the download always waits. Without wifi
     * it waits only when neither its own cellular flag nor the argument allows cellular. For
     * example, no wifi, own flag false and argument true gives false.
     */
    public boolean isWaitingForConnection(boolean allowDownloadMediaByCellular) {
        if (isFinished()) {
            return false;
        }
        boolean hasWifiConnection = Utils.hasWifiConnection(SytaFenGoApplication.get());
        if (!Utils.hasInternetConnection(SytaFenGoApplication.get())) {
            return true;
        }
        else if ((!hasWifiConnection && !mAllowDownloadOnCellular)) {
            return !allowDownloadMediaByCellular;
        }
        else return false;
    }

    /**
     * Weights video at 100, each audio track at 40 and each subtitle track at 5. Done weight
     * counts fully, and the pending video plus one in-progress track of each kind is scaled by
     * mProgress. Example: video pending, audio tracks DONE and IN_PROGRESS, one NONE subtitle,
     * mProgress 0.5. Then done is 40, pending is 140 and the rest is 5, giving (40 + 70) / 185 ≈
     * 0.595.
     */
    public synchronized float getProgress() {

        float downloaded = 0, toDownload = 0;

        downloaded = downloaded + (isVideoDownloaded() ? VIDEO_TRACK_WEIGHT : 0);
        downloaded = downloaded + (getDownloadedAudioStreamsCount() * AUDIO_TRACK_WEIGHT);
        downloaded = downloaded + (getDownloadedSubtitleStreamsCount() * SUBTITLE_TRACK_WEIGHT);

        toDownload = toDownload + (!isVideoDownloaded() ? VIDEO_TRACK_WEIGHT : 0);
        toDownload = toDownload + (isAudioDownloadInProgress() ? AUDIO_TRACK_WEIGHT : 0);

        toDownload = toDownload + (isSubtitleDownloadInProgress() ? SUBTITLE_TRACK_WEIGHT : 0);

        int allRest = 0;
        allRest += AUDIO_TRACK_WEIGHT * (getTotalAudioStreams() - getDownloadedAudioStreamsCount() - (isAudioDownloadInProgress() ? 1 : 0));
        allRest += SUBTITLE_TRACK_WEIGHT * (getTotalSubtitleStreams() - getDownloadedSubtitleStreamsCount() - (isSubtitleDownloadInProgress() ? 1 : 0));

        float progress = (downloaded) + (toDownload * mProgress);

        float all = downloaded + toDownload + allRest;

        //weighted progress as a fraction, 0.1 -> 10%
        float divider = 100f / all;

        return (progress * divider) / 100;
    }

    public void setProgress(float progress) {
        mProgress = progress;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public int getDownloadedAudioStreamsCount() {
        return (int) Stream
                .of(mAudioTracks.entrySet())
                .filter(e -> e.getValue().equals(TRACK_DOWNLOAD_STATUS.DONE))
                .count();
    }

    public int getDownloadedSubtitleStreamsCount() {

        return (int) Stream
                .of(mSubtitleTracks.entrySet())
                .filter(e -> e.getValue().equals(TRACK_DOWNLOAD_STATUS.DONE))
                .count();
    }

    public int getTotalAudioStreams() {
        return mAudioTracks.size();
    }

    public int getTotalSubtitleStreams() {
        return mSubtitleTracks.size();
    }

    /**
     * True when any audio track is IN_PROGRESS, however many there are.
     */
    public boolean isAudioDownloadInProgress() {

        boolean isDownloaded = Stream
                .of(mAudioTracks.entrySet())
                .filter(e -> e.getValue().equals(TRACK_DOWNLOAD_STATUS.IN_PROGRESS))
                .findFirst().isPresent();

        return isDownloaded;
    }

    public boolean isSubtitleDownloadInProgress() {

        boolean isDownloaded = Stream
                .of(mSubtitleTracks.entrySet())
                .filter(e -> e.getValue().equals(TRACK_DOWNLOAD_STATUS.IN_PROGRESS))
                .findFirst().isPresent();

        return isDownloaded;

    }

    /**
     * Marks the video done unconditionally and promotes every IN_PROGRESS track to DONE. NONE
     * tracks stay as they are, and while any remains the download is not finished. mProgress is
     * left unchanged.
     */
    public void finishTracksDownloading() {

        setVideoDownloaded(true);


        Stream
                .of(mSubtitleTracks.entrySet())
                .filter(e -> e.getValue().equals(TRACK_DOWNLOAD_STATUS.IN_PROGRESS))
                .forEach(e -> e.setValue(TRACK_DOWNLOAD_STATUS.DONE));

        Stream
                .of(mAudioTracks.entrySet())
                .filter(e -> e.getValue().equals(TRACK_DOWNLOAD_STATUS.IN_PROGRESS))
                .forEach(e -> e.setValue(TRACK_DOWNLOAD_STATUS.DONE));

        if (areAllTracksDownloaded()) mFinished = true;
    }

    /**
     * True when no track is NONE. Empty maps pass, so a download with no tracks finishes on its
     * first finishTracksDownloading.
     */
    private boolean areAllTracksDownloaded() {

        boolean notSubtitlesDownloaded = Stream
                .of(mSubtitleTracks.entrySet())
                .filter(e -> e.getValue().equals(TRACK_DOWNLOAD_STATUS.NONE))
                .findFirst().isPresent();

        boolean notAudioDownloaded = Stream
                .of(mAudioTracks.entrySet())
                .filter(e -> e.getValue().equals(TRACK_DOWNLOAD_STATUS.NONE))
                .findFirst().isPresent();

        return !notSubtitlesDownloaded && !notAudioDownloaded;
    }

    /**
     * Gives the detail only when the status is DOWNLOAD_ERROR, otherwise null. A detail of another
     * type makes the cast throw ClassCastException.
     */
    public VOOSMPStreamingDownloaderListener.VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID getDownloadError() {
        if (mError != null && mError.a == DownloadStatusEnums.DOWNLOAD_ERROR)
            return (VOOSMPStreamingDownloaderListener.VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID) mError.b;
        return null;
    }

    /**
     * A null status clears the pair and discards o. Otherwise the new pair replaces any earlier
     * one.
     */
    public void setError(DownloadStatusEnums error, Object o) {
        if (error == null) {
            mError = null;
        } else {
            mError = new Pair<>(error, o);
        }
    }

    public Pair<DownloadStatusEnums, Object> getError() {
        return mError;
    }

    public VideoStream getOfflineStream() {
        return mOfflineStream;
    }

    public void setOfflineStream(VideoStream mOfflineStream) {
        this.mOfflineStream = mOfflineStream;
    }

    public boolean hasOfflineStreamDownloaded() {
        return mOfflineStream != null;
    }

    /**
     * ADDED and RESUMED_DOWNLOAD share the pair but are not errors, and a null status is not one
     * either.
     */
    public boolean hasErrors() {
        return mError != null && mError.a != null && !mError.a.equals(DownloadStatusEnums.ADDED) && !mError.a.equals(DownloadStatusEnums.RESUMED_DOWNLOAD);
    }

    public HashMap<Integer, TRACK_DOWNLOAD_STATUS> getSubtitleTracks() {
        return mSubtitleTracks;
    }

    public HashMap<Integer, TRACK_DOWNLOAD_STATUS> getAudioTracks() {
        return mAudioTracks;
    }

    public boolean isVideoDownloaded() {
        return mVideoDownloaded;
    }

    public void setVideoDownloaded(boolean mVideoDownloaded) {
        this.mVideoDownloaded = mVideoDownloaded;
    }

    public boolean getAllowDownloadOnCellular() {
        return mAllowDownloadOnCellular;
    }

    public void setAllowDownloadOnCellular(boolean mAllowDownloadOnCellular) {
        this.mAllowDownloadOnCellular = mAllowDownloadOnCellular;
    }

    public MediaContentInfo getMediaContentInfo() {
        return mMediaContentInfo;
    }

    public void setMediaContentInfo(MediaContentInfo mediaContentInfo) {
        this.mMediaContentInfo = mediaContentInfo;
    }

    public Long getDownloadSize() {
        return mDownloadSize;
    }

    /**
     * Integer division, so 2,500,000 gives 2. Unboxing throws NullPointerException if the size was
     * set to null.
     */
    public Long getDownloadSizeInMB() {
        return mDownloadSize / 1000000;
    }

    public void setDownloadSize(Long mStorageUsed) {
        this.mDownloadSize = mStorageUsed;
    }

    public boolean isDeleteInProgressOrToDelete() {
        return mDeleteInProgressOrToDelete;
    }

    public void setDeleteInProgressOrToDelete(boolean mDeleteInProgress) {
        this.mDeleteInProgressOrToDelete = mDeleteInProgress;
    }

    public void setAddDate(Long mAddDate) {
        this.mAddDate = mAddDate;
    }

    public Long getAddDate() {
        return mAddDate;
    }

    public void setOfflineBitrate(Bitrate mOfflineBitrate) {
        this.mOfflineBitrate = mOfflineBitrate;
    }

    public void setDownloadLocation(String mDownloadLocation) {
        this.mDownloadLocation = mDownloadLocation;
    }

    public Bitrate getOfflineBitrate() {
        return mOfflineBitrate;
    }

    public String getDownloadLocation() {
        return mDownloadLocation;
    }

    public int getDeviceLimit() {
        return deviceLimit;
    }

    public void setDeviceLimit(int deviceLimit) {
        this.deviceLimit = deviceLimit;
    }

    /**
     * finishTracksDownloading only moves IN_PROGRESS to DONE, and any NONE entry keeps the
     * download unfinished.
     */
    public enum TRACK_DOWNLOAD_STATUS {
        NONE,
        IN_PROGRESS,
        DONE
    }
}
