/*
 * Writes item metadata into a view's content description so UI tests can read it, but only while
 * IS_ENABLED is true. Each entry is formatted as title:value; with backslashes and semicolons
 * inside values escaped, so a reader can split entries on unescaped semicolons. Media, channel and
 * sport fills all go through getMediaData, and list values are joined with commas.
 */
package com.sytafen.go.utils;

import android.view.View;
import android.widget.TextView;

import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.EPGEditorial;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.SportEvent;

import java.util.List;

public class TestHelper {

    private static final String META_SCREEN_NAME = "screenName";
    private static final String META_INHOME  = "inHome";
    private static final String META_IS_RENTED = "isRented";
    private static final String META_LOCKED = "locked";
    private static final String META_IS_DOWNLOADABLE = "isDownloadable";
    private static final String META_EPG_EVENT_NAME = "epgName";
    private static final String META_CHANNEL_NAME = "channelName";
    private static final String META_DATE_START = "dateStart";
    private static final String META_DATE_END = "dateEnd";
    private static final String META_GENRES = "genres";
    private static final String META_IS_EST = "isEst";
    private static final String META_IS_RENTAL = "isRental";
    private static final String META_IS_PURCHASED = "isPurchased";
    private static final String META_CHROMECAST_AVAILABLE = "chromecastAvailable";
    private static final String META_IS_CATCHUP = "isCatchup";
    private static final String META_SPORT_EVENT_START_MILLIS = "sportEventStartMillis";
    private static final String META_SPORT_EVENT_END_MILLIS = "sportEventEndMillis";
    private static final String META_SPORT_EVENT_TAGS = "sportEventTags";
    private static final String META_KIDS_MODE = "kidsMode";
    private static final String META_IS_GROUPED_CATCHUP = "isGroupedCatchup";
    private static final String META_CONTENT_TYPE = "contentType";
    /**
     * Set from outside; when true, media entries start with a screenName entry prefixed with
     * kids_.
     */
    public static boolean isKidsModeEnable = false;
    private static boolean IS_ENABLED = false;
    private static String DELIMITER = ";";
    private static String ESCAPE_DELIMITER = "\\";
    private static String TITLE_SEPARATOR = ":";
    private static String COMMA = ",";
    private static final String STATE_CHECKED = "CHECKED";
    private static final String STATE_UNCHECKED = "UNCHECKED";

    public static void fillMediaMetaData(View view, Media currentMediaItem, String screenName) {
        if (IS_ENABLED) {
            view.setContentDescription(getMediaData(currentMediaItem, screenName));
        }
    }
    /**
     * currentMediaItem and its restrictions must be non-null; entries follow a fixed order,
     * starting in kids mode with e.g. "screenName:kids_home;" before "locked:...".
     */
    private static String getMediaData(Media currentMediaItem, String screenName){
        StringBuilder builder = new StringBuilder();

        if (isKidsModeEnable) {
            builder.append(buildString(META_SCREEN_NAME, "kids_" + screenName));

        }

        builder.append(buildString(META_LOCKED, currentMediaItem.isLocked()));
        builder.append(buildString(META_CONTENT_TYPE, currentMediaItem.getContentType()));
        builder.append(buildString(META_INHOME, currentMediaItem.getRestrictions().getInHome()));
        builder.append(buildString(META_CHROMECAST_AVAILABLE, currentMediaItem.getRestrictions().getChromecastAvailable()));
        builder.append(buildString(META_IS_RENTAL, currentMediaItem.hasRentalProduct()));
        builder.append(buildString(META_IS_RENTED, currentMediaItem.isRented()));
        builder.append(buildString(META_IS_EST, currentMediaItem.hasESTProduct()));
        builder.append(buildString(META_IS_PURCHASED, currentMediaItem.isPurchased()));
        builder.append(buildString(META_IS_CATCHUP, currentMediaItem.isCatchUp()));
        builder.append(buildString(META_IS_GROUPED_CATCHUP, currentMediaItem.isGroupedCatchup()));
        builder.append(buildString(META_IS_DOWNLOADABLE, currentMediaItem.getRestrictions().isDownloadable()));
        builder.append(buildString(META_KIDS_MODE, currentMediaItem.isThisForKids()));

        return builder.toString();
    }

    public static void fillChannelMediaMetaData(View view, ChannelMedia currentMediaItem, String screenName) {
        if (IS_ENABLED) {
            StringBuilder builder = new StringBuilder();

            // A null channel item leaves the existing description untouched, while a channel
            // without origin media sets an empty description.
            if (currentMediaItem != null) {
                if (currentMediaItem.getOriginMedia() != null) {
                    builder.append(getMediaData(currentMediaItem.getOriginMedia(), screenName));
                }

                view.setContentDescription(builder.toString());
            }
        }
    }
    

    public static void fillSportMetaData(TextView view, SportEvent sportEvent, String screenName) {
       if (IS_ENABLED) {
           StringBuilder builder = new StringBuilder();

           if (sportEvent != null) {
               // Start and end dates must be non-null; they are written as epoch milliseconds from
               // Date.getTime.
               builder.append(buildString(META_SPORT_EVENT_START_MILLIS, sportEvent.getEventStartDate().getTime()));
               builder.append(buildString(META_SPORT_EVENT_END_MILLIS, sportEvent.getEventEndDate().getTime()));
               builder.append(buildString(META_SPORT_EVENT_TAGS, sportEvent.getTags()));

               if(sportEvent.getMedia() != null) {
                   builder.append(getMediaData(sportEvent.getMedia(), screenName));
               }


               view.setContentDescription(builder.toString());
           }
       }
    }

    public static void fillEditorialMetaData(View view, EPGEditorial editorial){
        if (IS_ENABLED) {
            // editorial must be non-null; entries are concatenated in the order name, channel,
            // start date, end date, genres.
            String dataToAdd = buildString(META_EPG_EVENT_NAME, editorial.getName());
            dataToAdd += buildString(META_CHANNEL_NAME, editorial.getChannelName());
            dataToAdd += buildString(META_DATE_START, editorial.getDateStart());
            dataToAdd += buildString(META_DATE_END, editorial.getDateEnd());
            dataToAdd += buildString(META_GENRES, editorial.getGenresStringList());
            view.setContentDescription(dataToAdd);
        }
    }

    /**
     * Example: title locked with value true gives "locked:true;", and a null value gives
     * "locked:;".
     */
    private static String buildString(String title, Object object){
        return new StringBuilder()
                .append(title)
                .append(TITLE_SEPARATOR)
                .append(delimit(object == null ? "" : getEscapedString(object.toString())))
                .toString();
    }

    /**
     * Each list value is escaped and joined with commas before one trailing delimiter, e.g. [a, b]
     * under genres gives "genres:a,b;", and an empty list gives "genres:;".
     */
    private static String buildString(String title, List<? extends Object> objects){
        StringBuilder builder = new StringBuilder();

        builder.append(title);
        builder.append(TITLE_SEPARATOR);

        boolean isFirst = true;
        for (Object object : objects) {
            if (!isFirst) {
                builder.append(COMMA);
            }

            builder.append(getEscapedString(object.toString()));
            isFirst = false;
        }

        return delimit(builder.toString());
    }

    private static String delimit(String string){
        return new StringBuilder().append(string).append(DELIMITER).toString();
    }

    /**
     * Backslashes are doubled before semicolons are prefixed, so the added escape backslashes are
     * not doubled again; e.g. a\;b becomes a\\\;b.
     */
    private static String getEscapedString(String string){
        return string.replace(ESCAPE_DELIMITER, ESCAPE_DELIMITER + ESCAPE_DELIMITER)
                .replace(DELIMITER, ESCAPE_DELIMITER + DELIMITER);
    }

    /**
     * Sets CHECKED or UNCHECKED as the whole description, replacing any metadata written earlier.
     */
    public static void setChecked(View view, boolean checked) {
        if (IS_ENABLED) {
            view.setContentDescription(checked ? STATE_CHECKED : STATE_UNCHECKED);
        }
    }


}
