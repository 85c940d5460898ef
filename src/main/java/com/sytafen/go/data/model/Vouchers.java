/*
 * Gson-mapped voucher count; the field is boxed and package-private, so it is null when the key is
 * absent.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Vouchers implements Serializable {

    @SerializedName("vouchers")
    Integer vouchers;

    public Integer getVouchers() {
        return vouchers;
    }
}
