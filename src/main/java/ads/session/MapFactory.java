/*
 * Builds a map from exactly five key/value pairs, wrapping each as an AbstractMap.SimpleEntry in
 * argument order and passing the array to EntryMap.fromEntries; AdConstants uses it for
 * EVENT_ALIASES.
 */
package ads.session;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Builds a map from five key/value pairs.
 */

@SuppressWarnings({"unchecked"})
public abstract class MapFactory
{
    public static Map of(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3, Object k4, Object v4, Object k5, Object v5)
    {
        return EntryMap.fromEntries(
                new Map.Entry[]{
                        new AbstractMap.SimpleEntry<>(k1, v1),
                        new AbstractMap.SimpleEntry<>(k2, v2),
                        new AbstractMap.SimpleEntry<>(k3, v3),
                        new AbstractMap.SimpleEntry<>(k4, v4),
                        new AbstractMap.SimpleEntry<>(k5, v5)});
    }
}
