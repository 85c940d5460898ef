/*
 * Builds the single sign-on web addresses the app opens for login and purchase, packs purchase and
 * offer details into a Base64 JSON query value, and reads results back from redirect addresses.
 * The three URL builders share one path under the backend base URL. They differ in the last path
 * segment and in the extra asset and username parameters. A login round trip links two methods:
 * the state sent out must equal the device's ANDROID_ID, because getCodeFromLoginRedirect only
 * returns the code when the returned state matches it. clearCookies empties the WebView cookie
 * store.
 */
package com.sytafen.go.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.Offer;
import com.sytafen.go.data.rest.ApiEndpoints;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class WebSsoHelper{

    /**
     * Prefix shared by client ids and cookie names; the three hosts below are bare host names with
     * no scheme, and getLoginBaseUrl returns them as they are.
     */
    public static final String BUSINESS_UNIT_CD = "cd";
    public static final String URL_STAGING = "ssostage.example";
    public static final String URL_TESTING = "ssotest.example";
    public static final String URL_PRODUCTION = "logon.example";

    /**
     * Query parameter names for the authorize requests; client_id is also read back from addresses
     * by getClientIdFromUrl.
     */
    private static final String PARAM_CLIENT_ID = "client_id";
    private static final String PARAM_ASSET = "asset";
    private static final String PARAM_RESPONSE_TYPE = "response_type";
    private static final String PARAM_SCOPE = "scope";
    private static final String PARAM_STATE = "state";
    private static final String PARAM_mixpanel = "mxp_track_id";
    private static final String PARAM_REDIRECT_URI = "redirect_uri";
    private static final String PARAM_USERNAME = "username";

    /**
     * Target names used in the offer payload built by getOfferAssetBase64; each becomes the target
     * field of one PurchaseAssetParam.
     */
    private static final String PARAM_ASSET_ID = "assetId";
    private static final String PARAM_ASSET_NAME = "assetName";
    private static final String PARAM_ASSET_TYPE = "assetType";
    private static final String PARAM_SECTION_TITLE_SELECTED_FROM = "sectionTitleSelectedFrom";
    private static final String PARAM_SECTION_SELECTED_FROM = "sectionSelectedFrom";
    private static final String PARAM_TRIGGERED_BY_DEEP_LINK = "triggeredByDeepLink";
    private static final String PARAM_SCREEN_SELECTED_FROM = "screenSelectedFrom";
    private static final String PARAM_MOVIE_ID = "movieId";
    private static final String PARAM_MOVIE_TITLE = "movieTitle";
    private static final String PARAM_MOVIE_SUB_TITLE = "movieSubTitle";
    private static final String PARAM_PRICE_AMOUNT = "priceAmount";
    private static final String PARAM_PRICE = "priceAction";
    private static final String PARAM_CONDITION = "priceCondition";
    private static final String PARAM_MOVIE_LONG_DESC = "movieLongDescription";
    private static final String PARAM_TERMS = "terms";
    private static final String PARAM_ACTION_TYPE = "actionType";

    /**
     * Builds the client id from the device class and the lowercased session name, e.g. a tablet
     * with session name Go gives and-tab-cdgo; a null sessionName throws NullPointerException.
     */
    public static String getCliendId(Context context, String sessionName){
        return "and-" + (ScreenHelper.isTablet(context) ? "tab" : "mob") + "-" + BUSINESS_UNIT_CD + sessionName.toLowerCase();
    }

    /**
     * Prefixes the lowercased domain, so Web gives cdweb; a null domain throws
     * NullPointerException.
     */
    public static String getCookieName(String domainName){
        return BUSINESS_UNIT_CD + domainName.toLowerCase();
    }

    /**
     * Appends sso/rest/v1/oauth/authorize to the backend base URL and adds the code-flow
     * parameters in a fixed order, with Uri.Builder percent-encoding each value. The state sent
     * here is what getCodeFromLoginRedirect later compares with ANDROID_ID. The redirect_uri
     * contains go-login, the marker isLoginSuccessfulRedirect looks for.
     */
    public static String getUrlToLoadForLogin(Context context, ApiEndpoints endPoint, String sessionName, String mixPanelToken, String sessionNameDeviceCode){
        Uri.Builder builder = Uri.parse(ApiEndpoints.backendUrl()).buildUpon();
        builder.appendPath("sso")
                .appendPath("rest")
                .appendPath("v1")
                .appendPath("oauth")
                .appendPath("authorize")
                .appendQueryParameter(PARAM_CLIENT_ID, getCliendId(context, sessionName.toLowerCase()))
                .appendQueryParameter(PARAM_RESPONSE_TYPE, "code")
                .appendQueryParameter(PARAM_SCOPE, "profile")
                .appendQueryParameter(PARAM_STATE, sessionNameDeviceCode)
                .appendQueryParameter(PARAM_REDIRECT_URI, "http://localhost:8080/login/go-login")
                .appendQueryParameter(PARAM_mixpanel, mixPanelToken);

        return builder.build().toString();
    }

    /**
     * Same request as the login URL but on authorize-purchase, with the asset payload and the
     * username value added; sessionName must be non-null.
     */
    public static String getUrlToLoadForPurchase(Context context, ApiEndpoints endPoint, String sessionName, String mixPanelToken, String sessionNameDeviceCode, String asset, String sessionToken){
        Uri.Builder builder = Uri.parse(ApiEndpoints.backendUrl()).buildUpon();
        builder.appendPath("sso")
                .appendPath("rest")
                .appendPath("v1")
                .appendPath("oauth")
                .appendPath("authorize-purchase")
                .appendQueryParameter(PARAM_ASSET, asset)
                .appendQueryParameter(PARAM_CLIENT_ID, getCliendId(context, sessionName.toLowerCase()))
                .appendQueryParameter(PARAM_RESPONSE_TYPE, "code")
                .appendQueryParameter(PARAM_SCOPE, "profile")
                .appendQueryParameter(PARAM_USERNAME, sessionToken)
                .appendQueryParameter(PARAM_STATE, sessionNameDeviceCode)
                .appendQueryParameter(PARAM_REDIRECT_URI, "http://localhost:8080/login/go-login")
                .appendQueryParameter(PARAM_mixpanel, mixPanelToken);

        return builder.build().toString();
    }

    /**
     * Produces the same URL as getUrlToLoadForPurchase but takes mixPanelToken before sessionName,
     * so callers must keep that argument order.
     */
    public static String getUrlToLoadForUpgradeOffer(Context context, ApiEndpoints endPoint, String mixPanelToken, String sessionName, String sessionNameDeviceCode, String asset, String sessionToken){

        Uri.Builder builder = Uri.parse(ApiEndpoints.backendUrl()).buildUpon();
        builder.appendPath("sso")
                .appendPath("rest")
                .appendPath("v1")
                .appendPath("oauth")
                .appendPath("authorize-purchase")
                .appendQueryParameter(PARAM_ASSET, asset)
                .appendQueryParameter(PARAM_CLIENT_ID, getCliendId(context, sessionName.toLowerCase()))
                .appendQueryParameter(PARAM_RESPONSE_TYPE, "code")
                .appendQueryParameter(PARAM_SCOPE, "profile")
                .appendQueryParameter(PARAM_USERNAME, sessionToken)
                .appendQueryParameter(PARAM_STATE, sessionNameDeviceCode)
                .appendQueryParameter(PARAM_REDIRECT_URI, "http://localhost:8080/login/go-login")
                .appendQueryParameter(PARAM_mixpanel, mixPanelToken);

        return builder.build().toString();
    }

    /**
     * Each non-null argument becomes one entry, in the fixed order below, and null ones are left
     * out entirely; e.g. only movieTitle A and priceAmount 5 give a two-element JSON array, each
     * element holding type placeholder, a target and a value.
     */
    public static String getAssetBase64(String movieTitle, String purchaseInfo1, String purchaseInfo2, String priceAmount, String extraInfo1, String extraInfo2, String priceAction){
        ArrayList<PurchaseAssetParam> params = new ArrayList<>();

        if (movieTitle != null){
            params.add( new PurchaseAssetParam("movieTitle", movieTitle));
        }

        if (purchaseInfo1 != null){
            params.add( new PurchaseAssetParam("purchaseInfo1", purchaseInfo1));
        }

        if (purchaseInfo2 != null){
            params.add( new PurchaseAssetParam("purchaseInfo2", purchaseInfo2));
        }

        if (priceAmount != null){
            params.add( new PurchaseAssetParam("priceAmount", priceAmount));
        }

        if (extraInfo1 != null){
            params.add( new PurchaseAssetParam("extraInfo1", extraInfo1));
        }

        if (extraInfo2 != null){
            params.add( new PurchaseAssetParam("extraInfo2", extraInfo2));
        }
        if (priceAction != null){
            params.add( new PurchaseAssetParam("priceAction", priceAction));
        }

        // The array is serialized with Gson, then Base64 and URL encoded by getBase64.
        return getBase64(new Gson().toJson(params));
    }

    /**
     * Unlike getAssetBase64, every offer field is added even when null; with Gson's default
     * settings a null value just drops the value key from that entry. offerResponse must be
     * non-null, and triggeredByDeepLink is unboxed, so a null Boolean throws NullPointerException.
     */
    public static String getOfferAssetBase64( Offer offerResponse, Media media, Boolean triggeredByDeepLink){
        ArrayList<PurchaseAssetParam> params = new ArrayList<>();

        String triggered = triggeredByDeepLink ? "true" :  "false";
        Gson gson = new Gson();
        // The five media entries are only present when a media item is given; the section entry is
        // the text Medialist: followed by the section id.
        if (media != null){
            params.add( new PurchaseAssetParam(PARAM_ASSET_ID, media.getId()));
            params.add( new PurchaseAssetParam(PARAM_ASSET_NAME, media.getTitle()));
            params.add( new PurchaseAssetParam(PARAM_ASSET_TYPE, media.getType()));
            params.add( new PurchaseAssetParam(PARAM_SECTION_TITLE_SELECTED_FROM, media.getSectionTitle()));
            params.add( new PurchaseAssetParam(PARAM_SECTION_SELECTED_FROM, "Medialist: " + media.getSectionId()));
        }
        params.add( new PurchaseAssetParam(PARAM_TRIGGERED_BY_DEEP_LINK, triggered));
        params.add( new PurchaseAssetParam(PARAM_SCREEN_SELECTED_FROM, "Home"));

        params.add( new PurchaseAssetParam(PARAM_MOVIE_ID, offerResponse.getOfferId()));
        params.add( new PurchaseAssetParam(PARAM_MOVIE_TITLE, offerResponse.getName()));
        params.add( new PurchaseAssetParam(PARAM_MOVIE_SUB_TITLE, offerResponse.getDescription()));

        params.add( new PurchaseAssetParam(PARAM_PRICE, offerResponse.getDisplayPrice()));
        params.add( new PurchaseAssetParam(PARAM_CONDITION, offerResponse.getPriceCondition()));
        params.add( new PurchaseAssetParam(PARAM_MOVIE_LONG_DESC, offerResponse.getLongDescription()));

        // Terms are serialized to a JSON string first, so they end up as a quoted string value
        // inside the outer array, not as nested objects.
        String termsJson = gson.toJson(offerResponse.getTerms());
        params.add( new PurchaseAssetParam(PARAM_TERMS, termsJson));
        // The action type is the string 1 for every offer payload.
        params.add( new PurchaseAssetParam(PARAM_ACTION_TYPE, "1"));

        return getBase64(gson.toJson(params));
    }

    /**
     * UTF-8 is a charset every Java platform must support, so neither catch block runs in
     * practice.
     */
    private static String getBase64(String jsonObject){
        byte[] data = new byte[0];
        try {
            data = jsonObject.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // URL_SAFE swaps + and / for - and _, but without NO_WRAP Android still adds padding and
        // line breaks, including a trailing newline, which URLEncoder then turns into percent
        // escapes.
        String baseString = Base64.encodeToString(data, Base64.URL_SAFE);

        String encoded = null;
        try {
            encoded = URLEncoder.encode(baseString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encoded;
    }

    public static void clearCookies(Context context){
        // From API 22 the newer CookieManager calls are used: removeAllCookies runs asynchronously
        // with no callback, and flush writes the store to disk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            // Older releases need a CookieSyncManager created before the CookieManager is used,
            // and sync pushes the removals to storage.
            CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager=CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Maps the environment to a bare host: PROD and PRE_PROD go to production, NGP_TESTING and
     * PERFORMANCE to testing, and every other value, or null, to staging.
     */
    public static String getLoginBaseUrl(ApiEndpoints endPoint){
        if (endPoint != null){
            switch (endPoint){
                case PROD:
                case PRE_PROD:
                    return URL_PRODUCTION;

                case NGP_TESTING:
                case PERFORMANCE:
                    return URL_TESTING;

                default:
                    return URL_STAGING;
            }
        }
        return URL_STAGING;
    }

    /**
     * Plain substring checks, so the parts may appear anywhere and in any order; the go-login
     * marker comes from the redirect_uri set by the URL builders.
     */
    public static boolean isLoginSuccessfulRedirect(String urlString){
        return  ((urlString != null)
                        && (urlString.contains("go-login"))
                        && urlString.contains("code=")
                        && urlString.contains("state="));
    }

    /**
     * Returns null when the address has no client_id parameter.
     */
    public static String getClientIdFromUrl(Uri uri){
        return uri.getQueryParameter(PARAM_CLIENT_ID);
    }

    /**
     * Matches continue-as-guest anywhere in the address; null gives false.
     */
    public static boolean isRedirectForAnnonymous(String urlString){
        return (urlString != null) && (urlString.contains("continue-as-guest"));
    }

    /**
     * Reads the authorization code from the login redirect.
     * @param myUri redirect uri
     * @return the code if it is present and the state matches this device's id, otherwise null
     */
    public static String getCodeFromLoginRedirect(Context context, Uri myUri){

        String token = "";
        // Get all query values
        String code = myUri.getQueryParameter("code");
        String state = myUri.getQueryParameter("state");
        // The state must equal this device's ANDROID_ID, so the code is accepted only if the
        // caller passed that id as sessionNameDeviceCode; a missing or empty code or state also
        // gives null.
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (code != null && !code.isEmpty() && state != null && !state.isEmpty() && state.equals(android_id)) {
            token = code;

        } else {
            return null;
        }

        return token;

    }

    /**
     * Splits a JWT on dots and writes the decoded header and body to the debug log; the signature
     * part is ignored. Any failure, such as fewer than two parts or a null argument, is caught and
     * nothing more is logged.
     */
    public static void decoded(String JWTEncoded) {
        try {
            String[] split = JWTEncoded.split("\\.");
            Log.d("JWT_DECODED", "Header: " + getJson(split[0]));
            Log.d("JWT_DECODED", "Body: " + getJson(split[1]));
        } catch (Exception e) {
        }
    }

    /**
     * Decodes one URL-safe Base64 segment and reads the bytes as UTF-8 text.
     */
    private static String getJson(String strEncoded) throws UnsupportedEncodingException{
        byte[] decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE);
        return new String(decodedBytes, "UTF-8");
    }


    /**
     * One entry of the asset payloads; the SerializedName keys fix the JSON names, and type holds
     * the same constant for every entry.
     */
    private static class PurchaseAssetParam implements Serializable {
        @SerializedName("type")
        private String type = "placeholder";
        @SerializedName("target")
        private String target;
        @SerializedName("value")
        private String value;

        public PurchaseAssetParam(String target, String value) {
            this.target = target;
            this.value = value;
        }
    }
}
