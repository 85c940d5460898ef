package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * An asset of an order; validTo is the end of a rental.
 */
public class OrderAsset implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("validTo")
    private Date validTo;

    public OrderAsset() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getValidTo() {
        return validTo;
    }

    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }
}
