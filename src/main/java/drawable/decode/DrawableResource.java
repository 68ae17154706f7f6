/*
 * Glide resource around a Drawable that reports the drawable's runtime class and a byte-size
 * estimate for cache accounting; recycle frees nothing.
 */
package drawable.decode;

import android.graphics.drawable.Drawable;

public final class DrawableResource extends com.bumptech.glide.load.resource.drawable.DrawableResource<Drawable> {
    public DrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int getSize() {
        // Uses four bytes per pixel at intrinsic size, e.g. 100 by 50 gives 20000. A drawable
        // without an intrinsic size reports -1, so a -1 by 50 product is -200 and max raises it to
        // 1.
        return Math.max(1, drawable.getIntrinsicWidth() * 4 * drawable.getIntrinsicHeight());
    }

    @Override
    public void recycle() {
    }
}
