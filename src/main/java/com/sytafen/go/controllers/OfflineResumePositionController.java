/*
 * Keeps resume positions recorded while offline and later reports them to the server. Positions
 * are loaded from ApplicationSharedData once, in the constructor, into a map keyed by media id,
 * and every method works on that one map. updatePosition changes only memory, so save must be
 * called to persist it. synchronizePositionsWithApi sends each unsynced entry as statistics
 * followed by a paused keep-alive, and only after both succeed does it mark the entry synced and
 * save the map. getResumeMediaForMedia prefers the resume data on the Media and falls back to the
 * local map.
 */
package com.sytafen.go.controllers;

import android.app.Application;

import com.sytafen.go.data.custom.PlayerMode;
import com.sytafen.go.data.model.ConccurrencyControlResponse;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ResumeMedia;
import com.sytafen.go.data.model.Statistics;
import com.sytafen.go.data.model.Status;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.PlayerUtils;
import com.sytafen.go.utils.Utils;

import java.util.Map;

import rx.Observer;
import rx.Subscriber;

import timber.log.Timber;

public class OfflineResumePositionController {
    private final ApplicationSharedData mApplicationSharedData;
    private final ApiManager mApiManager;
    private final Application mApplication;
    private Map<String, OfflineResumePositionData> mPositions;

    public OfflineResumePositionController(final ApplicationSharedData applicationSharedData, ApiManager apiManager, Application application) {
        mApplicationSharedData = applicationSharedData;
        mPositions = applicationSharedData.getOfflineResumePosition();
        mApiManager = apiManager;
        mApplication = application;
    }

    /*
    * Goes over all positions and if their status is false it trys to send it.
    * */
    public void synchronizePositionsWithApi() {

        // Requests are asynchronous, so calling this again before the callbacks arrive can send
        // the same unsynced entry twice.
        for (Map.Entry<String, OfflineResumePositionData> datas : getData().entrySet()) {
            final String mediaId = datas.getKey();
            final OfflineResumePositionData data = datas.getValue();
            if (!data.isSynced()) {
                String userAgent = Utils.getUserAgent(mApplication);
                // The map key is parsed as an integer media id; a non-numeric key throws
                // NumberFormatException here.
                Statistics statistics = new Statistics(Integer.valueOf(mediaId), userAgent);
                mApiManager.sendStatistics(statistics).subscribe(new Subscriber<Status>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the entry stays unsynced and is retried on the next
                        // synchronisation.
                        Timber.d("stats sended with error");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Status uStatistics) {
                        Timber.d("stats sended with success");

                        // The stored position is multiplied by 1000 for both arguments, so a
                        // position of 90 is passed as 90000.
                        String codeTime = PlayerUtils.getCodeTime(data.getPosition() * 1000, false, data.getPosition() * 1000);
                        mApiManager.keepAlive(data.getUrl(), null, codeTime, PlayerMode.PAUSE, "").subscribe(new Observer<ConccurrencyControlResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            // A failed keep-alive is ignored, leaving the entry unsynced for a
                            // later attempt.
                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(ConccurrencyControlResponse conccurrencyControlResponse) {
                                // The entry sent above is flagged. If updatePosition replaced it
                                // meanwhile, the new entry stays unsynced.
                                data.setSynced(true);
                                save();
                            }
                        });
                    }
                });
            }
        }
    }

    public ResumeMedia getResumeMediaForMedia(Media media) {
        // Resume data from the server wins; the local map is consulted only when the media has
        // none, and null is returned when neither has it.
        if (media.getResumeMedia() != null) {
            return media.getResumeMedia();
        } else if (mPositions.containsKey(media.getId())) {
            OfflineResumePositionData data = mPositions.get(media.getId());
            ResumeMedia resumeMedia = new ResumeMedia();
            resumeMedia.setId(media.getId());
            resumeMedia.setPosition(data.getPosition());
            resumeMedia.setFinished(data.isFinished());
            return resumeMedia;
        }
        return null;
    }

    /**
     * Save's positions to Shared Preferences
     */
    public void save() {
        mApplicationSharedData.saveOfflineResumePosition(mPositions);
    }

    public void updatePosition(String key, Long position, String streamUrl, boolean isFinished) {
        // Replaces any existing entry with a fresh one whose synced flag is false, so the media is
        // sent again on the next synchronisation.
        mPositions.put(key, new OfflineResumePositionData(position, streamUrl, isFinished));
    }

    /**
     * Marks given position as synced - synced means that current state of position has been send to the server.
     */
    private void flagAsSynced(String mediaId) {
        OfflineResumePositionData offlineResumePositionData = mPositions.get(mediaId);
        if (offlineResumePositionData != null) {
            offlineResumePositionData.setSynced(true);
        }
        save();
    }

    /**
     * Persists the empty map as well, so the cleared state survives a restart.
     */
    public void clearOfflinePositionMap() {
        mPositions.clear();
        save();
    }

    public Map<String, OfflineResumePositionData> getData() {
        return mPositions;
    }

    public class OfflineResumePositionData {
        private long mPosition;
        private boolean mSynced = false;
        private final String mUrl;
        private final boolean mFinished;

        /**
         * @param position the position
         * @param url      the url
         */
        public OfflineResumePositionData(long position, String url, boolean isFinished) {
            mPosition = position;
            mUrl = url;
            mFinished = isFinished;
        }

        public long getPosition() {
            return mPosition;
        }

        public void setPosition(long position) {
            mPosition = position;
        }

        public boolean isSynced() {
            return mSynced;
        }

        public void setSynced(boolean synced) {
            mSynced = synced;
        }

        public String getUrl() {
            return mUrl;
        }

        public boolean isFinished() {
            return mFinished;
        }
    }
}
