/*
 * Plain JUnit tests of the resource encoder and decoder registries, which fill their entry lists
 * directly and check the lookups. The encoder test shows that a lookup takes the first entry
 * matching the class or a supertype. The decoder test shows that matching output classes are
 * gathered across buckets in the order the buckets were created, without repeats.
 */
package app.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableEncoder;

import drawable.decode.DrawableDecoder;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;

public class RegistryLookupTest {

    @Test
    public void encoderLookupTakesTheFirstEntryForTheClassOrASupertype() {
        BitmapEncoder bitmapEncoder = new BitmapEncoder();
        BitmapDrawableEncoder drawableEncoder = new BitmapDrawableEncoder(new BitmapPoolAdapter(), bitmapEncoder);
        ResourceEncoderRegistry registry = new ResourceEncoderRegistry();
        registry.entries.add(new ResourceEncoderRegistry.ResourceEncoderEntry<>(Bitmap.class, bitmapEncoder));
        // The raw type is needed because the drawable encoder's type parameter does not fit an
        // entry declared for Drawable.
        registry.entries.add(new ResourceEncoderRegistry.ResourceEncoderEntry(Drawable.class, drawableEncoder));
        registry.entries.add(new ResourceEncoderRegistry.ResourceEncoderEntry<>(GifDrawable.class, new GifDrawableEncoder()));

        assertSame(bitmapEncoder, registry.getEncoder(Bitmap.class));
        // GifDrawable is a Drawable, and the Drawable entry was added before the GifDrawable one,
        // so it wins and the GIF encoder is never reached.
        assertSame(drawableEncoder, registry.getEncoder(GifDrawable.class));
        // No entry matches, so the lookup gives null instead of throwing.
        assertNull(registry.getEncoder(String.class));
    }

    @Test
    public void decoderLookupListsDistinctOutputClassesInBucketOrder() {
        ResourceDecoderRegistry registry = new ResourceDecoderRegistry();
        DrawableDecoder decoder = new DrawableDecoder();
        registry.getOrCreateEntries("Drawable").add(new ResourceDecoderRegistry.DecoderEntry(String.class, Drawable.class, decoder));
        registry.getOrCreateEntries("Bitmap").add(new ResourceDecoderRegistry.DecoderEntry(InputStream.class, Bitmap.class, decoder));
        registry.getOrCreateEntries("Drawable").add(new ResourceDecoderRegistry.DecoderEntry(InputStream.class, BitmapDrawable.class, decoder));
        registry.getOrCreateEntries("Bitmap").add(new ResourceDecoderRegistry.DecoderEntry(InputStream.class, Bitmap.class, decoder));

        // The "Drawable" bucket was created first, so BitmapDrawable comes before Bitmap. The
        // second Bitmap entry adds no repeat, and the String-sourced entry is skipped because
        // FileInputStream is not a String.
        assertEquals(Arrays.asList(BitmapDrawable.class, Bitmap.class), registry.findMatchingClasses(FileInputStream.class, Object.class));
        // Only the BitmapDrawable entry has both an InputStream source and a Drawable subtype as
        // its output.
        assertEquals(Arrays.asList(BitmapDrawable.class), registry.findMatchingClasses(InputStream.class, Drawable.class));
    }
}
