// Stand-in for the Swrve Android SDK (not served by any registry): static entry points. Events and user updates are accepted and
// dropped when sent; resources never change, so a resources listener is told once, at once.
package com.swrve.sdk;

import android.app.Application;

import com.swrve.sdk.config.SwrveConfig;

import java.util.Map;

public class SwrveSDK {

    private static SwrveBase<Object, SwrveConfig> instance;

    public static synchronized Object createInstance(Application application, int appId, String apiKey, SwrveConfig config) {
        if (instance == null) {
            instance = new SwrveBase<>();
        }
        return instance;
    }

    public static Object getInstance() {
        return instance;
    }

    public static SwrveResourceManager getResourceManager() {
        return instance != null ? instance.resourceManager : null;
    }

    public static void setResourcesListener(SwrveResourcesListener listener) {
        if (listener != null) {
            listener.onResourcesUpdated();
        }
    }

    public static void event(String name, Map<String, String> payload) {
        if (instance != null) {
            instance.queuedEvents.add(name);
        }
    }

    public static void userUpdate(Map<String, String> attributes) {
        if (instance != null) {
            instance.userAttributes.putAll(attributes);
        }
    }

    public static void sendQueuedEvents() {
        if (instance != null) {
            instance.queuedEvents.clear();
        }
    }

    public static void refreshCampaignsAndResources() {
    }

    public static void identify(String userId, SwrveIdentityResponse response) {
        if (response != null) {
            response.onSuccess("ok", userId);
        }
    }
}
