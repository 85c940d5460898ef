/*
 * Models one recorded programme from a server response, mapped by Gson from the annotated JSON
 * keys, together with two client-side flags for checked and locked state. Besides plain accessors,
 * it picks the image whose width is nearest a requested size, from either the event images or the
 * channel images in its details. It also converts itself into an EPGEvent, copying ids, text,
 * genres, series, credits, channel data and images, and wrapping timing and recording state in
 * Details and Recording objects. Equality and hashing use only channel id and event id, while
 * sorting orders by start time.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PvrRecording extends BaseResponse implements Comparable<PvrRecording>, Serializable {
    @SerializedName("recordingId")
    private Long recordingId;
    @SerializedName("startTime")
    private Date startTime;
    @SerializedName("endTime")
    private Date endTime;
    @SerializedName("channelId")
    private String channelId;
    @SerializedName("eventId")
    private String eventId;
    @SerializedName("seriesId")
    private String seriesId;
    /**
     * The JSON key "title" lands in name, which is read through getName.
     */
    @SerializedName("title")
    private String name;
    @SerializedName("channelName")
    private String channelName;
    @SerializedName("deleteLock")
    private Boolean deleteLock;
    @SerializedName("recordingDetails")
    private PvrRecordingDetails recordingDetails;
    @SerializedName("serviceId")
    private Integer serviceId;
    @SerializedName("duration")
    private Integer duration;
    /**
     * Selection state changed through setIsItemChecked; with no annotation, Gson maps it by its
     * field name.
     */
    private boolean isItemChecked;

    /**
     * Starts as true for objects built through the constructor; getEpgEvent does not copy it and
     * marks the event unlocked instead.
     */
    private boolean locked = true;

    public boolean isItemChecked() {
        return isItemChecked;
    }

    public void setIsItemChecked( boolean isItemChecked ) {
        this.isItemChecked = isItemChecked;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Orders by start time only, so both recordings need a non-null start time. Two recordings
     * with the same start compare as 0 even when equals is false, because equality looks at
     * channel and event ids.
     */
    @Override
    @SuppressWarnings("NullableProblems") // parameter cannot be null.
    public int compareTo(PvrRecording other) {
        return getStartTime().compareTo(other.getStartTime());
    }

    public PvrRecordingDetails getRecordingDetails() {
        return recordingDetails;
    }

    public void setRecordingDetails(PvrRecordingDetails recordingDetails) {
        this.recordingDetails = recordingDetails;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Long getRecordingId() {
        return recordingId;
    }

    public void setRecordingId(Long recordingId) {
        this.recordingId = recordingId;
    }

    /**
     * The value "0" is read as "no series" and returned as null, so a stored "0" gives null while
     * "A12" gives "A12". PvrRecordingList and getEpgEvent rely on this to tell single recordings
     * from series recordings.
     */
    public String getSeriesId() { return (seriesId != null && seriesId.equals("0"))? null : seriesId; }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public Boolean isDeleteLock() {
        return deleteLock;
    }

    public void setDeleteLock(Boolean deleteLock) {
        this.deleteLock = deleteLock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Return the same Date objects as getEndTime and getStartTime, under the EPG-style names.
     */
    public Date getEventEndDate() {
        return getEndTime();
    }

    public Date getEventStartDate() {
        return getStartTime();
    }

    public String getName() { return name; }

    public String getChannelName() { return channelName; }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Two recordings are equal when both their channel ids and their event ids match, with null
     * matching only null; recording id, times and all other fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        PvrRecording that = (PvrRecording) obj;

        if (channelId != null ? !channelId.equals(that.channelId) : that.channelId != null)
            return false;
        return eventId != null ? eventId.equals(that.eventId) : that.eventId == null;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses, counting null as 0, so equal objects get
        // equal hashes.
        int result = channelId != null ? channelId.hashCode() : 0;
        result = 31 * result + (eventId != null ? eventId.hashCode() : 0);
        return result;
    }

    /**
     * Returns the event image whose width is closest to selectedSize, or null when there are no
     * details or no images. On a tie the earlier image stays, because an image replaces the
     * current pick only when its gap is strictly smaller. For example, widths 245, 484 and 1080
     * with selectedSize 400 give gaps 155, 84 and 680, so the 484 image wins.
     */
    public Image getImage( Integer selectedSize ) {
        Image selectedImage = null;
        if( recordingDetails != null && recordingDetails.getImages() != null && !recordingDetails.getImages().isEmpty() ) {
            for (Image image : recordingDetails.getImages()) {
                if (selectedImage == null || Math.abs(selectedImage.getWidth() - selectedSize) > Math.abs(image.getWidth() - selectedSize)) {
                    selectedImage = image;
                }
            }
        }
        return selectedImage;
    }

    /**
     * Makes the same nearest-width choice as getImage, but over the image list inside the channel
     * details.
     */
    public Image getChannelImage( Integer selectedSize ) {
        Image selectedImage = null;
        if (recordingDetails != null && recordingDetails.getChannelDetails() != null
                && recordingDetails.getChannelDetails().getChannelImages() != null
                && !recordingDetails.getChannelDetails().getChannelImages().isEmpty() ) {
            for (Image image : recordingDetails.getChannelDetails().getChannelImages()) {
                if (selectedImage == null || Math.abs(selectedImage.getWidth() - selectedSize) > Math.abs(image.getWidth() - selectedSize)) {
                    selectedImage = image;
                }
            }
        }
        return selectedImage;
    }

    /**
     * Builds a fresh EPGEvent on each call and marks it unlocked whatever the locked field holds.
     * Description, language, genres, series, credits, channel and images are filled only when
     * recordingDetails is present; Details and Recording are set in every case.
     */
    public EPGEvent getEpgEvent() {
        EPGEvent epgEvent = new EPGEvent();
        epgEvent.setId( eventId );
        epgEvent.setChannelId( channelId );
        epgEvent.setName( name );
        epgEvent.setDuration( duration );
        epgEvent.setLocked( false );
        if( recordingDetails != null ) {
            epgEvent.setDescription( recordingDetails.getDescription() );
            epgEvent.setLang( recordingDetails.getLanguage() );
            if( recordingDetails.getGenres() != null && !recordingDetails.getGenres().isEmpty() ) {
                List<Genre> epgGenres = new ArrayList<>();
                // Converts each recording genre to the EPG Genre type by its id and text.
                for( PvrRecordingDetails.Genre recGenre : recordingDetails.getGenres() ) {
                    epgGenres.add( new Genre( recGenre.getId(), recGenre.getText() ) );
                }
                epgEvent.setGenres( epgGenres );
            }
            // A series is copied only when it has a non-null id. The episode number is turned into
            // a string here, so it must be non-null too.
            if( recordingDetails.getSeries() != null && recordingDetails.getSeries().getId() != null ) {
                PvrRecordingDetails.Series recSeries = recordingDetails.getSeries();
                EPGEvent.Series epgSeries = new EPGEvent.Series( recSeries.getId(), recSeries.getEpisodeNumber().toString() );
                epgEvent.setSeries( epgSeries );
            }
            if( recordingDetails.getCredits() != null && !recordingDetails.getCredits().isEmpty() ) {
                epgEvent.setCreditsList( recordingDetails.getCredits() );
            }
            if( recordingDetails.getChannelDetails() != null ) {
                PvrRecordingChannelDetails channelDetails = recordingDetails.getChannelDetails();
                EPGEvent.Channel epgChannel = new EPGEvent.Channel();
                epgChannel.setExternalId( channelId );
                epgChannel.setName( channelName );
                epgChannel.setType( channelDetails.getChannelType() );
                Restrictions res = new Restrictions();
                // A missing in-home flag counts as false.
                res.setInHome( channelDetails.isInHomeRestriction() != null ? channelDetails.isInHomeRestriction() : false );
                epgChannel.setRestrictions( res );
                if( channelDetails.getChannelImages() != null && !channelDetails.getChannelImages().isEmpty() ) {
                    Images epgChannelImages = new Images();
                    for( Image image : channelDetails.getChannelImages() ) {
                        // Images go into fixed slots by their size label. Labels not listed are
                        // skipped, and when two images share a label the later one stays. The size
                        // must be non-null, since a switch on a null String throws.
                        switch( image.getSize() ) {
                            case "245x138":
                                epgChannelImages.setEpgChannel245x138( image );
                                break;
                            case "365x205":
                                epgChannelImages.setEpgChannel365x205( image );
                                break;
                            case "411x231":
                                epgChannelImages.setEpgChannel411x231( image );
                                break;
                            case "484x272":
                                epgChannelImages.setEpgChannel484x272( image );
                                break;
                            case "1080x607":
                                epgChannelImages.setEpgChannel1080x607( image );
                                break;
                            case "169x95":
                                epgChannelImages.setEpgChannel169x95( image );
                                break;
                        }
                    }
                    epgChannel.setImages( epgChannelImages );
                }
                epgEvent.setChannel( epgChannel );

            }
            if( recordingDetails.getImages() != null && !recordingDetails.getImages().isEmpty() ) {
                EPGImages epgImages = new EPGImages();
                for( Image image : recordingDetails.getImages() ) {
                    // Uses the same slotting for event images, but there is no 169x95 slot here,
                    // so images with that label are dropped.
                    switch( image.getSize() ) {
                        case "245x138":
                            epgImages.setEpgEvent245x138( image );
                            break;
                        case "365x205":
                            epgImages.setEpgEvent365x205( image );
                            break;
                        case "411x231":
                            epgImages.setEpgEvent411x231( image );
                            break;
                        case "484x272":
                            epgImages.setEpgEvent484x272( image );
                            break;
                        case "1080x607":
                            epgImages.setEpgEvent1080x607( image );
                            break;
                    }
                }
                epgEvent.setImages( epgImages );
            }
        }
        Details details = new Details();
        details.setEventStart( startTime );
        details.setEventEnd( endTime );
        epgEvent.setDetails( details );
        Recording recording = new Recording();
        recording.setId( recordingId );
        // Marked as a series when getSeriesId is non-null, so a stored "0" counts as a single
        // recording.
        recording.setSeries( getSeriesId() != null );
        // deleteLock is unboxed into Recording's primitive field, so it must be set when this
        // runs.
        recording.setDeleteLock( deleteLock );
        recording.setStartDateTime( startTime );
        epgEvent.setRecording( recording );

        return epgEvent;
    }
}
