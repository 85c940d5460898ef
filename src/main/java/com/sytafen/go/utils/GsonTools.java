/*
 * Merges the members of one or more JsonObjects into a destination object in place. The public
 * method walks the sources in order. For each member, the private walker adds a key the
 * destination lacks, recurses when both sides hold objects, or passes a clash to the conflict
 * handler. Under PREFER_NON_NULL a destination value is replaced only when it is JSON null, so an
 * earlier source's value wins over a later one's.
 */
package com.sytafen.go.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Merges JSON object trees: each source's members are copied into the destination, nested objects
 * merged member by member; the strategy decides when both sides hold a value.
 */
public class GsonTools {

    public enum ConflictStrategy {
        PREFER_NON_NULL
    }

    public static class JsonObjectExtensionConflictException extends Exception {
        public JsonObjectExtensionConflictException(String message) {
            super(message);
        }
    }

    public static void extendJsonObject(JsonObject destinationObject, ConflictStrategy conflictResolutionStrategy,
                                        JsonObject... objs) throws JsonObjectExtensionConflictException {
        for (JsonObject obj : objs) {
            extendJsonObject(destinationObject, obj, conflictResolutionStrategy);
        }
    }

    private static void extendJsonObject(JsonObject leftObj, JsonObject rightObj, ConflictStrategy conflictStrategy)
            throws JsonObjectExtensionConflictException {
        // For example, destination {"a":null,"b":{"x":1}} merged with {"a":2,"b":{"y":3},"c":4}
        // gives {"a":2,"b":{"x":1,"y":3},"c":4}.
        for (Map.Entry<String, JsonElement> rightEntry : rightObj.entrySet()) {
            String rightKey = rightEntry.getKey();
            JsonElement rightVal = rightEntry.getValue();
            if (leftObj.has(rightKey)) {
                JsonElement leftVal = leftObj.get(rightKey);
                if (leftVal.isJsonObject() && rightVal.isJsonObject()) {
                    extendJsonObject(leftVal.getAsJsonObject(), rightVal.getAsJsonObject(), conflictStrategy);
                } else {
                    handleMergeConflict(rightKey, leftObj, leftVal, rightVal, conflictStrategy);
                }
            } else {
                leftObj.add(rightKey, rightVal);
            }
        }
    }

    private static void handleMergeConflict(String key, JsonObject leftObj, JsonElement leftVal, JsonElement rightVal,
                                            ConflictStrategy conflictStrategy) throws JsonObjectExtensionConflictException {
        // Any other strategy makes a clash of non-object values throw, leaving the members merged
        // so far in place.
        if (conflictStrategy != ConflictStrategy.PREFER_NON_NULL) {
            throw new JsonObjectExtensionConflictException("Key " + key + " exists in both objects and the conflict resolution strategy is " + conflictStrategy);
        }
        // Both set: the destination keeps its value unless it is null.
        if (leftVal.isJsonNull() && !rightVal.isJsonNull()) {
            leftObj.add(key, rightVal);
        }
    }
}
