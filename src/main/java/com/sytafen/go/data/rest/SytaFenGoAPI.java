/*
 * Declares the main REST surface as a Retrofit interface, for which Retrofit generates the
 * implementation. Each annotated method becomes an HTTP request: its path comes from the
 * annotation with {placeholders} filled from @Path arguments, and its query string is built from
 * @Query arguments. Every method returns an RxJava Observable, so no request is sent until the
 * caller subscribes, and the response is converted into the declared model type. Live channels and
 * EPG events, catch-up search, favourites, the shop, series and media lists, device data, account
 * actions and statistics all go through it.
 */
package com.sytafen.go.data.rest;

import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.ChannelMediaContainer;
import com.sytafen.go.data.model.ChannelsContainer;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.CredentialsValidationResponse;
import com.sytafen.go.data.model.DeviceSettings;
import com.sytafen.go.data.model.EPGChannelContainer;
import com.sytafen.go.data.model.EPGChannelEventDetialsContainer;
import com.sytafen.go.data.model.EPGEditorialAdsContainer;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.EPGEventList;
import com.sytafen.go.data.model.EpisodesList;
import com.sytafen.go.data.model.Favourite;
import com.sytafen.go.data.model.Genres;
import com.sytafen.go.data.model.LastWatchedEpisode;
import com.sytafen.go.data.model.Location;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.data.model.OrderList;
import com.sytafen.go.data.model.PinResponse;
import com.sytafen.go.data.model.ProductList;
import com.sytafen.go.data.model.RemovedOrdersResponse;
import com.sytafen.go.data.model.ResumePlayback;
import com.sytafen.go.data.model.Seasons;
import com.sytafen.go.data.model.Statistics;
import com.sytafen.go.data.model.Status;
import com.sytafen.go.data.model.Vouchers;
import com.sytafen.go.data.model.base.EmptyResponse;
import com.sytafen.go.data.model.request.AddFavouritesRequest;
import com.sytafen.go.data.model.request.CredentialsValidationRequest;
import com.sytafen.go.data.model.request.LogoutSsoRequest;
import com.sytafen.go.data.model.request.PinRequest;
import com.sytafen.go.data.model.request.PurchaseRequest;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface SytaFenGoAPI {

    /**
     * Boxed Integer and Long parameters may be passed as null, and Retrofit then leaves that query
     * parameter out entirely, so a caller sends only the filters it needs.
     */
    @GET("/api/v1/live/channels/events/short")
    Observable<EPGChannelEventDetialsContainer> getEPGEvents(@Query("fromEndTime") Long fromEndTime,
                                                             @Query("toEndTime") Long epochToTimeInSeconds,
                                                             @Query("channelIds") String channelIds,
                                                             @Query("productsIds") String productsIds,
                                                             @Query("limit") Integer limit,
                                                             @Query("offset") Integer offset,
                                                             @Query("q") String query);


    /**
     * Takes the same parameters and returns the same type as getEPGEvents, but targets the full
     * events path instead of the short one.
     */
    @GET("/api/v1/live/channels/events")
    Observable<EPGChannelEventDetialsContainer> getEPGEventsForTvGuide(@Query("fromEndTime") Long fromEndTime,
                                                                       @Query("toEndTime") Long epochToTimeInSeconds,
                                                                       @Query("channelIds") String channelIds,
                                                                       @Query("productsIds") String productsIds,
                                                                       @Query("limit") Integer limit,
                                                                       @Query("offset") Integer offset,
                                                                       @Query("q") String query);

    /**
     * Two overloads share this path. This one sends only type and limit, and since limit is a
     * primitive int it is always sent.
     */
    @GET("/api/v1/live/channels/query")
    Observable<EPGChannelContainer> getEPGChannels(@Query("type") String type,
                                                   @Query("limit") int limit);

    /**
     * Here limit and page are primitive ints and always sent, while String arguments such as q,
     * sortBy or order can be null to drop them.
     */
    @GET("/api/v1/live/channels/query")
    Observable<EPGChannelContainer> getEPGChannels(@Query("type") String type,
                                                   @Query("q") String query,
                                                   @Query("limit") int limit,
                                                   @Query("page") int page,
                                                   @Query("sortBy") String sortBy,
                                                   @Query("order") String order);

    /**
     * Catch-up search and live event search below take the same limit, page and q parameters and
     * both return an EPGEventList; they differ only in path.
     */
    @GET("/api/v1/catchup/query")
    Observable<EPGEventList> searchEPGCatchups(@Query("limit") Integer limit,
                                               @Query("page") Integer page,
                                               @Query("q") String query);

    @GET("/api/v1/live/events/query")
    Observable<EPGEventList> searchEPGEvents(@Query("limit") Integer limit,
                                             @Query("page") Integer page,
                                             @Query("q") String query);

    /**
     * The first argument fills the {type} segment despite its parameter name. With arguments "x"
     * and "7" the request path is /api/v1/favourites/x/7.
     */
    @GET("/api/v1/favourites/{type}/{id}")
    Observable<Favourite> getFavourite(@Path("type") String programId,
                                       @Path("id") String id);

    /**
     * Uses the same path as getEPGChannels, but the body is parsed into ChannelsContainer, so the
     * same endpoint is mapped onto a different model.
     */
    @GET("/api/v1/live/channels/query")
    Observable<ChannelsContainer> getCatchupChannels(@Query("type") String type,
                                                     @Query("limit") int limit);

    @GET("/api/v1/device/settings")
    Observable<DeviceSettings> getDeviceSettings();

    @GET("/api/v1/live/channels/{channelId}/events/{id}")
    Observable<EPGEvent> getEPGEvent(@Path("channelId") String channelId, @Path("id") String id);

    /**
     * Takes the favourite type from the path and returns an EPGChannelContainer, whereas
     * favouritesList below uses one fixed path with all filters in the query and returns a
     * MediaList.
     */
    @GET("/api/v1/favourites/{type}/list")
    Observable<EPGChannelContainer> favouriteList(@Path("type") String type, @Query("limit") Integer limit);

    /**
     * Every filter is a boxed type or a String, so any of them can be passed null to leave it out.
     */
    @GET("/api/v1/favourites")
    Observable<MediaList> favouritesList(@Query("offset") Integer offset, @Query("limit") Integer limit,
                                         @Query("order") String order, @Query("sortBy") String sortBy,
                                         @Query("query") String query, @Query("category") String category,
                                         @Query("series") Integer series, @Query("season") Integer season,
                                         @Query("lastViewedBy") String lastViewedBy,
                                         @Query("groupBySeries") Integer groupBySeries,
                                         @Query("kidsMode") Integer kidsMode,
                                         @Query("channel") String channel,
                                         @Query("airDateStartAfter") Long airDateStartAfter,
                                         @Query("airDateStartBefore") Long airDateStartBefore,
                                         @Query("types") String types);

    /**
     * Uses the same {type}/{id} path shape as getFavourite, and the response is read as a list of
     * EmptyResponse.
     */
    @DELETE("/api/v1/favourites/{type}/{id}")
    Observable<List<EmptyResponse>> deleteFavourite(@Path("type") String programId,
                                                    @Path("id") String id);

    /**
     * Retrofit's configured converter serializes the AddFavouritesRequest as the request body.
     */
    @POST("/api/v1/favourites/{type}")
    Observable<List<EmptyResponse>> addFavourite(@Path("type") String programId,
                                                 @Body AddFavouritesRequest addFavouritesRequest);

    /**
     * A v2 endpoint. The ids parameter is a single string rather than a list, so any set of
     * product ids has to be packed into it by the caller.
     */
    @GET("/api/v2/shop/product-list/{objectType}")
    Observable<ProductList> getProductList(@Path("objectType") String objectType,
                                           @Query("ids") String productId);

    @POST("/api/v1/shop/purchase")
    Observable<EmptyResponse> purchaseProduct(@Body PurchaseRequest purchaseRequest);

    /**
     * The two boolean flags are primitives and so are always sent as true or false; active and
     * tags can be null to be omitted.
     */
    @GET("/api/v2/shop/orders-list")
    Observable<OrderList> getOrderList(@Query("active") String active, @Query("tvodSeries") boolean returnSeries,
                                       @Query("seasonAsMedia") boolean seasonsAsMedia, @Query("tags") String tags);


    @POST("/api/v1/customers/validate-credentials")
    Observable<CredentialsValidationResponse> validateCredentials(@Body CredentialsValidationRequest credentials);

    @GET("/api/v1/editorial-ads")
    Observable<EPGEditorialAdsContainer> getEPGEditorialAds();

    /**
     * Both path ids are primitive ints and cannot be null, while limit can be left out by passing
     * null.
     */
    @GET("/api/v1/series/{seriesId}/seasons/{seasonId}/media")
    Observable<EpisodesList> getEpisodes(@Path("seriesId") int seriesId,
                                         @Path("seasonId") int seasonId,
                                         @Query("limit") Integer limit);

    @GET("/api/v1/series/{seriesId}/seasons")
    Observable<Seasons> getSeasonsList(@Path("seriesId") Integer seriesId,
                                       @Query("limit") Integer limit);

    @GET("/api/v1/media/{id}")
    Observable<Media> getMediaForId(@Path("id") String mediaId);

    /**
     * Like getProductList, it sends all ids as one string query value.
     */
    @GET("/api/v1/resume-position")
    Observable<ResumePlayback> resumePlayback(@Query("ids") String ids);

    @GET("/api/v1/live/epg")
    Observable<ChannelMediaContainer> getNextPrograms(@Query("limit") Integer limit);

    @GET("/api/v1/media/{id}/related")
    Observable<MediaList> getRelatedMediaFeed(@Path("id") String id);

    @GET("/api/v1/series/last-seen-episodes")
    Observable<LastWatchedEpisode> lastSeenEpisode(@Query("seriesIds") String ids);

    /**
     * Shares its path with getRecentlyWatchedList. Here limit is always sent, and the other
     * filters can be null.
     */
    @GET("/api/v1/media")
    Observable<MediaList> getMediaFeedByIds(@Query("ids") String ids,
                                            @Query("limit") int limit,
                                            @Query("category") String category,
                                            @Query("allowDeactivated") Boolean allowDeactivated);

    /**
     * The list id fills {medialist} and is the only path value. Every other argument is a query
     * filter that is dropped when passed null.
     */
    @GET("/api/v1/media-list/{medialist}")
    Observable<MediaList> getMediaFeed(
            @Query("type") String type,
            @Query("contentType") String contentType,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            @Query("order") String order,
            @Query("sortBy") String sortBy,
            @Query("query") String query,
            @Query("category") String category,
            @Query("series") Integer series,
            @Query("season") Integer season, @Path("medialist") Integer medialistId,
            @Query("lastViewedBy") String lastViewedBy,
            @Query("groupBySeries") Integer groupBySeries,
            @Query("kidsMode") Integer kidsMode,
            @Query("channel") String channelId,
            @Query("airDateStartAfter") Long airDateStartAfter,
            @Query("airDateStartBefore") Long airDateStartBefore);

    /**
     * The type=genres query is fixed inside the path string itself, so this call takes no
     * arguments.
     */
    @GET("/api/v1/categories?type=genres")
    Observable<Genres> getGenres();

    @GET("/api/v1/device/location")
    Observable<Location> getLocation();

    @GET("/api/v1/menu/{slug}")
    Observable<Category> getAppMenu(@Path("slug") String slug);

    /**
     * groupBySeries, limit and offset are primitive ints and always sent; lastViewedBy, type,
     * kidsMode and the genre, which is sent as category, can be null.
     */
    @GET("/api/v1/media")
    Observable<MediaList> getRecentlyWatchedList(
            @Query("groupBySeries") int groupBySeries,
            @Query("lastViewedBy") String lastViewedBy,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("type") String type,
            @Query("kidsMode") Integer kidsMode, @Query("category") String genre);

    /**
     * Logout is a GET with no body. The SSO variant below is a POST that carries a
     * LogoutSsoRequest body.
     */
    @GET("/api/v1/customers/logout")
    Observable<EmptyResponse> logoutUser();


    @GET("/api/v1/shop/vouchers")
    Observable<Vouchers> getVouchers();

    /**
     * Issues an HTTP DELETE on the customer's data, and the reply is parsed into a
     * RemovedOrdersResponse.
     */
    @DELETE("/api/v1/customers/clear-data")
    Observable<RemovedOrdersResponse> clearData();

    @POST("/api/v1/customers/sso-logout")
    Observable<EmptyResponse> ssoLogoutUser(@Body LogoutSsoRequest logoutSsoRequest);

    @GET("/api/v1/content-providers")
    Observable<ContentProviders> getContentProviders();

    /**
     * Posts a Statistics body, and the reply is parsed into a Status.
     */
    @POST("/api/v1/statistics/collect/view")
    Observable<Status> sendStatistics(@Body Statistics statistics);

    /**
     * The PIN level fills the path segment, and the PinRequest is sent as the body.
     */
    @POST("/api/v1/customers/pin/{pinLevel}")
    Observable<PinResponse> authorizePIN(@Path("pinLevel") String pinLevel, @Body PinRequest pinRequest);
}
