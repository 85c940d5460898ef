/*
 * Models an editorial guide item with heading, description, date range, link and images, which can
 * also act as a recordable guide event. Event-level queries delegate to an EPGEvent attached
 * through setEpgEvent, while the event and channel ids come from the link. Some delegates return
 * null or false when no event is attached, but name, channel name, channel type, genres, lock
 * state and series code call the event directly, so an event must be attached before those are
 * used.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.interfaces.EPGCoreEvent;
import com.sytafen.go.data.model.interfaces.EPGRecordable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class EPGEditorial implements EPGRecordable, EPGCoreEvent, IMedia, Serializable {

    private Integer id;

    private String heading;

    private String description;

    private Date dateStart;

    private String type;

    private Date dateEnd;

    private EPGEditorialLink link;

    private EPGImages images;

    private boolean recordingRequestInProgess;

    private EPGEvent epgEvent = null;

    public Integer getId() {
        return id;
    }

    public String getHeading() {
        return heading;
    }

    public String getDescription() {
        return description;
    }

    public Date getDateStart() {
        // A missing start falls back to a new Date, the current time, so the result is never null
        // but changes on every call while unset.
        return dateStart == null ? new Date() : dateStart;
    }

    /**
     * Same fallback for the end: with both dates unset, start and end read as the moment of each
     * call, giving a near-zero-length range.
     */
    public Date getDateEnd() {
        return dateEnd == null ? new Date() : dateEnd;
    }

    public String getType() {
        return type;
    }

    public EPGEditorialLink getLink() {
        return link;
    }

    public EPGImages getImages() {
        return images;
    }

    @Override
    public boolean isRecordingRequestInProgess() {
        return recordingRequestInProgess;
    }

    @Override
    public void setRecordingRequestInProgess(boolean flag) {
        recordingRequestInProgess = flag;
    }

    public EPGEvent getEpgEvent() {
        return epgEvent;
    }

    public void setEpgEvent(EPGEvent epgEvent) {
        this.epgEvent = epgEvent;
    }

    /**
     * Points to the item the editorial refers to; its eventId and channelId back the outer
     * getEventId and getChannelId.
     */
    public static class EPGEditorialLink implements Serializable {

        private String type;

        private String href;

        private String eventId;

        private Integer channelId;

        public String getType() {
            return type;
        }

        public String getHref() {
            return href;
        }

        public String getEventId() {
            return eventId;
        }

        public Integer getChannelId() {
            return channelId;
        }
    }

    @Override
    public boolean isRecordable(){
        // False when no event is attached; otherwise the attached event's own recordable flag.
        return getEpgEvent() != null && getEpgEvent().isRecordable();
    }

    @Override
    public String getEventId() {
        // Read from the link, not from the attached event, so the link must be set.
        return getLink().getEventId();
    }

    @Override
    public String getChannelId() {
        // Converts the link's Integer channel id to a string; a link without a channelId makes
        // toString throw NullPointerException.
        return getLink().getChannelId().toString();
    }

    @Override
    public Date getEventEndDate() {
        return getEpgEvent() != null ? getEpgEvent().getEventEndDate() : null;
    }

    @Override
    public Date getEventStartDate() {
        return getEpgEvent() != null ? getEpgEvent().getEventStartDate() : null;
    }

    @Override
    public boolean hasSeries() {
        return getEpgEvent() != null && getEpgEvent().hasSeries();
    }

    @Override
    public String getSeriesCode() {
        // Checks the series for null but not the event, so calling this with no attached event
        // throws.
        return getEpgEvent().getSeries() != null ? getEpgEvent().getSeries().getCode() : null;
    }

    @Override
    public String getName() {
        return getEpgEvent().getName();
    }

    @Override
    public String getChannelName() {
        return getEpgEvent().getChannelName();
    }

    @Override
    public String getChannelType() {
        return getEpgEvent().getChannelType();
    }

    @Override
    public List<String> getGenresStringList() {
        return getEpgEvent().getGenresStringList();
    }

    @Override
    public boolean isLocked() {
        return getEpgEvent().isLocked();
    }

    @Override
    public Recording getRecording() {
        return getEpgEvent() != null ? getEpgEvent().getRecording() : null;
    }

    @Override
    public String getCdChannelId() {
        // Returns the same value as getChannelId, taken from the link, instead of parsing an
        // airing id as EPGEvent does.
        return getChannelId();
    }

}
