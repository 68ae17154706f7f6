package app.registry;

import app.collection.CompactMap;
import app.engine.DecodePath;
import app.engine.LoadPath;
import app.keys.LookupKey;
import app.transcode.DecodeCallbacks;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    public final CompactMap<LookupKey, LoadPath<?,?,?>> loadPaths = new CompactMap<>();
    public final AtomicReference<LookupKey> keyRef = new AtomicReference<>();

    /**
     * Shared sentinel: an Object-typed load path whose single decode path has an empty decoder
     * list, so it decodes nothing.
     */
    public static final LoadPath<?,?,?> EMPTY_LOAD_PATH = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new DecodeCallbacks(), null)), null);
}
