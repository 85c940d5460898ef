package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;
import com.sytafen.go.data.model.base.BaseResponse;

import java.util.ArrayList;

/**
 * Genre categories response. The list is null when the "data" key is absent.
 */
public class Genres extends BaseResponse {

    @SerializedName("data")
    private ArrayList<Genre> genres;

    public Genres() {
    }

    public ArrayList<Genre> getGenres() {
        return genres;
    }

    public void setGenres(ArrayList<Genre> genres) {
        this.genres = genres;
    }
}
