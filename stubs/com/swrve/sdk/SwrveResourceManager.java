// Stand-in for the Swrve Android SDK (not served by any registry): the remote resources; none are downloaded, so it holds none.
package com.swrve.sdk;

import java.util.HashMap;
import java.util.Map;

public class SwrveResourceManager {

    private final Map<String, SwrveResource> resources = new HashMap<>();

    public SwrveResource getResource(String resourceId) {
        return resources.get(resourceId);
    }
}
