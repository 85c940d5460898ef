package com.sytafen.go.data.model.request;

/**
 * Purchase body: the product list element and the product bought from it.
 */
public class PurchaseRequest {

    int listElementId;

    int productId;

    public PurchaseRequest(int listElementId, int productId) {
        this.listElementId = listElementId;
        this.productId = productId;
    }
}
