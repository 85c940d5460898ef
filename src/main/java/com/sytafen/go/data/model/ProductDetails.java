/*
 * One purchasable product offer parsed from JSON. The price arrives as a decimal string and is
 * normalised on every read: whole amounts drop their decimals, and others are rounded half-even to
 * two places. The classification methods amITvod, amIEst, amIRental and amIFree are built from
 * type, tags and price, and ProductListElement uses them to pick offers.
 */
package com.sytafen.go.data.model;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sytafen.go.utils.OrderListTag;
import com.sytafen.go.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ProductDetails implements Serializable {

	@SerializedName(value = "id")
	Integer id;

	@SerializedName(value = "action")
	String action;

	@SerializedName(value = "title")
	String title;

	@SerializedName(value = "description")
	String description;

	@SerializedName(value = "price")
	String price;

	@SerializedName(value = "currency")
	String currency;

	@SerializedName(value = "rentalDuration")
	Integer rentalDuration;

	@SerializedName(value = "rentalDurationUnit")
	Integer rentalDurationUnit;

	@SerializedName(value = "type")
	String type;

	/**
	 * Two getter/setter pairs (getIsReoccurring/setIsReoccurring and
	 * getReoccurring/setReoccurring) read and write this same field.
	 */
	@SerializedName(value = "isReoccurring")
	Boolean isReoccurring;

	@SerializedName(value = "tags")
	List<String> tags;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Whole amounts, as judged by Utils.isIntegerValue, use scale 0. Anything else is rounded
	 * half-even to two places, so "4.995" becomes "5.00" because the digit before the 5 is odd. A
	 * price string that is not a number makes the BigDecimal constructor throw
	 * NumberFormatException.
	 */
	public String getPrice() {

		if (price != null) {
			BigDecimal prc = new BigDecimal(price);
			return (Utils.isIntegerValue(prc)) ? prc.setScale(0).toPlainString() : prc.setScale(2,RoundingMode.HALF_EVEN).toPlainString();
		} else {
			return price;
		}
	}

	/**
	 * Applies the same rounding as getPrice but returns a double, and returns 0 when there is no
	 * price.
	 */
	public double getPriceDoubleValue() {

		if (price != null) {
			BigDecimal prc = new BigDecimal(price);
			return (Utils.isIntegerValue(prc)) ? prc.setScale(0).doubleValue() : prc.setScale(2,RoundingMode.HALF_EVEN).doubleValue();
		} else {
			return 0;
		}
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Integer getRentalDuration() {
		return rentalDuration;
	}

	public void setRentalDuration(Integer rentalDuration) {
		this.rentalDuration = rentalDuration;
	}

	public Integer getRentalDurationUnit() {
		return rentalDurationUnit;
	}

	public void setRentalDurationUnit(Integer rentalDurationUnit) {
		this.rentalDurationUnit = rentalDurationUnit;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Boolean getIsReoccurring() {
		return isReoccurring;
	}

	public void setIsReoccurring(Boolean reoccurring) {
		isReoccurring = reoccurring;
	}

	public Boolean getReoccurring() {
		return isReoccurring;
	}

	public void setReoccurring(Boolean reoccurring) {
		isReoccurring = reoccurring;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	/**
	 * Matches by exact string equality; a missing tag list counts as not containing the tag.
	 */
	public boolean containsTag(String tagTobeChecked) {
		if (getTags() == null) {
			return false;
		}
		Optional<String> first = Stream.of(getTags()).filter(x -> tagTobeChecked.equals(x)).findFirst();
		return first.isPresent();
	}

	/**
	 * EST and rental split tvod offers by whether the EST tag is present, so a tvod offer is
	 * always exactly one of the two. All three type checks need a non-null type.
	 */
	public boolean amIEst() {
		return getType().equals("tvod") && containsTag(OrderListTag.EST.toString());
	}

	public boolean amIRental() {
		return getType().equals("tvod") && !containsTag(OrderListTag.EST.toString());
	}

	public boolean amITvod() {
		return getType().equals("tvod");
	}

	/**
	 * A missing price is not free; a price such as "0.00" is, since its value is zero.
	 */
	public boolean amIFree() {
		return getPrice() != null && getPriceDoubleValue() == 0;
	}
}
