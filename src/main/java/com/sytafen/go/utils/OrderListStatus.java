/*
 * Order list statuses whose toString gives the lowercase form, such as EXPIRED giving "expired".
 */
package com.sytafen.go.utils;

public enum OrderListStatus {
    ACTIVE("active"),
    EXPIRED("expired");

    String status;

    OrderListStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return status;
    }
}
