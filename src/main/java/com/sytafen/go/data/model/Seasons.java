/*
 * Response wrapper whose "data" array becomes the season list; it offers no setter, so the list is
 * read-only from outside.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Seasons extends BaseResponse{

    @SerializedName("data")
    private ArrayList<Season> mySeasons;

    public ArrayList<Season> getMySeasons(){
        return mySeasons;
    }
}
