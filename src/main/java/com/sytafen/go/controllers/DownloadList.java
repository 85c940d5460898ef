/*
 * Keeps the in-memory list of offline media read from ApplicationSharedData and changes the
 * DownloadStatus of entries found by media id. Most mutators end in saveList, which writes the
 * whole list back and emits on the list-changed subject. Progress updates, reordering, clear and
 * refresh only touch memory. Queries filter the same list to choose the next asset to download,
 * the entries marked for deletion, counts, sizes and display lists that keep one entry per series
 * and respect kids mode. getAssetState turns an entry's flags, together with server time for
 * license expiry, into a UI state using a fixed precedence.
 */
package com.sytafen.go.controllers;

import androidx.core.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sytafen.go.R;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.data.custom.DownloadStatus;
import com.sytafen.go.data.custom.DownloadStatusEnums;
import com.sytafen.go.data.model.ContentType;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.VideoStream;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.AdultMode;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class DownloadList {

    private ServerTimeController mServerTimeController;
    private AppConfigController mAppConfigController;

    /**
     * getTranslation returns a string resource id for the download button; states without a
     * dedicated string return 0, and only DOWNLOADING uses isSingle to choose between the single
     * and grouped wording.
     */
    public enum AssetState {
        READY_TO_DOWNLOAD {
            @Override
            public int getTranslation(boolean isSingle) {
                return 0;
            }
        },
        DOWNLOADING {
            @Override
            public int getTranslation(boolean isSingle) {
                return isSingle ? R.string.DOWNLOAD_BUTTON_SINGLE_ASSET_DOWNLOADING : R.string.DOWNLOAD_BUTTON_GROUPED_ASSET_DOWNLOADING;
            }
        },
        DOWNLOAD_FAILED {
            @Override
            public int getTranslation(boolean isSingle) {
                return R.string.DOWNLOAD_BUTTON_SINGLE_ASSET_FAILED;
            }
        },
        DOWNLOAD_EXPIRED {
            @Override
            public int getTranslation(boolean isSingle) {
                return R.string.DOWNLOAD_BUTTON_SINGLE_ASSET_EXPIRED;
            }
        },
        DOWNLOAD_FINISHED {
            @Override
            public int getTranslation(boolean isSingle) {
                return 0;
            }
        },
        DOWNLOAD_PAUSED {
            @Override
            public int getTranslation(boolean isSingle) {
                return R.string.DOWNLOAD_BUTTON_SINGLE_ASSET_PAUSED;
            }
        },
        ASSET_LOCK {
            @Override
            public int getTranslation(boolean isSingle) {
                return 0;
            }
        },
        ASSET_IN_HOME {
            @Override
            public int getTranslation(boolean isSingle) {
                return 0;
            }
        },
        ASSET_RENT {
            @Override
            public int getTranslation(boolean isSingle) {
                return 0;
            }
        },
        ASSET_BUY {
            @Override
            public int getTranslation(boolean isSingle) {
                return 0;
            }
        },
        ASSET_RENT_OR_BUY {
            @Override
            public int getTranslation(boolean isSingle) {
                return 0;
            }
        },
        ASSET_NOT_RESTRICTED {
            @Override
            public int getTranslation(boolean isSingle) {
                return 0;
            }
        },
        AVAILABLE_FOR_UPDATE{
            @Override
            public int getTranslation(boolean isSingle) {
                return 0;
            }
        },
        AVAILABLE_FOR_FREE {
            @Override
            public int getTranslation(boolean isSingle) {
                return 0;
            }
        };

        public abstract int getTranslation(boolean isSingle);
    }

    private ApplicationSharedData mApplicationSharedData;

    /**
     * Working copy of the offline list. Changes stay in memory until saveList, and
     * refreshMediaDownloadList replaces this reference.
     */
    private ArrayList<Media> mMediaDownloadList;

    /**
     * Emits (media id, percentage) pairs from updateMediaProgress; these values are never
     * persisted.
     */
    private PublishSubject<Pair<String, Float>> mMediaDownloadProgresSubject = PublishSubject.create();
    /**
     * Receives true after every saveList, so listeners can re-query the list.
     */
    private PublishSubject<Boolean> mDownloadListChangedSubject = PublishSubject.create();

    /**
     * Only used by copyMedia for the JSON round trip.
     */
    private Gson gson = new Gson();

    private final BusProvider mDataBus;

    public DownloadList(ApplicationSharedData applicationSharedData,
                        BusProvider dataBus,
                        ServerTimeController serverTimeController,
                        AppConfigController appConfigController){
        mApplicationSharedData = applicationSharedData;
        mDataBus = dataBus;
        mMediaDownloadList = applicationSharedData.getOfflineMediaList();
        mServerTimeController = serverTimeController;
        mAppConfigController = appConfigController;
    }

    /**
     * Uses equals, not id matching. Moving an entry to index 0 makes it the first candidate in
     * getAssetFromQueue, but the order is only persisted by the next saveList, and getCompleteList
     * re-sorts by add date anyway.
     */
    public void reorderToFirstPosition(Media media){
        if(mMediaDownloadList.contains(media)){
            mMediaDownloadList.remove(media);
            mMediaDownloadList.add(0, media);
        }
    }

    public Observable<Boolean> onDownloadListChanged(){
        // Subscribers receive list-change events on the Android main thread.
        return mDownloadListChangedSubject.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Exposes the raw subject, so emissions are not moved to the main thread and callers can push
     * values themselves.
     */
    public PublishSubject<Boolean> onDownloadListChangedSubject(){
        return mDownloadListChangedSubject;
    }

    public Observable<Pair<String, Float>> onDownloadProgressChanged(){
        return mMediaDownloadProgresSubject.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stores the progress on the first entry with the same id. The pair is emitted even when no
     * entry matches, and nothing is saved.
     */
    public void updateMediaProgress(Media media, float percentage){

        Optional<Media> optionalMedia = Stream.of(mMediaDownloadList)
                .filter(m -> m.getId().equals(media.getId())).findFirst();

        if(optionalMedia.isPresent()){
            optionalMedia.get().getDownloadStatus().setProgress(percentage);
        }

        mMediaDownloadProgresSubject.onNext(new Pair<>(media.getId(), percentage));
    }

    /**
     * Only this method is synchronized on the instance; the list mutations before it are not.
     */
    public synchronized void saveList(){
        mApplicationSharedData.saveOfflineMedia(mMediaDownloadList);
        mDownloadListChangedSubject.onNext(true);
    }

    public void remove(Media media){
        // Removal relies on Media.equals, while most other methods match by id.
        mMediaDownloadList.remove(media);
        saveList();
    }

    /**
     * Only flags the first id match; the entry stays in the list, hidden by getListToDisplay,
     * until mediaAnnihilated removes it.
     */
    public void markToAnnihilate(Media media){
        Stream.of(mMediaDownloadList)
                .filter(m -> m.getId().equals(media.getId()))
                .findFirst()
                .ifPresent(m -> m.getDownloadStatus().setDeleteInProgressOrToDelete(true));
        saveList();
    }

    public void markToAnnihilateAll(){
        Stream.of(mMediaDownloadList)
                .forEach(m -> m.getDownloadStatus().setDeleteInProgressOrToDelete(true));
        // resetErrors already saves, so this path writes the list and emits the change event
        // twice.
        resetErrors();
        saveList();
    }

    public void mediaAnnihilated(Media media){
        remove(media);
    }

    public void add(Media media){
        add(media, true);
    }

    /**
     * The caller's object is copied, so later changes to it do not reach the stored entry. With
     * resetErrors, the copy gets a fresh DownloadStatus. A new entry is stamped with the current
     * time and the configured bitrate and location. If an equal entry already exists, it is kept
     * as is and only its errors are cleared.
     */
    public void add(Media media, boolean resetErrors){
        Media newMedia = copyMedia(media);
        if(resetErrors) {
            newMedia.setDownloadStatus(new DownloadStatus());
        }
        if(!mMediaDownloadList.contains(newMedia)) {
            newMedia.getDownloadStatus().setAddDate(System.currentTimeMillis());
            newMedia.getDownloadStatus().setOfflineBitrate(mApplicationSharedData.getDownloadQualityBitrate());
            newMedia.getDownloadStatus().setDownloadLocation(mApplicationSharedData.getDownloadLocation());

            mMediaDownloadList.add(newMedia);
        } else {
            resetErrors(newMedia);
        }
        saveList();
    }

    // Deep copy through a JSON round trip
    private Media copyMedia(Media media){
        String unparsedObject = GsonInstrumentation.toJson(gson, media);
        return GsonInstrumentation.fromJson(gson, unparsedObject, Media.class);
    }

    public void finishDownload(Media media, String strManifestUri) {
        Optional<Media> optionalMedia = Stream.of(mMediaDownloadList)
                .filter(m -> m.getId().equals(media.getId()))
                .findFirst();

        // The error check reads the passed media's status, not the stored entry's.
        // setOfflineManifest then runs, and saves, whether or not the tracks were finished.
        if(!media.getDownloadStatus().hasErrors() && optionalMedia.isPresent()) {
            optionalMedia.get().getDownloadStatus().finishTracksDownloading();
        }

        setOfflineManifest(media, strManifestUri);
    }

    /**
     * When no id matches, the call still saves and emits.
     */
    public void setError(Media media, DownloadStatusEnums status, Object data){
        Stream.of(mMediaDownloadList)
                .filter(m -> m.getId().equals(media.getId()))
                .findFirst().ifPresent(m -> m.getDownloadStatus().setError(status,data));
        saveList();
    }

    /**
     * Returns the first entry, in list order, whose error has NO_ENOUGHT_SPACE in its a field, or
     * null when there is none.
     */
    public Media getMediaWithNoEnoughSpaceError(){
        List<Media> errorMedia = Stream.of(mMediaDownloadList)
                .filter(m -> m.getDownloadStatus().hasErrors() &&
                        m.getDownloadStatus().getError().a.equals(DownloadStatusEnums.NO_ENOUGHT_SPACE)).toList();
        if(errorMedia.size() > 0) {
            return errorMedia.get(0);
        }
        return null;
    }

    /**
     * True as soon as any entry, including one marked for deletion, has errors.
     */
    public Boolean downloadListHasErrors(){
        List<Media> errorMedia = Stream.of(mMediaDownloadList)
                .filter(m -> m.getDownloadStatus().hasErrors()).toList();
        return errorMedia.size() > 0;
    }

    /**
     * First entry with the given id, or null.
     */
    public Media getMediaById(String id) {
        Optional<Media> findMedia = Stream.of(mMediaDownloadList).filter(m -> m.getId().equals(id)).findFirst();

        if(findMedia.isPresent()) {
            return findMedia.get();
        }
        return null;
    }

    public boolean isOfflineMedia(Media media){
        return Stream.of(mMediaDownloadList)
                .filter(m -> m.getId().equals(media.getId()))
                .findFirst().isPresent();
    }

    /**
     * Returns the first entry in list order that is unfinished, not marked for deletion and not
     * waiting for a connection. It must also be error-free, or have the NO_ENOUGHT_SPACE error
     * with backFromBackground set. When cellularOnly is set, the entry must also allow cellular
     * download. For example, an unfinished entry with a no-space error is skipped on a normal call
     * but returned once backFromBackground is true. Returns null when nothing qualifies.
     */
    public Media getAssetFromQueue(boolean cellularOnly, boolean backFromBackground) {
        Optional<Media> findMedia = Stream.of(mMediaDownloadList)
                .filter(m -> !m.getDownloadStatus().isFinished() && (!m.getDownloadStatus().hasErrors() ||
                        (m.getDownloadStatus().getError().a != null && m.getDownloadStatus().getError().a.equals(DownloadStatusEnums.NO_ENOUGHT_SPACE) && backFromBackground))
                && !m.getDownloadStatus().isDeleteInProgressOrToDelete()
                && !m.getDownloadStatus().isWaitingForConnection(mApplicationSharedData.canDownloadOnMobileNetwork())
                && (!cellularOnly || m.getDownloadStatus().getAllowDownloadOnCellular())).findFirst();

        if(findMedia.isPresent()) {
            return findMedia.get();
        }
        return null;
    }

    /**
     * Returns a new list of every entry flagged for deletion, in list order.
     */
    public List<Media> getAssetsToAnnihilate() {
        return Stream.of(mMediaDownloadList)
                .filter(m -> m.getDownloadStatus().isDeleteInProgressOrToDelete())
                .collect(Collectors.toList());
    }

    /**
     * Unlike getAssetFromQueue, this count excludes every errored entry and ignores the
     * waiting-for-connection check.
     */
    public int getAssetsInQueueCount() {
        return (int) Stream.of(mMediaDownloadList)
                .filter(m -> !m.getDownloadStatus().isFinished()
                        && !m.getDownloadStatus().hasErrors()
                        && !m.getDownloadStatus().isDeleteInProgressOrToDelete()).count();
    }

    // Return complete list ordered by date of addition
    public List<Media> getCompleteList() {
        // Sorting a copy leaves the stored order, which the queue relies on, untouched.
        // Collections.sort is stable, so entries with equal add dates keep their list order.
        ArrayList<Media> downloadList = new ArrayList<>(mMediaDownloadList);
        Collections.sort(downloadList, (lhs, rhs) -> lhs.getDownloadStatus().getAddDate().compareTo(rhs.getDownloadStatus().getAddDate()));
        return downloadList;
    }

    /**
     * Keeps the first episode of each series, by list position, as that series' representative and
     * keeps every other item. For example, with episode A of series 7, a movie, and episode B of
     * series 7, the result is [A, movie]. Series entries without a season or series are kept
     * individually.
     */
    public List<Media> getGroupedList(){
        List<Media> listToDisplay = getListToDisplay();
        if(listToDisplay != null) {
            HashMap<Integer, Media> seriesListMap = new HashMap<>();
            List<Media> seriesList = new ArrayList<>();
            for (Media media : listToDisplay) {
                // In Kids mode only allow Kids content to pass
                if(mApplicationSharedData.getAdultMode().equals(AdultMode.NORMAL) || media.isThisForKids()) {
                    if (media.getContentType() == ContentType.series && media.getSeason() != null && media.getSeason().getSeries() != null) {
                        if (!seriesListMap.containsKey(media.getSeason().getSeries().getId())) {
                            seriesListMap.put(media.getSeason().getSeries().getId(), media);
                            seriesList.add(media);
                        }
                    } else {
                        seriesList.add(media);
                    }
                }
            }
            return seriesList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Collects, in list order, every visible series entry whose series id equals seriesId; a null
     * seriesId matches nothing.
     */
    public List<Media> getEpisodesList(Integer seriesId){
        List<Media> listToDisplay = getListToDisplay();
        List<Media> episodesList = new ArrayList<>();
        if(listToDisplay != null) {
            for (Media media : listToDisplay) {
                // In Kids mode only allow Kids content to pass
                if(mApplicationSharedData.getAdultMode().equals(AdultMode.NORMAL) || media.isThisForKids()) {
                    if(media.getContentType() == ContentType.series && media.getSeason() != null && media.getSeason().getSeries() != null && media.getSeason().getSeries().getId().equals(seriesId)) {
                        episodesList.add(media);
                    }
                }
            }
            return episodesList;
        } else {
            return new ArrayList<>();
        }
    }

    // Return list without assets in deleting state
    public List<Media> getListToDisplay() {

        return Stream.of(mMediaDownloadList)
                .filter(m -> !m.getDownloadStatus().isDeleteInProgressOrToDelete())
                .collect(Collectors.toList());
    }

    public void resetErrors(){
        // setError(null, null) is the cleared state that hasErrors checks against.
        Stream.of(mMediaDownloadList).forEach(m -> m.getDownloadStatus().setError(null,null));
        saveList();
    }

    /**
     * Clears every entry with the id, not only the first, then saves.
     */
    public void resetErrors(Media media){
        Stream.of(mMediaDownloadList)
                .filter(m -> m.getId().equals(media.getId()))
                .forEach(m -> m.getDownloadStatus().setError(null,null));
        saveList();
    }

    public void setOfflineManifest(Media media, String strManifestUri){
        Optional<Media> findMedia = Stream.of(mMediaDownloadList)
                .filter(m -> m.getId().equals(media.getId())).findFirst();

        if(findMedia.isPresent()) {
            // The new offline stream pairs the local manifest URI and the video/x-ms-ism type with
            // the DRM parameters of the passed media's video stream for its preferred DRM type.
            findMedia.get().getDownloadStatus().setOfflineStream(new VideoStream(0, strManifestUri, "video/x-ms-ism", media.getStreams().getVideo(media.getPreferredDRMtype(mAppConfigController, mApplicationSharedData)).getDrmParams()));
        }
        // Saves even when the media is not in the list.
        saveList();
    }

    /**
     * Empties only the in-memory list, with no save and no change event.
     */
    public void clear() {
        mMediaDownloadList.clear();
    }

    public void refreshMediaDownloadList(){
        // Takes a freshly read list from shared data without emitting a change event.
        mMediaDownloadList = mApplicationSharedData.getOfflineMediaList();
    }

    /**
     * The precedence decides overlaps. Absent gives READY_TO_DOWNLOAD, then errors give FAILED,
     * then an expired license gives EXPIRED, then finished and marked for deletion gives
     * READY_TO_DOWNLOAD, then finished gives FINISHED, then waiting gives PAUSED, and anything
     * else gives DOWNLOADING. So a finished entry whose license has expired reports EXPIRED, and a
     * failed one reports FAILED even if finished. The ASSET_* and AVAILABLE_* values are not
     * produced here.
     */
    public AssetState getAssetState(String mediaId){

        Media media = getMediaById(mediaId);

        if(media == null){
            return AssetState.READY_TO_DOWNLOAD;
        } else if(media.getDownloadStatus().hasErrors()){
            return AssetState.DOWNLOAD_FAILED;
        } else if(media.getDownloadStatus().getMediaContentInfo() != null &&
                media.getDownloadStatus().getMediaContentInfo().hasLicenseTimeExpired(mServerTimeController.getCurrentServerTime())){
            return AssetState.DOWNLOAD_EXPIRED;
        } else if(media.getDownloadStatus().isFinished() && media.getDownloadStatus().isDeleteInProgressOrToDelete()) {
            return AssetState.READY_TO_DOWNLOAD;
        } else if(media.getDownloadStatus().isFinished()){
            return AssetState.DOWNLOAD_FINISHED;
        } else if (media.getDownloadStatus().isWaitingForConnection(mApplicationSharedData.canDownloadOnMobileNetwork())){
            return AssetState.DOWNLOAD_PAUSED;
        } else {
            return AssetState.DOWNLOADING;
        }
    }

    public long getAllDownloadsSize() {
        // AtomicLong serves as a mutable total that the lambda can add to. This sum includes
        // entries marked for deletion.
        AtomicLong size = new AtomicLong(0);
        Stream.of(mMediaDownloadList).forEach(m -> size.addAndGet(m.getDownloadStatus().getDownloadSize()));
        return size.get();
    }

    /**
     * location must be non-null. Entries marked for deletion or with another or null location add
     * nothing.
     */
    public long getDownloadSizeForLocation(final String location) {
        final AtomicLong size = new AtomicLong(0);
        Stream.of(mMediaDownloadList)
                .filter(m -> location.equals(m.getDownloadStatus().getDownloadLocation()) && !m.getDownloadStatus().isDeleteInProgressOrToDelete())
                .forEach(m -> size.addAndGet(m.getDownloadStatus().getDownloadSize()));
        return size.get();
    }

    public void updateMedia(Media media) {
        Stream.of(mMediaDownloadList).filter(m -> m.getId().equals(media.getId())).findFirst().ifPresent(m -> {
            // Stores the passed object itself, not a copy as add does, so later changes to it
            // change the list entry.
            mMediaDownloadList.set(mMediaDownloadList.indexOf(m), media);
        });
        saveList();
    }

    public void acquireRightsSuccess(Media media) {
        Stream.of(mMediaDownloadList)
                .filter(m -> m.getId().equals(media.getId()))
                .forEach(m -> m.getDownloadStatus().getMediaContentInfo().clearOfflineFirstPlaybackInformation());
        saveList();
    }

}
