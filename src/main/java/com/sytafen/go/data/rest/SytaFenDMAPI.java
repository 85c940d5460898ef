/*
 * Declares Retrofit calls for registering and listing the user's devices and for requesting,
 * approving and reporting the deletion of asset downloads per device. Each method returns an rx
 * Observable that sends its request on subscription. Every path is scoped by a tenant segment
 * supplied by the caller, and the device calls also carry the device uid in the path.
 */
package com.sytafen.go.data.rest;

import com.sytafen.go.data.model.DeviceDownload;
import com.sytafen.go.data.model.MyDevice;
import com.sytafen.go.data.model.NewDevice;
import com.sytafen.go.data.model.OfflineDownloadStatus;
import com.sytafen.go.data.model.base.EmptyResponse;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

/**
 * The tenant argument always comes first and fills {tenant}; none of these calls set headers of
 * their own.
 */
public interface SytaFenDMAPI {

    //Device Manager API

    @GET("/device-manager/{tenant}/devices")
    rx.Observable<List<MyDevice>> getListOfDevices(@Path("tenant") String tenant);


    /**
     * Sends the device object as the body and reads the response as a plain String, not as a model
     * type.
     */
    @POST("/device-manager/{tenant}/devices")
    rx.Observable<String> registerDevice(@Path("tenant") String tenant, @Body MyDevice myDevice);

    /**
     * Sends only the device uid in the path, with no request body.
     */
    @PATCH("/device-manager/{tenant}/devices/{uid}")
    rx.Observable<EmptyResponse> changeDevice(@Path("tenant") String tenant, @Path("uid") String uid);

    /**
     * Targets the same tenant and uid segments as changeDevice but uses DELETE under the
     * download-manager prefix, and the reply is mapped to EmptyResponse.
     */
    @DELETE("/download-manager/{tenant}/devices/{uid}")
    rx.Observable<EmptyResponse> unregisterDevice(@Path("tenant") String tenant, @Path("uid") String uid);


    //Download Manager API

    @GET("/download-manager/{tenant}/devices")
    rx.Observable<List<DeviceDownload>> getListOfDeviceDownloads(@Path("tenant") String tenant);


    /**
     * POST, PUT and DELETE share this asset path. This one sends a NewDevice body and returns the
     * resulting OfflineDownloadStatus.
     */
    @POST("/download-manager/{tenant}/devices/{uid}/downloads/assets/{assetid}")
    rx.Observable<OfflineDownloadStatus> requestAssetDownload(@Path("tenant") String tenant, @Path("uid") String uid,
                                                              @Path("assetid") String assetid, @Body NewDevice newDevice);


    /**
     * Sends the caller's emptyJSON string as the body and, like the POST, returns an
     * OfflineDownloadStatus.
     */
    @PUT("/download-manager/{tenant}/devices/{uid}/downloads/assets/{assetid}")
    rx.Observable<OfflineDownloadStatus> approveDownload(@Path("tenant") String tenant, @Path("uid") String uid,
                                                         @Path("assetid") String assetid, @Body String emptyJSON);


    /**
     * Sends no body; only the three path values identify the asset being reported.
     */
    @DELETE("/download-manager/{tenant}/devices/{uid}/downloads/assets/{assetid}")
    rx.Observable<EmptyResponse> notifyAssetDeleted(@Path("tenant") String tenant, @Path("uid") String uid,
                                                    @Path("assetid") String assetid);


}
