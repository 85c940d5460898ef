/*
 * A Retrofit interface for login-time calls that comes in both RxJava and blocking forms. The
 * Observable methods run only when subscribed. The methods that return User directly perform the
 * request on the calling thread and report failure by throwing a RetrofitError. Fetching
 * translations also goes through this interface.
 */
package com.sytafen.go.data.rest;

import com.sytafen.go.data.model.TranslationContainer;
import com.sytafen.go.data.model.User;
import com.sytafen.go.data.model.request.LoginRequest;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * Login endpoints, kept apart from SytaFenGoAPI. Each call carries the user domain in the
 * X-User-Domain header.
 */
public interface SytaFenGoLoginAPI {

    @POST("/api/v1/customers/login")
    Observable<User> authenticateUser(@Header("X-User-Domain") String userDomain,
                                      @Body LoginRequest loginRequest);

    /**
     * Uses the same endpoint as authenticateUser. Because it is synchronous, it must not run on
     * the Android main thread, where network access is refused.
     */
    @POST("/api/v1/customers/login")
    User authenticateUserBlocking(@Header("X-User-Domain") String userDomain,
                                  @Body LoginRequest loginRequest);

    @POST("/api/v1/customers/login-by-auth-code")
    Observable<User> authenticateSsoUser(@Header("X-User-Domain") String userDomain,
                                         @Body LoginRequest loginRequest);

    /**
     * Refresh-token login in blocking form. refreshSsoUser below posts to the same path but
     * returns an Observable.
     */
    @POST("/api/v1/customers/login-by-refresh-token")
    User authenticateSSOUserBlocking(@Header("X-User-Domain") String userDomain,
                                     @Body LoginRequest loginRequest);

    @POST("/api/v1/customers/login-by-refresh-token")
    Observable<User> refreshSsoUser(@Header("X-User-Domain") String userDomain,
                                    @Body LoginRequest loginRequest);

    /**
     * The language goes in the Accept-Language header. updatedAfter is a primitive long, so it is
     * always sent.
     */
    @GET("/api/v1/translations")
    Observable<TranslationContainer> getTranslations(@Header("Accept-Language") String languageCode,
                                                     @Query("section") String section,
                                                     @Query("updatedAfter") long timestamp);
}
