/*
 * Static helpers that turn media, EPG, order and product data into display text, comma-joined id
 * parameters, logo and cover image URLs, and lock and purchase flags. Most methods only read their
 * arguments and return a value. Some write back into the objects passed in: setLocksToMedia sets
 * lock, Chromecast, upsale and cart flags on each Media, the fillSection overloads stamp section
 * data, and the sort and continue-watching filter replace a MediaList's contents. The access rules
 * chain together: setLocksToMedia reads the product lists and shared data once, then feeds them to
 * isLocked, isAvailableToUpdateOffer, checkIfMediaContainsProducts and isShopingCartVisible, which
 * in turn uses isMyTvod and the order list.
 */
package com.sytafen.go.utils;

import android.content.Context;
import android.util.Log;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.custom.ActionProduct;
import com.sytafen.go.data.custom.EpisodeInfo;
import com.sytafen.go.data.custom.FilterDayType;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.ContentProvider;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.ContentType;
import com.sytafen.go.data.model.EPGChannel;
import com.sytafen.go.data.model.EPGChannelEventDetials;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.EpisodesList;
import com.sytafen.go.data.model.Genre;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.data.model.Order;
import com.sytafen.go.data.model.OrderAsset;
import com.sytafen.go.data.model.OrderList;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.data.model.ResumeMedia;
import com.sytafen.go.data.model.UserProduct;
import com.sytafen.go.data.model.VodLibDTO;
import com.sytafen.go.data.model.VodLibListDTO;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static members; the private constructor below stops instances from being made.
 */
public class DataHelper {

    private DataHelper() {

    }

    /**
     * Attaches each resume entry to the Media in mediaList with an equal id. Because the inner
     * loop breaks on the first match, the first matching resume entry wins. Returns true if at
     * least one Media received an entry. Neither list may be null, and a Media with a null id
     * throws on equals.
     */
    public static boolean assignResumeMediaToMediaById(List<IMedia> mediaList, List<ResumeMedia> resumeMedia) {

        boolean assigned = false;

        for (IMedia media : mediaList) {
            for (ResumeMedia resume : resumeMedia) {

                // The type check sits inside the inner loop, so a non-Media item is skipped once
                // per resume entry; the outcome is the same as skipping it once.
                if (!(media instanceof Media)) {
                    continue;
                }

                Media m = (Media) media;

                if (m.getId().equals(resume.getId())) {
                    m.setResumeMedia(resume);
                    assigned = true;

                    Log.d("Concurrency Control", "Concurrency Control resumed: "
                            + m.getTitle() + " position: " + resume.getPosition() + " isFinished: " + resume.isFinished());

                    break;
                }
            }
        }

        return assigned;
    }

    /**
     * True only when both the season id and the episode id match; a null info means nothing was
     * viewed. The episode must have a season, because its id is read without a check.
     */
    public static boolean checkIfLastViewedEpisode(EpisodeInfo epInfo, Media episode) {

        if (epInfo == null) {
            return false;
        }

        return epInfo.getSeasonId().equals(episode.getSeason().getId()) && epInfo.getEpisodeId().equals(episode.getId());

    }

    /**
     * The media's restrictions must be set, since the in-home flag is read from them directly.
     */
    public static boolean checkIfLiveMediaIsAccessibleInHome(Media media, InHomeStatus inHomeStatus) {
        return checkIfLiveMediaIsAccessibleInHome(media.getRestrictions().getInHome(), inHomeStatus);
    }

    /**
     * Denies access only when the user is not in the home and the media is restricted to in-home
     * use; every other status value allows it. inHomeStatus must be non-null because equals is
     * called on it.
     */
    public static boolean checkIfLiveMediaIsAccessibleInHome(boolean mediaRestrictionsInHome,
                                                             InHomeStatus inHomeStatus) {
        if (inHomeStatus.equals(InHomeStatus.NotInHome) && mediaRestrictionsInHome) {
            return false;
        }
        return true;
    }

    /**
     * Stops at the first ChannelMedia; an empty list gives false.
     */
    public static boolean checkIfMediaListContainChannelMedia(List<? extends IMedia> listOfMedia) {
        for (IMedia iMedia : listOfMedia) {
            if (iMedia instanceof ChannelMedia)
                return true;
        }
        return false;
    }

    /**
     * Joins at most numberOfElements items with ", " using each item's toString. For A, B, C and a
     * limit of 2 the result is "A, B"; a null or empty list, or a limit of zero or less, gives an
     * empty string.
     */
    public static String createCastOrGenresInfo(List<?> cast, int numberOfElements) {
        StringBuilder mediaInfo = new StringBuilder();
        if (cast != null && cast.size() > 0) {
            for (int i = 0; i < cast.size(); i++) {
                if (i >= numberOfElements) {
                    break;
                }
                if (i != 0) {
                    mediaInfo.append(", ");
                }
                mediaInfo.append(cast.get(i));
            }
        }
        return mediaInfo.toString();
    }

    /**
     * Uses a default limit of two genres.
     */
    public static String createGenresInfo(List<?> genres) {
        return createGenresInfo(genres, 2);
    }

    /**
     * The limit check runs before the append, so at most numberOfGenres entries appear. With the
     * default of 2, a list of five genres yields two, like createCastOrGenresInfo.
     */
    public static String createGenresInfo(List<?> genres, int numberOfGenres) {
        StringBuilder mediaInfo = new StringBuilder();
        if (genres != null && genres.size() > 0) {
            for (int i = 0; i < genres.size(); i++) {
                if (i >= numberOfGenres) {
                    break;
                }
                if (i != 0) {
                    mediaInfo.append(", ");
                }
                mediaInfo.append(genres.get(i));
            }
        }
        return mediaInfo.toString();
    }

    /**
     * The bullet is added only when a genre already started the text, so a duration on its own has
     * no leading separator. A null or zero duration is left out, and with neither part the result
     * is an empty string.
     */
    public static String createMediaInfo(Genre genre, Integer duration, Context context, TranslationController tlCont) {
        StringBuilder mediaInfo = new StringBuilder();
        if (genre != null) {
            mediaInfo.append(genre);
        }
        if (duration != null && duration != 0) {
            if (mediaInfo.length() > 0) {
                mediaInfo.append(tlCont.getStringForKeyId(R.string.BULLET_DOT));
            }
            // The minutes are formatted through the GEN_TXT03 translation, with duration as its
            // parameter.
            mediaInfo.append(tlCont.getStringForKeyIdWithParams(R.string.GEN_TXT03, duration));

        }
        return mediaInfo.toString();
    }

    /**
     * Same as the Genre overload, but the genre part is the first two list entries joined with
     * commas, so a null or empty list leaves only the duration.
     */
    public static String createMediaInfo(List<?> genres, Integer duration, Context context, TranslationController tlCont) {
        StringBuilder mediaInfo = new StringBuilder();
        mediaInfo.append(createGenresInfo(genres));
        if (duration != null && duration != 0) {
            if (mediaInfo.length() > 0) {
                mediaInfo.append(tlCont.getStringForKeyId(R.string.BULLET_DOT));
            }
            mediaInfo.append(tlCont.getStringForKeyIdWithParams(R.string.GEN_TXT03, duration));

        }
        return mediaInfo.toString();
    }

    /**
     * The duration is derived from start and end through DateTimeHelper.getDurationInMinutes, and
     * is shown only when both are non-null.
     */
    public static String createMediaInfo(List<Genre> genres, Long start, Long end, Context context, TranslationController tlCont) {
        StringBuilder mediaInfo = new StringBuilder();
        mediaInfo.append(createGenresInfo(genres));
        if (start != null && end != null) {
            if (mediaInfo.length() > 0) {
                mediaInfo.append(tlCont.getStringForKeyId(R.string.BULLET_DOT));
            }
            mediaInfo.append(tlCont.getStringForKeyIdWithParams(R.string.GEN_TXT03, DateTimeHelper.getDurationInMinutes(start, end)));

        }
        return mediaInfo.toString();
    }

    /**
     * Unlike the other builders, a bullet goes before the genre and before the rating whatever
     * came earlier, so a missing year makes the text start with a bullet. A zero age rating counts
     * as none.
     */
    public static String createMediaInfoForSeriesDetail(Integer year, Genre genre, Integer ageRating, Context
            context, TranslationController tlCont) {
        StringBuilder mediaInfo = new StringBuilder();
        if (year != null) {
            mediaInfo.append(year);
        }
        if (genre != null) {
            mediaInfo.append(tlCont.getStringForKeyId(R.string.BULLET_DOT));
            mediaInfo.append(genre);
        }
        if (ageRating != null && !ageRating.equals(0)) {
            mediaInfo.append(tlCont.getStringForKeyId(R.string.BULLET_DOT));
            mediaInfo.append(tlCont.getStringForKeyIdWithParams(R.string.GEN_TXT04, ageRating));
        }
        return mediaInfo.toString();

    }

    /**
     * With isSeasonInfo set, a bullet and the ASE_TXT04 text follow the year. A bullet is then
     * always appended before the genre and duration part built by createMediaInfo, and the age
     * rating comes last with its own bullet. Example: year set, season info off, genre and 45
     * minutes give the year, a bullet, the genre, another bullet, then the formatted duration.
     */
    public static String createMediaInfoForSeriesDetailList(Integer year, Genre genre, Integer duration, Integer
            ageRating, boolean isSeasonInfo, Context context, TranslationController tlCont) {
        StringBuilder mediaInfo = new StringBuilder();
        if (year != null) {
            mediaInfo.append(year);
            if (isSeasonInfo)
                mediaInfo.append(tlCont.getStringForKeyId(R.string.BULLET_DOT));
        }
        if (isSeasonInfo)
            mediaInfo.append(tlCont.getStringForKeyId(R.string.ASE_TXT04));

        mediaInfo.append(tlCont.getStringForKeyId(R.string.BULLET_DOT));
        mediaInfo.append(createMediaInfo(genre, duration, context, tlCont));
        if (ageRating != null && !ageRating.equals(0)) {
            mediaInfo.append(tlCont.getStringForKeyId(R.string.BULLET_DOT));
            mediaInfo.append(tlCont.getStringForKeyIdWithParams(R.string.GEN_TXT04, ageRating));
        }
        return mediaInfo.toString();

    }

    /**
     * Keeps only Media items whose isSeries flag is set, in their original order; other IMedia
     * types are dropped.
     */
    public static List<IMedia> extractSeries(List<IMedia> mediaListFromApi) {
        List<IMedia> list = new ArrayList<>();

        for (IMedia media : mediaListFromApi) {

            if (media instanceof Media) {
                Media mediaSer = (Media) media;
                if (mediaSer.isSeries()) {
                    list.add(mediaSer);
                }
            }
        }
        return list;
    }

    /**
     * Returns a new list holding only the ChannelMedia items, in order.
     */
    public static ArrayList<ChannelMedia> findAllChannelMedia(List<? extends IMedia> mediaList) {
        ArrayList<ChannelMedia> list = new ArrayList<>();
        for (int j = 0; j < mediaList.size(); j++) {
            if (mediaList.get(j) instanceof ChannelMedia) {
                list.add((ChannelMedia) mediaList.get(j));
            }
        }

        return list;
    }

    public static String findChannelLogoUriBig(Media media, List<ContentProvider> contentProviders) {
        return findChannelLogoUri(media, contentProviders, true);
    }

    public static String findChannelLogoUri(Media media, List<ContentProvider> contentProviders) {
        return findChannelLogoUri(media, contentProviders, false);
    }

    /**
     * Finds the provider whose id equals the media's providerId and picks a logo. Series use the
     * channel's 122x62 image; catch-up uses that same channel image or nothing. Other media use
     * the provider's live image when big is asked for or no small image exists, then the small
     * content-provider image, then the cover logo. Returns null when the list is null, the media
     * has no provider id, nothing matches, or the matching provider has no images.
     */
    public static String findChannelLogoUri(Media media, List<ContentProvider> contentProviders, boolean big) {
        if (contentProviders == null) {
            return null;
        }

        if (media.getProviderId() != null) {
            for (ContentProvider contentProvider : contentProviders) {

                if (media.getProviderId().equals(contentProvider.getId())) {
                    if (contentProvider.getImages() != null) {

                        // The series check comes before the catch-up branch, so a series with a
                        // channel image returns it even when it is also catch-up.
                        if (media.isSeries() && media.getChannel() != null && media.getChannel().getImages() != null && media.getChannel().getImages().getIpadLive122x62() != null) {
                            return media.getChannel().getImages().getIpadLive122x62();
                        }

                        // A catch-up media without a channel image leaves this branch without a
                        // result and gets no provider logo.
                        if (media.isCatchUp()) {
                            if (media.getChannel() != null && media.getChannel().getImages() != null && media.getChannel().getImages().getIpadLive122x62() != null) {
                                return media.getChannel().getImages().getIpadLive122x62();
                            }
                        } else {
                            String logoSmall = null;
                            String logoBig = null;

                            if (contentProvider.getImages().getIpadContentProvider() != null) {
                                logoSmall = contentProvider.getImages().getIpadContentProvider().getUrl();
                            }

                            if (contentProvider.getImages().getIpadLive() != null) {
                                logoBig = contentProvider.getImages().getIpadLive().getUrl();
                            }

                            // Example: with big false and both images present the small one is
                            // returned; with big false and only the live image present, the live
                            // one is still returned.
                            if (logoBig != null && (big || logoSmall == null)) {
                                return logoBig;
                            }

                            if (logoSmall != null) {
                                return logoSmall;
                            }

                            // Reached only when neither the small nor the live provider image
                            // object is present.
                            if (contentProvider.getImages() != null && contentProvider.getImages().getCoverLogo() != null) {
                                return contentProvider.getImages().getCoverLogo().getUrl();
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Prefers the season splash and falls back to the media's 484x272 image; the media's images
     * must be non-null for the fallback.
     */
    public static String getMediaCoverImage(Media media) {

        if (media.getSeason() != null && media.getSeason().getImages() != null && media.getSeason().getImages().getSplash() != null) {
            return media.getSeason().getImages().getSplash();

        }

        return media.getImages().getIpad484x272();
    }

    /**
     * Live media always take the live 484x272 image, even if it is null. Other media use the
     * season splash, then the 484x272 image, then the media's own splash.
     */
    public static String getTabletMediaCoverImage(Media media) {
        if (media.isLive()) {
            return media.getImages().getIpadLive484x272();
        }
        if (media.getSeason() != null && media.getSeason().getImages() != null && media.getSeason().getImages().getSplash() != null) {
            return media.getSeason().getImages().getSplash();
        }
        if (media.getImages().getIpad484x272() != null) {
            return media.getImages().getIpad484x272();
        }
        return media.getImages().getSplash();
    }

    /**
     * Falls back to the matching provider's images after the channel and media images. It returns
     * an empty string, not null, when nothing is found, unlike findChannelLogoUri. Once the
     * provider search is reached, contentProviders and the media's providerId must be non-null.
     */
    public static String getChannelLogoUri(Media media, List<ContentProvider> contentProviders) {
        // channel logo first, then the media's own logo
        if (media.getChannel() != null && media.getChannel().getImages() != null && media.getChannel().getImages().getIpadLive122x62() != null) {
            return media.getChannel().getImages().getIpadLive122x62();
        }

        if (media != null && media.getImages() != null && media.getImages().getIpadLive122x62() != null) {
            return media.getImages().getIpadLive122x62();
        }

        // guess via all providers...
        for (ContentProvider provider : contentProviders) {

            // If the first matching provider has neither image, the search moves on to later
            // providers and may end with the empty string.
            if (media.getProviderId().equals(provider.getId())) {
                if (provider.getImages() != null && provider.getImages().getIpadContentProvider() != null) {
                    return provider.getImages().getIpadContentProvider().getUrl();

                } else if (provider.getImages() != null && provider.getImages().getCoverLogo() != null) {
                    return provider.getImages().getCoverLogo().getUrl();
                }
            }

        }
        return "";
    }

    /**
     * Same order as getChannelLogoUri but at the 484x272 size and with no provider fallback;
     * returns an empty string when neither image exists.
     */
    public static String getMediumChannelLogoUri(Media media) {
        // channel logo first, then the media's own logo
        if (media.getChannel() != null && media.getChannel().getImages() != null && media.getChannel().getImages().getIpadLive484x272() != null) {
            return media.getChannel().getImages().getIpadLive484x272();
        }

        if (media != null && media.getImages() != null && media.getImages().getIpadLive484x272() != null) {
            return media.getImages().getIpadLive484x272();
        }


        return "";
    }

    /**
     * Same order at the 930x522 size, again returning an empty string when neither image exists.
     */
    public static String getBigChannelLogoUri(Media media) {

        // channel logo first, then the media's own logo
        if (media.getChannel() != null && media.getChannel().getImages() != null && media.getChannel().getImages().getIpad_live_930x522() != null) {
            return media.getChannel().getImages().getIpad_live_930x522();
        }

        if (media != null && media.getImages() != null && media.getImages().getIpad_live_930x522() != null) {
            return media.getImages().getIpad_live_930x522();
        }

        return "";
    }


    /**
     * Joins episode ids with commas and no spaces, so ids 11 and 12 give "11,12". An empty list
     * returns null rather than an empty string, and a null id is written as the text "null".
     */
    public static String generateEpisodeIdsForApiParam(List<Media> listOfEpisodes) {
        if (listOfEpisodes.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < listOfEpisodes.size(); i++) {
                Media media = listOfEpisodes.get(i);
                // The comma depends on the buffer length, so it is added only once something has
                // been written.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                String episodeId = media.getId();
                sb.append(episodeId);

            }
            return sb.toString();
        }

        return null;
    }


    /**
     * Only Media items add ids. A non-empty list holding no Media gives an empty string, while an
     * empty list gives null.
     */
    public static String generateMediaIdsForApiParam(List<? extends IMedia> mediaList) {
        if (mediaList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mediaList.size(); i++) {
                IMedia iMedia = mediaList.get(i);
                if (iMedia instanceof Media) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    String episodeId = ((Media) iMedia).getId();
                    sb.append(episodeId);
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Writes the series id taken from each series item's season, not the item's own id, so season
     * and series must be present on series items. An empty list gives null.
     */
    public static String generateSeriesIdsForApiParam(List<IMedia> listOfSeries) {
        if (listOfSeries.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < listOfSeries.size(); i++) {
                IMedia i_Media = listOfSeries.get(i);
                if (i_Media instanceof Media) {
                    Media media = (Media) i_Media;
                    if (media.isSeries()) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        String seriesId = String.valueOf(media.getSeason().getSeries().getId());
                        sb.append(seriesId);
                    }
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Uses each element's toString, which throws on a null element.
     */
    public static <T> String separateWithComma(List<T> listOfStrings) {
        return separateWithComma(listOfStrings, Object::toString);
    }

    /**
     * Comma-joins the mapped values and returns null for an empty list. A mapped empty string
     * leaves the buffer empty, so the next value gets no leading comma: "" and "b" give "b".
     */
    public static <T> String separateWithComma(List<T> listOfStrings, Function<T, String> toString) {
        if (listOfStrings.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < listOfStrings.size(); i++) {

                if (sb.length() > 0) {
                    sb.append(",");
                }

                sb.append(toString.apply(listOfStrings.get(i)));

            }
            return sb.toString();
        }

        return null;
    }

    /**
     * Linear search by id; returns null when the list is null or nothing matches. providerId must
     * be non-null because equals is called on it.
     */
    public static ContentProvider getContentProvider(Integer providerId, List<ContentProvider> providers) {

        if (providers == null) {
            return null;
        }

        for (ContentProvider provider : providers) {
            if (providerId.equals(provider.getId())) {
                return provider;
            }
        }

        return null;
    }

    /**
     * Reads the flag from the first provider with a matching id; a missing wrapper, list or match
     * gives false. The matching provider's restrictions must be set, and a null flag would fail on
     * unboxing.
     */
    public static boolean isChromecastEnabled(ContentProviders contentProviders, Integer providerId) {
        if (contentProviders != null && contentProviders.getContentProviders() != null) {
            for (ContentProvider provider : contentProviders.getContentProviders()) {
                if (providerId.equals(provider.getId())) {
                    return provider.getRestrictions().getChromecastAvailable();
                }
            }
        }
        return false;
    }

    /**
     * The filter counts as empty when there is no event, or when the day is unset or set to last
     * week and the channel and genre lists are both null or empty. Choosing last week alone
     * therefore still counts as empty, while any channel or genre makes it non-empty.
     */
    public static boolean isFilterEmpty(FiltersSetEvent currentFiltersEvent) {
        if (currentFiltersEvent == null) {
            return true;
        } else {

            if ((currentFiltersEvent.getDay() == null || currentFiltersEvent.getDay().getFilterDayType().equals(FilterDayType.LAST_WEEK)) &&
                    (currentFiltersEvent.getChannelList() == null || currentFiltersEvent.getChannelList().isEmpty()) &&
                    (currentFiltersEvent.getGenreList() == null || currentFiltersEvent.getGenreList().isEmpty())) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Geoblocking locks first, then a null user product list. Otherwise the event is unlocked as
     * soon as one of its products is in the user's list, matched through contains and equals. An
     * empty mediaCurrentProducts list leaves it locked.
     */
    public static boolean isEpgEventLocked(List<UserProduct> mediaCurrentProducts, List<UserProduct> userProd, ApplicationSharedData applicationSharedData) {
        if (applicationSharedData.isGeoblocked()) {
            return true;
        }

        if (userProd == null) {
            return true;
        }


        for (UserProduct userProduct : mediaCurrentProducts) {
            if (userProd.contains(userProduct)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Geoblocking locks regardless of products. Otherwise the media is unlocked if any of its
     * products appears in the owned, EST or purchasable list, checked in that order; a null list
     * matches nothing. So media that is only purchasable is reported as unlocked here.
     */
    public static boolean isLocked(Media media,
                                   List<UserProduct> products,
                                   final List<UserProduct> purchasableProducts,
                                   final List<UserProduct> estProducts,
                                   boolean geoblocked,
                                   boolean annonymousUser,
                                   GuestModeController guestModeController) {

        if (geoblocked) {
            return true;
        }

        //When is unlocked
        if (checkIfMediaContainsProducts(media, products)) {
            return false;
        }

        //Check availability for EST or Rent
        if (checkIfMediaContainsProducts(media, estProducts)) {
            return false;
        }

        if (checkIfMediaContainsProducts(media, purchasableProducts)) {
            return false;
        }

        return true;

    }

    /**
     * True when any vodLib id equals the string form of a non-null product id on the media;
     * product id 42 matches vodLib id "42". The media's product list must be non-null.
     */
    public static boolean isAvailableToUpdateOffer(VodLibListDTO vodlibList, Media media) {

        if (vodlibList == null || vodlibList.getVodLibs() == null) {
            return false;
        }

        for (VodLibDTO vodLibDTO : vodlibList.getVodLibs()) {
            for (UserProduct userProduct : media.getUserProducts()) {
                if (userProduct.getId() != null) {
                    String id = userProduct.getId().toString();
                    if (vodLibDTO.getVodLibId().equals(id)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Same matching as the Media overload; a null event also gives false.
     */
    public static boolean isAvailableToUpdateOffer(VodLibListDTO vodlibList, EPGEvent media) {

        if (vodlibList == null || vodlibList.getVodLibs() == null) {
            return false;
        }

        if (media == null) {
            return false;
        }

        for (VodLibDTO vodLibDTO : vodlibList.getVodLibs()) {
            for (UserProduct userProduct : media.getUserProducts()) {
                if (userProduct.getId() != null) {
                    String id = userProduct.getId().toString();
                    if (vodLibDTO.getVodLibId().equals(id)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * Same matching for a channel; a null channel gives false.
     */
    public static boolean isAvailableToUpdateOffer(VodLibListDTO vodlibList, EPGChannel media) {

        if (vodlibList == null || vodlibList.getVodLibs() == null) {
            return false;
        }

        if (media == null) {
            return false;
        }

        for (VodLibDTO vodLibDTO : vodlibList.getVodLibs()) {
            for (UserProduct userProduct : media.getUserProducts()) {
                if (userProduct.getId() != null) {
                    String id = userProduct.getId().toString();
                    if (vodLibDTO.getVodLibId().equals(id)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Same matching for event details; null details give false.
     */
    public static boolean isAvailableToUpdateOffer(VodLibListDTO vodlibList, EPGChannelEventDetials media) {

        if (vodlibList == null || vodlibList.getVodLibs() == null) {
            return false;
        }

        if (media == null) {
            return false;
        }

        for (VodLibDTO vodLibDTO : vodlibList.getVodLibs()) {
            for (UserProduct userProduct : media.getUserProducts()) {
                if (userProduct.getId() != null) {
                    String id = userProduct.getId().toString();
                    if (vodLibDTO.getVodLibId().equals(id)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * One shared product is enough. A null list gives false, and the media's own product list must
     * be non-null because it is iterated.
     */
    public static boolean checkIfMediaContainsProducts(Media media, List<UserProduct> listOfProducts) {
        if (listOfProducts != null) {
            for (UserProduct userProduct : media.getUserProducts()) {
                if (listOfProducts.contains(userProduct)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The cart is hidden for titles already on a valid order and shown when the media has a rental
     * or EST product. The order check has to run first, because isMyTvod can only be true for
     * media that also pass the product checks below.
     */
    public static boolean isShopingCartVisible(Media m,
                                               List<UserProduct> purchasableProducts,
                                               final List<UserProduct> estProducts,
                                               OrderList orderList,
                                               boolean isAnnonymousUser,
                                               GuestModeController guestModeController) {

        // if media is on myTvod (my orders)
        if (isMyTvod(m, orderList, purchasableProducts, estProducts)) {
            return false;
        }

        //Check rental product
        if (checkIfMediaContainsProducts(m, purchasableProducts)) {
            return true;
        }

        //Check ESTProduct
        if (checkIfMediaContainsProducts(m, estProducts)) {
            return true;
        }

        return false;
    }

    /**
     * Only media with an EST or purchasable product are checked against the orders; anything else
     * returns false without reading the order list.
     */
    public static boolean isMyTvod(Media m, OrderList orderList, List<UserProduct> purchasableProducts, List<UserProduct> estProducts) {

        if (checkIfMediaContainsProducts(m, estProducts) || checkIfMediaContainsProducts(m, purchasableProducts)) {
            return isOnMyOrderList(m, orderList);
        }

        return false;
    }

    /**
     * Looks for an order asset whose id text contains the media id and whose validTo is later than
     * now. The break ends only the asset loop, so the order loop keeps going, but the result is
     * already fixed. A null order list, orders or assets list counts as not on the list.
     */
    private static boolean isOnMyOrderList(Media m, OrderList orderList) {
        boolean isOnList = false;
        Date currentDate = Calendar.getInstance().getTime();

        if (orderList != null && orderList.getOrders() != null) {
            for (Order order : orderList.getOrders()) {
                if (order.getAssets() != null) {

                    for (OrderAsset asset : order.getAssets()) {
                        if (Integer.toString(asset.getId()).contains(m.getId())) {
                            if (asset.getValidTo() != null && currentDate.getTime() < asset.getValidTo().getTime()) {
                                isOnList = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return isOnList;
    }


    /**
     * Removes a trailing parenthesised part. The match starts at the first "(" that can reach a
     * closing ")" at the end, so "News (Rerun)" becomes "News " and the space is kept.
     */
    public static String parseCatchUpTitle(String title) {
        return title.replaceFirst("\\(.+?\\)$", "");
    }

    /**
     * Removes a leading "digits:digits " prefix, so "12:30 Title" becomes "Title"; titles without
     * the prefix are unchanged.
     */
    public static String parseSeriesTitle(String title) {
        return title.replaceFirst("^[0-9]+:[0-9]+ ", "");
    }

    /**
     * Builds "Series: S<season>, E<episode>" from the season; numbers go in through %s, so a null
     * value prints as "null".
     */
    public static String parseTitleForRecentlyWatchedSeries(Media media) {
        return media.getSeason().getSeries().getTitle() + String.format(": S%s, E%s", media.getSeason().getSeasonNumber(), media.getSeason().getEpisodeNumber());
    }

    /**
     * Wraps each live Media in a new ChannelMedia that holds it as its origin and keeps the others
     * as they are, so order and size are preserved.
     */
    public static ArrayList<IMedia> prepareAllMediaList(List<Media> mediaList) {
        ArrayList<IMedia> allMedia = new ArrayList<>();
        for (int j = 0; j < mediaList.size(); j++) {
            if (mediaList.get(j).isLive()) {
                ChannelMedia tempMedia = new ChannelMedia();
                tempMedia.setOriginMedia(mediaList.get(j));
                allMedia.add(tempMedia);
            } else {
                allMedia.add(mediaList.get(j));
            }
        }

        return allMedia;
    }

    /**
     * Unlike prepareAllMediaList, this also wraps pure events and drops items that are neither
     * live nor pure events.
     */
    public static ArrayList<ChannelMedia> prepareInitialChannelMediaList(List<Media> mediaList) {
        ArrayList<ChannelMedia> allMedia = new ArrayList<>();
        for (int j = 0; j < mediaList.size(); j++) {
            if (mediaList.get(j).isLive() || mediaList.get(j).isPureEvent()) {
                ChannelMedia tempMedia = new ChannelMedia();
                tempMedia.setOriginMedia(mediaList.get(j));
                allMedia.add(tempMedia);
            }

        }
        return allMedia;
    }

    /**
     * Appends a bullet and string when string is non-empty; a null description then yields string
     * alone. A null or empty string returns description unchanged, which may be null. The bullet
     * comes from Android resources, not from the TranslationController used by the other builders.
     */
    public static String separateWithDot(String description, String string, Context context) {
        if (string != null && !string.equals("")) {
            if (description == null) {
                return string;
            }
            description += context.getResources().getString(R.string.BULLET_DOT) + string;
        }
        return description;
    }

    /**
     * Sets every access flag on one Media from the user's three product lists and cached shared
     * data. Upsale needs both a vodLib match and the app-wide upsale switch. The flags are
     * computed independently, so a media can be unlocked and still show the cart.
     */
    public static void setLocksToMedia(Media itemMedia, final ApplicationSharedData applicationSharedData, final LoginController loginController, GuestModeController guestModeController, AppConfigController appConfigCont) {

        List<UserProduct> products = loginController.getProducts("user_products");
        List<UserProduct> purchasableProducts = loginController.getProducts("purchasable_products");
        List<UserProduct> estProducts = loginController.getProducts("est_products");
        VodLibListDTO vodlibList = applicationSharedData.getUpsalelList();
        boolean isAnnonymousUser = applicationSharedData.isAnnonymousUser();
        boolean isGeoblocked = applicationSharedData.isGeoblocked();
        OrderList orderList = applicationSharedData.loadOrderList();

        itemMedia.setChromecastEnabled(isChromecastEnabled(applicationSharedData.loadContentProviders(), itemMedia.getProviderId()));
        itemMedia.setLocked(isLocked(itemMedia, products, purchasableProducts, estProducts, isGeoblocked, isAnnonymousUser, guestModeController));
        itemMedia.setAvailableToUpdateOffer(DataHelper.isAvailableToUpdateOffer(vodlibList, itemMedia) && appConfigCont.isUpsaleEnabled());
        itemMedia.setHasESTProduct(DataHelper.checkIfMediaContainsProducts(itemMedia, estProducts));
        itemMedia.setHasRentalProduct(DataHelper.checkIfMediaContainsProducts(itemMedia, purchasableProducts));
        itemMedia.setShoppingCardVisible(DataHelper.isShopingCartVisible(itemMedia, purchasableProducts, estProducts, orderList, isAnnonymousUser, guestModeController));

    }

    /**
     * List form of the method above: product lists and shared data are read once before the loop,
     * and only Media entries are updated.
     */
    public static void setLocksToMedia(List<? extends IMedia> listOfMedias, final ApplicationSharedData applicationSharedData, final LoginController loginController, GuestModeController guestModeController, AppConfigController appConfigCont) {
        ContentProviders contentProviders = applicationSharedData.loadContentProviders();
        List<UserProduct> products = loginController.getProducts("user_products");
        List<UserProduct> purchasableProducts = loginController.getProducts("purchasable_products");
        List<UserProduct> estProducts = loginController.getProducts("est_products");
        VodLibListDTO vodlibList = applicationSharedData.getUpsalelList();
        boolean isAnnonymousUser = applicationSharedData.isAnnonymousUser();
        boolean isGeoblocked = applicationSharedData.isGeoblocked();
        OrderList orderList = applicationSharedData.loadOrderList();

        for (IMedia iMedia : listOfMedias) {
            if (!(iMedia instanceof Media)) {
                continue;
            }

            Media m = (Media) iMedia;

            m.setChromecastEnabled(isChromecastEnabled(contentProviders, m.getProviderId()));
            m.setLocked(isLocked(m, products, purchasableProducts, estProducts, isGeoblocked, isAnnonymousUser, guestModeController));
            m.setAvailableToUpdateOffer(DataHelper.isAvailableToUpdateOffer(vodlibList, m) && appConfigCont.isUpsaleEnabled());
            m.setHasESTProduct(DataHelper.checkIfMediaContainsProducts(m, estProducts));
            m.setHasRentalProduct(DataHelper.checkIfMediaContainsProducts(m, purchasableProducts));
            m.setShoppingCardVisible(DataHelper.isShopingCartVisible(m, purchasableProducts, estProducts, orderList, isAnnonymousUser, guestModeController));
        }
    }

    /**
     * Copies the media aside, clears the container's list, then appends, for each order, the first
     * media whose id equals that order's first asset id. Media that match no order are dropped,
     * and a media matching several orders is added once per order. orderList must be non-null, and
     * an order with an empty asset list throws on get(0).
     */
    public static void sortMediaListByOrderList(MediaList mediaConteiner, OrderList orderList) {
        List<Media> tempList = new ArrayList<>();
        tempList.addAll(mediaConteiner.getMedia());
        mediaConteiner.getMedia().clear();
        for (Order order : orderList.getOrders()) {
            for (Media media : tempList) {
                if (order.getAssets() != null && order.getAssets().get(0) != null && Integer.toString(order.getAssets().get(0).getId()).equals(media.getId())) {
                    mediaConteiner.getMedia().add(media);
                    break;
                }
            }
        }
    }


    /**
     * Returns the provider name, or an empty string when the media, its provider id, the cached
     * providers or a matching provider is missing. loadContentProviders is called up to three
     * times.
     */
    public static String getContentProviderName(Media media, ApplicationSharedData applicationSharedData) {

        if (media != null && media.getProviderId() != null && applicationSharedData.loadContentProviders() != null
                && DataHelper.getContentProvider(media.getProviderId(), applicationSharedData.loadContentProviders().getContentProviders()) != null) {

            return DataHelper.getContentProvider(media.getProviderId(), applicationSharedData.loadContentProviders().getContentProviders()).getName();
        }

        return "";
    }

    /**
     * Writes the category id and name onto each media in the list.
     */
    public static void fillSection(MediaList mediaList, Category category) {
        Stream.of(mediaList.getMedia())
                .forEach(media -> {
                    media.setSectionId(category.getId());
                    media.setSectionTitle(category.getName());
                });
    }

    public static void fillSection(EpisodesList mediaList, Integer id, String name) {
        Stream.of(mediaList.getEpisodeList())
                .forEach(media -> {
                    media.setSectionId(id);
                    media.setSectionTitle(name);
                });
    }

    /**
     * Only the component title is written; section ids already on the media are left as they are.
     */
    public static void fillSection(MediaList mediaList, Component currentComponet) {
        Stream.of(mediaList.getMedia())
                .forEach(media -> media.setSectionTitle(currentComponet.getTitle()));
    }

    /**
     * Copies the section title and id from media2 onto media.
     */
    public static void fillSection(Media media, Media media2) {
        media.setSectionTitle(media2.getSectionTitle());
        media.setSectionId(media2.getSectionId());
    }

    /**
     * Anonymous users and a missing product element give false. Otherwise the result is true when
     * the action is DENY, or when it is UPGRADE and the item shares no product with the user's own
     * list; any other action gives false. The action must be non-null.
     */
    public static boolean isContentAvailableInSubscription(ProductListElement productListElement, Media item, LoginController loginController, GuestModeController guestModeController) {
        if (guestModeController.checkIfIsAnonymousUser()) {
            return false;
        } else {
            if (productListElement == null) {
                return false;
            } else {
                if (productListElement.getAction().equals(ActionProduct.DENY.toString())
                        || (productListElement.getAction().equals(ActionProduct.UPGRADE.toString())
                        && !checkIfMediaContainsProducts(item, loginController.getProducts("user_products")))) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }


    /**
     * Works in three passes. Rented videos are hidden first. If there is an order list, each
     * hidden media is shown again when some order asset has its id, unless it is not a series and
     * that asset expired before now. Finally the list is replaced by the media still shown. Media
     * whose flag was already false on entry also go through the second pass.
     */
    public static void filterExpiredContentFromContinueWatchingList(MediaList continueToWatchListFromApi, OrderList orderList) {

        Stream.of(continueToWatchListFromApi.getMedia())
                .filter(media -> (media.hasRentalProduct() && media.getContentType().equals(ContentType.video)))
                .forEach(media -> {

                    media.setAvailableToShowOnContinueWatching(false);

                });

        if (orderList != null) {
            Stream.of(continueToWatchListFromApi.getMedia())
                    .filter(media -> !media.isAvailableToShowOnContinueWatching())
                    .forEach(media -> {

                        // Every matching asset across all orders overwrites the flag, so the last
                        // one visited decides.
                        Stream.of(orderList.getOrders())
                                .forEach(order -> {
                                    Stream.of(order.getAssets())
                                            .filter(orderAsset -> orderAsset.getId() == Integer.valueOf(media.getId()))
                                            .forEach(orderAsset -> {

                                                Date currentDate = new Date(System.currentTimeMillis());

                                                // Series are shown again even when their asset has
                                                // expired; validTo must be non-null for other media.
                                                if (!media.isSeries() && orderAsset.getValidTo().before(currentDate)) {
                                                    media.setAvailableToShowOnContinueWatching(false);
                                                } else {
                                                    media.setAvailableToShowOnContinueWatching(true);
                                                }
                                            });
                                });
                    });
        }

        // toList builds a new list, so the MediaList ends up with a fresh list holding only the
        // visible media.
        continueToWatchListFromApi.setMedia(Stream.of(continueToWatchListFromApi.getMedia())
                .filter(media -> media.isAvailableToShowOnContinueWatching())
                .toList());
    }


    /**
     * Pages tagged with both epg-list and video get a fixed name, others use their own name, and
     * null gives an empty string. getTags must be non-null.
     */
    public static String preparePageName(Category page) {
        if (page == null)
            return "";

        if (page.getTags().contains("epg-list") && page.getTags().contains("video")) {
            return "EPG-List";
        }
        return page.getName();
    }

    /**
     * Returns 0 for an event running now; before and after are strict, so a start exactly at now
     * does not count as running. Otherwise it returns a signed hour offset between the event start
     * and now, positive for future starts. The new EPG path uses the display start and the raw
     * hoursDifference. The old path uses the event start and adds one more hour away from zero, so
     * a start in 90 minutes gives 2 from hoursDifference and 3 here.
     */
    public static int getEventRelativeTime(EPGEvent event, Boolean isFromNewEpg) {

        Calendar calCurrent = Calendar.getInstance();

        int relativeValue = 0;

        if (isFromNewEpg) {

            if (event.getDetails().getStartTimeToDisplay().before(calCurrent.getTime()) &&
                    event.getDetails().getEventEnd().after(calCurrent.getTime())) {

                return relativeValue;

            } else {

                return hoursDifference(event.getDetails().getStartTimeToDisplay(), calCurrent.getTime());

            }

        } else {

            if (event.getDetails().getEventStart().before(calCurrent.getTime()) &&
                    event.getDetails().getEventEnd().after(calCurrent.getTime())) {

                return relativeValue;

            } else {

                relativeValue = hoursDifference(event.getEventStartDate(), calCurrent.getTime());
                if (relativeValue < 0) relativeValue += -1;
                else relativeValue += 1;

                return relativeValue;

            }
        }
    }

    /**
     * Rounds the gap away from zero to whole hours, with date1 before date2 giving a negative
     * result. Integer division truncates toward zero, and one is then added on the side of the
     * sign of the whole gap. For a gap of 90 minutes, hours is 1 and 90 % 60 is 30, so the
     * result is 2. For -90 minutes, hours is -1 and -90 % 60 is -30, so the result is -2.
     */
    private static int hoursDifference(Date date1, Date date2) {

        // The long division truncates toward zero before the int cast.
        final int MILLI_TO_HOUR = 1000 * 60 * 60;
        int hours = (int) ((date1.getTime() - date2.getTime()) / MILLI_TO_HOUR);

        // Gaps under an hour give 1 or -1, and a gap of exactly zero minutes gives 1, so the
        // result is never 0.
        if (hours == 0) {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(date1.getTime() - date2.getTime());
            return (int) minutes < 0 ? -1 : 1;
        }

        long minutes = TimeUnit.MILLISECONDS.toMinutes(date1.getTime() - date2.getTime());
        // A whole-hour gap still gets one added: 120 minutes gives hours 2 and a result of 3.
        return minutes < 0 ? hours - 1 : hours + 1;
    }
}
