/*
 * Order list tags whose toString gives the lowercase form, such as RECURRING giving "recurring".
 */
package com.sytafen.go.utils;

public enum OrderListTag {
    EST("est"),
    RECURRING("recurring"),
    VOUCHER("voucher"),
    RENTAL("rental");

    String status;

    OrderListTag(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return status;
    }
}
