/*
 * Glide decoder that passes an already-built Drawable through: the input object is cast to
 * Drawable and wrapped, while width, height and options are ignored, and a null input gives a null
 * resource.
 */
package drawable.decode;

import android.graphics.drawable.Drawable;

import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class DrawableDecoder implements ResourceDecoder {
    @Override
    public Resource decode(Object o, int width, int height, Options options) throws IOException {
        Drawable drawable = (Drawable) o;
        // A non-Drawable input fails here with a ClassCastException, because handles accepts any
        // object.
        return drawable != null ? new DrawableResource(drawable) : null;
    }

    @Override
    public boolean handles(Object o, Options options) throws IOException {
        // Accepts every input without looking at it, so decode sees whatever source Glide routes
        // to this decoder.
        return true;
    }
}
