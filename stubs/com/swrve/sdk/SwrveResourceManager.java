// Stand-in for the Swrve Android SDK (not served by any registry): the remote resources an operator configures. None are
// downloaded: they are read from the JSON file that the system property swrve.resources names ({"resourceId": {"attribute":
// "value"}}, e.g. stubs/swrve-sso-off.json; an entry that is no object, such as "_about", is none); without the property it
// holds none.
package com.swrve.sdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class SwrveResourceManager {

    private final Map<String, SwrveResource> resources = new HashMap<>();

    private String readFrom;

    /** Reads the file that the property names now, again when it names another. */
    private void read() {
        String file = System.getProperty("swrve.resources");
        if (file == null ? readFrom == null : file.equals(readFrom)) {
            return;
        }
        resources.clear();
        readFrom = file;
        if (file == null) {
            return;
        }
        try {
            String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> resource : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                if (resource.getValue().isJsonObject()) {
                    Map<String, String> attributes = new HashMap<>();
                    resource.getValue().getAsJsonObject().entrySet().forEach(a -> attributes.put(a.getKey(), a.getValue().getAsString()));
                    resources.put(resource.getKey(), new SwrveResource(attributes));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Swrve stand-in: cannot read the resources file " + file, e);
        }
    }

    public synchronized SwrveResource getResource(String resourceId) {
        read();
        return resources.get(resourceId);
    }
}
