/*
 * Request body that adds the item with the given numeric id to favourites.
 */
package com.sytafen.go.data.model.request;

import com.sytafen.go.data.model.base.BaseRequest;

public class AddFavouritesRequest extends BaseRequest {

    public AddFavouritesRequest(int id) {
        this.id = id;
    }
    private int id;

}
