/*
 * Keeps an ordered list that pairs each data class with the Glide Encoder registered for it; there
 * is no lookup method, so callers walk the entries.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.Encoder;

public class EncoderRegistry {
    public final List<EncoderEntry<?>> entries = new ArrayList<>();

    /**
     * Pairing of one class with its encoder; both fields are final.
     */
    public static final class EncoderEntry<T> {
        public final Class<T> dataClass;
        public final Encoder<T> encoder;

        public EncoderEntry(Class<T> dataClass, Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}
