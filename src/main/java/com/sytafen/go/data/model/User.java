/*
 * Every JSON field has a plain getter and setter, so callers can both read the parsed login and
 * patch a user locally; nothing here validates or derives values. The three product lists are kept
 * apart, and each is null when its key is missing. The offline flag lives outside the JSON and is
 * switched through the OfflineData methods.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;
import com.sytafen.go.data.model.base.BaseResponse;
import com.sytafen.go.interfaces.OfflineData;

import java.util.List;

/**
 * Login response: the session token, the refresh token of SSO logins, the account data and the
 * product lists that LoginController stores in the account.
 */
public class User extends BaseResponse implements OfflineData {

    /**
     * Holders of this product are not EPG users (see ApplicationSharedData.saveInfoAboutEpgUser).
     */
    public static final Integer epgUserProductId = 1;

    @SerializedName("token")
    private String token;
    /**
     * username and email are separate fields, and neither is derived from the other.
     */
    @SerializedName("username")
    private String username;
    @SerializedName("refreshToken")
    private String refreshToken;
    /**
     * The account id is kept as a String, while product ids are Integers.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("email")
    private String email;
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("householdId")
    private String householdId;
    /**
     * A primitive boolean, so a missing nativeCountry key reads as false.
     */
    @SerializedName("nativeCountry")
    private boolean nativeCountry;
    /**
     * userProducts, estProducts and purchasableProducts all hold the same UserProduct type.
     * Because UserProduct equality goes by id, contains() can match one product across these
     * lists.
     */
    @SerializedName("userProducts")
    private List<UserProduct> userProducts;
    @SerializedName("estProducts")
    private List<UserProduct> estProducts;
    @SerializedName("purchasableProducts")
    private List<UserProduct> purchasableProducts;

    private boolean offline;

    public User() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(String householdId) {
        this.householdId = householdId;
    }

    public boolean isNativeCountry() {
        return nativeCountry;
    }

    public void setNativeCountry(boolean nativeCountry) {
        this.nativeCountry = nativeCountry;
    }

    public List<UserProduct> getUserProducts() {
        return userProducts;
    }

    public void setUserProducts(List<UserProduct> userProducts) {
        this.userProducts = userProducts;
    }

    public List<UserProduct> getEstProducts() {
        return estProducts;
    }

    public void setEstProducts(List<UserProduct> estProducts) {
        this.estProducts = estProducts;
    }

    public List<UserProduct> getPurchasableProducts() {
        return purchasableProducts;
    }

    public void setPurchasableProducts(List<UserProduct> purchasableProducts) {
        this.purchasableProducts = purchasableProducts;
    }

    @Override
    public void setIsOffline(boolean isOffline) {
        // Only writes the flag; the parsed fields are left untouched.
        offline = isOffline;
    }

    @Override
    public boolean isOffline() {
        return offline;
    }
}
