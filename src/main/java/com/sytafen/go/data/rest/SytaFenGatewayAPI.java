/*
 * Declares Retrofit calls to the gateway for the user profile and consents, the channel list,
 * bookmarks and concurrency sessions, upsale offers, PVR recordings and product info. Most calls
 * carry the session token and a caller-chosen message id as X-CD headers. getChannelList sends
 * neither header, and getProductsInfo sends only the token. Observable methods send their request
 * on subscription, while getGatewayUserBlocking runs immediately on the calling thread. Null
 * @Query and @Header values are left out of the request by Retrofit.
 */
package com.sytafen.go.data.rest;

import com.sytafen.go.data.model.ConcurrencyRequestDTO;
import com.sytafen.go.data.model.ConcurrencyResponseDTO;
import com.sytafen.go.data.model.GatewayUser;
import com.sytafen.go.data.model.OfferResponseDTO;
import com.sytafen.go.data.model.PostOfferResponseDTO;
import com.sytafen.go.data.model.PvrList;
import com.sytafen.go.data.model.PvrRecordingList;
import com.sytafen.go.data.model.SetBookmarkRequestDTO;
import com.sytafen.go.data.model.TvChannelContainer;
import com.sytafen.go.data.model.VodLibListDTO;
import com.sytafen.go.data.model.ott.ProductsInfo;
import com.sytafen.go.data.model.request.GatewayConsentsRequest;
import com.sytafen.go.data.model.request.ScheduleRecordingRequest;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * The X-CD-MessageID value is supplied by each caller; the interface neither generates nor checks
 * it.
 */
public interface SytaFenGatewayAPI {

    /**
     * Synchronous variant of the /user call. It runs on the calling thread and reports network or
     * HTTP failure by throwing RetrofitError. On Android it must stay off the main thread, where
     * network access is refused.
     */
    @GET("/user")
    GatewayUser getGatewayUserBlocking(@Header("X-CD-SessionToken") String sessionToken,
                                         @Header("X-CD-MessageID") String messageId,
                                         @Query("language") String language,
                                         @Query("systems") String systems);

    /**
     * Same request as the blocking variant, but nothing is sent until subscription, and failures
     * arrive through onError instead of being thrown.
     */
    @GET("/user")
    rx.Observable<GatewayUser> getGatewayUser(@Header("X-CD-SessionToken") String sessionToken,
                                              @Header("X-CD-MessageID") String messageId,
                                              @Query("language") String language,
                                              @Query("systems") String systems);

    /**
     * The domain string fills the path, and no session or message headers are attached to this
     * call.
     */
    @GET("/channels/{domain}")
    rx.Observable<TvChannelContainer> getChannelList(@Path("domain") String domain);


    /**
     * Posts the consents body with the same language and systems query parameters as /user and
     * returns the updated GatewayUser.
     */
    @POST("/user/consents")
    Observable<GatewayUser> saveGatewayUser(@Header("X-CD-SessionToken") String sessionToken,
                                      @Header("X-CD-MessageID") String messageId,
                                      @Query("language") String language,
                                      @Query("systems") String systems,
                                      @Body GatewayConsentsRequest consentsRequest);


    //Concurrency API
    @GET("/stream/bookmark")
    rx.Observable<List<BookmarkDTO>> concurrencyGetBookmarks(@Header("X-CD-SessionToken") String sessionToken,
                                                             @Header("X-CD-MessageID") String messageId,
                                                             @Query("assetIds") String assetIds,
                                                             @Query("seriesIds") String seriesIds,
                                                             @Query("sinceDays") Integer sinceDays,
                                                             @Query("limitToKids") Boolean limitToKids,
                                                             @Query("offset") Integer offset,
                                                             @Query("limit") Integer limit,
                                                             @Query("groupBy") String groupBy,
                                                             @Query("assetType") String assetType);


    /**
     * The session id fills the path, and the body describes the current stream state. The reply is
     * a ConcurrencyResponseDTO.
     */
    @POST("/stream/concurrency/session/{sessionId}/streaming")
    Observable<ConcurrencyResponseDTO> concurrencyStreaming(@Header("X-CD-SessionToken") String sessionToken,
                                                            @Header("X-CD-MessageID") String messageId,
                                                            @Path("sessionId") String sessionId,
                                                            @Body ConcurrencyRequestDTO requestDTO);

    /**
     * Typed Observable<Void>, so callers only learn of completion or an error, with no response
     * value.
     */
    @POST("/stream/concurrency/session/{sessionId}/stop")
    Observable<Void> concurrencyStop(@Header("X-CD-SessionToken") String sessionToken,
                                     @Header("X-CD-MessageID") String messageId,
                                     @Path("sessionId") String sessionId,
                                     @Body ConcurrencyRequestDTO requestDTO);

    /**
     * Posts to the same path that concurrencyGetBookmarks reads with GET, and the reply is mapped
     * to ConcurrencyResponseDTO.
     */
    @POST("/stream/bookmark")
    Observable<ConcurrencyResponseDTO> concurrencySetBookmark(@Header("X-CD-SessionToken") String sessionToken,
                                                              @Header("X-CD-MessageID") String messageId,
                                                              @Body SetBookmarkRequestDTO requestDTO);


    /**
     * A null vodLib drops the filter from the query string.
     */
    @GET("/product/upsale/offer")
    Observable<OfferResponseDTO> getAvailableOffers(@Header("X-CD-SessionToken") String sessionToken,
                                                    @Header("X-CD-MessageID") String messageId,
                                                    @Query("vodLib") String vodLib);


    /**
     * Takes only the two headers and has no query parameters.
     */
    @GET("/product/upsale/vodlib")
    Observable<VodLibListDTO> getUpgradableVodLibs(@Header("X-CD-SessionToken") String sessionToken,
                                                   @Header("X-CD-MessageID") String messageId);


    /**
     * The email is sent as the raw request body, converted by whatever converter the RestAdapter
     * uses, and the offer id fills the path.
     */
    @POST("/product/upsale/offer/{offerId}")
    Observable<PostOfferResponseDTO> placeAnOrderForOfferId(@Header("X-CD-SessionToken") String sessionToken,
                                                                @Header("X-CD-MessageID") String messageId,
                                                                @Path("offerId") String offerId,
                                                                @Body String email);



    /**
     * language is the only query parameter, and a null value is omitted.
     */
    @GET("/recordings/pvrs")
    Observable<PvrList> getPVRlist(@Header("X-CD-SessionToken") String sessionToken,
                                   @Header("X-CD-MessageID") String messageId,
                                   @Query("language") String language);

    /**
     * A null includeDetails is omitted, leaving the detail level to the server.
     */
    @GET("/recordings/pvrs/{pvrId}/recordings")
    Observable<PvrRecordingList> getRecordings(@Header("X-CD-SessionToken") String sessionToken,
                                               @Header("X-CD-MessageID") String messageId,
                                               @Path("pvrId") String pvrId,
                                               @Query("language") String language,
                                               @Query("includeDetails") Boolean includeDetails);

    /**
     * The reply body is mapped to a Void array, so only success or failure carries meaning for
     * callers.
     */
    @POST("/recordings/pvrs/{pvrId}/recordings")
    Observable<Void[]> scheduleRecording(@Header("X-CD-SessionToken") String sessionToken,
                                         @Header("X-CD-MessageID") String messageId,
                                         @Path("pvrId") String pvrId,
                                         @Body ScheduleRecordingRequest scheduleRecordingRequest);

    /**
     * The long recordingId is turned into a string for the path, so 42 becomes the segment "42".
     */
    @DELETE("/recordings/pvrs/{pvrId}/recordings/{recordingId}")
    Observable<Void[]> unscheduleRecording(@Header("X-CD-SessionToken") String sessionToken,
                                           @Header("X-CD-MessageID") String messageId,
                                           @Path("pvrId") String pvrId,
                                           @Path("recordingId") long recordingId);


    /**
     * Sends only the session token header, with no message id header.
     */
    @GET("/customer/products/info")
    Observable<ProductsInfo> getProductsInfo(@Header("X-CD-SessionToken") String sessionToken);

}
