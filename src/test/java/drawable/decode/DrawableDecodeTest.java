/*
 * Robolectric tests for two drawable helpers. DrawableDecoder must hand back the drawable it was
 * given and size the resource from intrinsic pixels at four bytes each.
 * ResourceDrawables.loadDrawable must resolve a library drawable both with and without a theme.
 */
package drawable.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawableDecodeTest {

    @Test
    public void decoderPassesTheDrawableThroughAndSizesItByIntrinsicPixels() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A 10 by 5 ARGB_8888 bitmap, so the expected size is 10 * 5 * 4 = 200 bytes.
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(10, 5, Bitmap.Config.ARGB_8888));
        DrawableDecoder decoder = new DrawableDecoder();

        // The 100 by 100 request is larger than the bitmap, yet the size below still comes from
        // the bitmap's own 10 by 5 pixels.
        Resource resource = decoder.decode(drawable, 100, 100, new Options());
        assertSame(drawable.getBitmap(), ((BitmapDrawable) resource.get()).getBitmap());
        assertEquals(10 * 5 * 4, resource.getSize());
        GradientDrawable noHeight = new GradientDrawable();
        // The intrinsic height is -1. The test expects the decoder to report a size of 1 here, not
        // a zero or negative byte count.
        noHeight.setSize(10, -1);
        assertEquals(1, decoder.decode(noHeight, 1, 1, new Options()).getSize());
        // A null drawable is expected to give a null resource rather than an exception.
        assertNull(decoder.decode(null, 1, 1, new Options()));
    }

    @Test
    public void loadsADrawableResourceWithAndWithoutATheme() {
        Context context = ApplicationProvider.getApplicationContext();
        int id = androidx.appcompat.R.drawable.abc_ic_ab_back_material;
        // The same context is passed twice; only the theme argument changes between the two calls.
        assertNotNull(ResourceDrawables.loadDrawable(context, context, id, null));
        assertNotNull(ResourceDrawables.loadDrawable(context, context, id, context.getTheme()));
    }
}
