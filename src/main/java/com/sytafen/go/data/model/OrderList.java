/*
 * Wraps the orders list from the "data" key of a response and records, through the OfflineData
 * methods, whether the data came from an offline source.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;
import com.sytafen.go.data.model.base.BaseResponse;
import com.sytafen.go.interfaces.OfflineData;

import java.util.List;

/**
 * Orders response, with an offline flag for locally served data.
 */
public class OrderList extends BaseResponse implements OfflineData {

    @SerializedName("data")
    private List<Order> orders;

    /**
     * Starts false after parsing; only setIsOffline changes it in this class.
     */
    private boolean offline;

    public OrderList() {
    }

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    @Override
    public void setIsOffline(boolean isOffline) {
        offline = isOffline;
    }

    @Override
    public boolean isOffline() {
        return offline;
    }
}
