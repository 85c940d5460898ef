/*
 * Response holding a count and the product list elements from "data". The single-element
 * constructor sets count 1 and wraps the element in an immutable singleton list. Given null, it
 * leaves count 0 and the list null, the same as the no-argument constructor.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ProductList extends BaseResponse implements Serializable {

	@SerializedName(value = "count")
	private int count;

	@SerializedName(value = "data")
	private List<ProductListElement> productListElements;

	public ProductList() {
	}

	public ProductList(ProductListElement productListElement) {
		if (productListElement != null) {
			this.count = 1;
			this.productListElements = Collections.singletonList(productListElement);
		}
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<ProductListElement> getProductListElements() {
		return productListElements;
	}

	public void setProductListElements(List<ProductListElement> productListElements) {
		this.productListElements = productListElements;
	}

}
