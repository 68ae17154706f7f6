/*
 * Ordered list of Glide ResourceEncoders keyed by data class. The lookup returns the first entry
 * whose class is the requested class or a supertype of it.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

public class ResourceEncoderRegistry {
    public final List<ResourceEncoderEntry<?>> entries = new ArrayList();

    public static final class ResourceEncoderEntry<Z> {
        public final Class<Z> dataClass;
        public final ResourceEncoder<Z> encoder;

        public ResourceEncoderEntry(Class<Z> dataClass, ResourceEncoder<Z> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }

    public synchronized <Z> ResourceEncoder<Z> getEncoder(Class<Z> dataClass) {
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            ResourceEncoderEntry<?> entry = entries.get(i);
            // The first match wins, so an encoder registered earlier for Object would be returned
            // even if a later entry names Bitmap exactly.
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }
        // null means no registered encoder accepts the class, and callers must handle it.
        return null;
    }
}
