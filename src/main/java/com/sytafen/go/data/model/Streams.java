/*
 * Holds the main and trailer video streams and picks among them by MIME type. getVideo and getId
 * map a DRM technology preference to the stream types it accepts and take the first match in list
 * order. getVideo falls back to a placeholder stream instead of null, while getId returns null and
 * handles only two preferences. addMain replaces the main list's contents with a single stream,
 * and every lookup iterates its list directly, so that list must be set first.
 */
package com.sytafen.go.data.model;

import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Streams implements Serializable {

    private List<VideoStream> main;

    private List<VideoStream> trailers;

    /**
     * Reuses the existing list instance when there is one, clearing it, so main ends up holding
     * exactly vs.
     */
    public void addMain(VideoStream vs) {
        if (getMain() != null) {
            getMain().clear();
        } else {
            setMain(new ArrayList<>());
        }
        getMain().add(vs);
    }

    /**
     * Example: with WIDEVINE and main holding an ism stream then a dash+xml stream, the first
     * block is skipped and the dash stream is returned; PLAYREADY accepts ism or isml, and
     * HLS_AES_128_CBC accepts only x-mpegURL.
     */
    public VideoStream getVideo(DRMTechnology drmTypePreference) {
        if (drmTypePreference.equals(DRMTechnology.PLAYREADY)) {
            for (VideoStream vs : getMain()) {
                if (vs.getType().equals("video/x-ms-ism") || vs.getType().equals("video/x-ms-isml")) {
                    return vs;
                }
            }
        }
        if (drmTypePreference.equals(DRMTechnology.WIDEVINE)) {
            for (VideoStream vs : getMain()) {
                if (vs.getType().equals("application/dash+xml")) {
                    return vs;
                }
            }
        }
        if (drmTypePreference.equals(DRMTechnology.HLS_AES_128_CBC)) {
            for (VideoStream vs : getMain()) {
                if (vs.getType().equals("application/x-mpegURL")) {
                    return vs;
                }
            }
        }
        // No match, or any other preference, yields a new placeholder stream with id -1, empty
        // strings and the ism type.
        return new VideoStream(-1, "", "video/x-ms-ism", "");
    }

    public boolean isDashStreamAvailable() {
        for (VideoStream vs : getMain()) {
            if (vs.getType().equals("application/dash+xml")) {
                return true;
            }
        }
        return false;
    }

    /**
     * trailers has no setter in this class; the first ism or isml trailer is returned, otherwise
     * null.
     */
    public VideoStream getTrailer() {
        for (VideoStream vs : trailers) {
            if (vs.getType().equals("video/x-ms-ism") || vs.getType().equals("video/x-ms-isml")) {
                return vs;
            }
        }
        return null;
    }

    /**
     * Same selection as getVideo for the first two preferences, but the id comes back as text, and
     * null when nothing matches or the preference is any other value.
     */
    public String getId(DRMTechnology drmTypePreference) {
        if (drmTypePreference.equals(DRMTechnology.PLAYREADY)) {
            for (VideoStream vs : getMain()) {
                if (vs.getType().equals("video/x-ms-ism") || vs.getType().equals("video/x-ms-isml")) {
                    return String.valueOf(vs.getId());
                }
            }
        }
        if (drmTypePreference.equals(DRMTechnology.WIDEVINE)) {
            for (VideoStream vs : getMain()) {
                if (vs.getType().equals("application/dash+xml")) {
                    return String.valueOf(vs.getId());
                }
            }
        }
        return null;
    }

    public List<VideoStream> getMain() {
        return main;
    }

    public void setMain(List<VideoStream> main) {
        this.main = main;
    }
}
