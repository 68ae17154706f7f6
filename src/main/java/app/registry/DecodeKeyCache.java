/*
 * Holds a reusable MultiClassKey in an atomic reference and a map from such keys to lists of
 * classes; both start empty.
 */
package app.registry;

import androidx.collection.ArrayMap;
import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class DecodeKeyCache {
    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> dataClassesByKey = new ArrayMap<>();

    public DecodeKeyCache() {
    }
}
