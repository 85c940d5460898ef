/*
 * Holds the app's on/off feature switches and decides each one's effective value. Every entry is a
 * Pair of value and origin code. Overrides that are set by the user, set remotely or loaded from
 * ApplicationSharedData live in mSwitchMap and win over mDefaultsMap, which the constructor seeds
 * and then adjusts by user type. Lookups fall back to false when neither map has the key, or to
 * true for hide_locks with OTT users. saveFeatures persists the overrides, loadFeatureSettings
 * restores them, and resetRemotes drops only the remote ones so user choices survive.
 */
package com.sytafen.go.controllers;

import androidx.core.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sytafen.go.data.model.Version;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppConfigController implements Serializable {

    /**
     * Origin codes stored as the second element of every Pair; DEFAULT marks default entries,
     * while the other two tell resetRemotes and the isSet checks who wrote an override.
     */
    public static final int DEFAULT = 0;
    public static final int SET_BY_USER = 1;
    public static final int SET_REMOTELY = 2;

    /**
     * Fallback values keyed by switch name; getSwitches lists exactly these keys.
     */
    private HashMap<String, Pair<Boolean, Integer>> mDefaultsMap = new HashMap<>();
    /**
     * Overrides that take priority over defaults; this is the only map that is saved and loaded.
     */
    private HashMap<String, Pair<Boolean, Integer>> mSwitchMap = new HashMap<>();

    private ApplicationSharedData mApplicationSharedData;

    /**
     * Trims surrounding whitespace so padded values like " true " still match in collapseValue;
     * null passes through unchanged.
     */
    public static String preprocessPropertyString(String value) {
        if (value == null) {
            return null;
        }
        return value.trim();
    }

    public AppConfigController(ApplicationSharedData sharedData) {
        mApplicationSharedData = sharedData;

        mDefaultsMap.put("sso_login", new Pair<>(true, DEFAULT));
        mDefaultsMap.put("mms_monitoring", new Pair<>(true, DEFAULT));
        mDefaultsMap.put("dig_ads", new Pair<>(true, DEFAULT));
        mDefaultsMap.put("sadc", new Pair<>(true, DEFAULT));
        mDefaultsMap.put("swrve_monitoring", new Pair<>(true, DEFAULT));
        mDefaultsMap.put("SWITCH_RESUME_POSITION", new Pair<>(false, DEFAULT));
        mDefaultsMap.put("dash_for_digads", new Pair<>(false, DEFAULT));
        mDefaultsMap.put("SWITCH_CONVIVA", new Pair<>(true, DEFAULT));
        mDefaultsMap.put("SWITCH_MIXPANEL", new Pair<>(true, DEFAULT));
        mDefaultsMap.put("hdp50_filter", new Pair<>(true, DEFAULT));
        mDefaultsMap.put("play_next_series", new Pair<>(true, DEFAULT));
        mDefaultsMap.put("play_next_catchup", new Pair<>(false, DEFAULT));
        mDefaultsMap.put("15_sec_rw_fwd", new Pair<>(false, DEFAULT));
        mDefaultsMap.put("dash_for_vod", new Pair<>(false, DEFAULT));
        mDefaultsMap.put("dash_for_live", new Pair<>(false, DEFAULT));
        mDefaultsMap.put("SWITCH_DASH_FOR_CHROMECAST", new Pair<>(false, DEFAULT));
        mDefaultsMap.put("pip_mode", new Pair<>(true, DEFAULT));
        mDefaultsMap.put("vuu_movie", new Pair<>(false, DEFAULT));
        mDefaultsMap.put("SWITCH_SUBSTITUTION_CU", new Pair<>(true, DEFAULT));
        mDefaultsMap.put("VIDEO_LINK_ON_PLAYER", new Pair<>(false, DEFAULT));
        mDefaultsMap.put("nielsen_monitoring", new Pair<>(true, DEFAULT));

        // Runs after the fixed defaults so the per-type values replace them; mSwitchMap is still
        // empty here, so no key counts as user-set and every matching block writes all its keys.
        updateDefaultConfigForUserType();
    }

    /**
     * Will update the default settings based on the user type running the app.
     * Note: it will skip settings in case the user has tuned the setting themselves.
     */
    public void updateDefaultConfigForUserType() {
        // Each block handles six keys: hide_locks, upsale, switch_recordings, SWITCH_MIXPANEL,
        // swrve_monitoring and SWITCH_CONVIVA. The blocks are separate ifs checked in order, so if
        // more than one type predicate held, the last matching block's values would stay. A user
        // type that matches none leaves hide_locks, upsale and switch_recordings without a
        // default.
        if (mApplicationSharedData.getUserType().isOtt()) {
            if (!isSetByUser("hide_locks")) {
                mDefaultsMap.put("hide_locks", new Pair<>(true, DEFAULT));
            }

            if (!isSetByUser("upsale")) {
                mDefaultsMap.put("upsale", new Pair<>(true, DEFAULT));
            }

            if (!isSetByUser("switch_recordings")) {
                mDefaultsMap.put("switch_recordings", new Pair<>(false, DEFAULT));
            }

            // Default to true for all the settings below for OTT users
            if (!isSetByUser("SWITCH_MIXPANEL")) {
                mDefaultsMap.put("SWITCH_MIXPANEL", new Pair<>(true, DEFAULT));
            }

            if (!isSetByUser("swrve_monitoring")) {
                mDefaultsMap.put("swrve_monitoring", new Pair<>(true, DEFAULT));
            }

            if (!isSetByUser("SWITCH_CONVIVA")) {
                mDefaultsMap.put("SWITCH_CONVIVA", new Pair<>(true, DEFAULT));
            }
        }

        // Compared with OTT, SMATV users differ only in upsale and swrve_monitoring defaulting to
        // false.
        if (mApplicationSharedData.getUserType().isSMATV()) {
            if (!isSetByUser("hide_locks")) {
                mDefaultsMap.put("hide_locks", new Pair<>(true, DEFAULT));
            }

            if (!isSetByUser("upsale")) {
                mDefaultsMap.put("upsale", new Pair<>(false, DEFAULT));
            }

            if (!isSetByUser("switch_recordings")) {
                mDefaultsMap.put("switch_recordings", new Pair<>(false, DEFAULT));
            }

            if (!isSetByUser("SWITCH_MIXPANEL")) {
                mDefaultsMap.put("SWITCH_MIXPANEL", new Pair<>(true, DEFAULT));
            }

            if (!isSetByUser("swrve_monitoring")) {
                mDefaultsMap.put("swrve_monitoring", new Pair<>(false, DEFAULT));
            }

            if (!isSetByUser("SWITCH_CONVIVA")) {
                mDefaultsMap.put("SWITCH_CONVIVA", new Pair<>(true, DEFAULT));
            }
        }

        // VCB users get hide_locks, upsale and switch_recordings all false.
        if (mApplicationSharedData.getUserType().isVCB()) {
            if (!isSetByUser("hide_locks")) {
                mDefaultsMap.put("hide_locks", new Pair<>(false, DEFAULT));
            }

            if (!isSetByUser("upsale")) {
                mDefaultsMap.put("upsale", new Pair<>(false, DEFAULT));
            }

            if (!isSetByUser("switch_recordings")) {
                mDefaultsMap.put("switch_recordings", new Pair<>(false, DEFAULT));
            }

            if (!isSetByUser("SWITCH_MIXPANEL")) {
                mDefaultsMap.put("SWITCH_MIXPANEL", new Pair<>(true, DEFAULT));
            }

            if (!isSetByUser("swrve_monitoring")) {
                mDefaultsMap.put("swrve_monitoring", new Pair<>(true, DEFAULT));
            }

            if (!isSetByUser("SWITCH_CONVIVA")) {
                mDefaultsMap.put("SWITCH_CONVIVA", new Pair<>(true, DEFAULT));
            }
        }

        // DTH and IPTV share one block and are the only types here with recordings on by default.
        if (mApplicationSharedData.getUserType().isDTH() || mApplicationSharedData.getUserType().isIPTV()) {
            if (!isSetByUser("hide_locks")) {
                mDefaultsMap.put("hide_locks", new Pair<>(false, DEFAULT));
            }

            if (!isSetByUser("upsale")) {
                mDefaultsMap.put("upsale", new Pair<>(true, DEFAULT));
            }

            if (!isSetByUser("switch_recordings")) {
                mDefaultsMap.put("switch_recordings", new Pair<>(true, DEFAULT));
            }

            if (!isSetByUser("SWITCH_MIXPANEL")) {
                mDefaultsMap.put("SWITCH_MIXPANEL", new Pair<>(true, DEFAULT));
            }

            if (!isSetByUser("swrve_monitoring")) {
                mDefaultsMap.put("swrve_monitoring", new Pair<>(true, DEFAULT));
            }

            if (!isSetByUser("SWITCH_CONVIVA")) {
                mDefaultsMap.put("SWITCH_CONVIVA", new Pair<>(true, DEFAULT));
            }
        }
    }

    /**
     * Will update the settings mapping with the ones loaded from ApplicationSharedData.
     */
    public void loadFeatureSettings(ApplicationSharedData applicationSharedData) {
        // Without stored features the current overrides are kept; with them the whole map is
        // replaced, not merged, so overrides absent from storage are lost.
        if (applicationSharedData.hasFeatures()) {
            mSwitchMap.clear();
            mSwitchMap.putAll(applicationSharedData.getFeatures());
        }
    }

    /**
     * Will reset the settings which were remotely set.
     */
    public void resetRemotes() {
        // Keys are collected first so the map is not modified while iterating over it
        Stream.of(Stream.of(mSwitchMap.keySet())
                .filter(switchKey -> mSwitchMap.get(switchKey).second == SET_REMOTELY)
                .collect(Collectors.<String>toList()))
                .forEach(remotelySetKey -> mSwitchMap.remove(remotelySetKey));
    }

    /**
     * @return a list with the name of keys of all the switches which can be set on/off
     */
    public List<String> getSwitches() {
        // Returns a new list, so changing it does not touch the map; keys present only as
        // overrides are not included.
        return new ArrayList<>(mDefaultsMap.keySet());
    }

    public void setRemoteValue(String switchName, boolean value) {
        setSwitchValueAndOrigin(switchName, value, SET_REMOTELY);
    }

    public void setRemoteValue(String switchName, String value) {
        // Parses the text with collapseValue, using the switch's current effective value as
        // fallback, so an unrecognized string such as "maybe" rewrites the switch with its
        // existing value but marks it as remotely set.
        setSwitchValueAndOrigin(switchName, collapseValue(value, getSwitchValue(switchName)), SET_REMOTELY);
    }

    /**
     * Six names are refused here, and setSwitchValueAndOrigin refuses hide_locks, upsale and
     * switch_recordings again, so SWITCH_MIXPANEL, SWITCH_CONVIVA and swrve_monitoring can only be
     * changed remotely. Refused names are ignored without any signal to the caller.
     */
    public void setSwitchValue(String switchName, boolean value) {
        // Check if any forbidden feature is parsed in, and prevent the setting from updating
        if (!switchName.equals("hide_locks")
                && !switchName.equals("upsale")
                && !switchName.equals("switch_recordings")
                && !switchName.equals("SWITCH_MIXPANEL")
                && !switchName.equals("SWITCH_CONVIVA")
                && !switchName.equals("swrve_monitoring")) {
            setSwitchValueAndOrigin(switchName, value, SET_BY_USER);
        }
    }

    /**
     * Both origin checks look only at mSwitchMap; a missing key or a null entry yields false.
     */
    public boolean isSetByUser(String switchName) {
        return mSwitchMap.containsKey(switchName)
                && mSwitchMap.get(switchName) != null
                && mSwitchMap.get(switchName).second == SET_BY_USER;
    }

    public boolean isSetRemotely(String switchName) {
        return mSwitchMap.containsKey(switchName)
                && mSwitchMap.get(switchName) != null
                && mSwitchMap.get(switchName).second == SET_REMOTELY;
    }

    /**
     * @return the switch value of the specified switch name. Priority list: set value > default
     */
    public boolean getSwitchValue(String switchName) {

        // Get the value from the map
        Pair<Boolean, Integer> valuePair = getSwitch(switchName);

        // Locks are hidden by default for OTT users
        if (switchName.equals("hide_locks")
                && mApplicationSharedData.getUserType().isOtt()) {
            // Example: for an OTT user with no hide_locks entry in either map this returns true,
            // while any stored pair, even one holding false, wins.
            return valuePair != null ? valuePair.first : true;
        }

        // Unknown switches read as false.
        return valuePair != null ? valuePair.first : false;
    }

    public Pair<Boolean, Integer> getSwitch(String switchName) {
        // Lookup order is override entry, then default entry, then null; a key mapped to null in
        // mSwitchMap falls through to the default.
        return mSwitchMap.containsKey(switchName) && mSwitchMap.get(switchName) != null ? mSwitchMap.get(switchName)
                : mDefaultsMap.containsKey(switchName) && mDefaultsMap.get(switchName) != null ? mDefaultsMap.get(switchName) : null;
    }

    public boolean containsFeature(String featureName) {
        // True for any key with an override or a default, whatever its value.
        return getSwitch(featureName) != null;
    }

    /**
     * Each accessor below reads one fixed key through getSwitchValue, so it follows the override,
     * default, then false order.
     */
    public boolean isSSOEnabled() {
        return getSwitchValue("sso_login");
    }

    public boolean isMMSEnabled() {
        return getSwitchValue("mms_monitoring");
    }

    public boolean isYoSpaceForCUEnabled() {
        return getSwitchValue("dig_ads");
    }

    public boolean isSaDCEnabled() {
        return getSwitchValue("sadc");
    }

    public boolean isSwrveMonitoringEnabled() {
        return getSwitchValue("swrve_monitoring");
    }

    public boolean isResumePositionEnabled() {
        return getSwitchValue("SWITCH_RESUME_POSITION");
    }

    public boolean isDashForAdEnabled() {
        return getSwitchValue("dash_for_digads");
    }

    public boolean isConvivaEnabled() {
        return getSwitchValue("SWITCH_CONVIVA");
    }

    public boolean isMixpanelEnabled() {
        return getSwitchValue("SWITCH_MIXPANEL");
    }

    public boolean isHDp50FilterEnabled() {
        return getSwitchValue("hdp50_filter");
    }

    public boolean isUpsaleEnabled() {
        return getSwitchValue("upsale");
    }

    public boolean isAutoplayNextSeriesEnabled() {
        return getSwitchValue("play_next_series");
    }

    public boolean isAutoplayNextCatchupEnabled() {
        return getSwitchValue("play_next_catchup");
    }

    public boolean is15SecRWFWDEnabled() {
        return getSwitchValue("15_sec_rw_fwd");
    }

    public boolean isDashForVodEnabled() {
        return getSwitchValue("dash_for_vod");
    }

    public boolean isDashForLiveEnabled() {
        return getSwitchValue("dash_for_live");
    }

    public boolean isDashForChromecastEnabled() {
        return getSwitchValue("SWITCH_DASH_FOR_CHROMECAST");
    }

    public boolean isPiPEnabled() {
        return getSwitchValue("pip_mode");
    }

    public boolean isVuuPilotEnabled() {
        return getSwitchValue("vuu_movie");
    }

    /**
     * The default varies by user type, and for OTT users the value falls back to true even without
     * an entry.
     */
    public boolean isHideLocksEnabled() {
        return getSwitchValue("hide_locks");
    }

    public boolean isSubstitutionLinkEnabled() {
        return getSwitchValue("SWITCH_SUBSTITUTION_CU");
    }

    public boolean isUrlAvailableOnPlayer() {
        return getSwitchValue("VIDEO_LINK_ON_PLAYER");
    }

    /**
     * Has no constructor default, so it reads false for a user type that none of the blocks
     * matched, unless a loaded override sets it.
     */
    public boolean isRecordingsEnabled() {
        return getSwitchValue("switch_recordings");
    }

    public boolean isNielsenEnabled() {
        return getSwitchValue("nielsen_monitoring");
    }

    public void saveFeatures(ApplicationSharedData applicationSharedData) {
        // Only overrides are written; defaults are rebuilt by the constructor and
        // updateDefaultConfigForUserType.
        applicationSharedData.saveFeatures(mSwitchMap);
    }

    private void setSwitchValueAndOrigin(String switchName, boolean value, int origin) {
        // Check if any forbidden feature is parsed in, and prevent the setting from updating
        if (!switchName.equals("hide_locks")
                && !switchName.equals("upsale")
                && !switchName.equals("switch_recordings")) {
            // Replaces any earlier entry for the name whatever its origin, so a remote write
            // overwrites a user choice and vice versa.
            mSwitchMap.put(switchName, new Pair<>(value, origin));
        }
    }

    public boolean collapseValue(String inputValue, boolean defaultValue) {
        if (inputValue == null) {
            return defaultValue;
        }

        inputValue = preprocessPropertyString(inputValue);

        // A string that parses as a version takes priority over true/false matching, and the
        // result then comes from VersionController.isVersionEqualOrNewerThanCurrent.
        Version version = VersionController.parseVersionFromString(inputValue);

        if (version != null) {
            return VersionController.isVersionEqualOrNewerThanCurrent(version);
        } else {
            // Matching ignores case, so "TRUE" or "False" are accepted; any other text returns
            // defaultValue.
            if (inputValue.equalsIgnoreCase(Boolean.TRUE.toString())) {
                return true;
            } else if (inputValue.equalsIgnoreCase(Boolean.FALSE.toString())) {
                return false;
            } else {
                return defaultValue;
            }
        }
    }
}
