/*
 * Sport event model that also serves as an EPGCoreEvent, answering guide queries from its own
 * fields, its attached Media and its external ids. Channel details and the lock state come from
 * the Media's channel when a Media is set, and getCdChannelId otherwise cuts a channel id out of
 * the airing id. Tags drive the start-over and recordable flags, and the pure-event subtype
 * decides which logo stands in for a missing image. Images are looked up by format first, then
 * getLogoForFormat supplies a provider or channel logo.
 */
package com.sytafen.go.data.model;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sytafen.go.data.model.cms.SportGenre;
import com.sytafen.go.data.model.interfaces.EPGCoreEvent;
import com.sytafen.go.utils.DataHelper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SportEvent implements Serializable, EPGCoreEvent {

    /**
     * Source of the channel name, type, cd channel id and lock state; when null the event counts
     * as locked and the channel values come back null.
     */
    private Media mMedia;

    private String uid;

    private String title;

    private String catchupChannelUid;

    /**
     * Catchup window bounds; both getters substitute the current time when these are null, so
     * callers never receive null from them.
     */
    private Date catchupEventStartDate;

    private Date catchupEventEndDate;

    private SportsImages images;

    private String longDescription;

    private String shortDescription;

    private List<SportGenre> genres;

    private List<String> tags;

    private List<String> subtypes;

    /**
     * Supplies the media id (also reported as the channel id), the event id and the airing id;
     * each getter that reads it returns null when it is null.
     */
    private ExternalIdContainer externalIds;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatchupChannelUid() {
        return catchupChannelUid;
    }

    public void setCatchupChannelUid(String catchupChannelUid) {
        this.catchupChannelUid = catchupChannelUid;
    }

    public Date getCatchupEventStartDate() {
        // A new Date is built on each call, so an unset start and an unset end both mean now but
        // may differ by a few milliseconds.
        return catchupEventStartDate == null ? new Date() : catchupEventStartDate;
    }

    public void setCatchupEventStartDate(Date catchupEventStartDate) {
        this.catchupEventStartDate = catchupEventStartDate;
    }

    public Date getCatchupEventEndDate() {
        return catchupEventEndDate == null ? new Date() : catchupEventEndDate;
    }

    public void setCatchupEventEndDate(Date catchupEventEndDate) {
        this.catchupEventEndDate = catchupEventEndDate;
    }

    public SportsImages getImages() {
        return images;
    }

    public void setImages(SportsImages images) {
        this.images = images;
    }

    public Media getMedia() {
        return mMedia;
    }

    public void setMedia(Media media) {
        mMedia = media;
    }

    public String getMediaId() {
        if (externalIds != null) {
            return externalIds.getMediaId();
        }
        return null;
    }

    /**
     * Returns the URL of the first image in the list, or an empty string when images is null or
     * empty.
     */
    public String getImage(int width, int height) {
        if (images != null && images.size() > 0) {
            return images.get(0).getUrl();
        }

        return "";
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public List<SportGenre> getGenres() {
        return genres;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Both this flag and isRecordable are exact, case-sensitive tag matches and need tags to be
     * non-null.
     */
    public boolean isStartOver() {
        return getTags().contains("Startover");
    }

    @Override
    public boolean isRecordable() {
        return getTags().contains("Recordable");
    }

    @Override
    public String getEventId() {
        if (externalIds != null) {
            return externalIds.getEventId();
        }
        return null;
    }

    @Override
    public String getChannelId() {
        return getMediaId();
    }

    @Override
    public Date getEventEndDate() {
        // getCatchupEventEndDate already falls back to the current time, so this returns its
        // value.
        if (getCatchupEventEndDate() == null) {
            return new Date();
        }
        return getCatchupEventEndDate();
    }

    @Override
    public Date getEventStartDate() {
        if (getCatchupEventEndDate() == null) {
            return new Date();
        }
        return getCatchupEventStartDate();
    }

    @Override
    public String getName() {
        return getTitle();
    }

    @Override
    public String getChannelName() {
        return getMedia() != null && getMedia().getChannel() != null
                ? getMedia().getChannel().getName()
                : null;
    }

    @Override
    public String getChannelType() {
        return getMedia() != null && getMedia().getChannel() != null
                ? getMedia().getChannel().getType()
                : null;
    }

    @Override
    public List<String> getGenresStringList() {
        // Yields one name per genre in list order; genres must be non-null.
        return Stream.of(getGenres())
                .map(SportGenre::getName)
                .collect(Collectors.toList());
    }

    @Override
    public boolean hasSeries() {
        return false;
    }

    @Override
    public boolean isLocked() {
        // True when there is no Media at all, or when the Media reports itself locked.
        return (getMedia() != null && getMedia().isLocked()) || getMedia() == null;
    }

    @Override
    public String getSeriesCode() {
        return null;
    }

    @Override
    public Recording getRecording() {
        return null;
    }

    /**
     * Prefers the id on the Media's channel; only without one is an id derived from the airing id.
     */
    @Override
    public String getCdChannelId() {
        if (mMedia != null && mMedia.getChannel() != null) {
            return mMedia.getChannel().getCdChannelId();
        }
        if (externalIds != null) {
            String mediaId = externalIds.getEventId();
            String airingId = externalIds.getAiringId();
            if (airingId != null && mediaId != null) {
                // the channel id precedes the event id in the airing id, separated by one character
                int index = airingId.indexOf(mediaId);
                // index > 1 keeps at least one character before the separator. Example: event id
                // "E1" inside airing id "CH7-E1" is found at 4, giving substring(0, 3) = "CH7";
                // the first occurrence is used, and index 1 or -1 (not found) gives null.
                if (index > 1) {
                    return airingId.substring(0, index - 1);
                }
            }
        }
        return null;
    }

    /**
     * An image whose format matches exactly wins; otherwise a logo is chosen. images must be
     * non-null here.
     */
    public String getImageWithFormatOrLogo(String format, ContentProviders contentProviders) {
        SportsImage sportsImage = getImages().getImageWithFormat(format);
        if (sportsImage != null) {
            return sportsImage.getUrl();
        }
        return getLogoForFormat(format, contentProviders);
    }

    private String getLogoForFormat(final String format,
                                    final ContentProviders contentProviders) {
        if (getMedia() == null) {
            return null;
        }
        // Pure events show their content provider's big logo; any exception along that call chain,
        // such as an unknown provider or missing images, is printed and yields null.
        if (isPure()) {
            try {
                return DataHelper.getContentProvider(getMedia().getProviderId(),
                        contentProviders.getContentProviders()).getImages().getBigLogo().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // PHONE_LIST gets the medium channel logo; every other format, listed or not, falls
            // through to the big channel logo.
            switch (format) {
                case SportsImages.SportImageFormat.PHONE_LIST:
                    return DataHelper.getMediumChannelLogoUri(getMedia());
                case SportsImages.SportImageFormat.TABLET_CELL:
                case SportsImages.SportImageFormat.PHONE_DETAILS:
                case SportsImages.SportImageFormat.TABLET_DETAILS:
                case SportsImages.SportImageFormat.PHONE_HIGHLIGHT:
                case SportsImages.SportImageFormat.PHONE_CELL:
                case SportsImages.SportImageFormat.TABLET_CELL_BIG:
                case SportsImages.SportImageFormat.TABLET_HIGHLIGHT:
                default:
                    return DataHelper.getBigChannelLogoUri(getMedia());
            }
        }
    }

    /**
     * True when subtypes holds the exact value "pure-event"; subtypes must be non-null.
     */
    public boolean isPure() {
        return subtypes.contains("pure-event");
    }

}
