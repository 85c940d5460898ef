package com.sytafen.go.player.id3;

import com.sytafen.go.player.ads.UserTagInterface;
import com.sytafen.go.player.id3.model.BinaryMetaData;
import com.sytafen.go.player.id3.model.MetaData;
import com.yospace.android.hls.analytic.SessionLive;

/**
 * Hands the stream's ad-tracking timed metadata (ID3 customer tags from the player) to the live ad
 * session registered last. Without a live session the metadata is dropped.
 */
public class Id3Adapter implements UserTagInterface {

    private SessionLive mSessionLive;

    public void registerLiveSession(SessionLive sessionLive) {
        mSessionLive = sessionLive;
    }

    @Override
    public void onMetadataChanged(MetaData metaData) {
        if (mSessionLive != null && metaData != null) {
            mSessionLive.onTimedMetadata(metaData.getMediaId(), metaData.getSequence(), metaData.getType(),
                    metaData.getDuration());
        }
    }

    @Override
    public void onMetadataChanged(BinaryMetaData metaData) {
        if (mSessionLive != null && metaData != null) {
            mSessionLive.onTimedMetadata(metaData.getMediaId(), metaData.getSequence(), metaData.getType(),
                    metaData.getDuration());
        }
    }
}
