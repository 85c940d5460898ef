/*
 * Content categories, with a lookup from each category to a fixed screen name string. Five
 * list-style categories share one name, and EPG_FAVOURITE gives the empty string.
 */
package com.sytafen.go.data.custom;

public enum MediaType {
    CATCH_UP, MOVIE, SERIES, LIVE, RECENTLY_WATCHED, FAVOURITES, ALL_KINDS, EPG_FAVOURITE, MY_TVODS;

    public static String getScreenName(MediaType mediaType) {

        switch (mediaType) {
            case CATCH_UP:
                return "Catchup TV Screen";
            case ALL_KINDS:
                return "Search Screen";
            case MOVIE:
            case SERIES:
            case RECENTLY_WATCHED:
            case FAVOURITES:
            case MY_TVODS:
                return "AssetListScreen";
            case LIVE:
                return "Channel List Screen";
            default:
                return "";
        }
    }
}
