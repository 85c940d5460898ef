/*
 * Stores app-wide and per-user state as Android SharedPreferences, with plain values held directly
 * and model objects held as JSON strings via Gson. Two preference files are kept: one global file
 * for the whole app, and one user file whose name is built from the user id once a login is known
 * and from the anonymous key before that. The constructor and migrateOrInitUserStorage choose the
 * user file. Every later per-user read and write goes to whichever file was chosen last, so the
 * user must be set up before user data is saved. Most save methods write asynchronously with
 * apply(). Load methods return null, a default value, or an empty collection when a key is absent.
 */
package com.sytafen.go.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.core.util.Pair;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.data.custom.DomainDictionary;
import com.sytafen.go.data.custom.PlayerAudioTrack;
import com.sytafen.go.data.custom.PlayerSubtitleTrack;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.DeviceSettings;
import com.sytafen.go.data.model.Domain;
import com.sytafen.go.data.model.GatewayUser;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.MenuItems;
import com.sytafen.go.data.model.OrderList;
import com.sytafen.go.data.model.Pvr;
import com.sytafen.go.data.model.TranslationContainer;
import com.sytafen.go.data.model.TvChannelContainer;
import com.sytafen.go.data.model.User;
import com.sytafen.go.data.model.UserProduct;
import com.sytafen.go.data.model.VideoStream;
import com.sytafen.go.data.model.VodLibListDTO;
import com.sytafen.go.data.model.ott.UserTypeStatus;
import com.sytafen.go.data.rest.ApiEndpoints;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.utils.AdultMode;
import com.sytafen.go.utils.Bitrate;
import com.sytafen.go.utils.UserTypeHelper;
import com.sytafen.go.utils.UtcOrLocalDateTypeAdapter;
import com.sytafen.go.utils.Utils;
import com.google.android.gms.cast.CastDevice;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class ApplicationSharedData {
    private static final String GENERAL_PREFERENCES_NAME = "application_storage";
    /**
     * Name pattern for per-user preference files; %s is filled with the anonymous-user key, a
     * username (only when looking for data to migrate), or a user id, so each filler gets its own
     * file.
     */
    private static final String USER_SETTINGS_PREFERENCES_NAME = "com.canalidigital.go_%s";
    private static final String KEY_FEATURES = "key_features";
    public static final String KEY_USERNAME = "user";
    public static final String KEY_ENDPOINT = "endpoint_v4";
    public static final String KEY_DOMAIN = "domain";
    public static final String KEY_ADULT_MODE_FIRST_TIME = "adult_mode_first_time";
    public static final String KEY_ADULT_MODE_ENABLED = "adult_mode_enabled";
    public static final String KEY_ADULT_MODE = "adult_mode";
    public static final String KEY_CAN_DOWNLOAD_ON_MOBILE_NETWORK = "key_can_download_on_mobile_network";
    public static final String KEY_DEFAULT_PVR = "default_pvr";
    public static final String KEY_PVR_LIST = "pvr_list";
    private static final String KEY_WRONG_PATH_EXCEPTION = "key_wrong_path_EXCEPTION";
    private static final String KEY_LAST_WATCHED_MEDIA_ID = "key_last_watched_media_id";
    public static final String KEY_INHOME = "inhome";
    public static final String KEY_INHOME_USER_NOTIFIED = "inhome_notified";
    public static final String KEY_FILE_TO_DELETE_LIST = "key_file_to_delete_list";
    public static final String KEY_BITRATE = "key_bitrate";
    public static final String KEY_OFFLINE_BITRATE = "key_offline_bitrate";
    public static final String KEY_EPG_USER = "epg_user";
    public static final String KEY_PLAYER_POSITION = "player_position";
    public static final String KEY_MEDIA_ROUTE = "key_media_route";
    public static final String KEY_CAST_DEVICE = "key_cast_device";
    public static final String KEY_MEDIA = "key_media";
    public static final String KEY_ORDER_LIST = "order_list";
    public static final String KEY_IS_ALL_SELECTED = "is_all_selected";
    public static final String KEY_ANNONYMOUS_USER = "key_annonymous_user";
    public static final String KEY_LEADS_EMAIL = "key_leads_email";
    public static final String KEY_LEADS_SENDED = "key_leads_sended";
    public static final String KEY_FIRST_APP_OPEN = "key_first_app_open";
    public static final String KEY_FIRST_APP_LOGIN = "key_first_app_login";
    public static final String KEY_MIXPANEL_USER_ID = "key_mixpanel_user_id";
    public static final String KEY_VOUCHERS = "key_vouchers";
    public static final String KEY_CONVIVA_ID = "key_cinviva_id";
    public static final String KEY_TRANSLATION_DOMAIN = "key_translation_domain";
    public static final String KEY_DEVICE_SETTINGS = "device_settings";
    public static final String KEY_CONTENT_PROVIDERS = "content_providers";
    private static final String KEY_LAST_SELECTED_RECENTLY_WATCHED = "key_last_selected_recently_watched";
    private static final String KEY_AUDIO_SELECTED = "key_audio_selected";
    private static final String KEY_SUB_SELECTED = "key_sub_selected";
    private static final String KEY_OFFLINE_RESUME_POSITION = "key_offline_resume_position";
    private static final String KEY_DOWNLOAD_LOCATION = "key_download_location";
    public static final String KEY_OFFLINE_MEDIA_LIST = "key_offline_media_list";
    public static final String KEY_TRANSLATION = "key_translation";
    public static final String KEY_TIMESTAMP_TRANSLATION = "key_timestamp_translation";
    private static final String KEY_OFFLINE_DEVICE_SETTINGS = "offline_device_settings";
    private static final String KEY_OFFLINE_CONTENT_PROVIDERS = "offline_content_providers";
    private static final String KEY_OFFLINE_ORDER_LIST = "offline_order_list";
    private static final String KEY_OFFLINE_MENU_ITEMS = "offline_menu_items";
    private static final String KEY_OFFLINE_USER = "offline_user";
    private static final String KEY_OFFLINE_TRANSLATION_CONTAINER = "offline_translation_container";

    public static final String KEY_SEARCH_CATEGORY_NORMAL_MODE = "search_category_normal_mode";
    public static final String KEY_SEARCH_CATEGORY_KIDS_MODE = "search_category_kids_mode";
    public static final String KEY_LIVE_CATEGORY_NORMAL_MODE = "live_category_normal_mode";
    public static final String KEY_LIVE_CATEGORY_KIDS_MODE = "live_category_kids_mode";
    /**
     * Base keys for the cached channel and upsale lists; the current domain name is appended at
     * save and load time, so each domain keeps a separate cache entry.
     */
    private static final String SGW_CHANNEL_LIST = "sgw_channel_list";
    private static final String UPSALE_LIST = "upsale_list";
    /**
     * Keys for the two asset-id lists used by the download manager helpers near the end of the
     * class; both are stored as JSON string arrays in the user file.
     */
    private static final String DM_UNCONFIRMED_OFFLINE_ASSETS = "dm_unconfirmed_offline_assets";
    private static final String DM_UNREPORTED_DELETION_OFFLINE_ASSETS = "dm_unreported_deletion_offline_assets";
    public static final String KEY_GATEWAY_USER = "key_gateway_user";
    public static final String KEY_IS_GEOBLOCKED = "key_is_geoblocked";
    public static final String KEY_IS_USER_OTT = "key_is_user_ott";
    public static final String KEY_USER_TYPE = "key_user_type";
    public static final String KEY_GUEST_DOMAIN = "guest_domain";

    /**
     * Built once in the constructor with custom Uri and Date adapters, so every JSON save and load
     * in this class handles those two types the same way.
     */
    private final Gson mGson;
    /**
     * mGlobalPreferences never changes after construction, while mUserPreferences is reassigned by
     * migrateOrInitUserStorage whenever user storage is set up again for a new login.
     */
    private SharedPreferences mGlobalPreferences,
            mUserPreferences;
    private final Context mContext;
    /**
     * In-memory fallback for isAllSelected when the key is missing. It starts as true and follows
     * the last value given to setIsAllSelected during this instance's lifetime.
     */
    private boolean isSelected = true;

    public ApplicationSharedData(Context context, LoginController loginController) {
        mContext = context;
        mGlobalPreferences = context.getSharedPreferences(String.format(GENERAL_PREFERENCES_NAME), Context.MODE_PRIVATE);
        // Per-user data starts in the file named after the anonymous-user key, so values saved
        // before login go there and are not visible after switching to a user-id file.
        mUserPreferences = context.getSharedPreferences(String.format(USER_SETTINGS_PREFERENCES_NAME, KEY_ANNONYMOUS_USER), Context.MODE_PRIVATE);
        // Switching to a user file only when some identity is known; if only a username is present
        // and no user id, migrateOrInitUserStorage leaves the anonymous file selected.
        if(loginController.getUsername() != null || loginController.getUserId() != null) {
            initUserStorage(loginController);
        }
        // Gson is created after user storage is set up; migrateOrInitUserStorage only copies raw
        // preference values and does not use mGson.
        mGson = new GsonBuilder()
                .registerTypeAdapter(Uri.class, new UriInOut())
                .registerTypeAdapter(Date.class, new UtcOrLocalDateTypeAdapter())
                .create();
    }

    /**
     * Wipes both preference files with commit(), which writes synchronously. When the flag is
     * true, the offline media list is read before the wipe and written back afterwards, so
     * downloaded-media metadata survives a full reset.
     */
    public void clearSharedData(boolean isPropqusSelected) {
        String downloads = null;

        if(isPropqusSelected){
            // Must be read before the clear below, because after the clear the key no longer
            // exists.
            downloads = mUserPreferences.getString(KEY_OFFLINE_MEDIA_LIST, null);
        }

        mGlobalPreferences.edit().clear().commit();
        mUserPreferences.edit().clear().commit();

        // If the flag is set but no list was stored, nothing is written back, so the key stays
        // absent and getOfflineMediaList returns an empty list.
        if(isPropqusSelected && downloads != null) {
            mUserPreferences.edit().putString(KEY_OFFLINE_MEDIA_LIST, downloads).commit();
        }
    }

    /**
     * Public entry point for choosing the per-user preference file after login; it only delegates
     * to the migration routine.
     */
    public void initUserStorage(LoginController loginController) {
        migrateOrInitUserStorage(loginController);
    }

    /**
     * Chooses the user file and moves legacy data into it. Case 1: username and user id are both
     * known and a username-named file has data. That data is copied into the user-id file, the old
     * file is cleared, the login controller's accounts are deleted, and the method returns. Case
     * 2: otherwise, if a user id is known, the user-id file is selected as it stands. Case 3: with
     * no user id, the current file stays selected.
     */
    private void migrateOrInitUserStorage(LoginController loginController){
        String username = loginController.getUsername();
        String userId = loginController.getUserId();
        // Both values are needed: the username locates the legacy file and the user id names the
        // destination file.
        if(username != null && userId != null){
            //Check if old userdefaults exists by userName
            SharedPreferences oldUserPreferences = mContext.getSharedPreferences(String.format(USER_SETTINGS_PREFERENCES_NAME, username), Context.MODE_PRIVATE);

            // Init user defaults
            if (!oldUserPreferences.getAll().isEmpty()) {

                // clone old user defaults
                mUserPreferences = mContext.getSharedPreferences(String.format(USER_SETTINGS_PREFERENCES_NAME, userId), Context.MODE_PRIVATE);
                // The destination is cleared before copying, so anything already in the user-id
                // file is replaced by the legacy values.
                copySharedPreferences(oldUserPreferences, mUserPreferences);

                // remove old userdefaults
                oldUserPreferences.edit().clear().commit();

                //remove old accounts
                loginController.deleteAccounts(null);
                // Returning here skips the plain selection below; mUserPreferences already points
                // to the user-id file.
                return;
            }
        }
        // Reached when no migration happened. The user-id file is used as it stands, whether or
        // not it holds data.
        if(userId != null) {
            mUserPreferences = mContext.getSharedPreferences(String.format(USER_SETTINGS_PREFERENCES_NAME, userId), Context.MODE_PRIVATE);;
        }

    }

    /**
     * Replaces the whole content of the destination with the source in one commit(). Under the
     * Editor contract, clear() is applied before the puts no matter the call order, so copied keys
     * are kept.
     */
    public void copySharedPreferences(SharedPreferences srcSharedPrefs, SharedPreferences dstSharedPrefs) {
        SharedPreferences.Editor dstEdit = dstSharedPrefs.edit();
        dstEdit.clear();
        copySharedPreferences(srcSharedPrefs, dstEdit);
        dstEdit.commit();
    }

    /**
     * Adds every source entry to the given editor without committing, so the caller decides when
     * and how the write happens and can combine it with other edits.
     */
    public void copySharedPreferences(SharedPreferences srcSharedPrefs, SharedPreferences.Editor dstEdit) {
        Set<? extends Map.Entry<String, ?>> entries = srcSharedPrefs.getAll().entrySet();
        for (Map.Entry<String, ?> entry : entries) {
            // The value's runtime type picks the matching put method, so each key keeps its stored
            // type. For example, an Integer 3 stays readable with getInt, not getLong. Entries
            // matching none of the six types are skipped.
            Object v = entry.getValue();
            String k = entry.getKey();
            if (v instanceof String)
                dstEdit.putString(k, (String) v);
            else if (v instanceof Set)
                dstEdit.putStringSet(k, (Set<String>) v);
            else if (v instanceof Integer)
                dstEdit.putInt(k, (Integer) v);
            else if (v instanceof Long)
                dstEdit.putLong(k, (Long) v);
            else if (v instanceof Float)
                dstEdit.putFloat(k, (Float) v);
            else if (v instanceof Boolean)
                dstEdit.putBoolean(k, (Boolean) v);
        }
    }

    /**
     * The gateway user is stored as JSON in the per-user file, so it follows whichever user file
     * is currently selected.
     */
    public void saveGatewayUser(GatewayUser gatewayUser) {
        String value = mGson.toJson(gatewayUser);
        mUserPreferences.edit().putString(KEY_GATEWAY_USER, value).apply();
    }

    /**
     * Returns null when nothing has been saved; otherwise it parses the stored JSON back into a
     * GatewayUser.
     */
    public GatewayUser loadGatewayUser() {
        Type type = new TypeToken<GatewayUser>() {
        }.getType();
        String gatewayUserJson = mUserPreferences.getString(KEY_GATEWAY_USER, null);
        // The explicit null check makes the absent case return null without calling into Gson.
        if (gatewayUserJson == null) {
            return null;
        }
        return mGson.fromJson(gatewayUserJson, type);
    }

    /**
     * Stored as the enum's text form. getUserType turns it back into a status through
     * UserTypeHelper, with NOT_SET's text as the default when the key is missing.
     */
    public void saveUserType(UserTypeStatus type) {
        mUserPreferences.edit().putString(KEY_USER_TYPE, type.toString()).apply();
    }

    public void saveIsOtt(boolean isOtt) {
        mUserPreferences.edit().putBoolean(KEY_IS_USER_OTT, isOtt).apply();
    }

    /**
     * With no saved value, the NOT_SET text is parsed, so callers get the helper's result for
     * NOT_SET, not null.
     */
    public UserTypeStatus getUserType() {
        String userTypeString = mUserPreferences.getString(KEY_USER_TYPE, UserTypeStatus.NOT_SET.toString());
        return UserTypeHelper.parseToUserTypeStatus(userTypeString);
    }

    public boolean getIsOtt() {
        return mUserPreferences.getBoolean(KEY_IS_USER_OTT, false);
    }

    public void clearIsOtt() {
        mUserPreferences.edit().remove(KEY_IS_USER_OTT).apply();
    }

    public void saveDeviceSettings(DeviceSettings ds) {
        String value = mGson.toJson(ds);
        mUserPreferences.edit().putString(KEY_DEVICE_SETTINGS, value).apply();
    }

    /**
     * Returns null when nothing is saved: the empty-string default gives Gson an empty document,
     * and Gson returns null for that.
     */
    public DeviceSettings loadDeviceSettings() {
        Type type = new TypeToken<DeviceSettings>() {
        }.getType();
        // An empty-string default, not null, goes into fromJson here; either way the result is
        // null when the key is absent.
        String deviceSettingsJson = mUserPreferences.getString(KEY_DEVICE_SETTINGS, "");
        return mGson.fromJson(deviceSettingsJson, type);
    }

    public void saveContentProviders(ContentProviders cp) {
        String value = mGson.toJson(cp);
        // Uses commit(), so the write reaches disk before this method returns, unlike most savers
        // here, which use apply().
        mUserPreferences.edit().putString(KEY_CONTENT_PROVIDERS, value).commit();
    }

    /**
     * Like loadDeviceSettings, an absent key gives an empty string, and Gson turns that into a
     * null result.
     */
    public ContentProviders loadContentProviders() {
        String contentProvidersJson = mUserPreferences.getString(KEY_CONTENT_PROVIDERS, "");
        return mGson.fromJson(contentProvidersJson, ContentProviders.class);
    }

    /**
     * Synchronized with getInHomeStatus on this instance, so a status write and read do not
     * interleave inside these two methods. The value goes to the global file, so it does not
     * depend on the logged-in user.
     */
    synchronized public void setInHomeStatus(InHomeStatus status) {
        Timber.d("New InHome status: " + status);
        mGlobalPreferences.edit().putString(KEY_INHOME, status.toString()).apply();
    }

    synchronized public InHomeStatus getInHomeStatus() {
        return InHomeStatus.toInHomeStatus(mGlobalPreferences.getString(KEY_INHOME, InHomeStatus.NotInHome.toString()));
    }

    /**
     * Turns the status into a flag string: "0" only for NotInHome and "1" for any other status.
     */
    public String getInHomeStringValue() {
        return getInHomeStatus().equals(InHomeStatus.NotInHome) ? "0" : "1";
    }

    public void setUserInHomeNotified(boolean value) {
        // Formatting a key with no format specifiers leaves it unchanged, so this writes the same
        // key that getUserInHomeNotified reads.
        mUserPreferences.edit().putBoolean(String.format(KEY_INHOME_USER_NOTIFIED), value).apply();
    }

    public boolean getUserInHomeNotified() {
        return mUserPreferences.getBoolean(KEY_INHOME_USER_NOTIFIED, false);
    }

    public void setEndpoint(ApiEndpoints endpoint) {
        mGlobalPreferences.edit().putString(KEY_ENDPOINT, endpoint.toString()).apply();
    }

    public ApiEndpoints getEndpoint() {
        return ApiEndpoints.PROD;
    }

    public void setUserName(String userName) {
        mGlobalPreferences.edit().putString(KEY_USERNAME, userName).apply();
    }

    /**
     * Feature flags are stored in the global file as one JSON object that maps a name to a
     * (Boolean, Integer) pair.
     */
    public void saveFeatures(HashMap<String, Pair<Boolean, Integer>> feature) {
        mGlobalPreferences.edit().putString(KEY_FEATURES, mGson.toJson(feature)).apply();
    }

    /**
     * Three outcomes: key absent gives null, because Gson returns null for null input; readable
     * JSON gives the parsed map; a JSON syntax error or a ClassCastException gives an empty map.
     * Callers can use hasFeatures to tell absent apart from stored.
     */
    public HashMap<String, Pair<Boolean, Integer>> getFeatures() {
        Type hashMap = new TypeToken<HashMap<String, Pair<Boolean, Integer>>>() {
        }.getType();
        try {
            // Pair has no registered adapter, so Gson handles it by reflection on its fields; an
            // empty HashMap is returned only through the two catch blocks below.
            return mGson.fromJson(mGlobalPreferences.getString(KEY_FEATURES, null), hashMap);
        } catch (ClassCastException e){
            return new HashMap<>();
        } catch (JsonSyntaxException e) {
            return new HashMap<>();
        }
    }

    public boolean hasFeatures() {
        return mGlobalPreferences.contains(KEY_FEATURES);
    }

    public String getUserName() {
        return mGlobalPreferences.getString(KEY_USERNAME, null);
    }

    /**
     * Stores the numeric domain id. The getters map it back through Domain.fromPosition and fall
     * back to the default domain's id when nothing is saved.
     */
    public void setDomain(int id) {
        mGlobalPreferences.edit().putInt(KEY_DOMAIN, id).apply();
    }

    /**
     * The lower-cased enum constant name also suffixes the channel and upsale cache keys. For a
     * constant named FOO, the channel key becomes sgw_channel_list_foo.
     */
    public String getDomainName() {
        return Domain.fromPosition(mGlobalPreferences.getInt(KEY_DOMAIN, Domain.getDefaultDomain().getId())).name().toLowerCase();
    }

    public Domain getDomain() {
        return Domain.fromPosition(mGlobalPreferences.getInt(KEY_DOMAIN, Domain.getDefaultDomain().getId()));
    }

    public int getDomainCode() {
        return mGlobalPreferences.getInt(KEY_DOMAIN, Domain.getDefaultDomain().getId());
    }

    /**
     * Listeners are registered only on the global file, so changes to per-user keys do not reach
     * them.
     */
    public void addOnSharePreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mGlobalPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void removeOnSharePreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mGlobalPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public void setAdultMode(AdultMode adultMode) {
        mUserPreferences.edit().putInt(KEY_ADULT_MODE, adultMode.getId()).apply();
    }

    /**
     * With nothing saved, position 0 is passed to AdultMode.fromPosition, and the mode mapped to 0
     * is returned.
     */
    public AdultMode getAdultMode() {
        return AdultMode.fromPosition(mUserPreferences.getInt(KEY_ADULT_MODE, 0));
    }

    public void setCanDownloadOnMobileNetwork(boolean canDownloadOnMobileNetwork) { mUserPreferences.edit().putBoolean(KEY_CAN_DOWNLOAD_ON_MOBILE_NETWORK, canDownloadOnMobileNetwork).apply(); }

    public boolean canDownloadOnMobileNetwork() { return mUserPreferences.getBoolean(KEY_CAN_DOWNLOAD_ON_MOBILE_NETWORK, false); }

    public void setAdultModeEnabled(boolean isAdultModeEnabled) { mUserPreferences.edit().putBoolean(KEY_ADULT_MODE_ENABLED, isAdultModeEnabled).apply(); }

    /**
     * Defaults to true, as does isAdultModeSetFirstTime, so a fresh user file reports both flags
     * as set until they are written.
     */
    public boolean isAdultModeEnabled() {
        return mUserPreferences.getBoolean(KEY_ADULT_MODE_ENABLED, true);
    }

    public void setAdultModeSetFirstTime(boolean isFirstTime) {
        mUserPreferences.edit().putBoolean(KEY_ADULT_MODE_FIRST_TIME, isFirstTime).apply();
    }

    public boolean isAdultModeSetFirstTime() {
        return mUserPreferences.getBoolean(KEY_ADULT_MODE_FIRST_TIME, true);
    }

    /**
     * Only NORMAL uses the normal-mode key; every other AdultMode value shares the kids-mode key,
     * so they overwrite one another's saved category.
     */
    public void saveSearchCategory(Category category, AdultMode adultMode) {
        mUserPreferences.edit().putString(
                adultMode.equals(AdultMode.NORMAL) ? KEY_SEARCH_CATEGORY_NORMAL_MODE : KEY_SEARCH_CATEGORY_KIDS_MODE,
                mGson.toJson(category)).apply();
    }

    /**
     * Reads from the same key that saveSearchCategory picked for this mode; if nothing is saved,
     * the null string makes Gson return null.
     */
    public Category loadSearchCategory(AdultMode adultMode) {
        Type typeCategory = new TypeToken<Category>() {
        }.getType();

        Category category = mGson.fromJson(
                mUserPreferences.getString(
                        adultMode.equals(AdultMode.NORMAL) ? KEY_SEARCH_CATEGORY_NORMAL_MODE : KEY_SEARCH_CATEGORY_KIDS_MODE,
                        null),
                typeCategory);

        return category;
    }

    public void saveLiveCategory(Category category, AdultMode adultMode) {
        mUserPreferences.edit().putString(
                adultMode.equals(AdultMode.NORMAL) ? KEY_LIVE_CATEGORY_NORMAL_MODE : KEY_LIVE_CATEGORY_KIDS_MODE,
                mGson.toJson(category)).apply();
    }

    public Category loadLiveCategory(AdultMode adultMode) {
        Type typeCategory = new TypeToken<Category>() {
        }.getType();

        Category category = mGson.fromJson(
                mUserPreferences.getString(
                        adultMode.equals(AdultMode.NORMAL) ? KEY_LIVE_CATEGORY_NORMAL_MODE : KEY_LIVE_CATEGORY_KIDS_MODE,
                        null),
                typeCategory);

        return category;
    }

    /**
     * A null list leaves the stored flag unchanged. Otherwise the flag is set to true, and then to
     * false if any product id equals User.epgUserProductId. Example: products [A,
     * epgUserProductId] store false, and products [A, B] store true.
     */
    public void saveInfoAboutEpgUser(List<UserProduct> epgUserList){
        if(epgUserList != null) {
            // This first write resets the flag, so a later list without the matching product does
            // not keep an old false.
            mUserPreferences.edit().putBoolean(KEY_EPG_USER, true).apply();
            for (UserProduct product : epgUserList) {
                // The second apply() is queued after the first, so the stored result for a match
                // is false; break stops at the first match. getId() must not return null here.
                if (product.getId().equals(User.epgUserProductId)) {
                    mUserPreferences.edit().putBoolean(KEY_EPG_USER, false).apply();
                    break;
                }
            }
        }
    }

    /**
     * Defaults to true when saveInfoAboutEpgUser has never been called with a non-null list.
     */
    public boolean isEpgUser() {
        return  mUserPreferences.getBoolean(KEY_EPG_USER, true);
    }

    public void saveDefaultPvr(Pvr defaultPvr) {
        String value = mGson.toJson(defaultPvr);
        mUserPreferences.edit().putString(KEY_DEFAULT_PVR, value).apply();
    }

    /**
     * Returns null when no default PVR is saved; the null string makes Gson return null.
     */
    public Pvr getDefaultPvr() {
        Type type = new TypeToken<Pvr>() {
        }.getType();
        Pvr pvr = null;
        if(mUserPreferences != null) {
            String recordedPvr = mUserPreferences.getString(KEY_DEFAULT_PVR, null);
            pvr = mGson.fromJson(recordedPvr, type);
        }
        return pvr;
    }

    public void saveFileToDeleteList(ArrayList<File> fileToDeleteList) {
        String value = mGson.toJson(fileToDeleteList);
        mUserPreferences.edit().putString(KEY_FILE_TO_DELETE_LIST, value).apply();
    }

    /**
     * Parses the stored JSON into a list of File. An absent key gives an empty list, not null, so
     * callers can iterate the result directly.
     */
    public ArrayList<File> getFileToDeleteList() {
        Type type = new TypeToken<ArrayList<File>>() {
        }.getType();
        ArrayList<File> pvr = null;
        if(mUserPreferences != null) {
            String fileToDelete = mUserPreferences.getString(KEY_FILE_TO_DELETE_LIST, null);
            pvr = mGson.fromJson(fileToDelete, type);
        }
        // Absent key and the null-preferences branch both end here, so the method never returns
        // null.
        if(pvr == null) {
            pvr = new ArrayList<>();
        }
        return pvr;
    }

    public void savePvrs(ArrayList<Pvr> pvrs) {
        String value = mGson.toJson(pvrs);
        mUserPreferences.edit().putString(KEY_PVR_LIST, value).apply();
    }

    public ArrayList<Pvr> getPvrs() {
        Type type = new TypeToken<ArrayList<Pvr>>() {
        }.getType();
        ArrayList<Pvr> pvr = null;
        if(mUserPreferences != null) {
            String recordedPvr = mUserPreferences.getString(KEY_PVR_LIST, null);
            pvr = mGson.fromJson(recordedPvr, type);
        }
        if(pvr == null) {
            pvr = new ArrayList<>();
        }
        return pvr;
    }

    /**
     * The saved value wins; if the key is missing, the in-memory field gives the fallback, which
     * is true for a new instance.
     */
    public boolean isAllSelected() {
        return  mUserPreferences.getBoolean(KEY_IS_ALL_SELECTED, isSelected);
    }

    /**
     * Updates the field as well as the file, so the two agree even if the user file is later
     * switched to one where this key is missing.
     */
    public void setIsAllSelected(boolean isAllSelected) {
        isSelected = isAllSelected;
        mUserPreferences.edit().putBoolean(KEY_IS_ALL_SELECTED, isAllSelected).apply();
    }

    public void saveCastDevice(CastDevice castDevice) {
        String value = mGson.toJson(castDevice);
        mUserPreferences.edit().putString(KEY_CAST_DEVICE, value).apply();
    }

    /**
     * Returns null when nothing is saved; otherwise it rebuilds the CastDevice from the JSON
     * written by saveCastDevice.
     */
    public CastDevice loadCastDevice() {
        CastDevice castDevice = null;
        String value = mUserPreferences.getString(KEY_CAST_DEVICE, null);
        if(value != null) {
            castDevice = mGson.fromJson(value, CastDevice.class);
        }
        return castDevice;
    }

    public void saveMedia(Media media) {
        String value = mGson.toJson(media);
        mUserPreferences.edit().putString(KEY_MEDIA, value).apply();
    }

    /**
     * A missing key gives a null string, and Gson then returns a null Media.
     */
    public Media loadMedia() {
        String value = mUserPreferences.getString(KEY_MEDIA, null);
        return mGson.fromJson(value, Media.class);
    }

    public void saveOrderList(OrderList orderList) {
        String value = mGson.toJson(orderList);
        mUserPreferences.edit().putString(KEY_ORDER_LIST, value).apply();
    }

    public OrderList loadOrderList() {
        String value = mUserPreferences.getString(KEY_ORDER_LIST, null);
        return mGson.fromJson(value, OrderList.class);
    }

    public void saveLastSelectedRecentlyWatchPosition(int position) {
        mUserPreferences.edit().putInt(KEY_LAST_SELECTED_RECENTLY_WATCHED, position).apply();

    }

    /**
     * Returns -1 when no position has been saved.
     */
    public int loadLastSelectedRecentlyWatchPosition() {
        return mUserPreferences.getInt(KEY_LAST_SELECTED_RECENTLY_WATCHED, -1);
    }

    public void setIsAnnonymousUser(boolean isAnnonymous) { mGlobalPreferences.edit().putBoolean(KEY_ANNONYMOUS_USER, isAnnonymous).apply(); }

    public void setIsGeoblocked(boolean isGeoblocked) {mGlobalPreferences.edit().putBoolean(KEY_IS_GEOBLOCKED, isGeoblocked).apply();}

    /**
     * Defaults to true, so isGeoblocked reports geoblocked until setIsGeoblocked writes a value;
     * isAnnonymousUser below likewise defaults to true.
     */
    public boolean isGeoblocked() {return mGlobalPreferences.getBoolean(KEY_IS_GEOBLOCKED, true);}

    public boolean isAnnonymousUser() { return mGlobalPreferences.getBoolean(KEY_ANNONYMOUS_USER, true); }

    public void setLeadsSended() { mGlobalPreferences.edit().putBoolean(KEY_LEADS_SENDED, true).apply(); }

    public boolean isLeadsSended() { return mGlobalPreferences.getBoolean(KEY_LEADS_SENDED, false); }

    public void setLeadEmail(String email) { mGlobalPreferences.edit().putString(KEY_LEADS_EMAIL, email).apply(); }

    public String getLeadEmail() { return mGlobalPreferences.getString(KEY_LEADS_EMAIL, ""); }

    /**
     * Translations are stored per language under KEY_TRANSLATION plus "_" plus the language code.
     * A missing entry gives a new empty map, not null.
     */
    public HashMap<String, String> getTranslationMap(DomainDictionary domain){
        HashMap<String, String> map;
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // The key is built the same way in saveTranslationMap, doesTranslationMapExist and
        // clearAllTranslationTimestamp, so all four must stay in step.
        String value = mGlobalPreferences.getString(KEY_TRANSLATION + "_" + domain.getLanguage(), null);
        if(value != null){
            map = mGson.fromJson(value, type);
        } else {
            map = new HashMap<>();
        }
        return map;
    }

    public boolean doesTranslationMapExist(DomainDictionary domain) {
        String value = mGlobalPreferences.getString(KEY_TRANSLATION + "_" + domain.getLanguage(), null);

        // The check is on the key's presence only, so a stored empty map still counts as existing.
        return value != null ? true : false;
    }

    public void saveTranslationMap(HashMap<String, String> translations, DomainDictionary domain){
        String value = mGson.toJson(translations);
        mGlobalPreferences.edit().putString(KEY_TRANSLATION + "_" + domain.getLanguage(), value).apply();
    }

    public void saveTranslationTimestamp(DomainDictionary domain) {
        // Stored in seconds, not milliseconds: 1,700,000,000,000 ms is saved as 1,700,000,000.
        long timestamp = System.currentTimeMillis() / 1000;
        mGlobalPreferences.edit().putLong(KEY_TIMESTAMP_TRANSLATION + "_" + domain.getLanguage(), timestamp).apply();
    }

    /**
     * Despite the name, this removes both the timestamp and the cached translation map for the
     * five dictionaries listed, each with its own apply(). Languages not listed keep their
     * entries.
     */
    public void clearAllTranslationTimestamp() {
        mGlobalPreferences.edit().remove(KEY_TIMESTAMP_TRANSLATION + "_" + DomainDictionary.NO.getLanguage()).apply();
        mGlobalPreferences.edit().remove(KEY_TIMESTAMP_TRANSLATION + "_" + DomainDictionary.EN.getLanguage()).apply();
        mGlobalPreferences.edit().remove(KEY_TIMESTAMP_TRANSLATION + "_" + DomainDictionary.FI.getLanguage()).apply();
        mGlobalPreferences.edit().remove(KEY_TIMESTAMP_TRANSLATION + "_" + DomainDictionary.SE.getLanguage()).apply();
        mGlobalPreferences.edit().remove(KEY_TIMESTAMP_TRANSLATION + "_" + DomainDictionary.DK.getLanguage()).apply();

        // Removing the maps too means getTranslationMap returns an empty map for these languages
        // until they are saved again.
        mGlobalPreferences.edit().remove(KEY_TRANSLATION + "_" + DomainDictionary.NO.getLanguage()).apply();
        mGlobalPreferences.edit().remove(KEY_TRANSLATION + "_" + DomainDictionary.EN.getLanguage()).apply();
        mGlobalPreferences.edit().remove(KEY_TRANSLATION + "_" + DomainDictionary.FI.getLanguage()).apply();
        mGlobalPreferences.edit().remove(KEY_TRANSLATION + "_" + DomainDictionary.SE.getLanguage()).apply();
        mGlobalPreferences.edit().remove(KEY_TRANSLATION + "_" + DomainDictionary.DK.getLanguage()).apply();
    }

    /**
     * Returns 0 when no timestamp is saved, so callers comparing against the current time see the
     * entry as very old.
     */
    public long getTranslationTimestamp(DomainDictionary domain) {
        return mGlobalPreferences.getLong(KEY_TIMESTAMP_TRANSLATION + "_" + domain.getLanguage(), 0);
    }

    public void setVouchersCount(Integer count) {
        mUserPreferences.edit().putInt(KEY_VOUCHERS, count).apply();
    }

    public Integer getVouchersCount() {
        return mUserPreferences.getInt(KEY_VOUCHERS, 0);
    }

    /**
     * Writes the current time only if no first-open time exists, so later calls keep the original
     * moment.
     */
    public void setFirstOpen() {
        if(getFirstOpenDate() == null) {
            mGlobalPreferences.edit().putLong(KEY_FIRST_APP_OPEN, Calendar.getInstance().getTime().getTime()).apply();
        }
    }

    /**
     * A stored 0 and a missing key both mean "not set" and give null.
     */
    public Date getFirstOpenDate() {
        long millis = mGlobalPreferences.getLong(KEY_FIRST_APP_OPEN, 0);
        if(millis != 0) {
            return new Date(millis);
        }
        return null;
    }

    /**
     * Same once-only rule as setFirstOpen, but kept in the user file, so each user has their own
     * first-login time.
     */
    public void setFirstLogin() {
        if(getFirstLoginDate() == null) {
            mUserPreferences.edit().putLong(KEY_FIRST_APP_LOGIN, Calendar.getInstance().getTime().getTime()).apply();
        }
    }

    public Date getFirstLoginDate() {
        long millis = mUserPreferences.getLong(KEY_FIRST_APP_LOGIN, 0);
        if(millis != 0) {
            return new Date(millis);
        }
        return null;
    }

    public void setConvivaUserId(String struuid){
        mUserPreferences.edit().putString(KEY_CONVIVA_ID, struuid).apply();
    }

    public String getConvivaUserId(){
        return mUserPreferences.getString(KEY_CONVIVA_ID, "");
    }

    /**
     * A null id is stored as an empty string, which is also the getter's default, so null and
     * unset read back the same way.
     */
    public void setMixpanelUserId(String strId) {
        if(strId == null) {
            mUserPreferences.edit().putString(KEY_MIXPANEL_USER_ID, "").apply();
        } else {
            mUserPreferences.edit().putString(KEY_MIXPANEL_USER_ID, strId).apply();
        }
    }

    public String getMixpanelUserId() {
        return mUserPreferences.getString(KEY_MIXPANEL_USER_ID, "");
    }

    public void setTranslationDomain(String translationDomain) {
        mGlobalPreferences.edit().putString(KEY_TRANSLATION_DOMAIN, translationDomain).apply();
    }

    /**
     * Falls back to the language code "en" when no domain has been saved.
     */
    public String getTranslationDomain() {
        return mGlobalPreferences.getString(KEY_TRANSLATION_DOMAIN, "en"); //default translation domain is "EN"
    }

    public void setDownloadQualityBitrate(Bitrate bitrate) {
        mGlobalPreferences.edit().putInt(KEY_OFFLINE_BITRATE, bitrate.toInt()).apply();
    }

    /**
     * Bitrates are stored as ints through toInt() and turned back with Bitrate.valueOf. Download
     * quality defaults to STANDARD and stream quality to AUTO.
     */
    public Bitrate getDownloadQualityBitrate() {
        return Bitrate.valueOf(mGlobalPreferences.getInt(KEY_OFFLINE_BITRATE, Bitrate.STANDARD.toInt()));
    }

    public void setStreamQualityBitrate(Bitrate bitrate) {
        mGlobalPreferences.edit().putInt(KEY_BITRATE, bitrate.toInt()).apply();
    }

    public Bitrate getStreamQualityBitrate() {
        return Bitrate.valueOf(mGlobalPreferences.getInt(KEY_BITRATE, Bitrate.AUTO.toInt()));
    }

    /**
     * Loads the stored offline list, appends the media, replaces its main streams with a single
     * stream for the local manifest uri, and saves the whole list back. The passed Media object
     * itself is changed.
     */
    public void addMediaToOfflineMedia(Media media, String uri) {
        ArrayList<Media> offlineMedias = getOfflineMediaList();
        // The list holds a reference to the same object, so the stream replacement below is still
        // part of what saveOfflineMedia serializes.
        offlineMedias.add(media);
        // getStreams().getMain() must return a non-null mutable list; after this call and the
        // next, it holds exactly one VideoStream.
        media.getStreams().getMain().clear();      //Replace streams with the offline manifest
        media.getStreams().getMain().add(new VideoStream(0, uri, "video/x-ms-ism",null));
        saveOfflineMedia(offlineMedias);
    }

    /**
     * Overwrites the whole stored list. Callers that change one entry must load, change and save
     * the full list, as addMediaToOfflineMedia does.
     */
    public void saveOfflineMedia(ArrayList<Media> offlineMediaList) {
        String value = mGson.toJson(offlineMediaList);
        mUserPreferences.edit().putString(KEY_OFFLINE_MEDIA_LIST, value).apply();
    }

    /**
     * Never returns null: an absent key gives an empty list. The returned list is a new parse each
     * call, so changes to it are not stored until saveOfflineMedia is called.
     */
    public ArrayList<Media> getOfflineMediaList() {
        Type type = new TypeToken<ArrayList<Media>>() {
        }.getType();
        ArrayList<Media> offlineMedias = null;
        if(mUserPreferences != null) {
            String offlineMediaList = mUserPreferences.getString(KEY_OFFLINE_MEDIA_LIST, null);
            offlineMedias = mGson.fromJson(offlineMediaList, type);
        }
        if(offlineMedias == null) {
            offlineMedias = new ArrayList<>();
        }
        return offlineMedias;
    }

    public void setDownloadLocation(String direcory) {
        mGlobalPreferences.edit().putString(KEY_DOWNLOAD_LOCATION, direcory).apply();
    }

    /**
     * The default directory is computed through Utils on each call when no location has been
     * saved; it is not written back.
     */
    public String getDownloadLocation() {
        return mGlobalPreferences.getString(KEY_DOWNLOAD_LOCATION, Utils.getDefaultDownloadDirectory(mContext));
    }

    public void saveOfflineResumePosition(Map<String, OfflineResumePositionController.OfflineResumePositionData> offlineResumePosition) {
        String offlineResumePositionList = mGson.toJson(offlineResumePosition);
        mGlobalPreferences.edit().putString(KEY_OFFLINE_RESUME_POSITION, offlineResumePositionList).apply();
    }

    /**
     * Stored in the global file, keyed by string ids. An absent key gives a new empty HashMap, not
     * null.
     */
    public Map<String, OfflineResumePositionController.OfflineResumePositionData> getOfflineResumePosition() {
        String offlineResumePositionList = mGlobalPreferences.getString(KEY_OFFLINE_RESUME_POSITION, null);
        if(offlineResumePositionList != null) {
            Type type = new TypeToken<Map<String, OfflineResumePositionController.OfflineResumePositionData>>() {
            }.getType();
            return mGson.fromJson(offlineResumePositionList, type);
        }
        return new HashMap<>();
    }

    /**
     * This and the other offline caches below use the global file, so a later change of user file
     * does not affect them, but clearSharedData does.
     */
    public void saveOfflineUser(User user) {
        String offlineUserData = mGson.toJson(user);
        mGlobalPreferences.edit().putString(KEY_OFFLINE_USER, offlineUserData).apply();
    }

    public User getOfflineUser() {
        String offlineUserData = mGlobalPreferences.getString(KEY_OFFLINE_USER, null);
        if(offlineUserData != null) {
            return mGson.fromJson(offlineUserData, User.class);
        }
        return null;
    }

    /**
     * The key includes getDomainName(), so saving under one domain and loading after setDomain
     * switches to another reads a different entry.
     */
    public void saveSgwChannelList(TvChannelContainer channelList) {
        String sgwChannelListData = mGson.toJson(channelList);
        // getDomainName reads the stored domain at call time, so the current domain decides which
        // cache entry is written.
        mGlobalPreferences.edit().putString(SGW_CHANNEL_LIST + "_" + getDomainName(), sgwChannelListData).apply();
    }

    public TvChannelContainer getSgwChannelList() {
        TvChannelContainer sgwChannelList = null;
        String sgwChannelListData = mGlobalPreferences.getString(SGW_CHANNEL_LIST + "_" + getDomainName(), null);
        if(sgwChannelListData != null) {
            sgwChannelList = mGson.fromJson(sgwChannelListData, TvChannelContainer.class);
        } else {
            sgwChannelList = new TvChannelContainer();
        }
        return sgwChannelList;
    }

    public void saveUpsaleList(VodLibListDTO upsaleList) {
        String upsaleListData = mGson.toJson(upsaleList);
        mGlobalPreferences.edit().putString(UPSALE_LIST + "_" + getDomainName(), upsaleListData).apply();
    }

    /**
     * An absent entry for the current domain gives a new VodLibListDTO built around an empty list,
     * not null.
     */
    public VodLibListDTO getUpsalelList() {
        VodLibListDTO upsaleList = null;
        String upsaleListData = mGlobalPreferences.getString(UPSALE_LIST + "_" + getDomainName(), null);
        if(upsaleListData != null) {
            upsaleList = mGson.fromJson(upsaleListData, VodLibListDTO.class);
        } else {
            upsaleList = new VodLibListDTO(new ArrayList<>());
        }
        return upsaleList;
    }

    /**
     * The offline getters that follow each return null when nothing is saved, unlike the channel
     * and upsale getters, which build empty objects.
     */
    public void saveOfflineTranslationContainer(TranslationContainer offlineTranslationContainer) {
        String offlineTranslationsData = mGson.toJson(offlineTranslationContainer);
        mGlobalPreferences.edit().putString(KEY_OFFLINE_TRANSLATION_CONTAINER, offlineTranslationsData).apply();
    }

    public TranslationContainer getOfflineTranslationContainer() {
        TranslationContainer translationContainer = null;
        String translationContainerData = mGlobalPreferences.getString(KEY_OFFLINE_TRANSLATION_CONTAINER, null);
        if(translationContainerData != null) {
            translationContainer = mGson.fromJson(translationContainerData, TranslationContainer.class);
        }
        return translationContainer;
    }

    public void saveOfflineDeviceSettings(DeviceSettings deviceSettings) {
        String deviceSettingsData = mGson.toJson(deviceSettings);
        mGlobalPreferences.edit().putString(KEY_OFFLINE_DEVICE_SETTINGS, deviceSettingsData).apply();
    }

    public DeviceSettings getOfflineDeviceSettings() {
        DeviceSettings deviceSettings = null;
        String deviceSettingsData = mGlobalPreferences.getString(KEY_OFFLINE_DEVICE_SETTINGS, null);
        if(deviceSettingsData != null) {
            deviceSettings = mGson.fromJson(deviceSettingsData, DeviceSettings.class);
        }
        return deviceSettings;
    }

    public void saveOfflineContentProviders(ContentProviders contentProviders) {
        String contentProvidersData = mGson.toJson(contentProviders);
        mGlobalPreferences.edit().putString(KEY_OFFLINE_CONTENT_PROVIDERS, contentProvidersData).apply();
    }

    public ContentProviders getOfflineContentProviders() {
        ContentProviders contentProviders = null;
        String contentProvidersData = mGlobalPreferences.getString(KEY_OFFLINE_CONTENT_PROVIDERS, null);
        if(contentProvidersData != null) {
            contentProviders = mGson.fromJson(contentProvidersData, ContentProviders.class);
        }
        return contentProviders;
    }

    public void saveOfflineMenuItems(MenuItems menuItems) {
        String menuItemsData = mGson.toJson(menuItems);
        mGlobalPreferences.edit().putString(KEY_OFFLINE_MENU_ITEMS, menuItemsData).apply();
    }

    public MenuItems getOfflineMenuItems() {
        MenuItems menuItems = null;
        String menuItemsData = mGlobalPreferences.getString(KEY_OFFLINE_MENU_ITEMS, null);
        if(menuItemsData != null) {
            menuItems = mGson.fromJson(menuItemsData, MenuItems.class);
        }
        return menuItems;
    }


    public void saveOfflineOrderList(OrderList orderList) {
        String value = mGson.toJson(orderList);
        mGlobalPreferences.edit().putString(KEY_OFFLINE_ORDER_LIST, value).apply();
    }

    public OrderList getOfflineOrderList() {
        OrderList orderList = null;
        String orderListData = mGlobalPreferences.getString(KEY_OFFLINE_ORDER_LIST, null);
        if(orderListData != null) {
            orderList = mGson.fromJson(orderListData, OrderList.class);
        }
        return orderList;
    }

    /**
     * This sets the flag to true only; nothing in this class resets it to false, apart from
     * clearing the whole file.
     */
    public void saveDownloadPathExceptionOccurs() {
        mGlobalPreferences.edit().putBoolean(KEY_WRONG_PATH_EXCEPTION, true).apply();
    }

    public Boolean getDownloadPathExceptionNotified() {
        return mGlobalPreferences.getBoolean(KEY_WRONG_PATH_EXCEPTION, false);
    }

    // Unconfirmed assets

    public void saveUnconfirmedDownloadAsset(String assetId) {
        // Adds the id to the unconfirmed list if it is not already there, so the stored list has
        // no duplicates. A missing list is started empty.
        List<String> unconfirmedOffliineAssets = getUnconfirmedDownloadAssets();
        if(unconfirmedOffliineAssets == null) {
            unconfirmedOffliineAssets = new ArrayList<>();
        }
        // Saving only when the list changes avoids a needless write for an id that is already
        // present.
        if(!unconfirmedOffliineAssets.contains(assetId)) {
            unconfirmedOffliineAssets.add(assetId);
            saveUnconfirmedDownloadAssetList(unconfirmedOffliineAssets);
        }
    }

    /**
     * Unlike most list getters here, this returns null, not an empty list, when the key is absent,
     * so callers must check for null.
     */
    public List<String> getUnconfirmedDownloadAssets() {
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        List<String> unconfirmedDownloadAssets = null;
        if(mUserPreferences != null) {
            String unconfirmedDownloadAssetsSting = mUserPreferences.getString(DM_UNCONFIRMED_OFFLINE_ASSETS, null);
            unconfirmedDownloadAssets = mGson.fromJson(unconfirmedDownloadAssetsSting, type);
        }

        return unconfirmedDownloadAssets;
    }

    /**
     * Drops the asset id from both the unconfirmed and the unreported-deletion lists. Each removal
     * is a no-op when the id is not in that list.
     */
    public void removeCachedStatusesForAsset(String assetId) {
        // Remove cached statuses for asset
        removeUnconfirmedDownloadAsset(assetId);
        removeUnreportedDeletionAsset(assetId);
    }

    /**
     * Writes empty lists instead of removing the keys, so both getters return empty lists
     * afterwards rather than null.
     */
    public void clearCachedStatusesForAssets() {
        saveUnconfirmedDownloadAssetList(new ArrayList<String>());
        saveUnreportedDeletionAssetList(new ArrayList<String>());
    }

    /**
     * Returns without writing when no list exists or the id is not in it; otherwise it removes the
     * first equal entry and saves the list.
     */
    public void removeUnconfirmedDownloadAsset(String assetId) {

        List<String> unconfirmedOffliineAssets = getUnconfirmedDownloadAssets();
        if(unconfirmedOffliineAssets == null) {
            return;
        }

        if(!unconfirmedOffliineAssets.contains(assetId)) {
            return;
        }

        unconfirmedOffliineAssets.remove(assetId);
        saveUnconfirmedDownloadAssetList(unconfirmedOffliineAssets);
    }

    /**
     * Private writer for the unconfirmed list; it replaces the stored JSON array with the given
     * list.
     */
    private void saveUnconfirmedDownloadAssetList(List<String> offlineStorageStatusAssetList) {
        String assetListData = mGson.toJson(offlineStorageStatusAssetList);
        mUserPreferences.edit().putString(DM_UNCONFIRMED_OFFLINE_ASSETS, assetListData).apply();
    }

    // Unreported deletion

    public void saveUnreportedDeletionAsset(String assetId) {
        // Same add-if-missing rule as saveUnconfirmedDownloadAsset, applied to the
        // unreported-deletion list.
        List<String> removedAssets = getUnreportedDeletionAssets();
        if(removedAssets == null) {
            removedAssets = new ArrayList<>();
        }
        if(!removedAssets.contains(assetId)) {
            removedAssets.add(assetId);
            saveUnreportedDeletionAssetList(removedAssets);
        }
    }

    /**
     * Returns null when the key is absent, so callers must handle null as well as an empty list.
     */
    public List<String> getUnreportedDeletionAssets() {
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        List<String> unreportedDeletedAssets = null;
        if(mUserPreferences != null) {
            String notifiedDeletedAssets = mUserPreferences.getString(DM_UNREPORTED_DELETION_OFFLINE_ASSETS, null);
            unreportedDeletedAssets = mGson.fromJson(notifiedDeletedAssets, type);
        }

        return unreportedDeletedAssets;
    }

    /**
     * Mirrors removeUnconfirmedDownloadAsset: it writes only when the id was present and removed.
     */
    public void removeUnreportedDeletionAsset(String assetId) {
        List<String> unreportedAssets = getUnreportedDeletionAssets();
        if(unreportedAssets == null) {
            return;
        }

        if(!unreportedAssets.contains(assetId)) {
            return;
        }

        unreportedAssets.remove(assetId);
        saveUnreportedDeletionAssetList(unreportedAssets);
    }

    private void saveUnreportedDeletionAssetList(List<String> statusRemovedAssetList) {
        String assetListData = mGson.toJson(statusRemovedAssetList);
        mUserPreferences.edit().putString(DM_UNREPORTED_DELETION_OFFLINE_ASSETS, assetListData).apply();
    }

    /**
     * The chosen subtitle track is stored as JSON in the user file; getSubtitleSelected returns
     * null until something is saved.
     */
    public void saveSubtitleSelected(PlayerSubtitleTrack subtitle) {
        String value = mGson.toJson(subtitle);
        mUserPreferences.edit().putString(KEY_SUB_SELECTED, value).apply();
    }

    public PlayerSubtitleTrack getSubtitleSelected() {
        PlayerSubtitleTrack subtitleSelected = null;
        String subtitleSelectedString = mUserPreferences.getString(KEY_SUB_SELECTED, null);
        if(subtitleSelectedString != null) {
            subtitleSelected = mGson.fromJson(subtitleSelectedString, PlayerSubtitleTrack.class);
        }
        return subtitleSelected;
    }

    public void saveAudioSelected(PlayerAudioTrack audio) {
        String value = mGson.toJson(audio);
        mUserPreferences.edit().putString(KEY_AUDIO_SELECTED, value).apply();
    }

    /**
     * Returns null when nothing is saved; otherwise it rebuilds the PlayerAudioTrack from the
     * stored JSON.
     */
    public PlayerAudioTrack getAudioSelected() {
        PlayerAudioTrack audioSelected = null;
        String audioSelectedString = mUserPreferences.getString(KEY_AUDIO_SELECTED, null);
        if(audioSelectedString != null) {
            audioSelected = mGson.fromJson(audioSelectedString, PlayerAudioTrack.class);
        }
        return audioSelected;
    }

    /**
     * The guest domain is a separate int from the main domain key; its getter falls back to the
     * same default domain id.
     */
    public void setGuestDomain(int domainCode) {mGlobalPreferences.edit().putInt(KEY_GUEST_DOMAIN, domainCode).apply();}

    public int getGuestDomainCode() {return mGlobalPreferences.getInt(KEY_GUEST_DOMAIN, Domain.getDefaultDomain().getId());}

    /**
     * A Gson adapter, registered in the constructor, that stores a Uri as a single JSON string and
     * parses it back, so saved models that contain Uri fields round-trip as text.
     */
    public class UriInOut implements JsonSerializer<Uri>, JsonDeserializer<Uri> {
        @Override
        public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
            // toString() gives the Uri's full string form, which Uri.parse accepts again on load.
            return new JsonPrimitive(src.toString());
        }

        @Override
        public Uri deserialize(final JsonElement src, final Type srcType,
                               final JsonDeserializationContext context) throws JsonParseException {
            // getAsString() requires a JSON primitive; Uri.parse then rebuilds the Uri from that
            // text without further checks.
            return Uri.parse(src.getAsString());
        }
    }
}
