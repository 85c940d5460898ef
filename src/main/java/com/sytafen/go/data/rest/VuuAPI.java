package com.sytafen.go.data.rest;

import com.sytafen.go.data.model.vuu.DataByIdBody;
import com.sytafen.go.data.model.vuu.VuuTokenBody;
import com.sytafen.go.data.model.vuu.VuuTokenDTO;
import com.sytafen.go.data.model.vuu.credits.CreditsForTitleResponseDTO;
import com.sytafen.go.data.model.vuu.locations.LocationForTitleResponseDTO;
import com.sytafen.go.data.model.vuu.music.MusicForTitleResponseDTO;
import com.sytafen.go.data.model.vuu.searchtitle.SearchTitleBody;
import com.sytafen.go.data.model.vuu.searchtitle.SearchTitleResponseDTO;
import com.sytafen.go.data.model.vuu.titlesforid.TitlesForProfessionalIDResponseDTO;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;
import rx.Observable;

/**
 * Vuu movie metadata service (ApiVuuEndpoint). A token is fetched with the API key first; every
 * data call then sends it in the Token header.
 */
public interface VuuAPI {

    @POST("/token")
    Observable<VuuTokenDTO> getVuuToken(@Body VuuTokenBody body);

    @POST("/titles/search")
    Observable<List<SearchTitleResponseDTO>> getVuuSearchTitles(@Header("Token") String token,
                                                                @Body SearchTitleBody body);

    @POST("/titles/locations")
    Observable<List<LocationForTitleResponseDTO>> getVuuLocationsForTitle(@Header("Token") String token,
                                                                         @Body DataByIdBody body);

    @POST("/titles/music")
    Observable<List<MusicForTitleResponseDTO>> getVuuMusicForTitles(@Header("Token") String token,
                                                                   @Body DataByIdBody body);

    @POST("/titles/credits")
    Observable<CreditsForTitleResponseDTO> getVuuCreditsForTitles(@Header("Token") String token,
                                                                 @Body DataByIdBody body);

    @POST("/professionals/titles")
    Observable<List<TitlesForProfessionalIDResponseDTO>> getVuuTitlesForProfessionalID(@Header("Token") String token,
                                                                                      @Body DataByIdBody body);
}
