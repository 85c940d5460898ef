/*
 * Declares Retrofit calls for DRM tickets and licenses, CMS menus and pages, catalogue lookups and
 * server time, all relative to the endpoint base URL. Each call returns an rx Observable, and the
 * request is sent only when something subscribes to it. The CMS and catalogue calls take the
 * tenant as a path argument, whereas the DRM paths embed the tenant as a literal that equals
 * ApiParams.CMS_TENANT.
 */
package com.sytafen.go.data.rest;

import com.sytafen.go.data.model.CdServerTime;
import com.sytafen.go.data.model.SportEvent;
import com.sytafen.go.data.model.cms.FilterPage;
import com.sytafen.go.data.model.cms.Menu;
import com.sytafen.go.data.model.cms.Page;
import com.sytafen.go.data.model.license.License;
import com.sytafen.go.data.model.license.LicenseRequest;
import com.sytafen.go.data.model.license.Ticket;
import com.sytafen.go.data.model.license.TicketRequest;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface SytaFenCMSAPI {

    // License Proxy service
    @POST("/drmproxy/canaldigitaldth/drm/ticket")
    Observable<Ticket> getTicket(@Header("session") String sessionToken, @Body TicketRequest ticketRequest);

    /**
     * Both the content type and the ticket travel as headers chosen by the caller; only the
     * license request object is sent as the body.
     */
    @POST("/drmproxy/canaldigitaldth/drm/widevine-modular/license")
    Observable<License> getLicense(@Header("Content-type") String mediaType, @Header("Ticket") String ticket, @Body LicenseRequest ticketRequest);


    // CMS
    @GET("/zuul/cms/{tenant}/menu/{data}")
    Observable<Menu> getMenu(@Path("tenant") String tenant, @Path("data") String data,
                             @Query("depth") Integer depth,
                             @Query("fields") String fields,
                             @Query("language") String language);

    /**
     * Retrofit URL-encodes the tenant and slug values before placing them in the path.
     */
    @GET("/zuul/cms/{tenant}/pages/{slug}")
    Observable<Page> getPage(@Path("tenant") String tenant, @Path("slug") String slug);


    // Catalogue
    @GET("/zuul/catalogue/{tenant}/catalogue/{sportId}")
    Observable<SportEvent> getSportEvent(@Path("tenant") String tenant,
                                         @Path("sportId") String sportId);

    /**
     * The {slug} segment is filled from the parameter named sportId. A null sort, page or size is
     * omitted from the query string.
     */
    @GET("/zuul/catalogue/{tenant}/catalogue/filters/{slug}")
    Observable<FilterPage> getFilter(@Path("tenant") String tenant, @Path("slug") String sportId,
                                     @Query("sort") String sort,
                                     @Query("page") Integer page,
                                     @Query("size") Integer size);

    //Date Time
    @GET("/datetime")
    Observable<CdServerTime> getDateTime();

}
