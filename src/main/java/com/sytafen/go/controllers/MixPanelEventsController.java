/*
 * Sends the app's analytics events to Mixpanel, gated by two switches that must both be on: the
 * remote app-config flag and the local mEnabled flag. sendEvent merges the caller's super
 * properties, applies the people-profile updates, then tracks the event. initSuperProperties seeds
 * default values only for keys that are still absent or null, and clearSuperProperties resets only
 * the per-session counters and lists. identify depends on the monitoring entry that
 * setGatewaySettings stores, so it does nothing until setGatewaySettings has found a "MIXPANEL"
 * entry.
 */
package com.sytafen.go.controllers;

import com.annimon.stream.Stream;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.controllers.analytics.AnalyticsBase;
import com.sytafen.go.data.model.Domain;
import com.sytafen.go.data.model.GatewaySettings;
import com.sytafen.go.data.model.GatewayUserConsent;
import com.sytafen.go.data.model.GatewayUserMonitoring;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.Utils;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MixPanelEventsController implements AnalyticsBase {
    public MixpanelAPI mMixpanel;
    /**
     * Local switch, true from the start. disableAnalytics clears it unconditionally, but
     * enableAnalytics sets it only while app config allows Mixpanel.
     */
    private boolean mEnabled = true;
    private AppConfigController mAppConfigController;
    /**
     * Stays null until setGatewaySettings runs, and stays null if no "MIXPANEL" entry exists;
     * identify returns early while it is null.
     */
    private GatewayUserMonitoring mGatewayUserMonitoring;
    private ApplicationSharedData mApplicationSharedData;

    public MixPanelEventsController(MixpanelAPI mixpanelAPI, ApplicationSharedData sharedData,
                                    AppConfigController appConfig, SytaFenGoApplication application,
                                    ConvivaController convivaController) {
        mMixpanel = mixpanelAPI;
        mAppConfigController = appConfig;
        mApplicationSharedData = sharedData;
        // Runs the enabled check, so if app config has Mixpanel off at construction time, no
        // defaults are registered until identify calls this again.
        initSuperProperties();
    }

    @Override
    public void sendEvent(String name, Map<String, Object> eventPayload, Map<String, Object> registerSuperPropertiesMap, Set<Pair<String, Double>> incrementProperty, Set<Pair<String, Object>> appendProperty, Set<Pair<String, List<Object>>> unionListProperty, Set<Pair<String, Object>> setOnceProperty) {
        // When disabled the whole call is skipped, including the profile updates, not just the
        // final track.
        if (!isMixPanelEnabled()) return;

        JSONObject superPropertiesJson = new JSONObject();
        // Entries are copied one by one, so a JSONException on one entry is printed and only that
        // key is lost; the rest are still registered and merged into the persisted super
        // properties that every later event carries.
        Stream.of(registerSuperPropertiesMap).forEach(entry -> {
            try {
                superPropertiesJson.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        mMixpanel.registerSuperProperties(superPropertiesJson);
        // Increments are applied as doubles, so an entry ("Plays", 1.0) adds 1 to the profile's
        // numeric "Plays" value.
        Stream.of(incrementProperty)
                .forEach(set -> mMixpanel.getPeople().increment(set.getFirst(), set.getSecond()));
        Stream.of(appendProperty)
                .forEach(set -> mMixpanel.getPeople().append(set.getFirst(), set.getSecond()));
        // Entries of setOnceProperty are written through people().set.
        Stream.of(setOnceProperty)
                .forEach(set -> mMixpanel.getPeople().set(set.getFirst(), set.getSecond()));
        // Each list is copied into a JSONArray first because union takes a JSONArray. Union adds
        // only values the profile list does not already contain.
        Stream.of(unionListProperty)
                .forEach(set -> {
                    JSONArray objects = new JSONArray();
                    Stream.of(set.getSecond())
                            .forEach(objects::put);
                    mMixpanel.getPeople().union(set.getFirst(), objects);
                });

        JSONObject eventPayloadJson = new JSONObject();
        Stream.of(eventPayload).forEach(entry -> {
            try {
                eventPayloadJson.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // An event with this exact name still changes super and profile properties above, but no
        // event is tracked.
        if (!"Ignored event".equals(name)) {
            mMixpanel.track(name, eventPayloadJson);
        }
    }

    @Override
    public void startTrackingTime(Set<String> property) {
        // Starts a timer for each name; the next track call with the same name gets the elapsed
        // duration attached.
        Stream.of(property).forEach(mMixpanel::timeEvent);
    }

    @Override
    public void setConsents(List<? extends GatewayUserConsent> consents) {

    }

    @Override
    public void initSuperProperties() {
        // Besides startup, identify calls this again after re-enabling, which is why the disabled
        // check comes first.
        if (!isMixPanelEnabled()) return;
        try {
            JSONObject superPropertiesJson = new JSONObject();

            // Each default is written only when the key is absent or null, so stored values
            // survive restarts. For example, a stored "Number of Visits" of 5 is kept, while a
            // fresh install gets 1.
            if (mMixpanel.getSuperProperties().isNull("Number of Visits")) {
                superPropertiesJson.put("Number of Visits", 1);
            }
            if (mMixpanel.getSuperProperties().isNull("User Selected Country")) {
                // Country name is derived from the domain at position 0.
                String countryName = Utils.getCountryNameFromDomain(Domain.fromPosition(0).toString());
                superPropertiesJson.put("User Selected Country", countryName);
            }
            if (mMixpanel.getSuperProperties().isNull("User Type")) {
                superPropertiesJson.put("User Type", "Guest");
            }
            if (mMixpanel.getSuperProperties().isNull("Kids Mode")) {
                superPropertiesJson.put("Kids Mode", false);
            }
            if (mMixpanel.getSuperProperties().isNull("In Home/Out of Home")) {
                superPropertiesJson.put("In Home/Out of Home", "Out of Home");
            }
            if (mMixpanel.getSuperProperties().isNull("# Lifetime Videos Watched")) {
                superPropertiesJson.put("# Lifetime Videos Watched", 0);
            }
            if (mMixpanel.getSuperProperties().isNull("Number of Videos Played in Session")) {
                superPropertiesJson.put("Number of Videos Played in Session", 0);
            }
            if (mMixpanel.getSuperProperties().isNull("List of Video Names Played in Session")) {
                superPropertiesJson.put("List of Video Names Played in Session", new ArrayList<String>());
            }
            if (mMixpanel.getSuperProperties().isNull("Channels Viewed in Session")) {
                superPropertiesJson.put("Channels Viewed in Session", new ArrayList<String>());
            }
            if (mMixpanel.getSuperProperties().isNull("# Lifetime Episodes Viewed")) {
                superPropertiesJson.put("# Lifetime Episodes Viewed", 0);
            }
            if (mMixpanel.getSuperProperties().isNull("Number of Episodes Viewed in Session")) {
                superPropertiesJson.put("Number of Episodes Viewed in Session", 0);
            }
            if (mMixpanel.getSuperProperties().isNull("List of Episode Names Viewed in Session")) {
                superPropertiesJson.put("List of Episode Names Viewed in Session", new ArrayList<String>());
            }
            if (mMixpanel.getSuperProperties().isNull("# Lifetime Movies Viewed")) {
                superPropertiesJson.put("# Lifetime Movies Viewed", 0);
            }
            if (mMixpanel.getSuperProperties().isNull("Number of Videos Completed in Session")) {
                superPropertiesJson.put("Number of Videos Completed in Session", 0);
            }
            if (mMixpanel.getSuperProperties().isNull("List of Video Names Completed in Session")) {
                superPropertiesJson.put("List of Video Names Completed in Session", new ArrayList<String>());
            }
            if (mMixpanel.getSuperProperties().isNull("Number of Movies Viewed in Session")) {
                superPropertiesJson.put("Number of Movies Viewed in Session", 0);
            }
            if (mMixpanel.getSuperProperties().isNull("List of Movie Names Viewed in Session")) {
                superPropertiesJson.put("List of Movie Names Viewed in Session", new ArrayList<String>());
            }
            if (mMixpanel.getSuperProperties().isNull("Lifetime Number of Rentals")) {
                superPropertiesJson.put("Lifetime Number of Rentals", 0);
            }
            if (mMixpanel.getSuperProperties().isNull("LTV")) {
                superPropertiesJson.put("LTV", 0);
            }
            if (mMixpanel.getSuperProperties().isNull("Number of Rentals Rented in Session")) {
                superPropertiesJson.put("Number of Rentals Rented in Session", 0);
            }
            if (mMixpanel.getSuperProperties().isNull("List of Rental Names Rented in Session")) {
                superPropertiesJson.put("List of Rental Names Rented in Session", new ArrayList<String>());
            }
            if (mMixpanel.getSuperProperties().isNull("Number of Favorites Added")) {
                superPropertiesJson.put("Number of Favorites Added", 0);
            }
            if (mMixpanel.getSuperProperties().isNull("Number of Removed Favorites Added")) {
                superPropertiesJson.put("Number of Removed Favorites Added", 0);
            }
            if (mMixpanel.getSuperProperties().isNull("Number of Recordings in Session")) {
                superPropertiesJson.put("Number of Recordings in Session", 0);
            }
            if (mMixpanel.getSuperProperties().isNull("# Channels Viewed in Session")) {
                superPropertiesJson.put("# Channels Viewed in Session", 0);
            }
            if (mMixpanel.getSuperProperties().isNull("List of Content Names Recorded in Session")) {
                superPropertiesJson.put("List of Content Names Recorded in Session", new ArrayList<String>());
            }
            if (mMixpanel.getSuperProperties().isNull("List of EST names bought in session")) {
                superPropertiesJson.put("List of EST names bought in session", new ArrayList<String>());
            }
            if (mMixpanel.getSuperProperties().isNull("Number of ESTs bought in Session")) {
                superPropertiesJson.put("Number of ESTs bought in Session", 0);
            }
            if (mMixpanel.getSuperProperties().isNull("Lifetime Number of EST")) {
                superPropertiesJson.put("Lifetime Number of EST", 0);
            }
            // All missing defaults go out in one registration. If any put above throws, the catch
            // skips this call and none of the batch is registered.
            mMixpanel.registerSuperProperties(superPropertiesJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Separate try, so "Platform" is still attempted when the first batch failed.
        // registerSuperPropertiesOnce never overwrites an existing value.
        try {
            if (mMixpanel.getSuperProperties().isNull("Platform")) {
                JSONObject superPropertiesJson = new JSONObject();
                superPropertiesJson.put("Platform", "Android");
                mMixpanel.registerSuperPropertiesOnce(superPropertiesJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearSuperProperties() {
        if (!isMixPanelEnabled()) return;

        // Overwrites only session-scoped counters with 0 and session lists with empty lists.
        // Lifetime counters, "Number of Visits", "User Type", "LTV" and "Platform" keep their
        // values. Any exception is printed and the whole batch is skipped.
        try {
            JSONObject superPropertiesJson = new JSONObject();
            superPropertiesJson.put("Number of Videos Played in Session", 0);
            superPropertiesJson.put("Number of Videos Played in Session", 0);
            superPropertiesJson.put("Number of Videos Completed in Session", 0);
            superPropertiesJson.put("Number of Episodes Viewed in Session", 0);
            superPropertiesJson.put("Number of Movies Viewed in Session", 0);
            superPropertiesJson.put("Number of Rentals Rented in Session", 0);
            superPropertiesJson.put("Number of Recordings in Session", 0);
            superPropertiesJson.put("# Channels Viewed in Session", 0);
            superPropertiesJson.put("List of Video Names Played in Session", new ArrayList<String>());
            superPropertiesJson.put("List of Video Names Completed in Session", new ArrayList<String>());
            superPropertiesJson.put("List of Episode Names Viewed in Session", new ArrayList<String>());
            superPropertiesJson.put("List of Movie Names Viewed in Session", new ArrayList<String>());
            superPropertiesJson.put("List of Rental Names Rented in Session", new ArrayList<String>());
            superPropertiesJson.put("List of Content Names Recorded in Session", new ArrayList<String>());
            superPropertiesJson.put("Channels Viewed in Session", new ArrayList<String>());
            superPropertiesJson.put("Number of ESTs bought in Session", 0);
            superPropertiesJson.put("List of EST names bought in session", new ArrayList<String>());
            mMixpanel.registerSuperProperties(superPropertiesJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setGatewaySettings(GatewaySettings gatewaySettings) {
        // May store null when no monitoring entry carries this system name.
        mGatewayUserMonitoring = gatewaySettings.getMonitoringBySystemName("MIXPANEL");
    }

    @Override
    public void disableAnalytics() {
        mEnabled = false;
    }

    @Override
    public void enableAnalytics() {
        // Re-enabling has no effect while app config has Mixpanel turned off.
        if (mAppConfigController.isMixpanelEnabled()) {
            mEnabled = true;
        }
    }

    @Override
    public void identify() {
        if (mGatewayUserMonitoring == null) {
            return;
        }
        if (mAppConfigController.isMixpanelEnabled()) {
            // Stores the gateway user id, which may be null, before branching. Both enabled
            // branches then read the id back from shared data to identify with it.
            mApplicationSharedData.setMixpanelUserId(mGatewayUserMonitoring.getUserId());
            // Monitoring switched off for this user clears the profile's "$name" and disables
            // tracking, so later sendEvent calls do nothing.
            if (!mGatewayUserMonitoring.isEnabled()) {
                mMixpanel.getPeople().unset("$name");
                disableAnalytics();
            } else {
                // Both branches enable tracking, identify and re-seed defaults. Only the null-id
                // branch also clears "$name". initSuperProperties must come after enableAnalytics
                // because it returns early while disabled.
                if (mGatewayUserMonitoring.getUserId() == null) {
                    mMixpanel.getPeople().unset("$name");
                    enableAnalytics();
                    identifyMixpanel(mApplicationSharedData.getMixpanelUserId());
                    initSuperProperties();
                } else {
                    enableAnalytics();
                    identifyMixpanel(mApplicationSharedData.getMixpanelUserId());
                    initSuperProperties();
                }
            }
        }
    }

    public boolean isMixPanelEnabled() {
        return mAppConfigController.isMixpanelEnabled() && mEnabled;
    }

    public void identifyMixpanel(String userId) {
        // Identifies the people profile and the event stream with the same id, so profile updates
        // and tracked events land on one user.
        mMixpanel.getPeople().identify(userId);
        mMixpanel.identify(userId);
    }

    public MixpanelAPI getMixpanel() {
        return mMixpanel;
    }
}
