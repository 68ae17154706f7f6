package app.registry;

import app.collection.CompactMap;
import app.keys.LookupKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches the list of data classes found for each lookup key.
 */
public class DecodeKeyCache {
    public final AtomicReference<LookupKey> keyRef = new AtomicReference<>();
    public final CompactMap<LookupKey, List<Class<?>>> dataClassesByKey = new CompactMap<>();

    public DecodeKeyCache() {
    }
}
