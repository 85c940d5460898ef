/*
 * Product group with a validity window, an action and its product offers; its lookups pick offers
 * by the classifications in ProductDetails. getFreeProductDetails acts as a gate: the EST, rental,
 * any-TVOD and all-TVOD lookups return null whenever it finds a free offer, so a caller gets
 * either a free offer or paid ones, never both. getProductById finds a group in a list by its id.
 */
package com.sytafen.go.data.model;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sytafen.go.data.custom.ActionProduct;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ProductListElement implements Serializable {

	@SerializedName(value = "id")
	private int id;

	@SerializedName(value = "products")
	private List<ProductDetails> productsDetails;

	@SerializedName(value = "validFrom")
	Date validFrom;

	@SerializedName(value = "validTo")
	Date validTo;

	@SerializedName(value = "action")
	String action;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<ProductDetails> getProductsDetails() {
		return productsDetails;
	}

	public void setProductsDetails(List<ProductDetails> productsDetails) {
		this.productsDetails = productsDetails;
	}

	public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Date getValidTo() {
		return validTo;
	}

	public String getAction() {
		return action;
	}

	/**
	 * Exact type match, returned as a new list in the original order; every offer needs a non-null
	 * type.
	 */
	public List<ProductDetails> getElementsByType(String type) {
		return Stream.of(productsDetails).
				filter(element -> element.getType().equals(type))
				.collect(Collectors.toList());
	}

	/**
	 * Keeps offers that carry the tag and have the given type.
	 */
	public List<ProductDetails> getElementsByTypeAndExistingTag(String type, String tag) {

		return Stream.of(productsDetails).
				filter(element -> element.containsTag(tag) && element.getType().equals(type))
				.collect(Collectors.toList());
	}

	/**
	 * Returns the first EST offer in list order. It returns null when there is none or when a free
	 * offer applies.
	 */
	public ProductDetails getESTProductDetails(Media asset) {
		ProductDetails productDetails = null;

		if (getFreeProductDetails(asset)!=null)
			return null;

		Optional<ProductDetails> elementTmp = Stream.of(productsDetails).
				filter(ProductDetails::amIEst)
				.findFirst();
		if (elementTmp.isPresent()) {
			productDetails = elementTmp.get();
		}
		return productDetails;
	}

	/**
	 * Same as the EST lookup, but picks the first tvod offer without the EST tag.
	 */
	public ProductDetails getRentalProductDetails(Media asset) {
		ProductDetails productDetails = null;

		if (getFreeProductDetails(asset)!=null)
			return null;

		Optional<ProductDetails> elementTmp = Stream.of(productsDetails).
				filter(ProductDetails::amIRental)
				.findFirst();
		if (elementTmp.isPresent()) {
			productDetails = elementTmp.get();
		}
		return productDetails;
	}

	/**
	 * Returns the first tvod offer of either kind, or null under the same conditions as the EST
	 * lookup.
	 */
	public ProductDetails getAnyTvodProductDetails(Media asset) {
		ProductDetails productDetails = null;

		if (getFreeProductDetails(asset)!=null)
			return null;

		Optional<ProductDetails> elementTmp = Stream.of(productsDetails).
				filter(ProductDetails::amITvod)
				.findFirst();
		if (elementTmp.isPresent()) {
			productDetails = elementTmp.get();
		}


		return productDetails;
	}

	/**
	 * Returns null when asset is null or action equals PLAY; beyond that null check, asset is not
	 * read, and action must not be null. A free rental is preferred over a free EST, so for offers
	 * [free EST, free rental] the rental is returned.
	 */
	public ProductDetails getFreeProductDetails(Media asset) {
		ProductDetails productDetails = null;

		if(asset == null || action.equals(ActionProduct.PLAY.toString())) return null;

		Optional<ProductDetails> elementTmp = Stream.of(productsDetails).
				filter(productDetail -> productDetail.amIFree() && productDetail.amIRental())
				.findFirst();
		if (elementTmp.isPresent()) {
			return elementTmp.get();

		} else {
			elementTmp = Stream.of(productsDetails).
					filter(productDetail -> productDetail.amIFree() && productDetail.amIEst())
					.findFirst();
			if (elementTmp.isPresent()) {
				productDetails = elementTmp.get();
			}
		}
		return productDetails;
	}

	/**
	 * Returns every tvod offer in list order and an empty list when there are none, but returns
	 * null rather than an empty list when a free offer applies.
	 */
	public List<ProductDetails> getAllTvodProductDetails(Media asset) {
		List<ProductDetails> productDetails2 = null;

		if(getFreeProductDetails(asset)!=null)
			return null;

		productDetails2 = Stream.of(productsDetails).
				filter(ProductDetails::amITvod)
				.collect(Collectors.toList());
		return productDetails2;
	}

	/**
	 * Compares the decimal text of each id with the given string, so "7" matches id 7 but "07"
	 * does not. A null list or no match gives null.
	 */
	public static ProductListElement getProductById(List<ProductListElement> productListElements, String id) {
		if (productListElements == null) return null;
		Optional<ProductListElement> productListElementOptional = Stream.of(productListElements)
				.filter(productListElement -> Integer.toString(productListElement.getId()).equals(id)).findFirst();
		if (productListElementOptional.isPresent()) {
			return productListElementOptional.get();
		}
		return null;
	}
}
