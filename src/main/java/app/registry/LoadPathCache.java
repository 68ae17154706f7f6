/*
 * Caches Glide LoadPath objects by MultiClassKey, with a reusable key held in an atomic reference
 * and a shared empty load path.
 */
package app.registry;

import androidx.collection.ArrayMap;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    public final ArrayMap<MultiClassKey, LoadPath<?,?,?>> loadPaths = new ArrayMap<>();
    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

    /**
     * A LoadPath over Object with one DecodePath that holds no decoders and a UnitTranscoder,
     * which passes the resource through unchanged; it is built once and shared.
     */
    public static final LoadPath<?,?,?> EMPTY_LOAD_PATH = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder(), null)), null);
}
