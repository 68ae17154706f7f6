/*
 * Registry of Glide ResourceDecoders grouped by string key, which can report the output classes
 * that can be decoded from a given input class. Groups are created on demand by
 * getOrCreateEntries, which records each new key in keys. findMatchingClasses walks the keys in
 * that order and each group's entries in insertion order. Both methods synchronize on the registry
 * instance.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

/**
 * Decoders are grouped under string keys, and keys records the order groups were first created,
 * which is the search order.
 */
public class ResourceDecoderRegistry {
    public final List<String> keys = new ArrayList<>();
    public final Map<String, List<DecoderEntry<?,?>>> entriesByKey = new HashMap<>();

    public ResourceDecoderRegistry() {
    }

    public static class DecoderEntry<T,R> {
        public final Class<T> fromClass;
        public final Class<R> toClass;
        public final ResourceDecoder<T,R> decoder;

        public DecoderEntry(Class<T> fromClass, Class<R> toClass, ResourceDecoder<T,R> decoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.decoder = decoder;
        }

        /**
         * Matches when the entry accepts the requested input type or a supertype of it, and
         * produces the requested output type or a subtype of it. For example, an entry from
         * InputStream to Bitmap matches a request from FileInputStream to Object.
         */
        public boolean matches(Class<?> requestedFromClass, Class<?> requestedToClass) {
            return fromClass.isAssignableFrom(requestedFromClass) && requestedToClass.isAssignableFrom(toClass);
        }
    }

    public synchronized <T, R> List<Class<R>> findMatchingClasses(Class<T> fromClass, Class<R> toClass) {
        List<Class<R>> matchingClasses = new ArrayList<>();
        for (String key : this.keys) {
            List<DecoderEntry<?,?>> entries = this.entriesByKey.get(key);
            // A key in keys that has no list in the map is skipped.
            if (entries == null) continue;
            for (DecoderEntry<?,?> entry : entries) {
                // contains keeps each output class only once, in the order it was first found.
                if (entry.matches(fromClass, toClass) && !matchingClasses.contains(entry.toClass)) {
                    // Unchecked cast; matches has already checked that the entry's toClass is
                    // assignable to the requested class.
                    matchingClasses.add((Class<R>) entry.toClass);
                }
            }
        }
        return matchingClasses;
    }

    public final synchronized List<DecoderEntry<?,?>> getOrCreateEntries(String key) {
        // contains keeps each key listed only once.
        if (!keys.contains(key)) {
            keys.add(key);
        }
        List<DecoderEntry<?,?>> entries = entriesByKey.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            entriesByKey.put(key, entries);
        }
        // The returned list is the one stored in the map, not a copy, so callers register decoders
        // by adding to it.
        return entries;
    }
}
