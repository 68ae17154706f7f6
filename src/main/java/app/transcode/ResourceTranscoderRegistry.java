/*
 * Keeps a list of transcoder entries and reports the classes a data class can be turned into for a
 * requested class. The answer holds the requested class once when the data class already is one,
 * and otherwise once per matching entry, so it can repeat or be empty.
 */
package app.transcode;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class ResourceTranscoderRegistry {
  public final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
      Class<Z> dataClass, Class<R> transcodeClass) {
    List<Class<R>> result = new ArrayList<>();
    // Example: asking for Object from Bitmap returns at once without checking entries.
    if (transcodeClass.isAssignableFrom(dataClass)) {
      result.add(transcodeClass);
      return result;
    }
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.handles(dataClass, transcodeClass)) {
        // Each match adds the requested class, not the entry's produced class.
        result.add(transcodeClass);
      }
    }
    return result;
  }

  public static final class TranscoderEntry<Z, R> {
    public final Class<Z> dataClass;
    public final Class<R> transcodedClass;
    public final ResourceTranscoder<Z, R> transcoder;

    public TranscoderEntry(Class<Z> dataClass, Class<R> transcodedClass,
        ResourceTranscoder<Z, R> transcoder) {
      this.dataClass = dataClass;
      this.transcodedClass = transcodedClass;
      this.transcoder = transcoder;
    }

    public boolean handles(Class<?> dataClass, Class<?> transcodedClass) {
      // Matches when the entry accepts a supertype of the given data class and produces a subtype
      // of the requested class.
      return this.dataClass.isAssignableFrom(dataClass)
          && transcodedClass.isAssignableFrom(this.transcodedClass);
    }
  }
}
