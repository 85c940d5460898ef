/*
 * Media holds one catalogue item as parsed from JSON by Gson through its @SerializedName fields,
 * plus client-side state such as purchase, rental, section, resume and download data that setters
 * fill in afterwards. Every content type check calls equals on contentType, so isLive, isVod,
 * isGroupedCatchup, getLength and getPreferredDRMtype all need contentType to be set first. The
 * nested Details and Channel classes carry per-item metadata and channel fields. getLength
 * converts the Details length from minutes to milliseconds, and getPreferredDRMtype picks Widevine
 * or PlayReady from the download state, the streams and the app config. Two Media objects are
 * equal exactly when their ids are equal.
 */
package com.sytafen.go.data.model;

import com.annimon.stream.Stream;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.data.custom.DownloadStatus;
import com.sytafen.go.data.model.base.BaseResponse;
import com.sytafen.go.player.ads.AssetAnalytics;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.Utils;
import com.google.gson.annotations.SerializedName;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Media extends BaseResponse implements AssetAnalytics, IMedia, Serializable {
    /**
     * Used only by changeMinutesToMilliseconds; being long, it makes the last multiplication in
     * the minute-to-millisecond conversion run in long arithmetic.
     */
    private static final transient long MILLISECONDS_IN_ONE_SECOND = 1000;
    /**
     * Genre id that isThisForKids looks for in the genre list.
     */
    private static final transient Integer BARN_CATEGORY = 1095;
    private static final transient Integer SECONDS_IN_ONE_MINUTE =60;
    /**
     * Length that getLength reports for live items in place of a computed duration.
     */
    private static final transient Integer REPORTED_CONTENT_LENGTH_FOR_LIVE = 0;

    @SerializedName("channel")
    private Channel channel;

    @SerializedName("id")
    private String id;

    @SerializedName("dates")
    private List<Dates> dates;

    @SerializedName("contentType")
    private ContentType contentType;

    @SerializedName("description")
    private Description description;

    @SerializedName("images")
    private Images images;

    @SerializedName("provider")
    private Integer providerId;

    @SerializedName("details")
    private Details details;

    @SerializedName("season")
    private Season season;

    @SerializedName("subtitles")
    private Subtitles subtitles;

    @SerializedName("title")
    private String title;

    @SerializedName("restrictions")
    private Restrictions restrictions;

    @SerializedName("genres")
    private List<Genre> genres;

    private boolean locked;

    @SerializedName("streams")
    private Streams streams;

    private ResumeMedia mResumeMedia;
    private boolean isChromecastEnabled;
    private boolean purchased;
    private Date rentalValidTo;
    private boolean isBought;
    private boolean rented;
    private Integer mSectionId;
    
    private String mSectionTitle;

    /**
     * Transient, so Java serialization and Gson both skip it, and a restored or freshly parsed
     * Media starts with false.
     */
    private transient boolean mSeriesTitleSet = false;

    @SerializedName("products")
    private List<UserProduct> userProducts = new ArrayList<>();

    @SerializedName("contentGroupId")
    private String contentGroupId;

    private String fullTitle;

    @SerializedName("externalLinks")
    private List<ExternalLinks> externalLinksList = new ArrayList<>();

    /**
     * Starts non-null so getPreferredDRMtype can call getDownloadStatus().getOfflineStream()
     * directly, unless setDownloadStatus later replaces it with null.
     */
    private DownloadStatus mDownloadStatus = new DownloadStatus();

    /**
     * Only one of two ways to be grouped catch-up: isGroupedCatchup also returns true for a series
     * with a channel whatever this flag holds.
     */
    private boolean isGroupedCatchup = false;
    private boolean hasRentalProduct = false;
    private boolean hasESTProduct = false;


    private boolean isShoppingCardVisible = false;


    private boolean availableToUpdateOffer = false;
    /**
     * Defaults to true, unlike every other boolean flag here.
     */
    private boolean availableToShowOnContinueWatching = true;

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public List<Dates> getDates() {
        return dates;
    }

    public void setDates(List<Dates> dates) {
        this.dates = dates;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Restrictions getRestrictions() {
        return restrictions;
    }

    public Images getImages() {
        return images;
    }


    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public Season getSeason() {
        return season;
    }

    public void setSeason(Season season) {
        this.season = season;
    }

    public List<Genre> getGenres() {
        return genres;
    }


    /**
     * Builds a new list of genre names in the same order as genres, returns an empty list when
     * genres is null, and adds a null name as null.
     */
    public List<String> getGenresStringList() {
        List<String> genresString = new ArrayList<>();
        if (genres != null) {
            for (Genre genre : genres) {
                genresString.add(genre.getName());
            }
        }
        return genresString;
    }

    public static class Details implements Serializable{
        /**
         * Primitive, so a missing year reads as 0, and getYear boxes that 0 instead of returning
         * null.
         */
        private int year;
        private Integer length;
        private List<String> director;
        private List<String> cast;
        /**
         * Raw long values exposed through Media.getEventStartTimestamp and getEventEndTimestamp; a
         * missing value reads as 0.
         */
        private long eventStart;
        private long eventEnd;
        private String regId;
        private String channelId;
        private String sourceCrid;

        private MeasurementId measurementId;

        public String getRegId() {
            return regId;
        }

        public void setRegId(String regId) {
            this.regId = regId;
        }

        public List<String> getDirector() {
            return director;
        }

        public void setDirector(List<String> director) {
            this.director = director;
        }

        public List<String> getCast() {
            // Returns a fresh empty list when cast is null, so anything a caller adds to that
            // returned list is not stored back into Details.
            return cast == null ? new ArrayList<String>() : cast;

        }

        public void setCast(List<String> cast) {
            this.cast = cast;
        }

        public Integer getYear() {
            return year;
        }

        public void setYear(Integer year) {
            this.year = year;
        }

        public Integer getLength() {
            // A null length reads as 0, so Media.getLength never receives null from here.
            return length != null  ? length : 0;
        }

        public void setLength(Integer length) {
            this.length = length;
        }

        public long getEventStart() {
            return eventStart;
        }

        public void setEventStart(long eventStart) {
            this.eventStart = eventStart;
        }

        public long getEventEnd() {
            return eventEnd;
        }

        public void setEventEnd(long eventEnd) {
            this.eventEnd = eventEnd;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setSourceCrid(String sourceCrid) {
            this.sourceCrid = sourceCrid;
        }

        public String getSourceCrid() {
            return sourceCrid;
        }

        public MeasurementId getMeasurementId() {
            return measurementId;
        }
    }

    /**
     * Channel block of the JSON; id and name are package-private while the other fields are
     * private, and Gson fills all of them by their annotated names.
     */
    public static class Channel implements Serializable{
        @SerializedName("cdChannelId")
        private String cdChannelId;

        @SerializedName("id")
        String id;

        @SerializedName("name")
        String name;

        @SerializedName("type")
        private String type;

        @SerializedName("provider")
        private Integer providerId;

        @SerializedName("externalId")
        private String externalId;

        public String getExternalId() {
            return externalId;
        }

        public void setExternalId(String externalId) {
            this.externalId = externalId;
        }

        public String getType() {
            return type;
        }

        public Integer getProviderId() {
            return providerId;
        }

        @SerializedName("restrictions")
        private Restrictions restrictions;

        public Restrictions getRestrictions() {
            return restrictions;
        }

        public Images getImages() {
            return images;
        }

        public void setImages(Images images) {
            this.images = images;
        }

        @SerializedName("images")
        private Images images;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getCdChannelId() {
            return cdChannelId;
        }

        public void setCdChannelId(String cdChannelId) {
            this.cdChannelId = cdChannelId;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getProviderId() {
        return providerId;
    }

    public Subtitles getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(Subtitles subtitles) {
        this.subtitles = subtitles;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFullTitle() {
        return fullTitle;
    }

    public void setFullTitle(String fullTitle) {
        this.fullTitle = fullTitle;
    }

    public Streams getStreams() {
        return streams;
    }

    public void setStreams(Streams streams) {
        this.streams = streams;
    }

    public Long getEventStartTimestamp() {
        // Reads details without a null check, so details must be present; the same holds for
        // getEventEndTimestamp.
        return details.getEventStart();
    }

    public Long getEventEndTimestamp() {
        return details.getEventEnd();
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLive() {
        // contentType must be non-null here and in every other is* check that calls equals on it.
        return contentType.equals(ContentType.live);
    }

    public boolean isPureEvent() {
        return contentType.equals(ContentType.pure_event);
    }

    public boolean isVod(){
        // True only for video and series types; live, catchup and pure_event items are not counted
        // as VOD.
        return isMovie() || isSeries();
    }

    public boolean isMovie() {
        return contentType.equals(ContentType.video);
    }

    public boolean isCatchUp() {
        return contentType.equals(ContentType.catchup);
    }

    public boolean hasRentalProduct() {
        return hasRentalProduct;
    }

    public void setHasRentalProduct(boolean hasRentalProduct) {
        this.hasRentalProduct = hasRentalProduct;
    }

    public boolean hasESTProduct() {
        return hasESTProduct;
    }

    public void setHasESTProduct(boolean hasESTProduct) {
        this.hasESTProduct = hasESTProduct;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isRented() {
        return rented;
    }

    public void setRented(boolean rented) {
        this.rented = rented;
    }

    public boolean isSeries() {
        return contentType.equals(ContentType.series);
    }

    public String getType() {
        return contentType.toString();
    }

    public boolean isChromecastEnabled() {
        return isChromecastEnabled;
    }

    public void setChromecastEnabled(boolean isChromecastEnabled) {
        this.isChromecastEnabled = isChromecastEnabled;
    }

    public ResumeMedia getResumeMedia() {
        return mResumeMedia;
    }

    public void setResumeMedia(ResumeMedia resumeMedia) {
        mResumeMedia = resumeMedia;
    }

    public List<UserProduct> getUserProducts() {
        return userProducts;
    }

    public void setUserProducts(List<UserProduct> userProducts) {
        this.userProducts = userProducts;
    }

    public List<ExternalLinks> getExternalLinksList() {
        return externalLinksList;
    }

    public void setExternalLinksList(List<ExternalLinks> externalLinksList) {
        this.externalLinksList = externalLinksList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Media media = (Media) o;
        // Identity is the id alone; two Media with null ids compare equal, and hashCode maps a
        // null id to 0 to stay consistent with that.
        return Objects.equals(id, media.id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;

    }

    public void setIsPurchased(boolean isPurchased) {
        // Same effect as setPurchased; both write the purchased field, just as setIsRented and
        // setRented both write rented.
        this.purchased = isPurchased;
    }

    public void setIsRented(boolean isRented) {
        this.rented = isRented;
    }

    public void setSectionId(Integer sectionId) {
        mSectionId = sectionId;
    }

    public void setSectionTitle(String sectionTitle) {
        mSectionTitle = sectionTitle;
    }
    
    public Integer getSectionId() {
        return mSectionId;
    }

    public String getSectionTitle() {
        return mSectionTitle;
    }

    public boolean isAvailableToUpdateOffer() {
        return availableToUpdateOffer;
    }

    public void setAvailableToUpdateOffer(boolean availableToUpdateOffer) {
        this.availableToUpdateOffer = availableToUpdateOffer;
    }

    public boolean isAvailableToShowOnContinueWatching() {
        return availableToShowOnContinueWatching;
    }

    public void setAvailableToShowOnContinueWatching(boolean availableToShowOnContinueWatching) {
        this.availableToShowOnContinueWatching = availableToShowOnContinueWatching;
    }

    @Override
    public String getProgramTitle() {
        return getTitle();
    }

    @Override
    public long getLength() {
        // Live items report 0; every other type converts the Details length from minutes, for
        // example 90 minutes gives 90 * 60 * 1000 = 5,400,000 ms. For non-live items details must
        // be non-null.
        return isLive() ? REPORTED_CONTENT_LENGTH_FOR_LIVE : changeMinutesToMilliseconds(getDetails().getLength());
    }

    private long changeMinutesToMilliseconds(Integer lengthInMinutes) {
        // The int product lengthInMinutes * 60 is formed first and is then widened to long by the
        // factor 1000.
        return lengthInMinutes != null ? (lengthInMinutes * SECONDS_IN_ONE_MINUTE * MILLISECONDS_IN_ONE_SECOND) : 0;
    }

    public void setSeriesTitleSet(boolean keepSeriesTitle) {
        mSeriesTitleSet = keepSeriesTitle;
    }

    public boolean isSeriesTitleSet() {
        return mSeriesTitleSet;
    }

    public boolean isGroupedCatchup() {
        // Parsed as (series && channel != null) || isGroupedCatchup, so a series tied to a channel
        // counts as grouped catch-up even when the flag is false.
        return contentType.equals(ContentType.series) && getChannel() != null || isGroupedCatchup;
    }

    public void setGroupedCatchup(boolean groupedCatchup) {
        isGroupedCatchup = groupedCatchup;
    }

    public boolean canShowFavourites(ApplicationSharedData applicationSharedData, GuestModeController guestModeController) {
        // Favourites are shown for any item that is neither grouped catch-up nor plain catch-up,
        // which means a series with a channel is excluded too.
        return !this.isGroupedCatchup() && !this.isCatchUp();
    }

    public boolean isShoppingCardVisible() {
        return isShoppingCardVisible;
    }

    public void setShoppingCardVisible(boolean shoppingCardVisible) {
        isShoppingCardVisible = shoppingCardVisible;
    }

    public boolean isTvod() {
        // True when either the EST or the rental product flag is set; both flags come only from
        // their setters.
        return hasESTProduct() || hasRentalProduct();
    }

    public DownloadStatus getDownloadStatus() {
        return mDownloadStatus;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        mDownloadStatus = downloadStatus;
    }

    public boolean isThisForKids() {
        // Returns false for a null genre list and true as soon as one genre id equals
        // BARN_CATEGORY; each genre's id must be non-null because equals is called on it.
        return genres != null && Stream.of(getGenres()).filter(genre -> genre.getId().equals(BARN_CATEGORY)).findFirst().isPresent();
    }

    public Date getRentalValidTo() {
        return rentalValidTo;
    }

    public void setRentalValidTo(Date rentalValidTo) {
        this.rentalValidTo = rentalValidTo;
    }

    public boolean isBought() {
        return isBought;
    }

    public void setBought(boolean bought) {
        isBought = bought;
    }

    public DRMTechnology getPreferredDRMtype(AppConfigController configController, ApplicationSharedData applicationSharedData) {
        // Checks run in order and the first match wins: a download with an offline stream always
        // uses PlayReady; otherwise Widevine needs an available DASH stream plus one of three
        // config conditions, and everything else falls back to PlayReady. getStreams() must be
        // non-null once the offline check fails.
        if(this.getDownloadStatus().getOfflineStream() != null) {
            return DRMTechnology.PLAYREADY;
        } else if (this.getStreams().isDashStreamAvailable() && configController.isDashForAdEnabled()
                && Utils.getAdStreamForCU(this, applicationSharedData, configController) != null) {
            // Ad case: DASH for ads is enabled and Utils finds an ad stream for this item. It is
            // tested before the VOD and live flags, so it also applies to live items.
            return DRMTechnology.WIDEVINE;
        } else if (this.getStreams().isDashStreamAvailable() && configController.isDashForVodEnabled() && !this.isLive()) {
            // Example: a live item with DASH available, DASH for VOD on, DASH for live off and no
            // ad stream fails this branch and the next, and ends on PlayReady.
            return DRMTechnology.WIDEVINE;
        } else if (this.getStreams().isDashStreamAvailable() && configController.isDashForLiveEnabled() && this.isLive()) {
            return DRMTechnology.WIDEVINE;
        } else {
            return DRMTechnology.PLAYREADY;
        }
    }

    public String getEpisodeTitle() {
        // Prefixes the episode number only for a series whose season carries one, so episode 3
        // titled "Pilot" becomes "3. Pilot"; any other item gets the plain title.
        if (isSeries() && getSeason() != null && getSeason().getEpisodeNumber() != null) {
            return getSeason().getEpisodeNumber() + ". " + getTitle();
        }
        return getTitle();
    }
}
