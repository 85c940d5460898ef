// Stand-in for the Swrve Android SDK (not served by any registry): one remote resource with string attributes.
package com.swrve.sdk;

import java.util.Map;
import java.util.Set;

public class SwrveResource {

    private final Map<String, String> attributes;

    public SwrveResource(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public Set<String> getAttributeKeys() {
        return attributes.keySet();
    }

    public String getAttributeAsString(String name, String defaultValue) {
        return attributes.containsKey(name) ? attributes.get(name) : defaultValue;
    }

    public float getAttributeAsFloat(String name, float defaultValue) {
        try {
            return attributes.containsKey(name) ? Float.parseFloat(attributes.get(name)) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
