package drawable.decode;

import android.graphics.drawable.Drawable;

public final class DrawableResource extends b_2<Drawable> {
    public DrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    public Class<Drawable> b() {
        return (Class<Drawable>) ((Drawable) a).getClass();
    }

    @Override
    public int a() {
        // Size estimate at 4 bytes per intrinsic pixel, never below 1, because an intrinsic size
        // of -1 would make it negative. For example, 100x50 gives 20000.
        return Math.max(1, ((Drawable) a).getIntrinsicWidth() * 4 * ((Drawable) a).getIntrinsicHeight());
    }

    @Override
    public void c() {
    }
}
