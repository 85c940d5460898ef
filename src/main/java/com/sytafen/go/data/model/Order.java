/*
 * Purchase order holding its id, the assets it covers and the product that was bought. The product
 * is read from the JSON key "product" into productDetails; the other fields use keys matching
 * their names.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {

	@SerializedName(value = "id")
	private int id;

	@SerializedName(value = "assets")
	private List<OrderAsset> assets;

	@SerializedName(value = "product")
	private ProductDetails productDetails;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<OrderAsset> getAssets() {
		return assets;
	}

	public void setAssets(List<OrderAsset> assets) {
		this.assets = assets;
	}

	public ProductDetails getProductDetails() {
		return productDetails;
	}

	public void setProductDetails(ProductDetails productDetails) {
		this.productDetails = productDetails;
	}
}
