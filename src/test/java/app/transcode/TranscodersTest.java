/*
 * Checks two parts of the transcode package under Robolectric. The first test runs a bitmap, a GIF
 * and a plain color drawable through one DrawableTranscoder to see which encoder each one reaches.
 * The second fills the transcoders list of a ResourceTranscoderRegistry directly and asks which
 * target classes it reports for a resource and target pair.
 */
package app.transcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import app.bytes.BytesResource;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranscodersTest {
    // A 1x1 GIF89a image.
    static final byte[] GIF = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, -1, -1, -1, 0, 0, 0, 33, -7, 4, 1, 0,
            0, 0, 0, 44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};

    @Test
    public void drawableTranscoderRoutesBitmapsAndGifsAndRejectsOthers() {
        Context context = ApplicationProvider.getApplicationContext();
        // Stub bitmap encoder that writes only the bitmap's width as one byte, so the output shows
        // which branch ran: a 7-pixel-wide bitmap yields {7}.
        ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder =
                (resource, options) -> new BytesResource(new byte[] {(byte) resource.get().getWidth()});
        DrawableTranscoder transcoder =
                new DrawableTranscoder(new BitmapPoolAdapter(), bitmapTranscoder, new GifDrawableBytesTranscoder());

        Drawable bitmap = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(7, 3, Bitmap.Config.ARGB_8888));
        assertArrayEquals(new byte[] {7}, transcoder.transcode(new SimpleResource<>(bitmap), new Options()).get());

        // The decoder is built from the parsed header and a buffer over the same bytes, because
        // GifDrawable needs a working decoder and a first frame.
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()),
                new GifHeaderParser().setData(GIF).parseHeader(), java.nio.ByteBuffer.wrap(GIF));
        // The two 1s are the target frame width and height, matching the 1x1 first-frame bitmap.
        Drawable gif = new GifDrawable(context, decoder, UnitTransformation.get(), 1, 1,
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        assertArrayEquals(GIF, transcoder.transcode(new SimpleResource<>(gif), new Options()).get());

        // A ColorDrawable is neither a BitmapDrawable nor a GifDrawable, and the transcoder is
        // expected to return null for it rather than a resource.
        assertNull(transcoder.transcode(new SimpleResource<>(new ColorDrawable()), new Options()));
    }

    @Test
    public void transcodeClassesAreTheTargetItselfOrOnePerMatchingEntry() {
        ResourceTranscoderRegistry registry = new ResourceTranscoderRegistry();
        // Both entries target byte[], one for any Drawable and one for GifDrawable, so a
        // GifDrawable resource matches both.
        registry.transcoders.add(new ResourceTranscoderRegistry.TranscoderEntry(Drawable.class, byte[].class,
                new DrawableTranscoder(new BitmapPoolAdapter(), null, null)));
        registry.transcoders.add(new ResourceTranscoderRegistry.TranscoderEntry<>(GifDrawable.class, byte[].class,
                new GifDrawableBytesTranscoder()));

        // GifDrawable is assignable to Drawable and to itself, so each entry adds one
        // byte[].class, which gives two items in list order.
        assertEquals(Arrays.asList(byte[].class, byte[].class), registry.getTranscodeClasses(GifDrawable.class, byte[].class));
        // When Object is requested, the result is the target class alone, one element, not one per
        // entry.
        assertEquals(Arrays.asList(Object.class), registry.getTranscodeClasses(GifDrawable.class, Object.class));
        // Bitmap is not a Drawable, so no entry matches and the list is empty.
        assertEquals(Arrays.asList(), registry.getTranscodeClasses(Bitmap.class, byte[].class));
    }
}
