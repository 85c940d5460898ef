package com.sytafen.go;

import com.sytafen.go.data.custom.VideoType;
import com.sytafen.go.data.rest.ApiEndpoints;

/**
 * App-wide constants.
 */
public final class AppConst {

    /**
     * Endpoint used when none is stored or a stored name is unknown.
     */
    public static final ApiEndpoints DEFAULT_API_ENDPOINT = ApiEndpoints.PROD;

    /**
     * The favourite types the favourites list shows: films and series, not channels.
     */
    public static final String FAVOURITES_TYPES = VideoType.MEDIA.getName() + "," + VideoType.SERIES.getName();

    private AppConst() {
    }
}
